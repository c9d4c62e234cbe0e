/*
 * Serves two unrelated click roles, chosen by mode. Mode 0 treats target as ProfileActivity and
 * extra as a LottieAnimationView: it flips the user's liked flag, adjusts the like count, updates
 * the icon and animation, gives haptic feedback and sends the new state to the server. Any other
 * mode treats target as a LinearLayout and extra as a Context, and toggles that layout open or
 * closed with a matching chevron.
 */
package app.profile.dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.parfois.linky.R;

import java.util.ArrayList;

import api.ApiRequest;
import api.ResponseParser;
import app.ui2.DocumentViewHolder2;
import app.model.UserWorld;
import androidx.core.content.ContextCompat;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Only 0 selects the like branch; every other value selects the expand/collapse branch.
     */
    public final int mode;
    /**
     * Typed as KeyEvent.Callback because both Activity and View implement it, so one field can
     * hold either the activity or the layout.
     */
    public final KeyEvent.Callback target;
    public final ImageView icon;
    public final Object extra;

    public MultiActionClickListener(KeyEvent.Callback target, ImageView iconView, Object extra, int i2) {
        this.mode = i2;
        this.target = target;
        this.icon = iconView;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        ImageView iconView = this.icon;
        Object extra = this.extra;
        KeyEvent.Callback target = this.target;
        switch (mode) {
            case 0:
                ProfileActivity mode_0_ctx = (ProfileActivity) target;
                LottieAnimationView lottieAnimation = (LottieAnimationView) extra;
                UserWorld mode_0_user = mode_0_ctx.user;
                Boolean likedState = mode_0_user.isLiked();
                // The flag is flipped first, so the count change below reads the new state.
                mode_0_user.setLiked(!likedState.booleanValue());
                UserWorld mode_0_userInner = mode_0_ctx.user;
                Integer likesCount = mode_0_userInner.getLikesCount();
                // Example: a count of 10 that was not liked becomes liked, and the count becomes
                // 11; tapping again makes it unliked and gives 10. The count and the flag are
                // boxed values, so both must be non-null.
                int newCount = likesCount.intValue() + (mode_0_ctx.user.isLiked().booleanValue() ? 1 : -1);
                mode_0_userInner.setLikesCount(newCount);
                boolean liked = mode_0_ctx.user.isLiked().booleanValue();
                // Liking shows the last frame and plays the Lottie animation; unliking shows the
                // first frame without any animation.
                if (liked) {
                    iconView.setImageResource(R.drawable.ic_gif_like_frame_10);
                    lottieAnimation.setVisibility(View.VISIBLE);
                    lottieAnimation.playAnimation();
                } else {
                    iconView.setImageResource(R.drawable.ic_gif_like_frame_1);
                }
                // FLAG_IGNORE_GLOBAL_SETTING asks for the feedback even when the system-wide
                // haptic setting is off.
                iconView.performHapticFeedback(HapticFeedbackConstants.CONFIRM, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                boolean likedFinal = mode_0_ctx.user.isLiked().booleanValue();
                long contentId = mode_0_ctx.user.getContentId().longValue();
                // Local state is already updated before this request, so the UI does not wait for
                // the reply. The request carries the final liked state and the content id, and the
                // activity receives the response parsed with ResponseParser(5).
                mode_0_ctx.executeRequest(new ApiRequest(likedFinal, contentId), new ResponseParser(5), mode_0_ctx);
                return;
            default:
                LinearLayout layout = (LinearLayout) target;
                Context context = (Context) extra;
                int visibility = layout.getVisibility();
                // Any state other than VISIBLE, including INVISIBLE, counts as collapsed and is
                // expanded with a down chevron.
                if (visibility != View.VISIBLE) {
                    int drawableId = R.drawable.ico_ux_chevron_down_32;
                    Drawable drawable = ContextCompat.getDrawable(context, drawableId);
                    iconView.setImageDrawable(drawable);
                    layout.setVisibility(View.VISIBLE);
                    return;
                }
                // A visible layout collapses to GONE, which frees its space, and shows a right
                // chevron.
                int drawableIdInner = R.drawable.ico_ux_chevron_right_32;
                Drawable drawableInner = ContextCompat.getDrawable(context, drawableIdInner);
                iconView.setImageDrawable(drawableInner);
                layout.setVisibility(View.GONE);
                return;
        }
    }
}
