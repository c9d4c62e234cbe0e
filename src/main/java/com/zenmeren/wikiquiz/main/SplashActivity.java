/*
 * Runs the startup decision chain. onCreate sends a version request and onSuccess branches on its
 * result; every path that goes on reaches continueStartup, directly or through runnables posted to
 * the main handler. When a session exists but no world settings are stored, continueStartup sends
 * a second request. Its LoginResult comes back through onSuccess to signedInAgain, which stores
 * the session's records and returns to continueStartup. The next screen depends on the session and
 * the world token, and the splash finishes once it has opened one.
 */
package com.zenmeren.wikiquiz.main;

import android.content.Intent;
import android.os.Bundle;

import app.analytics.LocalStore;
import app.app.TranslatedApplication;
import app.config.AppConfig;
import app.data.result.ServiceResult;
import app.model.QuizSettings;
import app.network.parsers.PopularSearchTask;
import app.network.parsers.ResponseParser;
import app.network.request.ApiRequest;
import app.notification.NotificationData;
import app.parse.JsonParser;
import app.profile.dialogs.ForceUpdateDialog;
import app.ui.IntentNavigator;
import app.ui.ScreenUtils;
import app.ui.SessionManager;
import app.ui3.BaseActivity;
import app.ui3.SplashMaintenanceRunnable;
import app.ui3.SplashStartRunnable;
import app.ui3.SplashVersionErrorRunnable;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.login.IntegratedLoginactivity;
import com.zenmeren.wikiquiz.login.RegistryActivity;

import java.util.HashMap;

import session.LoginResult;

import text.StringUtils;

