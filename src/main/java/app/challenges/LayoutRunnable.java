/*
 * Sizes the play and challenge buttons once the buttons area has been laid out, then starts their
 * icon loads. PlayFragment posts it on the challenge layout during onCreateView. run reads
 * buttonsLayout's measured size, gives both button layouts one square side and sizes both icons to
 * half of that. It widens the separator in challenge mode, then posts LoadPlayImageRunnable and
 * LoadChallengeImageRunnable, which read this object's fields.
 */
package app.challenges;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.model.ColorEntity;
import app.model.QuizSettings;
import app.ui.quiz.QuizGate;

public final class LayoutRunnable implements Runnable {

    public final ColorEntity colorEntity;
    public final ImageView challengeImage;
    public final ImageView playImage;
    public final View buttonsLayout;
    public final RelativeLayout challengeLayout;
    public final View separatorView;
    public final DisplayMetrics metrics;
    public final PlayFragment fragment;

    public LayoutRunnable(PlayFragment fragment, View buttonsLayout, RelativeLayout challengeLayout, ImageView challengeImage, ImageView playImage, View separatorView, DisplayMetrics metrics, ColorEntity colorEntity) {
        this.fragment = fragment;
        this.buttonsLayout = buttonsLayout;
        this.challengeLayout = challengeLayout;
        this.challengeImage = challengeImage;
        this.playImage = playImage;
        this.separatorView = separatorView;
        this.metrics = metrics;
        this.colorEntity = colorEntity;
    }

    @Override
    public final void run() {
        int sep = Math.round(fragment.context.getResources().getDimension(2131165278));
        int w;
        int h;

        // Both buttons are sized as squares that fit into the buttons area
        QuizSettings quizSettings = QuizSettings.getInstance();
        QuizGate presenter = fragment.presenter;
        // The first branch reserves a fixed 150 by 100 pixels; otherwise the reserve is three and
        // two times sep. Example in the first branch: a 1080 by 400 area gives w = (1080 - 150) /
        // 2 = 465 and h = 400 - 100 = 300, so the side is 300.
        if (quizSettings == null || (!QuizSettings.getInstance().getGameType().equals("ASSESSMENT") && ((QuizSettings) presenter.gameSource).isChallengeEnabled())) {
            w = 150;
            h = 100;

        } else {
            w = sep * 3;
            h = sep * 2;
        }

        w = (buttonsLayout.getWidth() - w) / 2;
        h = (buttonsLayout.getHeight() - h);

        if (w >= h) {
            w = h;
        }

        LinearLayout.LayoutParams businessParams = new LinearLayout.LayoutParams(w, w);

        challengeLayout.setLayoutParams(businessParams);

        fragment.playButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(w, w));

        // Both icons share this one params object, half the button side (150 for a side of 300),
        // centred in their button.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(businessParams.width / 2, businessParams.width / 2);
        params.setMargins(0, 10, 0, 10);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        challengeImage.setLayoutParams(params);
        playImage.setLayoutParams(params);
        if (QuizSettings.getInstance() == null || (((QuizSettings) presenter.gameSource).isChallengeEnabled() && !QuizSettings.getInstance().getGameType().equals("ASSESSMENT"))) {

            ViewGroup.LayoutParams separatorLayout = separatorView.getLayoutParams();

            // Splits the screen width left over after two buttons into three gaps, e.g. (1080 - 2
            // * 300) / 3 = 160.
            separatorLayout.width = (metrics.widthPixels - (w * 2)) / 3;

            separatorView.setLayoutParams(separatorLayout);
        }
        // Queued only after the layout params above are set, so the loads run against the new icon
        // sizes.
        playImage.post(new LoadPlayImageRunnable(this));
        challengeImage.post(new LoadChallengeImageRunnable(this));

        challengeLayout.setVisibility(((QuizSettings) fragment.presenter.gameSource).isChallengeEnabled() ? View.VISIBLE : View.GONE);
    }
}
