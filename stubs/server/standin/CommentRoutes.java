/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 8, comments on a document.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;

public final class CommentRoutes {

    private CommentRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
    }
}
