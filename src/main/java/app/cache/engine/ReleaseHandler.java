/*
 * Builds a Handler bound to the main looper whose callback recycles message.obj when message.what
 * is 1, so recycling runs on the main thread whichever thread posts the message. Any other code
 * makes the callback return false, leaving the message unhandled. A what-1 message whose obj is
 * not a RecyclableResource throws ClassCastException.
 */
package app.cache.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ReleaseHandler {
    public boolean isRecycling;
    public final Handler handler;

    public ReleaseHandler() {
        super();
        Looper mainLooper = android.os.Looper.getMainLooper();
        ReleaseCallback callback = new ReleaseCallback();
        this.handler = new Handler(mainLooper, (Handler.Callback) callback);
    }

    public final static class ReleaseCallback implements Handler.Callback {
        @Override
        public final boolean handleMessage(final Message message) {
            boolean b;
            if (message.what == 1) {
                ((RecyclableResource) message.obj).recycle();
                b = true;
            } else {
                b = false;
            }
            return b;
        }
    }
}
