/*
 * Runnable that applies a fetched game progress to the play fragment's play button. It first
 * styles the button by whether tries remain. If a challenge is pending, it then either opens
 * category selection or shows a message dialog. Finally it re-enables the button layout.
 */
package app.challenges;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.activity.ComponentActivity;

import com.zenmeren.wikiquiz.play.SelectPlayCategoryActivity;
import com.parfois.linky.R;

import app.model.ColorEntity;
import app.network.parsers.GameProgress;
import text.StringUtils;
import app.ui.DialogUtils;
import app.ui.DrawableFactory;
import app.ui.Strings;

public final class PlayButtonStateRunnable implements Runnable {
    public final PlayFragment owner;
    public final GameProgress state;

    public PlayButtonStateRunnable(PlayFragment fragment, GameProgress progress) {
        this.owner = fragment;
        this.state = progress;
    }

    @Override
    public void run() {
        GameProgress progress = this.state;
        int tries = progress.tries;
        boolean gameCompleted = progress.gameCompleted;
        
        PlayFragment fragment = this.owner;
        // Two or more tries or a completed game dims the layout to 0.7 alpha; otherwise it gets a
        // selector built from the theme color at alpha 200 and -1 at alpha 150.
        if (tries >= 2 || gameCompleted) {
            fragment.playButtonLayout.setAlpha(0.7F);
        } else {
            int activeColor = DrawableFactory.withAlphaValue(ColorEntity.findInstance().getColorInt(), 200);
            int pressedColor = DrawableFactory.withAlphaValue(-1, 150);
            Drawable selector = DrawableFactory.createSelector(activeColor, pressedColor, 10, 300);
            fragment.playButtonLayout.setBackground(selector);
        }

        PlayFragment fragment2 = this.owner;
        boolean challengePending = fragment2.challengePending;

        // Acts only when a challenge is pending. With 0 or 1 tries and no completed game, it
        // starts category selection for a result with request code 0. With 2 or more tries on an
        // unfinished game, it shows the progress message. A completed game shows the
        // activity-complete text.
        if (tries < 2 && !gameCompleted && challengePending) {
            ComponentActivity activity = fragment2.getActivity();
            Intent intent = new Intent(activity, SelectPlayCategoryActivity.class);
            activity.startActivityForResult(intent, 0);
        } else if (challengePending && !gameCompleted) {
            String message = progress.message;
            // A blank server message falls back to the localized maximum-tries string.
            if (StringUtils.isBlank(message)) {
                message = Strings.getString(R.string.TR_HAS_ALCANZADO_EL_MAXIMO_NUMERO_DE_INTENTOS);
            }
            DialogUtils.showMessageDialog(owner.getActivity(), message);
        } else if (challengePending) {
            DialogUtils.showMessageDialog(owner.getActivity(), Strings.getString(R.string.TR_ACTIVIDAD_COMPLETA));
        }

        // Reached after every branch above, so the layout is enabled again whichever dialog or
        // activity was shown.
        if (owner.playButtonLayout != null) {
            owner.playButtonLayout.setEnabled(true);
        }
    }
}
