/*
 * Serves two callback roles with one class, and casts owner to whichever type the role needs. As a
 * task listener, it passes a successful, non-null String result to the application's sendToken. As
 * an activity-result callback, it rebuilds a file from the returned intent's "directory" and
 * "name" extras. It checks that the file decodes as a bitmap, adds it to the upload fragment and
 * closes the bottom sheet. An instance must be built with an application owner for onComplete and
 * an UploadFileFragment owner for onActivityResult, or the cast throws.
 */
package app.async2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.comments.UploadFileFragment;
import documents.DeepLinkHandler;

import tasks.OnCompleteListener;
import tasks.ResponseHolder;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import java.io.File;

public final class CameraResultCallback implements OnCompleteListener, ActivityResultCallback {

    public final int kind;
    public final Object owner;

    public CameraResultCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onComplete(ResponseHolder snapshot) {
        WikiQuizApplication application = (WikiQuizApplication) this.owner;
        // Failed tasks and null results are ignored; the cast requires the task's result to be a
        // String.
        if (snapshot.isSuccessful() && snapshot.getResult() != null) {
            application.sendToken((String) snapshot.getResult());
        }
    }

    @Override
    public final void onActivityResult(Object activityResult) {
        boolean SDCARD = UploadFileFragment.useDocumentTask;

        UploadFileFragment context = (UploadFileFragment)owner;

        // Any result code other than RESULT_OK, including cancel, does nothing.
        if (((ActivityResult) activityResult).getResultCode() == Activity.RESULT_OK) {
            try {
                // create file from path
                Intent data = ((ActivityResult) activityResult).getData();
                // A null result intent makes this throw, and the catch below only logs it, so
                // nothing is added.
                String path = data.getStringExtra("directory");
                String name = data.getStringExtra("name");
                File file = new File(path, name);
                // get bitmap from file
                Bitmap myBitmap = MediaStore.Images.Media.getBitmap(context.context.getContentResolver(), Uri.fromFile(file));

                // add photo to list and dismiss dialog
                if (myBitmap != null) {
                    // The display name is always photo.jpg, whatever the file is called, and the
                    // size label comes from the file's length in bytes.
                    context.addUploadedFileView(file, "photo.jpg", DeepLinkHandler.formatFileSize(file.length()));
                    context.bottomSheetDialog.dismiss();
                }
            } catch (Exception e) {
                // Any failure is only logged, so the dialog stays open and the list is unchanged.
                e.printStackTrace();
            }
        }
    }
}
