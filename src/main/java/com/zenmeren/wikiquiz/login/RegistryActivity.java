/*
 * Drives a sign-in and sign-up screen. onCreate styles the controls from the ColorEntity colour
 * scheme and the appSettings flags, picks an image slideshow or a video for the background, and
 * wires the buttons to listener objects. Credential, Google and registration requests all go
 * through executeRequest with this activity as the Callback. Every answer therefore comes back to
 * onSuccess or onError, which dispatch on the request name. Shared state links the calls: submit
 * stores userName and userPassword, which the success path later hashes into the session, and
 * retryCount, raised by a failed LOGIN, changes how the password is hashed.
 */
package com.zenmeren.wikiquiz.login;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.l_2;
import androidx.camera.core.r_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.network.request.ApiRequest;
import app.app.TranslatedApplication;
import app.network.parsers.PopularSearchTask;
import app.network.parsers.ResponseParser;
import app.ui3.BaseActivity;
import app.json.Callback;
import app.util.ByteEncoder;
import app.util.BitmapLoader;
import text.StringUtils;
import crypto.HashUtils;
import app.challenges.SelectCountryDialog;
import app.login.handlers.ClearDataAndFinishListener;
import app.login.handlers.ForgotPasswordListener;
import app.login.handlers.LoginSubmitListener;
import app.login.handlers.PasswordVisibilityToggleListener;
import app.login.handlers.RegisterButtonListener;
import app.login.handlers.RegistryResultTask;
import app.login.handlers.RestartAppFromFormTask;
import app.login.handlers.RestartAppFromRegistryTask;
import loader.ImageLoadService;
import app.comments.ActionClickListener;
import logging.Logger2;
import app.model.ColorEntity;
import app.model.ExtraRecord;
import app.model.ItemBase;
import app.model.QuizSettings;
import app.model.ThemeBackgroundEntity;
import app.model.ThemeBackgroundImageTable;
import app.model.Achievement;
import app.model.UserWorld;
import app.model.EmptyTab;
import app.model.AppSettings;
import app.data.result.ServiceRequest;
import app.data.result.ServiceResult;
import app.parse.JsonParser;
import app.api.parsers.DocumentRequest;
import session.LoginResult;
import api.SettingsResponse;
import app.analytics.LocalStore;
import app.async2.ResetDialogRunnable;
import app.async2.SearchTask;
import app.ui.DrawableFactory;
import app.ui.ImageLoader2;
import app.ui.IntentNavigator;
import app.ui.SessionManager;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.model.ColorParser;
import video.VideoBackground;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.custom.TextureVideoView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.common.SignInButton;
import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.security.SecureRandom;
import app.util2.ScoreFormatter;

/**
 * Acts as the RegistryDialog callback through submit and as the network Callback through onSuccess
 * and onError; the country dialog calls back into onDone.
 */
public class RegistryActivity extends BaseActivity implements RegistryDialog.RegistryCallback, Callback {

    public boolean isActive = false;
    /**
     * Colour scheme read once in onCreate; most styling branches read raw hex strings from its
     * values map and put "#" in front before parsing.
     */
    public ColorEntity config;
    /**
     * Created in onCreate on the main thread, so tasks posted from onSuccess run there in the
     * order they were posted.
     */
    public Handler handler;
    /**
     * Dismissed and cleared by the success path before a login result is processed.
     */
    public RegistryDialog loadingDialog;
    /**
     * Raised by sendInformation when its request is sent.
     */
    public boolean isSubmitting;

    /**
     * Receives either the background image list or a video path in onCreate; onPause and onResume
     * reach into its video view.
     */
    public VideoBackground videoBackground;

    public EditText usernameField;
    public EditText passwordField;
    public ImageView userIcon;
    public ImageView passwordIcon;
    public ImageView showPasswordIcon;
    /**
     * When set, a theme answer opens the menu right after the theme and settings are saved.
     */
    public boolean finishOnLogin;
    /** Set once the world's theme has arrived. */
    public boolean themeLoaded;

    /**
     * Passed to RestartAppFromFormTask when the theme answer asks for the preferred language.
     */
    public static final int NONE = 0;

    /**
     * Filled by submit from the registering user; when neither value is empty, the success path
     * uses them to save a password session instead of a token one.
     */
    public String userName;
    public String userPassword;
    /**
     * Counts LOGIN failures: in the LOGIN error path the first failure sets it to 1 and the second
     * resets it to 0. While it is 0, ColorParser.hashPassword gets true as its second argument;
     * while it is 1, it gets false.
     */
    public int retryCount;
    public SelectCountryDialog countryDialog;
    /**
     * Key chosen in the country dialog; set by onDone.
     */
    public String selectedCountry;
    /**
     * Selects what submit does; the value 1 sends a registration.
     */
    public int pendingAction;

