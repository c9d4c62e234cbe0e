/*
 * Handles a tap on the accept button of a pending challenge row. It checks in order that the
 * adapter's context is online, that the adapter's QuizGate allows joining, and that the context is
 * an Activity that is not finishing. Only then does it show a confirm dialog whose positive button
 * runs AcceptConfirmListener. A blocked gate posts AcceptRetryRunnable to the adapter's handler,
 * and no connection shows a NetworkConnectionDialog that AcceptDismissListener closes.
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

class AcceptClickListener implements View.OnClickListener {

    public final ChallengeAdapter adapter;
    public final DefaultTable record;

    public AcceptClickListener(ChallengeAdapter adapter, DefaultTable record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View view) {
        DefaultTable finalGameRecord = this.record;
        ChallengeAdapter finalAdapter = this.adapter;
        Context context = finalAdapter.context;
        if (finalAdapter.context != null && DensityUtils.isOnline(finalAdapter.context)) {
            if (finalAdapter.actionGate.canJoinGame()) {
                if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                    String message;
                    try {
                        // The opponent's username fills the format slot of the prompt. If
                        // String.format rejects a conversion in the resource text, the catch
                        // replaces the literal "%s" directly, so the dialog still gets a message.
                        message = String.format(Strings.getFormattedString(R.string.TR_DESEA_ACEPTAR_EL_RETO_CON_EL_USUARIO_PLACEHOLDER), finalGameRecord.getOpponent().getUsername());
                    } catch (UnknownFormatConversionException e) {
                        message = Strings.getFormattedString(R.string.TR_DESEA_ACEPTAR_EL_RETO_CON_EL_USUARIO_PLACEHOLDER).replace("%s", finalGameRecord.getOpponent().getUsername());
                    }
                    DialogUtils.showConfirmDialog(finalAdapter.context, Strings.getString(R.string.TR_RETAR), message, Strings.getString(R.string.TR_ACEPTAR), Strings.getString(R.string.TR_CANCELAR), new AcceptConfirmListener(this));
                }
            } else {
                // Posting through the handler shows the blocked reason on a later turn of its
                // queue rather than inside this click.
                finalAdapter.handler.post(new AcceptRetryRunnable(this));
            }
        } else {
            String message = Strings.getString(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO);
            String buttonText = Strings.getString(R.string.TR_ACEPTAR);
            NetworkConnectionDialog dialog = new NetworkConnectionDialog(context, message, buttonText);
            dialog.setCancelListener(new AcceptDismissListener(dialog));
            dialog.show();
        }

    }
}
