/*
 * Both actions read the show flag, which the constructor fixes to false.
 */
package app.async2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import java.util.Collections;

import cameracore.CaptureConfig;
import cameracore.MutableOptions;
import cameracore.OptionsConverter;
import camerainterop.CaptureRequestOptions;
import contextcompat.ContextHelper;
import viewcompat.InsetsController;
import viewcompat.ViewHelper;

/**
 * Runnable with a boolean flag (always {@code false} here).
 *
 * <ul>
 *   <li><b>kind=0</b> — stores the torch state and, when it is off,
 *       submits a capture request that restores the auto-exposure mode
 *       and turns the flash off.</li>
 *   <li><b>other kinds</b> — shows the soft keyboard for a view.</li>
 * </ul>
 */
public final class FocusOrKeyboardRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final boolean show;

    /**
     * show is always set to false; no constructor accepts another value.
     */
    public FocusOrKeyboardRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.show = false;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DocumentPageFragment that = (DocumentPageFragment) target;
                // Because show is false, the torch flag is cleared and the reset request below is
                // submitted on every run of this kind.
                that.torchEnabled = show;
                if (!that.torchEnabled) {
                    CaptureConfig.Builder builder = new CaptureConfig.Builder();
                    builder.templateType = 1;
                    builder.useRepeatingSurface = true;
                    MutableOptions options = MutableOptions.create();
                    // The AE mode value comes from the fragment's mapping of 1, not a fixed
                    // constant. Flash mode 0 is the camera2 value for flash off.
                    Integer aeMode = that.aeModeValue(1);
                    options.insert(CaptureRequestOptions.optionOf(CaptureRequest.CONTROL_AE_MODE), aeMode);
                    Integer flashMode = 0;
                    options.insert(CaptureRequestOptions.optionOf(CaptureRequest.FLASH_MODE), flashMode);
                    builder.addOptions(new CaptureRequestOptions(OptionsConverter.from(options)));
                    that.submitCaptures(Collections.singletonList(builder.build()));
                }
                // The flash state is refreshed whether or not a request was sent.
                that.updateFlashState();
                break;
            }
            default: {
                View view = (View) target;
                boolean b = show;
                // With show false, as constructed, the insets path is skipped and the
                // InputMethodManager call below runs directly.
                if (b) {
                    InsetsController controller;
                    if (Build.VERSION.SDK_INT < 30) {
                        // Walks the context wrappers up to the hosting activity's window.
                        Context context = view.getContext();
                        // The loop ends with a null controller when the chain reaches a context
                        // that is not a wrapper, or an activity whose window is null.
                        while (true) {
                            if (context instanceof ContextWrapper) {
                                if (!(context instanceof Activity)) {
                                    context = ((ContextWrapper) context).getBaseContext();
                                    continue;
                                }
                                Window window = ((Activity) context).getWindow();
                                if (window != null) {
                                    controller = new InsetsController(window, view);
                                    break;
                                }
                            }
                            controller = null;
                            break;
                        }
                    } else {
                        controller = ViewHelper.Api30.getInsetsController(view);
                    }
                    // A null controller falls through to the InputMethodManager path rather than
                    // giving up.
                    if (controller != null) {
                        controller.impl.showKeyboard();
                        return;
                    }
                }
                Context ctx = view.getContext();
                InputMethodManager imm = ContextHelper.Api23.getSystemService(ctx, InputMethodManager.class);
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                imm.showSoftInput(view, 1);
                break;
            }
        }
    }
}
