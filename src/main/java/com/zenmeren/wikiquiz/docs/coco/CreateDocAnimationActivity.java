/*
 * Shows a status dialog for a document action and uses timers to end the screen. When a published
 * document is not being edited, an animation dialog for the documentation points is shown as well,
 * and its callback is this activity. The ready flag makes onDone act only on its second call.
 */
package com.zenmeren.wikiquiz.docs.coco;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;

import com.parfois.linky.R;

import app.api.parsers.AnimationDismissTimer;
import app.api.parsers.AnimationFinishTimer;
import app.api.parsers.DocFinishTimer;
import app.dialog.AttentionDialog;
import app.dialog.RoundBaseDialog;
import app.dialogs.DocumentAnimationDialog;
import app.json.Callback;
import app.model.QuizSettings;

public class CreateDocAnimationActivity extends Activity implements Callback {

    public static final int DEFAULT_FLAG = 0;
    public boolean ready;
    public AttentionDialog dialog;

    public boolean published;
    public String title;
    public String description;
    public String docName;
    public String type;

    /**
     * The first call only sets ready. On the second call, if the status dialog exists, it is
     * dismissed and DocFinishTimer is started, so two completions are needed before finishing.
     */
    @Override
    public final void onDone() {
        if(ready) {
            if (dialog != null) {
                dialog.dismiss();
                new DocFinishTimer(this).start();
            }
        }
        ready = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        published = getIntent().getBooleanExtra("IS_PUBLISHED", false);
        title = getIntent().getStringExtra("title");
        description = getIntent().getStringExtra("DESCRIPTION");
        docName = getIntent().getStringExtra("DOC_NAME");
        type = getIntent().getStringExtra("TYPE");

        // TYPE must be present: getStringExtra returns null for a missing extra, and equals on
        // null throws. DELETING gets the trash icon, every other type the fixed resource id.
        dialog = new AttentionDialog(this, null, title, description, null, null, false, docName, type.equals("DELETING") ? R.drawable.icon_trash : 2131231257, Gravity.TOP, true);
        dialog.show();

        if (published && !type.equals("EDITING")) {
            QuizSettings quizSettings = QuizSettings.getInstance();
            // The points setting is stored as an Integer, unboxed and widened to long, and passed
            // as the dialog's contentID.
            long contentID = ((Integer) quizSettings.values.get(quizSettings.schema.documentationUploadPoints)).intValue();
            final RoundBaseDialog docAnimation = new DocumentAnimationDialog(this, contentID, false);
            docAnimation.callback = this;
            docAnimation.show();
            new AnimationFinishTimer(this).start();
        } else {
            new AnimationDismissTimer(this).start();
        }

    }

}
