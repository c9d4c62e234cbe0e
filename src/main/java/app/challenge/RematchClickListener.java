/*
 * Handles a tap on the rematch button of a viewed history row. Only when the adapter's context is
 * online, the QuizGate allows joining, and the context is an Activity that is not finishing does
 * it ask for confirmation, with RematchConfirmListener on the positive button. A blocked gate
 * posts RematchRetryRunnable to the adapter's handler. No connection shows a
 * NetworkConnectionDialog that RematchDismissListener closes.
 */
package app.challenge;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.ui.DialogUtils;

import app.dialog.NetworkConnectionDialog;

import app.model.DefaultTable;

import app.keys.DensityUtils;

import app.ui.Strings;

import com.parfois.linky.R;

import java.util.UnknownFormatConversionException;

class RematchClickListener implements View.OnClickListener {

    public final ChallengeAdapter adapter;
    public final DefaultTable record;

    public RematchClickListener(ChallengeAdapter adapter, DefaultTable record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View view) {
        DefaultTable finalGameRecord7 = this.record;
        ChallengeAdapter finalAdapter = this.adapter;
        if (DensityUtils.isOnline(finalAdapter.context)) {
            if (finalAdapter.actionGate.canJoinGame()) {
                Activity activity7 = null;
                Context context7 = finalAdapter.context;
                if (context7 instanceof Activity) {
                    activity7 = (Activity) context7;
                }
                // Passes only for an Activity that is not finishing.
                if (activity7 != null && !(activity7 == null || activity7.isFinishing())) {
                    String message;
                    try {
                        // The username fills the prompt's format slot. If String.format rejects a
                        // conversion in the resource text, the catch replaces the literal "%s"
                        // directly, so the dialog still has a message.
                        message = String.format(Strings.getFormattedString(R.string.TR_DESEA_PEDIR_REVANCHA_AL_USUARIO_PLACEHOLDER), finalGameRecord7.getOpponent().getUsername());
                    } catch (UnknownFormatConversionException e) {
                        message = Strings.getFormattedString(R.string.TR_DESEA_PEDIR_REVANCHA_AL_USUARIO_PLACEHOLDER).replace("%s", finalGameRecord7.getOpponent().getUsername());
                    }
                    DialogUtils.showConfirmDialog(finalAdapter.context, Strings.getString(R.string.TR_RETAR), message, Strings.getString(R.string.TR_ACEPTAR), Strings.getString(R.string.TR_CANCELAR), new RematchConfirmListener(this));
                }
            } else {
                // Deferred through the handler so the blocked reason shows on a later turn of its
                // queue rather than inside this click.
                finalAdapter.handler.post(new RematchRetryRunnable(this));
            }
        } else {
            String message = Strings.getString(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO);
            String buttonText = Strings.getString(R.string.TR_ACEPTAR);
            NetworkConnectionDialog dialog = new NetworkConnectionDialog(finalAdapter.context, message, buttonText);
            dialog.setCancelListener(new RematchDismissListener(dialog));
            dialog.show();
        }
    }
}
