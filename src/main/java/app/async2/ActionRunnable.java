/*
 * Runs one of twelve small deferred actions picked by kind, casting target and payload to the
 * types that action expects. The actions are: triggering camera autofocus, removing a capture
 * callback, sizing a preview surface, delivering a font, refreshing a chat list, filling a
 * task-detail slot, showing a toast, sizing the menu content area, dispatching a notification
 * intent, and settling a task with a fetched value. The runnable holds no mutable state of its
 * own. Case 6 depends on a counter kept on the target activity across runs, so the order in which
 * these runnables execute decides which slot each resource fills.
 */
package app.async2;

import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import android.util.Size;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.core.y1_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.zenmeren.wikiquiz.docs.details.TaskDetailActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.parfois.linky.R;

import java.util.Collections;

import cameracore.CameraCaptureCallback;
import cameracore.CaptureConfig;
import cameracore.CaptureResult;
import cameracore.MutableOptions;
import cameracore.OptionsConverter;
import camerainterop.CaptureRequestOptions;
import entities.Resource;
import entities.Settings;
import fonts.FontLoader;
import futures.FutureAdapter;
import notifications.NotificationHandler;
import notifications.TokenHandler;
import app.points.AwardedPointsResponse;
import text.StringUtils;
import taskdata.TaskDetail;
import tasks.TaskResultSource;
import toasts.ToastHelper;

/**
 * Runnable that performs one of several small actions, selected by
 * {@code kind}, on {@code target} with {@code payload} as its argument.
 */
public final class ActionRunnable implements Runnable {

    /**
     * Selects the branch in run; any value outside 0 to 10 falls into the default branch, which
     * then requires target to be a TokenHandler.
     */
    public final int kind;
    /**
     * Its required type is fixed by kind; a mismatch surfaces only as a ClassCastException when
     * run executes.
     */
    public final Object target;
    /**
     * Argument for the chosen action; only case 0 checks it for null, so other branches need a
     * non-null value of the expected type.
     */
    public final Object payload;