    @Override
    public final int getLayoutResId() {
        // Layout inflated for this screen; every findViewById call in onCreate depends on the ids
        // it defines.
        return R.layout.activity_registry;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //No permitir hacer capturas de pantallas
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        handler = new Handler();

        // Without a colour scheme none of the styling below can run, so the screen shows a finish
        // dialog with an error message and returns before any view is touched.
        config = ColorEntity.findInstance();
        if (config == null) {
            showFinishDialog(this, Strings.getString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            return;
        }

        // Wipes the local store, then also removes the icons version key and the cached "ICONS"
        // response before the icon check below runs.
        LocalStore.getInstance().clearAllData();
        LocalStore.getInstance().setLong(null, "KEY_ICONS_VERSION");
        LocalStore.getInstance().removeResponse("ICONS");
        long timestamp = QuizSettings.getInstance().getIconsTimestamp();
        String worldToken = SessionManager.getInstance().getWorldToken();

        // Called with the icons timestamp and the world token read just above.
        updateIconsIfNeeded(timestamp, worldToken); // quiza aquí no hace falta hacerlo, lo mismo no tenemos ni el fichero de config aún con los iconos definidos.. no se

        // Gray unless the color scheme defines its own color
        int defaultColor;
        // defaultColor feeds the button selectors and the plain background colour whenever the
        // scheme has no specific colour.
        if (config != null && !StringUtils.isNullOrBlank(config.getColorCode())) {
            defaultColor = config.getColorInt();
        } else {
            defaultColor = Color.GRAY;
        }

        View background = findViewById(android.R.id.content);
        ImageView worldLogo = findViewById(R.id.img_registry_world_icon);
        ViewGroup registerButton = findViewById(R.id.btn_registry_account);
        TextView newAccountTitle = findViewById(R.id.btn_registry_account_title);
        TextView loginTitle = findViewById(R.id.tv_registry_login);
        usernameField = findViewById(R.id.edittext_registry_login_username);
        showPasswordIcon = findViewById(R.id.img_registry_show_password);
        passwordField = findViewById(R.id.edittext_registry_password);
        userIcon = findViewById(R.id.login_user_icon);
        passwordIcon = findViewById(R.id.login_password_icon);
        Button loginButton = findViewById(R.id.btn_login);

        // Must run after userIcon, passwordIcon and showPasswordIcon are looked up above, because
        // it loads images into those fields.
        loadIcons();
        TextView forgotPassword = findViewById(R.id.tv_login_remember_password);
        View backView = findViewById(R.id.view_back);

        // The logo is loaded only when the scheme has a non-empty logo URL; otherwise the layout's
        // own image stays.
        if (!StringUtils.isNullOrEmpty((String) config.values.get(config.columns.logo))) {
            ImageLoadService imageLoader = ((WikiQuizApplication) TranslatedApplication.instance).imageLoader;
            imageLoader.displayImage((String) config.values.get(config.columns.logo), worldLogo, null, null);
        }

        // The account-creation button and the "already have an account" title appear only when
        // appSettings is non-null and both getIsReadOnly and getIsSelected return Boolean true; a
        // null from either getter counts as false.
        ItemBase item = appSettings;
        if (item != null && item.getIsReadOnly() != null && item.getIsReadOnly() && item.getIsSelected() != null && item.getIsSelected()) {

            // Stroked selector, built with 10 and 300, from the scheme's button colour, or from
            // defaultColor when that entry is blank.
            Drawable bg =
                    !StringUtils.isNullOrBlank((String) config.values.get(config.columns.loginButtonBgColor)) ?
                            DrawableFactory.createStrokedSelector(ColorParser.parseColor("#" + (String) config.values.get(config.columns.loginButtonBgColor)), 10, 300)
                            : DrawableFactory.createStrokedSelector(defaultColor, 10, 300);

            registerButton.setBackground(bg);

            registerButton.setOnClickListener(new RegisterButtonListener(this));
            newAccountTitle.setTypeface(TypefaceProvider.getInstance().regular);
            newAccountTitle.setText(Strings.getString(R.string.TR_CREAR_CUENTA));

            // The text colour falls back to the scheme's first colour when no button text colour
            // is set.
            if (!StringUtils.isNullOrBlank((String) config.values.get(config.columns.loginButtonTextColor))) {
                newAccountTitle.setTextColor(ColorParser.parseColor("#" + (String) config.values.get(config.columns.loginButtonTextColor)));
            } else {
                newAccountTitle.setTextColor(config.getFirstColorInt());
            }

            registerButton.setVisibility(View.VISIBLE);
        } else {
            registerButton.setVisibility(View.GONE);
        }

        // Same condition as above; when both sign-up controls are shown, the top and bottom
        // guidelines are set to 0.6 and 0.9 of the layout.
        if (item != null && item.getIsReadOnly() != null && item.getIsReadOnly() && item.getIsSelected() != null && item.getIsSelected()) {
            loginTitle.setTypeface(TypefaceProvider.getInstance().regular);
            loginTitle.setText(Strings.getString(R.string.TR_YA_TENGO_CUENTA));

            if (!StringUtils.isNullOrBlank((String) config.values.get(config.columns.loginTextColor))) {
                ColorStateList tintColors = DrawableFactory.createEnabledTint(ColorParser.parseColor("#" + (String) config.values.get(config.columns.loginTextColor)));
                loginTitle.setTextColor(tintColors);
            } else {
                ColorStateList tintColors = DrawableFactory.createEnabledTint(Color.WHITE);
                loginTitle.setTextColor(tintColors);
            }

            Guideline bottomGuide = findViewById(R.id.bottom_guideline);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) bottomGuide.getLayoutParams();
            lp.guidePercent = 0.9f;
            bottomGuide.setLayoutParams(lp);

            Guideline topGuide = findViewById(R.id.top_guideline);
            ConstraintLayout.LayoutParams lpTop = (ConstraintLayout.LayoutParams) topGuide.getLayoutParams();
            lpTop.guidePercent = 0.6f;
            topGuide.setLayoutParams(lpTop);
        } else {
            loginTitle.setVisibility(View.GONE);
        }

        // On tablets the left and right guidelines are set to 0.15 and 0.85.
        if (getResources().getBoolean(R.bool.isTablet)) {
            Guideline leftTabletGuide = findViewById(R.id.tablet_left_guideline);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) leftTabletGuide.getLayoutParams();
            lp.guidePercent = 0.15f;
            leftTabletGuide.setLayoutParams(lp);

            Guideline rightTabletGuide = findViewById(R.id.tablet_right_guideline);
            ConstraintLayout.LayoutParams lpR = (ConstraintLayout.LayoutParams) rightTabletGuide.getLayoutParams();
            lpR.guidePercent = 0.85f;
            rightTabletGuide.setLayoutParams(lpR);
        }

