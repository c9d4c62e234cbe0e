/*
 * On confirming the dialog, removes every WebView cookie and then reloads the login page at the
 * world URL through the activity.
 */
package app.login.handlers;

import android.content.DialogInterface;
import android.webkit.CookieManager;

import app.ui.WorldUrlBuilder;

import com.zenmeren.wikiquiz.login.IntegratedLoginactivity;

public final class LogoutConfirmListener implements DialogInterface.OnClickListener {

    public final IntegratedLoginactivity activity;

    public LogoutConfirmListener(IntegratedLoginactivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are removed first, so the page loaded next no longer carries the previous
        // cookies.
        cookieManager.removeAllCookie();
        String worldUrl = WorldUrlBuilder.buildWorldUrl();
        this.activity.configureAndLoad(worldUrl);
    }
}
