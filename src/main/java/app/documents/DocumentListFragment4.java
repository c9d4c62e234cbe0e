/*
 * Shows one folder's contents in a RecyclerView. Child folders use a folder adapter chosen by
 * layoutType; documents use a SmartListAdapter with view type 1 (swipe filter bar) or 7 (list
 * mode). onCreateView binds views, registers local broadcast receivers and calls loadDocuments.
 * Each receiver finds matching entries in `documents` by getUserId, patches them in place and
 * redraws the row through refreshItem; S() unregisters them. Filter icons and the search bar go
 * through applyFilters, which either sends an ApiRequest or rebuilds the list locally. In list
 * mode, onItemSnapped drives playback and view logging for the snapped item, and flushPendingView
 * closes that logging.
 */
package app.documents;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.utils.AdvancedDocumentListRecyclerView;
import com.zenmeren.wikiquiz.utils.FixAppBarLayoutBehavior;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.Collections;

import app.comments.ActionClickListener;
import app.comments.ActionClickListener2;
import app.adapter.DocumentLinearAdapter;
import app.adapter.FrontlinersAdapter;
import api.ContentRequest;
import api.ResponseParser2;
import core.AppHolder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.content.type.ContentType;
import app.data.result.ServiceResult;
import app.dialog.AttentionDialog;
import app.dialog.SpinnerDialog;
import app.dialogs.DocumentAnimationDialog;
import app.documentation.download.DocumentEraseManager;
import app.documentation.download.DocumentationManager;
import app.ui5.FolderEvents;
import app.ui5.FolderPresenter;
import app.ui2.DocumentViewHolder3;
import host.DocumentHost;
import keyboard.KeyboardUtils;
import logging.Logger2;
import app.model.ColorEntity;
import app.model.Comment;
import model2.Content;
import app.model.Folder;
import app.model.QuizResult;
import app.model.QuizSettings;
import app.model.TileSettings;
import navigation.BackClickListener;
import app.player.PlayerController;
import app.profile.ui.AbstractProfileFragment;
import api.request.ApiRequest;
import app.challenges.PanelListener;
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
import app.model.ColorParser;

