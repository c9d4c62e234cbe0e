/*
 * Shows one folder's contents as a list: its subfolders through a folder adapter, or its documents
 * through a SmartListAdapter in list or advanced mode. onCreateView binds the views and registers
 * local broadcast receivers, which patch rows of the shared documents list when other screens
 * report progress, likes, favourites, comments or game results. It then calls loadDocuments, which
 * picks the layout and fills the adapter. Search text and the eight toggle filters in filterStates
 * send a filtered ApiRequest through refreshDocuments; with none active, the folder data is
 * reloaded locally. In advanced mode onSizeChanged starts playback and view tracking for the
 * snapped row, and endDocumentTrack closes that tracking on a mode change, on pause or on the next
 * snap.
 */
package app.documents;

import documents.DeepLinkHandler;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.utils.AdvancedDocumentListRecyclerView;
import com.zenmeren.wikiquiz.utils.FixAppBarLayoutBehavior;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.app.TranslatedApplication;
import app.adapter.DocumentLinearAdapter;
import app.adapter.FrontlinersAdapter;
import ui.tabs.DocumentActionListener;
import app.api.parsers.DocumentRequest;
import app.api.parsers.ResponseParser;
import app.dialog.AttentionDialog;
import app.dialog.SpinnerDialog;
import app.dialogs.DocumentAnimationDialog;
import app.documentation.download.DocumentEraseManager;
import app.documentation.download.DocumentationManager;
import app.comments.ActionClickListener;
import app.comments.ActionClickListener2;
import app.comments.NavigationClickListener;
import app.challenges.BaseQuizFragment;
import app.challenges.PanelListener;
import app.content.type.ContentType;
import app.data.result.RequestExecutor;
import app.data.result.ServiceResult;
import app.ui5.FolderEvents;
import app.ui5.FolderPresenter;
import keyboard.KeyboardUtils;
import logging.Logger2;
import app.model.Comment;
import model2.Content;
import app.model.Folder;
import app.model.QuizResult;
import app.model.QuizSettings;
import app.model.ColorEntity;
import app.model.TileSettings;
import app.model.PrivacySettings;
import app.player.PlayerController;
import app.session.DocumentListCallback;
import app.session.SocketHelper;
import app.smartlist.ActionCallback;
import app.smartlist.SmartListAdapter;
import app.swipe.SwipeCallback;
import app.tasks.DocumentFetchTask;
import app.ui.CountdownHelper;
import app.ui.DialogUtils;
import app.ui.DrawableFactory;
import app.ui.ImageLoader;
import app.ui.ImageLoader2;
import app.ui.IntentNavigator;
import app.ui.ScreenUtils;
import app.ui.SessionManager;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.ui.ViewAnimations;
import app.ui2.DocumentViewHolder3;
import app.upload.FabMenu;
import app.model.ColorParser;
import api.ResponseParser2;
import api.request.ApiRequest;

/*==========================================================
 * CLASS
 =========================================================*/
