/*
 * Part of the stand-in for the app's socket.io server (see StandInServer): the socket's login
 * (login_request with the same WSSE header as the web service), which ties a socket client to
 * its user so that other events can be sent to that user.
 */
package standin;

import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.transport.NamespaceClient;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

public final class SessionRoutes {

    private SessionRoutes() {
    }

    public static void register(Router router, SocketIOServer io) {
        io.addEventListener("login_request", String.class, (client, data, ack) -> {
            ObjectNode user;
            synchronized (router.store) {
                JsonNode login = Store.JSON.readTree(data);
                user = Call.checkUser(router.store, login.path("auth").asText());
            }
            ObjectNode answer = JsonNodeFactory.instance.objectNode();
            answer.put("success", user != null);
            if (user != null) {
                client.set("userId", user.get("id").asLong());
            }
            System.out.println("stand-in: socket login_request -> " + (user != null));
            client.sendEvent("login_response", answer);
            if (user == null) {
                // A client that is not logged in is closed; it connects again and sends its login
                // anew with the credentials it then holds.
                ((NamespaceClient) client).getBaseClient().disconnect();
            }
        });
    }

    /** The user that a socket client logged in as, or 0. */
    public static long userOf(SocketIOClient client) {
        Long id = client.get("userId");
        return id == null ? 0 : id;
    }

    /** Sends an event to every socket client logged in as the user. */
    public static void emitTo(SocketIOServer io, long userId, String event, Object data) {
        for (SocketIOClient client : io.getAllClients()) {
            if (userOf(client) == userId) {
                client.sendEvent(event, data);
            }
        }
    }
}
