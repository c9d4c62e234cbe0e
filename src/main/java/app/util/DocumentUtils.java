/*
 * Static hook with no state of its own; closing a document goes through CountdownHelper's static
 * cancelTimer.
 */
package app.util;

import android.content.Context;

import app.ui.CountdownHelper;
import model2.Content;

/** Steps taken for a document when its screen goes away. */
public final class DocumentUtils {
    private DocumentUtils() {
    }

    /**
     * Called when a document other than a path is closed: the reading countdown started when the
     * document was opened stops with it.
     */
    public static void onDocumentClosed(Context context, Content document) {
        CountdownHelper.cancelTimer();
    }
}
