/*
 * Returns the profile screen from the edit panel to the main scroll view. It hides the keyboard,
 * swaps the two containers' visibility and scrolls back to the top, reversing what
 * ProfileShowPanelListener does.
 */
package app.profile.dialogs;

import android.view.View;
import android.widget.ScrollView;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

import keyboard.KeyboardUtils;

public final class ProfileBackListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public ProfileBackListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ProfileActivity ctx = this.activity;
        KeyboardUtils.hideKeyboard(ctx);
        ctx.scrollView.setVisibility(View.VISIBLE);
        ctx.editContainer.setVisibility(View.GONE);
        // Several scroll calls are made in a row; scrollTo(0, 0) comes last, so the final position
        // is always the very top.
        ctx.scrollView.fullScroll(ScrollView.FOCUS_UP);
        ctx.scrollView.smoothScrollBy(0, 0);
        ctx.scrollView.scrollTo(0, 0);
    }
}
