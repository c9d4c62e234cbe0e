/*
 * Carries the activity and URL from configureAndLoad. When the WebView runs it, it hands a
 * PageLoadRunnable to the activity's handler, which performs the load.
 */
package com.zenmeren.wikiquiz.login;

public final class UrlLoadTask implements Runnable {

    public final IntegratedLoginactivity activity;
    public final String url;


    public UrlLoadTask(IntegratedLoginactivity loadingWebViewActivity, String url) {
        this.activity = loadingWebViewActivity;
        this.url = url;
    }

    @Override
    public final void run() {
        activity.handler.post(new PageLoadRunnable(this));
    }
}
