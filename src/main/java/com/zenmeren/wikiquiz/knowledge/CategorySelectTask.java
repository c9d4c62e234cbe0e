/*
 * Opens the category with a given id in MyKnowledgeActivity. When the category list is already
 * loaded, it shows each match with its children directly. Otherwise it records the wanted id, sets
 * the pending-load flag and posts a progress overlay plus a request for the category list.
 */
package com.zenmeren.wikiquiz.knowledge;

import androidx.camera.core.r_2;

import api.ResponseParser2;

import api.request.ApiRequest;

import app.model.ColorGroup;

public final class CategorySelectTask implements Runnable {
    public final MyKnowledgeActivity activity;
    public final long categoryId;

    public CategorySelectTask(MyKnowledgeActivity activity, long categoryId) {
        this.activity = activity;
        this.categoryId = categoryId;
    }

    @Override
    public final void run() {
        if (activity.categories != null)
        {
            for (ColorGroup category: activity.categories) {
                // Every category with this task's id is shown.
                if (category.getId().equals(categoryId)) {
                    activity.showCategory(category, category.children);
                }
            }
        }
        else {
            // The flag and id are set before the request is posted, so they are already in place
            // when its response comes back.
            activity.pendingCategoryLoad = true;
            activity.selectedCategoryId = categoryId;
            activity.mainHandler3.post(new Runnable() {
                @Override
                public final void run() {
                    activity.showProgressOverlay();
                    activity.executeRequest(new ApiRequest(r_2.e()), new ResponseParser2(1), activity);
                }
            });
        }
    }
}
