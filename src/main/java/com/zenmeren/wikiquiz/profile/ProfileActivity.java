package com.zenmeren.wikiquiz.profile;

import app.smartlist.ActionCallback;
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
import app.ui.SessionManager;
import app.ui3.BaseActivity;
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
    /** Followers, points, ranking and posts. */
    public ProfileUserMainResponse imageOptions;
    /** Progress per page. */
    public ProgressResponse imageLoader;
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

    @Override
    public int getLayoutResId() {
        return R.layout.activity_profile;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = SessionManager.getCurrentUser();
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        userId = extras.getLong("USER_ID_PROFILE", SessionManager.getUserId());
        icon = extras.getString("icon");
        fullName = extras.getString("full_name");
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

        pagerAdapter = new ProfilePagerAdapter(this, userId);
        // The personal data page is only for the own profile.
        pagerAdapter.pageCount = own ? 2 : 1;
        viewPager.setAdapter(pagerAdapter);
        viewPager.registerOnPageChangeCallback(new ProfilePageChangeCallback(this));

        findViewById(R.id.activity_profile_close).setOnClickListener(new ProfileCloseListener(this));
        editProfileButton.setVisibility(own ? View.VISIBLE : View.GONE);
        editProfileButton.setOnClickListener(new ProfileShowPanelListener(this));
        cancelButton.setOnClickListener(new ProfileBackListener(this));
        languageText.setOnClickListener(new LanguagePickerListener(this));
        findViewById(R.id.activity_profile_change_password).setOnClickListener(new app.comments.ActionClickListener2(17, this));
        findViewById(R.id.activity_profile_change_email).setOnClickListener(new app.comments.ActionClickListener(16, this));
        aliasField.addTextChangedListener(new ProfileTextWatcher(this));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user.setAlias(aliasField.getText().toString().trim());
                updateProfile(user, "", avatarUrl, false);
            }
        });
        if (user != null) {
            bindUser(user);
        }
        editContainer.setVisibility(View.GONE);

        String token = SessionManager.getWorldToken();
        executeRequest(new api.ApiRequest(13, userId, token), new ResponseParser(11), this);
        executeRequest(new api.ApiRequest(14, userId, token), new ResponseParser(12), this);
        executeRequest(new api.ApiRequest(0), new ResponseParser(2), this);
    }

    /** Fills the edit panel with the user's data. */
    public final void bindUser(UserWorld user) {
        aliasField.setText(user.getAlias());
        enableEditFields();
    }

    /** Lets the user edit and send the form again. */
    public final void enableEditFields() {
        aliasField.setEnabled(true);
        saveButton.setEnabled(true);
        cancelButton.setEnabled(true);
        editProfileButton.setEnabled(true);
    }

    /** Sends the user's data, with the new avatar when one was picked. */
    public final void updateProfile(UserWorld user, String imageBase64, String avatarUrl, boolean languageChanged) {
        KeyboardUtils.hideKeyboard(this);
        api.request.ApiRequest request = new api.request.ApiRequest(18, languageChanged);
        request.sendUser(user);
        if (!StringUtils.isBlank(imageBase64)) {
            request.addBody(imageBase64, "image");
        }
        executeRequest(request, new ResponseParser2(18), this);
    }

    /** The documents lists that the profile hosts size themselves against the pager. */
    @Override
    public int getListHeight() {
        return viewPager.getHeight();
    }

    /** Sizes the pager to the page shown, which the pages ask for once they have laid out. */
    public final void updatePagerHeight() {
        viewPager.post(new app.documents.IndexedRunnable(viewPager.getCurrentItem(), 2, new ProfilePageChangeCallback(this)));
    }

    @Override
    public void onSuccess(ServiceResult result, String message) throws Exception {
        super.onSuccess(result, message);
        mainHandler.post(new ShowRunnable(this, result, message, 6));
    }
}
