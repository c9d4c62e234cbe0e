/*
 * Plain holder: messages is public and stays null until something fills it.
 */
package chatresults;

import app.data.result.ServiceResult;
import app.model.ChatMessage;
import java.util.ArrayList;

/**
 * Service answer with chat messages.
 */
public final class MessagesResult extends ServiceResult {
    public ArrayList<ChatMessage> messages;
}
