/*
 * Static helpers for broadcasts inside the app, plus small numeric, string, HTTP-parameter and
 * connectivity utilities. Each send/notify method puts fixed string keys into a Bundle (or
 * straight into the Intent), attaches it and sends it through
 * LocalBroadcastManager.getInstance(context), so only receivers registered in this process see it.
 * The instance side implements several callback and factory interfaces: onStart, onBitmapReady,
 * onStop and onClear do nothing, createMap and createLock hand out fresh objects, and
 * loadNativeLibrary loads a system library. INSTANCE is built once in the static initializer, and
 * no other state is shared between the methods.
 */
package app.keys;

import framecache.CacheListener;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.activity.l_2;

import app.app.TranslatedApplication;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import factory.InstanceFactory;

import inject.ValueSource;

import http.HttpProtocolVersion;
import http.HttpVersions;

import app.image.ImageLoadCallback;

import logging.Logger2;

import app.model.ChatMessage;
import app.model.Comment;
import model2.Content;
import app.model.Folder;
import app.model.UserWorld;

import nativelib.LibraryLoader;

import params.HttpParameters;

import properties.PropertyConfiguration;
import properties.PropertyKey;

import app.session.SocketHelper;

import tasks.QueuedTask;
import tasks.WorkQueue;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import kotlinx.coroutines.internal.Symbol;

public final class DensityUtils implements CacheListener, ValueSource, LibraryLoader, ImageLoadCallback, InstanceFactory {
    public static DensityUtils current;
    /**
     * Assigned exactly once, in the static initializer below, so it is non-null before any static
     * method runs.
     */
    public static final DensityUtils INSTANCE;

