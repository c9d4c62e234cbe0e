/*
 * Hosts a web login page and turns a token-login redirect into an app session. onCreate clears
 * cookies, builds the world URL, records its host and starts loading it through UrlLoadTask and
 * PageLoadRunnable, which post back to this activity's handler. When the WebView is sent to an
 * https URL containing "/token/login/" on that host, the navigation is cancelled and a worker
 * thread fetches the page itself. It scrapes two quoted values into Logger2's static fields, then
 * returns to the UI thread to start a 3-second countdown and, when both values are non-empty, post
 * a WsseLoginTask. Results arrive in onSuccess or onError, and onFinished shows a retry dialog.
 */
package com.zenmeren.wikiquiz.login;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.l_2;

import app.analytics.LocalStore;
import app.app.TranslatedApplication;
import app.login.handlers.LoginCheckTask;
import app.login.handlers.LoginRefreshTask;
import app.login.handlers.LogoutConfirmListener;
import app.login.handlers.MaintenanceNotifyTask;
import app.login.handlers.RestartAppTask;
import app.login.handlers.VersionErrorTask;
import app.login.handlers.WsseLoginTask;
import session.LoginResult;
import app.model.ColorEntity;
import app.model.QuizSettings;
import app.model.UserWorld;
import app.ui.CountdownHelper;
import app.ui.IntentNavigator;
import app.ui.SessionManager;
import app.ui.Strings;
import app.ui.TimerCallback;
import app.ui.WorldUrlBuilder;
import app.ui3.BaseActivity;
import app.ui3.ShowDismissDialogRunnable;
import app.data.result.ServiceResult;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

import logging.Logger2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;

import text.StringUtils;

public class IntegratedLoginactivity extends BaseActivity implements TimerCallback {


    /***VARIABLES***/
    public static final int DEFAULT_CODE = 0;

    /**
     * Public so PageLoadRunnable can load the URL into it and set its layer type.
     */
    public WebView webView;

    /**
     * Created in onCreate before configureAndLoad runs, because UrlLoadTask posts PageLoadRunnable
     * onto it; the token login and several result tasks are posted here too.
     */
    public Handler handler;

    /**
     * Passed to saveSessionWithAccess after a successful login. The back button's local variable
     * of the same name shadows it and leaves it unchanged.
     */
    public String worldToken;

    /**
     * Host of the URL loaded in onCreate, or null when that URL is null; isWorldHost compares
     * against it so that only token URLs from the page's own host are fetched and scraped.
     */
    private String worldHost;


    /***INIT***/
    @Override
    public final int getLayoutResId() {
        return R.layout.activity_integrated_login;
    }

    /***METHODS***/
    public final void configureAndLoad(final String url) {
        // Cache and history are cleared and LOAD_NO_CACHE is set below, so each login page is
        // fetched fresh from the network.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        WebChromeClient webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setInitialScale(100);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Loading is deferred twice: the WebView runs UrlLoadTask from its own queue, and that
        // task posts PageLoadRunnable to the handler, which shows the overlay and loads the URL.
        webView.post(new UrlLoadTask(this, url));
    }

    /**
     * Hosts are compared ignoring case, so hosts that differ only in letter case still match. A
     * null worldHost, or a URL that has no host, gives false.
     */
    private boolean isWorldHost(String url) {
        String host = Uri.parse(url).getHost();
        return worldHost != null && host != null && worldHost.equalsIgnoreCase(host);
    }


    //////
    /******LIFE CYCLE******/
    //////

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps this window out of screenshots and non-secure displays while login
        // details are on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        handler = new Handler();

        //Web web view
        webView = (WebView) this.findViewById(R.id.wv_integrated_login);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the overlay that PageLoadRunnable showed, once any page finishes loading.
                hideProgressOverlay();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // Any load error shows a dialog and then ends the activity, so the user does not
                // stay on a broken login page.
                super.onReceivedError(view, errorCode, description, failingUrl);
                String errorTitle = Strings.getString(R.string.TR_TITULO_ALERTA_ERROR);
                String errorMessage = Strings.getString(R.string.TR_ERROR_CARGANDO_RECURSO);

