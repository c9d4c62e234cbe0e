/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 10, chat rooms and messages.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;

public final class ChatRoutes {

    private ChatRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
    }
}
