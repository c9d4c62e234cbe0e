/*
 * Re-validates the whole welcome password form after every text change. It updates the error
 * labels, the field borders and acceptButton in one pass. The checks run in order: both
 * new-password fields filled, each passing PasswordValidator, the two matching, the nickname
 * filled when its field exists, the old password filled when the nickname field is not shown, and
 * a final blank check. Each check can only clear valid, never set it.
 */
package app.profile.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.zenmeren.wikiquiz.profile.WelcomeActivity;
import com.parfois.linky.R;

import app.ui.PasswordValidator;
import text.StringUtils;

public final class WelcomeFormWatcher implements TextWatcher {
    public final WelcomeActivity activity;

    public WelcomeFormWatcher(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String str;
        WelcomeActivity context = this.activity;
        // The starting value is valid only when both the new and the repeat fields are non-empty.
        boolean valid = (StringUtils.isEmpty(context.newPasswordInput.getText().toString()) || StringUtils.isEmpty(context.repeatPasswordInput.getText().toString())) ? false : true;
        // An empty field is never flagged; an error appears only once typed text fails
        // PasswordValidator.
        boolean newPwdSpaceError = !StringUtils.isEmpty(context.newPasswordInput.getText().toString()) && !PasswordValidator.isValid(context.newPasswordInput.getText().toString());
        if (newPwdSpaceError) {
            context.newPasswordError.setVisibility(View.VISIBLE);
            // The label shows the message that validatePassword returns for the typed text.
            context.newPasswordError.setText(WelcomeActivity.validatePassword(context.newPasswordInput.getText().toString()));
            context.layoutNewPassword.setBackgroundResource(R.drawable.rounded_corner_error);
            valid = false;
        } else {
            context.newPasswordError.setVisibility(View.GONE);
            context.layoutNewPassword.setBackgroundResource(R.drawable.rounded_corner);
        }
        boolean newPwdAgainSpaceError = !StringUtils.isEmpty(context.repeatPasswordInput.getText().toString()) && !PasswordValidator.isValid(context.repeatPasswordInput.getText().toString());
        if (newPwdAgainSpaceError) {
            context.newPasswordAgainError.setVisibility(View.VISIBLE);
            context.newPasswordAgainError.setText(WelcomeActivity.validatePassword(context.newPasswordInput.getText().toString()));
            context.layoutNewPasswordAgain.setBackgroundResource(R.drawable.rounded_corner_error);
            valid = false;
        } else {
            context.newPasswordAgainError.setVisibility(View.GONE);
            context.layoutNewPasswordAgain.setBackgroundResource(R.drawable.rounded_corner);
        }
        // Checked once the repeat field has text. A mismatch overwrites both labels set above with
        // the same message; for example, "abc1" against "abc" flags both fields.
        boolean pwdMatchError = !StringUtils.isEmpty(context.repeatPasswordInput.getText().toString()) && !context.newPasswordInput.getText().toString().equals(context.repeatPasswordInput.getText().toString());
        if (pwdMatchError) {
            str = "Passwords do not match. Try again";
            context.newPasswordError.setVisibility(View.VISIBLE);
            context.newPasswordError.setText(str);
            context.layoutNewPassword.setBackgroundResource(R.drawable.rounded_corner_error);
            context.newPasswordAgainError.setVisibility(View.VISIBLE);
            context.newPasswordAgainError.setText(str);
            context.layoutNewPasswordAgain.setBackgroundResource(R.drawable.rounded_corner_error);
            valid = false;
        }
        EditText nickField = context.nicknameInput;
        // A null nicknameInput means no nickname is required; otherwise an empty nickname makes
        // the form invalid.
        valid = (nickField == null || !StringUtils.isEmpty(nickField.getText().toString())) ? valid : false;
        // When the nickname field is not shown, the old password must be filled in.
        if (!context.showNicknameField && StringUtils.isEmpty(context.oldPasswordInput.getText().toString())) {
            valid = false;
        }
        boolean oldPwdValid = valid;
        // When the old-password field is shown, a new password that StringUtils.isBlank rejects
        // also disables the button.
        if (context.showOldPasswordField && (StringUtils.isBlank(context.newPasswordInput.getText().toString()) || StringUtils.isBlank(context.newPasswordInput.getText().toString()))) {
            oldPwdValid = false;
        }
        // A fully valid form clears every error label and border, including those of the
        // old-password field, so no stale error stays visible.
        if (oldPwdValid) {
            context.acceptButton.setEnabled(true);
            context.acceptButton.setAlpha(1.0f);
            context.newPasswordError.setVisibility(View.GONE);
            context.newPasswordAgainError.setVisibility(View.GONE);
            context.oldPasswordError.setVisibility(View.GONE);
            context.layoutOldPassword.setBackgroundResource(R.drawable.rounded_corner);
            context.layoutNewPassword.setBackgroundResource(R.drawable.rounded_corner);
            context.layoutNewPasswordAgain.setBackgroundResource(R.drawable.rounded_corner);
            return;
        }
        // When invalid, the button is disabled and dimmed, and the error states set above are
        // kept.
        context.acceptButton.setEnabled(false);
        context.acceptButton.setAlpha(0.5f);
    }
}
