/*
 * Acts on a picked category. A category without children becomes the session config and the next
 * game screen opens; a category with children opens SelectPlaySubcategoryActivity for a result,
 * carrying the parent's id, name, color, image and select type.
 */
package com.zenmeren.wikiquiz.play;

import android.content.Intent;

import app.model.ColorGroup;

import app.play.ui.SessionState;

import app.ui.IntentNavigator;

public final class CategorySelectedTask implements Runnable {
    public final CategoryPickListener listener;
    public final ColorGroup category;


    public CategorySelectedTask(CategoryPickListener listener, ColorGroup category){
        this.listener = listener;
        this.category = category;
    }

    @Override
    public final void run() {
        // Requires a Boolean under hasChildrenColumn, because a null entry would throw while
        // unboxing.
        boolean hasChildren = (Boolean) category.values.get(category.schema.hasChildrenColumn);
        if (!hasChildren) {
            SessionState.instance.config = this.category;
            // With type 5577 the points selection opens next; any other type opens the individual
            // game for a result.
            if (listener.activity.categoryType == 5577) {
                IntentNavigator.openSelectPoints(listener.activity);
            } else {
                IntentNavigator.openIndividualGameForResult(listener.activity);
            }

        } else {
            long oid = this.category.getId();
            String name = this.category.getName();
            int primaryColor = this.category.getPrimaryColor();
            String icon = this.category.getImageUrl();

            Intent intent = new Intent(listener.activity, SelectPlaySubcategoryActivity.class);
            intent.putExtra("PARENT_CATEGORY_OID", oid);
            intent.putExtra("PARENT_CATEGORY_NAME", name);
            intent.putExtra("PARENT_CATEGORY_COLOR", primaryColor);
            intent.putExtra("PARENT_CATEGORY_IMAGE", icon);
            intent.putExtra("SELECT_TYPE", listener.activity.categoryType);
            // SelectPlayCategoryActivity.onActivityResult checks request code 7845 together with
            // result 7812 to close itself after the subcategory screen closes.
            listener.activity.startActivityForResult(intent, 7845);
        }
    }
}
