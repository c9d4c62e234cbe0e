/*
 * Handles the result of a document pick for the upload fragment, passing each returned URI to
 * copyUriToFile in the order given. owner is always cast to UploadFileFragment, whatever kind
 * holds.
 */
package app.async2;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.comments.UploadFileFragment;

/**
 * Receives the documents picked for the upload screen (the picker allows several) and lists a copy
 * of each. kind tells which screen asked; 3 is the upload screen.
 */
public final class DocumentResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object owner;

    public DocumentResultCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        UploadFileFragment fragment = (UploadFileFragment) owner;
        Intent data = result.getData();
        // A cancelled pick lists nothing.
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        // A multi-item pick arrives as ClipData and a single pick may come only through getData;
        // the clip is read first and the else-if keeps a URI from being copied twice.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                fragment.copyUriToFile(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            fragment.copyUriToFile(data.getData());
        }
    }
}
