/*
 * Re-checks all three password inputs of a ChangePasswordDialog after every edit and sets the save
 * button and the error display from the result. The button is enabled only when the old and new
 * passwords are not blank, the new password passes PasswordValidator, and the repeat entry both
 * passes it and equals the new one exactly.
 */
package app.profile.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.parfois.linky.R;

import app.ui.PasswordValidator;
import text.StringUtils;

public final class PasswordTextWatcher implements TextWatcher {
    public final ChangePasswordDialog dialog;

    public PasswordTextWatcher(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The current text of every input is read again here, so the edited Editable itself is
        // never used.
        boolean hasOldPassword = !StringUtils.isBlank(this.dialog.oldPasswordInput.getText().toString());
        boolean hasNewPassword = !StringUtils.isBlank(this.dialog.newPasswordInput.getText().toString());
        boolean isNewValid = PasswordValidator.isValid(this.dialog.newPasswordInput.getText().toString());
        boolean isRepeatValid = PasswordValidator.isValid(this.dialog.repeatPasswordInput.getText().toString());
        boolean passwordsMatch = false;
        // The match is compared only once the repeat entry is valid on its own, so a partly typed
        // repeat shows no mismatch. Example: a valid repeat that differs from the new password
        // puts the mismatch text and the error background on both the new and the repeat rows.
        if (isRepeatValid) {
            if (this.dialog.newPasswordInput.getText().toString().equals(this.dialog.repeatPasswordInput.getText().toString())) {
                passwordsMatch = true;
            } else {
                passwordsMatch = false;
                this.dialog.newPasswordError.setVisibility(View.VISIBLE);
                this.dialog.newPasswordError.setText("Passwords do not match. Try again");
                this.dialog.newPasswordLayout.setBackgroundResource(R.drawable.rounded_corner_error);
                this.dialog.repeatPasswordError.setVisibility(View.VISIBLE);
                this.dialog.repeatPasswordError.setText("Passwords do not match. Try again");
                this.dialog.repeatPasswordLayout.setBackgroundResource(R.drawable.rounded_corner_error);
            }
        }
        // Only this fully valid path hides every error label and restores all three row
        // backgrounds.
        if (hasOldPassword && hasNewPassword && isNewValid && passwordsMatch) {
            this.dialog.acceptButton.setEnabled(true);
            this.dialog.acceptButton.setAlpha(1f);
            this.dialog.newPasswordError.setVisibility(View.GONE);
            this.dialog.repeatPasswordError.setVisibility(View.GONE);
            this.dialog.oldPasswordError.setVisibility(View.GONE);
            this.dialog.oldPasswordLayout.setBackgroundResource(R.drawable.rounded_corner);
            this.dialog.newPasswordLayout.setBackgroundResource(R.drawable.rounded_corner);
            this.dialog.repeatPasswordLayout.setBackgroundResource(R.drawable.rounded_corner);
        } else {
            this.dialog.acceptButton.setEnabled(false);
            this.dialog.acceptButton.setAlpha(0.5f);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
