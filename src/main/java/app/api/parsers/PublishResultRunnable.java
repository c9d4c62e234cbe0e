/*
 * Completes a publish attempt on the sheet. On success it calls DensityUtils.sendFinishedUpload
 * and sendRefreshDocumentation and picks a title and message by outcome. It then broadcasts them
 * locally with the name, publish flag and type, and finishes the host activity. On failure it
 * shows an attention dialog and makes the sheet's controls clickable again. In edit mode it also
 * re-enables the edit, delete and cancel buttons.
 */
package app.api.parsers;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.parfois.linky.R;

import app.dialog.AttentionDialog;
import app.ui.Strings;

import app.keys.DensityUtils;

import java.util.Calendar;
import java.util.Date;

public final class PublishResultRunnable implements Runnable {

    public final PublishBottomSheet owner;
    public final boolean success;
    public final boolean deleted;

    public PublishResultRunnable(PublishBottomSheet owner, boolean success, boolean deleted) {
        this.owner = owner;
        this.success = success;
        this.deleted = deleted;
    }

    @Override
    public void run() {
        PublishBottomSheet sheet = owner;
        // Edit mode is read once up front; the success branch uses it both to choose the message
        // and to set the TYPE extra.
        boolean editing = sheet.isEditMode;
        if (success) {
            Context ctx = sheet.context;
            boolean isEdit = sheet.isEditMode;
            boolean del = deleted;
            DensityUtils.sendFinishedUpload(ctx, isEdit, del, sheet.contentItem);
            Context ctx2 = sheet.context;
            DensityUtils.sendRefreshDocumentation(ctx2);
            String title;
            String message;

            Calendar scheduled = sheet.selectedDate;
            // Messages are checked in this order: a scheduled date first, then delete, then edit
            // with publish, then publish, then draft. A date counts only when scheduleDate is set
            // and selectedDate is non-null with a nonzero time. For example, a selectedDate at
            // epoch 0 falls through to the next case.
            if (sheet.scheduleDate != null && scheduled != null && scheduled.getTimeInMillis() != 0L) {
                title = Strings.getString(R.string.TR_PERFECTO);
                Date date = new Date();
                date.setTime(sheet.selectedDate.getTimeInMillis());
                String nameText = sheet.nameInput.getText().toString();
                // The date is formatted with the sheet's displayFormat and filled into
                // TR_SE_PUBLICARA_EL after the document name.
                String dateStr = sheet.displayFormat.format(date);
                message = String.format(Strings.getString(R.string.TR_SE_PUBLICARA_EL), nameText, dateStr);
            } else if (deleted) {
                title = Strings.getString(R.string.TR_ELIMINADO);
                message = String.format(Strings.getString(R.string.TR_X_SE_HA_ELIMINADO),
                        sheet.nameInput.getText().toString());
            } else if (editing && sheet.publishNow) {
                title = Strings.getString(R.string.TR_PUBLICADO);
                message = String.format(Strings.getString(R.string.TR_SE_HAN_PUBLICADO_LOS_CAMBIOS_EN),
                        sheet.nameInput.getText().toString());
            } else if (sheet.publishNow) {
                title = Strings.getString(R.string.TR_PERFECTO);
                message = String.format(Strings.getString(R.string.TR_SE_HA_PUBLICADO),
                        sheet.nameInput.getText().toString());
            } else {
                // The fallback covers a new or edited document saved without publishNow, reported
                // as saved to drafts.
                title = Strings.getString(R.string.TR_GUARDADO);
                message = String.format(Strings.getString(R.string.TR_SE_HA_GUARDADO_EN_BORRADORES),
                        sheet.nameInput.getText().toString());
            }

            boolean published = sheet.publishNow;
            String name = sheet.nameInput.getText().toString();
            // Edit mode wins over deletion here, so a delete made while editing is reported as
            // EDITING, not DELETING.
            String type = editing ? "EDITING" : (deleted ? "DELETING" : "STANDARD");
            Intent intent = androidx.activity.l_2.l("SHOW_ANIMATION_CREATE_DOCUMENT");
            Bundle args = new Bundle();
            // The chosen title and message travel as extras together with the publish flag, the
            // document name and the type.
            args.putBoolean("IS_PUBLISHED", published);
            args.putString("title", title);
            args.putString("DESCRIPTION", message);
            args.putString("DOC_NAME", name);
            args.putString("TYPE", type);
            intent.putExtras(args);
            // The animation request is sent as a local broadcast, and the host context is
            // assumed to be an Activity.
            LocalBroadcastManager.getInstance(ctx2).sendBroadcast(intent);
            ((Activity) ctx2).finish();
        } else {
            boolean editing2 = sheet.isEditMode;
            Context ctx3 = sheet.context;
            // Edit failures use the generic unexpected-error text; new uploads use the
            // upload-failure text.
            String len = Strings.getString(editing2 ? R.string.TR_ERROR_INESPERADO
                    : R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_AL_SUBIR_EL_DOCUMENTO);
            AttentionDialog.createSimple(ctx3, len, null, null, null).show();
            // Each publish and draft control is made clickable again so the user can retry from
            // the same sheet.
            sheet.programButton.setEnabled(true);
            sheet.programButton.setClickable(true);
            sheet.saveDraftView1.setClickable(true);
            sheet.saveDraftView2.setClickable(true);
            sheet.publishLabel2.setClickable(true);
            sheet.publishLabel1.setClickable(true);
            sheet.editInfoView.setClickable(true);
            sheet.publishArea1.setClickable(true);
            sheet.publishArea2.setClickable(true);
            // The edit, delete and cancel button pairs are restored only in edit mode.
            if (editing2) {
                sheet.editButton1.setEnabled(true);
                sheet.editButton1.setClickable(true);
                sheet.editButton2.setEnabled(true);
                sheet.editButton2.setClickable(true);
                sheet.deleteButton1.setEnabled(true);
                sheet.deleteButton1.setClickable(true);
                sheet.deleteButton2.setEnabled(true);
                sheet.deleteButton2.setClickable(true);
                sheet.cancelButton1.setEnabled(true);
                sheet.cancelButton1.setClickable(true);
                sheet.cancelButton2.setEnabled(true);
                sheet.cancelButton2.setClickable(true);
            }
        }
    }
}
