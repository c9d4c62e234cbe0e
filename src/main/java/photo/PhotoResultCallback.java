/*
 * Handles the gallery picker's result by handing the picked item's URI to the upload fragment,
 * which copies it into a file.
 */
package photo;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.comments.UploadFileFragment;

/**
 * Receives the photo picked from the gallery for the upload screen and lists a copy of it. kind
 * tells which screen asked; 3 is the upload screen.
 */
public final class PhotoResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object owner;

    public PhotoResultCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // The cast runs before any check, so owner must be an UploadFileFragment whatever kind
        // says, even for a cancelled pick.
        UploadFileFragment fragment = (UploadFileFragment) owner;
        Intent data = result.getData();
        // A cancelled pick, or one without a picked item, lists nothing.
        if (result.getResultCode() == Activity.RESULT_OK && data != null && data.getData() != null) {
            fragment.copyUriToFile(data.getData());
        }
    }
}
