/*
 * Browses a tree of document folders, showing each folder as a DocumentFragment page stacked in
 * one container. Folder data comes from the DocumentRepository cache when present. Otherwise an
 * async request is sent, and its onSuccess result goes to displayFolder, which posts a
 * VersionCheckTask on mainHandler. pushFolderFragment builds a page for currentFolder and commits
 * it, or keeps it in pendingFragments until onAttach when K() is false. Local broadcasts
 * registered in onCreateView, and unregistered in S(), update documents of rootFolder in place.
 * onCreateView creates mainHandler, fragmentStack and pendingFragments, so the other methods
 * depend on it having run first.
 */
package app.documents;

import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentTransaction;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenmeren.wikiquiz.docs.coco.CreateDocAnimationActivity;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.parfois.linky.R;

import java.util.ArrayList;

import app.analytics.LocalStore;
import app.api.parsers.DocumentRequest;
import app.api.parsers.ResponseParser;
import app.async2.MessageTask;
import app.async2.ShortcutType;
import app.challenges.BaseQuizFragment;
import app.challenges.IndexListener;
import app.data.result.RequestExecutor;
import app.data.result.ServiceResult;
import app.keys.DensityUtils;
import app.ui5.FolderPresenter;
import app.model.QuizSettings;
import app.model.BaseFolder;
import model2.Content;
import app.model.Document;
import app.model.Folder;
import app.model.QuizResult;
import app.model.ShortcutItem;
import app.model.ColorParser;
import app.responses.FolderResponse;
import app.ui.DialogUtils;
import app.ui.Strings;

public class DocumentManagerFragment2 extends BaseQuizFragment implements FolderPresenter, DocIdListener {


