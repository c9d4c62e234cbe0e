package rooms;

import app.data.result.ServiceResult;
import app.model.ChatRoom;
import java.util.ArrayList;

/**
 * Service answer with the chat rooms, their user ids and the points shown for them.
 */
public final class RoomListResponse extends ServiceResult {
    public ArrayList<ChatRoom> rooms;
    public ArrayList<Long> users;
    public int totalPoints;
    public int otherPoints;
    public int myPoints;
}
