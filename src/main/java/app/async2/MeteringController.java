/*
 * Builds and submits one-off camera capture requests that cancel the autofocus trigger, the
 * auto-exposure precapture trigger, or both, and sends them through the DocumentPageFragment held
 * in controller. Requests are sent only while the volatile enabled flag is true, and it starts
 * false. The region arrays start empty and pendingCompleter starts null; triggerAfAe does not read
 * them.
 */
package app.async2;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;

import java.util.Collections;
import java.util.concurrent.Executor;

import cameracore.CaptureConfig;
import cameracore.MutableOptions;
import cameracore.OptionsConverter;
import completer.Completers;
import camerainterop.CaptureRequestOptions;
import threading.CameraExecutor;

public final class MeteringController {
  public final DocumentPageFragment controller;
  public volatile boolean enabled = false;

  /**
   * Each region array starts as a zero-length array, not null.
   */
  public MeteringRectangle[] aeRegions = new MeteringRectangle[0];
  public MeteringRectangle[] afRegions = new MeteringRectangle[0];
  public MeteringRectangle[] awbRegions = new MeteringRectangle[0];
  public Completers.Completer<Void> pendingCompleter = null;

  public MeteringController(DocumentPageFragment controller, CameraExecutor executor) {
    this.controller = controller;
    this.executor = executor;
  }

  public final Executor executor;

  // Sends a single request that cancels the AF trigger and/or the AE precapture trigger.
  public final void triggerAfAe(boolean af, boolean ae) {
    // While disabled, the call returns with no request and no error, and nothing is queued for
    // later.
    if (!enabled) return;

    CaptureConfig.Builder capture = new CaptureConfig.Builder();
    capture.useRepeatingSurface = true;
    capture.templateType = 1;

    MutableOptions options = MutableOptions.create();

    // If af and ae are both false, options stay empty and a request carrying no trigger is still
    // built and submitted.
    if (af) {
      options.insert(
          CaptureRequestOptions.optionOf(CaptureRequest.CONTROL_AF_TRIGGER),
          CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
    }
    if (ae) {
      options.insert(
          CaptureRequestOptions.optionOf(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER),
          CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL);
    }

    capture.addOptions(new CaptureRequestOptions(OptionsConverter.from(options)));

    // The request goes out as a one-element list, and the method returns without waiting for any
    // capture result.
    controller.submitRequests(Collections.singletonList(capture.build()));
  }
}
