/*
 * Builds a dialog that plays a points animation through Glide and shows the earned points once the
 * animation has loaded. A custom animation named in the ColorEntity settings is tried first. It is
 * loaded from the app's resources directory when that file exists, and otherwise the same setting
 * is handed to Glide as a URL. With no such setting, the bundled star animation is used. Each path
 * attaches a result callback that fills in the points and schedules the dismissal, so the
 * constructor itself only starts one load.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;

import app.app.TranslatedApplication;
import app.dialog.RoundBaseDialog;
import app.model.ColorEntity;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;
import text.StringUtils;

import java.io.File;

public final class DocumentAnimationDialog extends RoundBaseDialog {
    public static final int DEFAULT_MODE = 0;

    /**
     * Factory for the common case, a cancelable dialog showing the given points.
     */
    public static DocumentAnimationDialog create(final Context context, final long points) {
        return new DocumentAnimationDialog(context, points, true);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_complete_document_animation;
    }

    public DocumentAnimationDialog(final Context context, final long points, final boolean cancelable) {
        super(context, null, null, cancelable);

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

        contentView.findViewById(R.id.container_fragment_challenges_progress_loading).setBackgroundColor(this.context.getResources().getColor(R.color.colorTransparent));

        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // Transparent window background
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Entry and exit animations come from the PauseDialogAnimation style.
            window.getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        }

        final ImageView ivAnimation = contentView.findViewById(R.id.gif_complete_document_animation_dialog);

        // One target serves both load paths, and DEFAULT_MODE (0) is passed to Glide as its second
        // argument.
        com.bumptech.glide.request.target.GlideDrawableImageViewTarget target = new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(ivAnimation, DEFAULT_MODE);

        if (ColorEntity.findInstance() != null) {
            final ColorEntity colorDao = ColorEntity.findInstance();
            
            // Handle a custom animation for the colors defined
            if (!StringUtils.isEmpty((String) colorDao.values.get(colorDao.columns.documentAnimationPoints))) {
                final ColorEntity sourceColorDao = ColorEntity.findInstance();
                final String imageSrc = (String) sourceColorDao.values.get(sourceColorDao.columns.documentAnimationPoints);
                // The setting is first treated as a file name inside the app's resources
                // directory.
                final File oldFile = new File(((WikiQuizApplication) TranslatedApplication.instance).getResourcesDir(), imageSrc);
                com.bumptech.glide.DrawableRequestBuilder request;
                
                if (oldFile.exists()) {
                    request = com.bumptech.glide.Glide.with(DocumentAnimationDialog.this.context).load(oldFile);
                } else {
                    // When that file is not on disk, the same setting string is given to Glide
                    // unchanged, so it has to be something Glide can load, such as a URL.
                    final ColorEntity urlColorDao = ColorEntity.findInstance();
                    final String imgUrl = (String) urlColorDao.values.get(urlColorDao.columns.documentAnimationPoints);
                    request = com.bumptech.glide.Glide.with(DocumentAnimationDialog.this.context).load(imgUrl);
                }
                
                // StringPointsResultCallback is used here because the model is a File or a String
                // rather than a resource id.
                request.listener(new StringPointsResultCallback(this, points));

                request.into(target);
                
                // Returning here skips the default animation, so only one of the two loads is ever
                // started.
                return;
            }
        }
        
        // Handle the default animation
        if (this.context != null) {
            // If starting the load throws, the callback is still told the dialog is done and the
            // dialog closes at once.
            try {
                com.bumptech.glide.DrawableRequestBuilder<Integer> request = com.bumptech.glide.Glide.with(this.context).load(R.drawable.star_animation);
                // PointsResultCallback matches the Integer resource-id model of this request.
                request.listener(new PointsResultCallback(this, points));
                request.into(target);
            } catch (Exception e) {
                if (callback != null) {
                    callback.onDone();
                }
                
                this.dismiss();
            }
        }
    }
}
