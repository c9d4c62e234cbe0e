/*
 * Handles taps on PlayFragment's play button. With a context and a connection, the path depends on
 * the game type and the presenter. An open assessment game fires a request through the fragment
 * with the play button disabled. Any other open game opens SelectPlayCategoryActivity for a
 * result, and a closed game posts ShowPlayHintRunnable. Without a connection it shows a dialog
 * that DismissPlayDialogListener cancels.
 */
package app.challenges;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import app.dialog.NetworkConnectionDialog;
import app.model.QuizSettings;
import app.keys.DensityUtils;
import app.network.parsers.PopularSearchTask;
import app.network.parsers.ResponseParser;
import app.ui.Strings;
import com.zenmeren.wikiquiz.play.SelectPlayCategoryActivity;
import com.parfois.linky.R;

public final class PlayClickListener implements View.OnClickListener {

    public final PlayFragment fragment;

    public PlayClickListener(PlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Context context = fragment.context;
        if (context != null && DensityUtils.isOnline(context)) {
            if (QuizSettings.getInstance().getGameType().equals("ASSESSMENT") && fragment.presenter.isGameOpen()) {
                fragment.challengePending = true;
                fragment.showProgressOverlay();
                // A disabled view receives no clicks, so repeated taps cannot queue more requests;
                // PlayFragment enables the button again in onError and after a failed
                // ASSESSMENT_INFO result.
                fragment.playButtonLayout.setEnabled(false);
                fragment.executeRequest(new PopularSearchTask(0, 0), new ResponseParser(0), fragment);
            } else if (fragment.presenter.isGameOpen()) {
                ComponentActivity activity = fragment.getActivity();
                // The request code 0 has the same value as PlayFragment.DEFAULT_CODE.
                activity.startActivityForResult(new Intent(activity, SelectPlayCategoryActivity.class), 0);
            } else {
                fragment.handler.post(new ShowPlayHintRunnable(this));
            }
        } else {
            String text = Strings.getString(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO);
            String acceptButtonText = Strings.getString(R.string.TR_ACEPTAR);

            NetworkConnectionDialog dialog = new NetworkConnectionDialog(fragment.context, text, acceptButtonText);
            dialog.setCancelListener(new DismissPlayDialogListener(this, dialog));
            dialog.show();
        }
    }
}
