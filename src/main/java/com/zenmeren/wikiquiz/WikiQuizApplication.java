/*
 * Application subclass whose onCreate reads manifest meta-data into public fields, resolves the UI
 * language, moves the database folder from its old location, opens or creates the SQLite database
 * with a schema upgrade, configures the image loader's disk cache and starts getting the Firebase
 * messaging token. The token goes through registerFirebaseToken and then sendToken, which posts it
 * with a TokenSaver on first registration or a TokenSaverSilent once a token is stored. The
 * download, images, temp and resources paths all end with getUserKey, so they follow the current
 * world token and session. The fields below stay unset until onCreate has run.
 */
package com.zenmeren.wikiquiz;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.camera.core.r_2;
import androidx.lifecycle.ProcessLifecycleOwner;

import api.ApiRequest;
import api.ResponseParser;

import appcore.DefaultApp;

import app.app.TranslatedApplication;

import cache.DiskCache;

import app.async2.CameraResultCallback;
import callbacks.TokenFetchRunnable;

import com.zenmeren.wikiquiz.main.AppLifeCycleListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.messaging.FirebaseMessaging;

import core.AppHolder;

import app.db.Column;
import app.db.Database;
import db.DatabaseManager;
import app.db.ReadOnlyTable;
import db.RecordListener;
import app.db.RecordSql;
import app.db.Table;

import androidx.multidex.MultiDex;




import iid.InstanceIdSource;


import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import loader.ImageLoadService;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import logging.Logger2;

import app.model.AppDatabaseImpl;
import app.model.QuizSettings;
import app.model.ShortcutItem;



import app.model.ColorParser;


import app.prefs.AppPreferences;

import app.data.result.RequestExecutor;
import app.data.result.ServiceRequest;

import app.ui.SessionManager;

import app.session.SocketHelper;

import app.database.DatabaseHolder;

import app.analytics.LocalStore;


import tasks.ResponseHolder;
import tasks.ResponseSource;

import text.StringUtils;

import androidx.appcompat.app.AppCompatDelegate;


public class WikiQuizApplication extends TranslatedApplication {
    /**
     * Static, created in onCreate with this application as argument; null before then.
     */
    public static SocketHelper serviceLocator;
    public ImageLoadService imageLoader;
    public static GoogleSignInClient accountManager;

	public ShortcutItem pendingShortcut;

	/**
	 * Splash and token-button appearance from manifest meta-data; BaseBundle.getInt and getBoolean
	 * give 0 or false for a missing key.
	 */
	public int splashColor;
	public int tokenButtonColor;
	public boolean splashGif;
	public int tokenButtonTextColor;
	public String fontName;

    /**
     * Endpoints and environment from manifest meta-data; currentEnvironment must be present, since
     * the end of onCreate calls equals on it to decide debug logging.
     */
    public String webservicesUrl;
    public String webservicesUrlFallback;
    public String worldToken;
    public String socketUrl;
	public String currentEnvironment;
	
	/**
	 * Built in onCreate; its declared tables, columns and version drive the create-or-upgrade
	 * logic there.
	 */
	public AppDatabaseImpl databaseHelper;
    /**
     * Application label with a leading slash, so a label "WikiQuiz" gives "/WikiQuiz".
     */
    public String appTitle;

	@Override
	public final void onPreInit() {
	}

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Patches the class loader before any other code runs (MultiDex is a no-op on a VM
        // with multidex support).
        MultiDex.install(this);
    }

	@Override
	public final void onPostInit() {
	}