    /**
     * Arguments arrive as target, kind, payload, not in field order; nothing is validated until
     * run.
     */
    public ActionRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Triggers autofocus, or fails the completer when the camera is inactive.
                DocumentPageFragment control = (DocumentPageFragment) target;
                // A null completer is allowed: with an inactive camera the run then ends with no
                // effect, and with an active one the trigger still goes out with a null completer
                // in its callback.
                FutureAdapter.Completer completer = (FutureAdapter.Completer) payload;
                FocusControl focusControl = control.focusControl;
                if (!focusControl.active) {
                    if (completer != null) {
                        completer.setException(new androidx.camera.core.i_2("Camera is not active."));
                    }
                } else {
                    CaptureConfig.Builder builder = new CaptureConfig.Builder();
                    builder.templateType = 1;
                    builder.useRepeatingSurface = true;
                    MutableOptions options = MutableOptions.create();
                    Integer trigger = 1;
                    // In camera2 the value 1 for CONTROL_AF_TRIGGER is the start trigger; it is
                    // boxed because the option map stores objects.
                    options.insert(CaptureRequestOptions.optionOf(CaptureRequest.CONTROL_AF_TRIGGER), trigger);
                    builder.addOptions(new CaptureRequestOptions(OptionsConverter.from(options)));
                    // The completer is settled later by this callback once the capture reports
                    // back; run itself returns without waiting.
                    builder.addCallback(new AfTriggerCallback(completer));
                    // Exactly one request is submitted, through the camera control held by the
                    // focus control.
                    focusControl.cameraControl.submitCaptures(Collections.singletonList(builder.build()));
                }
                break;
            }
            case 1: {
                DocumentPageFragment control = (DocumentPageFragment) target;
                CameraCaptureCallback callback = (CameraCaptureCallback) payload;
                DocumentPageFragment.CallbackSet callbackSet = control.captureCallbacks;
                // The callback is removed from both the callback set and its executor map so the
                // two stay in step; dropping only one would leave a stale entry behind.
                callbackSet.callbacks.remove(callback);
                callbackSet.callbackExecutors.remove(callback);
                break;
            }
            case 2: {
                ((CameraCaptureCallback) target).onCaptureCompleted((CaptureResult) payload);
                break;
            }
            case 3: {
                androidx.camera.view.j_2 implementation = (androidx.camera.view.j_2) target;
                y1_2 request = (y1_2) payload;
                androidx.camera.view.j_2.a_2 callback = implementation.e;
                // This call on the callback comes before the request and size are stored, so it
                // runs against the old values.
                callback.a();
                callback.b = request;
                Size size = request.a;
                callback.a = size;
                // Only when this check returns false is the holder pinned to the requested width
                // and height, with a log line saying a new surface is awaited.
                if (!callback.b()) {
                    Log.d("SurfaceViewImpl", "Wait for new Surface creation.");
                    callback.this$0.d.getHolder().setFixedSize(size.getWidth(), size.getHeight());
                }
                break;
            }
            case 4: {
                ((FontLoader.Callback) target).onFontRetrieved((Typeface) payload);
                break;
            }
            case 5: {
                ChatActivity activity = (ChatActivity) target;
                AwardedPointsResponse response = (AwardedPointsResponse) payload;
                // The awarded items replace list content through update with position 0 and the
                // flag set to true.
                activity.messageList.update(0, true, response.items);
                break;
            }
            case 6: {
                // Fills the next free resource slot of the task detail screen.
                TaskDetailActivity activity = (TaskDetailActivity) target;
                TaskDetail detail = (TaskDetail) payload;
                Resource resource = detail.resource;
                // The counter is advanced before the switch, so a first run binds the views ending
                // in 101. For example, a count of 2 becomes 3 and fills the views ending in 103.
                // After 11 the counter keeps growing, but nothing more is bound.
                switch (++activity.resourceCount) {
                    case 1:
                        activity.bindResource(resource, (ConstraintLayout) activity.findViewById(R.id.layout_resources_resource101),
                                (ImageView) activity.findViewById(R.id.image_view_resources_image101),
                                (TextView) activity.findViewById(R.id.text_view_resources_title101),
                                (ImageView) activity.findViewById(R.id.image_view_resources_icon_type101),
                                (TextView) activity.findViewById(R.id.text_view_resources_duration101));
                        break;
                    case 2:
                        activity.bindResource(resource, (ConstraintLayout) activity.findViewById(R.id.layout_resources_resource102),
                                (ImageView) activity.findViewById(R.id.image_view_resources_image102),
                                (TextView) activity.findViewById(R.id.text_view_resources_title102),
                                (ImageView) activity.findViewById(R.id.image_view_resources_icon_type102),
                                (TextView) activity.findViewById(R.id.text_view_resources_duration102));
                        break;
                    case 3:
                        activity.bindResource(resource, (ConstraintLayout) activity.findViewById(R.id.layout_resources_resource103),
                                (ImageView) activity.findViewById(R.id.image_view_resources_image103),
                                (TextView) activity.findViewById(R.id.text_view_resources_title103),
                                (ImageView) activity.findViewById(R.id.image_view_resources_icon_type103),
                                (TextView) activity.findViewById(R.id.text_view_resources_duration103));
                        break;
                    case 4:
                        activity.bindResource(resource, (ConstraintLayout) activity.findViewById(R.id.layout_resources_resource104),
                                (ImageView) activity.findViewById(R.id.image_view_resources_image104),
                                (TextView) activity.findViewById(R.id.text_view_resources_title104),
                                (ImageView) activity.findViewById(R.id.image_view_resources_icon_type104),
                                (TextView) activity.findViewById(R.id.text_view_resources_duration104));
                        break;
                    case 5:
                        activity.bindResource(resource, (ConstraintLayout) activity.findViewById(R.id.layout_resources_resource105),
                                (ImageView) activity.findViewById(R.id.image_view_resources_image105),
                                (TextView) activity.findViewById(R.id.text_view_resources_title105),
                                (ImageView) activity.findViewById(R.id.image_view_resources_icon_type105),
                                (TextView) activity.findViewById(R.id.text_view_resources_duration105));
                        break;
                    case 6:
                        activity.bindResource(resource, (ConstraintLayout) activity.findViewById(R.id.layout_resources_resource106),
                                (ImageView) activity.findViewById(R.id.image_view_resources_image106),
                                (TextView) activity.findViewById(R.id.text_view_resources_title106),
                                (ImageView) activity.findViewById(R.id.image_view_resources_icon_type106),
                                (TextView) activity.findViewById(R.id.text_view_resources_duration106));
                        break;
                    case 7:
                        activity.bindResource(resource, (ConstraintLayout) activity.findViewById(R.id.layout_resources_resource107),
                                (ImageView) activity.findViewById(R.id.image_view_resources_image107),
                                (TextView) activity.findViewById(R.id.text_view_resources_title107),
                                (ImageView) activity.findViewById(R.id.image_view_resources_icon_type107),
                                (TextView) activity.findViewById(R.id.text_view_resources_duration107));
                        break;
                    case 8:
                        activity.bindResource(resource, (ConstraintLayout) activity.findViewById(R.id.layout_resources_resource108),
                                (ImageView) activity.findViewById(R.id.image_view_resources_image108),
                                (TextView) activity.findViewById(R.id.text_view_resources_title108),
                                (ImageView) activity.findViewById(R.id.image_view_resources_icon_type108),
                                (TextView) activity.findViewById(R.id.text_view_resources_duration108));
                        break;
                    case 9:
                        activity.bindResource(resource, (ConstraintLayout) activity.findViewById(R.id.layout_resources_resource109),
                                (ImageView) activity.findViewById(R.id.image_view_resources_image109),
                                (TextView) activity.findViewById(R.id.text_view_resources_title109),
                                (ImageView) activity.findViewById(R.id.image_view_resources_icon_type109),
                                (TextView) activity.findViewById(R.id.text_view_resources_duration109));
                        break;
                    case 10:
                        activity.bindResource(resource, (ConstraintLayout) activity.findViewById(R.id.layout_resources_resource110),
                                (ImageView) activity.findViewById(R.id.image_view_resources_image110),
                                (TextView) activity.findViewById(R.id.text_view_resources_title110),
                                (ImageView) activity.findViewById(R.id.image_view_resources_icon_type110),
                                (TextView) activity.findViewById(R.id.text_view_resources_duration110));
                        break;
                    case 11:
                        activity.bindResource(resource, (ConstraintLayout) activity.findViewById(R.id.layout_resources_resource111),
                                (ImageView) activity.findViewById(R.id.image_view_resources_image111),
                                (TextView) activity.findViewById(R.id.text_view_resources_title111),
                                (ImageView) activity.findViewById(R.id.image_view_resources_icon_type111),
                                (TextView) activity.findViewById(R.id.text_view_resources_duration111));
                        break;
                    // From the twelfth resource on, the resource is dropped without any view
                    // change.
                    default:
                        break;
                }
                break;
            }
            case 7: {
                ToastHelper helper = (ToastHelper) target;
                String message = (String) payload;
                // Toast.makeText needs a thread with a Looper, so this case must run on one, such
                // as the main thread.
                Toast.makeText(helper.context, message, Toast.LENGTH_LONG).show();
                break;
            }
            case 8: {
                // Resizes the content area to the height of the visible bars.
                MenuActivity.TabListener listener = (MenuActivity.TabListener) target;
                Settings settings = (Settings) payload;
                MenuActivity activity = listener.this$0;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.contentLayout.getLayoutParams();
                int height;
                // The flag entry must be present, because a null value would fail when unboxed.
                // Example: top 56, secondary 40, tabs 48 gives 144 with the bar shown, and 104
                // without it or when the identifier is empty.
                if ((Boolean) settings.flags.get(settings.keys.secondaryBarKey)
                        && !StringUtils.isEmpty(activity.account.getIdentifier())) {
                    // Measured heights are read, so all three views must already have been
                    // measured; before a layout pass these read as 0.
                    int topHeight = MenuActivity.topBarView.getMeasuredHeight();
                    int barsHeight = activity.secondaryBar.getMeasuredHeight() + topHeight;
                    height = MenuActivity.tabLayout.getMeasuredHeight() + barsHeight;
                } else {
                    height = MenuActivity.topBarView.getMeasuredHeight() + MenuActivity.tabLayout.getMeasuredHeight();
                }
                layoutParams.height = height;
                // Setting the params back is what applies the new height; changing the field alone
                // does not.
                activity.contentLayout.setLayoutParams(layoutParams);
                break;
            }
            case 9: {
                // target is unused here; only the intent in payload matters.
                NotificationHandler.handle((Intent) payload);
                break;
            }
            case 10: {
                FirebaseMessaging messaging = (FirebaseMessaging) target;
                TaskResultSource source = (TaskResultSource) payload;
                try {
                    source.setResult(messaging.a());
                } catch (Exception e) {
                    // Any exception from the fetch fails the task instead of escaping run, so the
                    // thread running this never sees it.
                    source.task.setException(e);
                }
                break;
            }
            default: {
                // Reached for kind 11 and for every other value outside 0 to 10.
                TokenHandler handler = (TokenHandler) target;
                TaskResultSource source = (TaskResultSource) payload;
                try {
                    source.setResult(handler.fetchToken());
                } catch (Exception e) {
                    source.task.setException(e);
                }
                break;
            }
        }
    }
}
