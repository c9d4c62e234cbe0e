/*
 * Runs on the levels dialog's handler to replace the dialog's level list with a received response
 * and redraw the RecyclerView through its adapter.
 */
package app.dialog;

import app.levels.LevelListAdapter;

import java.util.ArrayList;

import levelsdata.LevelsResponse;

public final class RefreshLevelsRunnable implements Runnable {
    public final LevelsDialog dialog;
    public final LevelsResponse response;

    public RefreshLevelsRunnable(LevelsDialog dialog, LevelsResponse response) {
        this.dialog = dialog;
        this.response = response;
    }

    @Override
    public final void run() {
        // Refilled in place, so an adapter holding this same list sees the new contents.
        dialog.levels.clear();
        dialog.levels.addAll(response.levels);
        
        System.out.println("Refresh data");
        
        dialog.adapter = (LevelListAdapter) dialog.levelsList.getAdapter();
        if (dialog.adapter == null) {
            dialog.adapter = new LevelListAdapter(dialog.context);
            dialog.levelsList.setAdapter(dialog.adapter);
        }
        
        ArrayList levels = dialog.levels;
        if (levels != null) {
            LevelListAdapter levelListAdapter = dialog.adapter;
            // The adapter gets the dialog's list itself, not a copy.
            levelListAdapter.allLevels = levels;
        }
        
        LevelListAdapter levelListAdapter = dialog.adapter;
        // Items are rebuilt before notifyDataSetChanged, so the redraw uses the new data.
        levelListAdapter.rebuildItems();
        
        levelListAdapter = dialog.adapter;
        levelListAdapter.notifyDataSetChanged();
    }
}
