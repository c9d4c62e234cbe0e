/*
 * Part of the stand-in for the app's web service and socket (see StandInServer): the paths of
 * job 15, downloads and push endpoints.
 */
package standin;

import com.corundumstudio.socketio.SocketIOServer;

public final class DownloadRoutes {

    private DownloadRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
    }
}
