package com.zenmeren.wikiquiz.components;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.camera.core.i1_2;
import androidx.camera.core.k_2;
import androidx.camera.core.r0_2;
import androidx.camera.core.t_2;
import androidx.camera.core.u_2;
import androidx.camera.core.z1_2;
import androidx.camera.core.z_2;
import androidx.camera.view.PreviewView;

import app.comments.ActionClickListener;
import app.comments.ActionClickListener2;
import app.comments.ClickActionListener;
import app.comments.NavigationClickListener;

import com.parfois.linky.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import t.e0_2;
import t.f0_2;
import t.h0_2;
import t.i0_2;
import t.l_2;
import t.m0_2;
import t.t0_2;
import t.w0_2;
import t.x0_2;
import t.x_2;

import z.f_2;
import z.h_2;
import z.i_2;

/**
 * Camera screen: it asks for the CAMERA permission, then binds preview, analysis and still capture
 * for camera selector 1.
 */
public class TakePictureActivity extends androidx.appcompat.app.AppCompatActivity {
    public static final int DEFAULT_MODE = 0;
    public PreviewView previewView;
    public ImageView captureButton;
    public ImageView takenPictureView;
    public ImageView acceptButton;
    public ImageView cancelButton;
    public ImageView returnButton;
    /**
     * A single-thread executor keeps camera work serialized off the UI thread.
     */
    public final ExecutorService cameraExecutor = Executors.newSingleThreadExecutor();
    public File photoFile;

    public final int permissionRequestCode = 1001;
    public final String[] requiredPermissions = {Manifest.permission.CAMERA};

    public final void bindCamera(a0.b_2 cameraProvider) {

        // Missing options throw IllegalArgumentException and are treated as unset
        i1_2.c_2 previewBuilder = new i1_2.c_2();
        t0_2 previewConfig = previewBuilder.a;
        // Setting both a target aspect ratio and a target resolution is rejected. This check is
        // repeated for each use case.
        Object previewAspectRatio = null;
        try {
            previewAspectRatio = previewConfig.g(i0_2.e_2);
        } catch (IllegalArgumentException e) {}
        if (previewAspectRatio != null) {
            Object previewResolution = null;
            try {
                previewResolution = previewConfig.g(i0_2.g);
            } catch (IllegalArgumentException e) {}
            if (previewResolution != null) {
                throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
            }
        }
        Object previewProcessor = null;
        try {
            previewProcessor = previewConfig.g(x0_2.x);
        } catch (IllegalArgumentException e) {}
        if (previewProcessor != null) {
            // The input format is 35 when a processor is set and 34 otherwise.
            previewConfig.D(h0_2.a, 35);
        } else {
            previewConfig.D(h0_2.a, 34);
        }
        i1_2 preview = new i1_2(new x0_2(w0_2.A(previewConfig)));

        LinkedHashSet<l_2> cameraSelectorSet = new LinkedHashSet<>();
        cameraSelectorSet.add(new m0_2(1));

        k_2 cameraSelector = new k_2(cameraSelectorSet);

        z_2.b_2 analysisBuilder = new z_2.b_2();
        t0_2 analysisConfig = analysisBuilder.a;
        Object analysisAspectRatio = null;
        try {
            analysisAspectRatio = analysisConfig.g(i0_2.e_2);
        } catch (IllegalArgumentException e) {}
        if (analysisAspectRatio != null) {
            Object analysisResolution = null;
            try {
                analysisResolution = analysisConfig.g(i0_2.g);
            } catch (IllegalArgumentException e) {}
            if (analysisResolution != null) {
                throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
            }
        }
        z_2 imageAnalysis = new z_2(new e0_2(w0_2.A(analysisConfig)));

        r0_2.e captureConfigBuilder = new r0_2.e();

        i_2 extender;
        // The HDR extender is used only when the extensions manager is present; when the class is
        // missing at runtime it falls back to the no-op extender.
        if (f_2.a().c() != null) {
            try {
                extender = new h_2.b_2(captureConfigBuilder);
            } catch (NoClassDefFoundError e) {
                Log.d("HdrImageCaptureExtender", "No HDR image capture extender found. Falling back to default.");
                extender = new h_2.a_2();
            }
        } else {
            extender = new h_2.a_2();
        }

        // Validate and enable the extension only if available for the current camera.
        // If the HDR extension is unavailable for the current camera, the extension enabling is
        // not performed and the extension is skipped.
        if (extender.d(cameraSelector)) {
            extender.a(cameraSelector);
        }

        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        t0_2 captureConfig = captureConfigBuilder.a;
        // The capture rotation is taken from the display when binding, so a later rotation does
        // not update it.
        captureConfig.D(i0_2.f, rotation);
        Object captureAspectRatio = null;
        try {
            captureAspectRatio = captureConfig.g(i0_2.e_2);
        } catch (IllegalArgumentException e) {}
        if (captureAspectRatio != null) {
            Object captureResolution = null;
            try {
                captureResolution = captureConfig.g(i0_2.g);
            } catch (IllegalArgumentException e) {}
            if (captureResolution != null) {
                throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
            }
        }
        Object bufferFormatValue = null;
        try {
            bufferFormatValue = captureConfig.g(f0_2.A);
        } catch (IllegalArgumentException e) {}
        Integer bufferFormat = (Integer) bufferFormatValue;
        // An explicit buffer format cannot be combined with a capture processor; without one, the
        // format is 35 with a processor and 256 otherwise.
        if (bufferFormat != null) {
            Object captureProcessor = null;
            try {
                captureProcessor = captureConfig.g(f0_2.z);
            } catch (IllegalArgumentException e) {}
            qi.a_2.k("Cannot set buffer format with CaptureProcessor defined.", captureProcessor == null);
            captureConfig.D(h0_2.a, bufferFormat);
        } else {
            Object captureProcessor = null;
            try {
                captureProcessor = captureConfig.g(f0_2.z);
            } catch (IllegalArgumentException e) {}
            if (captureProcessor != null) {
                captureConfig.D(h0_2.a, 35);
            } else {
                captureConfig.D(h0_2.a, 256);
            }
        }
        r0_2 imageCaptureWithExtension = new r0_2(captureConfigBuilder.b());

        PreviewView view = previewView;
        // The main-thread assertion runs before the preview view is touched.
        pg.a_2.t();
        view.removeAllViews();
        androidx.camera.view.e surfaceProvider = new androidx.camera.view.e(view);
        pg.a_2.t();
        preview.j = surfaceProvider;
        preview.k = i1_2.p;
        preview.d = 1;
        preview.k();
        n1.b_2.a_2 surfaceCompleter = preview.l;
        // A pending surface request is answered at once; otherwise the session is rebuilt when a
        // resolution has already been set.
        if (surfaceCompleter != null) {
            surfaceCompleter.a(new Pair<>(preview.j, preview.k));
            preview.l = null;
        } else if (preview.m != null) {
            preview.b = preview.q(preview.e(), (x0_2) preview.e_2, preview.m).b();
        }
        x_2 previewSurface = preview.n;
        if (previewSurface != null) {
            previewSurface.a();
        }
        preview.j();

        // Bind use cases to lifecycle
        z1_2[] useCases = {preview, imageAnalysis, imageCaptureWithExtension};
        // The use cases are bound to this activity's lifecycle, so the camera closes with it.
        t_2.a(this, cameraSelector, useCases);
        captureButton.setOnClickListener(new ClickActionListener(this, 0, imageCaptureWithExtension));
        acceptButton.setOnClickListener(new NavigationClickListener(0, this));
        cancelButton.setOnClickListener(new ActionClickListener(0, this));
        returnButton.setOnClickListener(new ActionClickListener2(0, this));
    }

