/*
 * Part of the stand-in for the app's web service (see StandInServer): the data it serves, read
 * from store.json at start and held in memory. Each top-level key is a list of records with an
 * "id" (the world is the first record of "worlds"; a second one offers Google sign-in); what the
 * app sends changes these records.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;

public final class Store {

    public static final ObjectMapper JSON = new ObjectMapper();

    private final ObjectNode root;

    public Store(String file) throws IOException {
        root = (ObjectNode) JSON.readTree(new File(file));
    }

    /** The records under a key, made empty on first use. */
    public ArrayNode list(String name) {
        JsonNode list = root.get(name);
        return list instanceof ArrayNode ? (ArrayNode) list : root.putArray(name);
    }

    public ObjectNode find(String list, long id) {
        for (JsonNode record : list(list)) {
            if (record.path("id").asLong() == id) {
                return (ObjectNode) record;
            }
        }
        return null;
    }

    /** Adds a record under a new id (one more than the largest) and returns it. */
    public ObjectNode add(String list, ObjectNode record) {
        long max = 0;
        for (JsonNode other : list(list)) {
            max = Math.max(max, other.path("id").asLong());
        }
        record.put("id", max + 1);
        list(list).add(record);
        return record;
    }

    public ObjectNode world() {
        return (ObjectNode) list("worlds").get(0);
    }

    /** The user registered under that name or who took it as alias. */
    public ObjectNode userByName(String username) {
        for (JsonNode user : list("users")) {
            if (user.path("username").asText().equalsIgnoreCase(String.valueOf(username))
                    || user.path("alias").asText().equalsIgnoreCase(String.valueOf(username))) {
                return (ObjectNode) user;
            }
        }
        return null;
    }
}