    /**
     * Goes through Float.toString so BigDecimal sees the short decimal form rather than the exact
     * binary value; e.g. 1.005f prints as "1.005", HALF_UP at scale 2 gives 1.01. NaN or infinity
     * prints as text that BigDecimal rejects with NumberFormatException.
     */
    public static float round(float f) {
        BigDecimal bd = new BigDecimal(Float.toString(f));
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    public DensityUtils() {}

    /**
     * The argument is ignored; the result is the same as the no-argument constructor.
     */
    public DensityUtils(int type) {}

    static {
        INSTANCE = new DensityUtils();
    }

    public static void sendSelectedFolder(Context context, Long id, boolean leafNode) {
        Intent intent = l_2.l("SELECTED_FOLDER");
        Bundle b = new Bundle();
        b.putBoolean("IS_LEAF_NODE", leafNode);
        // Unboxing a null id throws NullPointerException before anything is sent.
        b.putLong("SELECTED_FOLDER_ID", (long) id);
        intent.putExtras(b);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendUploadProgress(Context context, int i, boolean uploadEnd) {
        Intent intent = l_2.l("upload_doc_intent_action");
        Bundle b = new Bundle();
        b.putInt("UPLOAD_PROGRESS", i);
        b.putBoolean("UPLOAD_END", uploadEnd);
        intent.putExtras(b);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // Besides the broadcast, the raw progress number is logged.
        Logger2.log(Integer.toString(i));
    }

    public static void sendSendFinished(Context context, boolean success, ArrayList downloadDocuments, Folder folderParent) {
        Intent intent = l_2.l("SEND_FINISHED");
        Bundle b = new Bundle();
        // ERROR is the inverse of success, so receivers test for failure.
        b.putBoolean("ERROR", !success);
        if (downloadDocuments != null)
            b.putParcelable("DOWNLOAD_DOC", (Parcelable) downloadDocuments.get(0));
        // FOLDER_PARENT is written even when folderParent is null.
        b.putParcelable("FOLDER_PARENT", folderParent);
        intent.putExtras(b);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendChatMessageReceived(Context context, ChatMessage message, long userWorldId, UserWorld userFrom, long receptorUserWorldId, Integer roomType, Integer tempRoomType) {
        Intent intent = l_2.l("chat_message_receive_intent_action");
        Bundle b = new Bundle();
        b.putParcelable("MESSAGE", message);
        if (userFrom != null)
            b.putParcelable("USER", userFrom);
        b.putLong("USER_WORLD_ID", userWorldId);
        b.putLong("RECEPTOR_USER_WORLD_ID", receptorUserWorldId);
        // ROOM_TYPE is taken from roomType unless it is null or -1, then from tempRoomType under
        // the same test, else left out; e.g. roomType -1 and tempRoomType 3 give ROOM_TYPE 3.
        if (roomType != null && !roomType.equals(-1)) {
            b.putInt("ROOM_TYPE", (int) roomType);
        } else if (tempRoomType != null && !tempRoomType.equals(-1)) {
            b.putInt("ROOM_TYPE", (int) tempRoomType);
        }
        intent.putExtras(b);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void notifyCommentAction(String commentAction, Context context, Comment comment, Long totalComments, long[] removedComments, long doc_id, Long userLikedId, Boolean like) {
        Intent intent = l_2.l("UPDATE_COMMENT");
        Bundle b = new Bundle();
        b.putParcelable("COMMENT", comment);
        b.putString("COMMENT_ACTION", commentAction);
        b.putLong("DOC_ID", doc_id);
        if (removedComments != null) {
            b.putLongArray("REMOVED_COMMENTS", removedComments);
        }
        // "like" is written only together with USER_LIKED_ID; putBoolean takes a primitive, so a
        // null like with a non-null userLikedId throws NullPointerException while unboxing.
        if (userLikedId != null) {
            b.putLong("USER_LIKED_ID", (long) userLikedId);
            b.putBoolean("like", like);
        }
        if (totalComments != null) {
            b.putLong("TOTAL_COMMENTS", (long) totalComments);
        }
        intent.putExtras(b);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendChatMessagesRead(Context context, long chatRoomId, long userWorldId, long userFromId) {
        Intent intent = l_2.l("CHAT_MESSAGES_READ");
        Bundle b = new Bundle();
        b.putLong("CHAT_ROOM_ID", chatRoomId);
        b.putLong("USER_WORLD_ID", userWorldId);
        // The sender's id travels under OTHER_USER_POINTER, not under a user-from key.
        b.putLong("OTHER_USER_POINTER", userFromId);
        intent.putExtras(b);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendDocGameUpdate(Context context, Bundle b, Long docId) {
        Intent intent = l_2.l("UPDATE_DOC_GAME");
        // DOC_ID is written into the caller's Bundle, so the caller's object is changed; a null
        // docId fails while unboxing.
        b.putLong("DOC_ID", (long) docId);
        intent.putExtras(b);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void notifyDocumentUpdated(Context context, Content d) {
        Intent intent = l_2.l("UPDATE_DOCUMENT");
        Bundle b = new Bundle();
        b.putParcelable("DOCUMENT", d);
        intent.putExtras(b);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void notifyFavoriteChanged(long docId, Context context, boolean favourite) {
        Intent intent = l_2.l("UPDATE_FAVOURITE");
        Bundle b = new Bundle();
        b.putBoolean("favourite", favourite);
        b.putLong("DOC_ID", (long) Long.valueOf(docId));
        intent.putExtras(b);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void notifyLikeChanged(long docId, Context context, boolean like) {
        Intent intent = l_2.l("UPDATE_LIKE");
        Bundle b = new Bundle();
        b.putBoolean("like", like);
        b.putLong("DOC_ID", (long) Long.valueOf(docId));
        intent.putExtras(b);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Builds "queueName format: taskName" with format left-justified to 22 characters and logs it
     * at FINE, so it only appears when the logger allows that level; e.g. queue "q1", format
     * "scheduled" gives "q1 scheduled             : t".
     */
    public static final void logTrace(Logger receiver, QueuedTask event, WorkQueue formatter, String format) {
        StringBuilder sb = new StringBuilder();
        sb.append(formatter.name);
        sb.append(' ');
        String formatted = String.format("%-22s", new Object[]{format});
        sb.append(formatted);
        sb.append(": ");
        sb.append((Object) event.name);
        receiver.fine(sb.toString());
    }

    public static final Symbol removedTaskSentinel = new Symbol("REMOVED_TASK");
    public static final Symbol closedEmptySentinel = new Symbol( "CLOSED_EMPTY");

    /**
     * Uppercases the first character and lowercases the rest using the default locale, e.g.
     * "hELLO" becomes "Hello"; null and "" come back unchanged.
     */
    public static String capitalize(String str) {
        if (str == null || str.isEmpty()) return str;
        return str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
    }

    public static void sendProgressUpdate(Context context, Content document) {
        Intent intent = l_2.l("UPDATE_PROGRESS");
        Bundle b = new Bundle();
        b.putParcelable("DOCUMENT", document);
        intent.putExtras(b);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendClickClose(Context context, String display) {
        Intent intent = l_2.l("CLICK_CLOSE");
        Bundle b = new Bundle();
        b.putString("PATH_ID", display);
        intent.putExtras(b);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendClickIndex(int i, Context context, String display) {
        Intent intent = l_2.l("CLICK_INDEX");
        Bundle b = new Bundle();
        b.putString("PATH_ID", display);
        b.putInt("INDEX", i);
        intent.putExtras(b);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; e.g. 10 dp at density 2.625 is 26.25, giving 26.
        return Math.round((float) dp * (density));
    }

    /**
     * Treats the input as nanoseconds by its divisors (1e3 for µs, 1e6 for ms, 1e9 for s) and
     * rounds half away from zero by adding or subtracting half a unit before the truncating
     * division. The 999500 limits send values that would round up to 1000 into the next unit:
     * 999499 shows "999 µs", 999500 gives (999500+500000)/1e6 = 1 "ms". Negative values mirror the
     * positive branches.
     */
    public static final String formatDuration(long duration) {
        String str;
        if (duration <= -999500000) {
            long shifted = duration - 500000000;
            // The trailing space keeps " s " as wide as " ms" and " µs".
            str = String.valueOf(shifted / 1000000000) + " s ";
        } else if (duration <= -999500) {
            long shifted = duration - 500000;
            str = String.valueOf(shifted / 1000000) + " ms";
        } else if (duration <= 0) {
            long shifted = duration - 500;
            str = String.valueOf(shifted / 1000) + " \u00b5s";
        } else if (duration < 999500) {
            long shifted = duration + 500;
            str = String.valueOf(shifted / 1000) + " \u00b5s";
        } else if (duration < 999500000) {
            long shifted = duration + 500000;
            str = String.valueOf(shifted / 1000000) + " ms";
        } else {
            long shifted = duration + 500000000;
            str = String.valueOf(shifted / 1000000000) + " s ";
        }
        String text = str;
        // Right-aligns the text in at least six characters, e.g. "1 ms" becomes "  1 ms".
        String formatted = String.format("%6s", new Object[]{text});
        return formatted;
    }

    public static byte[] getBytes(String s, String charset) {
        if (s == null) {
            throw new IllegalArgumentException("data may not be null");
        }
        // An empty charset is rejected; an unknown one falls back below to the platform default
        // encoding instead of failing.
        if (charset.length() == 0) {
            throw new IllegalArgumentException("charset may not be null or empty");
        }
        try {
            return s.getBytes(charset);
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            return s.getBytes();
        }
    }

    public static final int lowInt(long connection) {
        // Keeps the low 32 bits; e.g. 0x100000005L gives 5, and values with bit 31 set come out
        // negative.
        return (int) (connection & 0x00000000ffffffffL);
    }

    public static final Object getValue(PropertyConfiguration connection, PropertyKey key) {
        Object obj = connection.values.get(key);
        // A missing key yields null.
        return obj == null ? null : obj;
    }

    public static boolean isOnline(Context context) {
        try {
            if (context == null) {
                // reading the field makes sure WikiQuizApplication is initialised
                SocketHelper socketHelper = WikiQuizApplication.serviceLocator;
                context = ((WikiQuizApplication) TranslatedApplication.instance).getApplicationContext();
                if (context == null) return false;
            }
            // The result is true only when there is an active network that is both connected and
            // available; no active network, or any exception on the way, ends at false.
            ConnectivityManager conectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conectivityManager.getActiveNetworkInfo();

            if (networkInfo != null) {
                if (!networkInfo.isConnected()) return false;
                if (!networkInfo.isAvailable()) return false;
                else return true;
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    public static void sendPathScrollTo(Context context, long id_global) {
        Intent intent = l_2.l("PATH_SCROLL_TO");
        Bundle b = new Bundle();
        b.putLong("DOC_ID", id_global);
        intent.putExtras(b);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendPauseVideo(Context context) {
        Intent intent = l_2.l("PAUSE_VIDEO");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendRefreshDoc(Context context) {
        Intent intent = l_2.l("REFRESH_DOC");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendRefreshDocumentation(Context context) {
        Intent intent = l_2.l("REFRESH_DOCUMENTATION");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendFinishedUpload(Context context, boolean editing, boolean deleting, Content doc) {
        // Unlike the other senders, this sets the action on a plain Intent and puts the extras on
        // it directly, with no Bundle.
        Intent intent = new Intent();
        intent.setAction("FINISHED_UPLOAD");
        intent.putExtra("DELETING", deleting);
        intent.putExtra("EDITING", editing);
        intent.putExtra("DOCUMENT", doc);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void notifyNewRemoved(Context context, long id_global) {
        Intent intent = l_2.l("REMOVE_NEW");
        Bundle b = new Bundle();
        b.putLong("DOC_ID", id_global);
        intent.putExtras(b);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * A missing "http.protocol.version" parameter yields HttpVersions.DEFAULT_VERSION; a present
     * value is cast, so a value of another type throws ClassCastException.
     */
    public static HttpProtocolVersion getHttpVersion(HttpParameters c) {
        if (c == null) {
            throw new IllegalArgumentException("HTTP parameters may not be null");
        }
        Object param = c.getParameter("http.protocol.version");
        if (param == null) {
            return HttpVersions.DEFAULT_VERSION;
        }
        return (HttpProtocolVersion) param;
    }

    public static String getHttpElementCharset(HttpParameters c) {
        if (c == null) {
            throw new IllegalArgumentException("HTTP parameters may not be null");
        }
        String charset = (String) c.getParameter("http.protocol.element-charset");
        if (charset == null) {
            // When no element charset is configured, US-ASCII is used.
            charset = "US-ASCII";
        }
        return charset;
    }

    @Override
    public Object createLock() {
        // A plain monitor object; nothing in the app asks for one.
        return new Object();
    }

    @Override
    public Object createMap() {
        // Each call returns a new, independent map that is safe for concurrent use.
        return new ConcurrentHashMap<>();
    }

    /**
     * This and the other listener callbacks (onBitmapReady, onStop, onClear) do nothing.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public boolean loadNativeLibrary(String str) {
        // System.loadLibrary throws UnsatisfiedLinkError when the library cannot be found, so the
        // method returns true only after a successful load and never returns false.
        System.loadLibrary(str);
        return true;
    }

    @Override
    public void onClear() {

    }

}
