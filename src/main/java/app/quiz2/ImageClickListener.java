/*
 * Opens a full-size zoomable view of an image. On click it hands the normalized URL to the
 * application's image loader with an inline callback, then shows the getViewGroup18 container and
 * lets the activity rotate. The callback fills the zoomable view when a bitmap arrives and hides
 * that view when loading fails. DismissClickListener and the answer timer later hide the container
 * and restore portrait.
 */
package app.quiz2;

import android.graphics.Bitmap;
import android.view.View;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.app.TranslatedApplication;
import app.session.SocketHelper;
import app.quiz2.BitmapCallback;
import text.StringUtils;
import app.ui3.BaseActivity;

public final class ImageClickListener
implements View.OnClickListener {
    public final BaseQuestionPresenter screen;
    public final String url;

    public ImageClickListener(BaseQuestionPresenter basePlayScreen, String url) {
        this.screen = basePlayScreen;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        SocketHelper serviceLocator = WikiQuizApplication.serviceLocator;
        ((WikiQuizApplication) TranslatedApplication.instance).imageLoader.load(StringUtils.normalizeUrl(url), new BitmapCallback(){

            @Override
            public final void onPrepare() {
            }

            @Override
            public final void onSuccess(Bitmap src) {
                // A null bitmap is ignored, so the zoomable view keeps whatever it showed before.
                if (src == null) return;
                screen.screen.getZoomableImageView().setImageBitmap(src);
                screen.screen.getZoomableImageView().setVisibility(View.VISIBLE);
            }

            @Override
            public final void onError() {
                // On failure only the zoomable view is hidden; the surrounding container stays
                // open until it is dismissed.
                screen.screen.getZoomableImageView().setVisibility(View.GONE);
            }

            @Override
            public final void onCleanup() {
            }
        });
        // The container is shown right after the load request, so it can appear before the bitmap
        // does. Orientation -1 is unspecified, which lets the device rotate while the image is
        // open.
        this.screen.screen.getViewGroup18().setVisibility(View.VISIBLE);
        ((BaseActivity) this.screen.screen).setRequestedOrientation(-1);
    }
}
