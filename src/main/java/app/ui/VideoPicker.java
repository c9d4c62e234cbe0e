/*
 * Gets one video from the gallery or from a camera recording and gives the listener a file path in
 * a folder under the app's external movies directory. The host must pass onActivityResult and
 * onRequestPermissionsResult here. showSourceChooser starts the flow, either straight to the
 * camera or the gallery, or through a two-item dialog handled by SourceChoiceListener.
 * launchCamera stores videoPath before recording (request 2002) so the result can report it. A
 * gallery pick (request 2003) is copied into a new file in getVideoDir. The constructor fails at
 * once when the file provider it needs is missing.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import app.app.TranslatedApplication;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

import androidx.core.content.ContextCompat;
import logging.Logger2;
import util.FileUtils;
import text.StringUtils;
import app.documentation.download.FilePathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.ProviderException;
import java.util.Calendar;

/**
 * Lets the user pick a video from the gallery or record one with the camera, copies it into the
 * app's video folder and reports the file path through the listener.
 */
public abstract class VideoPicker {
    public final Activity activity;
    public boolean cameraEnabled;
    public boolean galleryEnabled;
    public final ResultCallback listener;
    /**
     * Filled in the constructor with translated labels; the dialog shows them in this order.
     */
    public CharSequence[] options = new CharSequence[2];
    /**
     * The app's own target SDK, read in the constructor. launchCamera uses it to choose between a
     * provider URI (24 and up) and a plain file URI.
     */
    public int targetSdkVersion;
    /**
     * The output path handed to the camera, reported as the result of request 2002.
     */
    public String videoPath;
    public File videoDir;

    /**
     * onResult gets an absolute file path. onCancelled covers a missing URI, an empty path or a
     * failed copy. A non-OK result calls neither.
     */
    public interface ResultCallback {
        void onCancelled();

        void onResult(String str);
    }

    final class SourceChoiceListener implements DialogInterface.OnClickListener {
        SourceChoiceListener() {
        }

        /**
         * Item 0 is the gallery and item 1 is the camera, matching the order of options.
         */
        public final void onClick(DialogInterface dialogInterface, int i) {
            if (i != 0) {
                if (i == 1) {
                    // 0 is PackageManager.PERMISSION_GRANTED. Without it the camera waits for the
                    // answer to permission request 202.
                    if (ContextCompat.checkSelfPermission(VideoPicker.this.activity, "android.permission.CAMERA") != 0) {
                        androidx.core.app.ActivityCompat.requestPermissions(VideoPicker.this.activity, new String[]{"android.permission.CAMERA"}, 202);
                    } else {
                        VideoPicker.this.launchCamera();
                    }
                }
            } else {
                VideoPicker.this.launchGalleryPicker();
            }
            dialogInterface.dismiss();
        }
    }

    public VideoPicker(Activity activity, ResultCallback resultCallback, Bundle bundle) {
        boolean hasPhotoProvider;
        this.activity = activity;
        this.listener = resultCallback;
        this.options[0] = Strings.getString(R.string.TR_CAMARA_GALERIA);
        this.options[1] = Strings.getString(R.string.TR_CAMARA_FOTO);
        // Restores the pending camera output path, so a result that arrives after the activity is
        // recreated can still be reported.
        if (bundle != null && bundle.containsKey("KEY_VIDEOANAGER_ABSOLUTE_PATH")) {
            this.videoPath = bundle.getString("KEY_VIDEOANAGER_ABSOLUTE_PATH");
            Logger2.debug("PhotoManager - Absolute Path Restored->".concat(String.valueOf(this.videoPath)));
        }
        hasPhotoProvider = false;
        if (activity != null) {
            PackageManager packageManager = activity.getPackageManager();
            try {
                // This is the app's target from its manifest, not the device's API level.
                this.targetSdkVersion = packageManager.getApplicationInfo(activity.getPackageName(), 0).targetSdkVersion;
                // Below target SDK 24 plain file URIs are used, so no provider is needed. From 24
                // on, the FileProvider authority must resolve, or the constructor throws.
                if (this.targetSdkVersion < 24) {
                    hasPhotoProvider = true;
                } else if (packageManager.resolveContentProvider(activity.getApplicationContext().getPackageName() + ".com.zenmeren.commons.provider", 0) != null) {
                    hasPhotoProvider = true;
                }
            } catch (Exception e) {
                // A failed lookup leaves hasPhotoProvider false, so the constructor still throws
                // below.
                e.printStackTrace();
            }
        }
        if (!hasPhotoProvider) {
            // Thrown from the constructor, so no picker can be created without the provider entry
            // the message shows.
            throw new ProviderException("You have extend FileProvider and declare it on Manifest:\n<application>\n        ...\n        <provider\n            android:authorities=\"${applicationId}.com.zenmeren.commons.provider\"\n            android:exported=\"false\"\n            android:name=\".utils.GenericFileProvider\"\n            android:grantUriPermissions=\"true\">\n            <meta-data\n                android:name=\"android.support.FILE_PROVIDER_PATHS\"\n                android:resource=\"@xml/external_files\"/>\n        </provider>\n");
        }
    }

