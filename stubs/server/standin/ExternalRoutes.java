/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 14, external pages and photo search.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;

public final class ExternalRoutes {

    private ExternalRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
    }
}
