/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 3, challenges against a friend.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;

public final class ChallengeRoutes {

    private ChallengeRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
    }
}
