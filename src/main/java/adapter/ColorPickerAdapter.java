package adapter;

/**
 * The colour picker of the photo editor's text tool.
 */
public final class ColorPickerAdapter {

    /** Hears the colour picked. */
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }
}
