/*
 * Turns incoming Firebase data messages into in-app notifications. onMessageReceived ignores
 * messages with no data and converts the key-value map with parseNotificationData. For level-up
 * messages it also turns on three game options in LocalStore, then clears the response cache and
 * passes the result to NotificationDispatcher. parseNotificationData maps short payload keys onto
 * NotificationData fields. Each numeric field is parsed in its own try block, so a malformed value
 * leaves only that field at its default and the remaining keys are still read.
 */
package com.zenmeren.wikiquiz.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import logging.Logger;

import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.notification.NotificationData;
import app.notification.NotificationDispatcher;

import app.analytics.LocalStore;

public class FirebaseNotificationReceiver extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            // Messages whose data map is null or empty are dropped here, before logging or
            // touching LocalStore.
            if (remoteMessage.getData() == null || remoteMessage.getData().size() == 0) {
                return;
            }

            Logger.debug("FirebaseNotificationReceiver - onMessageReceived - remoteMessage: " + remoteMessage.getData());

            NotificationData notificationData = parseNotificationData(remoteMessage.getData());
            // The comparison is case-sensitive, so only the exact string LEVEL_UP turns on the
            // three game options.
            if (notificationData.type.equals("LEVEL_UP")) {
                LocalStore.getInstance().setBoolean("KEY_GAME_OPTION_EXTRA_TIME", true);
                LocalStore.getInstance().setBoolean("KEY_GAME_OPTION_SIMPLY", true);
                LocalStore.getInstance().setBoolean("KEY_GAME_OPTION_PASS", true);
            }
            // The cache is cleared for every data message that gets this far, whatever its type.
            LocalStore.clearResponseCache();

            NotificationDispatcher.instance.show(getApplicationContext(), notificationData);
        }
        catch (Exception e) {
            // Any exception from parsing, storage or display is printed and swallowed, so that
            // message shows no notification.
            e.printStackTrace();
        }
    }

    /**
     * Returns null only for a null map. Otherwise it always returns a fresh NotificationData, and
     * fields whose keys are absent keep their defaults.
     */
    public static NotificationData parseNotificationData(Map<String, String> data) {
        if (data == null) {
            return null;
        }

        NotificationData notificationData = new NotificationData();

        // For example, id = "42" sets notificationId to 42, while id = "4x" throws
        // NumberFormatException, which is printed and leaves notificationId unset.
        if (data.containsKey("id")) {
            try {
                notificationData.notificationId = Long.parseLong(data.get("id"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (data.containsKey("wI")) {
            try {
                notificationData.worldId = Integer.parseInt(data.get("wI"));;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // These three strings are copied without a key check, so each is null when its key is
        // missing.
        notificationData.genericTitle = data.get("t");
        notificationData.type = data.get("type");
        notificationData.genericMessage = data.get("alert");

        if (data.containsKey("gI")) {
            try {
                notificationData.gameId = Long.parseLong(data.get("gI"));;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (data.containsKey("lI")) {
            try {
                notificationData.levelId = Long.parseLong(data.get("lI"));;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (data.containsKey("aI")) {
            try {
                notificationData.achievementId = Long.parseLong(data.get("aI"));;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (data.containsKey("qI")) {
            try {
                notificationData.questionId = Long.parseLong(data.get("qI"));;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (data.containsKey("comment")) {
            notificationData.comment = data.get("comment");
        }

        if (data.containsKey("cI")) {
            try {
                notificationData.commentId = Long.parseLong(data.get("cI"));;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Free-text fields such as reason, old_comment, document_name and icon are copied only
        // when present, so absent keys leave those fields untouched.
        if (data.containsKey("reason")) {
            notificationData.reason = data.get("reason");
        }

        if (data.containsKey("old_comment")) {
            notificationData.oldComment = data.get("old_comment");
        }

        if (data.containsKey("document_name")) {
            notificationData.documentName = data.get("document_name");
        }

        if (data.containsKey("icon")) {
            notificationData.icon = data.get("icon");
        }

        if (data.containsKey("rI")) {
            try {
                notificationData.itemId = Long.parseLong(data.get("rI"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        String userLabel;
        if (data.containsKey("user_label")) {
            userLabel = data.get("user_label");
        }

        if (data.containsKey("user_world_id")) {
            try {
                notificationData.userWorldId = Long.parseLong(data.get("user_world_id"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        String roomName;
        if (data.containsKey("room_name")) {
            roomName = data.get("room_name");
        }

        String payload;
        if (data.containsKey("payload")) {
            payload = data.get("payload");
        }

        // internal_link carries a JSON object. getString throws JSONException on a missing key, so
        // fields read before it keep their values; for example, without sub_type, resource is set
        // but subType and shortcutTabId stay unset.
        if (data.containsKey("internal_link")) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(data.get("internal_link"));

                notificationData.resource = jsonObject.getString("resource");
                notificationData.subType = jsonObject.getString("sub_type");
                notificationData.shortcutTabId = jsonObject.getString("shortcut_tab_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String accessToken;
        if (data.containsKey("access_token")) {
            try {
                accessToken = data.get("access_token");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // document_id is read as a long into documentId, and a non-numeric value is printed and
        // skipped like the other ids.
        if (data.containsKey("document_id")) {
            try {
                notificationData.documentId = Long.parseLong(data.get("document_id"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        Date ocurredOn;
        if (data.containsKey("ocurred_on")) {
            try {
                ocurredOn = new Date(Long.parseLong(data.get("ocurred_on")));;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // The image value is stored as the URL string exactly as given, with no parsing.
        if(data.containsKey("image")){
            try {
                notificationData.imageUrl = data.get("image");
            }catch(NumberFormatException e){
                e.printStackTrace();
            }
        }

        return notificationData;
    }
}
