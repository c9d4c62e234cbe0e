package app.profile.dialogs;

import android.view.View;

import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.parfois.linky.R;

import app.ui.Strings;
import app.language.LanguageList;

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
        LanguageList list = LanguageList.INSTANCE;
        CharSequence[] languageNames = new CharSequence[list.languages.size()];
        for (int i = 0; i < list.languages.size(); i++) {
            languageNames[i] = Strings.getString(list.languages.get(i).nameKey);
        }
        builder.setSingleChoiceItems(languageNames, -1, new LanguageSelectListener(context));
        builder.show();
    }
}
