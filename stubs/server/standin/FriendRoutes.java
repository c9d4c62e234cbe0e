/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 4, friends, suggestions and following.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;

public final class FriendRoutes {

    private FriendRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
    }
}
