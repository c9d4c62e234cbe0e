/*
 * Shows a user's profile in a pager and, when the viewed user is the signed-in one, an edit panel
 * for alias, avatar, language, email and password. onCreate reads the viewed user's id from the
 * extras, falling back to the session's id. It then decides whether this is the user's own
 * profile, which sets the page count and the edit button's visibility. Next it fills the panel and
 * sends four requests whose answers reach onSuccess, which reposts them through mainHandler. The
 * avatar chooser's answer lands in onActivityResult, which keeps either a file or an address in
 * avatarPathFile or avatarUrl until the save button passes it to updateProfile. The pager's height
 * follows its current page through ProfilePageChangeCallback, which updatePagerHeight posts.
 */
package com.zenmeren.wikiquiz.profile;

import app.smartlist.ActionCallback;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.io.File;

import api.ResponseParser;
import api.ResponseParser2;
import app.data.result.ServiceResult;
import app.model.UserWorld;
import app.obravex.listeners.ShowRunnable;
import app.profile.ProgressResponse;
import app.profile.dialogs.LanguagePickerListener;
import app.profile.dialogs.ProfileBackListener;
import app.profile.dialogs.ProfileCloseListener;
import app.profile.dialogs.ProfilePageChangeCallback;
import app.profile.dialogs.ProfileShowPanelListener;
import app.profile.dialogs.ProfileTextWatcher;
import app.profile.ui.ProfilePagerAdapter;
import app.analytics.LocalStore;
import app.ui.ImageLoader;
import app.ui.SessionManager;
import app.ui.Strings;
import app.ui3.BaseActivity;
import app.util.BitmapLoader;
import com.zenmeren.commons.widget.CircularImageView;
import keyboard.KeyboardUtils;
import profiledata.ProfileUserMainResponse;
import text.StringUtils;

import com.parfois.linky.R;

/**
 * A user's profile: the dashboard (points, ranking, performance) and, for the own profile, the
 * personal data with the panel to edit them, the language and the password.
 */
public class ProfileActivity extends BaseActivity implements ActionCallback {

    public static final int DEFAULT_INDEX = 0;

    /** The user whose profile is shown. */
    public long userId;
    /** The signed-in user. */
    public UserWorld user;
    /** Shown for another user until the profile arrives. */
    public String icon;
    public String fullName;
    /** The knowledge chart's address; empty until the chart token arrives. */
    public String pendingAvatar = "";
    /** Followers, points, ranking and time played. */
    public ProfileUserMainResponse imageOptions;
    /** Progress per page. */
    public ProgressResponse imageLoader;
    /**
     * After a chooser answer at most one of avatarPathFile and avatarUrl is set, because
     * onActivityResult clears the other; both stay null until an answer arrives.
     */
    public File avatarPathFile;
    public String avatarUrl;

    public ScrollView scrollView;
    public View editContainer;
    public ViewPager2 viewPager;
    public ProfilePagerAdapter pagerAdapter;
    public EditText aliasField;
    public View saveButton;
    public View cancelButton;
    public View editProfileButton;
    public TextView languageText;
    public TextView passwordSuccessText;
    /** The avatar on the edit panel: a tap opens the avatar chooser. */
    public CircularImageView avatarImage;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_profile;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = SessionManager.getCurrentUser();
        // An empty bundle stands in for missing extras, so the lookups below fall back to their
        // defaults: the session's user id for the id and null for both strings.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        userId = extras.getLong("USER_ID_PROFILE", SessionManager.getUserId());
        icon = extras.getString("icon");
        fullName = extras.getString("full_name");
        // The ids are compared through longValue() because getUserId returns a boxed value that
        // may be null. With no signed-in user, or one with no id, the profile counts as someone
        // else's. For example, if no USER_ID_PROFILE extra is given, userId equals the session's
        // id and own is true whenever the signed-in user has that same id.
        boolean own = user != null && user.getUserId() != null && user.getUserId().longValue() == userId;

        scrollView = (ScrollView) findViewById(R.id.activity_profile_scroll);
        editContainer = findViewById(R.id.activity_profile_edit_container);
        viewPager = (ViewPager2) findViewById(R.id.activity_profile_viewpager);
        aliasField = (EditText) findViewById(R.id.activity_profile_alias);
        saveButton = findViewById(R.id.activity_profile_save);
        cancelButton = findViewById(R.id.activity_profile_cancel);
        editProfileButton = findViewById(R.id.activity_profile_edit);
        languageText = (TextView) findViewById(R.id.activity_profile_language);
        passwordSuccessText = (TextView) findViewById(R.id.activity_profile_password_success);
        avatarImage = (CircularImageView) findViewById(R.id.activity_profile_avatar);

        pagerAdapter = new ProfilePagerAdapter(this, userId);
        // The personal data page is only for the own profile.
        pagerAdapter.pageCount = own ? 2 : 1;
        viewPager.setAdapter(pagerAdapter);
        viewPager.registerOnPageChangeCallback(new ProfilePageChangeCallback(this));

