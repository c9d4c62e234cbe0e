/*
 * Shows one quiz section on a screen of its own. start() packs the type, tab id and folder id into
 * the intent. onCreate looks for the section's FragmentFactory among ItemBase.observers, or builds
 * a bare factory from the type alone, then passes the intent's extras to the fragment as its
 * arguments and puts it into fragment_container. The activity also carries an UploadSheet, whose
 * listener callbacks come back here; only a picked video does anything with them. onSuccess sends
 * maintenance and version errors to their runnables and skips the base handling for them, then
 * hands points answers and tag lists to mainHandler.
 */
package com.zenmeren.wikiquiz.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.challenges.ActivityStepRunnable;
import app.challenges.BaseQuizFragment;
import app.challenges.DeferredTabSelectRunnable;
import app.challenges.MenuMaintenanceRunnable;
import app.challenges.VersionErrorMenuRunnable;
import app.data.result.ResponseHandler;
import app.data.result.ServiceRequest;
import app.data.result.ServiceResult;
import app.model.DocTypeInfo;
import app.model.FragmentFactory;
import app.model.ItemBase;
import app.points.AwardedPointsResponse;
import app.tags.TagsResponse;
import app.ui3.BaseActivity;
import app.upload.UploadSheet;
import listeners.UploadListener;

import com.parfois.linky.R;

/**
 * Shows one of the menu's sections on a screen of its own, outside the tab bar: the section is
 * chosen by its type ("WORLD_TAB_ID"), and the extras are handed to its fragment as arguments.
 */
public class FragmentContainerActivity extends BaseActivity implements UploadListener {

    /**
     * Set while a section is shown here, where no tab bar lies under it: the first list that reads
     * it leaves out the bottom space kept for the bar, and clears it.
     */
    public static boolean removeBottomMargin;

    /**
     * Built in onCreate before the saved-state check, so a restored screen has its sheet too;
     * onSuccess refills its fileAdapter's tags from a TagsResponse.
     */
    public UploadSheet uploadSheet;

    /** Opens the section of that type; a folder id of -1 opens its root. */
    public static void start(Context context, int type, int worldTabId, long folderId) {
        // Both the type and the tab id are sent; onCreate uses the tab id as the type only when
        // FRAGMENT_TYPE is missing.
        Intent intent = new Intent(context, FragmentContainerActivity.class);
        intent.putExtra("FRAGMENT_TYPE", type);
        intent.putExtra("WORLD_TAB_ID", worldTabId);
        intent.putExtra("FOLDER_ID", folderId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sheet is set up before the early return for saved state, so it is wired on every
        // create, restored or not.
        uploadSheet = new UploadSheet(findViewById(R.id.bottom_sheet_upload_documents),
                findViewById(R.id.activity_menu_bg_upload_docs), this, this, false);
        uploadSheet.initViews();
        if (savedInstanceState != null) {
            // The fragment manager restores the fragment shown before.
            return;
        }
        // getExtras() can be null; an empty Bundle lets every lookup below fall back to its
        // default (tab id 0, folder -1).
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        int worldTabId = extras.getInt("WORLD_TAB_ID");
        // For example, an intent that carries only WORLD_TAB_ID 19 looks for a section of type 19.
        int type = extras.getInt("FRAGMENT_TYPE", worldTabId);
        BaseQuizFragment fragment = null;
        // The first matching section wins; sections whose type is null are skipped, so intValue()
        // is never called on null.
        for (FragmentFactory section : ItemBase.observers) {
            if (section.getType() != null && section.getType().intValue() == type) {
                fragment = section.createFragment();
                break;
            }
        }
        if (fragment == null) {
            // A type that is no section of the world (the chat's user list) is built by its type.
            FragmentFactory section = new FragmentFactory();
            // The type column is the only value set on this bare factory before createFragment is
            // called.
            section.values.put(section.schema.typeColumn, type);
            fragment = section.createFragment();
        }
        // Neither lookup gave a fragment, so the screen closes instead of staying empty.
        if (fragment == null) {
            finish();
            return;
        }
        // The arguments copy all extras, so keys such as CHAT_ROOM_ID from MenuActivity's chat
        // receiver reach the fragment.
        Bundle arguments = new Bundle(extras);
        // A missing folder id reads as -1, and any id of 0 or less is removed. For example,
        // start(..., -1) gives arguments with no FOLDER_ID at all.
        if (extras.getLong("FOLDER_ID", -1L) <= 0) {
            arguments.remove("FOLDER_ID");
        }
        fragment.setArguments(arguments);
        // Set before the commit, so the flag is already true when the committed transaction
        // creates the section's list.
        removeBottomMargin = true;
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public void submitRequest(ServiceRequest request, ResponseHandler handler) {
        // Sheet requests are run with this activity as their handler, so their answers arrive in
        // onSuccess below.
        executeRequest(request, handler, this);
    }

    @Override
    public void onSheetHidden() {
    }

    @Override
    public void onSourceSelected() {
    }

    /** A picked video goes on to the upload form. */
    @Override
    public void onVideoSelected() {
        // Posted to mainHandler, so the next step runs after this picker callback has returned.
        mainHandler.post(new ActivityStepRunnable(this));
    }

    /** Only embedded sheets hand their document on; this one sends it itself. */
    @Override
    public void onSubmit(DocTypeInfo uploadTask) {
    }

    @Override
    public void onSheetExpanded() {
    }

    @Override
    public void onSuccess(ServiceResult result, String message) throws Exception {
        // Maintenance and version errors end the handling here, and the base onSuccess is never
        // called for them.
        if (result != null && result.serviceUnavailable) {
            mainHandler.post(new MenuMaintenanceRunnable(this));
            return;
        }
        if (result != null && result.versionError) {
            mainHandler.post(new VersionErrorMenuRunnable(this, result));
            return;
        }
        super.onSuccess(result, message);
        // The follow-up UI work is handed to mainHandler instead of being done inside this
        // callback.
        if (result instanceof AwardedPointsResponse) {
            AwardedPointsResponse points = (AwardedPointsResponse) result;
            mainHandler.post(new DeferredTabSelectRunnable(this, points.awardedPoints, points));
        } else if (result instanceof TagsResponse && ((TagsResponse) result).tags != null) {
            final TagsResponse tags = (TagsResponse) result;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Clearing and then adding replaces the adapter's tags with the answer's; the
                    // null check above keeps addAll from receiving null.
                    uploadSheet.fileAdapter.tags.clear();
                    uploadSheet.fileAdapter.tags.addAll(tags.tags);
                    uploadSheet.fileAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
