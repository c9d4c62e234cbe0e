/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 9, the user's own contents and creating them.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;

public final class ContentRoutes {

    private ContentRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
    }
}
