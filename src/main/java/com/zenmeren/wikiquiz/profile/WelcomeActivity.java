/*
 * Screen that completes or changes a user's account. It can ask for a nickname and avatar when the
 * session user has no nickname, for the current password when a change is forced or the password
 * has expired and Google login is off, and for a new password twice. onCreate reads intent extras
 * and session state to decide which fields appear, then wires one shared watcher and one
 * editor-action listener to the inputs. Image picks come back through onActivityResult into
 * avatarPath or avatarUrl. saveProfile copies the inputs into the user and sends one request with
 * this activity as its callback; onSuccess then posts a maintenance, version-error or update
 * runnable to handler, and onError shows a dialog.
 */
package com.zenmeren.wikiquiz.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.l_2;

import app.profile.dialogs.MaintenanceRunnable;
import app.profile.dialogs.VersionErrorRunnable;
import app.profile.dialogs.WelcomeUpdateRunnable;
import app.profile.dialogs.WelcomeCloseListener;
import app.profile.dialogs.AvatarClickListener;
import app.profile.dialogs.WelcomeFormWatcher;
import app.profile.dialogs.WelcomeEditorActionListener;
import app.profile.dialogs.LoginPasswordToggleListener;
import app.profile.dialogs.NewPasswordToggleListener;
import app.profile.dialogs.ConfirmPasswordToggleListener;
import app.profile.dialogs.WelcomeSubmitListener;

import app.ui.SessionManager;
import app.ui.ImagePicker;
import app.ui.ImageLoader;
import app.ui.ImageFileRequest;
import app.ui.TypefaceProvider;
import app.ui.Strings;
import app.ui.ImageLoader2;
import app.ui.DrawableFactory;

import app.ui3.BaseActivity;

import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;
import com.parfois.linky.R;

import java.io.File;

import keyboard.KeyboardUtils;

import api.ResponseParser2;
import api.request.ApiRequest;
import app.data.result.ServiceResult;

import text.StringUtils;
import app.util.BitmapLoader;

import app.model.ColorEntity;
import app.model.UserWorld;
import app.model.QuizSettings;

public class WelcomeActivity extends BaseActivity {
    public TextView subtitleText;
    public TextView titleText;
    public TextView usernameLabel;
    public EditText newPasswordInput;
    public CircularImageView avatarImage;
    public Button acceptButton;
    public EditText nicknameInput;

    public EditText oldPasswordInput;
    public EditText repeatPasswordInput;
    /**
     * Receives every activity result and permission result before this class's own checks run. Its
     * pick callback opens PhotoEditorActivity with the picked image path.
     */
    public ImageFileRequest activityResultDelegate;