public class DocumentListFragment4 extends AbstractProfileFragment implements ActionCallback,
        FolderEvents,
        PanelListener,
        DocumentationManager.DocumentationListener,
        DocumentEraseManager.EraseListener {

    /**
     * Tracks whether swipeRefresh is enabled. Only setRefreshEnabled and X() write it, and both
     * force it false while C() is non-null and reports no network.
     */
    public boolean refreshEnabled;
    /**
     * Folder whose contents are shown. Element 0 of getTiles() is read unconditionally in
     * loadDocuments, setupHeader and showDocumentList, so the tile list must not be empty.
     */
    public Folder folder;
    public FlexboxLayout filterFlexbox;
    public AdvancedDocumentListRecyclerView recyclerView;
    public SmartListAdapter adapter;
    public SocketHelper documentRepository;
    public ViewGroup headerContainer;
    public View searchersContainer;
    public boolean searchActive;
    public boolean searchOpen;
    public SpinnerDialog loadingDialog;
    /**
     * These three lists are parallel and indexed by filter number, in the order given above
     * isFilterAvailable. filterStates holds the on/off toggle for each filter.
     */
    public ArrayList<ImageView> filterIcons;
    public ArrayList<View> filterLayouts;
    public ArrayList<Boolean> filterStates;
    public ImageView rankingIcon;
    public ImageView downloadIcon;
    public ImageView playIcon;
    public ImageView testIcon;
    public ImageView favIcon;
    public ImageView newIcon;
    public ImageView shareIcon;
    public ImageView completedIcon;
    public View downloadFilterLayout;
    public View completedFilterLayout;
    public View rankingFilterLayout;
    public View favFilterLayout;
    public View newFilterLayout;
    public View playFilterLayout;
    public View testFilterLayout;
    public View shareFilterLayout;
    public CountDownTimer autoHideTimer;
    public EditText searchInput;
    /**
     * Static, so one value is shared by every instance of this fragment. It stays null until
     * toggleListMode first runs; after that, onCreateView uses it as the initial listMode for
     * non-root folders and for roots that have subfolders.
     */
    public static Boolean listModeDefault;
    /**
     * True selects SmartListAdapter view type 7, where onItemSnapped handles playback and view
     * logging. False selects view type 1 with the swipe filter bar.
     */
    public boolean listMode;
    public View searchersContainer2;
    public View searchersContainer1;
    public ImageView searchIcon;
    public ImageView searchIcon2;
    public int worldTabId;
    public boolean listReady;
    public Boolean layoutSwitchEnabled;
    public Boolean isRootFolder;
    public int parentColor;
    public View colorView;
    public ImageView backgroundImage;

    /**
     * The list last passed to adapter.setItems. The broadcast receivers and the swipe callbacks
     * index it by adapter position, so it has to stay the same list object the adapter shows.
     */
    public ArrayList<Content> documents;

    public Boolean showPlayFilters;
    public Boolean hasOfflineAccess;
    public ColorEntity userSettings;
    public Handler handler5;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Set in V() and cleared at the end of the view-type-7 path in onItemSnapped. While it is set,
     * the next snap is processed again even if the snapped view has not changed.
     */
    public boolean resumed;
    public boolean firstRun = true;
    /**
     * Set by X() just before it re-snaps the current item, so returning to the screen does not
     * start playback on its own. Cleared as soon as a player receives its document.
     */
    public boolean suppressAutoPlay;
    public AppBarLayout appBar;
    public DocumentLinearAdapter linearAdapter;
    public FrontlinersAdapter frontlinersAdapter;

    /**
     * currentDocument, currentPosition, snappedView and currentHolder describe the last snapped
     * item. onItemSnapped assigns them inside a posted Runnable, so they lag the snap by one
     * message-loop pass.
     */
    public Content currentDocument;
    public Integer currentPosition;
    public View snappedView;
    public RecyclerView.ViewHolder currentHolder;
    /**
     * True between startViewing in onItemSnapped and flushPendingView. This allows at most one
     * open view-logging session at a time.
     */
    public boolean viewLogged;
    public DocumentHost hostListener;
    /**
     * searchBarHeight and headerHeight are measured after layout by runnables posted in
     * onCreateView. Zero means not measured yet, and toggleSearchBar then falls back: it
     * re-measures the header and uses 50 dp for the search bar.
     */
    public int searchBarHeight;
    public int headerHeight;
    public FolderPresenter folderHost;
    public DocumentEraseManager documentDownloader;
    public DocumentationManager documentSaver;
    public int scrollOffset;
    public DocumentAnimationDialog progressDialog;
    /**
     * The touch helper and decoration from the previous setupFilterBar call are kept here so they
     * can be detached before new ones are attached.
     */
    private ItemTouchHelper swipeTouchHelper;
    private RecyclerView.ItemDecoration swipeDecoration;

    /**
     * Styles the folder header when the layout has one: background from the folder colour, tint
     * from tile 0, the layout-toggle button, the back arrow (hidden for a root folder) and the
     * title. It unboxes layoutSwitchEnabled and isRootFolder, which onCreateView assigns before
     * loadDocuments calls this method. Calling it earlier would throw a NullPointerException.
     */
    public final void setupHeader(View rootView) {
        headerContainer = (ViewGroup) rootView.findViewById(R.id.container_fragment_doc_header);
        if (headerContainer != null) {

            rootView.findViewById(R.id.container_text).setOnClickListener(v -> recyclerView.m0(0));

            ImageView arrowHeader = (ImageView) rootView.findViewById(R.id.img_header_fragment_doc_back_arrow);
            TextView titleHeader = (TextView) rootView.findViewById(R.id.tv_header_fragment_doc_title);
            View arrowHeaderContainer = rootView.findViewById(R.id.container_back_arrow);
            ImageView ibadd = (ImageView) rootView.findViewById(R.id.img_header_fragment_change_list_mode);

            // White is the default text and icon tint. Tile 0 replaces it with getIconTintColor
            // only when that tile's title is non-null and not empty.
            int headerTextColor = Color.WHITE;

            if (folder.getTiles().size() != 0) {
                TileSettings visualSettings = (TileSettings) folder.getTiles().get(0);
                if (visualSettings != null) {
                    if (visualSettings.getTitle() != null && !visualSettings.getTitle().equals("")) {
                        headerTextColor = visualSettings.getIconTintColor();
                    }
                }
            }

            headerContainer.setBackgroundColor(folder.getColorValue());

            // The toggle button appears only if all of these hold: an adapter is set, it is not
            // this layout's folder adapter (FrontlinersAdapter under newLayout),
            // layoutSwitchEnabled is true, and the adapter has at least one item. Otherwise the
            // button is GONE.
            if (QuizSettings.getInstance().layoutType.equals("newLayout")) {
                if (recyclerView.getAdapter() != null &&
                        !(recyclerView.getAdapter() instanceof FrontlinersAdapter) &&
                        layoutSwitchEnabled &&
                        recyclerView.getAdapter().getItemCount() != 0) {

                    ibadd.setVisibility(View.VISIBLE);
                    if (listMode) {
                        ibadd.setImageResource(R.drawable.ic_advanced_mode);
                    } else {
                        ibadd.setImageResource(R.drawable.ic_list_mode);
                    }
                    ibadd.setColorFilter(new PorterDuffColorFilter(headerTextColor, PorterDuff.Mode.SRC_IN));
                    ibadd.setOnClickListener(new ActionClickListener(10, this));
                } else {
                    ibadd.setVisibility(View.GONE);
                }
            } else {
                // Same rule as the newLayout branch, except that DocumentLinearAdapter is the
                // excluded folder adapter and a different click listener is wired.
                if (recyclerView.getAdapter() != null &&
                        !(recyclerView.getAdapter() instanceof DocumentLinearAdapter) &&
                        layoutSwitchEnabled &&
                        recyclerView.getAdapter().getItemCount() != 0) {

                    ibadd.setVisibility(View.VISIBLE);
                    if (listMode) {
                        ibadd.setImageResource(R.drawable.ic_advanced_mode);
                    } else {
                        ibadd.setImageResource(R.drawable.ic_list_mode);
                    }
                    ibadd.setColorFilter(new PorterDuffColorFilter(headerTextColor, PorterDuff.Mode.SRC_IN));
                    ibadd.setOnClickListener(new ActionClickListener2(8, this));
                } else {
                    ibadd.setVisibility(View.GONE);
                }
            }

            arrowHeaderContainer.setVisibility(isRootFolder ? View.GONE : View.VISIBLE);

            arrowHeader.setOnClickListener(new BackClickListener(8, this));

            if (recyclerView.getAdapter() != null) {

                // The title counts both documents and subfolders from the folder totals. For
                // example, description "Maths" with 5 documents and 2 folders gives "Maths (7)".
                // It is only set once an adapter exists.
                titleHeader.setText(String.format("%s (%s)", folder.getDescription(), folder.totalDocumentChildren + folder.totalFolderChildren));
            }
            titleHeader.setTextColor(headerTextColor);
        }
    }

    /**
     * Handles REMOVE_NEW. It clears the enabled flag on each document whose id matches DOC_ID,
     * then redraws the row at currentPosition rather than the matched index. Nothing is redrawn if
     * no item has been snapped yet.
     */
    public final BroadcastReceiver newDocumentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            long docId = extras.getLong("DOC_ID");
            if (documents != null) {
                for (Content doc : documents) {
                    if (doc.getUserId().equals(docId)) {
                        doc.setEnabled(false);

                        if (adapter != null && currentPosition != null) {
                            refreshItem(currentPosition);
                        }
                    }
                }
            }
        }
    };

    /**
     * Handles PAUSE_VIDEO. It pauses playback only when the current holder is a
     * DocumentViewHolder3.
     */
    public final BroadcastReceiver videoPauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (currentHolder != null && currentHolder instanceof DocumentViewHolder3) {
                ((DocumentViewHolder3) currentHolder).videoPlayerController.pausePlayback();
            }
        }
    };

    /**
     * Handles UPDATE_TEST_BARS. A TRIES value of -1 means the extra was absent, so groupId is left
     * unchanged. A DOC_GAME extra replaces the document's games with a one-element list. Each
     * matching row is redrawn by its own index.
     */
    public final BroadcastReceiver testBarsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            long docId = extras.getLong("DOC_ID");
            long tries = extras.getLong("TRIES", -1);

            QuizResult game = (QuizResult) extras.getParcelable("DOC_GAME");

            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    Content doc = documents.get(i);
                    if (doc.getUserId().equals(docId)) {
                        if (tries != -1) doc.setGroupId(tries);
                        if (game != null) {
                            ArrayList<QuizResult> games = new ArrayList<QuizResult>();
                            games.add(game);
                            doc.setGames(games);

                            doc.getGames().set(0, game);
                            doc.getGames().get(0).setAmount(game.getAmount());
                        }
                        if (adapter != null) {
                            refreshItem(i);
                        }
                    }
                }
            }
        }
    };

    /**
     * Registered only between registerCountdownReceiver and unregisterProgressReceiver. It
     * forwards PROGRESS (default 0), B_DOWNLOADED (default 100) and ERROR to documentSaver.
     * documentSaver is created by the swipe download action, so it must exist before broadcasts
     * arrive.
     */
    public final BroadcastReceiver countdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            float fileSize = bundle.getFloat("PROGRESS", 0);
            float downloadedSize = bundle.getFloat("B_DOWNLOADED", 100);
            bundle.getFloat("B_TOTAL", 100);
            boolean error = bundle.getBoolean("ERROR", false);

            documentSaver.updateProgress(fileSize, downloadedSize, error);
        }
    };

    /**
     * Handles UPDATE_COMMENT. COMMENT_ACTION is switched on as a String, so it must be present.
     * EDIT and LIKE only change lastComment when its id equals the incoming comment's id. Every
     * matching document, whatever the action, gets endTime set from TOTAL_COMMENTS and is redrawn.
     */
    public final BroadcastReceiver commentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            Comment comment = (Comment) bundle.getParcelable("COMMENT");
            long docId = bundle.getLong("DOC_ID");
            boolean like = bundle.getBoolean("like");
            String action = bundle.getString("COMMENT_ACTION");
            long totalComments = bundle.getLong("TOTAL_COMMENTS");

            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    Content document = documents.get(i);
                    if (document.getUserId().equals(docId)) {
                        switch (action) {
                            case "COMMENT_ACTION_ADD": {
                                document.setLastComment(comment);
                                break;
                            }
                            case "COMMENT_ACTION_EDIT": {
                                Comment lastComment = document.getLastComment();
                                if (comment != null && lastComment != null && lastComment.getCommentId().equals(comment.getCommentId())) {
                                    lastComment.setMessage(comment.getMessage());
                                    lastComment.mentions = comment.mentions;
                                }
                                break;
                            }
                            case "COMMENT_ACTION_LIKE": {
                                Comment lastComment = document.getLastComment();
                                if (comment != null && lastComment != null && lastComment.getCommentId().equals(comment.getCommentId())) {
                                    if (like) {
                                        // A like adds the signed-in user id from SessionManager to
                                        // lastComment.likes; an unlike removes it.
                                        lastComment.likes.add(SessionManager.getInstance().getUserId());
                                    } else {
                                        lastComment.likes.remove(SessionManager.getInstance().getUserId());
                                    }
                                }
                                break;
                            }
                        }
                        document.setEndTime(totalComments);
                        refreshItem(i);
                    }
                }
            }
        }
    };

    /**
     * Handles UPDATE_FAVOURITE. It sets the visible flag and moves revision by one in the matching
     * direction: revision 4 with favourite true becomes 5, and with false becomes 3. DOC_ID
     * defaults to -1 when missing.
     */
    public final BroadcastReceiver favouriteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            boolean favourite = bundle.getBoolean("favourite");
            long docId = bundle.getLong("DOC_ID", -1);

            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    Content document = documents.get(i);
                    if (document.getUserId() == docId) {
                        document.setVisible(favourite);
                        document.setRevision(document.getRevision() + (favourite ? 1 : -1));
                        refreshItem(i);
                    }
                }
            }
        }
    };

    /**
     * Handles UPDATE_LIKE in the same way, using the liked flag and syncToken as the counter. For
     * example, syncToken 10 becomes 9 on an unlike.
     */
    public final BroadcastReceiver likeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            boolean like = bundle.getBoolean("like");
            long docId = bundle.getLong("DOC_ID", -1);

            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    Content document = documents.get(i);
                    if (document.getUserId() == docId) {
                        document.setLiked(like);
                        document.setSyncToken(document.getSyncToken() + (like ? 1 : -1));
                        refreshItem(i);
                    }
                }
            }
        }
    };

    /**
     * Handles UPDATE_PROGRESS. It passes the DOCUMENT parcelable to updateDocument, which patches
     * only the first matching entry.
     */
    public final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Content document = (Content) intent.getExtras().getParcelable("DOCUMENT");
            updateDocument(document);
        }
    };

    /**
     * Handles UPDATE_PATH. Each document matching DOC_ID triggers onDocumentAction, which issues a
     * server request for that document's key.
     */
    public final BroadcastReceiver pathReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            long id = extras.getLong("DOC_ID", -1);

            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    Content v = documents.get(i);
                    if (v.getUserId() == id) {
                        onDocumentAction(v);
                    }
                }
            }
        }
    };

    /**
     * Registered in onCancel and removed in onComplete. It forwards PROGRESS, B_DOWNLOADED and
     * B_TOTAL (defaults 0, 100 and 100) to documentDownloader. The ERROR flag is read but not
     * passed on.
     */
    public final BroadcastReceiver eraseProgressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            float fileSize = bundle.getFloat("PROGRESS", 0);
            float downloadedSize = bundle.getFloat("B_DOWNLOADED", 100);
            float totalSize = bundle.getFloat("B_TOTAL", 100);
            boolean error = bundle.getBoolean("ERROR", false);

            documentDownloader.updateProgress(fileSize, downloadedSize, totalSize);
        }
    };

    /**
     * Handles UPDATE_DOCUMENT. It copies server-side state from the incoming DOCUMENT into every
     * local entry with the same id, then redraws each of those rows.
     */
    public final BroadcastReceiver documentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            Content document = (Content) bundle.getParcelable("DOCUMENT");
            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    Content doc = documents.get(i);
                    if (doc.getContentType().equals(ContentType.INTERNAL_LINK)) {
                        Logger2.info("ye");
                    }
                    if (doc.getUserId().equals(document.getUserId())) {
                        doc.setDeleted(document.getIsReviewed());
                        doc.setGroupId(document.getGroupId());
                        doc.setVisible(document.getIsPinned());
                        doc.setRating(document.getRating());
                        doc.setVersion(document.getVersion());
                        doc.setOwnerUserId(document.getOwnerUserId());
                        doc.setOrder(document.getLevel());
                        // setLocked is applied only while the local entry's getIsHidden() is
                        // false.
                        if (!doc.getIsHidden()) {
                            doc.setLocked(document.getIsHidden());
                        }
                        // Page count only ever decreases here. With local 10 and incoming 7 the
                        // result is 7; incoming 12 keeps 10; a null incoming count is ignored.
                        if (document.getPageCount() != null && document.getPageCount() < doc.getPageCount()) {
                            doc.setPageCount(document.getPageCount());
                        }
                        doc.setEnabled(document.isNew());
                        doc.setPublished(document.isFinished());
                        refreshItem(i);
                    }
                }
            }
        }
    };

    /**
     * Created with this fragment and registered for UPDATE_DOC_GAME. S() unregisters it along with
     * the other receivers.
     */
    public final DocGameReceiver docGameReceiver = new DocGameReceiver(this);

    @Override
    public final void onHeaderHidden() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        handler5 = new Handler();
        documentRepository = WikiQuizApplication.serviceLocator;

        // hostListener stays null unless C() is a DocumentHost, and every use of it checks for
        // null.
        if (C() instanceof DocumentHost) {
            hostListener = (DocumentHost) C();
        }

        userSettings = ColorEntity.findInstance();

        // The ten receivers are registered only when C() is non-null, and S() unregisters the same
        // ten. The countdown and erase receivers are registered later, on demand.
        if (C() != null) {
            LocalBroadcastManager.getInstance(C()).registerReceiver(pathReceiver, androidx.activity.l_2.m("UPDATE_PATH"));

            LocalBroadcastManager.getInstance(C()).registerReceiver(commentReceiver,
                    new IntentFilter("UPDATE_COMMENT"));

            LocalBroadcastManager.getInstance(C()).registerReceiver(favouriteReceiver,
                    new IntentFilter("UPDATE_FAVOURITE"));

            LocalBroadcastManager.getInstance(C()).registerReceiver(likeReceiver,
                    new IntentFilter("UPDATE_LIKE"));

            LocalBroadcastManager.getInstance(C()).registerReceiver(progressReceiver,
                    new IntentFilter("UPDATE_PROGRESS"));

            LocalBroadcastManager.getInstance(C()).registerReceiver(newDocumentReceiver,
                    new IntentFilter("REMOVE_NEW"));

            LocalBroadcastManager.getInstance(C()).registerReceiver(documentReceiver,
                    new IntentFilter("UPDATE_DOCUMENT"));

            LocalBroadcastManager.getInstance(C()).registerReceiver(testBarsReceiver,
                    new IntentFilter("UPDATE_TEST_BARS"));

            LocalBroadcastManager.getInstance(C()).registerReceiver(docGameReceiver,
                    new IntentFilter("UPDATE_DOC_GAME"));

            LocalBroadcastManager.getInstance(C()).registerReceiver(videoPauseReceiver,
                    new IntentFilter("PAUSE_VIDEO"));
        }

        appBar = (AppBarLayout) rootView.findViewById(R.id.detail_event_task_appbar_layout);

        searchersContainer = rootView.findViewById(R.id.container_searchers);
        filterFlexbox = (FlexboxLayout) rootView.findViewById(R.id.flexbox_layout);
        searchersContainer2 = rootView.findViewById(R.id.container_search_bar2);

        // Under newLayout the app bar is hidden; otherwise the bar gets FixAppBarLayoutBehavior.
        if (QuizSettings.getInstance().layoutType.equals("newLayout")) {
            appBar.setVisibility(View.GONE);
        } else {
            ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams())
                    .setBehavior(new FixAppBarLayoutBehavior());
        }

        newIcon = (ImageView) rootView.findViewById(R.id.img_document_search_new_icon);
        searchersContainer1 = rootView.findViewById(R.id.container_search_bar1_in);
        searchIcon = (ImageView) rootView.findViewById(R.id.image_search_bar1);
        searchIcon2 = (ImageView) rootView.findViewById(R.id.image_search_bar2);
        completedIcon = (ImageView) rootView.findViewById(R.id.img_document_search_completed_icon);
        playIcon = (ImageView) rootView.findViewById(R.id.img_document_search_playable_icon);
        testIcon = (ImageView) rootView.findViewById(R.id.img_document_search_test_icon);
        shareIcon = (ImageView) rootView.findViewById(R.id.img_document_search_share_link_icon);
        playFilterLayout = rootView.findViewById(R.id.layout_filter_play);
        testFilterLayout = rootView.findViewById(R.id.layout_filter_test);
        completedFilterLayout = rootView.findViewById(R.id.layout_filter_completed);
        favFilterLayout = rootView.findViewById(R.id.layout_filter_fav);
        newFilterLayout = rootView.findViewById(R.id.layout_filter_new);
        rankingFilterLayout = rootView.findViewById(R.id.layout_filter_ranking);
        downloadFilterLayout = rootView.findViewById(R.id.layout_filter_download);

        shareFilterLayout = rootView.findViewById(R.id.layout_filter_share_link);
        favIcon = (ImageView) rootView.findViewById(R.id.img_document_search_fav_icon);
        rankingIcon = (ImageView) rootView.findViewById(R.id.img_document_search_ranking_icon);
        downloadIcon = (ImageView) rootView.findViewById(R.id.img_document_search_download_icon);

        ImageLoader2.loadImage(rankingIcon, "DOCUMENTATION_TOOLBAR_FILTER_RATE");
        ImageLoader2.loadImage(downloadIcon, "DOCUMENTATION_TOOLBAR_FILTER_DOWNLOAD_SEARCH_BAR");
        ImageLoader2.loadImage(searchIcon, "DOCUMENTATION_TOOLBAR_FILTER_SEARCH");
        ImageLoader2.loadImage(completedIcon, "DOCUMENTATION_TOOLBAR_FILTER_NOT_SEEN");
        ImageLoader2.loadImage(playIcon, "DOCUMENTATION_TOOLBAR_FILTER_PLAY");
        ImageLoader2.loadImage(testIcon, "DOCUMENTATION_TOOLBAR_FILTER_TEST");
        ImageLoader2.loadImage(shareIcon, "DOCUMENTATION_TOOLBAR_FILTER_SHARE_LINK");

        // Change animations are turned off so that the payload redraws posted by refreshItem and
        // ItemInsertTask update rows in place instead of cross-fading them.
        if (rootView.findViewById(R.id.recycler_folders) != null) {
            recyclerView = (AdvancedDocumentListRecyclerView) rootView.findViewById(R.id.recycler_folders);
            recyclerView.setItemViewCacheSize(10);
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ListScrollOnLayoutListener(this));
            recyclerView.setCallback(this);
            RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator).mSupportsChangeAnimations = false;
            }
        }

        colorView = rootView.findViewById(R.id.recycler_color);

        if (rootView.findViewById(R.id.recycler_background) != null) {
            backgroundImage = (ImageView) rootView.findViewById(R.id.recycler_background);
        }

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh_folders);

        // The bottom margin is cleared in three cases: the layout is not newLayout; it is
        // newLayout with fewer than two tabs in MenuActivity.tabLayout; or the hide_margin
        // argument is true. Only newLayout with two or more tabs and no hide_margin keeps the
        // margin.
        if (!QuizSettings.getInstance().layoutType.equals("newLayout")) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
            p.bottomMargin = 0;
            swipeRefresh.setLayoutParams(p);
        }

        if (QuizSettings.getInstance().layoutType.equals("newLayout") && MenuActivity.tabLayout.getTabCount() < 2) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
            p.bottomMargin = 0;
            swipeRefresh.setLayoutParams(p);
        }

        try {
            // Any exception from reading hide_margin is printed, and the margin is left as it is.
            if (x.getBoolean("hide_margin")) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
                p.bottomMargin = 0;
                swipeRefresh.setLayoutParams(p);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        searchInput = (EditText) rootView.findViewById(R.id.et_document_search);
        searchInput.setTypeface(TypefaceProvider.getInstance().regular);

        if (recyclerView != null) {
            recyclerView.setMotionEventSplittingEnabled(false);
            recyclerView.setHasFixedSize(true);
        }

        swipeRefresh.setOnRefreshListener(new ListRefreshListener(this));

        recyclerView.i(new CatalogSearchLoadMoreListener(this));

        // The refresh spinner takes the user colour only when settings exist and the colour is
        // non-zero.
        if (userSettings != null && userSettings.getColorInt() != 0) {
            swipeRefresh.setColorSchemeColors(userSettings.getColorInt());
        }

        // Pull-to-refresh starts disabled. toggleSearchBar re-enables it when it expands the
        // search bar.
        setRefreshEnabled(false);

        filterLayouts = new ArrayList<>();

        // The order here must match filterIcons and the index map above isFilterAvailable: 0 play,
        // 1 test, 2 completed, 3 favourite, 4 new, 5 share, 6 download, 7 ranking.
        filterLayouts.add(playFilterLayout);
        filterLayouts.add(testFilterLayout);
        filterLayouts.add(completedFilterLayout);
        filterLayouts.add(favFilterLayout);
        filterLayouts.add(newFilterLayout);
        filterLayouts.add(shareFilterLayout);
        filterLayouts.add(downloadFilterLayout);
        filterLayouts.add(rankingFilterLayout);

        filterStates = new ArrayList<>();

        // All eight filters start off. The loop count fixes filterStates.size() at 8, and the
        // binding loop below relies on that.
        for (int i = 0; i < 8; i++)
            filterStates.add(false);

        filterIcons = new ArrayList<>();

        filterIcons.add(playIcon);
        filterIcons.add(testIcon);
        filterIcons.add(completedIcon);

        filterIcons.add(favIcon);
        filterIcons.add(newIcon);
        filterIcons.add(shareIcon);
        filterIcons.add(downloadIcon);
        filterIcons.add(rankingIcon);

        // When no folder was set before the view was created, it comes from ARGS_FOLDER, and its
        // tile list is replaced with the single ARGS_VISUAL_MODE tile, which becomes tile 0.
        if (folder == null) {
            folder = (Folder) x.getParcelable("ARGS_FOLDER");
            folder.setTiles(new ArrayList<TileSettings>());
            folder.getTiles().add((TileSettings) x.getParcelable("ARGS_VISUAL_MODE"));
        }

        layoutSwitchEnabled = QuizSettings.getInstance().isLayoutSwitchEnabled();
        isRootFolder = x.getBoolean("ARGS_IS_ROOT_FOLDER");

        // Example: with the layout switch on, a non-root folder uses listModeDefault (false while
        // it is null). A root folder with no subfolders uses folder.isEnabled(), or false when
        // that is null. With the switch off, folder.isEnabled() (or false) always decides.
        if (layoutSwitchEnabled) {
            if (!isRootFolder || folder.totalFolderChildren != 0) {
                listMode = listModeDefault == null ? false : listModeDefault;
            } else {
                if (folder.isEnabled() != null) {
                    listMode = folder.isEnabled();
                } else {
                    listMode = false;
                }
            }
        } else {
            if (folder.isEnabled() != null) {
                listMode = folder.isEnabled();
            } else {
                listMode = false;
            }
        }

        hasOfflineAccess = appConfig.hasOfflineAccess();
        showPlayFilters = appConfig.showPlayFilters();

        // Zero counts as unset, so a parentColor assigned before onCreateView wins over the
        // ARGS_TILE_PARENT_COLOR argument.
        if (parentColor == 0) {
            parentColor = x.getInt("ARGS_TILE_PARENT_COLOR");
        }

        worldTabId = x.getInt("WORLD_TAB_ID");

        A().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        searchInput.setHint(Strings.getString(R.string.TR_BUSCAR_DOCUMENTO));

        searchInput.setOnEditorActionListener(new SearchEditorActionListener2(this));

        // The tags route clicks in onClick. "SEARCH" submits or clears the query,
        // "TAG_SEARCH_BUTTON" opens or closes the search row, and each filter icon gets its
        // Integer index.
        searchIcon2.setTag("SEARCH");
        searchIcon2.setOnClickListener(this);

        searchersContainer2.setTag("SEARCH");
        searchersContainer2.setOnClickListener(this);

        searchersContainer1.setTag("TAG_SEARCH_BUTTON");
        searchersContainer1.setOnClickListener(this);

        searchIcon.setTag("TAG_SEARCH_BUTTON");
        searchIcon.setOnClickListener(this);

        // Only available filters are made visible and given a click listener. Unavailable ones
        // keep whatever visibility the layout gave them and stay unclickable.
        for (int i = 0; i < filterStates.size(); i++) {
            ImageView imageView = filterIcons.get(i);
            View view = filterLayouts.get(i);

            if (isFilterAvailable(i)) {
                view.setVisibility(View.VISIBLE);
                imageView.setTag(i);
                imageView.setOnClickListener(this);
            }
        }

        loadDocuments(false, null, null);

        searchActive = false;

        // These posts run after the first layout pass, so both heights stay 0 until then.
        searchersContainer.post(new Runnable() {
            @Override
            public void run() {
                searchBarHeight = searchersContainer.getMeasuredHeight();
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

    @Override
    public final void toggleSearchBar(final boolean visible) {

        final View searchBarButton = rootView.findViewById(R.id.container_button_search);

        if (headerHeight == 0) {
            headerHeight = headerContainer.getMeasuredHeight();
        }

        if (searchBarHeight == 0) {
            searchBarHeight = ColorParser.dpToPx(C(), 50);
        }

        if (!visible) {

            if (C() instanceof MenuActivity && MenuActivity.headerShown) {
                DocumentHost h = hostListener;
                if (h != null) {
                    h.onStateChanged(false, null, 0);
                }
            } else if (searchersContainer.getVisibility() == View.VISIBLE) {
                ViewAnimations.expand(false, searchersContainer, searchersContainer.getMeasuredHeight(), 0, 1.0F, 0.0F, 200, searchBarButton, rootView, false);
                setRefreshEnabled(false);
            } else if (headerContainer.getVisibility() == View.VISIBLE) {
                ViewAnimations.collapse(false, headerContainer, headerHeight, 0, 1.0F, 0.0F, 200);
            }
        } else if (!recyclerView.canScrollVertically(-1)) {

            if (C() instanceof MenuActivity && !MenuActivity.headerShown && !DrawableFactory.isStrictlyVisible(headerContainer, rootView) && headerContainer.getVisibility() == View.GONE && !isRootFolder) {
                DocumentHost h = hostListener;
                if (h != null) {
                    h.onStateChanged(true, headerContainer, headerHeight);
                    ViewAnimations.collapse(true, headerContainer, 0, headerHeight, 0.0F, 1.0F, 200);
                }
            } else if (C() instanceof MenuActivity && !MenuActivity.headerShown) {
                DocumentHost h = hostListener;
                if (h != null) {
                    h.onStateChanged(true, null, 0);
                }
            } else if (!DrawableFactory.isStrictlyVisible(headerContainer, rootView) && headerContainer.getVisibility() == View.GONE && !isRootFolder) {
                ViewAnimations.collapse(true, headerContainer, 0, headerHeight, 0.0F, 1.0F, 200);
            } else if (!DrawableFactory.isStrictlyVisible(searchersContainer, rootView) && searchersContainer.getVisibility() == View.GONE) {
                // When search is open and androidx.activity.a0_2.c(searchInput) is positive, the
                // bar expands to twice searchBarHeight so the second search row fits (150 px
                // becomes 300 px). Otherwise any open search is first closed through the
                // container's click handler, and the bar expands to a single height.
                if (!searchOpen || searchInput == null || androidx.activity.a0_2.c(searchInput) <= 0) {
                    if (searchOpen) searchersContainer1.callOnClick();

                    ViewAnimations.expand(
                            true,
                            searchersContainer,
                            0,
                            searchBarHeight,
                            0.0F,
                            1.0F,
                            200,
                            searchBarButton, rootView, true);
                } else {
                    ViewAnimations.expand(
                            true,
                            searchersContainer,
                            0,
                            searchBarHeight * 2,
                            0.0F,
                            1.0F,
                            200,
                            searchBarButton, rootView, true);
                }
                // Pull-to-refresh is re-enabled only when the search bar expands.
                setRefreshEnabled(true);
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_doc;
    }

    @Override
    public final void onItemLongClick(Long id, int position) {
    }

    @Override
    public final void onSearchCleared() {
    }

    /**
     * Teardown. It unregisters the ten receivers added in onCreateView, detaches this fragment
     * from documentRepository and dismisses any progress dialog.
     */
    @Override
    public final void S() {
        V = true;
        if (C() != null) {
            LocalBroadcastManager.getInstance(C()).unregisterReceiver(favouriteReceiver);
            LocalBroadcastManager.getInstance(C()).unregisterReceiver(likeReceiver);
            LocalBroadcastManager.getInstance(C()).unregisterReceiver(commentReceiver);
            LocalBroadcastManager.getInstance(C()).unregisterReceiver(progressReceiver);
            LocalBroadcastManager.getInstance(C()).unregisterReceiver(newDocumentReceiver);
            LocalBroadcastManager.getInstance(C()).unregisterReceiver(documentReceiver);
            LocalBroadcastManager.getInstance(C()).unregisterReceiver(testBarsReceiver);
            LocalBroadcastManager.getInstance(C()).unregisterReceiver(docGameReceiver);
            LocalBroadcastManager.getInstance(C()).unregisterReceiver(videoPauseReceiver);
            LocalBroadcastManager.getInstance(C()).unregisterReceiver(pathReceiver);
        }

        documentRepository.removeListener(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onSuccess(ServiceResult result, String serviceType) {

        try {
            super.onSuccess(result, serviceType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        handler5.post(new androidx.camera.view.l_2(this, result, serviceType, 4));
    }

    /**
     * Closes the view-logging session opened in onItemSnapped: it calls finishReading, cancels the
     * CountdownHelper timer and clears the flag. When no session is open it does nothing, so
     * repeated calls have no effect.
     */
    public final void flushPendingView(Content document) {
        if (viewLogged) {
            documentRepository.finishReading(C(), document);
            CountdownHelper.cancelTimer();
            viewLogged = false;
        }
    }

    @Override
    public final void V() {
        V = true;
        resumed = true;

        if (listMode && C() != null && currentDocument != null) {
            flushPendingView(currentDocument);
        }

        if (currentHolder != null && currentHolder instanceof DocumentViewHolder3) {
            ((DocumentViewHolder3) currentHolder).videoPlayerController.pausePlayback();
        }
    }

    @Override
    public final void X() {
        V = true;
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        appBar.animate();

        Logger2.info("DocFragment onResume");

        if (refreshEnabled && (C() == null || ColorParser.isNetworkConnected(C()))) {
            refreshEnabled = true;
            swipeRefresh.setEnabled(true);
        } else {
            refreshEnabled = false;
            swipeRefresh.setEnabled(false);
        }

        if (currentPosition != null) {
            suppressAutoPlay = true;
            onItemSnapped(currentPosition, -1);
        }

        documentRepository.addListener(this);
    }

    /**
     * Rebuilds the list from folder. Subfolders get the folder adapter; documents outside list
     * mode get view type 1 with the swipe bar; documents in list mode get view type 7. An empty
     * folder under newLayout gets a list headed by a FRONTLINERS_HEADER item. The documentList
     * parameter is overwritten in every branch that uses it.
     */
    public final void loadDocuments(boolean backPressed, ArrayList<Folder> folderList, ArrayList<Content> documentList) {

        // Example: 20 documents plus 0 children loaded against totals of 35 gives allLoaded false,
        // so setItems receives true.
        int documentCount = folder.getDocuments().size() + folder.getChildren().size();

        boolean allLoaded = documentCount >= folder.totalDocumentChildren + folder.totalFolderChildren;

        if (QuizSettings.getInstance().layoutType.equals("newLayout")) {
            // Only the folder adapter for the current layout type is created, which is the one the
            // subfolder branch installs.
            frontlinersAdapter = new FrontlinersAdapter(C(), this);
        } else {
            linearAdapter = new DocumentLinearAdapter(C(), this, folder);
        }

        int viewType = listMode ? 7 : 1;
        // View type 7 in list mode and 1 otherwise. The tile key comes from tile 0.
        adapter = new SmartListAdapter(C(), this, viewType, 0, recyclerView, null, false, worldTabId, ((TileSettings) folder.getTiles().get(0)).getTileKey());
        adapter.setHeaderVisible(false);

        TileSettings visualSettings = null;

        if (folder.getTiles() != null && folder.getTiles().size() > 0) {
            visualSettings = (TileSettings) folder.getTiles().get(0);
        }

        if (colorView != null)
            colorView.setBackgroundColor(Color.TRANSPARENT);

        // If tile 0 is visible and has a label, the background image loads from the local file
        // when cached, otherwise through load. An active tile also gets a folder-colour overlay
        // whose alpha comes from the tile weight. Without such a tile, the colour view is white
        // under newLayout and the folder colour otherwise.
        if (visualSettings != null && visualSettings.isVisible() && visualSettings.getLabel() != null) {

            if (DocumentationManager.isFileInCache(visualSettings.getLabel()) && backgroundImage != null) {
                ImageLoader.getInstance().loadFile(backgroundImage, visualSettings.getLabel());
            } else if (backgroundImage != null) {
                ImageLoader.getInstance().load(backgroundImage, visualSettings.getLabel());
            }
            if (visualSettings.isActive()) {
                if (colorView != null)
                    colorView.setBackgroundColor(DrawableFactory.withAlphaFraction(folder.getColorValue(), visualSettings.getWeight()));
            }
        } else {
            if (colorView != null) {
                if (QuizSettings.getInstance().layoutType.equals("newLayout")) {
                    colorView.setBackgroundColor(Color.WHITE);
                } else {
                    colorView.setBackgroundColor(folder.getColorValue());
                }
            }
        }

        if (folder.totalFolderChildren > 0) {
            if (QuizSettings.getInstance().layoutType.equals("newLayout")) {
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(C(), RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
            } else {
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(C(), 2, RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
            }

            if (QuizSettings.getInstance().layoutType.equals("newLayout")) {
                recyclerView.setAdapter(frontlinersAdapter);
            } else {
                recyclerView.setAdapter(linearAdapter);
            }

            recyclerView.setBackgroundColor(Color.TRANSPARENT);

            // Under newLayout, the first item is a Folder built from the current folder, followed
            // by its children, and the adapter then sorts them.
            if (QuizSettings.getInstance().layoutType.equals("newLayout")) {
                ArrayList follows = new ArrayList<>();

                Folder mother = new Folder(folder);

                follows.add(mother);

                follows.addAll(folder.getChildren());

                frontlinersAdapter.replaceItems(follows);
                frontlinersAdapter.sortItems();
            } else {
                linearAdapter.replaceItems(folder.getChildren());
                linearAdapter.parentColor = parentColor;
                linearAdapter.data = folder;
                linearAdapter.refreshItems();
            }
            recyclerView.j0(0);
        } else if (folder.getDocuments().size() != 0 && !listMode) {
            recyclerView.setLayoutManager(new LinearLayoutManager(C(), RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(adapter);

            setupFilterBar();

            androidx.activity.result.d_2.m((TileSettings) folder.getTiles().get(0), recyclerView);

            if (colorView != null)
                colorView.setBackgroundColor(Color.WHITE);

            for (Content doc : folder.getDocuments()) {
                doc.setFolder(folder);
            }

            documentList = folder.getDocuments();

            // Ranking order applies only when ranking is enabled and filter 7 is on. It sorts the
            // list returned by folder.getDocuments() in place.
            if (appConfig.isRankingEnabled() && filterStates.get(7)) {
                Collections.sort(documentList, new QuizScoreComparator());
            }

            documents = documentList;

            adapter.setItems(documentList, !allLoaded);
            adapter.refresh();
            recyclerView.j0(0);
        } else if (folder.getDocuments().size() != 0 && listMode) {
            recyclerView.setLayoutManager(new LinearLayoutManager(C(), RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(adapter);

            androidx.activity.result.d_2.m((TileSettings) folder.getTiles().get(0), recyclerView);

            if (colorView != null)
                colorView.setBackgroundColor(Color.WHITE);

            for (Content doc : folder.getDocuments()) {
                doc.setFolder(folder);
            }

            documentList = folder.getDocuments();

            if (appConfig.isRankingEnabled() && filterStates.get(7)) {
                Collections.sort(documentList, new QuizScoreComparator());
            }

            adapter.setItems(documentList, !allLoaded);
            documents = documentList;
            adapter.refresh();
            listReady = true;

            recyclerView.j0(0);
        } else {
            if (QuizSettings.getInstance().layoutType.equals("newLayout")) {
                recyclerView.setLayoutManager(new LinearLayoutManager(C(), RecyclerView.VERTICAL, false));
                recyclerView.setAdapter(adapter);

                androidx.activity.result.d_2.m((TileSettings) folder.getTiles().get(0), recyclerView);

                if (colorView != null)
                    colorView.setBackgroundColor(Color.WHITE);

                for (Content doc : folder.getDocuments()) {
                    doc.setFolder(folder);
                }

                // A folder_skeleton argument, when present and readable, supplies the document
                // list; read errors are printed and the folder's own documents are used instead.
                Folder folderSkeleton = null;
                try {
                    folderSkeleton = (Folder) x.getParcelable("folder_skeleton");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (folderSkeleton != null) {
                    documentList = folderSkeleton.getDocuments();
                } else {
                    documentList = folder.getDocuments();
                }
                for (Content doc : documentList) {
                    doc.setFolder(folder);
                }

                if (appConfig.isRankingEnabled() && filterStates.get(7)) {
                    Collections.sort(documentList, new QuizScoreComparator());
                }
                // The header item is inserted at index 0 only if the list does not already start
                // with one, so re-running this branch over the same list adds no duplicate.
                if (documentList.size() == 0 || !documentList.get(0).getContentType().equals(ContentType.FRONTLINERS_HEADER)) {
                    documentList.add(0, new Content(folder, worldTabId, "FRONTLINERS_HEADER"));
                }

                adapter.setItems(documentList, !allLoaded);
                adapter.refresh();
                listReady = true;
                recyclerView.j0(0);
            }
        }
        // Every branch ends here. The header is refreshed after the adapter change because its
        // toggle button and title depend on the adapter.
        recyclerView.bringToFront();
        setupHeader(rootView);
        updateHeaderVisibility();
    }

    /**
     * A root folder never shows the header. Otherwise the header shows only while the list is at
     * its top, or whenever nothing is laid out yet.
     */
    public final void updateHeaderVisibility() {
        if (headerContainer != null && recyclerView != null && recyclerView.getLayoutManager() != null && recyclerView.getChildAt(0) != null) {

            boolean touchingTop = !recyclerView.canScrollVertically(-1);

            headerContainer.setVisibility(isRootFolder ? View.GONE : touchingTop ? View.VISIBLE : View.GONE);
        } else {
            if (headerContainer != null) {
                headerContainer.setVisibility(isRootFolder ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Only the first entry with a matching id is patched, and a null page count becomes 0. The
     * redraw is posted to the main looper, so it runs on the UI thread whichever thread calls this
     * method.
     */
    public final void updateDocument(Content document) {

        int documentPageCount = (document.getPageCount() == null ? 0 : document.getPageCount());

        if (documents != null) {
            for (int i = 0; i < documents.size(); i++) {
                Content doc = documents.get(i);
                if (doc.getUserId().equals(document.getUserId())) {
                    doc.setPageCount(documentPageCount);
                    doc.setLocked(document.getIsHidden());
                    doc.setPublished(document.isFinished());
                    doc.setEnabled(false);

                    try {
                        if (adapter != null) {
                            new Handler(Looper.getMainLooper()).post(new ItemInsertTask(this, i, "PAYLOAD_PROGRESS"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return;
                }
            }
        }
    }

    /**
     * A null C() counts as connected. For example, a request to enable while C() reports no
     * network leaves refresh disabled.
     */
    public final void setRefreshEnabled(boolean enabled) {

        if (enabled && (C() == null || ColorParser.isNetworkConnected(C()))) {
            refreshEnabled = true;
            swipeRefresh.setEnabled(true);
        } else {
            refreshEnabled = false;
            swipeRefresh.setEnabled(false);
        }
    }

    @Override
    public final void onListModeChanged(Boolean toList) {
    }

    @Override
    public final int getListHeight() {
        return recyclerView.getHeight();
    }

    @Override
    public final void onFolderSelected(Folder selectedFolder, int position) {
        FolderPresenter host = folderHost;
        if (host != null) {
            host.onFolderSelected(selectedFolder, position);
        }
    }

    @Override
    public final void showLoading() {

        Context context = C();
        loadingDialog = new SpinnerDialog(context);
        loadingDialog.show();
    }

    @Override
    public final void refreshFromServer(boolean filterChanged, boolean dontRefillAdapter) {
        // These filter positions match applyFilters, except the completed slot, which carries the
        // toggle's second flag.
        boolean photos = filterStates.get(1);
        boolean videos = filterStates.get(0);
        boolean open = filterStates.get(3);
        boolean ranking = filterStates.get(4);
        boolean share = filterStates.get(5);
        boolean game = filterStates.get(7);

        ApiRequest request = new ApiRequest(
                photos,
                videos,
                open,
                dontRefillAdapter,
                ranking,
                share,
                game,
                folder.getParentId(),
                searchInput.getText().toString(),
                filterChanged);

        // Uses the same parser kind as applyFilters, and the result comes back through onSuccess.
        executeRequest(request, new ResponseParser2(4), this);
    }

    @Override
    public final void openDocumentFile() {
        WikiQuizApplication.serviceLocator.sendInProgress(C(), currentDocument);
    }

    @Override
    public final void registerCountdownReceiver() {

        if (C() != null) {
            LocalBroadcastManager.getInstance(C()).registerReceiver(countdownReceiver, androidx.activity.l_2.m("countdown_broadcast"));
        }
    }

    @Override
    public final void unregisterProgressReceiver() {
        if (C() != null) {
            try {
                LocalBroadcastManager.getInstance(C()).unregisterReceiver(countdownReceiver);
            } catch (IllegalArgumentException e) {
                Logger2.info("IllegalArgumentException catched: broadcastDownloadProgress receiver is not registered");
            }
        }
    }

    @Override
    public final void onItemSnapped(int i, int viewfound) {

        if (adapter.getItemCount() == 0 || i >= adapter.getItemCount()) {
            return;
        }

        // Passing false restarts the 2.5 s header auto-hide timer without revealing the header.
        scheduleHeaderHide(false);

        if (currentHolder != null && currentHolder instanceof DocumentViewHolder3) {
            ((DocumentViewHolder3) currentHolder).videoPlayerController.stop();
        }

        if (C() instanceof Activity && ((Activity) C()).isFinishing()) {
            return;
        }

        recyclerView.setSnapTime(false);

        recyclerView.setLastSnap(i);

        View found = viewfound == -1 ? snappedView : recyclerView.getChildAt(viewfound);

        // the last item may not be attached yet, fall back to the first child
        final View view = i == recyclerView.getAdapter().getItemCount() - 1 && found == null && viewfound == 1
                ? recyclerView.getChildAt(0) : found;

        if (adapter.viewType == 7) {
            // Re-processing a snap on the same view is skipped, so repeated snap callbacks do not
            // restart playback or logging.
            if (resumed || (snappedView == null || !snappedView.equals(view))) {
                if (currentDocument != null) {
                    flushPendingView(currentDocument);
                }
                RecyclerView recyclerView1 = recyclerView;
                View itemView = view;
                int position = RecyclerView.M(itemView);
                // A position of -1 skips all playback, logging and state updates.
                if (position != -1) {
                    SmartListAdapter listAdapter = (SmartListAdapter) recyclerView1.getAdapter();
                    final Content item = listAdapter.getItem(position);

                    // Items with id -1 get no player setup. The holder must be a
                    // DocumentViewHolder3 to be given a player callback.
                    if (item.getUserId() != -1 && recyclerView1.E(itemView) instanceof DocumentViewHolder3) {

                        try {
                            DocumentViewHolder3 holder3 = ((DocumentViewHolder3) recyclerView1.E(itemView));
                            holder3.videoPlayerController.callback = this;

                            QuizSettings settings = QuizSettings.getInstance();
                            PlayerController videoPlayerController = holder3.videoPlayerController;
                            // Autoplay needs all of these: not suppressed by X(), the setting
                            // enabled, and either Wi-Fi or a downloaded item.
                            if (settings != null && !suppressAutoPlay && QuizSettings.getInstance().isAutoPlayEnabled() && (ColorParser.isOnWifi(C()) || item.isDownloaded())) {
                                videoPlayerController.setAutoPlay(true);
                            } else {
                                videoPlayerController.setAutoPlay(false);
                            }

                            videoPlayerController.setDocument(item);
                            suppressAutoPlay = false;

                            if (QuizSettings.getInstance() != null && item.getContentType().equals(ContentType.GALLERY)) {
                                holder3.onSizeChanged(0, 0);
                            }

                            // Playback source, in order: local files, then the network URL when
                            // online. Offline audio or video without local files stops and shows
                            // the unavailable dialog; any other content type just stops the
                            // player.
                            if (item.isAudioOrVideo() && item.hasLocalFiles()) {
                                videoPlayerController.play("file:///" + item.getLocalPath());
                            } else if (C() != null && item.isAudioOrVideo() && ColorParser.isNetworkConnected(C())) {
                                videoPlayerController.play(item.getPlaybackUrl());
                            } else if (item.isAudioOrVideo()) {
                                videoPlayerController.stop();
                                DialogUtils.showMessageDialog(C(), Strings.getString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                            } else {
                                videoPlayerController.stop();
                            }

                            try {
                                if (adapter != null) {
                                    new Handler(Looper.getMainLooper()).post(new ItemInsertTask(this, i, "PAYLOAD_ALPHA"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (item.getUserId() != -1) {
                        final RecyclerView.ViewHolder viewHolder = recyclerView1.E(itemView);

                        // Posted, so within this call currentDocument still holds the previous
                        // item. That is why flushPendingView above closes the previous item's
                        // view.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                currentDocument = item;
                                currentPosition = i;
                                snappedView = view;
                                currentHolder = viewHolder;
                            }
                        });

                        // The new mark is cleared both through the repository and on the local
                        // item.
                        if (item.isNew()) {
                            documentRepository.removeNewMark(C(), item);
                            item.setEnabled(false);
                        }

                        // View logging covers only gallery, image, video and audio items; images
                        // are also marked in progress.
                        if (QuizSettings.getInstance() != null && (item.getContentType().equals(ContentType.GALLERY)
                                || item.getContentType().equals(ContentType.IMAGE)
                                || item.getContentType().equals(ContentType.VIDEO)
                                || item.getContentType().equals(ContentType.AUDIO))) {

                            if (item.getContentType().equals(ContentType.IMAGE)) {
                                WikiQuizApplication.serviceLocator.markInProgress(C(), item);
                            }

                            // A logging session starts only if none is open and the item is online
                            // or locally available. An unfinished, time-completable item also gets
                            // a DocumentOpenTask one second later.
                            if (!viewLogged && C() != null && (ColorParser.isNetworkConnected(C()) || item.isLocallyAvailable())) {
                                item.setLocked(true);
                                documentRepository.startViewing(C(), item);
                                viewLogged = true;

                                if (!item.isFinished() && item.isTimeCompletable()) {
                                    new Handler().postDelayed(new DocumentOpenTask(this, item), 1000L);
                                }
                            }
                            // Requests fresh data for the snapped item through onDocumentUpdate.
                            onDocumentUpdate(item);
                        }
                    }
                }
                // Cleared so that later snaps on the same view are skipped again.
                resumed = false;
            }
        }
    }

    @Override
    public final void scheduleHeaderHide(boolean toGray) {
        if (toGray && !DrawableFactory.isStrictlyVisible(headerContainer, rootView) && headerContainer.getVisibility() == View.GONE && !isRootFolder) {
            ViewAnimations.collapse(true, headerContainer, 0, headerHeight, 0.0F, 1.0F, 400);
        }
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
        }
        autoHideTimer = new CountDownTimer(2500, 2500) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                int aux = recyclerView.getScrollState();
                LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());

                boolean firstViewHidden = linearLayoutManager.G(0) != null && !DrawableFactory.isStrictlyVisible(linearLayoutManager.G(0), rootView);

                // The header collapses only if every condition holds: scrolling is idle, b1() is
                // positive or the G(0) view is not strictly visible, the header is fully visible,
                // and the list can still scroll up.
                if (aux == 0 && (linearLayoutManager.b1() > 0 || firstViewHidden) && DrawableFactory.isFullyVisible(headerContainer, rootView) && headerContainer.getVisibility() == View.VISIBLE && recyclerView.canScrollVertically(-1)) {
                    ViewAnimations.collapse(false, headerContainer, headerHeight, 0, 1.0F, 0.0F, 400);
                }
            }
        }.start();
    }

    @Override
    public final void onDocumentAction(Content document) {
        executeRequest(new ApiRequest(document.getDocumentKey(), 12),
                new ResponseParser2(12), this);
    }

    /**
     * Blocked documents do nothing, and an exception while reading the flag counts as not blocked.
     * Empty games, pending tests and empty polls skip the detail screen: they are marked in
     * progress and viewed, then the individual game opens. Other documents open through
     * DocumentOpener after this fragment is registered as a listener.
     */
    public final void openDocument(Content document, int length, Integer totalTime, String tapSource) {
        boolean blocked = false;
        try {
            blocked = document.blocked;
        } catch (Exception e) {
        }
        if (!blocked) {
            if (!document.isEmptyGame() && !document.isTestPending() && !document.isEmptyPoll()) {
                documentRepository.addListener(this);

                DocumentOpener.openDocumentWithConnectionCheck(false, C(), document, -1, 0, totalTime, false, tapSource, false, false, false);
            } else {
                documentRepository.sendInProgress(C(), document);
                documentRepository.startViewing(C(), document);
                IntentNavigator.openIndividualGame(C(), document, null, false, false, false, false, false);
            }
        }
    }

    @Override
    public final void onDocumentOpened(long documentId) {
        if (hostListener != null) {
            hostListener.onIdChanged(documentId);
        }
    }

    @Override
    public final void onEraseCancelled() {
    }

    @Override
    public final void onClick(View v) {

        String tag = v.getTag().toString();

        int position;
        boolean enabled;

        switch (tag) {
            case "TAG_SEARCH_BUTTON":

                RecyclerView.ViewHolder holderAux = currentHolder;
                if (holderAux != null && holderAux instanceof DocumentViewHolder3) {
                    ((DocumentViewHolder3) currentHolder).videoPlayerController.pausePlayback();
                }

                // Opening: the container grows to the flexbox height plus one search bar, for
                // example 120 + 150 = 270 px, and the second row appears. Closing: it shrinks to
                // the flexbox height, the query is cleared, searchActive resets and the filters
                // are re-applied.
                if (!searchOpen) {

                    searchOpen = true;

                    androidx.camera.core.r_2.j((WikiQuizApplication) AppHolder.application, R.drawable.bg_corner_dark_gray, searchersContainer1);

                    searchersContainer2.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchersContainer.getLayoutParams();
                    layoutParams.height = filterFlexbox.getMeasuredHeight() + searchBarHeight;
                    searchersContainer.setLayoutParams(layoutParams);
                } else {

                    searchOpen = false;
                    androidx.camera.core.r_2.j((WikiQuizApplication) AppHolder.application, R.drawable.bg_corner_gray, searchersContainer1);

                    searchersContainer2.setVisibility(View.GONE);

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchersContainer.getLayoutParams();
                    layoutParams.height = filterFlexbox.getMeasuredHeight();
                    searchersContainer.setLayoutParams(layoutParams);
                    searchInput.setText("");
                    androidx.activity.n_2.j((WikiQuizApplication) AppHolder.application, R.drawable.ico_filter_search, searchIcon2);
                    searchIcon2.setColorFilter(null);
                    searchActive = false;

                    applyFilters(false, null, null);
                }
                break;

            case "SEARCH":
                // Submitting marks the search active only when search is open and the input has
                // text. A second press clears the query. The filters are re-applied in both cases.
                if (!searchActive) {
                    if (searchOpen && searchInput != null && searchInput.getText().length() > 0) {
                        androidx.activity.n_2.j((WikiQuizApplication) AppHolder.application, 2131231048, searchIcon2);
                        searchIcon2.setColorFilter(new PorterDuffColorFilter(C().getResources().getColor(R.color.colorGray),
                                PorterDuff.Mode.SRC_IN));
                        searchActive = true;
                    }
                } else {
                    searchInput.setText("");
                    androidx.activity.n_2.j((WikiQuizApplication) AppHolder.application, R.drawable.ico_filter_search, searchIcon2);
                    searchIcon2.setColorFilter(null);
                    searchActive = false;

                }
                applyFilters(false, null, null);
                break;
            default:

                // The toggle applies only while an adapter exists. The icon background follows the
                // new state only for available filters.
                position = (Integer) v.getTag();

                enabled = filterStates.get(position);

                if (adapter != null) {
                    if (!enabled) {
                        filterStates.set(position, true);
                    } else {
                        filterStates.set(position, false);
                    }

                    enabled = filterStates.get(position);

                    ImageView imageView = filterIcons.get(position);

                    if (isFilterAvailable(position) && enabled) {
                        androidx.camera.core.r_2.j((WikiQuizApplication) AppHolder.application, R.drawable.bg_corner_dark_gray, imageView);
                    } else if (isFilterAvailable(position)) {
                        androidx.camera.core.r_2.j((WikiQuizApplication) AppHolder.application, R.drawable.bg_corner_gray, imageView);
                    }

                    applyFilters(false, null, null);
                }

                break;
        }
    }

    @Override
    public final void markDocumentRead() {
        if (currentDocument != null && !currentDocument.isFinished() && C() != null && ColorParser.isNetworkConnected(C())) {
            documentRepository.restartViewing(C(), currentDocument.getUserId());
        }
    }

    public final void toggleListMode() {
        // When listModeDefault is still null, the switch is made from the current mode.
        listModeDefault = listModeDefault == null ? !listMode : !listModeDefault;
        listMode = listModeDefault;
        // Leaving list mode closes any pending view, because snaps no longer do so.
        if (!listMode) {
            if (currentDocument != null) {
                flushPendingView(currentDocument);
            }
        }
        applyFilters(false, null, null);
        // folderHost is dereferenced without a check, so it must be set before the mode is
        // toggled.
        folderHost.onListModeChanged(listModeDefault);
    }

    /**
     * Hides the keyboard and marks the search active when there is text. It then queries the
     * server if the search has text or any filter is on, and otherwise rebuilds locally. Filter 6
     * counts toward the server path, although no request argument is taken from it.
     */
    public final void applyFilters(boolean ignoreDates, ArrayList<Folder> folderList, ArrayList<Content> documentList) {
        if (C() != null) {
            KeyboardUtils.hideKeyboard(A(), searchInput);
        }

        if (searchOpen && searchInput != null && searchInput.getText() != null && androidx.activity.a0_2.c(searchInput) > 0) {
            androidx.activity.n_2.j((WikiQuizApplication) AppHolder.application, 2131231048, searchIcon2);
            searchIcon2.setColorFilter(new PorterDuffColorFilter(C().getResources().getColor(R.color.colorGray),
                    PorterDuff.Mode.SRC_IN));
            searchActive = true;
        }

        if (filterStates == null) return;

        if (((searchOpen && searchInput != null &&
                searchInput.getText() != null &&
                androidx.activity.a0_2.c(searchInput) > 0) ||
                (filterStates.get(2) ||
                        filterStates.get(3) ||
                        filterStates.get(4) ||
                        filterStates.get(7) ||
                        filterStates.get(0) ||
                        filterStates.get(1) ||
                        filterStates.get(6) ||
                        filterStates.get(5)))) {
            // Argument order: test (1), play (0), favourite (3), completed (2), new (4), share
            // (5), ranking (7), then the parent id, the query and false.
            ApiRequest request = new ApiRequest(
                    filterStates.get(1),
                    filterStates.get(0),
                    filterStates.get(3),
                    filterStates.get(2),
                    filterStates.get(4),
                    filterStates.get(5),
                    filterStates.get(7),
                    folder.getParentId(),
                    searchInput.getText().toString(),
                    false
            );
            executeRequest(request, new ResponseParser2(4), this);
        } else {

            loadDocuments(false, null, null);
        }

        setupHeader(rootView);
        updateHeaderVisibility();
    }

    // filter indices: 0 play, 1 test, 2 completed, 3 favourite, 4 new, 5 share link, 6 download, 7 ranking
    public final boolean isFilterAvailable(int type) {
        // Each index is gated by its config flags; for example, index 2 needs hasOfflineAccess and
        // a visible completed filter. The Boolean fields are unboxed, so this method must run
        // after onCreateView assigns them. Any index outside 0 to 7 returns false.
        return type == 2 && hasOfflineAccess && appConfig.isCompletedFilterVisible() ||
                type == 0 && showPlayFilters && appConfig.isPlayFilterVisible() ||
                type == 1 && showPlayFilters && appConfig.isTestFilterVisible() ||
                type == 3 && appConfig.isFavouriteEnabled() && appConfig.isFavouriteFilterVisible() ||
                type == 4 && appConfig.isNewFilterVisible() ||
                type == 7 && appConfig.isRankingEnabled() && appConfig.isRankingFilterVisible() ||
                type == 6 && appConfig.isDownloadEnabled() && appConfig.isDownloadFilterVisible() ||
                type == 5 && appConfig.isShareLinkEnabled() && appConfig.isShareLinkFilterVisible();
    }

    @Override
    public final void onDocumentSaved(Content document) {
    }

    @Override
    public final void onDocumentProgress(Content document, long bytesDownloaded) {
        handler5.post(new ShowProgressDialogTask(this, document, bytesDownloaded));
        updateDocument(document);
    }

    @Override
    public final void onDocumentDeleted(Content document) {
    }

    /**
     * Rebuilds with view type 1 whatever listMode is. It inserts a TR_PUBLICACIONES title item at
     * index 0 of the caller's list, and that same list then becomes `documents`. The swipe bar is
     * added only outside list mode.
     */
    public final void showDocumentList(ArrayList<Content> documents, int documentPosition) {
        swipeRefresh.setRefreshing(false);
        String title = Strings.getString(R.string.TR_PUBLICACIONES);
        documents.add(0, new Content(folder, worldTabId, documentPosition, title));
        adapter = new SmartListAdapter(C(), this, 1, 0, recyclerView, null, false, worldTabId, ((TileSettings) folder.getTiles().get(0)).getTileKey());
        adapter.setHeaderVisible(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(C(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        if (!listMode) {
            setupFilterBar();
        }
        androidx.activity.result.d_2.m((TileSettings) folder.getTiles().get(0), recyclerView);
        if (colorView != null) {
            colorView.setBackgroundColor(Color.WHITE);
        }
        adapter.setItems(documents, false);
        this.documents = documents;
        adapter.refresh();
        recyclerView.j0(0);
        listReady = true;
    }

    @Override
    public final void onDownloadCancelled() {
    }

    @Override
    public final void onDocumentUpdate(Content document) {
        executeRequest(
                new ContentRequest(document.getUserId(), 21),
                new DocumentFetchTask(C(), document),
                this);
    }

    @Override
    public final void onCancel() {
        if (C() != null) {
            LocalBroadcastManager.getInstance(C()).registerReceiver(eraseProgressReceiver, androidx.activity.l_2.m("SEND_ERASE_PROGRESS"));
        }
    }

    @Override
    public final void onComplete() {
        if (C() != null) {
            try {
                LocalBroadcastManager.getInstance(C()).unregisterReceiver(eraseProgressReceiver);
            } catch (IllegalArgumentException e) {
                Logger2.info("IllegalArgumentException catched: broadcastEraseProgress receiver is not registered");
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 1) {
            if (intent != null) {

                long newTries = intent.getLongExtra("TRIES", -1);

                if (newTries != -1) {
                    currentDocument.setGroupId(newTries);
                }

                QuizResult game = (QuizResult) intent.getParcelableExtra("DOC_GAME");

                if (game != null) {
                    ArrayList<QuizResult> games = new ArrayList<QuizResult>();
                    games.add(game);
                    currentDocument.setGames(games);

                    currentDocument.getGames().set(0, game);
                    currentDocument.getGames().get(0).setAmount(game.getAmount());
                }

                if (documents != null) {
                    for (int i = 0; i < documents.size(); i++) {
                        Content doc = documents.get(i);
                        if (doc.getUserId().equals(currentDocument.getUserId())) {
                            refreshItem(i);
                        }
                    }
                }
            }
        }

    }

    /**
     * Redraws one row by posting an AdapterNotifier to a Handler on the calling thread's looper.
     * If the caller has no Looper, the Handler constructor throws and the exception is only
     * printed.
     */
    public final void refreshItem(int position) {
        try {
            if (adapter != null) {
                new Handler().post(new AdapterNotifier(this, position, 3));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the six filter features that add swipe actions; download enables swipes separately.
     * Example: play and favourite on with download off gives count 2 and swipe actions without the
     * download side. With nothing enabled, no swipe handler is attached.
     */
    public final void setupFilterBar() {
        int count = 0;
        boolean noDocumentFilters = true;
        boolean showSwipes = false;

        if (QuizSettings.getInstance().isPlayEnabled()) {
            count++;
        }

        if (QuizSettings.getInstance().isTestEnabled()) {
            count++;
        }

        if (QuizSettings.getInstance().isCompletedEnabled()) {
            count++;
        }

        if (QuizSettings.getInstance().isRankingEnabled()) {
            count++;
        }

        if (QuizSettings.getInstance().isNewEnabled()) {
            count++;
        }

        if (QuizSettings.getInstance().isFavEnabled()) {
            count++;
        }

        if (QuizSettings.getInstance().isDownloadEnabled()) {
            showSwipes = true;
        }

        if (count > 0) {
            noDocumentFilters = false;
        }

        if (!noDocumentFilters || showSwipes) {

            // Every action looks up `documents` by adapter position, so it relies on `documents`
            // being the list the adapter shows.
            final SwipeCallback swipe = new SwipeCallback(!noDocumentFilters, showSwipes, C(), count, new androidx.fragment.app.v_2() {
                @Override
                public void h(int position) {
                    onDocumentOpened(documents.get(position).getUserId());
                }

                @Override
                public void g(int position) {
                    openDocument(documents.get(position), 0, 0, "MAKE_COMMENT");
                }

                @Override
                public void i(int position) {
                    openDocument(documents.get(position), 0, 0, "SHOW_RATING_CONTAINER_OPEN_DETAILS");
                }

                @Override
                public void y(int position) {
                    openDocument(documents.get(position), 0, 0, "SHARE_LINK_OPEN_DETAILS");
                }

                @Override
                public void A(int position) {
                    Content document = documents.get(position);
                    documentRepository.setFavorite(C(), document.getUserId(), !document.getIsPinned());
                }

                @Override
                public void B(int position) {
                    // Downloaded items start erasing through DocumentEraseManager; otherwise a
                    // download starts when online, or an alert explains that a connection is
                    // needed.
                    final Content document = documents.get(position);
                    if (document.isDownloaded()) {
                        Handler handler = new Handler();
                        documentDownloader = new DocumentEraseManager(C(), DocumentListFragment4.this, handler, document);
                        documentDownloader.calculateSize();
                    } else if (C() != null && ColorParser.isNetworkConnected(C())) {
                        Handler handler = new Handler();

                        documentSaver = new DocumentationManager(C(), DocumentListFragment4.this, handler, document.isPendingDownload(), document);
                        documentSaver.startDownload();
                    } else {
                        AttentionDialog message = AttentionDialog.createSimple(C(), Strings.getString(R.string.TR_ATENCION),
                                Strings.getString(R.string.TR_NECESITAS_CONEXION_A_INTERNET_PARA_UTILIZAR_ESTA_FUNCIONALIDAD), null, null);
                        message.show();
                    }
                }

                @Override
                public void m(int position) {
                    Content document = documents.get(position);
                    documentRepository.setLike(C(), document.getUserId());
                }
            }, ColorParser.dpToPx(87), ScreenUtils.screenWidth(C()) / 7);

            // The old helper and decoration are detached first, so repeated rebuilds from
            // loadDocuments or showDocumentList do not stack swipe handlers.
            if (swipeTouchHelper != null) {
                swipeTouchHelper.attachToRecyclerView(null);
            }
            if (swipeDecoration != null) {
                recyclerView.removeItemDecoration(swipeDecoration);
            }
            swipeTouchHelper = new ItemTouchHelper(swipe);
            swipeTouchHelper.attachToRecyclerView(recyclerView);
            swipeDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(Canvas c, RecyclerView parent) {
                    // Swipe backgrounds are drawn only while not in list mode.
                    if (!listMode) {
                        swipe.onDraw(c);
                    }
                }
            };
            recyclerView.addItemDecoration(swipeDecoration);
        }
    }
}
