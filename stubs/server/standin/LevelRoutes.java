/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 12, levels, knowledge and achievements.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;

public final class LevelRoutes {

    private LevelRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
    }
}
