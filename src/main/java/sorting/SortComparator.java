/*
 * Compares only the messages' dates with Date.compareTo; kind is stored but compare never reads
 * it, so every instance orders the same way.
 */
package sorting;

import app.model.ChatMessage;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders chat messages oldest first by their date; a message without a date comes first. kind
 * names the order; 1, by date, is the only one the chat asks for.
 */
public final class SortComparator implements Comparator<ChatMessage> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(ChatMessage first, ChatMessage second) {
        // Both messages must be non-null; only their dates may be null.
        Date firstDate = first.getDate();
        Date secondDate = second.getDate();
        // Both dates null give 0; only the first null gives -1, so it sorts before; only the
        // second null gives 1.
        if (firstDate == null || secondDate == null) {
            return firstDate == null ? (secondDate == null ? 0 : -1) : 1;
        }
        return firstDate.compareTo(secondDate);
    }
}
