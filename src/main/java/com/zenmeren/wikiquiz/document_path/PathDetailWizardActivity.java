/*
 * Shows one content of a path as a numbered wizard step and moves between steps by restarting
 * itself. start puts the content, step and count in the intent. onCreate reads step and count
 * before calling the base onCreate, so they are set for any setup that triggers. The static
 * sharedPresenter is shared by every step: it supplies the next content and the game and test
 * flags used to open it, and without it both arrows stay hidden. Each move starts a new instance
 * and finishes the current one.
 */
package com.zenmeren.wikiquiz.document_path;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.docs.detail.DocumentActivity;
import app.model.LessonUnit;

import com.parfois.linky.R;

import documents.DeepLinkHandler;
import model2.Content;

/**
 * One content of a path shown as a step of a wizard: its details, "step / steps", a button that
 * opens it, and the previous and next steps. The path comes from the static sharedPresenter, set
 * by the path screen before start.
 */
public class PathDetailWizardActivity extends DocumentActivity {

    /** The path being walked through; set before start, read by every step. */
    public static LessonUnit sharedPresenter;

    /** 1 for the first content. */
    public int step;
    /**
     * Total number of steps; step runs from 1 up to this.
     */
    public int stepCount;
    /**
     * Found in setupBackButton and returned as this screen's action button.
     */
    public View openButton;

    /**
     * Opens the given content as step of stepCount; sheetState is the state its details sheet
     * opens in (BS_STATE, read by DocumentActivity).
     */
    public static void start(Activity activity, Content content, int step, int stepCount, int sheetState) {
        Intent intent = new Intent(activity, PathDetailWizardActivity.class);
        intent.putExtra("DOCUMENT", content);
        intent.putExtra("WIZARD_STEP", step);
        intent.putExtra("WIZARD_STEP_COUNT", stepCount);
        intent.putExtra("BS_STATE", sheetState);
        intent.putExtra("IS_PATH_CONTENT", true);
        activity.startActivity(intent);
    }

    @Override
    public final LessonUnit getPath() {
        return sharedPresenter;
    }

    @Override
    public final void onDocumentUpdated() {
        setupBackButton();
    }

    @Override
    public final void onShowAnimationPath(Content receivedDocument, long docId) {
    }

    @Override
    public final void setupBackButton() {
        super.setupBackButton();
        TextView stepText = (TextView) findViewById(R.id.tv_wizard_step);
        // The label counts from 1: the third of eight steps reads 3 / 8.
        stepText.setText(String.format("%d / %d", step, stepCount));

        openButton = findViewById(R.id.tv_wizard_open);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LessonUnit path = sharedPresenter;
                // The path's game and test flags are false when no path is set; the remaining
                // arguments are passed as fixed values.
                DeepLinkHandler.openDocumentWithConnectionCheck(false, PathDetailWizardActivity.this, document, -1, -1, -1, false, null,
                        false, path != null && path.hasGameContent(), path != null && path.hasTest());
            }
        });

        View previous = findViewById(R.id.iv_wizard_previous);
        View next = findViewById(R.id.iv_wizard_next);
        // INVISIBLE rather than GONE keeps the arrows' space in the layout; an invisible arrow
        // also takes no clicks, which keeps the step in range.
        previous.setVisibility(sharedPresenter != null && step > 1 ? View.VISIBLE : View.INVISIBLE);
        next.setVisibility(sharedPresenter != null && step < stepCount ? View.VISIBLE : View.INVISIBLE);
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous arrow is visible only when step is above 1, so this never asks for
                // step 0.
                showStep(step - 1);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStep(step + 1);
            }
        });
    }

    /** Replaces this step with the path's content number newStep (1-based). */
    public final void showStep(int newStep) {
        // getContent takes a zero-based index, so moving to step 3 reads content 2; the sheet
        // state is carried over so the next step opens its details the same way.
        start(this, sharedPresenter.getContent(newStep - 1), newStep, stepCount, bottomSheetState);
        // Moving forward slides in from the right, moving back slides in from the left.
        overridePendingTransition(newStep > step ? R.anim.enter_from_right : R.anim.enter_from_left,
                newStep > step ? R.anim.exit_to_left : R.anim.exit_to_right);
        // Finishing the current step keeps only one step on the back stack at a time.
        finish();
    }

    @Override
    public final void onDataReady() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Both are read before super.onCreate; the defaults of 1 make a single step with both
        // arrows hidden.
        step = getIntent().getIntExtra("WIZARD_STEP", 1);
        stepCount = getIntent().getIntExtra("WIZARD_STEP_COUNT", 1);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View getActionButton() {
        return openButton;
    }

    @Override
    public final int getBottomSheetLayoutId() {
        return R.id.activity_path_detail_wizard;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_path_detail_wizard;
    }
}
