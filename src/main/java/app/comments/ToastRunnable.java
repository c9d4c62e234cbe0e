/*
 * Shows a feedback message as a short toast using the fragment's context. Toast needs a thread
 * with a Looper, so this must run on the main thread.
 */
package app.comments;

import android.widget.Toast;

import app.feedback.Feedback;

public final class ToastRunnable implements Runnable {
    public final UploadFileFragment host;
    public final Feedback message;

    public ToastRunnable(UploadFileFragment reference, Feedback feedback) {
        host = reference;
        message = feedback;
    }

    @Override
    public final void run() {
        Toast.makeText(host.context, message.message, Toast.LENGTH_SHORT).show();
    }

}
