/*
 * Builds the chart page URL from ApiUrls.CHART_URL. It always adds the chart token, the session's
 * world token, the chart type and the socket user world id, then adds the live socket id and each
 * optional argument only when it is non-null. The finished URL is logged at debug level and
 * returned.
 */
package app.ui;

import android.net.Uri;

import app.analytics.LocalStore;
import app.data.result.ApiUrls;

import logging.Logger2;
import app.session.SocketHelper;
import io.socket.client.Socket;

public final class ChartUrlBuilder {
    public static String buildChartUrl(String str, Integer num, Long l, String str2, Long l2, Long l3, String str3, Long l4) {
        Uri.Builder appendQueryParameter = Uri.parse(ApiUrls.CHART_URL).buildUpon().appendQueryParameter("chartToken", str3);
        SessionManager.getInstance();
        appendQueryParameter = appendQueryParameter.appendQueryParameter("world_token", SessionManager.getWorldToken()).appendQueryParameter("chart_type", str);
        Long userWorldId = LocalStore.getInstance().getLong("KEY_USER_WORLD_ID");
        // A missing stored KEY_USER_WORLD_ID is sent as Long.MIN_VALUE (-9223372036854775808)
        // instead of being left out, so this parameter is always present.
        appendQueryParameter = appendQueryParameter.appendQueryParameter("socket_user_world_id", Long.toString(userWorldId == null ? Long.MIN_VALUE : userWorldId.longValue()));
        Socket socketClient = SocketHelper.socket;
        // socket_id is added only when the shared SocketHelper.socket exists and reports a
        // non-null id.
        if ((socketClient != null ? socketClient.id() : null) != null) {
            Uri.Builder builder = appendQueryParameter;
            Socket currentClient = SocketHelper.socket;
            builder.appendQueryParameter("socket_id", currentClient != null ? currentClient.id() : null);
        }
        // Uri.Builder.appendQueryParameter changes the builder in place, so these calls need no
        // reassignment; user_world_id here comes from l3 and is separate from socket_user_world_id
        // above.
        if (l4 != null) {
            appendQueryParameter.appendQueryParameter("world_help_link_id", l4.toString());
        }
        if (num != null) {
            appendQueryParameter.appendQueryParameter("height", String.valueOf(num));
        }
        if (l != null) {
            appendQueryParameter.appendQueryParameter("parent", String.valueOf(l));
        }
        if (str2 != null) {
            appendQueryParameter.appendQueryParameter("backgroundColor", str2);
        }
        if (l2 != null) {
            appendQueryParameter.appendQueryParameter("opponent_id", String.valueOf(l2));
        }
        if (l3 != null) {
            appendQueryParameter.appendQueryParameter("user_world_id", Long.toString(l3.longValue()));
        }
        String uri = appendQueryParameter.build().toString();
        Logger2.debug("sockethelper " + uri);
        return uri;
    }
}
