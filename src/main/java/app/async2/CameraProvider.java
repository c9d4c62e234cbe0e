/*
 * Supplies camera ids and camera objects through the CameraFactory interface. The constructor
 * keeps the thread config, creates one state registry and builds a compat camera manager bound to
 * the config's scheduler handler. getCamera first checks the requested id against
 * getAvailableCameraIds, which queries the platform on every call, and then builds a CameraImpl
 * that shares this provider's manager, registry, executor and handler.
 */
package app.async2;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;

import app.model.ColorParser;

import cameraimpl.CameraFactory;
import cameraimpl.CameraStateRegistry;
import cameraimpl.CameraThreadConfig;
import cameraimpl.DefaultCameraThreadConfig;

import compat.CameraAccessExceptionCompat;
import compat.CameraManagerCompat;
import compat.CameraManagerCompatImpl;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public final class CameraProvider implements CameraFactory {

    public final CameraManagerCompat cameraManager;
    public final CameraThreadConfig config;
    public final CameraStateRegistry stateRegistry;

    public CameraProvider(Context context, DefaultCameraThreadConfig config) {
        this.config = config;
        // Each CameraImpl returned by getCamera gets this same registry instance.
        stateRegistry = new CameraStateRegistry();
        cameraManager = CameraManagerCompat.from(context, config.schedulerHandler);
    }

    @Override
    public final LinkedHashSet getAvailableCameraIds() throws androidx.camera.core.l_2 {
        List list;
        try {
            // The cast requires the compat manager's impl to be a CameraManagerCompatImpl; any
            // other impl throws ClassCastException here.
            CameraManagerCompatImpl cameraManagerImpl = (CameraManagerCompatImpl) this.cameraManager.impl;
            cameraManagerImpl.getClass();
            try {
                String[] cameraIdList = cameraManagerImpl.cameraManager.getCameraIdList();
                list = Arrays.asList(cameraIdList);
            } catch (CameraAccessException e) {
                // Platform access errors are wrapped in the compat exception, so the outer catch
                // converts them through ColorParser.createUnavailableException.
                throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
            }
        } catch (CameraAccessExceptionCompat exception) {
            throw ColorParser.createUnavailableException(exception);
        }
        // A LinkedHashSet drops duplicate ids but keeps the platform's order, so ids ["0", "1"]
        // iterate as 0, then 1.
        return new LinkedHashSet<>(list);
    }

    @Override
    public final CameraImpl getCamera(String cameraId) throws androidx.camera.core.l_2 {
        // The id list is fetched again here, so an id that has disappeared since an earlier query
        // is rejected.
        if (!getAvailableCameraIds().contains(cameraId)) {
            throw new IllegalArgumentException("The given camera id is not on the available camera id list.");
        }

        final CameraThreadConfig configuration = this.config;
        return new CameraImpl(this.cameraManager, cameraId, this.stateRegistry, configuration.getCameraExecutor(), configuration.getSchedulerHandler());
    }
}
