/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 7, each kind of document and its socket events.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;

public final class DocumentKindRoutes {

    private DocumentKindRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
    }
}