public class DocumentListFragment3 extends BaseQuizFragment implements ActionCallback, FolderEvents,
        DocumentListCallback, DocumentationManager.DocumentationListener, DocumentEraseManager.EraseListener,
        DocumentActionListener {

    /*==========================================================
     * PROPERTIES
     =========================================================*/
    public boolean skipNextPlayback;
    /**
     * Static, so the choice made by toggleListMode outlives this fragment and is reused by later
     * instances that qualify for advanced mode in onCreateView. It stays null until the first
     * toggle.
     */
    public static Boolean savedListMode;
    /** Set to 2 once a header has been expanded to twice its height (ExpandRedrawAction); nothing reads it here. */
    public static int sortMode;
    /**
     * Rows in adapter order. Every receiver finds a row here by its loop index and refreshes that
     * same index, so this list must match the adapter's items.
     */
    public ArrayList<Content> documents;
    public AdvancedDocumentListRecyclerView documentList;
    public PanelListener parentHost;
    /**
     * Row view last chosen by onSizeChanged, reused when that method is called with direction -1.
     * It is assigned in a posted runnable.
     */
    public View selectedView;
    /**
     * Holder of the snapped row, set together with selectedView. Its player is paused or stopped
     * by the pause receiver, onPause, the search button and the next snap.
     */
    public RecyclerView.ViewHolder currentViewHolder;
    public View searchContainer;
    public View searchBarInner;
    /**
     * Measured after the first layout pass; onRefreshChanged uses 50 dp while it is still 0.
     */
    public int searchBarHeight;
    /**
     * Also measured after layout; onRefreshChanged measures the header itself if this is still 0.
     */
    public int headerHeight;
    public EditText searchInput;
    public View colorView;
    /**
     * True while the secondary search bar is open. Search text only counts toward a filtered
     * request while this is set.
     */
    public boolean searchOpen;
    /**
     * True while the secondary search icon shows the close image; the next SEARCH click then
     * clears the text.
     */
    public boolean searchHasText;
    public View favFilter;
    public View newFilter;
    public View completedFilter;
    public View downloadFilter;
    public View shareFilter;
    public View testFilter;
    public View playFilter;
    public FlexboxLayout filterLayout;
    public View secondarySearchBar;
    public View rankingFilter;
    public SwipeRefreshLayout swipeRefresh;
    public boolean swipeEnabled;
    public ImageView searchIconSecondary;
    public ImageView searchIconPrimary;
    /**
     * filterIcons, filterViews and filterStates share one index per filter: 0 play, 1 test, 2
     * completed, 3 favourite, 4 new, 5 share link, 6 download, 7 ranking.
     */
    public ArrayList<ImageView> filterIcons;
    public ArrayList<View> filterViews;
    /**
     * Every entry starts false. The icon's Integer tag is the index that onClick flips.
     */
    public ArrayList<Boolean> filterStates;
    public ImageView newIcon;
    public ImageView shareLinkIcon;
    public ImageView favIcon;
    public ImageView completedIcon;
    public ImageView playableIcon;
    public ImageView testIcon;
    public ImageView rankingIcon;
    public ImageView downloadIcon;
    public ViewGroup headerContainer;
    public AppBarLayout appBarLayout;
    /**
     * Set by onPause and cleared at the end of a layout-7 onSizeChanged. While it is set, snapping
     * onto the already selected view restarts playback instead of returning early.
     */
    public boolean isPaused;
    public boolean autoScroll = true;
    /**
     * True from documentService.startViewing in onSizeChanged until endDocumentTrack, so a second
     * start for the same session is blocked.
     */
    public boolean pendingTrack;
    /**
     * Document of the snapped row; also the target of request-code-1 results in onActivityResult.
     */
    public Content selectedDocument;
    /**
     * Adapter position of the last snapped row. onResume replays it, and removeNewReceiver
     * refreshes it.
     */
    public Integer pendingPosition;
    /**
     * At most one timer is pending, because onLoadingChanged cancels the previous one before
     * starting another.
     */
    public CountDownTimer scrollHideTimer;
    public boolean listLoaded;
    public SocketHelper documentService;
    /**
     * False means list mode with swipe actions; true means the snap-and-play layout. It is decided
     * in onCreateView and flipped by toggleListMode.
     */
    public boolean advancedMode;
    /**
     * Created in onCreateView; receivers, onShowAnimationPath and onSuccess post their follow-up
     * work to it.
     */
    public Handler mainHandler5;
    public ImageView backgroundImage;
    public DocumentLinearAdapter legacyAdapter;
    public FrontlinersAdapter frontlinersAdapter;
    public Folder folder;
    public Boolean hasAdvancedSupport;
    public Boolean isRootFolder;
    public DocumentAnimationDialog progressDialog;
    public SpinnerDialog loadingDialog;
    public SmartListAdapter adapter;
    /**
     * Kept when it is already non-zero; otherwise read from ARGS_TILE_PARENT_COLOR in
     * onCreateView. It is given to the legacy folder adapter as its accent colour.
     */
    public int parentTileColor;
    /**
     * Download started by the swipe action; countdownReceiver forwards its progress to it.
     */
    public DocumentationManager backgroundTask;
    /**
     * Tab id read from WORLD_TAB_ID. It is matched against world profile ids to pick the layout
     * and is passed to every adapter and every synthetic row.
     */
    public int worldTabId;
    /**
     * Erase job created when a downloaded row is swiped; eraseProgressReceiver forwards its
     * progress to it.
     */
    public DocumentEraseManager downloadTask;
    /**
     * Cached from the game-filter setting; it gates filters 0 and 1 in isFilterEnabled.
     */
    public Boolean showFavourites;
    /**
     * Cached from the completed-filter setting; it gates filter 2 in isFilterEnabled.
     */
    public Boolean showTests;
    public FolderPresenter documentPresenter;
    public ColorEntity appConfig;
    /**
     * Kept so addItemDecoration can detach the previous helper before attaching a new one.
     */
    private ItemTouchHelper swipeHelper;
    /**
     * Kept so addItemDecoration can remove the previous decoration before adding a new one.
     */
    private RecyclerView.ItemDecoration swipeDecoration;

    /*==========================================================
     * Receiver
     =========================================================*/
    public final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // UPDATE_PROGRESS carries a whole document under DOCUMENT. updateDocument copies only
            // its progress, viewed and completed flags, and clears the new flag.
            Bundle bundle = intent.getExtras();
            Content document = bundle.getParcelable("DOCUMENT");
            DocumentListFragment3.this.updateDocument(document);
        }
    };
    /**
     * Handles UPDATE_DOCUMENT. It copies rating, tries, favourite, scores, version, user rating
     * and the new and completed flags into every row with the same id, then refreshes that row.
     */
    public final BroadcastReceiver documentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            Content document = bundle.getParcelable("DOCUMENT");
            if (documents == null) {
                return;
            }
            for (int i = 0; i < documents.size(); i++) {
                Content doc = documents.get(i);

                if (doc.getContentType().equals(ContentType.INTERNAL_LINK)) {
                    Logger2.debug("ye");
                }

                if (doc.getId().equals(document.getId())) {
                    doc.setRating(document.getRating());
                    doc.setTries(document.getTries());
                    doc.setFavourite(document.isFavourite());
                    doc.setBestScore(document.getBestScore());
                    doc.setLastScore(document.getLastScore());
                    doc.setVersion(document.getVersion());
                    doc.setUserRating(document.getUserRating());
                    // Viewed only goes from false to true here; a row already viewed stays viewed
                    // whatever the broadcast says.
                    if (!doc.isViewed()) {
                        doc.setViewed(document.isViewed());
                    }
                    // Progress is replaced only by a smaller non-null value. With 80 stored, an
                    // incoming 50 is taken but an incoming 90 is ignored.
                    if (document.getProgress() != null && document.getProgress() < doc.getProgress()) {
                        doc.setProgress(document.getProgress());
                    }
                    doc.setNew(document.isNew());
                    doc.setCompleted(document.isCompleted());
                    DocumentListFragment3.this.notifyItemChanged(i);
                }
            }
        }
    };
    /**
     * Handles REMOVE_NEW by clearing the new flag on the row whose id equals DOC_ID.
     */
    public final BroadcastReceiver removeNewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            long docId = bundle.getLong("DOC_ID");
            if (documents == null) {
                return;
            }
            for (Content doc : documents) {
                if (doc.getId().equals(docId)) {
                    doc.setNew(false);
                    // The refresh targets pendingPosition, the row last snapped in onSizeChanged,
                    // not the loop index of the matched row. It is skipped until some row has been
                    // snapped.
                    if (adapter != null && pendingPosition != null) {
                        DocumentListFragment3.this.notifyItemChanged(pendingPosition);
                    }
                }
            }
        }
    };
    public int pendingCount;
    /**
     * PAUSE_VIDEO pauses only the player of the snapped row, and only when its holder is a
     * DocumentViewHolder3.
     */
    public final BroadcastReceiver pauseVideoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (currentViewHolder != null && currentViewHolder instanceof DocumentViewHolder3) {
                DocumentViewHolder3 holder = (DocumentViewHolder3) currentViewHolder;
                holder.videoPlayerController.pause();
            }
        }
    };
    /**
     * Handles UPDATE_TEST_BARS: new tries and the latest result for the row with DOC_ID.
     */
    public final BroadcastReceiver testBarsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            long docId = bundle.getLong("DOC_ID");
            // -1 marks a missing TRIES extra, in which case the stored tries value is left
            // unchanged.
            long tries = bundle.getLong("TRIES", -1);
            QuizResult gameRecord = bundle.getParcelable("DOC_GAME");
            if (documents == null) {
                return;
            }
            for (int i = 0; i < documents.size(); i++) {
                Content doc = documents.get(i);
                if (doc.getId().equals(docId)) {
                    if (tries != -1) {
                        doc.setTries(tries);
                    }
                    // The row's results become a one-element list holding this record, with the
                    // record's attempt count copied onto it.
                    if (gameRecord != null) {
                        ArrayList resultList = new ArrayList<>();
                        resultList.add(gameRecord);
                        doc.setResults(resultList);
                        ((ArrayList) doc.getResults()).set(0, gameRecord);
                        doc.getResults().get(0).setAttempts(gameRecord.getAttempts());
                    }
                    if (adapter != null) {
                        DocumentListFragment3.this.notifyItemChanged(i);
                    }
                }
            }
        }
    };
    /**
     * Built with this fragment as owner, so it reads documents, adapter and mainHandler5 from
     * here. It is registered for UPDATE_DOC_GAME in onCreateView.
     */
    public final DocGameReceiver docGameReceiver = new DocGameReceiver(this);
    /*==========================================================
     * Receiver
     =========================================================*/
    public final BroadcastReceiver commentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            Comment annotation = bundle.getParcelable("COMMENT");
            long documentId = bundle.getLong("DOC_ID");
            boolean liked = bundle.getBoolean("like");
            String action = bundle.getString("COMMENT_ACTION");
            long totalAnnotations = bundle.getLong("TOTAL_COMMENTS");
            if (documents == null) {
                return;
            }
            for (int i = 0; i < documents.size(); i++) {
                Content doc = documents.get(i);
                if (doc.getId().equals(documentId)) {
                    // An action other than the three cases below changes nothing but the comment
                    // count.
                    switch (action) {
                        case "COMMENT_ACTION_EDIT":
                            Comment lastAnnotation = doc.getLastComment();
                            if (annotation == null || lastAnnotation == null) {
                                break;
                            }
                            // Edits to any older comment are dropped, because only the last
                            // comment is held.
                            if (lastAnnotation.getId().equals(annotation.getId())) {
                                lastAnnotation.setText(annotation.getText());
                                lastAnnotation.edited = annotation.edited;
                            }
                            break;
                        case "COMMENT_ACTION_ADD":
                            doc.setLastComment(annotation);

                            break;
                        case "COMMENT_ACTION_LIKE":
                            Comment comment = doc.getLastComment();
                            if (annotation == null || comment == null) {
                                break;
                            }
                            if (comment.getId().equals(annotation.getId())) {
                                if (liked) {
                                    // Likes are stored as user ids, so the current session's id is
                                    // added or removed.
                                    comment.likes.add(SessionManager.getUserId());
                                } else {
                                    comment.likes.remove(SessionManager.getUserId());
                                }
                            }
                            break;
                    }
                    // Set for every action. A broadcast without TOTAL_COMMENTS sets the count to
                    // 0, the Bundle default for a missing long.
                    doc.setCommentCount(totalAnnotations);
                    DocumentListFragment3.this.notifyItemChanged(i);
                }
            }
        }
    };

    /*==========================================================
     * Receiver
     =========================================================*/
    public final BroadcastReceiver favouriteReceiver = new BroadcastReceiver() {
        // Handles UPDATE_FAVOURITE: sets the flag and shifts the count of every row with the given
        // id.
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean fav = intent.getExtras().getBoolean("favourite");
            // Defaults to -1 when the extra is missing.
            long docId = intent.getExtras().getLong("DOC_ID", -1);
            if (documents == null) {
                return;
            }
            for (int i = 0; i < documents.size(); i++) {
                Content doc = documents.get(i);
                if (doc.getId().longValue() == docId) {
                    doc.setFavourite(fav);
                    // The count moves by one per broadcast: 4 becomes 5 when favourited and 3 when
                    // unfavourited. Repeated identical broadcasts therefore keep shifting it.
                    doc.setFavouriteCount(doc.getFavouriteCount() + (fav ? 1 : -1));
                    DocumentListFragment3.this.notifyItemChanged(i);
                }
            }
        }
    };

    /*==========================================================
     * Receiver
     =========================================================*/
    public final BroadcastReceiver likeReceiver = new BroadcastReceiver() {
        // Handles UPDATE_LIKE the same way the favourite receiver handles favourites.
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean liked = intent.getExtras().getBoolean("like");
            long docId = intent.getExtras().getLong("DOC_ID", -1);
            if (documents == null) {
                return;
            }
            for (int i = 0; i < documents.size(); i++) {
                Content doc = documents.get(i);
                if (doc.getId().longValue() == docId) {
                    doc.setLiked(liked);
                    // Like the favourite count, 7 becomes 8 on a like and 6 on an unlike, once per
                    // broadcast.
                    doc.setLikeCount(doc.getLikeCount() + (liked ? 1 : -1));
                    DocumentListFragment3.this.notifyItemChanged(i);
                }
            }
        }
    };
    /**
     * Handles UPDATE_PATH by passing each row with the given id to setDocumentFavourite.
     */
    public final BroadcastReceiver pathReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getExtras().getLong("DOC_ID", -1);
            if (documents == null) {
                return;
            }
            for (int i = 0; i < documents.size(); i++) {
                Content doc = documents.get(i);
                if (doc.getId().longValue() == id) {
                    setDocumentFavourite(doc);
                }
            }
        }
    };
    /*==========================================================
     * Receiver
     =========================================================*/
    public final BroadcastReceiver eraseProgressReceiver = new BroadcastReceiver() {
        // Not registered in onCreateView: onCancel registers it and onComplete removes it. It
        // forwards progress, bytes done and bytes total to downloadTask.
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            float progress = bundle.getFloat("PROGRESS", 0);
            // Both byte values default to 100 when the extras are missing; progress defaults to 0.
            float bytesDownloaded = bundle.getFloat("B_DOWNLOADED", 100);
            float bytesTotal = bundle.getFloat("B_TOTAL", 100);
            bundle.getBoolean("ERROR", false);
            downloadTask.updateProgress(progress, bytesDownloaded, bytesTotal);
        }
    };
    /**
     * Created at most once, by loadDocuments.
     */
    public FabMenu uploadFab = null;
    /*==========================================================
     * Receiver
     =========================================================*/
    public final BroadcastReceiver countdownReceiver = new BroadcastReceiver() {
        // Registered by showProgressDialog and removed by onDownloadComplete. It passes progress,
        // bytes downloaded and the error flag to backgroundTask.
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            float progress = bundle.getFloat("PROGRESS", 0);
            float bytesDownloaded = bundle.getFloat("B_DOWNLOADED", 100);
            bundle.getFloat("B_TOTAL", 100);
            boolean error = bundle.getBoolean("ERROR", false);
            backgroundTask.updateProgress(progress, bytesDownloaded, error);
        }
    };

    /**
     * Keeps only the first frontliners header; skeleton rows are dropped once the list has more than two items.
     */
    public static void removePlaceholders(ArrayList<Content> docs) {
        // The first pass keeps the first header and deletes later ones through the iterator.
        // Removing through the iterator avoids a ConcurrentModificationException during the loop.
        Iterator<Content> iterator = docs.iterator();
        boolean headerFound = false;
        while (iterator.hasNext()) {
            if (iterator.next().getContentType().equals(ContentType.FRONTLINERS_HEADER)) {
                if (headerFound) {
                    iterator.remove();
                    continue;
                }
                headerFound = true;
            }
        }
        // The size is counted after headers are deduplicated. [header, skeleton, header] becomes
        // [header, skeleton], size 2, so its skeleton row stays.
        if (docs.size() > 2) {
            Iterator<Content> skeletonIterator = docs.iterator();
            while (skeletonIterator.hasNext()) {
                if (skeletonIterator.next().getContentType().equals(ContentType.SKELETON_HOME)) {
                    skeletonIterator.remove();
                }
            }
        }
    }

    /*==========================================================
     * ON CREATE VIEW
     =========================================================*/
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // new Handler() binds to the calling thread's looper, which is the main thread for a view
        // callback.
        mainHandler5 = new Handler();
        documentService = WikiQuizApplication.serviceLocator;
        // The host receives header and chat events only when it implements PanelListener;
        // otherwise parentHost stays null and those calls are skipped.
        if (getContext() instanceof PanelListener) {
            this.parentHost = (PanelListener) this.getContext();
        }
        appConfig = ColorEntity.findInstance();

        if (getContext() != null) {

            IntentFilter itemListFilter = androidx.activity.l_2.m("UPDATE_PATH");
            // Each receiver is unregistered before it is registered, so a recreated view leaves it
            // registered once rather than twice.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(pathReceiver);
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(pathReceiver, itemListFilter);

            IntentFilter commentFilter = new IntentFilter();
            commentFilter.addAction("UPDATE_COMMENT");
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(commentReceiver);
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(commentReceiver, commentFilter);

            IntentFilter favouriteFilter = new IntentFilter();
            favouriteFilter.addAction("UPDATE_FAVOURITE");
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(favouriteReceiver);
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(favouriteReceiver, favouriteFilter);

            IntentFilter likeFilter = new IntentFilter();
            likeFilter.addAction("UPDATE_LIKE");
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(likeReceiver);
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(likeReceiver, likeFilter);

            IntentFilter progressFilter = new IntentFilter();
            progressFilter.addAction("UPDATE_PROGRESS");
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(progressReceiver);
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(progressReceiver, progressFilter);

            IntentFilter removeNewFilter = new IntentFilter();
            removeNewFilter.addAction("REMOVE_NEW");
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(removeNewReceiver);
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(removeNewReceiver, removeNewFilter);

            IntentFilter documentFilter = new IntentFilter();
            documentFilter.addAction("UPDATE_DOCUMENT");
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(documentReceiver);
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(documentReceiver, documentFilter);

            IntentFilter testInfoFilter = new IntentFilter();
            testInfoFilter.addAction("UPDATE_TEST_BARS");
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(testBarsReceiver);
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(testBarsReceiver, testInfoFilter);

            IntentFilter pausePlayerFilter = new IntentFilter();
            pausePlayerFilter.addAction("UPDATE_DOC_GAME");
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(docGameReceiver);
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(docGameReceiver, pausePlayerFilter);

            IntentFilter pauseVideoFilter = new IntentFilter();
            pauseVideoFilter.addAction("PAUSE_VIDEO");
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(pauseVideoReceiver);
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(pauseVideoReceiver, pauseVideoFilter);
        }

        appBarLayout = rootView.findViewById(R.id.detail_event_task_appbar_layout);
        searchContainer = rootView.findViewById(R.id.container_searchers);
        filterLayout = rootView.findViewById(R.id.flexbox_layout);
        secondarySearchBar = rootView.findViewById(R.id.container_search_bar2);

        // newLayout hides the app bar. Any other layout gives it FixAppBarLayoutBehavior through
        // its CoordinatorLayout params.
        if (QuizSettings.getInstance().getLayoutTypeNullAndVignette().equals("newLayout")) {
            appBarLayout.setVisibility(View.GONE);
        } else {
            // Behavior
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            params.setBehavior(new FixAppBarLayoutBehavior());
        }

        newIcon = rootView.findViewById(R.id.img_document_search_new_icon);
        searchBarInner = rootView.findViewById(R.id.container_search_bar1_in);
        searchIconPrimary = rootView.findViewById(R.id.image_search_bar1);
        searchIconSecondary = rootView.findViewById(R.id.image_search_bar2);
        completedIcon = rootView.findViewById(R.id.img_document_search_completed_icon);
        playableIcon = rootView.findViewById(R.id.img_document_search_playable_icon);
        testIcon = rootView.findViewById(R.id.img_document_search_test_icon);
        shareLinkIcon = rootView.findViewById(R.id.img_document_search_share_link_icon);

        playFilter = rootView.findViewById(R.id.layout_filter_play);
        testFilter = rootView.findViewById(R.id.layout_filter_test);
        completedFilter = rootView.findViewById(R.id.layout_filter_completed);
        favFilter = rootView.findViewById(R.id.layout_filter_fav);
        newFilter = rootView.findViewById(R.id.layout_filter_new);
        rankingFilter = rootView.findViewById(R.id.layout_filter_ranking);
        downloadFilter = rootView.findViewById(R.id.layout_filter_download);
        shareFilter = rootView.findViewById(R.id.layout_filter_share_link);

        favIcon = rootView.findViewById(R.id.img_document_search_fav_icon);
        rankingIcon = rootView.findViewById(R.id.img_document_search_ranking_icon);
        downloadIcon = rootView.findViewById(R.id.img_document_search_download_icon);

        // Images
        ImageLoader2.loadImage(rankingIcon, "DOCUMENTATION_TOOLBAR_FILTER_RATE");
        ImageLoader2.loadImage(downloadIcon, "DOCUMENTATION_TOOLBAR_FILTER_DOWNLOAD_SEARCH_BAR");
        ImageLoader2.loadImage(searchIconPrimary, "DOCUMENTATION_TOOLBAR_FILTER_SEARCH");

        ImageLoader2.loadImage(completedIcon, "DOCUMENTATION_TOOLBAR_FILTER_NOT_SEEN");
        ImageLoader2.loadImage(playableIcon, "DOCUMENTATION_TOOLBAR_FILTER_PLAY");
        ImageLoader2.loadImage(testIcon, "DOCUMENTATION_TOOLBAR_FILTER_TEST");
        ImageLoader2.loadImage(shareLinkIcon, "DOCUMENTATION_TOOLBAR_FILTER_SHARE_LINK");

        if (rootView.findViewById(R.id.recycler_folders) != null) {

            documentList = rootView.findViewById(R.id.recycler_folders);
            // Keeps up to ten off-screen rows bound, so they are not rebound when they scroll
            // back.
            documentList.setItemViewCacheSize(10);
            ViewTreeObserver vto = documentList.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new OwnerGlobalLayoutListener(this));
            documentList.setCallback(this);
            RecyclerView.ItemAnimator animator = documentList.getItemAnimator();
            // Change animations are turned off so notifyItemChanged redraws a row in place instead
            // of cross-fading it.
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }
        }

        colorView = rootView.findViewById(R.id.recycler_color);

        if (rootView.findViewById(R.id.recycler_background) != null) {
            backgroundImage = rootView.findViewById(R.id.recycler_background);
        }

        swipeRefresh = rootView.findViewById(R.id.swiperefresh_folders);

        // The bottom margin is zeroed outside newLayout, or when the static removeBottomMargin
        // flag is set. The flag is cleared here either way, so it applies to one view only.
        if (!QuizSettings.getInstance().getLayoutTypeNullAndVignette().equals("newLayout") || FragmentContainerActivity.removeBottomMargin) {

            FragmentContainerActivity.removeBottomMargin = false;
            ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
            layoutParams2.bottomMargin = 0;
            swipeRefresh.setLayoutParams(layoutParams2);
        }

        // In newLayout, a menu with fewer than two tabs also drops the margin.
        if (QuizSettings.getInstance().getLayoutTypeNullAndVignette().equals("newLayout") && MenuActivity.tabLayout.getTabCount() < 2) {
            ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
            layoutParams2.bottomMargin = 0;
            swipeRefresh.setLayoutParams(layoutParams2);
        }

        try {

            // Without arguments this call throws; the exception is printed and the margin is kept.
            if (getArguments().getBoolean("hide_margin")) {
                ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
                layoutParams2.bottomMargin = 0;
                swipeRefresh.setLayoutParams(layoutParams2);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        searchInput = rootView.findViewById(R.id.et_document_search);
        searchInput.setTypeface(TypefaceProvider.getInstance().regular);

        if (documentList != null) {
            documentList.setMotionEventSplittingEnabled(false);
            documentList.setHasFixedSize(true);
        }
        swipeRefresh.setOnRefreshListener(new FolderRefreshListener(this));
        documentList.addOnScrollListener(new InfiniteScrollListener(this));

        if (appConfig != null && appConfig.getAccentColor() != 0) {
            swipeRefresh.setColorSchemeColors(appConfig.getAccentColor());
        }

        // Pull-to-refresh starts off; onRefreshChanged turns it on once the search bar is shown.
        setRefreshEnabled(false);
        filterViews = new ArrayList<>();
        filterViews.add(playFilter);
        filterViews.add(testFilter);
        filterViews.add(completedFilter);
        filterViews.add(favFilter);
        filterViews.add(newFilter);
        filterViews.add(shareFilter);
        filterViews.add(downloadFilter);
        filterViews.add(rankingFilter);

        filterStates = new ArrayList<>();
        // One false state per filter, in the same order as filterViews and filterIcons.
        for (int i = 0; i < 8; i++) {
            filterStates.add(false);
        }

        filterIcons = new ArrayList<>();
        filterIcons.add(playableIcon);
        filterIcons.add(testIcon);
        filterIcons.add(completedIcon);
        filterIcons.add(favIcon);
        filterIcons.add(newIcon);
        filterIcons.add(shareLinkIcon);
        filterIcons.add(downloadIcon);
        filterIcons.add(rankingIcon);

        // ArgsFolder
        if (folder == null) {
            // The folder is taken from the arguments only on first creation. Its user list is
            // replaced by the single TileSettings from ARGS_VISUAL_MODE, which later code reads as
            // getUsers().get(0).
            folder = getArguments().getParcelable("ARGS_FOLDER");
            folder.setUsers(new ArrayList<>());
            folder.getUsers().add((TileSettings) getArguments().getParcelable("ARGS_VISUAL_MODE"));
        }
        hasAdvancedSupport = QuizSettings.getInstance().hasAdvancedMode();
        isRootFolder = getArguments().getBoolean("ARGS_IS_ROOT_FOLDER");
        // Folders that support advanced mode and are not a root without subfolders reuse
        // savedListMode, false before any toggle. Other folders use their own list mode, else
        // false. Example: a root folder with no subfolders and list mode true starts in advanced
        // mode.
        if (hasAdvancedSupport && (!isRootFolder || folder.totalFolderChildren != 0)) {

            advancedMode = savedListMode == null ? false : savedListMode;

        } else if (folder.getListMode() != null) {
            advancedMode = folder.getListMode();
        } else {
            advancedMode = false;
        }

        showTests = appSettings.isCompletedFilterEnabled();
        showFavourites = appSettings.isGameFilterEnabled();

        if (parentTileColor == 0) {
            parentTileColor = getArguments().getInt("ARGS_TILE_PARENT_COLOR");
        }

        this.worldTabId = getArguments().getInt("WORLD_TAB_ID");

        // Keeps the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        searchInput.setHint(Strings.getString(R.string.TR_BUSCAR_DOCUMENTO));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        // onClick routes clicks by tag: SEARCH handles the clear icon, TAG_SEARCH_BUTTON opens or
        // closes the search bar.
        searchIconSecondary.setTag("SEARCH");
        searchIconSecondary.setOnClickListener(this);

        secondarySearchBar.setTag("SEARCH");
        secondarySearchBar.setOnClickListener(this);

        searchBarInner.setTag("TAG_SEARCH_BUTTON");
        searchBarInner.setOnClickListener(this);

        searchIconPrimary.setTag("TAG_SEARCH_BUTTON");
        searchIconPrimary.setOnClickListener(this);

        // Only enabled filters are made visible and given a listener with their index as tag.
        // Disabled filters keep their state false.
        for (int i = 0; i < filterStates.size(); i++) {
            final int index = i;
            ImageView filterIcon = filterIcons.get(i);
            View filterView = filterViews.get(i);
            if (isFilterEnabled(i)) {
                filterView.setVisibility(View.VISIBLE);
                filterIcon.setTag(index);
                filterIcon.setOnClickListener(this);
            }
        }

        // This must run before the header post below, because bindHeader, reached through
        // loadDocuments, is what assigns headerContainer.
        loadDocuments(false, null, null);
        searchHasText = false;

        // Heights are read in posted runnables because the views are only measured after layout.
        searchContainer.post(new Runnable() {
            @Override
            public void run() {
                searchBarHeight = searchContainer.getMeasuredHeight();
            }
        });
        headerContainer.post(new Runnable() {
            @Override
            public void run() {
                headerHeight = headerContainer.getMeasuredHeight();
            }
        });

        return rootView;
    }

    /*==========================================================
     * TOGGLE LIST MODE
     =========================================================*/
    public final void toggleListMode() {
        // Before any choice has been made, the current mode is the one flipped.
        savedListMode = savedListMode == null ? !advancedMode : !savedListMode;
        advancedMode = savedListMode;
        // Leaving advanced mode closes the open tracking session before the list is rebuilt.
        if (!advancedMode) {
            if (selectedDocument != null) {
                endDocumentTrack(selectedDocument);
            }
        }
        // With any filter or search text active this sends a filtered request; otherwise
        // loadDocuments rebuilds the adapter for the new mode.
        refreshDocuments(false, null, null);
        documentPresenter.onToggle(savedListMode);
    }

    /*==========================================================
     * LOAD DOCUMENTS
     =========================================================*/
    public final void loadDocuments(boolean animateRefresh, ArrayList<Folder> folders, ArrayList<Content> newDocuments) {

        try {
            // The upload menu is built once: when uploads are enabled globally and for this
            // folder, and the folder does not start with a SKELETON_HOME row. Any exception is
            // printed and the menu is skipped.
            if (this.uploadFab == null && QuizSettings.getInstance() != null && QuizSettings.getInstance().isUploadEnabled() && folder != null && folder.canUpload() && (folder.documents.size() == 0 || !folder.documents.get(0).getTypeName().equals("SKELETON_HOME"))) {

                View uploadButton = rootView.findViewById(R.id.container_fab_upload_documentation);
                View mask = rootView.findViewById(R.id.fragment_doc_bg_view);
                uploadFab = new FabMenu(uploadButton,
                        mask, getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True once the loaded documents plus subfolders reach the folder's totals. 20 documents
        // and no subfolders against totals 0 + 45 gives false, so adapters receive true as their
        // second argument.
        boolean endReached = folder.getDocuments().size() + folder.getChildren().size() >= folder.totalFolderChildren + folder.totalDocumentChildren;
        // animateRefresh adds a new page to the adapters already in place; the else branch
        // rebuilds adapters and layout from scratch.
        if (animateRefresh) {

            if (folder.totalFolderChildren > 0) {
                if (QuizSettings.getInstance().getLayoutTypeNullAndVignette().equals("newLayout")) {
                    frontlinersAdapter.addItems(folders);
                    frontlinersAdapter.sortItems();
                } else {
                    this.legacyAdapter.addItems(folders);
                    this.legacyAdapter.sortItems();
                }
            } else {
                if (folder.getDocuments().size() != 0) {
                    ArrayList<Content> docs = folder.getDocuments();
                    // Ranking order applies only when ranking is enabled and filter 7 is on.
                    if (appSettings.isRankingEnabled() && filterStates.get(7)) {
                        Collections.sort(docs, new RankComparator());
                    }
                    this.documents = docs;
                    // Only newDocuments go to the adapter here, while documents takes the folder's
                    // whole list.
                    adapter.applyItems(newDocuments, !endReached);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {

            if (QuizSettings.getInstance().getLayoutTypeNullAndVignette().equals("newLayout")) {
                this.frontlinersAdapter = new FrontlinersAdapter(this.getActivity(), this);
                frontlinersAdapter.controller = this;
            } else {
                this.legacyAdapter = new DocumentLinearAdapter(this.getActivity(), this, folder);
            }

            // List mode starts with layout 1 and advanced mode with layout 7.
            int layoutType = !advancedMode ? 1 : 7;
            // The world profile of this tab decides the layout: 7 for folder layout 25, 1 otherwise
            if (QuizSettings.getInstance().getLayoutTypeNullAndVignette().equals("newLayout")) {
                ArrayList<PrivacySettings> profiles = QuizSettings.getInstance().getWorldProfiles();
                for (int i = 0; i < profiles.size(); i++) {
                    PrivacySettings profile = profiles.get(i);
                    if (profile.getId().longValue() == worldTabId) {
                        layoutType = profile.getFolderLayoutType().intValue() == 25 ? 7 : 1;
                        break;
                    }
                }
            }
            // A non-empty page made only of TASK documents switches to layout 24; an empty page
            // keeps the earlier value.
            if (QuizSettings.getInstance().getLayoutTypeNullAndVignette().equals("newLayout") && newDocuments != null) {

                boolean isTests = newDocuments.size() != 0 ? true : false;
                for (int i = 0; i < newDocuments.size(); i++) {
                    Content doc = newDocuments.get(i);
                    if (!doc.getTypeName().equals("TASK")) {
                        isTests = false;
                        break;
                    }
                }
                if (isTests) {
                    layoutType = 24;
                }
            }

            // Relies on folder.getUsers() having an entry; onCreateView adds one when it reads the
            // folder from the arguments.
            adapter = new SmartListAdapter(getContext(), this, layoutType, 0, documentList, null, false, worldTabId, folder.getUsers().get(0).getCode());
            adapter.setLoading(false);
            TileSettings folderSettings = folder.getUsers() != null && folder.getUsers().size() > 0 ? folder.getUsers().get(0) : null;

            if (colorView != null) {
                colorView.setBackgroundColor(Color.TRANSPARENT);
            }

            // The background image comes from the cached file when DocumentationManager reports
            // one, and otherwise from its address.
            if (folderSettings != null
                    && folderSettings.hasBackgroundImage()
                    && folderSettings.getBackgroundImage() != null) {

                if (DocumentationManager.isFileInCache(folderSettings.getBackgroundImage())
                        && backgroundImage != null) {
                    ImageLoader.getInstance().loadFile(backgroundImage, folderSettings.getBackgroundImage());

                } else if (backgroundImage != null) {
                    ImageLoader.getInstance().load(backgroundImage, folderSettings.getBackgroundImage());
                }

                // The overlay is the folder colour at the tile's alpha fraction, drawn over the
                // image.
                if (folderSettings.hasOverlayColor()
                        && colorView != null) {

                    colorView.setBackgroundColor(
                            DrawableFactory.withAlphaFraction(
                                    folder.getColor(),
                                    folderSettings.getOverlayAlpha()
                            )
                    );
                }

            } else {
                if (colorView != null) {
                    if (QuizSettings.getInstance().getLayoutTypeNullAndVignette().equals("newLayout")) {
                        colorView.setBackgroundColor(Color.WHITE);

                    } else {
                        colorView.setBackgroundColor(folder.getColor());
                    }
                }
            }

            // Four cases follow: subfolders through a folder adapter, documents in list mode,
            // documents in advanced mode, and, in newLayout only, a folder with no documents.
            if (folder.totalFolderChildren > 0) {
                if (QuizSettings.getInstance().getLayoutTypeNullAndVignette().equals("newLayout")) {
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
                    documentList.setLayoutManager(layoutManager);

                } else {
                    // Outside newLayout, subfolders appear as a two-column grid.
                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
                    documentList.setLayoutManager(layoutManager);
                }

                if (QuizSettings.getInstance().getLayoutTypeNullAndVignette().equals("newLayout")) {
                    documentList.setAdapter(frontlinersAdapter);
                } else {
                    documentList.setAdapter(legacyAdapter);
                }
                documentList.setBackgroundColor(Color.TRANSPARENT);

                if (QuizSettings.getInstance().getLayoutTypeNullAndVignette().equals("newLayout")) {
                    // The first frontliners item is a copy of this folder, followed by its
                    // children.
                    ArrayList items = new ArrayList<>();
                    items.add(new Folder(folder));
                    items.addAll(folder.getChildren());
                    frontlinersAdapter.replaceItems(items);
                    frontlinersAdapter.sortItems();
                } else {
                    this.legacyAdapter.replaceItems(folder.getChildren());
                    this.legacyAdapter.accentColor = parentTileColor;
                    this.legacyAdapter.parentFolder = folder;
                    this.legacyAdapter.sortItems();
                }
                documentList.scrollToPosition(0);
            } else if (folder.getDocuments().size() != 0 && !advancedMode) {

                documentList.setLayoutManager(new LinearLayoutManager(getContext()));
                documentList.setAdapter(adapter);
                // Swipe actions are added only in list mode; the advanced branch below leaves them
                // out.
                addItemDecoration();
                androidx.activity.result.d_2.m(folder.getUsers().get(0), documentList);
                if (colorView != null) {
                    colorView.setBackgroundColor(Color.WHITE);
                }
                // Each document is linked back to this folder before it is bound.
                for (Content doc : folder.getDocuments()) {
                    doc.setFolder(folder);
                }
                ArrayList<Content> docs = folder.getDocuments();
                if (appSettings.isRankingEnabled() && filterStates.get(7)) {
                    Collections.sort(docs, new RankComparator());
                }
                // newLayout puts a FRONTLINERS_HEADER row first when the first document's id is
                // not -1.
                if (QuizSettings.getInstance().getLayoutTypeNullAndVignette().equals("newLayout") && (docs.size() > 0 && docs.get(0).getId() != -1)) {
                    docs.add(0, new Content(folder, worldTabId, "FRONTLINERS_HEADER"));
                }
                // Drops repeated headers and, once more than two rows remain, the skeleton rows.
                removePlaceholders(docs);
                this.documents = docs;
                adapter.setItems(docs, !endReached);
                adapter.notifyDataSetChanged();
                documentList.scrollToPosition(0);

            } else if (folder.getDocuments().size() != 0 && advancedMode) {

                documentList.setLayoutManager(new LinearLayoutManager(getContext()));
                documentList.setAdapter(adapter);
                androidx.activity.result.d_2.m(folder.getUsers().get(0), documentList);
                if (colorView != null) {
                    colorView.setBackgroundColor(Color.WHITE);
                }
                for (Content doc : folder.getDocuments()) {
                    doc.setFolder(folder);
                }
                ArrayList<Content> docs = folder.getDocuments();
                if (appSettings.isRankingEnabled() && filterStates.get(7)) {
                    Collections.sort(docs, new RankComparator());
                }

                if (QuizSettings.getInstance().getLayoutTypeNullAndVignette().equals("newLayout") && (docs.size() > 0 && docs.get(0).getId() != -1)) {
                    docs.add(0, new Content(folder, worldTabId, "FRONTLINERS_HEADER"));
                }
                removePlaceholders(docs);
                adapter.setItems(docs, !endReached);
                this.documents = docs;
                adapter.notifyDataSetChanged();
                listLoaded = true;
                documentList.scrollToPosition(0);

            } else {
                if (QuizSettings.getInstance().getLayoutTypeNullAndVignette().equals("newLayout")) {

                    documentList.setLayoutManager(new LinearLayoutManager(getContext()));
                    documentList.setAdapter(adapter);
                    androidx.activity.result.d_2.m(folder.getUsers().get(0), documentList);
                    if (colorView != null) {
                        colorView.setBackgroundColor(Color.WHITE);
                    }
                    for (Content doc : folder.getDocuments()) {
                        doc.setFolder(folder);
                    }
                    // Prefers the documents of a folder_skeleton argument. If reading it fails,
                    // the error is printed and the folder's own documents are used.
                    Folder documentSkeleton = null;
                    ArrayList<Content> docs;
                    try {
                        documentSkeleton = getArguments().getParcelable("folder_skeleton");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (documentSkeleton != null) {
                        docs = documentSkeleton.getDocuments();
                    } else {
                        docs = folder.getDocuments();
                    }

                    for (Content doc : docs) {
                        doc.setFolder(folder);
                    }
                    ArrayList<Content> filteredDocs = docs;

                    if (appSettings.isRankingEnabled() && filterStates.get(7)) {
                        Collections.sort(filteredDocs, new RankComparator());
                    }
                    if (QuizSettings.getInstance().getLayoutTypeNullAndVignette().equals("newLayout")) {

                        // An empty folder still shows two rows: the placeholder added here and the
                        // header put in front of it, giving [FRONTLINERS_HEADER,
                        // EMPTY_DOCUMENTS_LIST_PLACEHOLDER].
                        if (filteredDocs.size() == 0) {
                            filteredDocs.add(new Content(folder, worldTabId, "EMPTY_DOCUMENTS_LIST_PLACEHOLDER"));
                        }

                        if (!filteredDocs.get(0).getContentType().equals(ContentType.FRONTLINERS_HEADER)) {
                            filteredDocs.add(0, new Content(folder, worldTabId, "FRONTLINERS_HEADER"));
                        }
                    }
                    removePlaceholders(filteredDocs);
                    adapter.setItems(filteredDocs, !endReached);
                    adapter.notifyDataSetChanged();
                    listLoaded = true;
                    documentList.scrollToPosition(0);
                }
            }
            // Brings the list above its siblings, then rebuilds the header for the new adapter and
            // sets its visibility.
            documentList.bringToFront();
            bindHeader(rootView);
            updateHeaderVisibility();
        }
    }

    /*==========================================================
     * SHOW DOCUMENT LIST
     =========================================================*/
    public final void setupAdapter(ArrayList<Content> items) {

        int layoutType = !advancedMode ? 1 : 7;
        if (QuizSettings.getInstance().getLayoutTypeNullAndVignette().equals("newLayout")) {
            // Every item after the first one is a task
            boolean onlyTasks = true;
            for (int i = 1; i < items.size(); i++) {
                if (!items.get(i).getTypeName().equals("TASK")) {
                    onlyTasks = false;
                    break;
                }
            }
            // With one item or none, the loop above runs zero times and layout 24 is chosen.
            if (onlyTasks) {
                layoutType = 24;
            }
        }
        // In newLayout, lists with at most one item get an empty placeholder, so [header] becomes
        // [header, placeholder].
        if (QuizSettings.getInstance().getLayoutTypeNullAndVignette().equals("newLayout") && items.size() <= 1) {
            items.add(new Content(folder, worldTabId, "EMPTY_DOCUMENTS_LIST_PLACEHOLDER"));
        }
        adapter = new SmartListAdapter(getContext(), this, layoutType, 0, documentList, null, false, worldTabId, folder.getUsers().get(0).getCode());
        adapter.setLoading(false);
        documentList.setLayoutManager(new LinearLayoutManager(getContext()));
        documentList.setAdapter(adapter);
        if (!advancedMode) {
            addItemDecoration();
        }
        androidx.activity.result.d_2.m(folder.getUsers().get(0), documentList);
        if (colorView != null) {
            colorView.setBackgroundColor(Color.WHITE);
        }
        removePlaceholders(items);
        // Passes false as the second argument, where loadDocuments passes !endReached.
        adapter.setItems(items, false);
        // Assigned after the placeholder step, so the receivers index the same rows as the
        // adapter.
        this.documents = items;
        adapter.notifyDataSetChanged();
        documentList.scrollToPosition(0);
        listLoaded = true;
    }

    /*==========================================================
     * SWIPE ACTIONS
     =========================================================*/
    public final void addItemDecoration() {

        // Left actions count favourite, comment, chat, rating and likes, plus share. With
        // favourite, comment and share enabled the count is 3. Download is the only right action.
        int actionCount = QuizSettings.getInstance().isSwipeFavouriteEnabled() ? 1 : 0;
        if (QuizSettings.getInstance().isSwipeCommentEnabled()) {
            actionCount++;
        }
        if (QuizSettings.getInstance().isChatEnabled()) {
            actionCount++;
        }
        if (QuizSettings.getInstance().isSwipeRatingEnabled()) {
            actionCount++;
        }
        if (QuizSettings.getInstance().isLikesEnabled()) {
            actionCount++;
        }
        int leftActionCount = QuizSettings.getInstance().isSwipeShareEnabled() ? actionCount + 1 : actionCount;
        boolean hasRightAction = QuizSettings.getInstance().isSwipeDownloadEnabled();
        boolean hasLeftActions = leftActionCount > 0;
        // Nothing is attached when no swipe action is enabled.
        if (hasLeftActions || hasRightAction) {
            // Every callback below gets an adapter position and reads documents at that index, so
            // documents must match the adapter's rows.
            final SwipeCallback swipeCallback = new SwipeCallback(hasLeftActions, hasRightAction, getContext(), leftActionCount, new androidx.fragment.app.v_2() {
                @Override
                public final void A(int position) {
                    Content document = documents.get(position);
                    // Requests the opposite of the row's current favourite flag.
                    documentService.setFavorite(getContext(), document.getId(), !document.isFavourite());
                }

                @Override
                public final void B(int position) {

                    Content document = documents.get(position);

                    // A downloaded row is erased after its size is calculated. Otherwise the row
                    // is downloaded when online, passing its pending-download flag; without a
                    // connection a warning is shown.
                    if (document.isDownloaded()) {

                        downloadTask = new DocumentEraseManager(getContext(), DocumentListFragment3.this, new Handler(), document);
                        downloadTask.calculateSize();

                    } else if (getContext() != null
                            && ColorParser.isOnline(getContext())) {

                        backgroundTask = new DocumentationManager(getContext(), DocumentListFragment3.this, new Handler(), document.isPendingDownload(), document);
                        backgroundTask.startDownload();

                    } else {

                        AttentionDialog.createSimple(getContext(), Strings.getString(R.string.TR_ATENCION), Strings.getString(R.string.TR_NECESITAS_CONEXION_A_INTERNET_PARA_UTILIZAR_ESTA_FUNCIONALIDAD), null, null).show();
                    }
                }

                @Override
                public final void g(int position) {

                    Content document = documents.get(position);
                    // The comment, rating and share-link swipes all open the document, each with
                    // its own action string.
                    openDocument(document, 0, 0, "MAKE_COMMENT");
                }

                @Override
                public final void h(int position) {

                    Content document = documents.get(position);
                    // The chat swipe hands the id to the host through sendToChat.
                    sendToChat(document.getId());
                }

                @Override
                public final void i(int position) {

                    Content document = documents.get(position);
                    openDocument(document, 0, 0, "SHOW_RATING_CONTAINER_OPEN_DETAILS");
                }

                @Override
                public final void m(int position) {

                    Content document = documents.get(position);
                    // The like swipe only sends the request; the row changes when UPDATE_LIKE
                    // arrives, if it does.
                    documentService.setLike(getContext(), document.getId());
                }

                @Override
                public final void y(int position) {

                    Content document = documents.get(position);
                    openDocument(document, 0, 0, "SHARE_LINK_OPEN_DETAILS");
                }
            }, ColorParser.dp(87), ScreenUtils.getScreenWidth(getContext()) / 7);
            // Detaching the old helper and removing the old decoration stops repeated calls from
            // stacking swipe handlers and drawing the actions twice.
            if (swipeHelper != null) {
                swipeHelper.attachToRecyclerView(null);
            }
            if (swipeDecoration != null) {
                documentList.removeItemDecoration(swipeDecoration);
            }
            swipeHelper = new ItemTouchHelper(swipeCallback);
            swipeHelper.attachToRecyclerView(documentList);
            swipeDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public final void onDraw(Canvas canvas, RecyclerView view) {
                    // Drawing is skipped in advanced mode, because the decoration stays attached
                    // after a mode switch.
                    if (!advancedMode) {
                        swipeCallback.drawCurrentActions(canvas);
                    }
                }
            };
            documentList.addItemDecoration(swipeDecoration);
        }
    }

    public final void updateHeaderVisibility() {

        // Once rows are laid out, the header shows only in a non-root folder scrolled to the top,
        // where canScrollVertically(-1) is false. Before layout it shows in any non-root folder.
        if (headerContainer != null && documentList != null && documentList.getLayoutManager() != null && documentList.getChildAt(0) != null) {

            boolean firstVisibleReached = !documentList.canScrollVertically(-1);
            headerContainer.setVisibility(!isRootFolder && firstVisibleReached ? View.VISIBLE : View.GONE);

        } else {

            if (headerContainer != null) {
                headerContainer.setVisibility(!isRootFolder ? View.VISIBLE : View.GONE);
            }
        }
    }

    /*==========================================================
     * ATTACH HEADER IF AVAILABLE
     =========================================================*/
    public final void bindHeader(View view) {

        headerContainer = view.findViewById(R.id.container_fragment_doc_header);
        if (headerContainer != null) {

            View containerText = view.findViewById(R.id.container_text);
            // Tapping the header text scrolls smoothly back to the first row.
            containerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    documentList.smoothScrollToPosition(0);
                }
            });

            ImageView backArrow = view.findViewById(R.id.img_header_fragment_doc_back_arrow);
            TextView title = view.findViewById(R.id.tv_header_fragment_doc_title);
            View backArrowContainer = view.findViewById(R.id.container_back_arrow);

            ImageView listModeControl = view.findViewById(R.id.img_header_fragment_change_list_mode);
            TileSettings userTileSettings = folder.getUsers().size() != 0 ? folder.getUsers().get(0) : null;
            // A missing tile, or a tile with an empty text-colour code, gives white text and
            // icons.
            boolean isDefaultTile = userTileSettings == null || userTileSettings.getTextColorCode() == null || userTileSettings.getTextColorCode().equals("") ? true : false;
            int headerColor = isDefaultTile ? Color.WHITE : userTileSettings.getTextColor();

            headerContainer.setBackgroundColor(folder.getColor());
            if (QuizSettings.getInstance().getLayoutTypeNullAndVignette().equals("newLayout")) {

                // The list-mode switch appears only over a document adapter, not this layout's
                // folder adapter, and only when advanced mode is supported and the list has rows.
                // Its icon shows the current mode.
                if ((documentList.getAdapter() != null) && !(documentList.getAdapter() instanceof FrontlinersAdapter)) {

                    if (hasAdvancedSupport && (documentList.getAdapter().getItemCount() != 0)) {

                        listModeControl.setVisibility(View.VISIBLE);

                        if (advancedMode) {

                            listModeControl.setImageResource(R.drawable.ic_advanced_mode);
                        } else {

                            listModeControl.setImageResource(R.drawable.ic_list_mode);
                        }

                        listModeControl.setColorFilter(new PorterDuffColorFilter(headerColor, PorterDuff.Mode.SRC_IN));
                        listModeControl.setOnClickListener(new NavigationClickListener(4, this));
                    } else {

                        listModeControl.setVisibility(View.GONE);
                    }
                } else {
                    listModeControl.setVisibility(View.GONE);
                }

            } else {

                if ((documentList.getAdapter() != null) && !(documentList.getAdapter() instanceof DocumentLinearAdapter)) {

                    if (hasAdvancedSupport && (documentList.getAdapter().getItemCount() != 0)) {

                        listModeControl.setVisibility(View.VISIBLE);

                        if (advancedMode) {

                            listModeControl.setImageResource(R.drawable.ic_advanced_mode);
                        } else {

                            listModeControl.setImageResource(R.drawable.ic_list_mode);
                        }

                        listModeControl.setColorFilter(new PorterDuffColorFilter(headerColor, PorterDuff.Mode.SRC_IN));
                        listModeControl.setOnClickListener(new ActionClickListener(6, this));
                    } else {

                        listModeControl.setVisibility(View.GONE);
                    }
                } else {
                    listModeControl.setVisibility(View.GONE);
                }
            }

            backArrowContainer.setVisibility(isRootFolder ? View.GONE : View.VISIBLE);

            backArrow.setOnClickListener(new ActionClickListener2(4, this));

            if (this.documentList.getAdapter() != null) {
                // The title shows the description and the number of documents plus subfolders: 10
                // documents and 2 folders give Maths (12).
                title.setText(String.format("%s (%s)", folder.getDescription(), folder.totalDocumentChildren + folder.totalFolderChildren));
            }
            title.setTextColor(headerColor);
        }
    }

    /*==========================================================
     * RECYCLER VIEW EXTENSIONS
     =========================================================*/
    @Override
    public final int getListHeight() {

        return documentList.getHeight();
    }

    /*==========================================================
     * REQUEST PAGE
     =========================================================*/
    @Override
    public final void setToggleState(boolean isFetchingPage, boolean requestDocuments) {

        // A page fetch or document request sends the filtered ApiRequest with the current filters
        // and search text. Otherwise a plain DocumentRequest for the folder is sent, and only for
        // a non-zero folder id.
        if (isFetchingPage || requestDocuments) {

            executeRequest(new ApiRequest(filterStates.get(1), filterStates.get(0), filterStates.get(3), requestDocuments, filterStates.get(4), filterStates.get(5), filterStates.get(7), folder.getId(), searchInput.getText().toString(), isFetchingPage), new ResponseParser2(4), this);
        } else {

            Long folderId = folder.getId();
            if (folderId != 0) {

                DocumentRequest request = new DocumentRequest(0, folderId, false);
                ResponseParser parser = new ResponseParser(5);
                new RequestExecutor<>(parser).sendAsync(request, this);
            }
        }
    }

    /*==========================================================
     * START IF AUTOPLAY
     =========================================================*/
    @Override
    public final void onSizeChanged(int position, int direction) {

        // A position outside the adapter ends the call before any state changes.
        if (adapter.getItemCount() == 0 || position >= adapter.getItemCount()) {
            return;
        }
        // Restarts the header-hide timer, then stops the previous row's player before a new one
        // can start.
        onLoadingChanged(false);
        if (currentViewHolder != null && currentViewHolder instanceof DocumentViewHolder3) {

            DocumentViewHolder3 holder = (DocumentViewHolder3) currentViewHolder;
            holder.videoPlayerController.stop();
        }
        // Nothing more happens while the host activity is finishing.
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            return;
        }

        documentList.setSnapTime(false);
        documentList.setLastSnap(position);

        // direction -1 reuses selectedView; any other value is used as a child index. On the last
        // position with direction 1 and no such child, child 0 is used: with 10 rows, position 9
        // and no child at index 1 gives child 0.
        View nextSelectedView = direction == -1 ? selectedView : documentList.getChildAt(direction);
        nextSelectedView = (position == documentList.getAdapter().getItemCount() - 1
                && nextSelectedView == null && direction == 1)
                ? documentList.getChildAt(0)
                : nextSelectedView;

        // Playback and tracking run only for layout 7, the one loadDocuments picks for advanced
        // mode or a profile with folder layout 25.
        if (adapter.layoutMode == 7) {

            // Snapping again onto the selected view is ignored unless the fragment was paused in
            // between, which lets onResume restart it.
            if (!this.isPaused && selectedView != null && selectedView.equals(nextSelectedView)) {
                return;
            }
            // The previous row's tracking is closed before the new row is examined.
            if (selectedDocument != null) {
                // Finish previous track
                endDocumentTrack(selectedDocument);
            }

            final View selectedView = nextSelectedView;
            final int lastItem = documentList.getChildAdapterPosition(selectedView);
            if (lastItem != RecyclerView.NO_POSITION) {

                Content doc = ((SmartListAdapter) documentList.getAdapter()).getItem(lastItem);

                // Only rows whose id is not -1 and whose holder is a DocumentViewHolder3 get a
                // player.
                if (doc.getId() != -1
                        && documentList.getChildViewHolder(selectedView) instanceof DocumentViewHolder3) {

                    try {
                        DocumentViewHolder3 holder = (DocumentViewHolder3) documentList.getChildViewHolder(selectedView);
                        holder.videoPlayerController.callback = this;
                        QuizSettings appSettings = QuizSettings.getInstance();

                        PlayerController playerController = holder.videoPlayerController;
                        // The controls read the bound content's duration.
                        playerController.bindContent(doc);
                        // Autoplay needs the settings, no pending skip, the autoplay setting, and
                        // either Wi-Fi or a downloaded file. Otherwise the controls start without
                        // playing.
                        if (appSettings != null && !skipNextPlayback && QuizSettings.getInstance().isAutoplayEnabled()
                                && (ColorParser.isWifiConnected(getContext()) || doc.isDownloaded())) {
                            playerController.initControls(true);

                        } else {

                            playerController.initControls(false);
                        }
                        // skipNextPlayback suppresses autoplay for exactly one call; onResume sets
                        // it.
                        skipNextPlayback = false;

                        if (QuizSettings.getInstance() != null && doc.getContentType().equals(ContentType.GALLERY)) {
                            holder.onSizeChanged(0, 0);
                        }

                        if (doc.hasMedia() && doc.hasLocalFile()) {

                            String audioPath = doc.getLocalPath();
                            playerController.startPlayback("file:///" + audioPath);

                        } else if (getContext() != null && doc.hasMedia() && ColorParser.isOnline(getContext())) {

                            playerController.startPlayback(doc.getMediaUrl());

                        } else if (doc.hasMedia()) {

                            playerController.stop();
                            DialogUtils.showMessageDialog(getContext(), Strings.getString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));

                        } else {

                            playerController.stop();
                        }
                        try {
                            if (adapter != null) {
                                // The alpha refresh is posted to the main looper so it runs after
                                // this snap has finished.
                                new Handler(Looper.getMainLooper()).post(new DeferredPostTask(this, position, "PAYLOAD_ALPHA"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (doc.getId() != -1) {

                    final RecyclerView.ViewHolder nextHolder = documentList.getChildViewHolder(selectedView);
                    final int nextPosition = position;

                    // The selection fields are set in a posted runnable, so during this call they
                    // still describe the previous row.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            selectedDocument = doc;
                            pendingPosition = nextPosition;
                            DocumentListFragment3.this.selectedView = selectedView;
                            currentViewHolder = nextHolder;
                        }
                    });

                    // A new row loses its new mark through documentService and in the local copy.
                    if (doc.isNew()) {
                        documentService.removeNewMark(getContext(), doc);
                        doc.setNew(false);
                    }

                    if (QuizSettings.getInstance() != null) {

                        // View tracking covers gallery, image, video and audio rows; image rows
                        // are also reported as in progress.
                        if (doc.getContentType().equals(ContentType.GALLERY) || doc.getContentType().equals(ContentType.IMAGE) || doc.getContentType().equals(ContentType.VIDEO) || doc.getContentType().equals(ContentType.AUDIO)) {

                            if (doc.getContentType().equals(ContentType.IMAGE)) {
                                WikiQuizApplication.serviceLocator.sendInProgress(getContext(), doc);
                            }
                            // Tracking starts once per session, and only when online or when the
                            // document is available offline. The row is marked viewed first.
                            if (!pendingTrack
                                    && getContext() != null
                                    && (ColorParser.isOnline(getContext()) || doc.isAvailableOffline())) {

                                doc.setViewed(true);
                                documentService.startViewing(getContext(), doc);
                                pendingTrack = true;
                                // Rows that complete on view and are not yet completed get a
                                // ResultRefreshTask after 1000 ms.
                                if (!doc.isCompleted() && doc.completesOnView()) {

                                    Handler handler = new Handler();
                                    handler.postDelayed(new ResultRefreshTask(this, doc), 1000);
                                }
                            }
                            // Every tracked type also refetches the document through
                            // onDocumentAction, even when tracking did not start.
                            onDocumentAction(doc);
                        }
                    }
                }
            }
            // Cleared only in layout 7, so in other layouts isPaused stays set after a pause.
            this.isPaused = false;
        }
    }

    /*==========================================================
     * END TRACK
     =========================================================*/
    public final void endDocumentTrack(Content lastSelectedDocument) {

        // Does nothing unless a session is open, so the calls from toggle, pause and snap finish a
        // session only once.
        if (pendingTrack) {

            documentService.finishReading(getContext(), lastSelectedDocument);
            CountdownHelper.cancelTimer();
            pendingTrack = false;
        }
    }

    @Override
    public final void onShowAnimationPath(Content document, long value) {

        // The dialog is posted while the row data changes now, so the row already holds the new
        // values when the dialog runs.
        mainHandler5.post(new DelayedDialogRunnable(this, document, value, 1));
        updateDocument(document);
    }

    /*==========================================================
     * UPDATE DOC BARS
     =========================================================*/
    public final void updateDocument(Content updatedDocument) {

        // A null progress counts as 0.
        int currentProgress = updatedDocument.getProgress() == null ? 0 : updatedDocument.getProgress();

        if (documents == null) {
            return;
        }
        for (int i = 0; i < documents.size(); i++) {

            Content doc = documents.get(i);
            if (doc.getId().equals(updatedDocument.getId())) {

                doc.setProgress(currentProgress);
                doc.setViewed(updatedDocument.isViewed());
                doc.setCompleted(updatedDocument.isCompleted());
                doc.setNew(false);
                int traceId = i;
                try {
                    if (adapter != null) {
                        // The row refresh is posted with PAYLOAD_PROGRESS.
                        new Handler(Looper.getMainLooper()).post(new DeferredPostTask(this, traceId, "PAYLOAD_PROGRESS"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stops at the first matching row, unlike the receivers, which update every match.
                return;
            }
        }
    }

    /**
     * My fragment activity result.
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the data
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            // Request code 1 returns TRIES and DOC_GAME extras, handled like UPDATE_TEST_BARS but
            // applied to selectedDocument. Every row with that id is then refreshed.
            case 1:

                // Get updated results
                if (data != null) {

                    long tries = data.getLongExtra("TRIES", -1);
                    // -1 marks a missing TRIES extra, in which case tries is left unchanged.
                    if (tries != -1) {
                        selectedDocument.setTries(tries);
                    }
                    QuizResult gameRecord = data.getParcelableExtra("DOC_GAME");
                    if (gameRecord != null) {
                        ArrayList resultList = new ArrayList<>();
                        resultList.add(gameRecord);
                        selectedDocument.setResults(resultList);
                        ((ArrayList) selectedDocument.getResults()).set(0, gameRecord);
                        selectedDocument.getResults().get(0).setAttempts(gameRecord.getAttempts());
                    }
                    if (documents == null) {
                        return;
                    }
                    for (int i = 0; i < documents.size(); i++) {
                        if (documents.get(i).getId().equals(selectedDocument.getId())) {
                            notifyItemChanged(i);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onCancel() {
        if (getContext() != null) {
            // Starts listening for erase progress; onComplete stops it.
            IntentFilter eraseFilter = androidx.activity.l_2.m("SEND_ERASE_PROGRESS");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(eraseProgressReceiver, eraseFilter);
        }
    }

    @Override
    public final void onComplete() {

        if (getContext() != null) {
            try {
                // If the removal throws IllegalArgumentException, it is caught and logged.
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(eraseProgressReceiver);
            } catch (IllegalArgumentException ex) {
                Logger2.debug("IllegalArgumentException catched: broadcastEraseProgress receiver is not registered");
            }
        }
    }

    @Override
    public final void setDocumentFavourite(Content doc) {

        // Sends the document's path in an ApiRequest of type 12, read back by ResponseParser2(12).
        executeRequest(new ApiRequest(doc.getPath(), 12), new ResponseParser2(12), this);
    }

    /*====================================================
     * RELEASE RECEIVERS
     ===================================================*/
    @Override
    public final void onDestroy() {

        super.onDestroy();
        if (getContext() != null) {
            // Releases the ten receivers registered in onCreateView. The erase and countdown
            // receivers are released by onComplete and onDownloadComplete.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(favouriteReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(likeReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(commentReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(progressReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(removeNewReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(documentReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(testBarsReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(pauseVideoReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(pathReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(docGameReceiver);
        }
        // Pairs with the addListener calls in onResume and openDocument.
        documentService.removeListener(this);

        if (progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /*====================================================
     * ON PAUSE
     ===================================================*/
    @Override
    public final void onPause() {

        super.onPause();
        // Lets the next onSizeChanged on the same row restart it instead of returning early.
        isPaused = true;
        // Tracking is closed here only in advanced mode.
        if (advancedMode && getContext() != null) {

            if (selectedDocument != null) {
                endDocumentTrack(selectedDocument);
            }
        }
        if (currentViewHolder != null && currentViewHolder instanceof DocumentViewHolder3) {

            DocumentViewHolder3 holder = (DocumentViewHolder3) currentViewHolder;
            holder.videoPlayerController.pause();
        }
    }

    /*====================================================
     * EXECUTE IF PENDING JOB
     ===================================================*/
    @Override
    public final void onResume() {

        super.onResume();

        // A spinner left by showLoading is closed on return.
        if (this.loadingDialog != null) {
            this.loadingDialog.cancel();
        }


        appBarLayout.animate();
        Logger2.debug("DocFragment onResume");
        // Pull-to-refresh stays on only if it was on and the device is online, or there is no
        // context.
        if (swipeEnabled && (getContext() == null || ColorParser.isOnline(getContext()))) {
            swipeEnabled = true;
            swipeRefresh.setEnabled(true);
        } else {
            swipeEnabled = false;
            swipeRefresh.setEnabled(false);
        }
        // Replays the last snapped row with direction -1, which reuses selectedView, and with
        // skipNextPlayback set, so tracking restarts without autoplay.
        if (pendingPosition != null) {
            skipNextPlayback = true;
            this.onSizeChanged(pendingPosition, -1);
        }
        documentService.addListener(this);
    }

    @Override
    public final void onRefreshChanged(boolean isHide) {

        View searchBarButton = rootView.findViewById(R.id.container_button_search);

        // A zero height means the posted measurement has not run yet: the header is measured now
        // and the search bar uses 50 dp.
        if (headerHeight == 0) {
            headerHeight = headerContainer.getMeasuredHeight();
        }
        if (searchBarHeight == 0) {
            searchBarHeight = ColorParser.dpToPx(getContext(), 50);
        }

        // isHide false hides the first visible bar, in order: host header, search bar, folder
        // header. isHide true shows a bar only when the list is at the top.
        if (!isHide) {

            // While the menu activity shows its header, the host hides it through
            // onStateChanged(false, null, 0).
            if (getContext() instanceof MenuActivity && MenuActivity.headerShown) {

                if (parentHost != null) {
                    parentHost.onStateChanged(false, null, 0);
                }

            } else if (searchContainer.getVisibility() == View.VISIBLE) {

                // Refresh is turned off together with the search bar.
                ViewAnimations.expand(false, searchContainer, searchContainer.getMeasuredHeight(), 0, 1, 0, 200, searchBarButton, rootView, false);
                setRefreshEnabled(false);

            } else if (headerContainer.getVisibility() == View.VISIBLE) {

                ViewAnimations.collapse(false, headerContainer, headerHeight, 0, 1, 0, 200);
            }

        } else if (!documentList.canScrollVertically(-1)) {

            // First choice is to hand the folder header to the host and expand it from 0 to
            // headerHeight.
            if (getContext() instanceof MenuActivity && !MenuActivity.headerShown
                    && !DrawableFactory.isStrictlyVisible(headerContainer, rootView)
                    && headerContainer.getVisibility() == View.GONE && !isRootFolder) {

                if (parentHost != null) {
                    parentHost.onStateChanged(true, headerContainer, headerHeight);
                    ViewAnimations.collapse(true, headerContainer, 0, headerHeight, 0, 1, 200);
                }

            } else if (getContext() instanceof MenuActivity && !MenuActivity.headerShown) {

                if (parentHost != null) {
                    parentHost.onStateChanged(true, null, 0);
                }

            } else if (!DrawableFactory.isStrictlyVisible(headerContainer, rootView)
                    && headerContainer.getVisibility() == View.GONE && !isRootFolder) {

                ViewAnimations.collapse(true, headerContainer, 0, headerHeight, 0, 1, 200);

            } else if (!DrawableFactory.isStrictlyVisible(searchContainer, rootView)
                    && searchContainer.getVisibility() == View.GONE) {

                // An open search with text expands to twice the bar height. Otherwise a still-open
                // empty search is closed first by clicking searchBarInner, and the single bar
                // height is used.
                if (searchOpen && searchInput != null && androidx.activity.a0_2.c(searchInput) > 0) {

                    ViewAnimations.expand(true, searchContainer, 0, searchBarHeight * 2, 0, 1, 200, searchBarButton, rootView, true);

                } else {

                    if (searchOpen) {
                        searchBarInner.callOnClick();
                    }
                    ViewAnimations.expand(true, searchContainer, 0, searchBarHeight, 0, 1, 200, searchBarButton, rootView, true);
                }
                // Pull-to-refresh is turned on only once the search bar is shown.
                setRefreshEnabled(true);
            }
        }
    }

    @Override
    public final void onClick(View v) {

        LinearLayout.LayoutParams layoutParams;
        // Filter icons carry Integer tags, whose strings match no case and so reach default.
        String tag = v.getTag()
                .toString();
        switch (tag) {

            case "SEARCH":

                // The first SEARCH click with text shows the grey close icon; the next click
                // clears the text and restores the search icon. Both reload the list.
                if (!searchHasText) {
                    if (searchOpen && searchInput != null && searchInput.getText().length() > 0) {

                        androidx.activity.n_2.j((WikiQuizApplication) TranslatedApplication.instance, R.drawable.ico_close, searchIconSecondary);
                        searchIconSecondary.setColorFilter(new PorterDuffColorFilter(getContext().getResources()
                                .getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
                        searchHasText = true;
                    }
                } else {

                    searchInput.setText("");
                    androidx.activity.n_2.j((WikiQuizApplication) TranslatedApplication.instance, R.drawable.ico_filter_search, searchIconSecondary);
                    searchIconSecondary.setColorFilter(null);
                    searchHasText = false;
                }

                refreshDocuments(false, null, null);
                break;

            case "TAG_SEARCH_BUTTON":

                if (currentViewHolder != null && currentViewHolder instanceof DocumentViewHolder3) {
                    DocumentViewHolder3 holder = (DocumentViewHolder3) currentViewHolder;
                    holder.videoPlayerController.pause();
                }

                // Opening sets the container to the bar height plus the filters' measured height.
                // Closing shrinks it to the filters, clears the text and reloads.
                if (!searchOpen) {
                    searchOpen = true;
                    androidx.camera.core.r_2.j((WikiQuizApplication) TranslatedApplication.instance, R.drawable.bg_corner_dark_gray, searchBarInner);
                    secondarySearchBar.setVisibility(View.VISIBLE);

                    layoutParams = (LinearLayout.LayoutParams) searchContainer.getLayoutParams();
                    layoutParams.height = searchBarHeight + filterLayout.getMeasuredHeight();
                    searchContainer.setLayoutParams(layoutParams);

                } else {

                    searchOpen = false;
                    androidx.camera.core.r_2.j((WikiQuizApplication) TranslatedApplication.instance, R.drawable.bg_corner_gray, searchBarInner);
                    secondarySearchBar.setVisibility(View.GONE);

                    layoutParams = (LinearLayout.LayoutParams) searchContainer.getLayoutParams();
                    layoutParams.height = filterLayout.getMeasuredHeight();
                    searchContainer.setLayoutParams(layoutParams);

                    searchInput.setText("");
                    androidx.activity.n_2.j((WikiQuizApplication) TranslatedApplication.instance, R.drawable.ico_filter_search, searchIconSecondary);
                    searchIconSecondary.setColorFilter(null);
                    searchHasText = false;
                    refreshDocuments(false, null, null);
                }
                break;

            default:
                int index = (int) v.getTag();
                boolean currentState = filterStates.get(index);

                // Without an adapter the click is ignored and the state is left unchanged.
                if (adapter == null) {
                    return;
                }

                if (!currentState) {
                    filterStates.set(index, true);
                } else {
                    filterStates.set(index, false);
                }

                boolean newState = filterStates.get(index);

                ImageView icon = filterIcons.get(index);

                // An enabled filter is painted dark grey when on and grey when off; disabled
                // filters are never repainted.
                if (isFilterEnabled(index) && newState) {
                    androidx.camera.core.r_2.j((WikiQuizApplication) TranslatedApplication.instance, R.drawable.bg_corner_dark_gray, icon);
                } else if (isFilterEnabled(index)) {
                    androidx.camera.core.r_2.j((WikiQuizApplication) TranslatedApplication.instance, R.drawable.bg_corner_gray, icon);
                }

                // Reloads with the new filter set; turning the last filter off falls back to
                // loadDocuments.
                refreshDocuments(false, null, null);
                break;
        }
    }

    public final boolean isFilterEnabled(int filterIndex) {

        // 0 play and 1 test also need showFavourites; 2 completed needs showTests. 3 favourites, 4
        // new, 5 share link, 6 download and 7 ranking need both their feature flag and their
        // filter flag. Any other index gives false.
        return (filterIndex == 2 && (this.showTests && appSettings.showCompletedFilter()))
                || (filterIndex == 0 && (this.showFavourites && appSettings.isPlayFilterEnabled()))
                || (filterIndex == 1 && (this.showFavourites && appSettings.isTestFilterEnabled()))
                || (filterIndex == 3 && appSettings.isFavouritesEnabled() && appSettings.isFavouriteFilterEnabled())
                || (filterIndex == 4 && appSettings.isNewFilterEnabled())
                || (filterIndex == 7 && appSettings.isRankingEnabled() && appSettings.isRankingFilterEnabled())
                || (filterIndex == 6 && appSettings.isDownloadEnabled() && appSettings.isDownloadFilterEnabled())
                || filterIndex == 5 && appSettings.isShareLinkEnabled() && appSettings.isShareLinkFilterEnabled();
    }

    public final void refreshDocuments(boolean reset, ArrayList<Folder> newFolders, ArrayList<Content> newDocuments) {

        if (getActivity() != null) {
            // The keyboard is hidden before each reload.
            KeyboardUtils.hideKeyboard(getActivity(), searchInput);
        }

        // Show the clear icon while the search bar has text
        if (searchOpen) {
            if (searchInput != null && searchInput.getText() != null && androidx.activity.a0_2.c(searchInput) > 0) {
                androidx.activity.n_2.j((WikiQuizApplication) TranslatedApplication.instance, R.drawable.ico_close, searchIconSecondary);
                searchIconSecondary.setColorFilter(new PorterDuffColorFilter(getContext().getResources()
                        .getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
                searchHasText = true;
            }
        }

        // Before onCreateView has built filterStates, nothing is loaded.
        if (filterStates == null) {
            return;
        }

        // Any active filter, or an open search with text, sends a filtered request behind the
        // progress overlay. With none, the folder data is reloaded through loadDocuments.
        if ((searchOpen && searchInput != null && searchInput.getText() != null && androidx.activity.a0_2.c(searchInput) > 0)
                || filterStates.get(2) || filterStates.get(3) || filterStates.get(4) || filterStates.get(7) || filterStates.get(0) || filterStates.get(1) || filterStates.get(6) || filterStates.get(5)) {

            ApiRequest request;
            request = new ApiRequest(filterStates.get(1), filterStates.get(0), filterStates.get(3), filterStates.get(2), filterStates.get(4), filterStates.get(5), filterStates.get(7), folder.getId(),
                    searchInput.getText()
                            .toString(), false);
            this.showProgressOverlay();
            this.executeRequest(request, new ResponseParser2(4), this);
        } else {

            loadDocuments(reset, newFolders, newDocuments);
        }

        // The header is rebuilt in both cases, since the adapter and item count may have changed.
        bindHeader(rootView);
        updateHeaderVisibility();
    }

    @Override
    public final void onLoadingChanged(boolean isFetchingPage) {

        // A page fetch reopens the hidden header of a non-root folder over 400 ms.
        if (isFetchingPage && (!DrawableFactory.isStrictlyVisible(headerContainer, rootView) && headerContainer.getVisibility() == View.GONE && !isRootFolder)) {
            ViewAnimations.collapse(true, headerContainer, 0, headerHeight, 0, 1, 400);
        }
        if (this.scrollHideTimer != null) {
            this.scrollHideTimer.cancel();
        }
        // Runs 2500 ms after the latest call. If the list is idle and scrolled past its first row,
        // or its first child is partly hidden, a fully visible header is collapsed when the list
        // can still scroll up.
        this.scrollHideTimer = new CountDownTimer(2500, 2500) {
            @Override
            public void onTick(long longLocal) {
            }

            @Override
            public void onFinish() {

                int scrollState = documentList.getScrollState();
                // The cast holds for both managers set in loadDocuments, since GridLayoutManager
                // extends LinearLayoutManager.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) documentList.getLayoutManager();

                boolean documentVisible = linearLayoutManager.getChildAt(0) != null
                        && !DrawableFactory.isStrictlyVisible(
                        linearLayoutManager.getChildAt(0), rootView);


                // Scroll state 0: the list is idle
                if (scrollState == 0
                        && (linearLayoutManager.findFirstVisibleItemPosition() > 0
                        || documentVisible)) {

                    if (DrawableFactory.isFullyVisible(headerContainer, rootView)
                            && headerContainer.getVisibility() == View.VISIBLE
                            && documentList.canScrollVertically(-1)) {

                        ViewAnimations.collapse(false, headerContainer, headerHeight, 0, 1, 0, 400);
                    }
                }
            }
        }.start();
    }

    /**
     * The argument is a list position, since every caller passes a row index. The refresh is
     * posted, so it runs after the current broadcast or callback.
     */
    public final void notifyItemChanged(int documentId) {

        try {
            if (adapter == null) {
                return;
            }
            Handler handler = new Handler();
            handler.post(new DelayedPositionTask(this, documentId));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void openDocument(Content document, final int tries, final Integer stageReviewId, String action) {

        // A blocked document does nothing; a failure while reading the flag counts as not blocked.
        boolean isEventBlocked = false;
        try {
            isEventBlocked = document.blocked;
        } catch (Exception ex) {
        }
        if (isEventBlocked) {
            return;
        }

        // Games, tests and polls are tracked and opened directly. Other documents go through the connection check,
        // with this fragment listening for progress.
        if (document.isGameType() || document.isTest() || document.isPoll()) {

            documentService.sendInProgress(getContext(), document);
            documentService.startViewing(getContext(), document);
            IntentNavigator.openIndividualGame(this.getContext(), document, null, false, false, false, false, false);
        } else {

            // Listens so progress for the opened document comes back to this fragment.
            documentService.addListener(this);
            DeepLinkHandler.openDocumentWithConnectionCheck(false, this.getContext(), document, -1, 0, stageReviewId, false, action, false, false, false);
        }
    }

    @Override
    public final void sendToChat(long id) {

        if (parentHost != null) {

            parentHost.onIdChanged(id);
        }
    }

    @Override
    public final void onSuccess(ServiceResult result, String code) {

        // Exceptions from the base handling are printed, so the posted result handling still runs.
        try {
            super.onSuccess(result, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mainHandler5.post(new androidx.camera.view.l_2(this, result, code, 3));
    }

    @Override
    public final void onDocumentAction(Content document) {

        // Refetches the document by id in a request of type 21; DocumentFetchTask receives the
        // response.
        executeRequest(new app.network.api.ApiRequest(document.getId().longValue(), 21), new DocumentFetchTask(getContext(), document), this);
    }

    @Override
    public final void onItemOpen() {

        // Reports the selected document as in progress.
        WikiQuizApplication.serviceLocator.sendInProgress(getContext(), selectedDocument);
    }

    @Override
    public final void onFinished() {

        // Restarts viewing of the selected document while it is incomplete and the device is
        // online.
        if (selectedDocument != null && !selectedDocument.isCompleted() && getContext() != null && ColorParser.isOnline(getContext())) {
            documentService.restartViewing(getContext(), selectedDocument.getId());
        }
    }

    /* ====================================================
     * STOP COUNTDOWN
     =================================================== */
    @Override
    public final void onDownloadComplete() {
        if (getContext() != null) {
            try {
                // Stops download progress updates; if the removal throws IllegalArgumentException,
                // it is logged.
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(countdownReceiver);
            } catch (IllegalArgumentException ex) {
                Logger2.debug("IllegalArgumentException catched: broadcastDownloadProgress receiver is not registered");
            }
        }
    }

    /* ====================================================
     * START COUNTDOWN
     =================================================== */
    @Override
    public final void showProgressDialog() {
        // Registers countdownReceiver for countdown_broadcast; no dialog is shown here.
        if (getContext() != null) {
            IntentFilter countdownFilter = androidx.activity.l_2.m("countdown_broadcast");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(countdownReceiver, countdownFilter);
        }
    }

    @Override
    public final int getColumnCount() {

        // Reports worldTabId.
        return this.worldTabId;
    }

    @Override
    public final void onToggle(Boolean value) {

    }

    /**
     * Get Layout Id
     *
     * @return
     */
    @Override
    public final int getLayoutResId() {

        return R.layout.fragment_doc;
    }

    @Override
    public final void onDismiss() {

    }

    @Override
    public final void onStarted() {

    }

    @Override
    public final void onButtonAction(Content content) {

    }

    @Override
    public final void onItemSelected(Content content) {

    }

    @Override
    public final void hideLoading() {

    }

    @Override
    public final void onRefresh() {

    }

    @Override
    public final void showLoading() {

        // Builds a new dialog on each call; onResume cancels the latest one.
        Context context = this.getContext();
        loadingDialog = new SpinnerDialog(context);
        loadingDialog.show();
    }

    @Override
    public final void hideProgressOverlay() {
        super.hideProgressOverlay();
        // Also stops the pull-to-refresh spinner.
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public final void onIdChanged(Long id, int type) {
    }

    @Override
    public final String getTitle() {

        return Strings.getString(R.string.TR_DOCUMENTACION);
    }

    public final void setRefreshEnabled(boolean isEnabled) {
        // Turning refresh on needs a connection, or no context; otherwise it is turned off.
        // swipeEnabled records the result for onResume.
        if (isEnabled && (getContext() == null || ColorParser.isOnline(getContext()))) {
            swipeEnabled = true;
            swipeRefresh.setEnabled(true);
        } else {
            swipeEnabled = false;
            swipeRefresh.setEnabled(false);
        }
    }

    @Override
    public final void onItemClick(Folder folder, int type) {
        // Folder clicks are passed on only once a presenter is set.
        if (documentPresenter != null) {
            documentPresenter.onItemClick(folder, type);
        }
    }

}
