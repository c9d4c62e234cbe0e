package app.ui5;

/**
 * A card that a document action bar reports to: its progress, the bar's actions by name
 * (SEND_TO_CHAT, SHARE_LINK...) and the details tab to open (0 details, 1 comments).
 */
public interface Selectable {

    void onProgress(int progress);
    void onAction(String action);

    /** Cards without a details sheet open none. */
    default void openDetailsTab(int position) {
    }

    /** The bar's download button; a card leaves downloads to the bar. */
    default void onDownloadAction() {
    }

    /** A download or erase of the document was cancelled; the bar has reset its own icon. */
    default void onDownloadCancelled() {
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
