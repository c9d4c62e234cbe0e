/*
 * Opens the link of the holder's current document with an ACTION_VIEW intent when clicked; the
 * link must be non-null, which bind checks before attaching this listener.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class OpenLinkListener implements View.OnClickListener {
    public final DocumentViewHolder2 holder;
    public final Context context;

    public OpenLinkListener(DocumentViewHolder2 holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        // Open link in browser
        String url = holder.document.getLink();

        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        context.startActivity(browserIntent);
    }
}
