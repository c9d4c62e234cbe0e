/*
 * Forwards editor actions from all three password inputs of one ChangePasswordDialog to its static
 * onPasswordEditorAction. It returns that answer, so true means next or done was consumed.
 */
package app.profile.dialogs;

import android.view.KeyEvent;
import android.widget.TextView;

public final class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    public final ChangePasswordDialog dialog;

    public PasswordEditorActionListener(ChangePasswordDialog changePasswordDialog) {
        this.dialog = changePasswordDialog;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return ChangePasswordDialog.onPasswordEditorAction(this.dialog, textView, i, keyEvent);
    }
}
