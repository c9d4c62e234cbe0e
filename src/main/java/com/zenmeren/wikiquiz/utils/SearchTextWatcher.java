/*
 * Delays searching until typing pauses. Each edit cancels the pending run and schedules a new one
 * 400 ms later on the activity's handler, so only the last edit in a burst acts. That run loads
 * topics for empty text or searches for the entered text, unless the activity marked the change as
 * made in code.
 */
package com.zenmeren.wikiquiz.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import app.adapter.TopicAdapter;

public final class SearchTextWatcher implements TextWatcher {

    public final ImageView view;
    public final ExternalAssetActivity activity;

    public SearchTextWatcher(ExternalAssetActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable editable) {

        // Restart the 400 ms delay before the search runs
        activity.handler.removeCallbacks(activity.searchRunnable);
        Runnable searchRunnable = new Runnable() {

            @Override
            public void run() {
                // A clear made in code sets ignoreTextChange; this run consumes the flag and does
                // nothing else.
                if (!activity.ignoreTextChange) {

                    activity.page = 0;

                    CharSequence chars = editable;

                    // Clearing the field by hand hides the clear icon and returns to topics.
                    // loadTags clears the field again, which schedules one more run that the flag
                    // check above skips.
                    if (chars.length() == 0) {
                        view.setVisibility(View.GONE);
                        activity.loadTags(activity.page);
                        final TopicAdapter tagAdapter = activity.tagAdapter;
                        tagAdapter.selectedTopic = null;
                        tagAdapter.notifyDataSetChanged();
                    } else {
                        view.setVisibility(View.VISIBLE);
                        activity.lastQuery = String.valueOf(chars);
                        ExternalAssetActivity.searchAssets(activity.page, activity, String.valueOf(chars));
                    }
                }
                else {
                    activity.ignoreTextChange = false;
                }
            }
        };

        activity.searchRunnable = searchRunnable;

        activity.handler.postDelayed(searchRunnable, 400);
    }
}
