package com.zenmeren.wikiquiz.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.zenmeren.wikiquizapp.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 14, take a picture: on the camera stand-in there is no camera, so the capture saves nothing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class TakePictureActivityTest {

    @Test
    public void captureWithoutACameraKeepsThePreviewAndSavesNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The intent that the task's upload sheet builds for its camera option.
        TakePictureActivity camera = Host.start(new Intent(RuntimeEnvironment.getApplication(), TakePictureActivity.class));
        Host.shoot(camera, "camera");

        camera.captureButton.performClick();
        Host.idle(500);

        // The capture was asked for (its file named) but the camera reports an error: no picture
        // is saved, and the review controls stay hidden.
        assertEquals("imageTask.jpg", camera.photoFile.getName());
        assertFalse(camera.photoFile.exists());
        assertEquals(View.VISIBLE, camera.captureButton.getVisibility());
        assertEquals(View.GONE, camera.acceptButton.getVisibility());
        Host.shoot(camera, "camera-after-capture");
    }
}
