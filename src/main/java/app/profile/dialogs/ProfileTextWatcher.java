package app.profile.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

import text.StringUtils;

/**
 * Re-checks the alias field after every edit and turns the profile save button on or off. The
 * button stays usable only while the alias holds at least one non-whitespace character.
 */
public final class ProfileTextWatcher implements TextWatcher {
    public final ProfileActivity activity;

    public ProfileTextWatcher(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ProfileActivity context = this.activity;
        // Example: three spaces pass the isEmpty test but trim to length 0, so they count as
        // invalid; "ab" is valid.
        boolean valid = !StringUtils.isEmpty(context.aliasField.getText().toString()) && context.aliasField.getText().toString().trim().length() != 0;
        if (valid) {
            context.saveButton.setClickable(true);
            // The usable state is full opacity plus clickable; the invalid state below is half
            // opacity and not clickable.
            context.saveButton.setAlpha(1.0f);
        } else {
            context.saveButton.setClickable(false);
            context.saveButton.setAlpha(0.5f);
        }
    }
}
