/*
 * Runs the pre-game countdown shown in a SlideshowView. Each one-second tick writes the remaining
 * count or the go label, then turns the circular progress view a further 105 degrees. The timer
 * reads and updates the view's secondsLeft and rotationAngle, so those fields carry state from one
 * tick to the next. When time runs out, it stops any background video, hides the host activity's
 * background layout and loads the first question.
 */
package app.slideshow;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import app.ui.Strings;

import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.parfois.linky.R;

public final class CountdownTimerImpl extends android.os.CountDownTimer {
    public final SlideshowView slideshow;

    public CountdownTimerImpl(SlideshowView slideshow) {
        // Ticks every second for four seconds
        super(4 * 1000, 1000);
        this.slideshow = slideshow;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // With secondsLeft starting at 3, the text reads 3, 2, 1, and then the go label once the
        // count reaches zero or below; the count is shown before it is decremented.
        slideshow.countdownText.setText(String.format("%s", slideshow.secondsLeft <= 0 ? Strings.getString(R.string.TR_GO) : slideshow.secondsLeft));
        slideshow.secondsLeft--;

        float startDegree = slideshow.rotationAngle;
        float endDegree = slideshow.rotationAngle + 105;

        Animation rotateAnimation = new RotateAnimation(startDegree,
                endDegree, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        // A 300 ms spin ends well inside the one-second tick, and fill-after holds the end angle
        // until the next tick starts from it.
        rotateAnimation.setDuration(300);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setFillAfter(true);
        slideshow.countdownProgress.startAnimation(rotateAnimation);
        // Storing the end angle makes each turn continue from the last one, for example 0, 105,
        // 210, 315.
        slideshow.rotationAngle = (int) endDegree;
    }

    @Override
    public void onFinish() {
        // The video view may be missing from the layout, hence the null check; the host activity
        // must be an IndividualGameActivity for the casts that follow.
        if (slideshow.videoView != null) {
            slideshow.videoView.stop();
        }
        ((IndividualGameActivity) slideshow.activity).backgroundLayout.setVisibility(View.GONE);
        ((IndividualGameActivity) slideshow.activity).gameController.loadQuestion(0);
    }
}
