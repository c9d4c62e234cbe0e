/*
 * Adds a wall of cards to the path detail screen for paths that can be walked in any order. After
 * the inherited bindDocument has run, the first call builds a SmartListFragment over the
 * presenter's sections and the document. It then shows the container and adds the fragment, and
 * later calls add nothing. start is the entry point and puts the extras the path detail reads.
 */
package com.zenmeren.wikiquiz.document_path;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.parfois.linky.R;

import app.async.SmartListFragment;

import app.model.Folder;
import app.model.JsonItem;
import app.model.QuizResult;
import app.model.TileSettings;

import model2.Content;

/**
 * The detail of a path whose navigation is open (wall mode): every content can be opened in any
 * order. PathDetailActivity lays the path out for that mode itself (isNavigationOpen) and leaves
 * the path's items out of its index; this screen shows them on its wall, the smart list of wall
 * cards (list type 7).
 */
public class PathDetailWallModeActivity extends PathDetailActivity {

    /** The wall: the path's sections and their items. */
    public SmartListFragment wall;

    @Override
    public void bindDocument() {
        super.bindDocument();
        // The check means one wall fragment is added per activity instance, however often
        // bindDocument runs.
        if (this.wall == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("SMART_LIST_TYPE", 7);
            bundle.putInt("SMART_LIST_MODE", 0);
            bundle.putBoolean("IS_WALL_PATH", true);
            this.wall = new SmartListFragment();
            this.wall.setArguments(bundle);
            // The data is handed to the fragment before it is added, taken from the sections the
            // presenter holds at this point.
            this.wall.setData(this.pathPresenter.sections, this.document);
            findViewById(R.id.container_path_wall).setVisibility(View.VISIBLE);
            // commitAllowingStateLoss lets the add go ahead even after the activity's state has
            // been saved, at the cost of the add being lost if that state is later restored.
            getSupportFragmentManager().beginTransaction().add(R.id.container_path_wall, this.wall).commitAllowingStateLoss();
        }
    }

    /**
     * The argument names do not match the keys: action is stored as SECTION_NAME, type as
     * EVENT_ADVANCED_VIEW and quiz as DOCUMENT_AUTHOR.
     */
    public static void start(Context context, Content doc, Folder folder, TileSettings tileSettings, QuizResult game, JsonItem quiz, String action, String type) {
        Intent intent = new Intent(context, PathDetailWallModeActivity.class);
        intent.putExtra("DOCUMENT", doc);
        intent.putExtra("FOLDER", folder);
        intent.putExtra("VISUAL_MODE", tileSettings);
        intent.putExtra("DOCUMENT_GAME", game);
        intent.putExtra("EVENT_ADVANCED_VIEW", type);
        intent.putExtra("DOCUMENT_AUTHOR", quiz);
        intent.putExtra("SECTION_NAME", action);

        context.startActivity(intent);
    }
}
