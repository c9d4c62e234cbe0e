/*
 * Builds and runs a full-screen dialog where the signed-in user changes their password. The
 * constructor wires every view. The three masked inputs share one PasswordTextWatcher, which
 * enables the save button only when the inputs are valid. Small listener classes route clicks on
 * the eye icons, the cancel icon and the save button to this class's static handlers.
 * onSaveClicked hashes the new password and sends the request with this dialog as the callback.
 * The answer comes back through onSuccess or onError, and both post their UI work through the base
 * dialog's handler. The back key and outside touches are blocked, so cancel is the way to close it
 * by hand.
 */
package app.profile.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.l_2;

import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.parfois.linky.R;

import org.json.JSONException;
import org.json.JSONObject;

import api.ResponseParser2;
import api.request.ApiRequest;
import app.dialog.RoundBaseDialog;
import app.data.result.ServiceResult;
import app.ui.DrawableFactory;
import app.ui.DialogUtils;
import app.ui.ImageLoader2;
import app.ui.SessionManager;
import app.ui.Strings;
import app.model.ColorParser;
import keyboard.KeyboardUtils;
import app.model.ColorEntity;
import text.StringUtils;

public final class ChangePasswordDialog extends RoundBaseDialog {
    /**
     * Starts disabled at half opacity; PasswordTextWatcher enables it at full opacity once every
     * check passes and disables it again as soon as one fails.
     */
    public final Button acceptButton;
    /**
     * The error labels under each input start hidden. The constructor preloads them with
     * translated texts, and PasswordTextWatcher may replace the new and repeat texts with its
     * mismatch message.
     */
    public final TextView oldPasswordError;
    public final TextView newPasswordError;
    public final TextView repeatPasswordError;
    /**
     * Read by onSaveClicked and by PasswordTextWatcher; all three inputs are masked with a
     * PasswordTransformationMethod before any listener is attached.
     */
    public final EditText oldPasswordInput;
    public final EditText newPasswordInput;
    public final EditText repeatPasswordInput;
    /**
     * True while the matching input is masked. Each toggle handler flips its own flag together
     * with the input's transformation method and its eye image, so the three must change in step.
     */
    public boolean newPasswordHidden = true;
    /**
     * The eye icons are looked up in the constructor, and the toggle handlers swap their images
     * between the eye-on and eye-off drawables.
     */
    public ImageView newPasswordIcon;
    public boolean oldPasswordHidden = true;
    public ImageView oldPasswordIcon;
    public boolean repeatPasswordHidden = true;
    public ImageView repeatPasswordIcon;
    /**
     * The rows wrapping each input; PasswordTextWatcher switches their backgrounds between
     * rounded_corner and rounded_corner_error.
     */
    public final View newPasswordLayout;
    public final View repeatPasswordLayout;
    public final View oldPasswordLayout;

