/*
 * Handles a tap on the category toolbar's back arrow by posting, on the activity's main handler, a
 * call to showCategory(null, null) that returns to the top-level view.
 */
package com.zenmeren.wikiquiz.knowledge;

import android.view.View;

public final class CategoryClickListener implements View.OnClickListener {
    public final MyKnowledgeActivity activity;

    public CategoryClickListener(MyKnowledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.mainHandler3.post(new Runnable() {
            @Override
            public final void run() {
                activity.showCategory(null, null);
            }
        });
    }
}
