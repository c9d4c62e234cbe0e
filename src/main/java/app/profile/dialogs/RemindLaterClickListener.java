/*
 * On a remind-later tap, sends a DocumentRequest built from the device info and the installed
 * versionName, with the ForceUpdateDialog as the callback, and then closes that dialog.
 */
package app.profile.dialogs;

import android.content.Context;
import android.view.View;

import com.zenmeren.wikiquiz.main.SplashActivity;

import api.ResponseParser;
import app.api.parsers.DocumentRequest;
import app.data.result.RequestExecutor;
import app.ui.ScreenUtils;

public final class RemindLaterClickListener implements View.OnClickListener {
    public final ForceUpdateDialog parentDialog;
    public final Context context;

    public RemindLaterClickListener(ForceUpdateDialog parentDialog, SplashActivity activity) {
        this.parentDialog = parentDialog;
        this.context = activity;
    }

    @Override
    public final void onClick(View v) {
        Context ctx = this.context;
        ForceUpdateDialog dialog = this.parentDialog;
        // getClass() throws NullPointerException when parentDialog is null, before any request is
        // built.
        dialog.getClass();
        try {
            // getPackageInfo can throw NameNotFoundException; the catch only logs it, and no
            // request is sent.
            String version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            DocumentRequest request = new DocumentRequest(ScreenUtils.getDeviceInfo(ctx), version);
            new RequestExecutor<>(new ResponseParser(0)).sendAsync(request, dialog);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The dismiss call sits outside the try, so the sheet closes even when building or sending
        // the request fails.
        dialog.dialog.dismiss();
    }
}
