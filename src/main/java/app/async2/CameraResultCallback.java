package app.async2;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.comments.UploadFileFragment;
import documents.DeepLinkHandler;

import arch.Function;
import cameraimpl.DeferrableSurface;
import colorspace.DoubleFunction;
import colorspace.TransferParameters;
import core.AppInstance;
import datacollection.DataCollectionConfig;
import eventstore.EventStore;
import metrics.LogEventDropped;
import tasks.OnCompleteListener;
import tasks.OnSuccessListener;
import tasks.Task;
import topics.TopicsSubscriber;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;

import completer.Completers.Completer;
import completer.Completers.Resolver;

import keyboard.KeyboardUtils;

public final class CameraResultCallback implements Resolver, Function, DoubleFunction,
        OnCompleteListener, ActivityResultCallback, EventStore.Function, OnSuccessListener {

    public final int kind;
    public final Object owner;

    public CameraResultCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object cb) {
        FirebaseMessaging owner = (FirebaseMessaging) this.owner;
        FirebaseMessaging.a_2 data = owner.g;
        boolean is_auto_init_enabled = false;
        // An explicit auto-init setting (c) wins. When it is unset, the app's data-collection
        // default decides.
        synchronized (data) {
            data.a();
            Boolean autoInit = data.c;
            if (autoInit != null) {
                is_auto_init_enabled = autoInit;
            } else {
                AppInstance firebaseApp = data.this$0.a;
                firebaseApp.checkNotDeleted();
                DataCollectionConfig dataCollectionDefaultChange = firebaseApp.dataCollectionConfig.get();
                synchronized (dataCollectionDefaultChange) {
                    is_auto_init_enabled = dataCollectionDefaultChange.dataCollectionDefaultEnabled;
                }
            }
        }
        // A sync is scheduled only when auto-init is on, a topic operation is pending, and no sync
        // is already scheduled or running.
        if (is_auto_init_enabled && ((((TopicsSubscriber) cb).store.getNextTopicOperation() != null))) {
            boolean isComplete;
            synchronized (cb) {
                isComplete = ((TopicsSubscriber) cb).syncScheduledOrRunning;
            }
            if (!isComplete) {
                ((TopicsSubscriber) cb).scheduleSync(0L);
            }
        }
    }

    @Override
    public final Object apply(Object input) {
        int kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 2: {
                androidx.camera.core.t_2 result = (androidx.camera.core.t_2) owner;
                // Kind 2 ignores input and always returns the owner.
                return result;
            }
            default: {
                EventStore eventStore = (EventStore) owner;
                Cursor cursor = (Cursor) input;
                // every row is recorded as dropped after reaching the retry limit
                while (cursor.moveToNext()) {
                    // Column 0 is read as the int id and column 1 as the string passed to
                    // recordLogEventDropped.
                    int i = cursor.getInt(0);
                    String string = cursor.getString(1);
                    eventStore.recordLogEventDropped(i, LogEventDropped.Reason.MAX_RETRIES_REACHED, string);
                }
                return null;
            }
        }
    }

    @Override
    public final String resolve(Completer completer) {
        switch (this.kind) {
            case 0:
                CameraImpl camera = (CameraImpl) this.owner;
                // A camera may be released only once. A second call fails this check instead of
                // replacing the completer.
                KeyboardUtils.checkState("Camera can only be released once, so release completer should be null on creation.", camera.releaseCompleter == null);
                camera.releaseCompleter = completer;
                return "Release[camera=" + camera + "]";
            case 1:
                CaptureSessionImpl session = (CaptureSessionImpl) this.owner;
                synchronized (session.lock) {
                    // Set under session.lock so that it is seen consistently with openSession and
                    // cancelSession.
                    session.startStreamingCompleter = completer;
                    return "StartStreamingFuture[session=" + session + "]";
                }
            default:
                DeferrableSurface surface = (DeferrableSurface) this.owner;
                synchronized (surface.lock) {
                    // The completer is stored under surface.lock. The label is built outside the
                    // lock.
                    surface.terminationCompleter = completer;
                }
                return "DeferrableSurface-termination" + "(" + surface + ")";
        }
    }

    @Override
    public final void onComplete(Task snapshot) {
        WikiQuizApplication application = (WikiQuizApplication) this.owner;
        // The token is sent only when the task succeeded with a non-null result. Failures are
        // dropped silently.
        if (snapshot.isSuccessful() && snapshot.getResult() != null) {
            application.sendToken((String) snapshot.getResult());
        }
    }

    @Override
    public final double invoke(double x) {
        TransferParameters function = (TransferParameters) this.owner;
        // A piecewise curve: at or above e it is (b·x + c)^a, below e it is d·x. With a=2, b=1,
        // c=0, d=1, e=0.5: x=0.5 gives 0.25 and x=0.4 gives 0.4.
        return (x >= function.e) ?
                Math.pow((x * function.b) + function.c, function.a) :
                (x * function.d);
    }

    @Override
    public final void onActivityResult(Object activityResult) {
        boolean SDCARD = UploadFileFragment.useDocumentTask;

        UploadFileFragment context = (UploadFileFragment)owner;

        // -1 is Activity.RESULT_OK. Any other result code, including cancel (0), does nothing.
        if (((ActivityResult) activityResult).getResultCode() == -1) {
            try {
                // create file from path
                Intent data = ((ActivityResult) activityResult).getData();
                String path = data.getStringExtra("directory");
                String name = data.getStringExtra("name");
                // A missing extra, a missing file or a file that cannot be decoded throws. The
                // catch below only prints it, and no view is added.
                File file = new File(path, name);
                // get bitmap from file
                Bitmap myBitmap = MediaStore.Images.Media.getBitmap(context.hostContext.getContentResolver(), Uri.fromFile(file));

                // add photo to list and dismiss dialog
                if (myBitmap != null) {
                    ((UploadFileFragment) context).addUploadedFileView(file, "photo.jpg", DeepLinkHandler.formatFileSize(file.length()));
                    ((UploadFileFragment) context).bottomSheetDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
