/*
 * Image-picker callback for the article editor. A picked file's path goes to PhotoEditorActivity,
 * started from the article activity. A failure shows a short toast with the could-not-take-image
 * text.
 */
package app.api.parsers;

import android.widget.Toast;

import app.ui.ImagePicker;

import com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity;
import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;
import com.parfois.linky.R;

public final class CreateArticleImageCallback implements ImagePicker.ImagePickerCallback {

    public final CreateArticleActivity activity;

    public CreateArticleImageCallback(CreateArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagePicked(String filePath) {
        PhotoEditorActivity.start(activity, filePath);
    }

    @Override
    public void onImageError() {
        Toast.makeText(activity, activity.getResources().getText(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN), Toast.LENGTH_SHORT).show();
    }
}
