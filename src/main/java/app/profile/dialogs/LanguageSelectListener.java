/*
 * Applies a language picked from a list dialog on the profile screen. When the picked locale's
 * code differs from the stored language, it updates the label, the application's language field,
 * both preference stores and the current user. It then resets the version keys, closes the dialog
 * and sends the change through updateProfile, with the avatar image when a file was picked.
 * Otherwise it only closes the dialog.
 */
package app.profile.dialogs;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.profile.ProfileActivity;

import app.analytics.LocalStore;
import app.prefs.AppPreferences;
import app.ui.SessionManager;
import app.ui.Strings;
import app.app.TranslatedApplication;
import locales.LocaleRegistry;
import app.model.UserWorld;
import app.util.BitmapLoader;

public final class LanguageSelectListener implements DialogInterface.OnClickListener {
    public final ProfileActivity activity;

    public LanguageSelectListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which must be a valid index into LocaleRegistry.instance.locales. A null stored
        // language, or a pick equal to it, takes the else branch and only dismisses.
        if (LocalStore.getInstance().getLanguage() != null
                && !LocalStore.getInstance().getLanguage().equals(LocaleRegistry.instance.locales.get(which).code)) {
            LocaleRegistry options = LocaleRegistry.instance;
            this.activity.languageText.setText(Strings.getString(options.locales.get(which).nameKey));
            // The chained assignment stores the code on the application and keeps it in language
            // for the first preference write.
            String language = ((WikiQuizApplication) TranslatedApplication.instance).language = options.locales.get(which).code;
            SharedPreferences.Editor editor = AppPreferences.instance.preferences.edit();
            editor.putString("LANGUAGE", language);
            editor.commit();
            AppPreferences preferences = LocalStore.getInstance();
            SharedPreferences.Editor preferencesEditor = preferences.preferences.edit();
            preferencesEditor.putString("LANGUAGE", options.locales.get(which).code);
            preferencesEditor.commit();
            // The user object updated here is the one later passed to updateProfile, so it carries
            // the new language code.
            UserWorld user = SessionManager.getInstance().getCurrentUser();
            user.updateLanguage(((WikiQuizApplication) TranslatedApplication.instance).language);
            // Resets the stored translations and icons version values after the language changes.
            LocalStore.getInstance().setLong(0L, "KEY_TRANSLATIONS_VERSION");
            LocalStore.getInstance().setLong(null, "KEY_ICONS_VERSION");
            dialog.dismiss();
            // A picked avatar file is sent as Base64; without one, an empty string is sent
            // together with the current avatarUrl.
            if (this.activity.avatarPathFile != null) {
                String imageBase64 = BitmapLoader.toBase64(this.activity.avatarPathFile);
                this.activity.updateProfile(user, imageBase64, this.activity.avatarUrl, true);
            } else {
                this.activity.updateProfile(user, "", this.activity.avatarUrl, true);
            }
        } else {
            dialog.dismiss();
        }
    }
}
