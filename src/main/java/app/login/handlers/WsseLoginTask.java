/*
 * Starts a WSSE-authenticated login from the integrated login screen. It keeps the password as the
 * activity's world token and shows a progress dialog. It then sends a PopularSearchTask request
 * carrying an X-WSSE header built from the username and password.
 */
package app.login.handlers;

import app.data.result.ServiceRequest;
import app.network.parsers.PopularSearchTask;
import app.network.parsers.ResponseParser;
import app.ui.SessionManager;
import app.ui.Strings;

import com.zenmeren.wikiquiz.login.IntegratedLoginactivity;
import com.parfois.linky.R;

public final class WsseLoginTask implements Runnable {

    public final IntegratedLoginactivity activity;
    public final String username;
    public final String password;

    public WsseLoginTask(IntegratedLoginactivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void run() {
        this.activity.worldToken = this.password;
        String title = Strings.getString(R.string.TR_TITULO_ALERTA_INFORMACION);
        String message = Strings.getString(R.string.TR_AUTENTIFICANDO_USUARIO);
        // The dialog is shown before the request is executed and is not closed here;
        // LoginRefreshTask in this package dismisses the progress dialog on the same activity
        // type.
        this.activity.showProgressDialog(title, message);
        ServiceRequest request = new PopularSearchTask(this.activity);
        SessionManager.getInstance();
        String headerValue = SessionManager.buildWsseHeaderFor(this.username, this.password);
        request.headers.put("X-WSSE", headerValue);
        ResponseParser responseParser = new ResponseParser(8);
        this.activity.executeRequest(request, responseParser, this.activity);
    }
}
