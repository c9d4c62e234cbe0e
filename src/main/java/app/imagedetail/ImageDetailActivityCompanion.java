package app.imagedetail;

/**
 * The companion object of ImageDetailActivity: it holds no state; the chat reads it before it
 * opens a user document's image.
 */
public final class ImageDetailActivityCompanion {
}
