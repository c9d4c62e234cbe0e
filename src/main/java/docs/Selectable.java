package docs;

import app.data.result.ResponseHandler;
import app.data.result.ServiceRequest;
import app.model.DocTypeInfo;

/**
 * The document details sheet as its action bar and info sheet see it (DocumentDetailsView): the
 * bar reports its buttons here, and the sheet passes requests on to its screen.
 */
public interface Selectable {
    /** An action of the bar, e.g. SEND_TO_CHAT or SHARE_LINK_OPEN_DETAILS. */
    void onAction(String action);

    /** Opens the info sheet on tab position (0 details, 1 comments). */
    void showInfoTab(int position);

    void hideChatPanel();

    void cancelRefresh();

    void showPopup(ServiceRequest request, ResponseHandler handler);

    void notifyHostReady();

    void notifyHostClosed();

    void onEvent(DocTypeInfo event);

    /** The bar's download button; the sheet leaves downloads to the bar. */
    default void onDownloadAction() {
    }

    /** The rating, favourite and like were changed by the bar, which updates its own views. */
    default void onRatingChanged() {
    }

    default void onFavouriteChanged() {
    }

    default void onLikeChanged() {
    }
}
