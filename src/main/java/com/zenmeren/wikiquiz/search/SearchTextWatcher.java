/*
 * Debounces typing in the search box: each edit cancels the activity's pending search and
 * schedules a new one 400 ms later, so only the last edit in a burst starts a search.
 */
package com.zenmeren.wikiquiz.search;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watch search text field.
 */

public final class SearchTextWatcher implements TextWatcher {

    public final SearchActivity activity;

    public SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {

        // Restart the delay before searching on every change
        activity.handler.removeCallbacks(activity.pendingSearch);
        // An inner instance bound to the activity, stored so that the next edit can cancel it.
        activity.pendingSearch = activity.new PendingSearch(editable);
        activity.handler.postDelayed(activity.pendingSearch, 400);
    }
}
