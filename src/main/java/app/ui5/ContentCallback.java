/*
 * Notified to refresh content or when a single content item is selected.
 */
package app.ui5;

import model2.Content;

public interface ContentCallback {
    void onRefresh() ;

    void onItemSelected(Content content) ;
}