    public static String createVideoFileName() {
        Calendar instance = Calendar.getInstance();
        // Calendar fields 1, 2, 5, 10, 12 and 13 are year, month, day, 12-hour hour, minute and
        // second, with no padding. Different times can therefore give the same name, and a later
        // file would overwrite an earlier one.
        return "video_" + instance.get(1) + (instance.get(2) + 1) + instance.get(5) + instance.get(10) + instance.get(12) + instance.get(13) + ".mp4";
    }

    /**
     * Created lazily and cached. Throws when the folder can't be made.
     */
    public final File getVideoDir() {
        if (this.videoDir == null) {
            File externalFilesDir = this.activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            StringBuilder stringBuilder = new StringBuilder();
            this.videoDir = new File(externalFilesDir, androidx.activity.l_2.n(stringBuilder, ((WikiQuizApplication) TranslatedApplication.instance).appTitle, "_Videos"));
            Logger2.debug("Creando directorio para galeria:" + this.videoDir.getAbsolutePath());
            // exists is checked first because mkdirs returns false when the folder is already
            // there.
            if (!this.videoDir.exists() && !this.videoDir.mkdirs()) {
                // In the content branch of onActivityResult this is caught and reported as
                // onCancelled. In launchCamera and the non-content branch it reaches the caller.
                throw new RuntimeException("Error al crear el directorio de galeria");
            }
        }
        return this.videoDir;
    }