/**
 * First screen after the launcher. It asks the service whether this version must be updated,
 * then continues to the menu (with the notification that opened it, if any) or to the login.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WikiQuizApplication app = (WikiQuizApplication) TranslatedApplication.instance;
        // The splash colour is set on the window before the request, so the screen is coloured
        // while it waits.
        getWindow().getDecorView().setBackgroundColor(app.splashColor);
        // Version check; its answer decides whether the start goes on (see onSuccess and onError).
        executeRequest(new ApiRequest(ScreenUtils.getDeviceInfo(this), app.getVersionName(), app.language),
                new JsonParser(3), this);
    }

    @Override
    public void onSuccess(ServiceResult result, String action) {
        // The checks run in this order, so a result marked unavailable shows maintenance even when
        // it also carries a version error; a null result falls through to the normal start.
        if (result != null && result.serviceUnavailable) {
            mainHandler.post(new SplashMaintenanceRunnable(this));
        } else if (result != null && result.versionError) {
            mainHandler.post(new SplashVersionErrorRunnable(this, result));
        } else if (result instanceof AppConfig && ((AppConfig) result).isFailed) {
            final AppConfig config = (AppConfig) result;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ForceUpdateDialog updateDialog = new ForceUpdateDialog(SplashActivity.this, config);
                    // Only an update that is not mandatory can be put off; the start then goes on.
                    updateDialog.dialog.setOnDismissListener(dialog -> continueStartup());
                    updateDialog.dialog.show();
                }
            });
        } else if (result instanceof LoginResult) {
            // A LoginResult answers the request that continueStartup sends when the world settings
            // are missing.
            final LoginResult login = (LoginResult) result;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    signedInAgain(login);
                }
            });
        } else {
            mainHandler.post(new SplashStartRunnable(this));
        }
    }

    /**
     * The answer to the login that the kept session signed: its theme, user, level and world are
     * stored as the world form stores them, and the start goes on; a refused login ends the session.
     */
    public final void signedInAgain(LoginResult login) {
        if (!login.success) {
            SessionManager.clearAllData(this);
            continueStartup();
            return;
        }
        // Colours and settings are saved under the fixed id Long.MAX_VALUE, so a repeated login
        // writes the same id each time.
        login.colors.setId(Long.MAX_VALUE);
        login.colors.save();
        login.colors.saveRelations();
        login.user.save();
        login.user.saveRelations();
        // The world id and the username also go into LocalStore, next to the saved rows.
        LocalStore.getInstance().setLong(login.user.getUserWorldId(), "KEY_USER_WORLD_ID");
        LocalStore.getInstance().saveValue("KEY_LOGIN_USERNAME", login.user.getUsername());
        login.user.getLevel().save();
        login.user.getLevel().saveRelations();
        login.settings.setId(Long.MAX_VALUE);
        login.settings.save();
        login.settings.saveRelations();
        // The world token is stored before the translation check, which is given the same token.
        LocalStore.getInstance().setWorldToken(login.settings.getWorldToken());
        // The chosen language's translations come as after the world form's login.
        if (!updateTranslationsIfNeeded(login.settings.getTranslationVersion(), login.settings.getWorldToken())) {
            continueStartup();
        }
    }

    /**
     * A failed version check does not hold the start back.
     */
    @Override
    public void onError(androidx.appcompat.widget.l_2 errorResult) {
        mainHandler.post(new SplashStartRunnable(this));
    }

    /**
     * Opens the menu for a logged-in user, passing on a notification that started this screen;
     * otherwise opens the login of the current world, or the world form when there is none.
     */
    public final void continueStartup() {
        // A call made after finish() has run does nothing, so only the first call opens a screen.
        if (isFinishing()) {
            return;
        }
        if (SessionManager.isLoggedIn() && QuizSettings.getInstance() == null) {
            // The session is kept but the tables are empty (a language change empties them and
            // starts the app again): the world and the user come back with the login that the
            // stored credentials sign, as after the world form, before the menu.
            executeRequest(new PopularSearchTask(this), new ResponseParser(8), this);
            return;
        }
        if (SessionManager.isLoggedIn()) {
            Intent intent = getIntent();
            // A notification is passed on only when its type extra is present; other notification
            // extras on their own are ignored.
            if (intent != null && intent.hasExtra("EXTRA_NOTIFICATION_TYPE")) {
                IntentNavigator.openMenuWithNotification(this, notificationFrom(intent));
            } else {
                IntentNavigator.openMenu(this);
            }
        } else if (StringUtils.isEmpty(SessionManager.getWorldToken())
                && StringUtils.isEmpty(((WikiQuizApplication) TranslatedApplication.instance).worldToken)) {
            IntentNavigator.openWorldForm(this);
        } else if (thirdPartyLogin()) {
            startActivity(new Intent(this, IntegratedLoginactivity.class));
        } else {
            // As from the world form: the app's own login, whose countries extra may be null.
            startActivity(new Intent(this, RegistryActivity.class).putExtra("countries", (HashMap<String, String>) null));
        }
        // Every branch that opens a screen also finishes the splash, so going back does not return
        // to it.
        finish();
    }

    /** The stored world's third-party authentication flag, which the world form also follows. */
    private static boolean thirdPartyLogin() {
        QuizSettings world = QuizSettings.getInstance();
        // No stored world counts as third-party login, while a missing or non-Boolean flag value
        // counts as the app's own login.
        return world == null || Boolean.TRUE.equals(world.values.get(world.schema.thirdPartyAuthentication));
    }

    /**
     * Reads back the extras that NotificationDispatcher put on the intent.
     */
    public static NotificationData notificationFrom(Intent intent) {
        NotificationData data = new NotificationData();
        data.type = intent.getStringExtra("EXTRA_NOTIFICATION_TYPE");
        // Each long or int extra falls back to the value NotificationData starts with, so a
        // missing extra keeps that default; missing string extras become null.
        data.notificationId = intent.getLongExtra("EXTRA_NOTIFICATION_ID", data.notificationId);
        data.worldId = intent.getIntExtra("EXTRA_NOTIFICATION_WI", data.worldId);
        data.documentId = intent.getLongExtra("EXTRA_DOCUMENT_ID", data.documentId);
        data.userWorldId = intent.getLongExtra("EXTRA_USER_WORLD_ID", data.userWorldId);
        data.genericTitle = intent.getStringExtra("EXTRA_NOTIFICATION_GENERIC_TITLE");
        data.genericMessage = intent.getStringExtra("EXTRA_NOTIFICATION_GENERIC_MESSAGE");
        data.levelId = intent.getLongExtra("EXTRA_NOTIFICATION_LEVEL_ID", data.levelId);
        data.achievementId = intent.getLongExtra("EXTRA_NOTIFICATION_ACHIEVEMENT", data.achievementId);
        data.gameId = intent.getLongExtra("EXTRA_NOTIFICATION_GAME_ID", data.gameId);
        data.questionId = intent.getLongExtra("EXTRA_NOTIFICATION_QUESTION_ID", data.questionId);
        data.oldComment = intent.getStringExtra("EXTRA_NOTIFICATION_OLD_COMMENT");
        data.reason = intent.getStringExtra("EXTRA_NOTIFICATION_REASON");
        data.comment = intent.getStringExtra("EXTRA_NOTIFICATION_COMMENT");
        data.documentName = intent.getStringExtra("EXTRA_NOTIFICATION_DOCUMENT_NAME");
        data.commentId = intent.getLongExtra("EXTRA_NOTIFICATION_CI", data.commentId);
        // These extras use unprefixed keys, which have to match the ones the sender put on the
        // intent.
        data.icon = intent.getStringExtra("icon");
        data.subType = intent.getStringExtra("sub_type");
        data.shortcutTabId = intent.getStringExtra("shortcut_tab_id");
        data.resource = intent.getStringExtra("resource");
        data.itemId = intent.getLongExtra("rI", data.itemId);
        return data;
    }
}
