package editorsdk;

/**
 * The screen an editor reports its changes to.
 */
public interface OnPhotoEditorListener {
}