    public final String getOutputDirectory() {

        // Create the output directory if it doesn't exist
        File mediaDir = null;
        String state;
        state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            // When external storage is not mounted the path is empty, and mkdirs on an empty path
            // does nothing.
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
        // Used to bind the lifecycle of cameras to the lifecycle owner
        pi.a_2<t_2> cameraXFuture;
        // The lock makes sure only one thread starts CameraX; a previously failed init is shut
        // down and started again.
        synchronized (t_2.m) {
            cameraXFuture = t_2.g();
            boolean done = cameraXFuture.isDone();
            u_2.b_2 configProvider = null;
            if (done) {
                try {
                    cameraXFuture.get();
                } catch (InterruptedException e) {
                    throw new RuntimeException("Unexpected thread interrupt. Should not be possible since future is already complete.",
                            e);
                } catch (ExecutionException e) {
                    t_2.j();
                    cameraXFuture = null;
                }
            }
            if (cameraXFuture == null) {
                Application application = (Application) getApplicationContext();
                // The config provider comes from the Application if it implements the interface,
                // otherwise from the class named in a resource string.
                if (application instanceof u_2.b_2) {
                    configProvider = (u_2.b_2) application;
                } else {
                    try {
                        configProvider = (u_2.b_2) Class.forName(application.getResources()
                                .getString(R.string.androidx_camera_default_config_provider))
                                .getDeclaredConstructor().newInstance();
                    } catch (Resources.NotFoundException | ClassNotFoundException | InstantiationException
                            | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
                        Log.e("CameraX", "Failed to retrieve default CameraXConfig.Provider from resources", e);
                    }
                }
                if (configProvider == null) {
                    throw new IllegalStateException("CameraX is not initialized properly. Either the CameraXConfig.Provider interface must be implemented by your Application class or a CameraXConfig must be explicitly provided for initialization.");
                }
                t_2.i(application, configProvider.getCameraXConfig());
                cameraXFuture = t_2.g();
            }
        }

        // Get a camera provider instance asynchronously and set up the listener
        w.b_2 transform = w.g_2.g(cameraXFuture, new a0.a_2(0), yd.b0_2.u());

        transform.d(new Runnable() {
            @Override
            public void run() {
                try {
                    // Retrieve the camera provider instance
                    a0.b_2 cameraProvider = (a0.b_2) ((pi.a_2) transform).get();
                    // Initialize and bind the CameraX use cases
                    bindCamera(cameraProvider);
                } catch (ExecutionException | InterruptedException e) {
                    // the camera stays unbound when the provider cannot be obtained
                }
            }
        }, y1.a_2.c(this));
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

        returnButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        cancelButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        acceptButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        // Check camera permissions if all permission granted
        // start camera else ask for the permission
        if (allPermissionsGranted()) {
            startCamera();
        } else {
            // The result arrives in onRequestPermissionsResult with code 1001.
            x1.a_2.d(this, requiredPermissions, permissionRequestCode);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            if (allPermissionsGranted()) {
                startCamera();
            } else {
                Toast.makeText(this, "Permissions not granted by the user.", Toast.LENGTH_SHORT).show();
                // A denial closes the screen, since nothing can be shown without the camera.
                finish();
            }
        }
    }

    private boolean allPermissionsGranted() {

        for (String permission : requiredPermissions)
            if (y1.a_2.a(this, permission) != PackageManager.PERMISSION_GRANTED)
                return false;

        return true;
    }
}
