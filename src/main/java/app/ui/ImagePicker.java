/*
 * Gets one image from the camera or the gallery and gives the host a file path in the app's
 * external pictures folder. The host must pass its onActivityResult and onRequestPermissionsResult
 * calls here. launchPicker starts the flow, as refresh does after requested is set. openCamera
 * records photoPath before the capture so the later result can find the file, and a gallery pick
 * is copied into a new file.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.parfois.linky.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The image twin of VideoPicker: lets the user take a photo with the camera (request 2000,
 * permission request 200) or pick one from the gallery (request 2001), copies it into the app's
 * picture folder and reports the file path through the callback.
 */
public abstract class ImagePicker {

    /**
     * Receives either the absolute path of the saved image or a bare error signal. A cancelled
     * pick calls neither method.
     */
    public interface ImagePickerCallback {
        void onImagePicked(String filePath);

        void onImageError();
    }

    public final Activity activity;
    public final ImagePickerCallback callback;
    public boolean cameraEnabled;
    public boolean galleryEnabled;
    /** Where the camera writes the pending photo; kept across recreation through the bundle. */
    public String photoPath;
    /** Set when a view asks for an image; refresh() then opens the picker once. */
    public boolean requested;
    /** Set when the picked image is to be the item's icon (UploadSheet's icon action). */
    public boolean iconMode;

    public ImagePicker(Activity activity, ImagePickerCallback callback, Bundle bundle) {
        this.activity = activity;
        this.callback = callback;
        // Restores a capture path, so a camera result that arrives after recreation still finds
        // its file. This class reads the key but never writes it.
        if (bundle != null && bundle.containsKey("KEY_PHOTOMANAGER_ABSOLUTE_PATH")) {
            this.photoPath = bundle.getString("KEY_PHOTOMANAGER_ABSOLUTE_PATH");
        }
    }

    /**
     * Opens the camera or the gallery, whichever is enabled (the camera first); with neither
     * enabled the user chooses.
     */
    public final void launchPicker() {
        if (this.cameraEnabled) {
            openCamera();
        } else if (this.galleryEnabled) {
            openGallery();
        } else {
            // Option 0 is the gallery and option 1 the camera; the listener below depends on that
            // order.
            CharSequence[] options = {Strings.getString(R.string.TR_CAMARA_GALERIA), Strings.getString(R.string.TR_CAMARA_FOTO)};
            new AlertDialog.Builder(this.activity)
                    .setTitle(Strings.getString(R.string.TR_SELECCIONAR_MULTIMEDIA_DE))
                    .setSingleChoiceItems(options, -1, (dialog, which) -> {
                        dialog.dismiss();
                        if (which == 0) {
                            openGallery();
                        } else {
                            openCamera();
                        }
                    })
                    .show();
        }
    }

    /** Opens the picker if an image was requested since the last time. */
    public final void refresh() {
        if (this.requested) {
            this.requested = false;
            // requested is cleared before launching, so repeated refresh calls open the picker
            // once for each request.
            launchPicker();
        }
    }

    private File newImageFile() {
        File dir = this.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // dir is null when the external files folder can't be had, and then new File takes only
        // the name.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "image_" + System.currentTimeMillis() + ".jpg");
    }

    private void openCamera() {
        if (ContextCompat.checkSelfPermission(this.activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            // Without permission the capture waits. onRequestPermissionsResult with code 200 calls
            // openCamera again once the permission is granted.
            this.activity.requestPermissions(new String[]{"android.permission.CAMERA"}, 200);
            return;
        }
        File file = newImageFile();
        // Recorded before the camera starts, so onActivityResult can check the file the camera was
        // told to write.
        this.photoPath = file.getAbsolutePath();
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The authority is the package name plus a fixed suffix. It must match a declared
        // FileProvider, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this.activity, this.activity.getApplicationContext().getPackageName() + ".com.zenmeren.commons.provider", file);
        intent.putExtra("output", uri);
        // Lets the camera app write to the provider URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        this.activity.startActivityForResult(intent, 2000);
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        this.activity.startActivityForResult(Intent.createChooser(intent, Strings.getString(R.string.TR_SELECCIONAR_MULTIMEDIA_DE)), 2001);
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes belong to the host, and a non-OK result such as a cancel is dropped
        // without any callback.
        if (requestCode != 2000 && requestCode != 2001) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 2000) {
            // File.length is 0 both for a missing file and for an empty one, so a capture that
            // reported OK but wrote nothing counts as an error.
            if (this.photoPath != null && new File(this.photoPath).length() > 0) {
                this.callback.onImagePicked(this.photoPath);
            } else {
                this.callback.onImageError();
            }
            return;
        }
        Uri uri = data != null ? data.getData() : null;
        if (uri == null) {
            this.callback.onImageError();
            return;
        }
        File file = newImageFile();
        // Any failure to open or copy reports onImageError. try-with-resources closes both streams
        // either way.
        try (InputStream in = this.activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            this.callback.onImageError();
            return;
        }
        this.callback.onImagePicked(file.getAbsolutePath());
    }

    public final void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // A denied or empty grant does nothing, so no callback fires.
        if (requestCode == 200 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }
}
