/*
 * Persists app data in three places: a serialized HashMap response cache in the app's cache
 * directory, the preferences inherited from AppPreferences, and a one-line JSON saved-values file
 * in the files directory. The cache helpers are static, and each call reads or rewrites the whole
 * cache file. Saved values go through saveValue, which rewrites the JSON under a shared lock by
 * writing a temporary file and renaming it into place. getSavedValue reads them back and moves any
 * value still held only in preferences into that file.
 */
package app.analytics;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.app.TranslatedApplication;

import app.prefs.AppPreferences;

import logging.Logger2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import text.StringUtils;

public final class LocalStore extends AppPreferences
{
    /**
     * Created on first use by getInstance from the application object, which must be a
     * WikiQuizApplication or the cast throws.
     */
    public static LocalStore instance;
    /**
     * Serialises every read and rewrite of the saved-values file done in this class, so two
     * saveValue calls cannot overwrite each other's keys.
     */
    public static final Object lock = new Object();

    public LocalStore(WikiQuizApplication app)
    {
        super(app);
    }

    public static LocalStore getInstance()
    {
        if (instance == null) {
            instance = new LocalStore((WikiQuizApplication) TranslatedApplication.instance);
        }
        return instance;
    }

    /**
     * Returns the deserialized map from ResponseCache.dat, or a new empty map when the file is
     * missing, unreadable, corrupt or not a HashMap. Every exception is swallowed, so callers
     * never get null.
     */
    public static HashMap getResponseCache() {
        HashMap cache = new HashMap();
        try {
            String cacheFile = ((WikiQuizApplication)TranslatedApplication.instance).getCacheDir().getAbsolutePath() + "/ResponseCache.dat";
            FileInputStream fis = new FileInputStream(cacheFile);
            ObjectInputStream ois = new ObjectInputStream(fis);
            cache = (HashMap) ois.readObject();
        } catch (Exception e) { /* NOP */ }

        return cache;
    }

    /**
     * Overwrites ResponseCache.dat with the whole serialized map, so every value must be
     * Serializable. Any failure is swallowed and the caller gets no signal.
     */
    public static void setResponseCache(HashMap cache) {
        try {
            String cacheFile = ((WikiQuizApplication)TranslatedApplication.instance).getCacheDir().getAbsolutePath() + "/ResponseCache.dat";
            FileOutputStream fos = new FileOutputStream(cacheFile);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(cache);
            oos.close();
        } catch (Exception e) { /* NOP */ }
    }

    /**
     * Read-modify-write of the whole cache file: it loads every entry, drops one key (a no-op if
     * the key is absent) and writes the rest back.
     */
    public static void removeResponse(String key) {
        HashMap cache = LocalStore.getResponseCache();

        if (cache != null) {
            cache.remove(key);
        }

        LocalStore.setResponseCache(cache);
    }

    /**
     * Deletes the cache file and then writes a fresh empty map, so after a clear the file exists
     * and holds no entries. When no file exists, only a debug line is logged and nothing is
     * created.
     */
    public static void clearResponseCache() {
        String cacheFilePath = ((WikiQuizApplication)TranslatedApplication.instance).getCacheDir().getAbsolutePath() + "/ResponseCache.dat";
        File cacheFile = new File(cacheFilePath);

        if (cacheFile.exists() && cacheFile.isFile()) {
            boolean cleared = cacheFile.delete();
            Logger2.debug("CACHE RESPONSE CLEAR: " + cleared);
            setResponseCache(new HashMap());
        } else {
            Logger2.debug("CACHE RESPONSE CLEAR ERROR: cacheFile not exist");
        }
    }

    // **********************
    // * KEYS
    // **********************

    private static final String KEY_DOCUMENTATION_VERSION = "KEY_DOCUMENTATION_VERSION";
    private static final String KEY_WORLD_TOKEN = "KEY_WORLD_TOKEN";

    // **********************
    // * DOCUMENT METHODS
    // **********************

    public final String getDocumentationVersion() {
        // Read from the inherited preferences, so clearAllData wipes it.
        return this.getString(KEY_DOCUMENTATION_VERSION);
    }

    /**
     * ArrayList.contains compares with equals after id is autoboxed to Long, so only Long elements
     * can match. A null list counts as not containing the id.
     */
    public final boolean containsId(long id) {
        ArrayList c = this.getDownloadedDocumentIds();
        return c != null && c.contains(id);
    }

