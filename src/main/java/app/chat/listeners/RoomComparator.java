package app.chat.listeners;

import java.util.Comparator;
import java.util.Date;

import app.model.ChatRoom;

/**
 * Orders rooms with messages before rooms without, and among those by the date of their first
 * message, newest first.
 */
public final class RoomComparator implements Comparator<ChatRoom> {

    @Override
    public int compare(ChatRoom r1, ChatRoom r2) {

        // When neither room has messages they compare equal, so a stable sort keeps their order.
        if (r1.getMessages().size() != 0 ||
                r2.getMessages().size() != 0) {

            // r2 no tiene mensajes, r1 va primero
            if (r1.getMessages().size() != 0 &&
                    r2.getMessages().size() == 0) {
                return -1;
            }

            // r1 no tiene mensajes, r2 va primero
            if (r1.getMessages().size() == 0 &&
                    r2.getMessages().size() != 0) {
                return 1;
            }

            // Los dos tienen mensajes
            Date d1 = r1.getMessages().get(0).getDate();
            Date d2 = r2.getMessages().get(0).getDate();

            return d2.compareTo(d1);
        }

        // Ninguno tiene mensajes
        return 0;
    }
}
