/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 5, adding and correcting questions.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;

public final class QuestionRoutes {

    private QuestionRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
    }
}
