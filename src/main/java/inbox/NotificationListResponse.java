/*
 * Service answer holding a notification list and a separate unread total, both set after
 * construction.
 */
package inbox;

import app.data.result.ServiceResult;
import app.notification.NotificationData;
import java.util.ArrayList;

/**
 * Service answer with the user's notifications and the unread count.
 */
public final class NotificationListResponse extends ServiceResult {
    public ArrayList<NotificationData> notifications;
    public int totalUnread;
}
