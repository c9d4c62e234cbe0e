/*
 * Keeps the signed-in session in LocalStore. saveSession and saveSessionWithAccess write the user
 * id, login name, password and tokens; getters such as isLoggedIn and getCurrentUser read them;
 * the builders turn them into WSSE UsernameToken headers. Logout runs confirmLogout, then logout,
 * which sends a request when online and, whatever the outcome, calls clearAllData and restarts at
 * SplashActivity. clearAllData wipes stored files, preferences, cache, cached responses, Google
 * sign-in, tables and cookies, and writes back only the download documents structure. swapProject
 * swaps the stored world token and access credentials, then reopens MenuActivity.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.CookieManager;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.main.SplashActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.parfois.linky.R;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.SecureRandom;

import app.analytics.LocalStore;
import app.api.parsers.DocumentRequest;
import app.api.parsers.ResponseParser;
import app.app.TranslatedApplication;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import app.data.result.RequestExecutor;
import app.data.result.ServiceCallback;
import app.data.result.ServiceResult;
import app.db.Database;
import app.db.Table;
import app.model.ColorParser;
import keyboard.KeyboardUtils;
import logging.Logger2;
import app.model.ModelHolder;
import app.model.QuizSettings;
import app.model.UserWorld;
import app.model.WorldInfo;
import app.prefs.AppPreferences;
import app.session.SocketHelper;
import app.ui3.BaseActivity;
import app.util.ByteEncoder;
import app.ui.DialogUtils;
import text.StringUtils;
import app.util2.ScoreFormatter;

public final class SessionManager {
    /**
     * Created lazily by getInstance without synchronization.
     */
    public static SessionManager instance;

    /**
     * Returns false and stores nothing when StringUtils.isEmpty rejects the token; otherwise it
     * becomes the world token.
     */
    public static boolean storeValue(String str) {
        if (StringUtils.isEmpty(str)) {
            return false;
        }
        LocalStore.getInstance().setWorldToken(str);
        return true;
    }

    /**
     * Depth-first: children are deleted before their directory, because File.delete fails on a
     * non-empty directory. A null file does nothing. A null list() result skips the children but
     * still tries the delete. Failed deletes are ignored.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            if (children != null) {
                for (String child : children) {
                    deleteRecursively(new File(file, child));
                }
            }
        }
        if (file != null) {
            file.delete();
        }
    }

    public static String getLoginUsername() {
        // emptyToNull makes a stored empty name read as null, which getCurrentUser and isLoggedIn
        // treat as no user.
        return StringUtils.emptyToNull(LocalStore.getInstance().getSavedValue("KEY_LOGIN_USERNAME"));
    }

    public static UserWorld getCurrentUser() {
        // A user counts as present if either a login name or a stored email exists; only then is
        // ModelHolder's table queried.
        if (getLoginUsername() == null && StringUtils.emptyToNull(LocalStore.getInstance().getString("KEY_USER_EMAIL")) == null) {
            return null;
        }
        Table table = ModelHolder.instance;
        Long l = LocalStore.getInstance().getLong("KEY_USER_ID");
        // Long.MIN_VALUE stands for no stored id, the same default that getUserId returns.
        long j = Long.MIN_VALUE;
        if (l != null) {
            j = l.longValue();
        }
        return (UserWorld) table.findById(j);
    }

    public static long getUserId() {
        Long l = LocalStore.getInstance().getLong("KEY_USER_ID");
        return l == null ? Long.MIN_VALUE : l.longValue();
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public static String getWorldToken() {
        return LocalStore.getInstance().getSavedValue("KEY_WORLD_TOKEN");
    }

    /**
     * Uses the stored credentials. The nonce is a hash of a SecureRandom long, and Created is Unix
     * time in seconds (1,000,500 ms gives "1000"). PasswordDigest is ScoreFormatter.digest of
     * nonce + created + lowercased password, then ByteEncoder-encoded; the nonce is encoded the
     * same way.
     */
    public static String buildWsseHeader() {
        Logger2.debug("Build X-WSSE Header Void");
        String randomToken = KeyboardUtils.hash(Long.toString(new SecureRandom().nextLong()));
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        // nullToEmpty keeps a missing password from turning into "null" in the digest input, and
        // lowercasing happens only here, not in buildWsseHeaderFor.
        String rawDigest = StringUtils.nullToEmpty(LocalStore.getInstance().getSavedValue("KEY_USER_PASSWORD")).toLowerCase();
        String encoded1 = ByteEncoder.encode(ScoreFormatter.digest(randomToken + timestamp + rawDigest).getBytes());
        String encoded2 = ByteEncoder.encode(randomToken.getBytes());
        String wsseHeader = "UsernameToken Username=\"%s\", PasswordDigest=\"%s\", Nonce=\"%s\", Created=\"%s\"";
        // If no username is stored, String.format renders the null as the text "null".
        String header = String.format(wsseHeader, new Object[]{getLoginUsername(), encoded1, encoded2, timestamp});
        Logger2.debug("XWSSE header built");
        return header;
    }

    /**
     * Same construction with caller-supplied credentials; the password goes into the digest as
     * given, and a null one concatenates as "null".
     */
    public static String buildWsseHeaderFor(String username, String password) {
        String randomToken = KeyboardUtils.hash(Long.toString(new SecureRandom().nextLong()));
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        String encoded1 = ByteEncoder.encode(ScoreFormatter.digest(randomToken + timestamp + password).getBytes());
        String encoded2 = ByteEncoder.encode(randomToken.getBytes());
        return String.format("UsernameToken Username=\"%s\", PasswordDigest=\"%s\", Nonce=\"%s\", Created=\"%s\"", new Object[]{username, encoded1, encoded2, timestamp});
    }

    /**
     * Both a non-empty world token and a stored username and password are required; a world token
     * alone does not count as logged in.
     */
    public static boolean isLoggedIn() {
        boolean hasToken = !StringUtils.isEmpty(LocalStore.getInstance().getSavedValue("KEY_WORLD_TOKEN"));
        boolean hasCredentials = !StringUtils.isEmpty(getLoginUsername()) && !StringUtils.isEmpty(StringUtils.emptyToNull(LocalStore.getInstance().getSavedValue("KEY_USER_PASSWORD")));
        return hasToken && hasCredentials;
    }

    /**
     * Writes nothing when the name or password is empty. The password is stored under both
     * KEY_USER_PASS and KEY_USER_PASSWORD; the latter is the one isLoggedIn and buildWsseHeader
     * read.
     */
    public static boolean saveSession(long userId, String username, String password) {
        if (StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
            return false;
        }
        LocalStore.getInstance().setLong(Long.valueOf(userId), "KEY_USER_ID");
        LocalStore.getInstance().saveValue("KEY_LOGIN_USERNAME", username);
        LocalStore.getInstance().saveValue("KEY_USER_PASS", password);
        LocalStore.getInstance().saveValue("KEY_USER_PASSWORD", password);
        return true;
    }

    /**
     * Like saveSession, but also stores the given value as KEY_ACCESS_TOKEN. swapProject passes a
     * project's access token here, so that token becomes the password used in WSSE digests.
     */
    public static boolean saveSessionWithAccess(long userId, String username, String password) {
        if (StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
            return false;
        }
        LocalStore.getInstance().setLong(Long.valueOf(userId), "KEY_USER_ID");
        LocalStore.getInstance().saveValue("KEY_LOGIN_USERNAME", username);
        LocalStore.getInstance().saveValue("KEY_USER_PASS", password);
        LocalStore.getInstance().saveValue("KEY_ACCESS_TOKEN", password);
        LocalStore.getInstance().saveValue("KEY_USER_PASSWORD", password);
        return true;
    }

    /**
     * Each step sits in its own try block that swallows exceptions, so one failing step never
     * stops the later ones. Order matters: the documents structure is read before preferences are
     * cleared and written back last.
     */
    public static void clearAllData(Context context) {

        try {
            boolean deleted = false;
            int attempts = 0;
            AppPreferences store = LocalStore.getInstance();
            // Up to four attempts, 100 ms apart, to delete "saved_values". If all fail, the
            // RuntimeException is caught by this block's own catch, so it only ends this step.
            while (attempts < 4) {
                String fileName = "saved_values";
                if (store.context.deleteFile(fileName)) {
                    deleted = true;
                    break;
                }
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException ignored) {
                }
                attempts++;
            }
            if (!deleted) {
                throw new RuntimeException("Failed to delete file after multiple attempts.");
            }
        } catch (Exception e) {
        }

        try {
            // listFiles may return null here; the resulting exception is swallowed, and the next
            // pass repeats the deletion with a null check.
            File[] files = LocalStore.getInstance().context.getFilesDir().listFiles();
            for (File file : files) {
                file.delete();
            }
        } catch (Exception e) {
        }

        try {
            File[] files = LocalStore.getInstance().context.getFilesDir().listFiles();
            if (files != null) {
                for (File file : files) {
                    try {
                        // A file that refuses deletion and still exists gets its permission bits
                        // reset before one more attempt.
                        if (!file.delete() && file.exists()) {
                            file.setReadable(true);
                            file.setWritable(true);
                            file.setExecutable(false);
                            file.delete();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception e) {
        }

        try {
            deleteRecursively(context.getCacheDir());
        } catch (Exception e) {
        }
        // Kept aside so it survives the wipe and is written back at the end.
        String structure = null;
        try {
            // Must be read here, before the preference clear below removes it.
            structure = LocalStore.getInstance().getString("KEY_DOWNLOAD_DOCUMENTS_STRUCTURE");
        } catch (Exception e) {
        }
        try {
            SocketHelper serviceLocator = WikiQuizApplication.serviceLocator;
            ((WikiQuizApplication) TranslatedApplication.instance).getClass();
            LocalStore.getInstance().getClass();
            // clearResponseCache is the operative call; the getClass calls only throw if an
            // instance is null.
            LocalStore.clearResponseCache();
        } catch (Exception e) {
        }
        try {
            GoogleSignInClient accountManager = WikiQuizApplication.accountManager;
            // Signs out only when settings report a Google login and a client exists. The flag and
            // client id are then reset, and the static client is dropped.
            if (QuizSettings.hasGoogleLogin() && accountManager != null) {
                accountManager.signOut();
                WikiQuizApplication.accountManager = null;
                LocalStore store = LocalStore.getInstance();
                store.getClass();
                store.saveValue("KEY_HAS_GOOGLE_LOGIN", Boolean.toString(false));
                LocalStore.getInstance().saveValue("KEY_GOOGLE_CLIENT_ID", null);
            }
        } catch (Exception e) {
        }
        try {
            AppPreferences store = LocalStore.getInstance();
            SharedPreferences.Editor editor = store.preferences.edit();
            editor.clear();
            // commit writes synchronously, so the cleared preferences are in place before the
            // token reads below. The files directory is then emptied once more.
            editor.commit();
            File[] filesDir = store.context.getFilesDir().listFiles();
            int fileCount = filesDir.length;
            for (int fileIndex = 0; fileIndex < fileCount; fileIndex++) {
                filesDir[fileIndex].delete();
            }
        } catch (Exception e) {
        }
        try {
            String worldToken = LocalStore.getInstance().getSavedValue("KEY_WORLD_TOKEN");
            String accessToken = LocalStore.getInstance().getSavedValue("KEY_ACCESS_TOKEN");
            // Example: with access token "abc" stored, the world token is set to ""; with no
            // access token, the current world token is written back unchanged.
            String tokenToKeep = !StringUtils.isEmpty(accessToken) ? "" : worldToken;
            LocalStore.getInstance().setWorldToken(tokenToKeep);
            for (Table table : Database.instance.tables) {
                try {
                    // Per-table catch, so one failing table does not keep the rest from being
                    // emptied.
                    table.deleteAll();
                } catch (Exception eTable) {
                }
            }
        } catch (Exception eToken) {
            // If reading tokens or walking the tables throws, the world token is still blanked.
            try {
                LocalStore.getInstance().setWorldToken("");
            } catch (Exception eTokenClear) {
            }
        }
        try {
            CookieManager.getInstance().removeAllCookie();
        } catch (Exception e) {
        }
        try {
            // Restores the structure read earlier; this writes null if it was absent or the read
            // failed.
            LocalStore.getInstance().putString("KEY_DOWNLOAD_DOCUMENTS_STRUCTURE", structure);
        } catch (Exception e) {
        }
    }

    /**
     * Switches to another project. Its token becomes the world token, and its access token is
     * saved as the session password under the current user id and username. Cached responses are
     * dropped, and MenuActivity starts with IS_PROJECT_SWAP and WORLD_TAB_ID extras before this
     * activity finishes.
     */
    public static void swapProject(Activity activity, app.model.NamedNode project, String tabId) {
        Intent menuIntent = new Intent(activity, MenuActivity.class);
        menuIntent.setFlags(67108864);
        SessionManager session = getInstance();
        String worldToken = project.getToken();
        session.getClass();
        LocalStore.getInstance().setWorldToken(worldToken);
        SessionManager session2 = getInstance();
        long userId = getUserId();
        String username = getLoginUsername();
        // If the project has no access token, saveSessionWithAccess rejects it and the previous
        // credentials stay, while the world token has already been changed.
        String password = (String) project.values.get(project.schema.accessToken);
        session2.getClass();
        saveSessionWithAccess(userId, username, password);
        SocketHelper serviceLocator = WikiQuizApplication.serviceLocator;
        ((WikiQuizApplication) TranslatedApplication.instance).getClass();
        LocalStore.getInstance().getClass();
        LocalStore.clearResponseCache();
        menuIntent.putExtra("IS_PROJECT_SWAP", true);
        menuIntent.putExtra("WORLD_TAB_ID", tabId);
        BaseActivity.translationsLoading = true;
        activity.startActivity(menuIntent);
        activity.finish();
    }

    public final void logout(final Activity activity) {
        // The intent is built first so that every path (request error, success, offline, or an
        // exception while setting up) ends by clearing data, starting SplashActivity and finishing
        // this activity.
        final Intent splashIntent = new Intent(activity, SplashActivity.class);
        splashIntent.setFlags(67108864);
        try {
            ServiceCallback logoutCallback = new ServiceCallback() {
                @Override
                public final void onError(androidx.appcompat.widget.l_2 error) {
                    try {
                        clearAllData(activity);
                    } catch (Exception e) {
                        // The failure is logged only when debug logging is enabled; the finally
                        // block still restarts the app.
                        if (Logger2.debugEnabled) {
                            StringWriter sw = new StringWriter();
                            e.printStackTrace(new PrintWriter(sw));
                            Log.e("APP_TAG", Logger2.buildMessage("Error al hacer logout", sw.toString()));
                        }
                    } finally {
                        activity.startActivity(splashIntent);
                        activity.finish();
                    }
                }

                @Override
                public final void onSuccess(ServiceResult serviceResult, String str) throws Exception {
                    try {
                        clearAllData(activity);
                    } catch (Exception e) {
                    } finally {
                        activity.startActivity(splashIntent);
                        activity.finish();
                    }
                }
            };
            // When offline, it goes straight to onError with null, which still clears data; the
            // server is contacted only when online.
            if (!ColorParser.isOnline(activity)) {
                logoutCallback.onError(null);
                return;
            }
            // Sent asynchronously with the stored Firebase token; the data is cleared only when
            // the callback fires.
            new RequestExecutor<>(new ResponseParser(7)).sendAsync(
                    new DocumentRequest(LocalStore.getInstance().getString("KEY_FIREBASE_TOKEN"), 12, 0),
                    logoutCallback);
        } catch (Exception e) {
            // Reached when building or sending the request throws synchronously; the same clearing
            // and restart happen here.
            try {
                clearAllData(activity);
            } catch (Exception ignored) {
            } finally {
                activity.startActivity(splashIntent);
                activity.finish();
            }
        }
    }

    public final void confirmLogout(final Activity activity) {
        // Does nothing for a null or finishing activity, so no dialog is shown on an activity that
        // is going away. The listener passed to the dialog calls logout.
        if (activity != null && !activity.isFinishing()) {
            String title = Strings.getString(R.string.TR_SALIR);
            String message = Strings.getString(R.string.TR_CONFIRMACION_LOGOUT);
            String positive = Strings.getString(R.string.TR_ACEPTAR);
            String negative = Strings.getString(R.string.TR_CANCELAR);
            DialogUtils.showConfirmDialog(activity, title, message, positive, negative, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    logout(activity);
                }
            });
        }
    }
}
