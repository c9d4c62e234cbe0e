package androidx.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.camera2.params.MeteringRectangle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.core.z1_2;

import app.async2.CameraController;
import app.async2.CameraFlags;
import app.async2.MeteringController;
import app.dialog.PathCompleteDialog;
import app.profile.ui.ProfileDashboardFragment;
import app.ui3.BaseActivity;
import app.ui3.BaseFragment;

import capture.CaptureTask;

import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.zenmeren.wikiquiz.components.SwipeButtonUploadFile;
import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.parfois.linky.R;

import compat.AppResources;
import drag.DragHelper;
import completer.Completers;
import installations.InstallationClient;
import photo.PhotoResultCallback;
import prefs.PreferenceQueue;

import java.util.Iterator;
import java.util.List;

/**
 * r selects the action, and s must have the type that case casts to, or a ClassCastException
 * follows. Any value with no case of its own, 1 and 12 among them, goes to default and treats s as
 * a PreferenceQueue.
 */
public final class e implements Runnable {

    public final int r;
    public final Object s;

    public e(int r, Object s) {
        this.r = r;
        this.s = s;
    }

    @Override
    public final void run() {
        switch (r) {
            case 0:
                ((ComponentActivity) s).invalidateOptionsMenu();
                return;
            case 2:
                ((Toolbar) s).l();
                return;
            case 3:
                List<z1_2> list = (List<z1_2>) s;
                boolean enabled = CameraFlags.enabled;
                for (z1_2 captureSession : list) {
                    captureSession.o();
                }
                return;
            case 4:
                // Cancels focus and metering. A pending completer fails first, so whoever waits on
                // it sees the cancellation, and only then are the regions reset.
                MeteringController meteringController = (MeteringController) s;
                meteringController.getClass();
                CameraController control = meteringController.controller;
                control.sessionCallback.listeners.remove(null);
                Completers.Completer<Void> completer = meteringController.pendingCompleter;
                if (completer != null) {
                    completer.setException(new androidx.camera.core.i_2("Cancelled by another cancelFocusAndMetering()"));
                    meteringController.pendingCompleter = null;
                }
                control.sessionCallback.listeners.remove(null);
                meteringController.pendingCompleter = null;
                // The AF/AE trigger depends on the AE regions being in use, so this check must run
                // before the arrays are emptied below.
                boolean hasActiveRegions = meteringController.aeRegions.length > 0;
                if (hasActiveRegions) {
                    meteringController.triggerAfAe(true, false);
                }
                // The regions are set to empty arrays, never null, so later length checks cannot
                // hit a null.
                meteringController.aeRegions = new MeteringRectangle[0];
                meteringController.afRegions = new MeteringRectangle[0];
                meteringController.awbRegions = new MeteringRectangle[0];
                // Pushes the cleared regions into the session after all three arrays are reset.
                control.updateSession();
                return;
            case 5:
                BaseFragment chatFragment = (ChatFragment) s;
                int i2 = ChatFragment.requestCode;
                chatFragment.showProgressOverlay();
                return;
            case 6:
                SwipeButtonUploadFile swipeButton = (SwipeButtonUploadFile) s;
                // Places the knob at the right end of the container. With width 300, knob 60 and
                // margin 8, x is 232.
                swipeButton.slideKnob.setX((swipeButton.container.getWidth() - swipeButton.slideKnob.getWidth()) - SwipeButtonUploadFile.buttonMargin);
                View childAt = swipeButton.slideKnob;
                Context context = swipeButton.context;
                Object lock = AppResources.lock;
                childAt.setBackground(AppResources.DrawableLoader.getDrawable(context, R.drawable.task_tick));
                swipeButton.container.setBackground(AppResources.DrawableLoader.getDrawable(swipeButton.context, R.drawable.slide_button_background_green));
                // 4 is View.INVISIBLE, which keeps the label's space in the layout. 0 is
                // View.VISIBLE.
                swipeButton.mainLabel.setVisibility(4);
                swipeButton.completedLabel.setVisibility(0);
                swipeButton.uploadLabel.setVisibility(0);
                return;
            case 7:
                PathDetailActivity pathDetailActivity = (PathDetailActivity) s;
                PathDetailActivity pathDetailActivity2 = PathDetailActivity.instance;
                pathDetailActivity.getClass();
                long currentTimeMillis = System.currentTimeMillis() / ((long) 1000);
                long j = PathCompleteDialog.DEFAULT_TIME;
                // A DEFAULT_TIME of 0 always lets the dialog show.
                if (j == 0 || j + ((long) 2000) < currentTimeMillis) {
                    try {
                        PathCompleteDialog.DEFAULT_TIME = System.currentTimeMillis();
                        new PathCompleteDialog(pathDetailActivity).show();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 8:
                RegistryActivity registryActivity = (RegistryActivity) s;
                int i3 = RegistryActivity.NONE;
                registryActivity.dismissProgressDialog();
                registryActivity.hideProgressOverlay();
                return;
            case 9:
                BaseActivity baseActivity = (BaseActivity) s;
                // While a restart is pending, the progress dialog and overlay are left as they
                // are.
                if (!baseActivity.restartPending) {
                    baseActivity.dismissProgressDialog();
                    baseActivity.hideProgressOverlay();
                    return;
                }
                return;
            case 10:
                ((ProfileDashboardFragment) s).activity.loadIcons();
                return;
            case 11:
                CaptureTask task = (CaptureTask) s;
                task.getClass();
                PhotoResultCallback resultCallback = new PhotoResultCallback(6, task);
                task.executor.execute(resultCallback);
                return;
            case 13:
                SideSheetBehavior.d_2 runnable = (SideSheetBehavior.d_2) s;
                // Clears flag b before anything else, so a later settle can be posted again.
                runnable.b = false;
                SideSheetBehavior sideSheetBehavior = runnable.this$0;
                DragHelper dragHelper = sideSheetBehavior.z;
                // While the drag helper is still settling, the same target a is scheduled again.
                // Otherwise z is called with it, but only when y is 2.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    runnable.a(runnable.a);
                    return;
                } else if (sideSheetBehavior.y == 2) {
                    sideSheetBehavior.z(runnable.a);
                    return;
                } else {
                    return;
                }
            case 14:
                InstallationClient client = (InstallationClient) s;
                Object installationLock = InstallationClient.lock;
                client.updateRegistration(false);
                return;
            default:
                PreferenceQueue queue = (PreferenceQueue) s;
                // Holding the lock on items keeps other code that locks the same list from
                // changing it during the iteration.
                synchronized (queue.items) {
                    SharedPreferences.Editor edit = queue.preferences.edit();
                    String str = queue.key;
                    StringBuilder sb = new StringBuilder();
                    Iterator<String> it = queue.items.iterator();
                    // Writes a separator after every item, the last one too, so ["a","b"] with ','
                    // is stored as "a,b,".
                    while (it.hasNext()) {
                        sb.append(it.next());
                        sb.append(queue.separator);
                    }
                    edit.putString(str, sb.toString()).commit();
                }
                return;
        }
    }
}
