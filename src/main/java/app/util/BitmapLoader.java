/*
 * Static file helpers around BitmapFactory and FileBase64Encoder; each takes a path, and none
 * keeps state.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.ui.FileBase64Encoder;

import java.io.File;
import java.io.IOException;

/**
 * Picture files of the profile: decoded for a preview, or read as Base64 text for upload.
 */
public final class BitmapLoader {

    private BitmapLoader() {
    }

    /** The picture at the path, or null when it can't be decoded. */
    public static Bitmap load(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** The file's bytes as Base64 (FileBase64Encoder); "" when it can't be read. */
    public static String toBase64(File file) {
        try {
            return FileBase64Encoder.encodeFile(file.getPath());
        } catch (IOException e) {
            // Read failures are swallowed: callers get "" and never see the IOException.
            return "";
        }
    }

    public static String encode(String path) {
        // Gives the same result as toBase64, including "" on failure, starting from a path string.
        return toBase64(new File(path));
    }

    /** The absolute path of the picture, or null without one. */
    public static String resolveImagePath(String path) {
        // A relative path is resolved against the process's working directory.
        return path == null ? null : new File(path).getAbsolutePath();
    }
}
