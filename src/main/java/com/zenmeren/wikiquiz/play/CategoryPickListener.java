/*
 * Bridges CategoryAdapter callbacks to SelectPlayCategoryActivity. A picked category becomes a
 * CategorySelectedTask and an empty pick becomes a RandomCategoryTask, each posted to the
 * activity's handler.
 */
package com.zenmeren.wikiquiz.play;

import listener.CategoryCallback;

import app.model.ColorGroup;

public final class CategoryPickListener implements CategoryCallback {

    public final SelectPlayCategoryActivity activity;

    public CategoryPickListener(SelectPlayCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCategory(ColorGroup category) {
        this.activity.handler.post(new CategorySelectedTask(this, category));
    }

    @Override
    public final void onEmpty() {
        this.activity.handler.post(new RandomCategoryTask(this));
    }
}
