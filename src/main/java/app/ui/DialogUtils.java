package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

import com.parfois.linky.R;

import app.dialog.MaintenanceDialog;
import app.dialog.RoundBaseDialog;
import app.dialog.UpdateAppDialog;
import logging.Logger2;
import app.model.ColorEntity;

/**
 * Utilidades para dialogos.
 *
 */
public final class DialogUtils {
    public static void applyButtonColors(androidx.appcompat.app.b_2 dialog) {
      int color;
      try {
        // Falls back to the primary colour resource if the colour entity can't be read, so any
        // exception here still leaves a usable colour.
        color = ColorEntity.findInstance().getColorInt();
      }
      catch (Exception e) {
        color = dialog.getContext().getResources().getColor(R.color.colorPrimary);
      }
      // Buttons exist only after the dialog is shown, so a dialog never shown gets null here and
      // tintButton skips it.
      tintButton(dialog.g(DialogInterface.BUTTON_POSITIVE), color);
      tintButton(dialog.g(DialogInterface.BUTTON_NEGATIVE), dialog.getContext().getResources().getColor(R.color.colorTextBlack));
      tintButton(dialog.g(DialogInterface.BUTTON_NEUTRAL), dialog.getContext().getResources().getColor(R.color.colorTextBlack));
    }

    /**
     * A null button is ignored, so this is safe to call for buttons the dialog doesn't have.
     */
    public static void tintButton(Button button, int color) {
      if (button != null) {
        button.setTextColor(DrawableFactory.createPressedTint(color));
        button.setBackground(DrawableFactory.createStrokedSelector(
                Color.WHITE,0,0));
      }
    }

    /**
     * A null context shows nothing and returns quietly.
     */
    public static void showMessageDialog(Context context, String message) {
        if (context != null) {
            androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(context,R.style.AlertDialogTheme);
            builder.a.f = message;
            builder.a.k = true;
            builder.b(Strings.getString(R.string.TR_ACEPTAR), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            androidx.appcompat.app.b_2 alert = builder.a();

            // Non-activity contexts are shown unconditionally; an activity that is finishing gets
            // no dialog, since showing one would fail on a dying window.
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                alert.show();
            }

            // Must run after show(), because the dialog's buttons are created when it is shown.
            applyButtonColors(alert);
        }

    }

    public static void showMaintenanceDialog(Context context) {
        Logger2.log("[DialogUtils] showDialogAppInMainteinance method");
        RoundBaseDialog dialog = new MaintenanceDialog(context);
        // Only an activity that is not finishing shows the dialog; the dialog is still constructed
        // even when the context is null or not an activity.
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    public static void showUpdateDialog(Context context) {
        Logger2.log("[DialogUtils] showDialogUpdateApp method");
        RoundBaseDialog dialog = new UpdateAppDialog(context);
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener onConfirmedClickListener) {
        // Unlike showMessageDialog, a non-activity context never shows this dialog.
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(context,R.style.AlertDialogTheme);
        builder.a.f = message;
        builder.a.k = true;
        builder.b(Strings.getString(R.string.TR_ACEPTAR), onConfirmedClickListener);
        // The cancel button has no listener, so pressing it only closes the dialog.
        builder.a.i = Strings.getString(R.string.TR_CANCELAR);
        builder.a.j = null;
        Dialog dialog = builder.a();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Muestra un dialogo de alerta al usuario con un mensaje y un botón para aceptar. Al pulsar
	 * en aceptar se cierra la actividad dada.
     */
    public static void showExitDialog(final Activity activity, String message) {
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(activity,R.style.AlertDialogTheme);
        builder.a.f = message;
        builder.a.k = true;
        builder.b(Strings.getString(R.string.TR_ACEPTAR), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                activity.finish();
            }
        });

        androidx.appcompat.app.b_2 alert = builder.a();
        if (!activity.isFinishing()) alert.show();

        applyButtonColors(alert);
    }

    /**
     * Muestra un dialogo de alerta al usuario con un mensaje y un botón para aceptar. Al pulsar
     * en aceptar se cierra la actividad dada.
     */
    public static void showFinishDialog(Activity activity, String message) {
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(activity,R.style.AlertDialogTheme);
        builder.a.f = message;
        // Not cancelable: the only way out is the accept button, which finishes the activity.
        builder.a.k = false;
        builder.b(Strings.getString(R.string.TR_ACEPTAR), new FinishClickListener(activity));
        Dialog dialog = builder.a();
        // Shown without checking isFinishing, and its buttons are left untinted.
        dialog.show();
    }
}
