/*
 * Handles taps on PlayFragment's challenge button, using the fragment's context, presenter and
 * handler. When online and the gate allows joining, it opens SelectFriendActivity. When online but
 * blocked, it posts ShowConnectionHintRunnable to show the blocked reason. When offline, it shows
 * a connection dialog whose cancel listener dismisses the dialog and calls back into the fragment.
 */
package app.challenges;

import android.content.Intent;
import android.view.View;

import app.dialog.NetworkConnectionDialog;
import app.keys.DensityUtils;
import app.ui.Strings;
import app.ui.quiz.QuizGate;
import com.zenmeren.wikiquiz.play.SelectFriendActivity;
import com.parfois.linky.R;

public final class ChallengeClickListener implements View.OnClickListener {

    public final PlayFragment fragment;

    public ChallengeClickListener(PlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        // Connectivity is checked before the gate, so an offline user gets the connection dialog
        // whatever canJoinGame would return.
        if (DensityUtils.isOnline(fragment.context)) {
            QuizGate presenter = fragment.presenter;
            if (presenter.canJoinGame()) {
                fragment.getActivity().startActivity(new Intent(fragment.getActivity(), SelectFriendActivity.class));
            } else {
                fragment.handler.post(new ShowConnectionHintRunnable(this));
            }
        } else {
            String text = Strings.getString(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO);
            String acceptButtonText = Strings.getString(R.string.TR_ACEPTAR);

            NetworkConnectionDialog dialog = new NetworkConnectionDialog(fragment.context, text, acceptButtonText);
            dialog.setCancelListener(new DismissDialogListener(this, dialog));
            dialog.show();
        }
    }
}
