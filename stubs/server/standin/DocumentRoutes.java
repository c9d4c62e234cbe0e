/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 6, document lists and search.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;

public final class DocumentRoutes {

    private DocumentRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
    }
}
