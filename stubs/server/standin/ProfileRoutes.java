/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 13, profile, avatar, completeness and notifications.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;

public final class ProfileRoutes {

    private ProfileRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
    }
}
