package app.async2;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.l_2;
import androidx.camera.core.d1_2;
import androidx.camera.core.i1_2;
import androidx.camera.core.r0_2$c;
import androidx.camera.core.y1_2;
import androidx.camera.core.z1_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.app.TranslatedApplication;
import app.documents.DocumentListFragment3;
import app.documents.DocumentManagerFragment;
import documents.DeepLinkHandler;
import app.documents.DocumentRepository;
import model2.Content;
import app.model.Folder;
import app.model.ShortcutItem;
import app.ui.DialogUtils;
import app.ui.Strings;
import app.ui2.DocumentViewHolder2;
import app.ui3.BaseActivity;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.zenmeren.wikiquiz.components.PictureLoadRunnable;
import com.zenmeren.wikiquiz.components.ActivityCallback;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.parfois.linky.R;

import cameraimpl.TableRecordSetBase;
import keyboard.KeyboardUtils;
import completer.Completers;
import inject.ValueSource;
import logging.Logger2;
import providers.DeferredValue;
import app.util2.ScoreFormatter;
import app.data.result.ServiceResult;
import schema.ColumnFactory;
import taskdata.TaskDetail;
import text.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;

/**
 * Runs one of several unrelated actions. kind selects the action and how target and argument are
 * cast.
 */
public final class SearchTask implements Runnable {
  public final int kind;
  public final Object target;
  public final Object argument;

