package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Events sent while nothing answers at the socket address: offline they are kept in the
 * socket_events file for the replay after login, and so they are with a network but no connection.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketHelperTest {

    private SocketHelper helper;

    @After
    public void close() {
        if (SocketHelper.socket != null) {
            SocketHelper.socket.disconnect();
        }
    }

    private static String savedEvents(Context context) throws Exception {
        File file = new File(context.getFilesDir(), "socket_events");
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void offlineEventsAreKeptForLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        helper = new SocketHelper(app);

        helper.setFavorite(app, 5L, true);
        helper.emitEvent(app, "knowledge_list_request", null);
        helper.emitEvent(app, "set_completed_request", SocketHelper.buildDocumentJson(6L));

        assertEquals("set_favorite_request#{ \"document_id\":  5 , \"favorite\": 1 } \n"
                + "knowledge_list_request\n"
                + "set_completed_request#{\"document_id\":6}\n", savedEvents(app));
    }

    @Test
    public void readingEventWithNetworkButNoConnectionIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        helper = new SocketHelper(app);
        // Under CI the stand-in may answer at the socket address: the connection is dropped at once.
        SocketHelper.socket.disconnect();
        helper.reading = true;

        helper.emitEvent(app, "set_in_progress_request", SocketHelper.buildDocumentJson(6L));

        assertEquals("set_in_progress_request#{\"document_id\":6}\n", savedEvents(app));
        assertFalse(helper.reading);
    }
}
