/*
 * Builds and shows the app's dialogs and one toast. The Builder-made dialogs all use
 * R.style.AlertDialogTheme. Most message overloads forward to the four-argument showMessage, which
 * skips null contexts and finishing activities. The other show methods each have their own guard,
 * so which contexts get a dialog differs from method to method. showMessageDialog, showExitDialog
 * and showMessage pass their dialogs through applyButtonColors; the confirm and finish dialogs
 * keep the theme's button look.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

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
    /**
     * The positive button takes ColorEntity's color, falling back to R.color.colorPrimary when
     * reading it throws any exception; the negative and neutral buttons get
     * R.color.colorTextBlack.
     */
    public static void applyButtonColors(AlertDialog dialog) {
      int color;
      try {
        color = ColorEntity.findInstance().getColorInt();
      }
      catch (Exception e) {
        color = dialog.getContext().getResources().getColor(R.color.colorPrimary);
      }
      tintButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), color);
      tintButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), dialog.getContext().getResources().getColor(R.color.colorTextBlack));
      tintButton(dialog.getButton(DialogInterface.BUTTON_NEUTRAL), dialog.getContext().getResources().getColor(R.color.colorTextBlack));
    }

    /**
     * A null button, such as the negative one on a dialog that set only a positive button, is
     * skipped, so callers need not check which buttons exist. Any non-null button gets a
     * pressed-state text tint built from the color, and its background is replaced.
     */
    public static void tintButton(Button button, int color) {
      if (button != null) {
        button.setTextColor(DrawableFactory.createPressedTint(color));
        button.setBackground(DrawableFactory.createStrokedSelector(
                Color.WHITE,0,0));
      }
    }

    public static void showMessageDialog(Context context, String message) {
        if (context != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.AlertDialogTheme);
            builder.setMessage(message);
            builder.setCancelable(true);
            builder.setPositiveButton(Strings.getString(R.string.TR_ACEPTAR), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();

            // Only a finishing Activity blocks showing; an application or other non-Activity
            // context still shows the dialog.
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                alert.show();
            }

            // Runs whether or not show ran above.
            applyButtonColors(alert);
        }

    }

    public static void showMaintenanceDialog(Context context) {
        Logger2.log("[DialogUtils] showDialogAppInMainteinance method");
        // The dialog is built before the guard, so it is constructed even for a null or
        // non-Activity context, but shown only for an Activity that is not finishing.
        RoundBaseDialog dialog = new MaintenanceDialog(context);
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    public static void showUpdateDialog(Context context) {
        Logger2.log("[DialogUtils] showDialogUpdateApp method");
        // Same guard as showMaintenanceDialog: only a non-finishing Activity sees this dialog.
        RoundBaseDialog dialog = new UpdateAppDialog(context);
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Shows only for an Activity that is not finishing; any other context builds the dialog and
     * drops it. Cancel has no listener, and closing with back or an outside touch does not call
     * onConfirmedClickListener either. Button colors are not reapplied here.
     */
    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener onConfirmedClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.AlertDialogTheme);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(Strings.getString(R.string.TR_ACEPTAR), onConfirmedClickListener);
        builder.setNegativeButton(Strings.getString(R.string.TR_CANCELAR), null);
        Dialog dialog = builder.create();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * As showConfirmDialog, with a title and the texts of both buttons given.
     */
    public static void showConfirmDialog(Context context, String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener onConfirmedClickListener) {
        // Same Activity guard as the two-text overload; the title and both button texts are used
        // as given.
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.AlertDialogTheme);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(positiveText, onConfirmedClickListener);
        builder.setNegativeButton(negativeText, null);
        Dialog dialog = builder.create();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Muestra un dialogo de alerta al usuario con un mensaje y un botón para aceptar. Al pulsar
	 * en aceptar se cierra la actividad dada.
     */
    public static void showExitDialog(final Activity activity, String message) {
        // The button dismisses the dialog before finishing the activity. The dialog stays
        // cancelable, so back or an outside touch closes only the dialog and leaves the activity
        // open.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.AlertDialogTheme);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(Strings.getString(R.string.TR_ACEPTAR), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                activity.finish();
            }
        });

        AlertDialog alert = builder.create();
        if (!activity.isFinishing()) alert.show();

        applyButtonColors(alert);
    }

    /**
     * Muestra un dialogo de alerta al usuario con un mensaje y un botón para aceptar. Al pulsar
     * en aceptar se cierra la actividad dada.
     */
    public static void showFinishDialog(Activity activity, String message) {
        // Not cancelable, so the button is the only way out, and its FinishClickListener finishes
        // the activity. This method shows the dialog without checking whether the activity is
        // finishing.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.AlertDialogTheme);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(Strings.getString(R.string.TR_ACEPTAR), new FinishClickListener(activity));
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * A message with one button; the listener (dismiss when null) runs on it. A null context or
     * a finishing activity shows nothing.
     */
    public static void showMessage(Context context, String message, String buttonText, DialogInterface.OnClickListener listener) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        builder.setMessage(message);
        // With a listener the dialog cannot be cancelled, so the user must press the button and
        // the listener runs. With null it is cancelable and the button only dismisses. Example:
        // showAlert(ctx, msg, "OK") passes null, so back closes the dialog.
        builder.setCancelable(listener == null);
        builder.setPositiveButton(buttonText, listener != null ? listener : new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        applyButtonColors(alert);
    }

    public static void showMessage(Context context, String message, String buttonText) {
        showMessage(context, message, buttonText, null);
    }

    /**
     * This overload goes to showMessageDialog instead, which uses the fixed accept text and has
     * its own guard.
     */
    public static void showMessage(Context context, String message) {
        showMessageDialog(context, message);
    }

    /**
     * showMessageWithListener, showAlert and both showDialog overloads only forward to the
     * four-argument showMessage.
     */
    public static void showMessageWithListener(Context context, String message, String buttonText, DialogInterface.OnClickListener listener) {
        showMessage(context, message, buttonText, listener);
    }

    public static void showAlert(Context context, String message, String buttonText) {
        showMessage(context, message, buttonText, null);
    }

    public static void showDialog(Context context, String message, String buttonText) {
        showMessage(context, message, buttonText, null);
    }

    public static void showDialog(Context context, String message, String buttonText, DialogInterface.OnClickListener listener) {
        showMessage(context, message, buttonText, listener);
    }

    /** The server said this version is too old: the update notice. */
    public static void showVersionError(Context context) {
        showUpdateDialog(context);
    }

    public static void showToast(Context context, String message) {
        // A null context shows nothing; there is no finishing-Activity check here.
        if (context != null) {
            android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
