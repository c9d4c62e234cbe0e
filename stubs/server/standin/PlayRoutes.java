/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 2, a single game.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;

public final class PlayRoutes {

    private PlayRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
    }
}
