/*
 * Builds the dialog that changes the account e-mail. The constructor binds the form's views from
 * contentView, fills in the user's current address when there is one, and wires Save to save and
 * Cancel to dismiss. save sends request type 18 with the new address and the current password
 * nested under "user", has ResponseParser2 of the same type parse it, and uses this dialog as the
 * callback. onSuccess passes the result and action on to a ProfileUpdateRunnable posted on
 * handler.
 */
package app.profile.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.parfois.linky.R;

import org.json.JSONException;
import org.json.JSONObject;

import api.ResponseParser2;
import app.data.result.ServiceResult;
import app.dialog.RoundBaseDialog;
import app.ui.Strings;
import keyboard.KeyboardUtils;

/**
 * The profile's e-mail form: the new address, confirmed with the current password, sent as a user
 * update; the answer is shown by ProfileUpdateRunnable.
 */
public final class ChangeEmailDialog extends RoundBaseDialog {
    public final EditText emailInput;
    public final EditText passwordInput;
    public final TextView passwordError;
    public final View passwordLayout;

    public ChangeEmailDialog(final ProfileActivity activity) {
        super(activity);
        this.emailInput = (EditText) this.contentView.findViewById(R.id.et_change_email);
        this.passwordInput = (EditText) this.contentView.findViewById(R.id.et_change_email_password);
        this.passwordError = (TextView) this.contentView.findViewById(R.id.tv_change_email_password_error);
        this.passwordLayout = this.contentView.findViewById(R.id.container_change_email_password);
        ((TextView) this.contentView.findViewById(R.id.tv_change_email_password_label)).setText(Strings.getString(R.string.TR_CURRENT_PASSWORD));
        this.emailInput.setHint(Strings.getString(R.string.TR_MAIL));
        this.passwordInput.setHint(Strings.getString(R.string.TR_CURRENT_PASSWORD));
        // With no user loaded, the e-mail field starts empty.
        if (activity.user != null) {
            this.emailInput.setText(activity.user.getEmail());
        }
        this.contentView.findViewById(R.id.btn_change_email_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        this.contentView.findViewById(R.id.btn_change_email_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_change_email;
    }

    /** Sends the new address with the current password, as the password form does. */
    public final void save() {
        // context must be an Activity for this cast; the dialog is built from a ProfileActivity.
        KeyboardUtils.hideKeyboard((Activity) this.context);
        // An error left over from an earlier attempt is hidden before the new request goes out.
        this.passwordError.setVisibility(View.GONE);
        // Type 18 is also given to ResponseParser2 below, so the request and its parser refer to
        // the same call.
        api.request.ApiRequest request = new api.request.ApiRequest(18, false);
        JSONObject params = new JSONObject();
        try {
            // The address is trimmed, while the password is sent exactly as typed, spaces
            // included.
            params.put("email", this.emailInput.getText().toString().trim());
            params.put("current_password", this.passwordInput.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.addBody(params, "user");
        sendRequest(request, new ResponseParser2(18), this);
    }

    @Override
    public void onSuccess(ServiceResult result, String action) {
        try {
            // A failure in the base handling is printed and ignored, so the runnable is still
            // posted.
            super.onSuccess(result, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posting defers the update until after this callback returns and runs it on the handler's
        // thread.
        this.handler.post(new ProfileUpdateRunnable(this, result, action));
    }
}
