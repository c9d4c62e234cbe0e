/*
 * Plain result holder whose fields are all public and filled in by the parser.
 */
package chatrooms;

import app.data.result.ServiceResult;
import app.model.ChatRoom;
import app.model.UserWorld;

import java.util.ArrayList;

/**
 * Answer to CHAT_ROOMS: the user's rooms, the first user of each private room, and the unread
 * points summed over the rooms (see ResponseParser2, kind 3).
 */
public class ChatRoomsResult extends ServiceResult {
    /**
     * Starts as an empty list, so an answer with no rooms gives empty lists rather than null.
     */
    public ArrayList<ChatRoom> rooms = new ArrayList<>();
    /**
     * After a successful load, ChatFragment sends one user request for each id in this list.
     */
    public ArrayList<Long> users = new ArrayList<>();
    public int totalPoints;
    public int otherPoints;
    public int myPoints;
    /** The world's assistance room and its assistant, when the answer names them. */
    public ChatRoom assistanceRoom;
    public UserWorld assistanceUser;
}