        // Both fields get white text, a hint upper-cased from the translated string, and hint
        // colour white at alpha 120 out of 255.
        usernameField.setTypeface(TypefaceProvider.getInstance().regular);
        DrawableFactory.applyFocusTint(usernameField, Color.WHITE, getResources().getColor(R.color.colorTextFormHint));
        usernameField.setHint(Strings.getString(R.string.TR_USUARIO).toUpperCase());
        usernameField.setTextColor(Color.WHITE);
        usernameField.setHintTextColor(DrawableFactory.withAlphaValue(Color.WHITE, 120));

        // PasswordVisibilityToggleListener is given this activity and handles taps on the eye
        // icon.
        showPasswordIcon.setOnClickListener(new PasswordVisibilityToggleListener(this));

        passwordField.setTypeface(TypefaceProvider.getInstance().regular);
        DrawableFactory.applyFocusTint(passwordField, Color.WHITE, getResources().getColor(R.color.colorTextFormHint));
        passwordField.setHint(Strings.getString(R.string.TR_CONTRASENA).toUpperCase());
        passwordField.setTextColor(Color.WHITE);
        passwordField.setHintTextColor(DrawableFactory.withAlphaValue(Color.WHITE, 120));

        loginButton.setTypeface(TypefaceProvider.getInstance().regular);
        loginButton.setText(Strings.getString(R.string.TR_LOGIN));
        // config is non-null here, because onCreate returned earlier otherwise; the login button
        // uses the same colour choice as the register button.
        if (config != null) {
            Drawable bg = !StringUtils.isNullOrBlank((String) config.values.get(config.columns.loginButtonBgColor)) ?
                    DrawableFactory.createStrokedSelector(ColorParser.parseColor("#" + (String) config.values.get(config.columns.loginButtonBgColor)), 10, 300)
                    : DrawableFactory.createStrokedSelector(defaultColor, 10, 300);

            loginButton.setBackground(bg);
            if (!StringUtils.isNullOrBlank((String) config.values.get(config.columns.loginButtonTextColor))) {
                loginButton.setTextColor(ColorParser.parseColor("#" + (String) config.values.get(config.columns.loginButtonTextColor)));
            } else {
                loginButton.setTextColor(config.getFirstColorInt());
            }
        }
        loginButton.setOnClickListener(new LoginSubmitListener(this));