    /**
     * Every view is looked up in contentView right after super(activity2) returns, so the base
     * dialog must have contentView and dialog ready by then.
     */
    public ChangePasswordDialog(final ProfileActivity activity2) {
        super(activity2);

        // The theme color from ColorEntity tints the password icon and builds the save button's
        // background.
        ColorEntity entity = ColorEntity.findInstance();

        // With cancelable off, neither the back key nor a touch outside dismisses the dialog; only
        // the cancel icon closes it by hand.
        this.dialog.setCancelable(false);

        ScrollView scrollView = (ScrollView) this.contentView.findViewById(R.id.sv_welcome);
        // The scroll view is focusable and takes focus before its children, so none of the inputs
        // gets focus first when the dialog opens.
        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        TextView descriptionPassword = (TextView) this.contentView.findViewById(R.id.tv_description_password);
        TextView title = contentView.findViewById(R.id.tv_title);
        TextView descriptionSubText = (TextView) this.contentView.findViewById(R.id.tv_description_password_subtext);
        TextView passwordTitle = (TextView) this.contentView.findViewById(R.id.tv_edit_profile_title);
        descriptionPassword.setText(Strings.getString(R.string.TR_ACTUALIZA_TU_CONTRASENYA));
        title.setText(Strings.getString(R.string.TR_CONTRASENA));
        descriptionSubText.setText(Strings.getString(R.string.TR_DEBE_INTRODUCIR_LA_CONTRASENA));
        passwordTitle.setText(Strings.getString(R.string.TR_CONTRASENA));

        // This black is reused for every hint, through DrawableFactory.withAlphaValue(black, 100),
        // and as both colors passed to applyFocusTint.
        int black = activity2.getResources().getColor(R.color.colorTextBlack);

        ImageView passwordIcon = this.contentView.findViewById(R.id.image_view_password);

        passwordIcon.setColorFilter(entity.getColorInt(), PorterDuff.Mode.SRC_IN);

        this.oldPasswordInput = this.contentView.findViewById(R.id.edittext_edit_profile_change_password_old_password);
        this.oldPasswordInput.setHintTextColor(DrawableFactory.withAlphaValue(black, 100));
        DrawableFactory.applyFocusTint(this.oldPasswordInput, black, black);
        this.oldPasswordInput.setHint(Strings.getString(R.string.TR_CURRENT_PASSWORD));
        this.oldPasswordInput.setTransformationMethod(new PasswordTransformationMethod());

        this.newPasswordInput = this.contentView.findViewById(R.id.edittext_edit_profile_change_password_new_password);
        this.newPasswordInput.setHintTextColor(DrawableFactory.withAlphaValue(black, 100));
        DrawableFactory.applyFocusTint(this.newPasswordInput, black, black);
        this.newPasswordInput.setHint(Strings.getString(R.string.TR_NUEVA_CONTRASENA));
        this.newPasswordInput.setTransformationMethod(new PasswordTransformationMethod());

        this.repeatPasswordInput = this.contentView.findViewById(R.id.edittext_edit_profile_change_password_new_password_repeat);
        this.repeatPasswordInput.setHintTextColor(DrawableFactory.withAlphaValue(black, 100));
        DrawableFactory.applyFocusTint(this.repeatPasswordInput, black, black);
        this.repeatPasswordInput.setHint(Strings.getString(R.string.TR_REPITE_LA_CONTRASENYA));

        this.oldPasswordLayout = contentView.findViewById(R.id.layout_old_password);
        this.newPasswordLayout = contentView.findViewById(R.id.layout_new_password);
        this.repeatPasswordLayout = contentView.findViewById(R.id.layout_new_password_again);

        TextView oldPassInputLabel = contentView.findViewById(R.id.old_password_label);
        TextView newPassInputLabel = contentView.findViewById(R.id.new_password_label);
        TextView newPassRepeatInputLabel = contentView.findViewById(R.id.new_password_label_2);
        oldPassInputLabel.setText(Strings.getString(R.string.TR_CURRENT_PASSWORD));
        newPassInputLabel.setText(Strings.getString(R.string.TR_NUEVA_CONTRASENA));
        newPassRepeatInputLabel.setText(Strings.getString(R.string.TR_REPITE_LA_CONTRASENYA));


        // The repeat input is masked here, after its labels are set, so all three inputs are
        // masked before the watcher and action listener are added.
        this.repeatPasswordInput.setTransformationMethod(new PasswordTransformationMethod());

        // One watcher instance can serve all three inputs because afterTextChanged re-reads every
        // field instead of using the edited text.
        PasswordTextWatcher passwordTextWatcher = new PasswordTextWatcher(this);
        this.oldPasswordInput.addTextChangedListener(passwordTextWatcher);
        this.newPasswordInput.addTextChangedListener(passwordTextWatcher);
        this.repeatPasswordInput.addTextChangedListener(passwordTextWatcher);

        // The next and done actions on any input hide the keyboard through onPasswordEditorAction.
        PasswordEditorActionListener actionListener = new PasswordEditorActionListener(this);
        this.oldPasswordInput.setOnEditorActionListener(actionListener);
        this.newPasswordInput.setOnEditorActionListener(actionListener);
        this.repeatPasswordInput.setOnEditorActionListener(actionListener);


        // The old and new labels get the requirements text and the repeat label gets the mismatch
        // text. All three stay hidden until the watcher shows them.
        this.oldPasswordError = this.contentView.findViewById(R.id.tv_edit_profile_change_password_old_password_error);
        this.oldPasswordError.setVisibility(View.GONE);
        this.oldPasswordError.setText(Strings.getString(R.string.TR_LA_CLAVE_NO_CUMPLE_LOS_REQUERIMIENTOS));

        this.newPasswordError = this.contentView.findViewById(R.id.tv_edit_profile_change_password_new_password_error);
        this.newPasswordError.setVisibility(View.GONE);
        this.newPasswordError.setText(Strings.getString(R.string.TR_LA_CLAVE_NO_CUMPLE_LOS_REQUERIMIENTOS));

        this.repeatPasswordError = this.contentView.findViewById(R.id.tv_edit_profile_change_password_new_password_again_error);
        this.repeatPasswordError.setVisibility(View.GONE);
        this.repeatPasswordError.setText(Strings.getString(R.string.TR_LAS_CONTRASENAS_NO_COINCIDEN));

        this.oldPasswordIcon = contentView.findViewById(R.id.icon_show_old_password);
        this.newPasswordIcon = contentView.findViewById(R.id.icon_show_new_password);
        this.repeatPasswordIcon = contentView.findViewById(R.id.icon_show_new_password_again);


        // The theme color builds the stroked selector background, and the button text is white; a
        // click goes to onSaveClicked.
        this.acceptButton = (Button) this.contentView.findViewById(R.id.btn_welcome_accept);
        this.acceptButton.setBackground(DrawableFactory.createStrokedSelector(entity.getColorInt(), 0, 300));
        this.acceptButton.setTextColor(Color.WHITE);
        this.acceptButton.setText(Strings.getString(R.string.TR_GUARDAR));
        this.acceptButton.setOnClickListener(new PasswordSaveClickListener(this));

        // The save button stays off until the watcher accepts the inputs, so onSaveClicked cannot
        // run on empty or mismatched fields from the first frame.
        this.acceptButton.setEnabled(false);
        this.acceptButton.setAlpha(0.5f);

        ImageView cancelButton = this.contentView.findViewById(R.id.btn_profile_edit_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        this.oldPasswordIcon = contentView.findViewById(R.id.icon_show_old_password);
        this.newPasswordIcon = contentView.findViewById(R.id.icon_show_new_password);
        this.repeatPasswordIcon = contentView.findViewById(R.id.icon_show_new_password_again);

        // Every icon starts with the eye-on image to match the masked state and the true hidden
        // flags. ImageLoader2 gets the string key, the view and the drawable used as placeholder.
        ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", oldPasswordIcon, R.drawable.eye_on);
        ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", newPasswordIcon, R.drawable.eye_on);
        ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", repeatPasswordIcon, R.drawable.eye_on);
        oldPasswordIcon.setOnClickListener(new OldPasswordVisibilityToggle(this));
        newPasswordIcon.setOnClickListener(new NewPasswordVisibilityToggle(this));
        repeatPasswordIcon.setOnClickListener(new RepeatPasswordVisibilityToggle(this));
    }

    /**
     * Shows the s text of result when result is non-null and that text is not blank. Otherwise it
     * shows the generic update-error text, so a null result still produces a message. The message
     * dialog is posted to the handler instead of being shown inline.
     */
    @Override
    public void onError(l_2 result) {
        Runnable runnable = new Runnable() {
           @Override
           public void run() {
                if (result != null && !StringUtils.isBlank((String) result.s)) {
                    DialogUtils.showMessageDialog(context, (String) result.s);
                } else {
                    DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO));
                }
           }
        };