  public SearchTask(Object target, int kind, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void run() {
    boolean noCameraDevice;
    boolean matched = true;
    switch (this.kind) {
      case 0:
        CameraImpl camera = (CameraImpl) this.target;
        Collection<z1_2> useCases = (Collection) this.argument;
        camera.getClass();
        ArrayList detached = new ArrayList();
        // Only use cases that are both known and currently attached are detached. Others in the
        // collection are skipped.
        for (z1_2 useCase : useCases) {
          HashMap entries = camera.attachState.entries;
          if (entries.containsKey(useCase) && ((TableRecordSetBase.Entry) entries.get(useCase)).attached) {
            camera.attachState.detach(useCase);
            detached.add(useCase);
          }
        }
        // An empty detached list means nothing changed, so no logging, reset or close happens.
        if (!detached.isEmpty()) {
          camera.debugLog("Use cases [" + TextUtils.join(", ", detached) + "] now DETACHED for camera", null);
          Iterator<z1_2> it = detached.iterator();
          // matched stays true only when at least one detached use case is an i1_2.
          while (true) {
            if (!it.hasNext()) {
              matched = false;
              break;
            } else if (it.next() instanceof i1_2) {
              break;
            }
          }
          if (matched) {
            camera.cameraControl.getClass();
          }
          // The detached list is handed to the executor after the loop, so the task sees every use
          // case detached in this call.
          ScoreFormatter.getExecutor().execute(new androidx.activity.e(3, detached));
          camera.resetSessionConfig();
          // Once nothing is attached, the camera is deactivated, the session is replaced, and a
          // close is driven from the current state.
          if (camera.attachState.getAttached().isEmpty()) {
            camera.cameraControl.setActive(false);
            camera.updateActiveState(false);
            camera.captureSession = camera.sessionFactory.create();
            camera.debugLog("Closing camera.", null);
            int stateIndex = CatalogFragment.indexOf(camera.state);
            // Index 1 requires that no device is held.
            if (stateIndex == 1) {
              if (camera.cameraDevice == null) {
                noCameraDevice = true;
              } else {
                noCameraDevice = false;
              }
              KeyboardUtils.checkState(null, noCameraDevice);
              camera.setState(1);
              return;
            } else if (stateIndex == 3) {
              camera.setState(5);
              camera.closeCamera(false);
              return;
            } else if (stateIndex != 2 && stateIndex != 5) {
              camera.debugLog("close() ignored due to being in state: ".concat(ColumnFactory.stateName(camera.state)), null);
              return;
            } else {
              // For index 2 or 5, the close finishes here only if a pending reopen was actually
              // cancelled. Otherwise state 5 is set and finishing is left to other code.
              boolean cancelled = camera.reopenScheduler.cancel();
              camera.setState(5);
              if (cancelled) {
                KeyboardUtils.checkState(null, camera.isReleasable());
                camera.finishClose();
                return;
              }
              return;
            }
          }
          // Some use cases remain attached, so the session is rebuilt only if the camera is in
          // state 4.
          camera.refreshUseCases();
          camera.updateActiveState(false);
          if (camera.state == 4) {
            camera.openCaptureSession();
            return;
          }
          return;
        }
        return;
      case 1:
        androidx.camera.core.t_2 core = (androidx.camera.core.t_2) this.target;
        Completers.Completer completer = (Completers.Completer) this.argument;
        // The executor shutdown, the quit and the completer all run only when f is non-null. With
        // f null the completer is left unset.
        if (core.f != null) {
          Executor executor = core.d;
          if (executor instanceof androidx.camera.core.j_2) {
            androidx.camera.core.j_2 coreExecutor = (androidx.camera.core.j_2) executor;
            // The shutdown is done under the executor's own lock, and only if it has not already
            // been shut down.
            synchronized (coreExecutor.r) {
              if (!coreExecutor.s.isShutdown()) {
                coreExecutor.s.shutdown();
              }
            }
          }
          core.f.quit();
          completer.set(null);
          return;
        }
        return;
      case 2:
        ActivityCallback callback = (ActivityCallback) ((r0_2$c) ((d1_2) this.target).v).val$a;
        callback.getClass();
        PictureLoadRunnable pictureLoadRunnable = new PictureLoadRunnable(callback);
        // The picture load is posted to the activity's UI thread.
        callback.val$a.runOnUiThread(pictureLoadRunnable);
        return;
      case 3:
        ((i1_2.e) this.target).a((y1_2) this.argument);
        return;
      case 4:
        ChatFragment.handleResult((ChatFragment) this.target, (l_2) this.argument);
        return;
      case 5:
        DocumentManagerFragment documentManagerFragment = (DocumentManagerFragment) this.target;
        ArrayList loadedItems = (ArrayList) this.argument;
        if (!documentManagerFragment.isLoading) {
          documentManagerFragment.isLoading = true;
        }
        // A pending shortcut is opened once and then cleared, so a later run does not open it
        // again.
        ShortcutItem shortcutItem = ((WikiQuizApplication) TranslatedApplication.instance).pendingShortcut;
        if (shortcutItem != null) {
          DeepLinkHandler.openShortcut(documentManagerFragment.getHostContext(), shortcutItem, -1, true);
          ((WikiQuizApplication) TranslatedApplication.instance).pendingShortcut = null;
        }
        // A folder missing from the repository leaves currentFolder and rootFolder unchanged.
        Folder folder = DocumentRepository.getInstance().getFolder(documentManagerFragment.currentFolder.getId());
        if (folder != null) {
          documentManagerFragment.currentFolder = folder;
          Folder.rootFolder = folder;
        }
        // The adapter gets its own copy of the loaded list.
        ArrayList items = new ArrayList(loadedItems);
        ((DocumentListFragment3) androidx.activity.n_2.d(documentManagerFragment.folderStack, 1)).setupAdapter(items);
        ((DocumentListFragment3) androidx.activity.n_2.d(documentManagerFragment.folderStack, 1)).autoScroll = true;
        documentManagerFragment.canOpenFolder = true;
        if (((DocumentListFragment3) androidx.activity.n_2.d(documentManagerFragment.folderStack, 1)).pendingCount > 0) {
          ((DocumentListFragment3) androidx.activity.n_2.d(documentManagerFragment.folderStack, 1)).getClass();
          return;
        }
        return;
      case 6:
        RegistryActivity registryActivity = (RegistryActivity) this.target;
        l_2 errorResult = (l_2) this.argument;
        int none = RegistryActivity.NONE;
        registryActivity.dismissProgressDialog();
        // A non-empty message from the result is shown. A null result or an empty message falls
        // back to the generic authentication error.
        if (errorResult != null && !StringUtils.isEmpty((String) errorResult.s)) {
          registryActivity.showOkDialog(registryActivity, (String) errorResult.s);
          return;
        } else {
          registryActivity.showOkDialog(registryActivity, Strings.getString(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
          return;
        }
      case 7:
        BaseActivity baseActivity = (BaseActivity) this.target;
        ServiceResult serviceResult = (ServiceResult) this.argument;
        boolean translationsLoading = BaseActivity.translationsLoading;
        baseActivity.getClass();
        // The version flag is logged, and the update dialog is shown regardless of its value.
        Logger2.debug("[WikiquizActionBarActivity] received version_error: ", Boolean.toString(serviceResult.versionError));
        DialogUtils.showUpdateDialog(baseActivity);
        return;
      case 8:
        DocumentViewHolder2 documentViewHolder2 = (DocumentViewHolder2) this.target;
        TaskDetail taskDetail = (TaskDetail) this.argument;
        ArrayList completedIds = DocumentViewHolder2.completedIds;
        documentViewHolder2.getClass();
        Content content = taskDetail.content;
        // selectedIndex is incremented before use, so the first call binds slot 1. For example,
        // index 0 becomes 1 and binds the views ending in 101, and index 10 becomes 11 and binds
        // those ending in 111. Slot 12 or higher binds nothing.
        int slot = ++documentViewHolder2.selectedIndex;
        View view = documentViewHolder2.rootView;
        switch (slot) {
          case 1:
            documentViewHolder2.bindRelated(content, (ConstraintLayout) view.findViewById(R.id.layout_resources_resource101), (ImageView) view.findViewById(R.id.image_view_resources_image101), (TextView) view.findViewById(R.id.text_view_resources_title101), (ImageView) view.findViewById(R.id.image_view_resources_icon_type101), (TextView) view.findViewById(R.id.text_view_resources_duration101));
            break;
          case 2:
            documentViewHolder2.bindRelated(content, (ConstraintLayout) view.findViewById(R.id.layout_resources_resource102), (ImageView) view.findViewById(R.id.image_view_resources_image102), (TextView) view.findViewById(R.id.text_view_resources_title102), (ImageView) view.findViewById(R.id.image_view_resources_icon_type102), (TextView) view.findViewById(R.id.text_view_resources_duration102));
            break;
          case 3:
            documentViewHolder2.bindRelated(content, (ConstraintLayout) view.findViewById(R.id.layout_resources_resource103), (ImageView) view.findViewById(R.id.image_view_resources_image103), (TextView) view.findViewById(R.id.text_view_resources_title103), (ImageView) view.findViewById(R.id.image_view_resources_icon_type103), (TextView) view.findViewById(R.id.text_view_resources_duration103));
            break;
          case 4:
            documentViewHolder2.bindRelated(content, (ConstraintLayout) view.findViewById(R.id.layout_resources_resource104), (ImageView) view.findViewById(R.id.image_view_resources_image104), (TextView) view.findViewById(R.id.text_view_resources_title104), (ImageView) view.findViewById(R.id.image_view_resources_icon_type104), (TextView) view.findViewById(R.id.text_view_resources_duration104));
            break;
          case 5:
            documentViewHolder2.bindRelated(content, (ConstraintLayout) view.findViewById(R.id.layout_resources_resource105), (ImageView) view.findViewById(R.id.image_view_resources_image105), (TextView) view.findViewById(R.id.text_view_resources_title105), (ImageView) view.findViewById(R.id.image_view_resources_icon_type105), (TextView) view.findViewById(R.id.text_view_resources_duration105));
            break;
          case 6:
            documentViewHolder2.bindRelated(content, (ConstraintLayout) view.findViewById(R.id.layout_resources_resource106), (ImageView) view.findViewById(R.id.image_view_resources_image106), (TextView) view.findViewById(R.id.text_view_resources_title106), (ImageView) view.findViewById(R.id.image_view_resources_icon_type106), (TextView) view.findViewById(R.id.text_view_resources_duration106));
            break;
          case 7:
            documentViewHolder2.bindRelated(content, (ConstraintLayout) view.findViewById(R.id.layout_resources_resource107), (ImageView) view.findViewById(R.id.image_view_resources_image107), (TextView) view.findViewById(R.id.text_view_resources_title107), (ImageView) view.findViewById(R.id.image_view_resources_icon_type107), (TextView) view.findViewById(R.id.text_view_resources_duration107));
            break;
          case 8:
            documentViewHolder2.bindRelated(content, (ConstraintLayout) view.findViewById(R.id.layout_resources_resource108), (ImageView) view.findViewById(R.id.image_view_resources_image108), (TextView) view.findViewById(R.id.text_view_resources_title108), (ImageView) view.findViewById(R.id.image_view_resources_icon_type108), (TextView) view.findViewById(R.id.text_view_resources_duration108));
            break;
          case 9:
            documentViewHolder2.bindRelated(content, (ConstraintLayout) view.findViewById(R.id.layout_resources_resource109), (ImageView) view.findViewById(R.id.image_view_resources_image109), (TextView) view.findViewById(R.id.text_view_resources_title109), (ImageView) view.findViewById(R.id.image_view_resources_icon_type109), (TextView) view.findViewById(R.id.text_view_resources_duration109));
            break;
          case 10:
            documentViewHolder2.bindRelated(content, (ConstraintLayout) view.findViewById(R.id.layout_resources_resource110), (ImageView) view.findViewById(R.id.image_view_resources_image110), (TextView) view.findViewById(R.id.text_view_resources_title110), (ImageView) view.findViewById(R.id.image_view_resources_icon_type110), (TextView) view.findViewById(R.id.text_view_resources_duration110));
            break;
          case 11:
            documentViewHolder2.bindRelated(content, (ConstraintLayout) view.findViewById(R.id.layout_resources_resource111), (ImageView) view.findViewById(R.id.image_view_resources_image111), (TextView) view.findViewById(R.id.text_view_resources_title111), (ImageView) view.findViewById(R.id.image_view_resources_icon_type111), (TextView) view.findViewById(R.id.text_view_resources_duration111));
            break;
        }
        return;
      case 9:
        JobService jobService = (JobInfoSchedulerService) this.target;
        JobParameters jobParameters = (JobParameters) this.argument;
        int schedulerMarker = JobInfoSchedulerService.r;
        // false tells the scheduler this job needs no reschedule.
        jobService.jobFinished(jobParameters, false);
        return;
      default:
        DeferredValue deferredValue = (DeferredValue) this.target;
        ValueSource valueSource = (ValueSource) this.argument;
        // provide() may succeed only while delegate is still EMPTY. A second call throws.
        if (deferredValue.delegate == DeferredValue.EMPTY) {
            androidx.activity.result.d_2 handler;
            // The handler is swapped out and the delegate set under the same lock.
            synchronized (deferredValue) {
                handler = deferredValue.pendingHandler;
                deferredValue.pendingHandler = null;
                deferredValue.delegate = valueSource;
            }
            // getClass() throws NullPointerException if no handler was pending.
            handler.getClass();
            return;
        }
        throw new IllegalStateException("provide() can be called only once.");
    }
  }
}