        forgotPassword.setTypeface(TypefaceProvider.getInstance().regular);
        forgotPassword.setText(Strings.getString(R.string.TR_OLVIDE_MI_CONTRASENA));
        // Unlike the login title, this fallback is a plain white colour rather than a tint list.
        if (!StringUtils.isNullOrBlank((String) config.values.get(config.columns.loginTextColor))) {
            ColorStateList tintColors = DrawableFactory.createEnabledTint(ColorParser.parseColor("#" + (String) config.values.get(config.columns.loginTextColor)));
            forgotPassword.setTextColor(tintColors);
        } else {
            forgotPassword.setTextColor(Color.WHITE);
        }
        forgotPassword.setOnClickListener(new ForgotPasswordListener(this));

        // Built on the content view, the same view whose background colour is set next.
        videoBackground = new VideoBackground(background);

        // Define un color por defecto para el fondo.
        background.setBackgroundColor(defaultColor);

        // The slideshow branch needs a theme whose imageBackground flag is true; otherwise, if a
        // theme is present, it supplies a video path instead.
        if (config.getWorld() != null &&
                (Boolean) config.getWorld().values.get(config.getWorld().columns.imageBackground)) {

            // Si esta activada la imagen de fondo
            ThemeBackgroundEntity scheme = config.getWorld();
            ArrayList<String> images = new ArrayList<>();
            // Cached relation list on the theme; null means the image rows have not been read yet
            // for this theme.
            ArrayList<ExtraRecord> relationList = (ArrayList<ExtraRecord>) scheme.getRelationList(scheme.columns.backgroundImagesLink);

            // Not cached yet: load the background images from the database
            if (relationList == null) {
                // A theme with no id has no rows to read and gets an empty list.
                if (scheme.getId() != null) {
                    // Change tracking is switched off while the loaded list is attached with
                    // setRelation, and then restored to its prior value.
                    boolean trackChanges = scheme.transactional;
                    scheme.transactional = false;
                    ThemeBackgroundImageTable table = Achievement.instance;
                    Long themeId = scheme.getId();
                    ArrayList<ExtraRecord> loaded = new ArrayList<>();
                    // Reads the theme's image rows whose status column is not "D", ordered by the
                    // table's order clause; the theme id is passed as a bound argument, while the
                    // table and column names are formatted into the text.
                    Cursor cursor = table.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", table.tableName,
                            table.themeBackgroundIdColumn.name, table.statusColumn.name, "D", table.orderClause()), new String[]{themeId.toString()});
                    try {
                        while (cursor.moveToNext()) {
                            ExtraRecord record = null;
                            // A row without a key adds a null entry, so the list keeps one slot
                            // per cursor row.
                            if (table.hasKey(cursor, null)) {
                                record = new ExtraRecord();
                                table.readColumns(record, cursor, null);
                            }
                            loaded.add(record);
                        }
                    } catch (Exception e) {
                        loaded = null;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    relationList = loaded;
                    // Caches the list on the theme, so a later pass with the same theme object
                    // skips the query.
                    scheme.setRelation(scheme.columns.backgroundImagesLink, relationList);
                    scheme.transactional = trackChanges;
                } else {
                    relationList = new ArrayList<>();
                }
            }

            // Each record contributes the value in its imageColumn, so images keeps the row order.
            for (ExtraRecord image : relationList) {
                images.add((String) image.values.get(image.schema.imageColumn));
            }

