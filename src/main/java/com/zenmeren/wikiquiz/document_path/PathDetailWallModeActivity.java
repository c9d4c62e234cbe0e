package com.zenmeren.wikiquiz.document_path;

import android.content.Context;
import android.content.Intent;

import app.model.Folder;
import app.model.JsonItem;
import app.model.QuizResult;
import app.model.TileSettings;

import model2.Content;

/**
 * The detail of a path whose navigation is open (wall mode): every content can be opened in any
 * order. PathDetailActivity lays the path out for that mode itself (isNavigationOpen).
 */
public class PathDetailWallModeActivity extends PathDetailActivity {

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
