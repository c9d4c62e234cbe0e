package photoeditor.ui;

import android.widget.EditText;

import adapter.ColorPickerAdapter;

import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;

/**
 * Listener to get color from the color picker, then add and set that color to text
 * that will be added to edit image
 */
public final class TextColorListener implements ColorPickerAdapter.OnColorChangedListener {
    public final PhotoEditorActivity activity;

    public TextColorListener(PhotoEditorActivity photoEditorActivity, EditText editText) {
        activity = photoEditorActivity;
        this.editText = editText;
    }

    @Override
    public final void onColorChanged(int color) {
        // Previews the color in the edit field and keeps it on the activity, where
        // AddTextClickListener reads it when the text is placed.
        editText.setTextColor(color);
        activity.textColor = color;
    }

    public final EditText editText;
}