    /**
     * Reads versionName from this package's own PackageInfo; a NameNotFoundException is turned
     * into a null return instead of propagating.
     */
    @Override
    public final String getVersionName() {
        PackageManager packageManager = getPackageManager();
        try {
            return packageManager.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public final void onInitialize() {
        super.onInitialize();
        // The result is discarded; the call only makes sure any first-access setup of the
        // LocalStore singleton happens during initialization.
        LocalStore.getInstance();
    }

	@Override
	public final void prepareTranslations() {
	}

	/**
	 * Merges the pairs into the translations table of the language stored in LocalStore,
	 * overwriting equal keys. If that language has no table, or a value is null (Hashtable rejects
	 * null), the exception is caught and printed, keeping any keys already copied.
	 */
	public final void cacheTranslations(HashMap<String, String> data) {
		try {
			Hashtable<String, String> languageMap = translations.get(LocalStore.getInstance().getLanguage());
			for (String key : data.keySet()) {
                languageMap.put(key, data.get(key));
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}


	/**
	 * Only builds and logs the path of wikiquiz.sqlite in getDatabaseDir; nothing is created on
	 * disk.
	 */
	public final File getDatabaseFile() {
		File file = new File(getDatabaseDir(), "wikiquiz.sqlite");
        Logger2.debug("Creando fichero para base de datos:" + file.getAbsolutePath());
        return file;
	}

	/**
	 * Needs external storage available, because the result of getExternalFilesDir(null) is
	 * dereferenced without a check.
	 */
	public final File getDatabaseDir() {
        File externalFilesDir = getExternalFilesDir(null);
        return new File(externalFilesDir.getAbsoluteFile() + "/database/");
	}

    /**
     * Per-user folder under Android/data/<package>/download on shared external storage; with an
     * empty user key this is the download folder itself, shared by everyone. None of these path
     * helpers creates directories.
     */
    public final File getDownloadDir() {

        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getPackageName() + "/download/" + getUserKey());
    }

    public final File getImagesDir() {

        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getPackageName() + "/download/" + getUserKey() + "/images");
    }

    /**
     * Per-user temp folder under download/temp.
     */
    public final File getTempDir() {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getPackageName() + "/download//temp/" + getUserKey());
    }

    public final File getResourcesDir() {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getPackageName() + "/resources/" + getUserKey());
    }

    @Override
	public final void onCreate() {
        // The mode must be switched before super.onCreate, and every live instance re-applies it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

		super.onCreate();
		

        // Set right after super.onCreate so the end of this method, which reads instance, and code
        // reaching the application through AppHolder see this object.
        instance = this;
        AppHolder.application = this;

        // Sets up Fresco: native code, the image pipeline and the drawee controllers. A second
        // call only logs a warning.
        Fresco.initialize(this);

        // ProcessLifecycleOwner reports the whole process moving to foreground or background, not
        // a single activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifeCycleListener());

        TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        boolean isAndroid = "Android".equalsIgnoreCase(tm.getNetworkOperatorName());

        HashMap<String, String> pairs = new HashMap<>();

        // Reads the application element's <meta-data>; ai.metaData is null when none are declared,
        // so the manifest must declare them.
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            BaseBundle bundle = ai.metaData;
            webservicesUrl = bundle.getString("BASE_WEBSERVICES_URL");
            webservicesUrlFallback = bundle.getString("BASE_WEBSERVICES_URL");
            worldToken = bundle.getString("WORLD_TOKEN");
            socketUrl = bundle.getString("WIKIQUIZ_SOCKET_URL");
            currentEnvironment = bundle.getString("CURRENT_ENVIRONMENT");
            bundle.getString("URL_SCHEME");
            splashColor = bundle.getInt("SPLASH_COLOR");
            tokenButtonColor = bundle.getInt("TOKEN_BUTTON_COLOR");
            tokenButtonTextColor = bundle.getInt("TOKEN_BUTTON_TEXT_COLOR");
            splashGif = bundle.getBoolean("SPLASH_GIF");

            fontName = bundle.getString("FONT_NAME");

            appTitle = "/" + getApplicationInfo().loadLabel(getPackageManager()).toString();

            // Only a non-empty environment is persisted, so a build without CURRENT_ENVIRONMENT
            // keeps whatever value was stored before.
            if (!StringUtils.isEmpty(currentEnvironment)) {
                LocalStore.getInstance().putString("BAS_KEY_CURRENT_ENVIRONMENT", currentEnvironment);
            }

        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure stops startup with an unchecked exception instead of running with
            // unset configuration.
            throw new RuntimeException(e);
        }

        serviceLocator = new SocketHelper(this);

		// The stored code is validated and normalized by setLanguage, which also writes it back to
		// AppPreferences before initServices runs.
		String language = LocalStore.getInstance().getLanguage();
		setLanguage(language);
		initServices();

