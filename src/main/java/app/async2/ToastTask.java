/*
 * run casts target to the web view's file interface and shows message with that interface's
 * context. A toast has to be shown from a looper thread, which is why this work is posted.
 */
package app.async2;

import android.widget.Toast;

import app.webview.FileJsInterface;

/**
 * Shows a message as a long toast, posted to the main thread by code that runs off it; kind 7 is
 * the web view's file interface.
 */
public final class ToastTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object message;

    public ToastTask(Object target, int kind, Object message) {
        this.target = target;
        this.kind = kind;
        this.message = message;
    }

    @Override
    public final void run() {
        FileJsInterface fileInterface = (FileJsInterface) target;
        // message must be a String or null. Any other type throws ClassCastException before the
        // toast is built.
        Toast.makeText(fileInterface.context, (String) message, Toast.LENGTH_LONG).show();
    }
}
