/*
 * Opens a single-choice AlertDialog that lists every locale in LocaleRegistry by its translated
 * name. The chosen position goes to a LanguageSelectListener bound to the profile activity.
 */
package app.profile.dialogs;

import android.view.View;

import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.parfois.linky.R;

import app.ui.Strings;
import locales.LocaleRegistry;

public final class LanguagePickerListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public LanguagePickerListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int defaultIndex = ProfileActivity.DEFAULT_INDEX;
        ProfileActivity context = this.activity;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(Strings.getString(R.string.TR_SELECCIONA_IDIOMA));
        LocaleRegistry list = LocaleRegistry.instance;
        // The array follows the registry's order, so dialog position i corresponds to
        // locales.get(i).
        CharSequence[] languageNames = new CharSequence[list.locales.size()];
        for (int i = 0; i < list.locales.size(); i++) {
            languageNames[i] = Strings.getString(list.locales.get(i).nameKey);
        }
        // A checked index of -1 means that no language starts out selected.
        builder.setSingleChoiceItems(languageNames, -1, new LanguageSelectListener(context));
        builder.show();
    }
}
