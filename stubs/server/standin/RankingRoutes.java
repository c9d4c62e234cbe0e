/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 11, rankings.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;

public final class RankingRoutes {

    private RankingRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
    }
}
