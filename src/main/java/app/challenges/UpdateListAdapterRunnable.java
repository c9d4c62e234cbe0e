/*
 * Runnable that applies a category list response to the play fragment. It stops the loading
 * spinner and hides the overlay. For a non-empty list, it then fills the radar recycler's category
 * adapter, creating and attaching an adapter if the recycler has none.
 */
package app.challenges;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.data.result.ServiceResult;
import app.knowledge.categories.CategoryAdapter;
import app.model.ColorGroup;
import app.network.request.CategoryListResponse;

public final class UpdateListAdapterRunnable implements Runnable {
    public final PlayFragment owner;
    public final ServiceResult response;

    public UpdateListAdapterRunnable(PlayFragment fragment, ServiceResult result) {
        this.owner = fragment;
        this.response = result;
    }

    @Override
    public void run() {
        PlayFragment owner = this.owner;
        View progressLayout = owner.progressLayout;
        
        // The spinner is stopped only when both the progress layout and the wheel exist.
        if (progressLayout != null && owner.progressWheel5 != null) {
            progressLayout.setVisibility(View.GONE);
            owner.progressWheel5.stopSpinning();
        }

        // The cast assumes a CategoryListResponse; any other type throws here, before the overlay
        // is hidden.
        CategoryListResponse result = (CategoryListResponse) this.response;
        owner.hideProgressOverlay();
        List<ColorGroup> categories = result.categories;
        
        // A null or empty category list leaves the adapter untouched.
        if (categories == null || categories.size() <= 0) {
            return;
        }

        List<ColorGroup> newCategories = result.categories;

        PlayFragment fragment = this.owner;
        fragment.radarAdapter = (CategoryAdapter) fragment.radarRecycler.getAdapter();
        
        if (fragment.radarAdapter == null) {
            fragment.radarAdapter = new CategoryAdapter(fragment.getActivity(), null);
            fragment.radarRecycler.setAdapter(fragment.radarAdapter);
        }

        CategoryAdapter adapter = owner.radarAdapter;
        
        if (newCategories != null) {
            // filteredCategories is refilled first and categories is then copied from it, so both
            // lists hold the new groups before the single notify.
            ArrayList<ColorGroup> filtered = adapter.filteredCategories;
            filtered.clear();
            filtered.addAll(newCategories);
        }
        
        ArrayList<ColorGroup> allCategories = adapter.categories;
        allCategories.clear();
        allCategories.addAll(adapter.filteredCategories);
        adapter.notifyDataSetChanged();
    }
}