    // **********************
    // * GAME METHODS
    // **********************

    private static final String SAVED_VALUES_FILE = "saved_values";
    /**
     * Attempts per saveValue call. Each failure is followed by a 100 ms pause, so four failed
     * attempts spend about 400 ms before giving up.
     */
    private static final int MAX_RETRIES = 4;

    /**
     * Parses only the first line as a JSON object, which fits saveValue writing compact JSON with
     * no line breaks. Returns null for a missing or empty file, an I/O error or unparsable text,
     * and callers treat null as no saved values.
     */
    public final JSONObject readSavedValues() {
        try (FileInputStream fis = context.openFileInput(SAVED_VALUES_FILE);
             InputStreamReader isr = new InputStreamReader(fis);
             BufferedReader br = new BufferedReader(isr)) {
            String line = br.readLine();
            return line != null ? new JSONObject(line) : null;
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /**
     * An empty string in the file counts as missing. Example: the file lacks "k" but preferences
     * hold "abc", so "abc" is written to the file, removed from preferences and returned, and
     * later calls find it in the file.
     */
    public final String getSavedValue(String key) {
        String value;
        synchronized (lock) {
            JSONObject savedValues = this.readSavedValues();
            value = savedValues != null ? savedValues.optString(key, "") : "";
        }

        if (StringUtils.isEmpty(value)) {
            // Fall back to the stored preference and move it to the saved values file
            value = this.getString(key);
            if (!StringUtils.isEmpty(value)) {
                this.saveValue(key, value);
                this.remove(key);
            }
        }
        return value;
    }

    public final void setWorldToken(String token) {
        this.saveValue(KEY_WORLD_TOKEN, token);
    }

    /**
     * Each attempt rereads the current JSON, puts one key, writes the result to a .tmp sibling and
     * renames it over the file, so other keys survive. The method returns on the first successful
     * rename. After MAX_RETRIES failed attempts it returns without error, and the target file
     * keeps its earlier content.
     */
    public final void saveValue(String key, String value) {
        synchronized (lock) {
            for (int attempt = 1; attempt <= MAX_RETRIES; ++attempt) {
                try {
                    JSONObject savedValues = this.readSavedValues();
                    if (savedValues == null) {
                        savedValues = new JSONObject();
                    }
                    // With org.json, a null value removes the key instead of storing it.
                    savedValues.put(key, value);

                    File targetFile = new File(context.getFilesDir(), SAVED_VALUES_FILE);
                    File symbolicTmpFile = new File(context.getFilesDir(), SAVED_VALUES_FILE + ".tmp");

                    // Write to a temporary file
                    try (FileOutputStream fos = new FileOutputStream(symbolicTmpFile)) {
                        // getBytes uses the platform default charset, the same one
                        // InputStreamReader uses in readSavedValues, so both sides decode alike.
                        fos.write(savedValues.toString().getBytes());
                        fos.flush();
                        // Forcing the bytes to disk before the rename means the renamed file is
                        // complete even if the process stops right after.
                        fos.getFD().sync(); // Ensure data is flushed to disk
                    }

                    // Replace the saved values file; retry after a pause if the rename fails
                    if (symbolicTmpFile.renameTo(targetFile)) {
                        return;
                    }
                    try {
                        Thread.sleep(100); // Sleep before retrying
                    } catch (InterruptedException ignored) {
                        // NOP
                    }
                } catch (IOException | JSONException e) {
                    try {
                        Thread.sleep(100); // Sleep before retrying
                    } catch (InterruptedException ignored) {
                        // NOP
                    }
                }
            }
        }
    }

    /**
     * Wipes every stored preference but the world's password link (stored by the world form's
     * answer, which the login reads). The saved-values file, which holds the world token, is kept.
     */
    public final void clearAllData() {
        String retrieveLink = getString("KEY_WEB_RETRIEVE_PASSWORD_LINK");
        // commit writes synchronously, so the clear is finished before the link is put back.
        this.preferences.edit().clear().commit();
        putString("KEY_WEB_RETRIEVE_PASSWORD_LINK", retrieveLink);
    }

    /** Drops the stored translations and their version, so they are downloaded again. */
    public final void clearPersistedTranslations() {
        this.preferences.edit().remove("TRANSLATIONS").remove("KEY_TRANSLATIONS_VERSION").commit();
    }
}