        //Migración de datos del path de la bbdd
        String packageName = getPackageName();
        // Old location: database/ directly under Android/data/<package> on shared external
        // storage, rather than under getExternalFilesDir.
        File legacyDatabaseDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + packageName + "/database/");

        if (legacyDatabaseDir.exists()){
            Logger2.debug("[DATABASE] Migramos la BBDD al nuevo Path...");
            Logger2.debug("[DATABASE] From: " + legacyDatabaseDir.getAbsolutePath());
            File databaseDir = getDatabaseDir();
            Logger2.debug("[DATABASE] To: " + databaseDir.getAbsolutePath());
            // The folder is moved with one renameTo; failing to create the target, lacking read or
            // write access, or a failed rename each throw and stop startup. After a successful
            // rename the old folder is gone, so later starts skip this block.
            if((databaseDir.exists() || databaseDir.mkdirs())){
                if (legacyDatabaseDir.canRead() && databaseDir.canWrite()){
                    if (legacyDatabaseDir.renameTo(databaseDir)){
                        Logger2.debug("[DATABASE] El fichero se ha movido satisfactoriamente");
                    } else {
                        throw new RuntimeException("[DATABASE] Ha habido un error al mover el fichero de BBBDD a la nueva ubicación");
                    }
                } else {
                    throw new RuntimeException("[DATABASE] No se tiene acceso lectura fichero origen y/o escritura fichero destino");
                }
            } else {
                throw new RuntimeException("[DATABASE] Error al crear los directorios del nuevo path de BBDD");
            }
        }

        // Database
        databaseHelper = new AppDatabaseImpl();

        // A database file from before the creation flag was stored is discarded
        SharedPreferences storePreferences = LocalStore.getInstance().preferences;
        // True when the key is absent or stored as false; after the delete the flag becomes true,
        // so every later start skips this until preferences are cleared.
        if (storePreferences.contains("DATABASE_CREATED") ? !storePreferences.getBoolean("DATABASE_CREATED", false) : true) {
            getDatabaseFile().delete();
            LocalStore.getInstance().setBoolean("DATABASE_CREATED", Boolean.TRUE);
        }

        // Open the database, upgrading the schema to the declared version or creating it from scratch
        Database database = databaseHelper;
        File databaseFile = getDatabaseFile();
        // Read after the possible delete above, so a fresh install or a discarded file takes the
        // create branch.
        boolean exists = databaseFile.exists();
        ArrayList<Table> tables = database.tables;
        if (exists) {
            database.wrapper = new DatabaseHolder(SQLiteDatabase.openDatabase(databaseFile.getAbsolutePath(), null, 0));
            Long targetVersion = database.version;
            Long storedVersion = database.simpleQueryForLong("PRAGMA user_version");
            // An upgrade runs only when a target version is declared and differs from the stored
            // one; a null stored version counts as 0. Example: stored 3 and target 5 give
            // oldVersion 3 and newVersion 5.
            if (targetVersion != null && !targetVersion.equals(storedVersion)) {
                long oldVersion;
                if (storedVersion != null) {
                    oldVersion = storedVersion;
                } else {
                    oldVersion = 0L;
                }
                long newVersion = targetVersion;
                if (oldVersion != newVersion) {
                    // The transaction is begun on the raw SQLiteDatabase, not through the Database
                    // wrapper, so transactionDepth is raised by hand; database.commit or rollback
                    // below ends it.
                    database.wrapper.database.beginTransaction();
                    database.transactionDepth++;
                    boolean success = true;
                    for (Table table : tables) {
                        Long tableSinceVersion = table.lastSyncTime;
                        // A table whose lastSyncTime is null or at most oldVersion already exists
                        // and only gains newer columns. With oldVersion 3, a table marked 2 gets
                        // ALTERs for columns marked 4 or 5, a column with null sinceVersion is
                        // never added, and a table marked 4 is dropped and recreated.
                        if (tableSinceVersion == null || tableSinceVersion <= oldVersion) {
                            // Existing table: add the columns introduced after the stored version
                            for (Column column : table.columns) {
                                Long columnSinceVersion = column.sinceVersion;
                                if (columnSinceVersion != null && columnSinceVersion > oldVersion) {
                                    Table owner = table.queries.table;
                                    // A false m() on the execute result breaks only the column
                                    // loop; the remaining tables are still visited, but success
                                    // stays false so everything is rolled back.
                                    if (!owner.database.execute(String.format("ALTER TABLE %s ADD COLUMN %s %s", owner.tableName, column.name,
                                            r_2.d(column.storageType)), null).m()) {
                                        success = false;
                                        break;
                                    }
                                }
                            }
                            continue;
                        }
                        // Table introduced after the stored version: drop and recreate it
                        RecordSql sql = table.queries;
                        String dropSql = sql.dropSql;
                        Table owner = sql.table;
                        // The drop statement is built once and cached on the RecordSql for later
                        // use.
                        if (dropSql == null) {
                            sql.dropSql = String.format("DROP TABLE IF EXISTS %s", owner.tableName);
                        }
                        // Short-circuit: createTable runs only after a successful drop; either
                        // failing ends the loop and leads to rollback.
                        if (!owner.database.execute(sql.dropSql, null).m() || !table.createTable().m()) {
                            success = false;
                            break;
                        }
                    }
                    // user_version is written inside the same transaction before commit, so after
                    // a rollback the stored version is unchanged and the upgrade is attempted
                    // again on the next start.
                    if (success) {
                        Long newVersionValue = newVersion;
                        if (newVersionValue != null) {
                            database.execute(String.format("PRAGMA user_version = %s", newVersionValue), null);
                        }
                        database.commit();
                    } else {
                        database.rollback();
                    }
                }
            }
        } else {
            if (databaseFile.exists() && !databaseFile.delete()) {
                throw new RuntimeException("No se pudo eliminar la base de datos");
            }
            // Parent folders are created first, as openOrCreateDatabase does not create missing
            // directories.
            databaseFile.getParentFile().mkdirs();
            database.wrapper = new DatabaseHolder(SQLiteDatabase.openOrCreateDatabase(databaseFile, null));
            Long targetVersion = database.version;
            // A fresh file gets the target version stamped, so the next start finds matching
            // versions and skips the upgrade; createTable results are not checked here.
            if (targetVersion != null) {
                database.execute(String.format("PRAGMA user_version = %s", targetVersion), null);
            }
            for (Table table : tables) {
                table.createTable();
            }
            for (ReadOnlyTable readOnlyTable : database.readOnlyTables) {
                readOnlyTable.createTable();
            }
        }

        // Sets up the DatabaseManager singleton with a RecordListener and builds the image disk
        // cache from its directory with that same listener.
        DatabaseManager.version = 1;
        RecordListener imageCacheListener = new RecordListener();
        if (DatabaseManager.instance == null) {
            DatabaseManager.instance = new DatabaseManager();
        }
        DatabaseManager databaseManager = DatabaseManager.instance;
        File cacheDirectory = databaseManager.directory;
        if (databaseManager == null) {
            DatabaseManager.instance = new DatabaseManager();
        }
        DatabaseManager.instance.listener = imageCacheListener;
        DiskCache configuration = new DiskCache(cacheDirectory, imageCacheListener);

        this.imageLoader = ImageLoadService.getInstance();
        // RGB_565 uses two bytes per pixel and power-of-two sampling decodes at reduced size,
        // lowering bitmap memory; five loader threads share one disk cache whose file names come
        // from the image URI's hash code.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .diskCache(configuration)
                .threadPoolSize(5)
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        // The first configuration wins; later calls keep the existing one.
        this.imageLoader.init(config);

        // A null token makes registerFirebaseToken fetch one asynchronously instead of sending.
        registerFirebaseToken(null);

        // Cached service responses are dropped on every process start.
        LocalStore.getInstance().clearResponseCache();

        // Debug logging is on for every environment except exactly "PROD"; the comparison is
        // case-sensitive, so "prod" keeps logging on.
        Logger2.debugEnabled = !((WikiQuizApplication) instance).currentEnvironment.equals("PROD");
	}

    /**
     * With a token, sends it at once. With null, the token comes from FirebaseMessaging: through
     * InstanceIdSource.getToken when available, otherwise a TokenFetchRunnable is executed to
     * complete a fresh ResponseSource; in both cases a CameraResultCallback is attached to the
     * resulting ResponseHolder.
     */
    public final void registerFirebaseToken(final String token) {
        if (token == null) {
            FirebaseMessaging firebaseMessaging;
            synchronized (FirebaseMessaging.class) {
                firebaseMessaging = FirebaseMessaging.getInstance(DefaultApp.getDefault());
            }

            InstanceIdSource instanceId = (InstanceIdSource) firebaseMessaging.b;
            ResponseHolder tokenTask;

            if (instanceId != null) {
                tokenTask = instanceId.getToken();
            } else {
                final ResponseSource taskCompletionSource = new ResponseSource<>();
                TokenFetchRunnable runnable = new TokenFetchRunnable(firebaseMessaging, 10, taskCompletionSource);
                firebaseMessaging.h.execute(runnable);

                tokenTask = taskCompletionSource.response;
            }
            tokenTask.addListener(new CameraResultCallback(5, this));

        } else {
            sendToken(token);
        }
    }

    public final void sendToken(String firebaseToken) {
        // Only whether the token is null is logged, never its value.
        Logger2.debug("TOKEN: " + (firebaseToken != null ? "<redacted>" : "null"));

        // Does nothing unless the token is non-null and a session is logged in. With no stored
        // token a first-registration request is sent with a TokenSaver; otherwise the request
        // carries the new and stored tokens and uses a TokenSaverSilent. Either saver stores the
        // new token on success, so later calls take the second branch.
        if (firebaseToken != null){
            if (SessionManager.getInstance().isLoggedIn()){
                if (StringUtils.isEmpty(LocalStore.getInstance().getString("KEY_FIREBASE_TOKEN"))){
                    ServiceRequest request = new ApiRequest(firebaseToken, 17);
                    ResponseParser parser = new ResponseParser(15);
                    TokenSaver saver = new TokenSaver(firebaseToken);

                    // Sent only when connected or when the request is cacheable; otherwise it is
                    // dropped with no retry here.
                    if (ColorParser.isConnected(this) || request.cacheable)
                        new RequestExecutor(parser).sendAsync(request, saver);
                } else {
                    ServiceRequest request = new ApiRequest(firebaseToken, LocalStore.getInstance().getString("KEY_FIREBASE_TOKEN"));
                    ResponseParser parser = new ResponseParser(16);
                    TokenSaverSilent saver = new TokenSaverSilent(firebaseToken);

                    if (ColorParser.isConnected(this) || request.cacheable)
                        new RequestExecutor(parser).sendAsync(request, saver);
                }
            }
        }
    }

    public final void setLanguage(String lang) {

		// Accepted codes; contains matches exactly and case-sensitively, so "EN" or "pt_br" are
		// rejected and go to the fallback below.
		List<String> availableLanguages = new ArrayList<String>();
		availableLanguages.add("es");
		availableLanguages.add("es_ES");
		availableLanguages.add("en");
		availableLanguages.add("it");
		availableLanguages.add("fr");
		availableLanguages.add("de");
		availableLanguages.add("pt");
		availableLanguages.add("pt_BR");
		availableLanguages.add("ru");
		availableLanguages.add("nl");
		availableLanguages.add("zh");
		availableLanguages.add("jp");
		availableLanguages.add("pl");
		availableLanguages.add("gr");
		availableLanguages.add("ro");
		availableLanguages.add("ca_ES");

		availableLanguages.add("ca");
		availableLanguages.add("eu");
		availableLanguages.add("mx");
		availableLanguages.add("hu");
		availableLanguages.add("hr");
		availableLanguages.add("sr");
		availableLanguages.add("bs");
		availableLanguages.add("bg");
		availableLanguages.add("cnr");
		availableLanguages.add("nl_be");
		availableLanguages.add("tr");
		availableLanguages.add("sk");
		availableLanguages.add("hi");
		availableLanguages.add("no");
		availableLanguages.add("fi");
		availableLanguages.add("da");
		availableLanguages.add("ar");
		availableLanguages.add("cs");

        availableLanguages.add("uk");


        // An unknown or empty code falls back to the device locale, then to "en". A Brazilian
        // Portuguese locale resolves to "pt_BR".
        if (StringUtils.isEmpty(lang) || !availableLanguages.contains(lang)) {
			lang = getResources().getConfiguration().locale.getLanguage();
			if (lang.equals("pt") && getResources().getConfiguration().locale.getCountry().equals("BR")) {
				lang += "_BR";
			}
			
			// A device language missing from the list, such as Swedish "sv", ends as "en".
			if (!availableLanguages.contains(lang)) {
				lang = "en";
			}
		}

        // Aliases are normalized after validation: a Catalan device gives "ca" from the locale,
        // passes the list and is stored as "ca_ES", while "es_ES" is stored as "es".
        if (lang.equals("es_ES")) {
            lang = "es";
        }
        if(lang.equals("ca")) {
            lang = "ca_ES";
        }

        // Sets the inherited language field, then persists it under LANGUAGE with commit, which
        // writes synchronously.
        language = lang;

        SharedPreferences.Editor preferencesEditor = AppPreferences.instance.preferences.edit();
        preferencesEditor.putString("LANGUAGE", language);
        preferencesEditor.commit();
	}

    /**
     * Folder suffix for the per-user paths: the current QuizSettings world token when present and
     * not blank; otherwise r_2.e() if the session has a non-blank world token; else the empty
     * string.
     */
    public static String getUserKey() {
        String userKey = "";

        if (QuizSettings.getCurrent() != null && !StringUtils.isBlank(QuizSettings.getCurrent().getWorldToken())) {
            userKey = QuizSettings.getCurrent().getWorldToken();
        } else {
            SessionManager sessionHolder = SessionManager.getInstance();
            if (!StringUtils.isBlank(sessionHolder.getWorldToken())) {
                userKey = r_2.e();
            }
        }
        return userKey;
    }
}