                showDialogAndFinish(IntegratedLoginactivity.this, errorTitle, errorMessage);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                //Sólo recibiremos las llamadas correspondientes si la conexión se realiza por https
                if (!url.startsWith("https://")) {
                    // Returning true cancels the navigation, so the WebView never loads a
                    // non-https page.
                    return true;
                }

                // Si la URL contiene "/token/login/", procesa la respuesta y obtén el avatar y el nombre del gestor
                if (url.contains("/token/login/") && isWorldHost(url)) {
                    // The page is read on a worker thread, so a slow network does not block the UI; the
                    // timer and the token login run back on the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //Evitamos el StrictMode
                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                            // The policy is this worker thread's own; the UI thread keeps its policy.
                            StrictMode.setThreadPolicy(policy);
                            // Both fields are reset before the fetch. If the read fails or a
                            // marker is missing, they stay empty and the token login below is
                            // skipped.
                            try {
                                // Reestablecer las variables
                                Logger2.avatarUrl = "";
                                Logger2.managerName = "";

                                // The page is fetched again over a plain URLConnection, apart from
                                // the WebView, whose own navigation to this URL is cancelled by
                                // the true returned below.
                                URL urlObj = new URL(url);
                                URLConnection connection = urlObj.openConnection();
                                InputStream inputStream = connection.getInputStream();
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                                StringBuilder resultStringBuilder = new StringBuilder();
                                String line;
                                while ((line = bufferedReader.readLine()) != null) {
                                    // The whole body is buffered into one string so that indexOf
                                    // can search it for the markers.
                                    resultStringBuilder.append(line).append(System.lineSeparator());
                                }
                                bufferedReader.close();
                                String resultString = resultStringBuilder.toString();

                                // Obtener el avatar
                                int settingsShortcutItemsStartIndex = resultString.indexOf("window.blackBox.setAvatar('ads', '");
                                // The value runs from just after the marker to the next "');". For
                                // example, setAvatar('ads', 'abc'); gives "abc". Without the
                                // closing text, the field stays empty.
                                if (settingsShortcutItemsStartIndex != -1) {
                                    settingsShortcutItemsStartIndex += "window.blackBox.setAvatar('ads', '".length();
                                    int settingsShortcutItemsEndIndex = resultString.indexOf("');", settingsShortcutItemsStartIndex);
                                    if (settingsShortcutItemsEndIndex != -1) {
                                        Logger2.avatarUrl = resultString.substring(settingsShortcutItemsStartIndex, settingsShortcutItemsEndIndex);
                                    }
                                }

                                // Obtener el nombre del gestor
                                int managerStartIndex = resultString.indexOf("window.blackBox.setPhrase('manager', '");
                                if (managerStartIndex != -1) {
                                    managerStartIndex += "window.blackBox.setPhrase('manager', '".length();
                                    // This value instead ends at the next "', ", so
                                    // setPhrase('manager', 'xyz', ...) gives "xyz".
                                    int managerEndIndex = resultString.indexOf("', ", managerStartIndex);
                                    if (managerEndIndex != -1) {
                                        Logger2.managerName = resultString.substring(managerStartIndex, managerEndIndex);
                                    }
                                }

                            } catch (IOException e) {
                                // The exception is only printed. The fields stay empty and the UI
                                // step below still runs.
                                e.printStackTrace();
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Inicia el temporizador de 3 segundos
                                    CountdownHelper.startTimer(3000, 3000, IntegratedLoginactivity.this);

                                    // Llama al WikiQuiz (token)
                                    if (!Objects.equals(Logger2.avatarUrl, "")
                                            && !Objects.equals(Logger2.managerName, "")) {
                                        // The avatar value is passed as the token and the manager
                                        // name as the user id.
                                        performTokenAuthentication(Logger2.avatarUrl, Logger2.managerName);
                                    }
                                }
                            });
                        }
                    }).start();

                    // Cancels the WebView's own load of the token URL; only the worker thread
                    // reads it.
                    return true;
                }

                // Any other https URL loads normally in the WebView.
                return false;
            }

            // Function to perform token authentication
            private void performTokenAuthentication(String token, String userId) {

                // The countdown is cancelled before the login is posted, so onFinished's retry
                // dialog is not shown for a login that is under way.
                CountdownHelper.cancelTimer();
                handler.post(new WsseLoginTask(IntegratedLoginactivity.this, token, userId));
            }

        });

        View backView = this.findViewById(R.id.view_back);

        //Botón atrás
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Desasignamos los valores existentes (porque ya no son válidos)
                String worldToken = "";

                // Cookies, the stored world token and all local data are wiped before the world
                // form opens, so the next login starts with none of this session's state.
                CookieManager.getInstance().removeAllCookie();

                LocalStore.getInstance().setWorldToken(worldToken);
                LocalStore.getInstance().clearAllData();
                //Enviamos al usuario al formulario
                IntentNavigator.openWorldForm(IntegratedLoginactivity.this);
                finish();
            }
        });

        //Control de visibilidad del botón atrás
        if (!StringUtils.isEmpty(((WikiQuizApplication) TranslatedApplication.instance).worldToken)) {
            // The back button is hidden when the application already holds a world token and shown
            // otherwise.
            backView.setVisibility(View.GONE);
        } else {
            backView.setVisibility(View.VISIBLE);
        }

        // Clears cookies before the first load, so the login page starts without an earlier
        // session's cookies.
        CookieManager.getInstance().removeAllCookie();

        String world = WorldUrlBuilder.buildWorldUrl();
        // Recorded before loading so that isWorldHost can match token URLs. A null world URL
        // leaves it null, and then no token URL matches.
        worldHost = world != null ? Uri.parse(world).getHost() : null;
        configureAndLoad(world);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onError(final l_2 error) {
        // Runs on the UI thread. The error's s field is shown when it is a non-empty string; a
        // null error or an empty field gets the generic authentication message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                if (error != null && !StringUtils.isEmpty((String) error.s)) {
                    showOkDialog(IntegratedLoginactivity.this, (String) error.s);
                } else {
                    showOkDialog(IntegratedLoginactivity.this,
                            Strings.getString(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                }
            }
        });
    }

    @Override
    public final void onSuccess(ServiceResult result, final String requestCode) {
        // Queued before any branch, so it runs for every result, including maintenance and version
        // errors.
        runOnUiThread(new LoginRefreshTask(this));

        // Maintenance and version errors are checked first and end handling before the success
        // flag is read.
        if (result.serviceUnavailable) {
            handler.post(new MaintenanceNotifyTask(this));
            return;
        }

        if (result.versionError) {
            handler.post(new VersionErrorTask(this, result));
            return;
        }

        // Only Boolean.TRUE counts as success, so a null success flag takes the failure path.
        if (!Boolean.TRUE.equals(result.success)) {
            switch (requestCode) {
                case "REGISTRY":
                    final String message;

                    // The two known server codes map to translated texts. Any other message is
                    // shown as it is, and an empty message gets the generic registration error.
                    if (!StringUtils.isEmpty(result.message)) {
                        switch (result.message) {
                            case "EMAIL_ALREADY_ON_USE":
                                message = Strings.getString(R.string.TR_EMAIL_ALREADY_ON_USE);
                                break;
                            case "USERNAME_ALREADY_ON_USE":
                                message = Strings.getString(R.string.TR_USERNAME_ALREADY_ON_USE);
                                break;
                            default:
                                message = result.message;
                                break;
                        }
                    } else {
                        message = Strings.getString(R.string.TR_ERROR_REGISTRANDO_USUARIO);
                    }

                    showOkDialog(this, message);

                    break;

                case "LOGIN":
                    showOkDialog(this, !StringUtils.isEmpty(result.message) ? result.message
                            : Strings.getString(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                    break;

                case "INCREMENT_LOGIN":
                    // A failed login increment is only logged and shows no dialog.
                    Logger2.log("INCREMENT_LOGIN_ERROR");
                    break;

                case "ICONS":
                    IntentNavigator.openMenu(IntegratedLoginactivity.this);
                    break;

                case "TRANSLATIONS":
                    long timestamp = QuizSettings.getInstance().getIconsTimestamp();
                    // The menu opens here only when updateIconsIfNeeded returns false.
                    if (!updateIconsIfNeeded(timestamp, SessionManager.getInstance().getWorldToken())) {
                        IntentNavigator.openMenu(IntegratedLoginactivity.this);
                    }
                    break;

                default:
                    showOkDialog(this, !StringUtils.isEmpty(result.message) ? result.message
                            : Strings.getString(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
            }

        } else {
            switch (requestCode) {
                default:
                    // Every successful result not matched by a later case is treated as a login,
                    // so it must be a LoginResult or this cast throws ClassCastException.
                    final LoginResult apiResult = (LoginResult) result;

                    if (apiResult.restartApp) {
                        // The restart is only posted, and handling goes on, so the data below is
                        // still saved.
                        handler.post(new RestartAppTask());
                    }

                    ColorEntity appearance = apiResult.colors;
                    // Colors are saved under the fixed id Long.MAX_VALUE, and settings below are
                    // saved the same way, so every login writes the same id.
                    appearance.setId(Long.MAX_VALUE);
                    appearance.save();
                    appearance.saveRelations();

                    UserWorld userWorld = apiResult.user;
                    userWorld.save();
                    userWorld.saveRelations();
                    // The user's id and alias are kept under these keys for later lookup.
                    LocalStore.getInstance().setLong(userWorld.getId(), "KEY_USER_WORLD_ID");
                    LocalStore.getInstance().putString("KEY_LOGIN_USERNAME", userWorld.getAlias());

                    userWorld.getLevel().save();
                    userWorld.getLevel().saveRelations();

                    QuizSettings settings = apiResult.settings;
                    settings.setId(Long.MAX_VALUE);
                    settings.save();
                    settings.saveRelations();

                    // The session is saved with this activity's worldToken field, not with the
                    // scraped values.
                    boolean sessionPersisted = SessionManager.getInstance().saveSessionWithAccess(apiResult.user.getUserId(),
                            apiResult.user.getAlias(), worldToken);

                    // Only a session that was saved goes on to LoginCheckTask. Otherwise all
                    // session data is cleared and the generic authentication error is shown.
                    if (sessionPersisted) {
                        ((WikiQuizApplication) TranslatedApplication.instance).registerFirebaseToken(null);
                        handler.post(new LoginCheckTask(this, settings, userWorld));
                        break;
                    } else {
                        Logger2.log("Fallo al realizar el login");
                        SessionManager.getInstance().clearAllData(IntegratedLoginactivity.this);
                        showOkDialog(IntegratedLoginactivity.this, Strings.getString(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                    }

                    break;

                case "INCREMENT_LOGIN":
                    // A successful login increment reports result code 1111 to the caller.
                    setResult(1111);
                    break;

                case "ICONS":
                    IntentNavigator.openMenu(IntegratedLoginactivity.this);
                    break;

                case "TRANSLATIONS":
                    long timestamp = QuizSettings.getInstance().getIconsTimestamp();
                    if (!updateIconsIfNeeded(timestamp, SessionManager.getInstance().getWorldToken())) {
                        IntentNavigator.openMenu(IntegratedLoginactivity.this);
                    }
                    break;

            }

        }
    }

    @Override
    public final void onFinished() {
        final String title = Strings.getString(R.string.TR_ERROR_INICIANDO_APP);
        String message = Strings.getString(R.string.TR_REINTENTAR);
        String cancelable = Strings.getString(R.string.TR_CANCELAR);

        // Called through TimerCallback. The dialog is posted on mainHandler, not this activity's
        // handler, and LogoutConfirmListener handles its confirm action.
        mainHandler.post(new ShowDismissDialogRunnable(this, title, message,
                new LogoutConfirmListener(this), cancelable));
    }

}