            // With no images, the background keeps only the default colour set above.
            if (images.size() > 0) {
                videoBackground.setImages(images);
            }

        } else {
            // Without the image flag, the theme's video column is used as the video path.
            if (config.getWorld() != null) {
                ThemeBackgroundEntity world = config.getWorld();
                videoBackground.setVideoPath((String) world.values.get(world.columns.video));
            }
        }


        View tintView = findViewById(R.id.bg_tint);

        // With both a login background colour and an alpha, the tint overlay gets that colour at
        // that alpha fraction; with only the colour, the overlay is opaque. Either way the content
        // background turns transparent; with no colour, the defaultColor background set above
        // stays.
        if (!StringUtils.isNullOrBlank((String) config.values.get(config.columns.loginBgColor)) &&
                (Float) config.values.get(config.columns.loginBgAlpha) != null) {
            int tintColor = ColorParser.parseColor("#" + (String) config.values.get(config.columns.loginBgColor));
            tintView.setBackgroundColor(DrawableFactory.withAlphaFraction(tintColor, (Float) config.values.get(config.columns.loginBgAlpha)));
            background.setBackgroundColor(Color.TRANSPARENT);
        } else if (!StringUtils.isNullOrBlank((String) config.values.get(config.columns.loginBgColor))) {
            tintView.setBackgroundColor(ColorParser.parseColor("#" + (String) config.values.get(config.columns.loginBgColor)));
            background.setBackgroundColor(Color.TRANSPARENT);
        }


        // The back view is hidden when the application already holds a world token and shown when
        // that token is null or empty.
        backView.setOnClickListener(new ClearDataAndFinishListener(this));

        if (!StringUtils.isNullOrEmpty(((WikiQuizApplication) TranslatedApplication.instance).worldToken)) {
            backView.setVisibility(View.GONE);
        } else {
            backView.setVisibility(View.VISIBLE);
        }

        SignInButton googleLoginBton = findViewById(R.id.sign_in_button);
        View registryButtonsLayout = findViewById(R.id.layout_registry_buttons);

        // With Google login enabled, the Google button is shown; otherwise the registry buttons
        // and the forgotten-password link are shown instead.
        if (QuizSettings.hasGoogleLogin()) {
            googleLoginBton.setVisibility(View.VISIBLE);
            registryButtonsLayout.setVisibility(View.GONE);
            forgotPassword.setVisibility(View.GONE);
        } else {
            googleLoginBton.setVisibility(View.GONE);
            registryButtonsLayout.setVisibility(View.VISIBLE);
            forgotPassword.setVisibility(View.VISIBLE);
        }

        // ActionClickListener is built with 14 and this activity.
        googleLoginBton.setOnClickListener(new ActionClickListener(14, this));

        // A "countries" map in the launching intent opens the country picker at once, with this
        // activity as its callback, so the choice reaches onDone.
        Bundle bundle = getIntent().getExtras();
        HashMap<String, String> countries = (HashMap) bundle.get("countries");
        if (countries != null) {
            countryDialog = new SelectCountryDialog(this, countries);
            countryDialog.callback = this;
            countryDialog.show();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The player is released only while it is playing; a paused or stopped player is left in
        // place. The reference is nulled after release so the released player is not reused.
        if (videoBackground != null) {
            TextureVideoView videoView = videoBackground.videoView;
            if (videoView != null) {
                MediaPlayer mediaPlayer = videoView.mediaPlayer;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    videoView.mediaPlayer.release();
                    videoView.mediaPlayer = null;
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Copies the stored URL back onto the video view after resume; both the view and the URL
        // must be non-null.
        if (videoBackground != null && videoBackground.videoView != null && videoBackground.videoUrl != null) {
            videoBackground.videoView.videoUrl = videoBackground.videoUrl;
        }
    }

    @Override
    public final void onDone() {
        // The spinner position indexes a list of the map's keys in iteration order, so the spinner
        // must list countries in that same order. The dialog stays open when the chosen key is
        // null or blank.
        ArrayList<String> countries = new ArrayList<>(countryDialog.countries.keySet());
        selectedCountry = countries.get(countryDialog.countrySpinner.getSelectedItemPosition());
        if (!StringUtils.isNullOrBlank(selectedCountry)) {
            countryDialog.dismiss();
        }
    }

    /**
     * Shows a progress dialog, builds an X-WSSE header and sends the request through
     * PopularSearchTask; the answer comes back to onSuccess or onError on this activity.
     */
    public final void loginWithCredentials(String user, String pass) {
        showProgressDialog(Strings.getString(R.string.TR_TITULO_ALERTA_INFORMACION),
                Strings.getString(R.string.TR_AUTENTIFICANDO_USUARIO));

        ServiceRequest request = new PopularSearchTask(this);
        // The second argument is true only before any LOGIN failure; after one failure retryCount
        // is 1 and the password is hashed with false.
        String hashedPassword = ColorParser.hashPassword(pass, retryCount == 0);
        // A fresh random long is turned into text and hashed, so each request carries a new nonce.
        String nonce = HashUtils.hash(Long.toString(new SecureRandom().nextLong()));
        // Seconds since the epoch: for example, 1700000000123 ms gives "1700000000".
        String created = Long.toString(System.currentTimeMillis() / 1000L);
        // The X-WSSE UsernameToken digest is Base64 of ScoreFormatter.digest applied to nonce + created +
        // hashedPassword, in that order. The server must rebuild the same concatenation, so the
        // order and the exact strings cannot change on one side alone. The nonce is sent
        // Base64-encoded, and created is sent in plain text.
        String header = String.format("UsernameToken Username=\"%s\", PasswordDigest=\"%s\", Nonce=\"%s\", Created=\"%s\"",
                user, ByteEncoder.encode(ScoreFormatter.digest(nonce + created + hashedPassword).getBytes()), ByteEncoder.encode(nonce.getBytes()), created);
        request.headers.put("X-WSSE", header);
        // ResponseParser(8) parses the answer; the Google login and the registration use the same
        // parser.
        executeRequest(request, new ResponseParser(8), RegistryActivity.this);
    }

    /**
     * A null account sends nothing and shows no dialog.
     */
    public final void loginWithGoogle(GoogleSignInAccount account) {
        if (account != null) {
            showProgressDialog(Strings.getString(R.string.TR_TITULO_ALERTA_INFORMACION),
                    Strings.getString(R.string.TR_AUTENTIFICANDO_USUARIO));

            // DocumentRequest is built from the account's t value with 10 and 0.
            ServiceRequest request = new DocumentRequest(account.t, 10, 0);
            executeRequest(request, new ResponseParser(8), RegistryActivity.this);
        }
    }

    /** Asks for the world's theme (colours and settings), answered under "GET_THEME". */
    public final void requestTheme() {
        executeRequest(new ApiRequest(SessionManager.getWorldToken(), 9, 0), new JsonParser(5), this);
    }

    /**
     * Each icon is loaded from the key named in the call, with a bundled drawable as the
     * placeholder.
     */
    public final void loadIcons() {
        ImageLoader2.loadImageWithPlaceholder("LOGIN_USER_ICON", userIcon, R.drawable.ic_account);
        ImageLoader2.loadImageWithPlaceholder("LOGIN_PASSWORD_ICON", passwordIcon, R.drawable.ic_password);
        ImageLoader2.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", showPasswordIcon, R.drawable.eye_on);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This screen checks for 7477 as the Google sign-in request code; other codes only reach
        // the superclass. On failure only the status code is logged, and no request is sent.
        if (requestCode == 7477) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                loginWithGoogle(task.getResult(ApiException.class));
            } catch (ApiException e) {
                Log.d("RegistryActivity_", "signInResult:failed code=" + e.getStatusCode());
            }
        }
    }

    @Override
    public final void onSuccess(ServiceResult result, String requestName) {
        // Posted before any branch, so it runs for every answer, successful or not.
        runOnUiThread(new androidx.activity.e(8, this));

        // The checks run in order: service unavailable, then version error, then success or
        // failure, so a result flagged both ways is treated as unavailable.
        if (result.serviceUnavailable) {
            handler.post(new RegistryResultTask(this, 0));
        } else if (result.versionError) {
            handler.post(new SearchTask(this, 7, result));
        } else {
            if (result.success) {

                // CASO DE EXITO

                switch (requestName) {
                    // Marks the theme as loaded even when a restart task was posted, and still
                    // saves colours and settings after that.
                    case "GET_THEME": {
                        SettingsResponse rresult = (SettingsResponse) result;
                        themeLoaded = true;

                        if (rresult.preferredLanguage) {
                            handler.post(new RestartAppFromFormTask(NONE));
                        }

                        ColorEntity colors = ((SettingsResponse) result).theme;
                        // The theme path and the login path both give their ColorEntity the id
                        // Long.MAX_VALUE and call markPersisted before save.
                        colors.setId(Long.MAX_VALUE);
                        colors.markPersisted();
                        colors.save();

                        QuizSettings appSettings = ((SettingsResponse) result).worldSettings;

                        if (appSettings != null) {
                            appSettings.setId(Long.MAX_VALUE);
                            appSettings.markPersisted();
                            appSettings.save();

                            // The saved settings also replace appSettings, the field onCreate
                            // reads to decide on the sign-up controls.
                            this.appSettings = appSettings;
                        }

                        handler.post(new androidx.activity.k_2(14, this));

                        if (finishOnLogin)
                            IntentNavigator.openMenu(this);

                    } break;

                    case "INCREMENT_LOGIN": {
                        // Sets result code 1111; the activity is not finished here.
                        setResult(1111);
                    } break;

                    case "TRANSLATIONS":  {
                        // The menu opens on TRANSLATIONS in both the success branch and the error
                        // branch.
                        IntentNavigator.openMenu(this);
                    } break;

                    case "ICONS": {
                        handler.post(new androidx.activity.m_2(15, this));
                    } break;

                    // Any request name not listed above is handled as a login or registration
                    // answer, and its result is cast to LoginResult.
                    default: {
                        if (loadingDialog != null) {
                            loadingDialog.dialog.dismiss();
                            loadingDialog = null;
                        }

                        LoginResult loginResult = (LoginResult) result;
                        // A restart task is posted, yet the data below is still saved.
                        if (loginResult.restartApp) {
                            handler.post(new RestartAppFromRegistryTask());
                        }

                        ColorEntity colors = ((LoginResult) result).colors;
                        colors.setId(Long.MAX_VALUE);
                        colors.markPersisted();
                        colors.save();

                        UserWorld user = loginResult.user;
                        user.markPersisted();
                        user.save();

                        LocalStore.getInstance().setLong(user.getWorldId(), "KEY_USER_WORLD_ID");

                        LocalStore.getInstance().saveValue("KEY_LOGIN_USERNAME", user.getAlias());

                        user.getLevel().markPersisted();
                        user.getLevel().save();

                        QuizSettings appSettings = loginResult.settings;
                        appSettings.setId(Long.MAX_VALUE);
                        appSettings.markPersisted();
                        appSettings.save();

                        // ok becomes true only when a session was saved; it guards the language
                        // change and the post below.
                        boolean ok = false;

                        // When registration must be validated, RegistryResultTask tells the user so
                        // and no session starts. Otherwise the session is saved here, with either the
                        // typed credentials or a stored world access token.
                        if ((Boolean) appSettings.values.get(appSettings.schema.autoRegisterValidation)) {
                            handler.post(new RegistryResultTask(this, 1));
                        } else {
                            // The hash uses the same retryCount == 0 flag as loginWithCredentials,
                            // so for the same password and retry count the stored value matches
                            // what that method sends.
                            if (!StringUtils.isNullOrEmpty(userName) && !StringUtils.isNullOrEmpty(userPassword)) {
                                ok = SessionManager.getInstance()
                                        .saveSession(
                                                loginResult.user.getUserId(),
                                                loginResult.user.getAlias(),
                                                ColorParser.hashPassword(userPassword, retryCount == 0)
                                        );
                            } else {
                                // Look up the stored access for this world's token
                                AppSettings accessTable = AppSettings.instance;
                                // Uses the token from the settings just received to find the
                                // stored access row; rows with status "D" are skipped.
                                String token = appSettings.getToken();
                                ArrayList<EmptyTab> accessList = new ArrayList<>();
                                Cursor cursor = accessTable.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
                                        accessTable.tableName, accessTable.tokenColumn.name, accessTable.statusColumn.name, "D", accessTable.orderClause()),
                                        new String[]{token.toString()});
                                try {
                                    while (cursor.moveToNext()) {
                                        EmptyTab row = null;
                                        if (accessTable.hasKey(cursor, null)) {
                                            row = new EmptyTab();
                                            accessTable.readColumns(row, cursor, null);
                                        }
                                        accessList.add(row);
                                    }
                                } catch (Exception e) {
                                    accessList = null;
                                } finally {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                }
                                // Only the first row in the table's order is used; no row, or a
                                // failed read, means no session.
                                EmptyTab access = accessList != null && !accessList.isEmpty() ? accessList.get(0) : null;
                                if (access != null && SessionManager.getInstance().saveSessionWithAccess(
                                        loginResult.user.getUserId(),
                                        loginResult.user.getAlias(),
                                        (String) access.values.get(access.columns.accessToken)
                                )) {
                                    ok = true;
                                }
                            }

                            // On success the method returns here, skipping the error log, the
                            // session clearing and the dialog below.
                            if (ok) {

                                // The app takes the language of the user signed in.
                                String language = loginResult.user.getCountry();
                                ((WikiQuizApplication) TranslatedApplication.instance)
                                        .setLanguage(language);

                                // Posted with the saved settings, the user and 6.
                                handler.post(new androidx.camera.view.l_2(this, appSettings, user, 6));
                                return;
                            }

                            // Reached only when no session could be saved; session data is cleared
                            // before the error dialog is shown.
                            Logger2.logError("Fallo al realizar el login");
                            SessionManager.getInstance().clearAllData(this);
                            showOkDialog(this, Strings.getString(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                        }
                    } break;
                }
            } else {

                // CASO DE ERROR

                switch (requestName) {

                    case "INCREMENT_LOGIN": {
                        Logger2.logError("INCREMENT_LOGIN_ERROR");
                    } break;

                    // A failed LOGIN signs out of Google, drops the client and clears the two
                    // stored Google keys before counting the failure.
                    case "LOGIN": {
                        GoogleSignInClient googleSignInClient = WikiQuizApplication.accountManager;
                        if (googleSignInClient != null) {
                            googleSignInClient.signOut();
                            WikiQuizApplication.accountManager = null;
                            LocalStore.getInstance().saveValue("KEY_HAS_GOOGLE_LOGIN", Boolean.toString(false));
                            LocalStore.getInstance().saveValue("KEY_GOOGLE_CLIENT_ID", null);
                        }

                        // Example: the first failure takes retryCount from 0 to 1 and posts
                        // ResetDialogRunnable; the next failure takes it to 2, resets it to 0 and
                        // shows the server message or the generic one.
                        retryCount += 1;
                        if (retryCount == 1) {
                            handler.post(new ResetDialogRunnable(14, this));
                        } else {
                            retryCount = 0;
                            showOkDialog(this,
                                    !StringUtils.isNullOrEmpty(result.message) ?
                                            result.message : Strings.getString(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                        }
                    } break;

                    // Signs out of Google the same way as LOGIN but leaves retryCount unchanged.
                    case "REGISTRY": {
                        GoogleSignInClient googleSignInClient = WikiQuizApplication.accountManager;
                        if (googleSignInClient != null) {
                            googleSignInClient.signOut();
                            WikiQuizApplication.accountManager = null;
                            LocalStore.getInstance().saveValue("KEY_HAS_GOOGLE_LOGIN", Boolean.toString(false));
                            LocalStore.getInstance().saveValue("KEY_GOOGLE_CLIENT_ID", null);
                        }

                        String message = !StringUtils.isNullOrEmpty(result.message) ?
                                result.message : Strings.getString(R.string.TR_ERROR_REGISTRANDO_USUARIO);

                        // Two server codes map to translated messages; any other non-empty message
                        // is shown as sent, and an empty one gives the generic registration error.
                        if (!StringUtils.isNullOrEmpty(result.message)) {
                            switch (result.message) {
                                case "USERNAME_ALREADY_ON_USE": {
                                    message = Strings.getString(R.string.TR_USERNAME_ALREADY_ON_USE);
                                } break;
                                case "EMAIL_ALREADY_ON_USE": {
                                    message = Strings.getString(R.string.TR_EMAIL_ALREADY_ON_USE);
                                } break;
                            }
                        }

                        showOkDialog(this, message);
                    } break;

                    // A failed icon request is ignored, with no dialog.
                    case "ICONS": {
                    } break;

                    case "TRANSLATIONS": {
                        IntentNavigator.openMenu(this);
                    } break;

                    // Other failures show the server message, or the generic authentication error
                    // when that message is null or empty.
                    default: {
                        showOkDialog(this,
                                !StringUtils.isNullOrEmpty(result.message) ?
                                        result.message : Strings.getString(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                    } break;
                }
            }
        }
    }

    @Override
    public final void onError(l_2 errorResult) {
        // Hands the error to SearchTask with 6 on the UI thread; no request name is available
        // here.
        runOnUiThread(new SearchTask(this, 6, errorResult));
    }

    @Override
    public final void submit(UserWorld user, boolean isFacebookUser, boolean isGoogleUser, ArrayList<String> aliases,
            ArrayList<String> emails) {
        // Only pendingAction 1 does anything; any other value leaves the call without effect.
        switch (pendingAction) {
            case 1: {

                // Kept for the success path, which hashes userPassword into the session when both
                // values are non-empty.
                userName = user.getAlias();
                userPassword = user.getPassword();

                // resolveImagePath is called with null; a null or empty path means no image part.
                String localPath = BitmapLoader.resolveImagePath(null);

                showProgressDialog(Strings.getString(R.string.TR_TITULO_ALERTA_INFORMACION),
                        Strings.getString(R.string.TR_REGISTRANDO_USUARIO));

                // Registration request built from the user, the aliases and emails lists, and the
                // two provider flags.
                ApiRequest request = new ApiRequest(user, r_2.e(),
                        aliases, emails, isFacebookUser, isGoogleUser);

                // The image goes in a part named "image", and only when a path was found.
                if (!StringUtils.isNullOrEmpty(localPath) && !StringUtils.isNullOrEmpty(localPath))
                    request.addBody(localPath, "image");
                executeRequest(request, new ResponseParser(8), this);
            }   break;
        }

    }

    /**
     * Raises isSubmitting, shows a progress dialog and sends an ApiRequest with 9 and 0, parsed by
     * JsonParser(5), the same request codes and parser that requestTheme uses.
     */
    public final void sendInformation() {
        isSubmitting = true;
        showProgressDialog(Strings.getString(R.string.TR_TITULO_ALERTA_INFORMACION),
                Strings.getString(R.string.TR_ENVIANDO_INFORMACION));

        executeRequest(
                new ApiRequest(
                        r_2.e(), 9, 0
                ),
                new JsonParser(5),
                RegistryActivity.this
        );
    }
}
