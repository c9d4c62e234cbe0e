/*
 * Image-question loader callback. On success it shows the bitmap in both image views, sizes the
 * card from the bitmap's shape and collapses the header. It then tints both progress bars with
 * progress and starts a ProgressCountdownTimer over maxTime, stored in controller.questionTimer. A
 * load error skips straight to nextQuestion, and a null bitmap is ignored.
 */
package app.quiz2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;


import logging.Logger2;
import app.quiz.ui.PlayScreenViews;
import app.ui.DrawableFactory;

/**
 * Callback de carga de imagen: muestra el bitmap, ajusta la altura de la tarjeta
 * según su proporción y arranca la cuenta atrás de las barras de progreso.
 */
public final class PictureLoadCallback implements BitmapCallback {
    public final BaseQuestionPresenter controller;
    public final int progress;

    public PictureLoadCallback(BaseQuestionPresenter controller, int progress) {
        this.controller = controller;
        this.progress = progress;
    }

    @Override
    public void onError() {
        Logger2.error("Error while load a image with Picasso.");
        controller.nextQuestion();
    }

    @Override
    public void onPrepare() {}

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (bitmap == null) return;

        controller.screen.getViewGroup11().setVisibility(View.GONE);

        final PlayScreenViews playScreen;

        playScreen = controller.screen;

        playScreen.getImageView19().setImageBitmap(bitmap);
        int containerHeight = playScreen.getRelativeLayout().getHeight();

        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        float aspectRatio = (float) bWidth / (float) bHeight;

        // Portrait bitmaps are cropped, and the card takes 80% of the height left below the
        // container: screenHeight 1920 and a container of 420 give 1200.
        if (bitmap.getWidth() < bitmap.getHeight() && bitmap.getHeight() > bitmap.getWidth()) {
            playScreen.getImageView19().setScaleType(ImageView.ScaleType.CENTER_CROP);
            controller.cardHeight = (int) ((controller.screenHeight - containerHeight) * 0.8);
            controller.setLayoutMode(false, null);
        } else {
            // Other bitmaps fit inside, and the card height follows the aspect ratio: screenWidth
            // 1080 and a 1600x900 bitmap (ratio about 1.78) give 607.
            playScreen.getImageView19().setScaleType(ImageView.ScaleType.FIT_CENTER);
            controller.cardHeight = (int) ((float) controller.screenWidth / aspectRatio);
        }

        controller.setLayoutMode(false, null);
        playScreen.getZoomableImageView().setImageBitmap(bitmap);
        controller.collapseHeader(1000);
        controller.isRanked = true;
        DrawableFactory.applyProgressTint(playScreen.getProgressBar4(), progress);
        DrawableFactory.applyProgressTint(playScreen.getProgressBar3(), progress);
        // The timer receives this callback so it can reach the controller on each tick and when it
        // finishes.
        controller.questionTimer = new ProgressCountdownTimer(this, controller.maxTime).start();
    }

    @Override
    public void onCleanup() {}
}
