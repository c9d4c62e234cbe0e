/*
 * Handles an empty pick by building a random category with id 0 and the localized random-category
 * name. It copies theme values from the user settings when they exist, makes the category the
 * session config and opens the same next screen as a category without children.
 */
package com.zenmeren.wikiquiz.play;

import com.parfois.linky.R;

import app.db.Column;

import app.model.ColorGroup;
import app.model.QuestionCategoryTable;

import app.play.ui.SessionState;

import app.ui.IntentNavigator;
import app.ui.Strings;

import java.util.HashMap;

public final class RandomCategoryTask implements Runnable {

    public final CategoryPickListener listener;


    public RandomCategoryTask(CategoryPickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        final ColorGroup category = new ColorGroup();
        // The id and name match the random category built in SelectPlayCategoryActivity.onCreate,
        // so both paths give the session the same kind of category.
        category.setId(0L);
        category.setName(Strings.getString(R.string.TR_CATEGORIA_ALEATORIA));

        HashMap<Column, Object> values = category.values;
        QuestionCategoryTable table = category.schema;

        // Like the category screen's version, the theme values are only taken from the user settings
        // when they are set.
        if (listener.activity.userSettings != null) {
            String colorThemeName = listener.activity.userSettings.getIconLocalPath();
            // These getter-to-column pairings must stay the same as the ones in
            // SelectPlayCategoryActivity.onCreate, which fills the same three columns from the
            // same getters.
            values.put(table.colorColumn, colorThemeName);

            String darkColorThemeName = listener.activity.userSettings.getImageLocalPath();
            values.put(table.darkColorColumn, darkColorThemeName);

            String colorThemeNameTitle = listener.activity.userSettings.getTitle();
            values.put(table.iconColumn, colorThemeNameTitle);
        }

        SessionState.instance.config = category;
        if (listener.activity.categoryType == 5577) {
            IntentNavigator.openSelectPoints(listener.activity);
        } else {
            IntentNavigator.openIndividualGameForResult(listener.activity);
        }

    }
}
