package docs;

/**
 * The document details sheet as its action bar sees it (DocumentDetailsView): the bar reports its
 * buttons here.
 */
public interface Selectable {
    /** An action of the bar, e.g. SEND_TO_CHAT or SHARE_LINK_OPEN_DETAILS. */
    void onAction(String action);

    /** Opens the info sheet on tab position (0 details, 1 comments). */
    void showInfoTab(int position);

    void cancelRefresh();

    void notifyHostReady();

    void notifyHostClosed();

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

    /** A download or erase of the document finished; the bar has already redrawn its icon. */
    default void refresh() {
    }
}