        findViewById(R.id.activity_profile_close).setOnClickListener(new ProfileCloseListener(this));
        editProfileButton.setVisibility(own ? View.VISIBLE : View.GONE);
        editProfileButton.setOnClickListener(new ProfileShowPanelListener(this));
        cancelButton.setOnClickListener(new ProfileBackListener(this));
        // The control names the app's language; a tap offers the world's ones.
        languageText.setText(Strings.getString(KeyboardUtils.createWorldLocale(0, LocalStore.getInstance().getLanguage()).nameKey));
        languageText.setOnClickListener(new LanguagePickerListener(this));
        findViewById(R.id.activity_profile_change_password).setOnClickListener(new app.comments.ActionClickListener2(17, this));
        findViewById(R.id.activity_profile_change_email).setOnClickListener(new app.comments.ActionClickListener(16, this));
        // The buttons' labels in the user's language (the world's texts replace these keys).
        int[] buttons = {R.id.activity_profile_edit, R.id.activity_profile_save, R.id.activity_profile_cancel,
                R.id.activity_profile_change_password, R.id.activity_profile_change_email, R.id.activity_profile_close};
        int[] labels = {R.string.TR_EDITAR, R.string.TR_GUARDAR, R.string.TR_CANCELAR, R.string.TR_CONTRASENA, R.string.TR_MAIL, R.string.TR_CERRAR};
        for (int i = 0; i < buttons.length; i++) {
            ((TextView) findViewById(buttons[i])).setText(Strings.getString(labels[i]));
        }
        aliasField.addTextChangedListener(new ProfileTextWatcher(this));
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1111 must match the request code that onActivityResult checks.
                startActivityForResult(new Intent(ProfileActivity.this, SelectAvatarImageActivity.class), 1111);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler reads user without a null check.
                user.setAlias(aliasField.getText().toString().trim());
                // With no file picked, an empty string goes through, which updateProfile treats as
                // blank and so sends no image. The language flag is always false from this button.
                updateProfile(user, avatarPathFile != null ? BitmapLoader.toBase64(avatarPathFile) : "", avatarUrl, false);
            }
        });
        if (user != null) {
            // bindUser also re-enables the panel's fields and buttons, through enableEditFields.
            bindUser(user);
        }
        // The panel starts hidden even for the own profile, after bindUser has already filled it.
        editContainer.setVisibility(View.GONE);

        String token = SessionManager.getWorldToken();
        // All four requests go out together for the viewed user with the world token, and each
        // names this activity as the callback. Their answers come back through onSuccess.
        executeRequest(new api.ApiRequest(13, userId, token), new ResponseParser(11), this);
        executeRequest(new api.ApiRequest(14, userId, token), new ResponseParser(12), this);
        executeRequest(new api.request.ApiRequest(token, userId, 13), new ResponseParser2(13), this);
        executeRequest(new api.ApiRequest(0), new ResponseParser(2), this);
    }

    /** Fills the edit panel with the user's data. */
    public final void bindUser(UserWorld user) {
        aliasField.setText(user.getAlias());
        ImageLoader.with(this).load(user.getAvatarPath()).asBitmap().into(avatarImage);
        enableEditFields();
    }

    /** Lets the user edit and send the form again. */
    public final void enableEditFields() {
        aliasField.setEnabled(true);
        saveButton.setEnabled(true);
        cancelButton.setEnabled(true);
        editProfileButton.setEnabled(true);
    }

    /**
     * The avatar chooser's answer (1111): a catalogue avatar's address or a picture's file, kept
     * for the next save and shown on the edit panel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser, another request code or null data leaves the previous choice
        // untouched.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK && data != null) {
            // If both extras are present, the file wins and the address is ignored.
            if (data.hasExtra("RESULT_AVATAR_PATH_FILE")) {
                avatarPathFile = new File(data.getStringExtra("RESULT_AVATAR_PATH_FILE"));
                avatarUrl = null;
                avatarImage.setImageBitmap(BitmapLoader.load(avatarPathFile.getPath()));
            } else if (data.hasExtra("RESULT_AVATAR_URL")) {
                avatarUrl = data.getStringExtra("RESULT_AVATAR_URL");
                avatarPathFile = null;
                ImageLoader.with(this).load(avatarUrl).asBitmap().into(avatarImage);
            }
        }
    }

    /** Sends the user's data, with the new avatar when one was picked. */
    public final void updateProfile(UserWorld user, String imageBase64, String avatarUrl, boolean languageChanged) {
        KeyboardUtils.hideKeyboard(this);
        // A blank address leaves the user's current icon as it is, so a file-only choice does not
        // clear the icon.
        if (!StringUtils.isBlank(avatarUrl)) {
            user.setIcon(avatarUrl);
        }
        // The request carries the language flag along with the user's data.
        api.request.ApiRequest request = new api.request.ApiRequest(18, languageChanged);
        request.sendUser(user);
        // The image goes in as a body part named "image" only when an encoding was actually
        // produced.
        if (!StringUtils.isBlank(imageBase64)) {
            request.addBody(imageBase64, "image");
        }
        executeRequest(request, new ResponseParser2(18), this);
    }

    /** The documents lists that the profile hosts size themselves against the pager. */
    @Override
    public int getListHeight() {
        // getHeight is 0 until the pager has been laid out, so lists that size themselves before
        // then get 0.
        return viewPager.getHeight();
    }

    /** Sizes the pager to the page shown, which the pages ask for once they have laid out. */
    public final void updatePagerHeight() {
        // Posting runs the callback after the current layout pass, with the index of the page
        // shown at the time of this call.
        viewPager.post(new app.documents.IndexedRunnable(viewPager.getCurrentItem(), 2, new ProfilePageChangeCallback(this)));
    }

    @Override
    public void onSuccess(ServiceResult result, String message) throws Exception {
        // The base class handles the result first, and the UI work is then queued on mainHandler
        // rather than run on the calling thread.
        super.onSuccess(result, message);
        mainHandler.post(new ShowRunnable(this, result, message, 6));
    }
}