    public final void launchGalleryPicker() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.GET_CONTENT");
        intent.setType("video/*");
        // Request 2003 routes the answer to the gallery branch of onActivityResult.
        this.activity.startActivityForResult(Intent.createChooser(intent, Strings.getString(R.string.TR_SELECCIONAR_MULTIMEDIA_DE)), 2003);
    }

    public final void onActivityResult(int i, int i2, Intent intent) {
        File file = null;
        // Only 2003 and 2002 are handled; other codes fall through untouched, so the host can pass
        // every result here.
        if (i == 2003) {
            // A non-OK gallery result, such as a cancel, or a null intent returns without calling
            // the listener.
            if (i2 == Activity.RESULT_OK && intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    // content URIs are read through the ContentResolver, because they need not map
                    // to a file path.
                    if ("content".equals(data.getScheme())) {
                        InputStream inputStream = null;
                        FileOutputStream fileOutputStream = null;
                        try {
                            ContentResolver contentResolver = this.activity.getContentResolver();
                            inputStream = contentResolver.openInputStream(data);
                            // The extension found here is not used; the file always ends in .mp4.
                            MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(data));
                            // The target is made inside the try, so a folder or file that can't be
                            // opened is reported as cancelled.
                            file = new File(getVideoDir(), createVideoFileName());
                            fileOutputStream = new FileOutputStream(file);
                            byte[] bArr = new byte[1024];
                            while (true) {
                                int read = inputStream.read(bArr);
                                if (read == -1) {
                                    break;
                                }
                                fileOutputStream.write(bArr, 0, read);
                            }
                            if (this.listener != null) {
                                this.listener.onResult(file.getAbsolutePath());
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            if (file != null) {
                                // A partial copy is deleted so no broken file stays in the video
                                // folder.
                                file.delete();
                            }
                            if (this.listener != null) {
                                this.listener.onCancelled();
                            }
                        } finally {
                            // Each stream is closed in its own try, so one close failing does not
                            // skip the other.
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (IOException e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // Non-content URIs are resolved to a file path and copied. An empty path
                        // counts as cancelled.
                        String sourcePath = FilePathUtils.getPathFromUri(this.activity, data, this.activity.getPackageName());
                        if (StringUtils.isEmpty(sourcePath)) {
                            if (this.listener != null) {
                                this.listener.onCancelled();
                            }
                            return;
                        }
                        // This getVideoDir call sits outside any try, so a folder that can't be
                        // made throws out of onActivityResult.
                        file = new File(getVideoDir(), createVideoFileName());
                        try {
                            FileUtils.copy(new File(sourcePath), file);
                        } catch (IOException e3) {
                            Logger2.error("Error al copiar el v\u00eddeo:" + e3.getMessage());
                            if (this.listener != null) {
                                this.listener.onCancelled();
                            }
                            return;
                        }
                        if (this.listener != null) {
                            this.listener.onResult(file.getAbsolutePath());
                        }
                    }
                } else if (this.listener != null) {
                    this.listener.onCancelled();
                }
            }
        } else if (i == 2002 && i2 == Activity.RESULT_OK && !StringUtils.isEmpty(this.videoPath) && this.listener != null) {
            this.listener.onResult(this.videoPath);
        }
    }

    public final void onRequestPermissionsResult(int i, int[] iArr) {
        switch (i) {
            case 202:
                break;
            case 203:
                // 0 is PackageManager.PERMISSION_GRANTED; the chooser opens again only on a grant.
                if (iArr.length > 0 && iArr[0] == 0) {
                    showSourceChooser();
                    return;
                }
            // When 203 is denied it falls through to default and returns.
            default:
                return;
        }
        // Reached only for 202: opens the camera once permission is granted.
        if (iArr.length > 0 && iArr[0] == 0) {
            launchCamera();
        }
    }

    /**
     * The camera takes priority over the gallery. The dialog is shown only when neither is
     * enabled.
     */
    public final void showSourceChooser() {
        if (this.cameraEnabled) {
            if (ContextCompat.checkSelfPermission(this.activity, "android.permission.CAMERA") != 0) {
                // The camera starts later, from onRequestPermissionsResult with code 202, once
                // permission is granted.
                androidx.core.app.ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.CAMERA"}, 202);
            } else {
                launchCamera();
            }
        } else if (this.galleryEnabled) {
            launchGalleryPicker();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(Strings.getString(R.string.TR_SELECCIONAR_MULTIMEDIA_DE));
            // -1 means no item is preselected; a tap is handled by SourceChoiceListener.
            builder.setSingleChoiceItems(this.options, -1, new SourceChoiceListener());
            builder.show();
        }
    }

    public final void launchCamera() {
        // The name comes from the clock, so the path is fixed here and kept in videoPath for the
        // 2002 result.
        File file = new File(getVideoDir(), createVideoFileName());
        this.videoPath = file.getAbsolutePath();
        Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
        // From target 24 on, a file URI can't be handed to another app, so the provider URI is
        // used. Its authority must match the one the constructor checked.
        if (this.targetSdkVersion >= 24) {
            Uri b = FileProvider.getUriForFile(this.activity, this.activity.getApplicationContext().getPackageName() + ".com.zenmeren.commons.provider", file);
            intent.putExtra("output", b);
            // Flag 2 is FLAG_GRANT_WRITE_URI_PERMISSION, so the camera app can write to the
            // provider URI.
            intent.addFlags(2);
        } else {
            // Below target 24, the camera gets a plain file URI and needs no grant flag.
            intent.putExtra("output", Uri.fromFile(file));
        }
        // Request 2002 routes the answer to the recording branch of onActivityResult.
        this.activity.startActivityForResult(intent, 2002);
    }
}
