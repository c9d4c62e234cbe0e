/*
 * Opens a camera screen that checks the camera permission and starts CameraX once the permission
 * is available. onCreate binds the views before any camera start, because bindCamera uses the
 * preview view and the buttons. If the permission is missing, it is requested, and
 * onRequestPermissionsResult either starts the camera or closes the activity. startCamera obtains
 * the camera provider asynchronously and calls bindCamera on the main thread. bindCamera ties the
 * preview, analysis and capture use cases for the back lens to this activity's lifecycle and hands
 * the ImageCapture to the capture button's listener.
 */
package com.zenmeren.wikiquiz.components;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.comments.ActionClickListener;
import app.comments.ActionClickListener2;
import app.comments.ClickActionListener;
import app.comments.NavigationClickListener;

import com.google.common.util.concurrent.ListenableFuture;
import com.parfois.linky.R;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TakePictureActivity extends androidx.appcompat.app.AppCompatActivity {
    public static final int DEFAULT_MODE = 0;
    public PreviewView previewView;
    public ImageView captureButton;
    public ImageView takenPictureView;
    public ImageView acceptButton;
    public ImageView cancelButton;
    public ImageView returnButton;
    public final ExecutorService cameraExecutor = Executors.newSingleThreadExecutor();
    public File photoFile;

    /**
     * This request code is matched in onRequestPermissionsResult, so results for other codes are
     * passed to super and otherwise ignored.
     */
    public final int permissionRequestCode = 1001;
    public final String[] requiredPermissions = {Manifest.permission.CAMERA};

    public final void bindCamera(ProcessCameraProvider cameraProvider) {
        Preview preview = new Preview.Builder().build();
        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();
        ImageAnalysis imageAnalysis = new ImageAnalysis.Builder().build();

        // The display rotation is read once at bind time, so captured images are oriented to match
        // how the screen was turned then.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        ImageCapture imageCapture = new ImageCapture.Builder()
                .setTargetRotation(rotation)
                .build();

        // Any child views are cleared before the preview surface is attached.
        previewView.removeAllViews();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        // Binding to this activity lets CameraX open and close the camera with the activity's
        // lifecycle. Only the capture button's listener receives the ImageCapture instance.
        cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis, imageCapture);
        captureButton.setOnClickListener(new ClickActionListener(this, 0, imageCapture));
        acceptButton.setOnClickListener(new NavigationClickListener(0, this));
        cancelButton.setOnClickListener(new ActionClickListener(0, this));
        returnButton.setOnClickListener(new ActionClickListener2(0, this));
    }

    public final String getOutputDirectory() {

        // Create the output directory if it doesn't exist
        File mediaDir = null;
        String state;
        state = Environment.getExternalStorageState();
        // When external storage is mounted, the app-specific external pictures directory is used.
        // In either branch, the directory is created if it does not yet exist.
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            mediaDir = new File("");
        } else {
            mediaDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString());
        }
        if (!mediaDir.exists()) {
            mediaDir.mkdirs();
        }

        return mediaDir.toString();
    }

    public final void startCamera() {
        // Get a camera provider instance asynchronously and set up the listener
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);

        // The listener runs on the main executor because bindToLifecycle must be called on the
        // main thread.
        cameraProviderFuture.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    // Retrieve the camera provider instance
                    ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                    // Initialize and bind the CameraX use cases
                    bindCamera(cameraProvider);
                } catch (ExecutionException | InterruptedException e) {
                    // the camera stays unbound when the provider cannot be obtained
                }
            }
        }, ContextCompat.getMainExecutor(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.take_picture_activity);

        // Bind views
        previewView = findViewById(R.id.camera_preview);
        captureButton = findViewById(R.id.captureImg);
        takenPictureView = findViewById(R.id.img_taken_picture);
        acceptButton = findViewById(R.id.button_accept);
        cancelButton = findViewById(R.id.button_cancel);
        returnButton = findViewById(R.id.button_return);

        // The white SRC_IN filter recolors the icon's opaque pixels while keeping their shape.
        returnButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        cancelButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        acceptButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        // Check camera permissions if all permission granted
        // start camera else ask for the permission
        if (allPermissionsGranted()) {
            startCamera();
        } else {
            // The outcome arrives asynchronously in onRequestPermissionsResult, and the camera
            // stays off until then.
            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // The permission state is checked again instead of reading grantResults, so a grant
            // obtained any other way also starts the camera.
            if (allPermissionsGranted()) {
                startCamera();
            } else {
                Toast.makeText(this, "Permissions not granted by the user.", Toast.LENGTH_SHORT).show();
                // A denial closes the screen after the toast.
                finish();
            }
        }
    }

    /**
     * Returns false at the first permission that is not granted, and true when every permission is
     * granted, which includes the case of an empty list.
     */
    private boolean allPermissionsGranted() {

        for (String permission : requiredPermissions)
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                return false;

        return true;
    }
}
