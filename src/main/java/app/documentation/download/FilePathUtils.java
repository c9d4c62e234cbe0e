/*
 * Turns urls and uris into local file names and paths. pathOf strips query, fragment, scheme and
 * host. The naming helpers build on it: getLastSegment gives cache names, getFolderAndFileName
 * gives download names that keep one folder, and getUrlExtension gives the type. getPathFromUri is
 * the only method that touches storage, copying a content uri's bytes into the app cache and
 * returning the copy's path.
 */
package app.documentation.download;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Local names for remote documents: the downloads keep a url's folder and file name under the
 * download directory, the caches keep only its last segment.
 */
public final class FilePathUtils {

    private FilePathUtils() {
    }

    /** The url's path without query or fragment, e.g. "https://h/a/b.png?x=1" gives "/a/b.png". */
    private static String pathOf(String url) {
        String path = url;
        // The query is cut before the fragment, so "a/b#c?d" first becomes "a/b#c" and then "a/b".
        int cut = path.indexOf('?');
        if (cut >= 0) path = path.substring(0, cut);
        cut = path.indexOf('#');
        if (cut >= 0) path = path.substring(0, cut);
        int scheme = path.indexOf("://");
        if (scheme >= 0) {
            int slash = path.indexOf('/', scheme + 3);
            path = slash >= 0 ? path.substring(slash) : "";
        }
        return path;
    }

    /** The last path segment of a url or path, e.g. "https://h/a/b.png" gives "b.png"; "" for null. */
    public static String getLastSegment(String url) {
        if (url == null) return "";
        String path = pathOf(url);
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The file name of a local path, e.g. "/sdcard/x/y.jpg" gives "y.jpg". */
    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /** The last folder and the file name of a url, e.g. "https://h/a/b/c.png" gives "b/c.png"; "" for null or blank. */
    public static String getFolderAndFileName(String url) {
        if (url == null || url.trim().length() == 0) return "";
        return getFolderAndFileNameUnchecked(url);
    }

    /** As getFolderAndFileName, for a url that is known to be there (throws on null). */
    public static String getFolderAndFileNameUnchecked(String url) {
        String path = pathOf(url);
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        int last = path.lastIndexOf('/');
        // No slash (-1) or only a leading one (0) leaves just the name: "c.png" and "/c.png" both
        // give "c.png".
        if (last <= 0) return path.substring(last + 1);
        // For "/a/b/c.png", last is 4 and folder is 2, giving "b" + "/" + "c.png"; for "b/c.png",
        // folder is -1, so the folder part starts at 0.
        int folder = path.lastIndexOf('/', last - 1);
        return path.substring(folder + 1, last) + File.separator + path.substring(last + 1);
    }

    /** The whole url as one file name: every character other than a letter, digit, '.', '-' or '_' becomes '_'. */
    public static String toFlatFileName(String url) {
        return url.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** The extension of a url's file, without the dot and lower case, e.g. "a/b.PNG?x" gives "png"; "" when none. */
    public static String getUrlExtension(String url) {
        return getExtension(getLastSegment(url));
    }

    /** The extension of a file name or path, without the dot and lower case; "" when none. */
    public static String getExtension(String path) {
        if (path == null) return "";
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Only the last dot counts, so "x.tar.gz" gives "gz", and a leading dot as in ".nomedia"
        // makes the whole rest the extension.
        return dot >= 0 ? name.substring(dot + 1).toLowerCase() : "";
    }

    /**
     * A readable file path for a picked uri: a file uri's own path, or a content uri's data copied
     * into the cache directory, in a folder named after the app. Null when the data can't be read.
     */
    public static String getPathFromUri(Context context, Uri uri, String appName) {
        if (uri == null) return null;
        // File uris are returned directly with no copy; every other scheme goes through the
        // content resolver.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getFileName keeps only the last part of the display name, so a name containing slashes
        // still lands directly in the folder.
        if (name != null) name = getFileName(name);
        // A failed or empty name lookup falls back to the uri's last segment.
        if (name == null || name.length() == 0) name = getLastSegment(uri.toString());
        File folder = new File(context.getCacheDir(), toFlatFileName(appName));
        File file = new File(folder, name);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // A null stream returns null before the folder is created.
            if (in == null) return null;
            folder.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any read or write failure, including a failed mkdirs that surfaces when the file is
            // opened, returns null; bytes already written stay in the cache.
            e.printStackTrace();
            return null;
        }
    }
}