    public static final int DEFAULT_TAB = 0;
    /**
     * Pages committed to the container, with the newest last. More than one entry means there is a
     * level to go back to.
     */
    public ArrayList<DocumentFragment> fragmentStack;
    /**
     * Pages built while K() was false. onAttach commits them in the order they were added.
     */
    public ArrayList<DocumentFragment> pendingFragments;
    /**
     * Folder whose documents the broadcast receivers update, and the reference pushFolderFragment
     * uses to flag a root page. Assigned only in displayFolder.
     */
    public Folder rootFolder;
    public Folder currentFolder;
    /**
     * Start folder, read from the "FOLDER_ID" argument when that is non-zero. fetchFolder and
     * refreshFolder fall back to it when they are given no id.
     */
    public long folderId;
    public int tileParentColor;
    /**
     * Copied into DocumentFragment.sharedFolderView for every page pushed. Stays null until
     * onCreateView or setPremium sets it.
     */
    public Boolean isPremium;
    public boolean loaded = false;
    public long openedFolderId = -1;
    /**
     * openFolder sets this false before each navigation and refuses any further open while it is
     * false.
     */
    public boolean canNavigate = true;
    /**
     * Created in onCreateView with the no-argument Handler constructor, so it posts to the looper
     * of the thread running onCreateView.
     */
    public Handler mainHandler;

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_doc_manager;
    }

    /**
     * Handles back navigation: with two or more pages it pops one and returns true. With one page
     * or none it returns false, so the caller handles back itself.
     */
    @Override
    public final boolean allowsOffline() {
        if (fragmentStack.size() > 1) {
            navigateUp();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Folders are compared by getParentId(). If a folder is cached and navigation is allowed, the
     * cached copy is shown with no request. If it is not cached, loadFolder(id, 0) fetches it.
     * Reopening the current folder only shows a message, and a cached folder is also refused while
     * canNavigate is false. Example: current id 7 and requested id 7 gives the TR_CARPETA_ACTUAL
     * message.
     */
    @Override
    public final void openFolder(Folder folder, int tileColor) {
        Folder cachedParent;
        if ((cachedParent= DocumentRepository.getInstance().getFolder(folder.getParentId()))!=null&&canNavigate) {
            if (!currentFolder.getParentId().equals(folder.getParentId())) {
                canNavigate = false;
                currentFolder = folder;
                Folder.rootFolder = folder;
                tileParentColor = tileColor;
                openedFolderId = folder.getParentId();
                // Passes the cached instance, not the folder argument.
                displayFolder(cachedParent,false);
            } else {
                DialogUtils.showMessageDialog(C(), Strings.getString(R.string.TR_CARPETA_ACTUAL));
            }
        } else if (!canNavigate) {
            DialogUtils.showMessageDialog(C(),Strings.getString( R.string.TR_CARPETA_NO_ACCESIBLE));
        } else if (!currentFolder.getParentId().equals(folder.getParentId())) {
            canNavigate = false;
            currentFolder = folder;
            Folder.rootFolder = folder;
            tileParentColor = tileColor;
            openedFolderId = folder.getParentId();
            loadFolder(folder.getParentId(), 0);
        } else {
            DialogUtils.showMessageDialog(C(),Strings.getString( R.string.TR_CARPETA_ACTUAL));
        }
    }

    @Override
    public final String getTitle() {
        return Strings.getString(R.string.TR_DOCUMENTACION);
    }

    /**
     * When online, drops the stored "GET_DOCUMENTATION_BY_FOLDER" entry and the cached folder, so
     * the fetch that follows cannot be served from either. When offline or detached, it only
     * schedules the refresh task.
     */
    @Override
    public final void refreshFolder() {
        if (C() != null && ColorParser.isNetworkAvailable(C())) {
            LocalStore.getInstance().clear("GET_DOCUMENTATION_BY_FOLDER");
            DocumentRepository.getInstance().folders.remove(currentFolder == null ? folderId : currentFolder.getParentId());
            fetchFolder(currentFolder == null ? null : currentFolder.getParentId(), 0, true);
        } else {
            scheduleRefresh();
        }
    }

    /**
     * A zero delay still defers the MessageTask until the current main-thread work has finished.
     */
    public final void scheduleRefresh() {
        this.mainHandler.postDelayed(new MessageTask(11,this), 0L);
    }

    /**
     * initialSize is used as the folder id. cacheDuration 0 shows progress and uses the cache when
     * it can. Any other value always fetches. Example: loadFolder(42, 0) with 42 cached displays
     * it at once, while loadFolder(42, 20) calls fetchFolder(42, 20, false).
     */
    @Override
    public final void loadFolder(Long initialSize, int cacheDuration) {
        if (cacheDuration == 0) {
            showProgressOverlay();
        }
        Folder cachedParent = DocumentRepository.getInstance().getFolder(initialSize);
        if (cachedParent != null && cacheDuration == 0) {
            scheduleRefresh();
            displayFolder(cachedParent, false);
        } else {
            fetchFolder(initialSize, cacheDuration, false);
        }
    }

    /**
     * If currentFolder is null it falls back to rootFolder, so rootFolder must be set by then.
     * getVisualModes() must have at least one entry.
     */
    public final void pushFolderFragment() {
        if (currentFolder == null) {
            currentFolder = rootFolder;
            Folder.rootFolder = rootFolder;
            tileParentColor = rootFolder.getColorValue();
        }
        // Marks the page as root when its id equals rootFolder's id.
        boolean rootFolder = currentFolder.getParentId().equals(this.rootFolder.getParentId());
        BaseFolder baseFolder = currentFolder;
        int tileParentColor = this.tileParentColor;
        DocumentFragment documentFragment = new DocumentFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("ARGS_FOLDER", baseFolder);
        arguments.putParcelable("ARGS_VISUAL_MODE", (Parcelable) baseFolder.getVisualModes().get(0));
        arguments.putBoolean("ARGS_IS_ROOT_FOLDER", rootFolder);
        arguments.putInt("ARGS_TILE_PARENT_COLOR", tileParentColor);
        arguments.putInt("WORLD_TAB_ID", worldTabId);
        documentFragment.setArguments(arguments);
        DocumentFragment.sharedFolderView = this.isPremium;
        documentFragment.documentSelectedListener = this;
        // commitAllowingStateLoss commits even after state has been saved, without throwing. When
        // K() is false the page waits in pendingFragments for onAttach.
        if (K()) {
            FragmentManager supportFragmentManager = B();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            fragmentTransaction.replace(R.id.fragment_manager_container, documentFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
            this.fragmentStack.add(documentFragment);
        } else {
            this.pendingFragments.add(documentFragment);
        }
        scheduleRefresh();
    }

    /**
     * offset 0 shows the progress overlay. A null folderId falls back to the field folderId. The
     * request reports back to this object through onSuccess or onError.
     */
    public final void fetchFolder(Long folderId, int offset, boolean showProgress) {
        if (offset == 0) {
            showProgressOverlay();
        }
        new RequestExecutor(new ResponseParser((int) 5)).sendAsync(new DocumentRequest(offset, folderId == null ? this.folderId : folderId.longValue(), showProgress), this);
    }

    /**
     * Handles the error by posting a task to mainHandler.
     */
    @Override
    public final void onError(androidx.appcompat.widget.l_2 errorResult) {
        this.mainHandler.post(new androidx.appcompat.widget.l1_2(8,this));
    }

    /**
     * The null check covers an onAttach that runs before onCreateView has created the list. The
     * queue is drained from the front, so pages keep the order they were queued in.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (this.pendingFragments != null) {
            while (this.pendingFragments.size() != 0) {
                DocumentFragment remove = this.pendingFragments.remove(0);
                FragmentManager fragmentManager = B();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                transaction.replace(R.id.fragment_manager_container, remove);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                this.fragmentStack.add(remove);
            }
        }
    }

    /**
     * passedFolder becomes rootFolder in three cases. First, its id is non-zero and equals
     * folderId. Second, folderId is 0 and no page has been pushed yet, so the first loaded folder
     * becomes root. Third, the cached folderId folder has exactly one child, and that child has
     * passedFolder's id. The rest of the work runs later through VersionCheckTask posted on
     * mainHandler.
     */
    public final void displayFolder(Folder passedFolder, boolean updateRoot) {
        DensityUtils.hideKeyboard(C());
        if ((passedFolder.getParentId().longValue() != 0 && passedFolder.getParentId().longValue() == this.folderId) || (this.folderId == 0 && this.fragmentStack.size() == 0) || (DocumentRepository.getInstance().getFolder(this.folderId) != null && DocumentRepository.getInstance().getFolder(this.folderId).totalFolderChildren == 1 && ((Folder) DocumentRepository.getInstance().getFolder(this.folderId).getChildren().get(0)).getParentId().equals(passedFolder.getParentId()))) {
            this.rootFolder = passedFolder;
        }
        Handler handler = this.mainHandler;
        VersionCheckTask runnable = new VersionCheckTask(this, passedFolder, updateRoot, (int) 0);
        handler.post(runnable);
    }

    /**
     * The last argument is true when currentFolder has no child list or totalFolderChildren is 0.
     * For example, getChildren() returning null gives 0, which gives true.
     */
    public final void updateFolderColor() {
        DensityUtils.applyFolderColor(C(), this.currentFolder.getParentId(), (this.currentFolder.getChildren() !=null? this.currentFolder.totalFolderChildren : 0) == 0);
    }

    /**
     * Sets up state and receivers, then starts loading folderId. The handler and both lists are
     * created before loadFolder because its cache path and fetch path both use them.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // Called for its side effect: the first call builds the repository, which registers itself
        // with the service locator.
        DocumentRepository.getInstance();
        if (this.isPremium == null) {
            // If reading the setting throws, premium falls back to false, so isPremium is never
            // left null here.
            try {
                this.isPremium =QuizSettings.getInstance().isPremiumEnabled();
            } catch (Exception unused) {
                this.isPremium = Boolean.valueOf(false);
            }
        }
        if (!(this.x == null || this.x.getLong("FOLDER_ID") == 0)) {
            this.folderId = this.x.getLong("FOLDER_ID");
        }
        BroadcastReceiver refresh = this.refreshReceiver;
        IntentFilter updateFilter = androidx.activity.l_2.m("UPDATE_DOCUMENT");
        LocalBroadcastManager.getInstance(C()).registerReceiver(this.documentReceiver, updateFilter);
        IntentFilter progressFilter = new IntentFilter();
        progressFilter.addAction("UPDATE_PROGRESS");
        LocalBroadcastManager.getInstance(C()).registerReceiver(this.progressReceiver, progressFilter);
        IntentFilter removeNewFilter = new IntentFilter();
        removeNewFilter.addAction("REMOVE_NEW");
        LocalBroadcastManager.getInstance(C()).registerReceiver(this.newRemovedReceiver, removeNewFilter);
        IntentFilter shortcutFilter = new IntentFilter();
        shortcutFilter.addAction("IMAGE_GALLERY_SHORTCUT_ACTION");
        LocalBroadcastManager.getInstance(C()).registerReceiver(this.shortcutReceiver, shortcutFilter);
        // refreshReceiver is unregistered before it is registered, so a repeated onCreateView does
        // not register it twice. The failure when it was not registered is ignored.
        try {
            LocalBroadcastManager.getInstance(C()).unregisterReceiver(refresh);
        } catch (Exception unused2) {
        }
        IntentFilter refreshFilter = androidx.activity.l_2.m("REFRESH_DOCUMENTATION");
        LocalBroadcastManager.getInstance(C()).registerReceiver(refresh, refreshFilter);
        IntentFilter animationFilter = new IntentFilter();
        animationFilter.addAction("SHOW_ANIMATION_CREATE_DOCUMENT");
        LocalBroadcastManager.getInstance(C()).registerReceiver(this.animationReceiver, animationFilter);
        setProgressColor(this.userSettings != null ? this.userSettings.getColorInt():-7829368);
        this.mainHandler = new Handler();
        this.fragmentStack = new ArrayList();
        this.pendingFragments = new ArrayList();
        showProgressOverlay();
        if (C() != null && ColorParser.isNetworkAvailable(C())) {
            // Drops the stored folder listing while online, so the first load is not answered from
            // it.
            LocalStore.getInstance().clear("GET_DOCUMENTATION_BY_FOLDER");
        }
        showProgressOverlay();
        loadFolder(this.folderId, 0);
        boolean isMenuActivity = C() instanceof MenuActivity;
        return rootView;
    }

    /**
     * Unregisters the same six receivers that onCreateView registered.
     */
    @Override
    public final void S() {
        super.S();
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(this.progressReceiver);
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(this.documentReceiver);
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(this.newRemovedReceiver);
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(this.refreshReceiver);
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(this.shortcutReceiver);
        LocalBroadcastManager.getInstance(C()).unregisterReceiver(this.animationReceiver);
    }

    /**
     * Copies five extras into an intent for CreateDocAnimationActivity and starts it with a fade.
     * It expects the broadcast to carry extras and C() to be an Activity.
     */
    public final BroadcastReceiver animationReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Intent intent2 = new Intent(context, CreateDocAnimationActivity.class);
            BaseBundle extras = intent.getExtras();
            boolean published = extras.getBoolean("IS_PUBLISHED");
            String title = extras.getString("title");
            String description = extras.getString("DESCRIPTION");
            String docName = extras.getString("DOC_NAME");
            String type = extras.getString("TYPE");
            intent2.putExtra("title", title);
            intent2.putExtra("DESCRIPTION", description);
            intent2.putExtra("DOC_NAME", docName);
            intent2.putExtra("TYPE", type);
            intent2.putExtra("IS_PUBLISHED", published);
            C().startActivity(intent2);
            ((Activity) C()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    };
    /**
     * Waits 2000 ms before refreshFolder runs, on mainHandler.
     */
    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    refreshFolder();
                }
            }, 2000L);
        }
    };
    /**
     * Disables the document given by DOC_ID within rootFolder. It does nothing if rootFolder is
     * null or the id is not found.
     */
    public final BroadcastReceiver newRemovedReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            long docId = intent.getExtras().getLong("DOC_ID");
            if (rootFolder != null) {
                Document rootDocument = rootFolder.findDocumentById(docId);
                if (rootDocument != null) {
                    rootDocument.setEnabled(Boolean.valueOf(false));
                }
            }
        }
    };
    /**
     * A null page count becomes 0. For example, content with getPageCount() null gives
     * setPageCount(0). The document is also disabled.
     */
    public final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            int progress = 0;
            Content content = (Content) intent.getExtras().getParcelable("DOCUMENT");
            if (content.getPageCount() != null) {
                progress = content.getPageCount();
            }
            long id = content.getId();
            if (rootFolder != null) {
                Document rootDocument = rootFolder.findDocumentById(id);
                if (rootDocument != null) {
                    rootDocument.setPageCount(progress);
                    rootDocument.setLocked(content.isLocked());
                    rootDocument.setPublished(content.isFinished());
                    rootDocument.setEnabled(Boolean.valueOf(false));
                }
            }
        }
    };
    /**
     * Acts only when the broadcast's tab id equals worldTabId. Code 1 opens the target folder,
     * taking it from the cache or loading it and finishing in onFolderLoaded. Code 3 passes the
     * target as a page index to the host, then closes the host if it is a
     * FragmentContainerActivity. Other codes are ignored. A non-numeric target id throws
     * NumberFormatException.
     */
    public final BroadcastReceiver shortcutReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            int tabId = extras.getInt("CURRENT_DOC_WORLD_TAB_ID");
            int defaultId = DEFAULT_TAB;
            if (tabId == worldTabId) {
                ShortcutItem shortcut = (ShortcutItem) extras.getParcelable("SHORTCUT");
                switch (ShortcutType.getTypeCode(shortcut.shortcutType())) {
                    case 1:
                        Folder targetFolder = DocumentRepository.getInstance().getFolder(Long.parseLong(shortcut.getTargetId()));
                        if (targetFolder == null) {
                            DocumentRepository.getInstance().loadFolderContents(Long.parseLong(shortcut.getTargetId()), DocumentManagerFragment2.this);
                            return;
                        } else {
                            openFolder(targetFolder, -1);
                            return;
                        }
                    case 3:
                        String targetId = shortcut.getTargetId();
                        ((IndexListener) C()).onPageSelected(Integer.parseInt(targetId));
                        if (C() instanceof FragmentContainerActivity) {
                            ((FragmentContainerActivity) C()).finish();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    };
    /**
     * Copies the updated fields onto the matching document in rootFolder. The games list is
     * replaced with a single-entry list holding the GAME extra.
     */
    public final BroadcastReceiver documentReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            Content content = (Content) extras.getParcelable("DOCUMENT");
            QuizResult game = (QuizResult) extras.getParcelable("GAME");
            if (rootFolder != null) {
                Document rootDocument = rootFolder.findDocumentById(content.getId());
                if (rootDocument != null) {
                    rootDocument.setDeleted(content.isDeleted());
                    ArrayList<QuizResult> newArray = new ArrayList<>();
                    newArray.add(game);
                    rootDocument.setGames(newArray);
                    rootDocument.setGroupId(content.getGroupId());
                    rootDocument.setVisible(content.isVisible());
                    rootDocument.setOwnerUserId(content.getOwnerUserId());
                    rootDocument.setRating(content.getRating());
                    rootDocument.setVersion(content.getVersion());
                    rootDocument.setOrder(content.getOrder());
                    // Locking only goes one way here: a document that is already locked stays
                    // locked, whatever content reports.
                    if (!rootDocument.isLocked()) {
                        rootDocument.setLocked(content.isLocked());
                    }
                    rootDocument.setPageCount(content.getPageCount());
                    rootDocument.setEnabled(content.isEnabled());
                    rootDocument.setPublished(content.isFinished());
                }
            }
        }
    };

    /**
     * Drops the top page, then points currentFolder and Folder.rootFolder at the folder of the new
     * top page and reapplies the folder colour.
     */
    @Override
    public final void navigateUp() {
        B().P();
        if (this.fragmentStack.size() >= 1) {
            this.fragmentStack.remove(this.fragmentStack.size() - 1);
            try {
                Folder.rootFolder = (currentFolder = (this.fragmentStack.get(this.fragmentStack.size() - 1)).folder);
                updateFolderColor();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callback used by DocumentRepository.loadFolderContents once the folder is cached. If the
     * folder is still absent, nothing happens.
     */
    @Override
    public final void onFolderLoaded(Long id) {
        Folder folder = DocumentRepository.getInstance().getFolder(id);
        if (folder != null) {
            openFolder(folder, -1);
        }
    }

    /**
     * Exceptions from super are swallowed, so the refresh task is always scheduled. The tag
     * decides the update flag: "GET_DOCUMENTATION_BY_FOLDER_REFRESH" gives true and
     * "GET_DOCUMENTATION_BY_FOLDER" gives false. Other tags, and failed results, display nothing.
     */
    @Override
    public final void onSuccess(ServiceResult val, String tag) {
        try {
            super.onSuccess(val, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        scheduleRefresh();
        if (val.success) {
            boolean isRefresh;
            if (tag.equals("GET_DOCUMENTATION_BY_FOLDER_REFRESH")) {
                isRefresh = true;
            } else if (tag.equals("GET_DOCUMENTATION_BY_FOLDER")) {
                isRefresh = false;
            } else {
                return;
            }
            FolderResponse rsp = (FolderResponse) val;
            Folder folder = rsp.folder;
            displayFolder(folder, isRefresh);
        }
    }

    @Override
    public final void setPremium(Boolean isPremium) {
        this.isPremium = isPremium;
    }
}