    /**
     * After a pick, at most one of avatarPath and avatarUrl is non-null, because each branch in
     * onActivityResult that sets one also clears the other.
     */
    public String avatarPath = null;
    public String avatarUrl;
    /**
     * Set in onCreate only when the session user's nickname is empty. It decides whether the
     * avatar is clickable and whether nicknameInput is assigned at all, so nicknameInput stays
     * null otherwise.
     */
    public boolean showNicknameField;
    public boolean showOldPasswordField;
    public TextView  newPasswordError ;
    public TextView  newPasswordAgainError ;
    public TextView  oldPasswordError ;
    public ImageView showNewPasswordIcon;
    public ImageView showRepeatPasswordIcon;
    public View layoutNewPassword;
    public View layoutNewPasswordAgain;
    public ImageView showOldPasswordIcon;
    public boolean isProfile;
    public View layoutOldPassword;
    /**
     * These start true to match the PasswordTransformationMethod that onCreate applies to each
     * password field.
     */
    public boolean oldPasswordHidden = true;
    public boolean newPasswordHidden = true;
    public boolean repeatPasswordHidden = true;
    /**
     * Created in onCreate on the main thread, so the runnables posted from onSuccess run on the UI
     * thread.
     */
    public Handler handler;
    /**
     * Comes from the EXPIRED extra. It feeds showOldPasswordField and chooses the subtitle text.
     */
    public boolean passwordExpired;


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The delegate sees every result, including codes 7 and 1111, before the checks below.
        activityResultDelegate.onActivityResult(requestCode, resultCode, data);
        // Code 7 updates only the preview and path, whatever the resultCode. avatarUrl is cleared
        // when a path arrives.
        if (requestCode == 7) {
            if(data != null && data.hasExtra("path")) {
                avatarPath = data.getStringExtra("path");
                avatarUrl = null;
                avatarImage.setImageBitmap(BitmapFactory.decodeFile(avatarPath));
            }
        } else if (requestCode == 1111) {
            // For 1111, a local file path wins over a chosen URL when both extras are present. The
            // preview is set from the path only when the file exists on disk, but the path is kept
            // either way.
            if (resultCode == Activity.RESULT_OK) {
                if(data != null && data.hasExtra("RESULT_AVATAR_PATH_FILE")) {
                    avatarPath = data.getStringExtra("RESULT_AVATAR_PATH_FILE");
                    avatarUrl = null;
                    System.out.println("PHOTO_TAKEN: " + avatarPath);
                    if (new File(avatarPath).exists()) {
                        Bitmap bitmap = BitmapLoader.load(avatarPath);
                        avatarImage.setImageBitmap(bitmap);
                    }
                } else if (data != null && data.hasExtra("RESULT_AVATAR_URL")) {
                    avatarUrl = data.getStringExtra("RESULT_AVATAR_URL");
                    avatarPath = null;
                    System.out.println("AVATAR_SELECTED: " + avatarUrl);
                    ImageLoader.getInstance().loadCircular(avatarImage, avatarUrl);
                }
            }
        }
    }

    @Override
    public final void onError(l_2 error) {
        // Closes the progress dialog opened by saveProfile. A null error or a blank text falls
        // back to the generic user-update failure string.
        dismissProgressDialog();
        if (error != null && !StringUtils.isBlank((String) error.s)) {
            showOkDialog(this, (String) error.s);
        } else {
            showOkDialog(this, Strings.getString(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO));
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_welcome;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        passwordExpired = intent.getBooleanExtra("EXPIRED", false);
        // With a nickname already on record, IS_PROFILE selects the closable change-password
        // layout instead of the update-password texts.
        isProfile = getIntent().getBooleanExtra("IS_PROFILE", false);

        // FLAG_SECURE blocks screenshots and blanks this screen in the recent-apps preview while
        // passwords are being typed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        if(actionBar!=null) {
            actionBar.hide();
        }
        //Tintamos la barra de status con el color corporativo del usuario
        int statusColor = userSettings.getStatusBarColor();
        getWindow().setStatusBarColor(statusColor);

        UserWorld user = SessionManager.getInstance().getCurrentUser();

        showOldPasswordField = (Boolean) user.values.get(user.schema.forcePasswordChange) || passwordExpired;

        user = SessionManager.getInstance().getCurrentUser();

        // The old password is asked for only when a change is forced or the password has expired,
        // and never under Google login.
        showOldPasswordField = ((Boolean) user.values.get(user.schema.forcePasswordChange) || passwordExpired) && !QuizSettings.hasGoogleLogin();

        // A picked image path goes to the photo editor. A failed capture shows a short toast
        // instead.
        activityResultDelegate = new ImageFileRequest(
                this,
                new ImagePicker.ImagePickerCallback() {
                    @Override
                    public void onImagePicked(String path) {
                        PhotoEditorActivity.start(WelcomeActivity.this, path);
                    }

                    @Override
                    public void onImageError() {
                        String message = Strings.getString(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN);
                        Toast.makeText(WelcomeActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }, savedInstanceState);

        // This one colour entity drives the header background, the title and subtitle colours, the
        // new-password tint and the button.
        ColorEntity color = ColorEntity.findInstance();

        handler = new Handler();

        //Color para los textos oscuros
        int darkColor = getResources().getColor(R.color.colorTextBlack);

        //Usamos un scrollview y se especifica que siempre sea la vista no editable la que está en primer plano
        final ScrollView scrollView = (ScrollView)findViewById(R.id.sv_welcome);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        //Cambiamos el color del fondo de la vista de contenido a blanco
        this.findViewById(android.R.id.content).setBackgroundColor(Color.WHITE);

        final ViewGroup container = (ViewGroup) this.findViewById(R.id.container_welcome_header);
        container.setBackgroundColor(color.getColorInt());

        subtitleText = (TextView) this.findViewById(R.id.tv_welcome_subtitle);
        usernameLabel = (TextView) this.findViewById(R.id.tv_welcome_input_avatar_username);
        newPasswordInput = (EditText) this.findViewById(R.id.edittext_edit_profile_change_password_new_password);
        //Textos con style cambiado
        titleText = (TextView) this.findViewById(R.id.tv_welcome_title);
        titleText.setTextColor(color.getSeventhColorInt());
        titleText.setTypeface(TypefaceProvider.getInstance().medium);
        subtitleText.setTypeface(TypefaceProvider.getInstance().light);

        TextView oldPasswordLabel = (TextView)findViewById(R.id.old_password_label);
        TextView newPasswordandLabel = (TextView)findViewById(R.id.new_password_label);
        TextView repeatPasswordLabel = (TextView)findViewById(R.id.new_password_label_2);

        oldPasswordLabel.setText(Strings.getString(R.string.TR_CURRENT_PASSWORD));
        newPasswordandLabel.setText(Strings.getString(R.string.TR_NUEVA_CONTRASENA));
        repeatPasswordLabel.setText(Strings.getString(R.string.TR_REPITE_LA_CONTRASENYA));

        // Si no ha contraseña ocultamos el campo
        if (!showOldPasswordField) {
            findViewById(R.id.container_old_password).setVisibility(View.GONE);
        }

        // Three layouts start here. With no nickname, the full welcome form is kept. With a
        // nickname and IS_PROFILE, the title and avatar are hidden and a close icon appears.
        // Otherwise the update-password title is used, with a subtitle chosen by passwordExpired.
        if(StringUtils.isEmpty(SessionManager.getInstance().getCurrentUser().getNickname())) {
            // Si no tiene alias lo pedimos
            showNicknameField = true;
        } else {
            if(isProfile) {
                // si tiene alias y estamos en el perfil introducimos el nuevo estado de Cambiar contraseña
                titleText.setVisibility(View.GONE);
                // Si tiene alias no mostramos el avatar
                findViewById(R.id.container_avatar).setVisibility(View.GONE);
                findViewById(R.id.padding_view).setVisibility(View.GONE);
                subtitleText.setText(Strings.getString(R.string.TR_CAMBIA_TU_CONTRASENYA));
                subtitleText.setTypeface(TypefaceProvider.getInstance().medium);
                findViewById(R.id.img_multimedia_image_detail_close).setVisibility(View.VISIBLE);
                findViewById(R.id.img_multimedia_image_detail_close).setOnClickListener(new WelcomeCloseListener(this));
            } else {
                if(passwordExpired) {
                    titleText.setText(Strings.getString(R.string.TR_ACTUALIZA_TU_CONTRASENYA));
                    subtitleText.setText(Strings.getString(R.string.TR_TU_CONTRASENYA_HA_CADUCADO));
                } else {
                    titleText.setText(Strings.getString(R.string.TR_ACTUALIZA_TU_CONTRASENYA));
                    subtitleText.setText(Strings.getString(R.string.TR_NUEVA_CONTRASENYA_LOGIN));
                }
            }
        }
        subtitleText.setTextColor(color.getSeventhColorInt());
        //Elementos de imagen
        this.avatarImage = (CircularImageView)findViewById(R.id.cimg_welcome_avatar);

        this.avatarImage.setBorder(false);
        this.avatarImage.setImageResource(R.drawable.ic_avatar);

        // Si no tiene alias permitimos elegir la imagen de usuario
        if(showNicknameField) {
            // The avatar is tappable only in the no-nickname case, with the label prompting the
            // user to choose an image.
            this.avatarImage.setOnClickListener(new AvatarClickListener(this));
            usernameLabel.setVisibility(View.VISIBLE);
            usernameLabel.setTypeface(TypefaceProvider.getInstance().condensedItalic);
            usernameLabel.setText(Strings.getString(R.string.TR_INTRODUCE_UNA_IMAGEN_DE_USUARIO));
        } else {
            usernameLabel.setVisibility(View.GONE);
        }

        // A stored avatar path replaces the default icon; a later pick in onActivityResult
        // overwrites the preview.
        if(!StringUtils.isBlank(SessionManager.getInstance().getCurrentUser().getAvatarPath())) {
            ImageLoader.getInstance().load(this.avatarImage, SessionManager.getInstance().getCurrentUser().getAvatarPath());
        }


        oldPasswordInput = (EditText)findViewById(R.id.edittext_edit_profile_change_password_old_password);
        // The old-password and repeat fields are tinted with the dark text colour, while the
        // new-password field uses the entity's main colour.
        oldPasswordInput.setHintTextColor(DrawableFactory.withAlphaValue(darkColor, 100));
        DrawableFactory.applyFocusTint(oldPasswordInput,darkColor, darkColor);
        oldPasswordInput.setHint(Strings.getString(R.string.TR_CURRENT_PASSWORD));
        oldPasswordInput.setTransformationMethod(new PasswordTransformationMethod());

        newPasswordInput.setHintTextColor(DrawableFactory.withAlphaValue(color.getColorInt(), 100));
        DrawableFactory.applyFocusTint(newPasswordInput, color.getColorInt(), color.getColorInt());
        newPasswordInput.setHint(Strings.getString(R.string.TR_NUEVA_CONTRASENA));
        newPasswordInput.setTransformationMethod(new PasswordTransformationMethod());

        repeatPasswordInput = (EditText) this.findViewById(R.id.edittext_edit_profile_change_password_new_password_repeat);

        repeatPasswordInput.setHintTextColor(DrawableFactory.withAlphaValue(darkColor, 100));
        DrawableFactory.applyFocusTint(repeatPasswordInput, darkColor, darkColor);
        repeatPasswordInput.setHint(Strings.getString(R.string.TR_REPITE_LA_CONTRASENYA));
        repeatPasswordInput.setTransformationMethod(new PasswordTransformationMethod());

        // Mismo watcher para todos los campos del formulario
        TextWatcher fw       = new WelcomeFormWatcher(this);

        oldPasswordInput.addTextChangedListener(fw);
        newPasswordInput.addTextChangedListener(fw);
        repeatPasswordInput.addTextChangedListener(fw);


        TextView.OnEditorActionListener oeal = new WelcomeEditorActionListener(this);

        oldPasswordInput.setOnEditorActionListener(oeal);
        newPasswordInput.setOnEditorActionListener(oeal);
        repeatPasswordInput.setOnEditorActionListener(oeal);

        layoutOldPassword = findViewById(R.id.layout_old_password);
        layoutNewPassword = findViewById(R.id.layout_new_password);
        layoutNewPasswordAgain = findViewById(R.id.layout_new_password_again);

        // The error labels start hidden with their texts already set.
        oldPasswordError = (TextView)findViewById(R.id.tv_edit_profile_change_password_old_password_error);
        oldPasswordError.setVisibility(View.GONE);
        oldPasswordError.setText(Strings.getString(R.string.TR_LA_CLAVE_NO_CUMPLE_LOS_REQUERIMIENTOS));

        newPasswordError = (TextView)findViewById(R.id.tv_edit_profile_change_password_new_password_error);
        newPasswordError.setVisibility(View.GONE);
        newPasswordError.setText(Strings.getString(R.string.TR_LA_CLAVE_NO_CUMPLE_LOS_REQUERIMIENTOS));

        newPasswordAgainError = (TextView)findViewById(R.id.tv_edit_profile_change_password_new_password_again_error);
        newPasswordAgainError.setVisibility(View.GONE);
        newPasswordAgainError.setText(Strings.getString(R.string.TR_LAS_CONTRASENAS_NO_COINCIDEN));

        // Iconos show / hide password
        showOldPasswordIcon = (ImageView)findViewById(R.id.icon_show_old_password);
        showNewPasswordIcon = (ImageView)findViewById(R.id.icon_show_new_password);
        showRepeatPasswordIcon= (ImageView)findViewById(R.id.icon_show_new_password_again);


        ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", showOldPasswordIcon, R.drawable.eye_on);
        ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", showNewPasswordIcon, R.drawable.eye_on);
        ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", showRepeatPasswordIcon, R.drawable.eye_on);

        showOldPasswordIcon.setOnClickListener(new LoginPasswordToggleListener(this));
        showNewPasswordIcon.setOnClickListener(new NewPasswordToggleListener(this));
        showRepeatPasswordIcon.setOnClickListener(new ConfirmPasswordToggleListener(this));

        if(showNicknameField) {
            // Si no tiene alias mostramos el campo para introducirlo
            this.nicknameInput = (EditText)this.findViewById(R.id.edit_welcome_nickname);
            this.nicknameInput.setHintTextColor(DrawableFactory.withAlphaValue(darkColor, 100));
            this.nicknameInput.setHint(Strings.getString(R.string.TR_ALIAS_USUARIO));
            DrawableFactory.applyFocusTint(this.nicknameInput, darkColor, darkColor);
            // Recuperamos el alias de usuario de la session si tiene uno guardado
            if(!StringUtils.isBlank(SessionManager.getInstance().getCurrentUser().getNickname())) {
                this.nicknameInput.setText(SessionManager.getInstance().getCurrentUser().getNickname());
            }
            this.nicknameInput.setVisibility(View.VISIBLE);
            this.nicknameInput.addTextChangedListener(fw);
            this.nicknameInput.setOnEditorActionListener(oeal);
        }
        this.acceptButton = (Button)findViewById(R.id.btn_welcome_accept);
        this.acceptButton.setBackground(DrawableFactory.createStrokedSelector(color.getColorInt(), 10, 300));
        this.acceptButton.setTextColor(color.getSeventhColorInt());
        this.acceptButton.setTypeface(TypefaceProvider.getInstance().medium);
        this.acceptButton.setText(Strings.getString(R.string.TR_GUARDAR));
        this.acceptButton.setOnClickListener(new WelcomeSubmitListener(this));

        // Elementos de Cambiar contraseña

        // Con login de Google ocultamos el cambio de contraseña
        findViewById(R.id.layout_change_password).setVisibility(QuizSettings.hasGoogleLogin()?View.GONE:View.VISIBLE);


    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the back key never leaves this screen. In profile mode the
        // close icon gives a way out.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and grant results reach the delegate; the permission names are not
        // passed on.
        activityResultDelegate.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public final void onSuccess(ServiceResult result, String response) {
        try {
            // An exception from the base handler is printed and ignored, so one of the runnables
            // below is still posted.
            super.onSuccess(result, response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Order matters: service unavailability is checked before a version error. Only a result
        // with neither flag reaches WelcomeUpdateRunnable, together with the raw response.
        if(result.serviceUnavailable) {
            handler.post(new MaintenanceRunnable(this));
        } else if(result.versionError) {
            handler.post(new VersionErrorRunnable(this, result));
        }else {
            handler.post(new WelcomeUpdateRunnable(this, result, response));
        }
    }

    /**
     * Static helper acting on the given activity. It changes currentUser in place and then
     * serialises it, so every field copy must happen before sendUser.
     */
    public static void saveProfile(WelcomeActivity welcomeActivity, UserWorld currentUser, String avatarPathToSend,  String avatarUrl) {
        KeyboardUtils.hideKeyboard(welcomeActivity);
        welcomeActivity.showProgressDialog(Strings.getString(R.string.TR_TITULO_ALERTA_INFORMACION), Strings.getString(R.string.TR_ENVIANDO_INFORMACION));

        ApiRequest request = new ApiRequest(18, false);

        // A non-blank avatar address (a world avatar chosen) goes into the icon; the nickname
        // field, when shown, goes into the alias.
        if(!StringUtils.isBlank(avatarUrl)) {
            currentUser.setIcon(avatarUrl);
        }

        if(welcomeActivity.nicknameInput != null && !StringUtils.isBlank(welcomeActivity.nicknameInput.getText().toString())) {
            currentUser.setAlias(welcomeActivity.nicknameInput.getText().toString());
        }

        // A blank new-password field leaves the user's stored password value as it was.
        if(!StringUtils.isBlank(welcomeActivity.newPasswordInput.getText().toString())){
            String password = welcomeActivity.newPasswordInput.getText().toString();
            currentUser.values.put(currentUser.schema.password, password);
        }

        request.sendUser(currentUser);

        // An avatar file, if there is one, goes into the same request as a body part named
        // "image", after the user data.
        if(!StringUtils.isBlank(avatarPathToSend) && !StringUtils.isBlank(avatarPathToSend)) {
            request.addBody(avatarPathToSend, "image");
        }

        // The request and the parser use the same code, 18. The activity is passed as the
        // callback, so the onError override closes the progress dialog opened above.
        welcomeActivity.executeRequest(request, new ResponseParser2(18), welcomeActivity);
    }

    /**
     * Checks run in order, and the first failed check's message is returned; a password that
     * passes every check gets the fixed valid text. For example, "abc" fails the uppercase test
     * first, while "Abcdef1!" passes all five tests at exactly 8 characters and returns "Password
     * is valid." A null password throws.
     */
    public static String validatePassword(String password) {
        // Check for at least one uppercase letter
        if (!password.matches(".*[A-Z].*")) {
            return "Password must contain at least one uppercase letter.";
        }

        // Check for at least one lowercase letter
        if (!password.matches(".*[a-z].*")) {
            return "Password must contain at least one lowercase letter.";
        }

        // Check for at least one digit
        if (!password.matches(".*[0-9].*")) {
            return "Password must contain at least one digit.";
        }

        // Check for at least one special character
        if (!password.matches(".*['\"#?!@_=$%^&*-\\.:].*")) {
            return "Password must contain at least one special character ('\"#?!@_=$%^&*-\\.:).";
        }

        // Check for minimum length
        if (password.length() < 8) {
            return "Password must be at least 8 characters long.";
        }

        return "Password is valid.";
    }
}