        this.handler.post(runnable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_change_password;
    }

    /**
     * Consumes the back key by returning true, so it never reaches the base class; every other key
     * code goes on to super.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
        if (i == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(i, event);
    }

    /**
     * The base class handles the result first. Anything it throws is printed and swallowed, so
     * UserUpdateTask is still posted with the same result and action.
     */
    @Override
    public void onSuccess(ServiceResult result, String action) {

        try {
            super.onSuccess(result, action);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Runnable runnable = new UserUpdateTask(this, result, action);

        this.handler.post(runnable);
    }

    /**
     * Shows the dialog, hides the base loading indicator, and then stretches the window to fill
     * the screen on a white background when a window exists. Any exception along the way is
     * printed and ignored instead of reaching the caller.
     */
    @Override
    public void show() {
        Dialog dialog = this.dialog;
        try {
            dialog.show();
            hideLoading();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the update body from the inputs. When the new password is not blank, the hashPassword
     * results for the false and the true flag go in as password and shaPassword. The current
     * password is sent as typed, and buffer is always empty. A JSONException is printed, and the
     * request still goes out with whatever fields were put before it. This dialog is the callback,
     * so the answer arrives in onSuccess or onError.
     */
    public static void onSaveClicked(ChangePasswordDialog changePasswordDialog, View view) {
        SessionManager.getInstance().getCurrentUser();
        // The cast requires the dialog's context to be an Activity; it hides the keyboard before
        // the request starts.
        KeyboardUtils.hideKeyboard((Activity) changePasswordDialog.context);

        ApiRequest request = new ApiRequest(18, false);
        String oldPassword = changePasswordDialog.oldPasswordInput.getText().toString();
        String newPassword = changePasswordDialog.newPasswordInput.getText().toString();
        JSONObject params = new JSONObject();

        try {
            // With a blank new password, both hash fields are left out of the body and only
            // current_password and buffer are sent.
            if (!StringUtils.isBlank(newPassword)) {
                String passwordSha1 = ColorParser.hashPassword(newPassword, false);
                String passwordSha256 = ColorParser.hashPassword(newPassword, true);
                params.put("password", passwordSha1);
                params.put("shaPassword", passwordSha256);
            }
            params.put("current_password", oldPassword);
            params.put("buffer", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The params object is attached to the request under the user key.
        request.addBody(params, "user");

        changePasswordDialog.sendRequest(request, new ResponseParser2(18), changePasswordDialog);

    }

    /**
     * Closes the dialog without sending any request.
     */
    public static void onCancelClicked(ChangePasswordDialog changePasswordDialog, View view) {
        changePasswordDialog.dismiss();

    }

    /**
     * Flips the old-password input between shown and masked. A null transformation shows the plain
     * text with the eye-off image, and a new PasswordTransformationMethod masks it again with the
     * eye-on image. Example: the first click from the initial state sets oldPasswordHidden to
     * false and shows the text; a second click masks it again.
     */
    public static void onOldPasswordToggleClicked(ChangePasswordDialog changePasswordDialog, View view) {
        if (changePasswordDialog.oldPasswordHidden) {
            changePasswordDialog.oldPasswordInput.setTransformationMethod(null);
            changePasswordDialog.oldPasswordHidden = false;
            ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_OFF_ICON", changePasswordDialog.oldPasswordIcon, R.drawable.eye_off);
        } else {
            changePasswordDialog.oldPasswordInput.setTransformationMethod(new PasswordTransformationMethod());
            changePasswordDialog.oldPasswordHidden = true;
            ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", changePasswordDialog.oldPasswordIcon, R.drawable.eye_on);
        }
    }

    /**
     * Does the same toggle as the old-password handler, applied to newPasswordInput,
     * newPasswordHidden and newPasswordIcon.
     */
    public static void onNewPasswordToggleClicked(ChangePasswordDialog changePasswordDialog, View view) {
        if (changePasswordDialog.newPasswordHidden) {
            changePasswordDialog.newPasswordInput.setTransformationMethod(null);
            changePasswordDialog.newPasswordHidden = false;
            ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_OFF_ICON", changePasswordDialog.newPasswordIcon, R.drawable.eye_off);
        } else {
            changePasswordDialog.newPasswordInput.setTransformationMethod(new PasswordTransformationMethod());
            changePasswordDialog.newPasswordHidden = true;
            ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", changePasswordDialog.newPasswordIcon, R.drawable.eye_on);
        }
    }

    /**
     * Acts only on the next and done actions. Both hide the keyboard and return true, which
     * consumes the action, so next does not move focus to the following input. Any other action
     * returns false and is left to the default handling.
     */
    public static boolean onPasswordEditorAction(ChangePasswordDialog changePasswordDialog, TextView textView, int i, KeyEvent keyEvent) {
        if (i != EditorInfo.IME_ACTION_NEXT) {
            if (i != EditorInfo.IME_ACTION_DONE) {
                return false;
            }
        }

        KeyboardUtils.hideKeyboard((Activity) changePasswordDialog.context);

        return true;
    }

    /**
     * Does the same toggle as the old-password handler, applied to repeatPasswordInput,
     * repeatPasswordHidden and repeatPasswordIcon.
     */
    public static void onRepeatPasswordToggleClicked(ChangePasswordDialog changePasswordDialog, View view) {
        if (changePasswordDialog.repeatPasswordHidden) {
            changePasswordDialog.repeatPasswordInput.setTransformationMethod(null);
            changePasswordDialog.repeatPasswordHidden = false;
            ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_OFF_ICON", changePasswordDialog.repeatPasswordIcon, R.drawable.eye_off);
        } else {
            changePasswordDialog.repeatPasswordInput.setTransformationMethod(new PasswordTransformationMethod());
            changePasswordDialog.repeatPasswordHidden = true;
            ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", changePasswordDialog.repeatPasswordIcon, R.drawable.eye_on);
        }
    }

}
