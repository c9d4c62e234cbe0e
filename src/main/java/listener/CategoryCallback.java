/*
 * Every method is an empty default, so an implementer overrides only its own pair, and calls on
 * the other pair do nothing.
 */
package listener;

import app.model.ColorGroup;


/**
 * Told which category a category list's user picked. The play picker hears onCategory / onEmpty
 * (no category: play a random one), the question picker onCategorySelected / onQuestionsSelected;
 * each implements its own pair.
 */
public interface CategoryCallback {
    default void onCategory(ColorGroup category) {
    }

    default void onEmpty() {
    }

    default void onCategorySelected(ColorGroup category) {
    }

    default void onQuestionsSelected() {
    }
}
