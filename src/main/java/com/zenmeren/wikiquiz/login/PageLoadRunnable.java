/*
 * Last step of the load chain: on the activity's handler it shows the progress overlay, loads the
 * stored URL and switches the WebView to software rendering.
 */
package com.zenmeren.wikiquiz.login;

import android.view.View;

public final class PageLoadRunnable implements Runnable {

    public final UrlLoadTask urlLoadTask;


    public PageLoadRunnable(UrlLoadTask urlLoadTask) {
        this.urlLoadTask = urlLoadTask;
    }

    @Override
    public final void run() {
        urlLoadTask.activity.showProgressOverlay();
        urlLoadTask.activity.webView.loadUrl(urlLoadTask.url);

        urlLoadTask.activity.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
