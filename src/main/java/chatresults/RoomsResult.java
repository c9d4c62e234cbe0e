package chatresults;

import app.data.result.ServiceResult;
import app.model.ChatRoom;
import java.util.ArrayList;

/**
 * Service answer with chat rooms.
 */
public final class RoomsResult extends ServiceResult {
    public ArrayList<ChatRoom> rooms;
}
