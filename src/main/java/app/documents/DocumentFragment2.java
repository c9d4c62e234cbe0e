/*
 * Shows one folder's content in a RecyclerView: subfolders through a folder adapter, or documents
 * through SmartListAdapter in either of two modes switched by listMode, with a header, a search
 * bar and up to eight filter toggles that send a filtered request to the server. Local broadcast
 * receivers registered in P and unregistered in S patch the shared documents list in place
 * (scores, likes, favourites, comments, progress, game results) and then post item refreshes.
 * onPageSnapped drives per-item media playback and view tracking through currentDocument,
 * currentHolder, pendingSnapPosition and documentPlayedOnce; X replays the last snap, and V and
 * markDocumentSeen close the open view. filterStates, filterIcons and filterContainers share one
 * index order: 0 play, 1 test, 2 completed, 3 favourite, 4 new, 5 share link, 6 download, 7
 * ranking.
 */
package app.documents;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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

import app.adapter.DocumentLinearAdapter;
import app.adapter.FrontlinersAdapter;
import app.challenges.PanelListener;
import app.comments.ActionClickListener;
import app.comments.ActionClickListener2;
import app.content.type.ContentType;
import app.context.ContextHolder;
import app.obravex.listeners.ShowRunnable;
import app.data.result.ServiceResult;
import app.dialog.AttentionDialog;
import app.dialog.SpinnerDialog;
import app.dialogs.DocumentAnimationDialog;
import app.documentation.download.DocumentEraseManager;
import app.documentation.download.DocumentationManager;
import app.ui5.FolderEvents;
import app.ui5.FolderPresenter;
import app.model.ColorParser;
import keyboard.KeyboardUtils;
import logging.Logger2;
import app.navigation.BackArrowClickListener;
import app.player.PlayerController;
import app.profile.ui.AbstractProfileFragment;
import app.session.DocumentListCallback;
import app.session.SocketHelper;
import app.smartlist.ActionCallback;
import app.smartlist.SmartListAdapter;
import app.swipe.SwipeCallback;
import app.tasks.DocumentFetchTask;
import app.ui.DialogUtils;
import app.ui.DrawableFactory;
import app.ui.ImageLoader;
import app.ui.ImageLoader2;
import app.ui.IntentNavigator;
import app.ui.ScreenUtils;
import app.ui.SeenStateNotifier;
import app.ui.SessionManager;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.ui.ViewAnimations;
import app.ui2.DocumentViewHolder3;
import api.IdRequest;
import api.ResponseParser2;
import api.request.ApiRequest;
import app.model.ColorEntity;
import app.model.Comment;
import model2.Content;
import app.model.Document;
import app.model.Folder;
import app.model.ItemBase;
import app.model.QuizResult;
import app.model.QuizSettings;
import app.model.TileSettings;

/**
 * The implemented interfaces let the adapters, the recycler callback, the swipe helper and the
 * download and erase managers call back into this fragment, so much of the work here runs from
 * those callbacks rather than from the lifecycle methods.
 */
public class DocumentFragment2 extends AbstractProfileFragment implements ActionCallback, FolderEvents, DocumentListCallback, DocumentationManager.DocumentationListener, DocumentEraseManager.EraseListener {
    /**
     * Static, so it is shared by every instance of this fragment. It stays null until
     * toggleListMode first runs, and from then on it overrides a folder's own list-mode setting
     * whenever advanced mode applies (see P).
     */
    public static Boolean sListModeEnabled;
    public AppBarLayout appBar;
    public AdvancedDocumentListRecyclerView recyclerView;
    public ViewGroup headerContainer;
    public SmartListAdapter adapter;
    /**
     * Set to the list handed to setDocuments in the two document branches of loadDocuments and in
     * showDraftDocuments. The receivers, the swipe callbacks and L use an index into this list
     * directly as the adapter position.
     */
    public ArrayList<Content> documents;
    public ArrayList<ImageView> filterIcons;
    public ArrayList<View> filterContainers;
    /**
     * One flag per filter index, all false after P. The filter icons toggle them in onClick,
     * applyFilters and refreshDocuments read them, and loadDocuments reads index 7 for the ranking
     * sort.
     */
    public ArrayList<Boolean> filterStates;
    public SocketHelper appController;
    public Folder folder;
    public View colorBackground;
    public ImageView backgroundImage;
    public FolderPresenter listener;
    /**
     * Read from the ARGS_TILE_PARENT_COLOR argument only while it is still 0, and then handed to
     * linearAdapter when subfolders are shown.
     */
    public int parentColor;
    public int lastPosition;
    public FrontlinersAdapter frontlinersAdapter;
    public DocumentLinearAdapter linearAdapter;
    public SwipeRefreshLayout swipeRefresh;
    public ColorEntity settings;
    /**
     * Forwards the DOCUMENT extra of an UPDATE_PROGRESS broadcast to updateDocumentProgress, which
     * updates only the first entry with that id.
     */
    public final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Content content = intent.getExtras().getParcelable("DOCUMENT");
            updateDocumentProgress(content);
        }
    };
    /**
     * Handles UPDATE_DOCUMENT. It copies counters and flags from the broadcast copy onto every
     * entry with the same id, then refreshes each such position.
     */
    public final BroadcastReceiver documentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Content newDoc = intent.getExtras().getParcelable("DOCUMENT");

            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    Content oldContent = documents.get(i);
                    if (oldContent.getType().equals(ContentType.INTERNAL_LINK)) {
                        Logger2.log("ye");
                    }
                    if (oldContent.getId().equals(newDoc.getId())) {
                        oldContent.setScore(newDoc.getScore());
                        oldContent.setTries(newDoc.getTries());
                        oldContent.setFavourite(newDoc.isFavourite());
                        oldContent.setRating(newDoc.getRating());
                        oldContent.setRatingCount(newDoc.getRatingCount());
                        oldContent.setViewCount(newDoc.getViewCount());
                        oldContent.setShareCount(newDoc.getShareCount());
                        // Viewed is only ever switched on here. An entry already marked viewed
                        // stays viewed even if the broadcast copy says otherwise.
                        if (!oldContent.isViewed()) {
                            oldContent.setViewed(newDoc.isViewed());
                        }
                        // Progress is replaced only when the incoming value is non-null and lower.
                        // For example, stored 80 and incoming 40 gives 40, while incoming 90 keeps
                        // 80.
                        if (newDoc.getProgress() != null && newDoc.getProgress() < oldContent.getProgress()) {
                            oldContent.setProgress(newDoc.getProgress());
                        }
                        oldContent.setNew(newDoc.isNew());
                        oldContent.setCompleted(newDoc.isCompleted());
                        refreshItem(i);
                    }
                }
            }
        }
    };
    /**
     * Handles REMOVE_NEW by clearing the new flag on each entry whose id equals the DOC_ID extra.
     */
    public final BroadcastReceiver newRemovedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long docId = intent.getExtras().getLong("DOC_ID");

            if (documents != null) {
                for (Content content : documents) {
                    if (content.getId().equals(docId)) {
                        content.setNew(false);
                        if (adapter != null) {
                            if (pendingSnapPosition != null) {
                                refreshItem(pendingSnapPosition);
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * On PAUSE_VIDEO it pauses the player of the holder from the last processed snap, but only
     * when that holder is a DocumentViewHolder3.
     */
    public final BroadcastReceiver videoPauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (currentHolder != null) {
                if (currentHolder instanceof DocumentViewHolder3) {
                    ((DocumentViewHolder3) currentHolder).videoPlayerController.pausePlayback();
                }
            }
        }
    };
    /**
     * Handles UPDATE_TEST_BARS. For each entry with the DOC_ID id, it applies TRIES and replaces
     * the game list with a one-item list holding the DOC_GAME result. Every entry is cast to
     * Document.
     */
    public final BroadcastReceiver testBarsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            long id = bundle.getLong("DOC_ID");
            long tries = bundle.getLong("TRIES", -1);
            QuizResult quizResult = bundle.getParcelable("DOC_GAME");

            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    Document document = (Document) documents.get(i);

                    if (document.getId().equals(id)) {
                        // -1 is the default when TRIES is absent, so a missing extra leaves the
                        // stored count unchanged.
                        if (tries != -1) {
                            document.setTries(tries);
                        }
                        if (quizResult != null) {
                            ArrayList<QuizResult> games = new ArrayList<>();
                            games.add(quizResult);
                            document.setGames(games);
                            ((ArrayList) document.getGames()).set(0, quizResult);
                            ((QuizResult) document.getGames().get(0)).setAnswers(quizResult.getAnswers());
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
     * Handles UPDATE_DOC_GAME. It holds a reference to this fragment and reads documents, adapter
     * and mainHandler from it directly, so those fields are part of its contract.
     */
    public final GameUpdateReceiver gameUpdateReceiver = new GameUpdateReceiver(this);
    /**
     * Handles UPDATE_COMMENT. Only the document's last comment is kept on the list item, so edits
     * and likes take effect only when they target that same comment id.
     */
    public final BroadcastReceiver commentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            Comment comment = bundle.getParcelable("COMMENT");
            long id = bundle.getLong("DOC_ID");
            boolean isDocLike = bundle.getBoolean("like");
            String action = bundle.getString("COMMENT_ACTION");
            long totalComments = bundle.getLong("TOTAL_COMMENTS");

            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    Document document = (Document) documents.get(i);

                    if (document.getId().equals(id)) {
                        // ADD replaces the stored last comment outright. EDIT copies the text and
                        // the edited flag. LIKE adds or removes the session user's id in likedBy,
                        // depending on the like extra. An action not listed here changes no
                        // comment.
                        switch (action) {
                            case "COMMENT_ACTION_ADD":
                                document.setLastComment(comment);
                                break;
                            case "COMMENT_ACTION_EDIT":
                                if (comment != null) {
                                    Comment oldComment = document.getLastComment();

                                    if (oldComment != null && oldComment.getId().equals(comment.getId())) {
                                        oldComment.setText(comment.getText());
                                        oldComment.edited = comment.edited;
                                    }
                                }
                                break;
                            case "COMMENT_ACTION_LIKE":
                                if (comment != null) {
                                    Comment oldComment = document.getLastComment();

                                    if (oldComment != null && oldComment.getId().equals(comment.getId())) {
                                        if (isDocLike) {
                                            oldComment.likedBy.add(SessionManager.getInstance().getUserId());
                                        } else {
                                            oldComment.likedBy.remove(SessionManager.getInstance().getUserId());
                                        }
                                    }
                                }
                                break;
                        }

                        // The total is written for every matching document whatever the action,
                        // including one not listed above, so the shown count follows
                        // TOTAL_COMMENTS.
                        document.setTotalComments(totalComments);
                        refreshItem(i);
                    }
                }
            }
        }
    };
    /**
     * UPDATE_FAVOURITE sets the flag and moves the count by one in the matching direction. For
     * example, 4 favourites with favourite=true gives 5, and with favourite=false gives 3.
     */
    public final BroadcastReceiver favouriteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            boolean isDocFav = bundle.getBoolean("favourite");
            long id = bundle.getLong("DOC_ID", -1L);

            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    Document document = (Document) documents.get(i);

                    if (document.getId() == id) {
                        document.setFavourite(isDocFav);
                        document.setFavouriteCount(document.getFavouriteCount() + (isDocFav ? 1 : -1));
                        refreshItem(i);
                    }
                }
            }
        }
    };
    /**
     * Follows the same pattern as favouriteReceiver for UPDATE_LIKE. For example, 10 likes with
     * like=true becomes 11 and with like=false becomes 9.
     */
    public final BroadcastReceiver likeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            boolean isDocLike = bundle.getBoolean("like");
            long id = bundle.getLong("DOC_ID", -1L);

            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    Document document = (Document) documents.get(i);

                    if (document.getId() == id) {
                        document.setLiked(isDocLike);
                        document.setLikeCount(document.getLikeCount() + (isDocLike ? 1 : -1));
                        refreshItem(i);
                    }
                }
            }
        }
    };
    /**
     * For UPDATE_PATH, each entry whose id equals DOC_ID is passed to onLikeToggled, which sends a
     * request built from that document's outstanding flag.
     */
    public final BroadcastReceiver pathReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getExtras().getLong("DOC_ID", -1L);

            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    Content doc = documents.get(i);

                    if (doc.getId() == id) {
                        onLikeToggled(doc);
                    }
                }
            }
        }
    };
    /**
     * Forwards SEND_ERASE_PROGRESS values to eraseTask, which the download swipe action in
     * showFilterMenu creates. Missing extras fall back to 0 progress and 100 for both sizes. This
     * receiver is registered through registerEraseProgressReceiver, not in P.
     */
    public final BroadcastReceiver eraseProgressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();

            float progress = extras.getFloat("PROGRESS", 0f);
            float downloadedMb = extras.getFloat("B_DOWNLOADED", 100f);
            float totalMb = extras.getFloat("B_TOTAL", 100);
            boolean hasError = extras.getBoolean("ERROR", false);

            eraseTask.updateProgress(progress, downloadedMb, totalMb);
        }
    };
    /**
     * Forwards countdown_broadcast progress to downloadTask together with the ERROR flag, which is
     * false when absent. It is registered by registerCountdownReceiver and removed by
     * unregisterCountdownReceiver.
     */
    public final BroadcastReceiver downloadProgressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            float progress = extras.getFloat("PROGRESS", 0f);
            float downloadedMb = extras.getFloat("B_DOWNLOADED", 100f);
            float totalMb = extras.getFloat("B_TOTAL", 100);
            boolean hasError = extras.getBoolean("ERROR", false);

            downloadTask.updateProgress(progress, downloadedMb, hasError);
        }
    };
    public FlexboxLayout flexLayout;
    /**
     * Header height in pixels, 0 until measured. animateSearchBar measures it lazily if it is
     * still 0, and P re-reads it after the first layout pass.
     */
    public int searchBarHeight;
    /**
     * Height of one search row. It falls back to 50 passed through ColorParser.dpToPx, and an open
     * search bar holding text uses twice this value.
     */
    public int searchContainerHeight;
    /**
     * Boxed Booleans set in P. Any code that reads them before P assigns them would fail on
     * unboxing.
     */
    public Boolean advancedEnabled;
    public Boolean isRootFolder;
    public View searchersContainer;
    public View searchBarInner;
    public View searchBar2;
    public ImageView searchIcon1;
    public ImageView searchIcon2;
    public ImageView newIcon;
    public ImageView rankingIcon;
    public ImageView downloadIcon;
    public ImageView playableIcon;
    public ImageView testIcon;
    public ImageView completedIcon;
    public ImageView shareLinkIcon;
    public ImageView favIcon;
    public View downloadFilterLayout;
    public View rankingFilterLayout;
    public View favFilterLayout;
    public View newFilterLayout;
    public View playFilterLayout;
    public View testFilterLayout;
    public View completedFilterLayout;
    public View shareFilterLayout;
    public EditText searchInput;
    /**
     * True while the second search bar is shown. Only the TAG_SEARCH_BUTTON click in onClick
     * changes it.
     */
    public boolean searchOpen;
    public boolean scrollToTopPending;
    /**
     * Forces onPageSnapped to process the next snap even if it lands on lastSnapView. V sets it,
     * and the first processed snap clears it.
     */
    public boolean firstSnap;
    /**
     * These hold the state of the last processed snap. A runnable posted from onPageSnapped writes
     * them, so they change only after that call returns.
     */
    public Content currentDocument;
    public RecyclerView.c0_2 currentHolder;
    /**
     * Set by X before replaying the last snap, so the replay binds the player without autoplay. It
     * is cleared as soon as a controller has been bound.
     */
    public boolean skipNextPlay;
    public View lastSnapView;
    public int worldTabId;
    public boolean listMode;
    public Boolean allowCompletedFilter;
    public Boolean allowPlayFilter;
    /**
     * Records that the search icon currently shows its active state. The SEARCH click reads it to
     * choose between applying the text and clearing it.
     */
    public boolean searchHasText;
    /**
     * True between sendViewStarted in onPageSnapped and the matching sendViewEnded in
     * markDocumentSeen, so each started view is ended at most once.
     */
    public boolean documentPlayedOnce;
    /**
     * Only one header-hide countdown is pending at a time, because scheduleHeaderHide cancels the
     * previous one before starting a new one.
     */
    public CountDownTimer hideTimer;
    public SpinnerDialog dialog;
    public Handler mainHandler;
    public boolean firstLoad = true;
    /**
     * Adapter position of the last processed snap. X replays it through onPageSnapped.
     */
    public Integer pendingSnapPosition;
    public DocumentAnimationDialog loadingDialog;
    /**
     * Both are created by the download swipe action in showFilterMenu and are read by the matching
     * progress receivers.
     */
    public DocumentEraseManager eraseTask;
    public DocumentationManager downloadTask;
    /**
     * Mirrors swipeRefresh's enabled state. X re-applies it against the current connectivity.
     */
    public boolean refreshEnabled;
    public PanelListener parentListener;

    @Override
    public void animateSearchBar(boolean searchActive) {
        View searchButton = this.rootView.findViewById(R.id.container_button_search);
        if (this.searchBarHeight == 0) {
            this.searchBarHeight = this.headerContainer.getMeasuredHeight();
        }

        if (this.searchContainerHeight == 0) {
            this.searchContainerHeight = ColorParser.dpToPx(this.C(), 50);
        }

        // Hiding case: when the host is a MenuActivity with its header shown, the host is told
        // through parentListener and nothing animates here.
        if (!searchActive) {
            if (this.C() instanceof MenuActivity && MenuActivity.headerShown) {
                if (this.parentListener != null) {
                    this.parentListener.onStateChanged(false, null, 0);
                }
            } else if (this.searchersContainer.getVisibility() == View.VISIBLE) {
                ViewAnimations.expand(false, this.searchersContainer, this.searchersContainer.getMeasuredHeight(), 0, 1f, 0f, 200, searchButton, rootView, false);
                setRefreshEnabled(false);
            } else if (this.headerContainer.getVisibility() == View.VISIBLE) {
                ViewAnimations.collapse(false, this.headerContainer, searchBarHeight, 0, 1f, 0f, 200);
            }
        } else {
            // Showing starts only when canScrollVertically(-1) is false, that is, when the list
            // cannot scroll further up.
            if (!this.recyclerView.canScrollVertically(-1)) {
                // A MenuActivity host with its header hidden is notified first. When this
                // fragment's header is also gone and the folder is not the root, the header is
                // animated with heights 0 to searchBarHeight as well.
                if (this.C() instanceof MenuActivity && !MenuActivity.headerShown && !DrawableFactory.isStrictlyVisible(headerContainer, rootView)
                        && headerContainer.getVisibility() == View.GONE && !isRootFolder) {
                    if (this.parentListener != null) {
                        this.parentListener.onStateChanged(true, headerContainer, searchBarHeight);
                        ViewAnimations.collapse(true, headerContainer, 0, searchBarHeight, 0f, 1f, 200);
                    }
                } else if (this.C() instanceof MenuActivity && !MenuActivity.headerShown) {
                    if (this.parentListener != null) {
                        this.parentListener.onStateChanged(true, null, 0);
                    }
                } else if (!DrawableFactory.isStrictlyVisible(headerContainer, rootView) && headerContainer.getVisibility() == View.GONE && !isRootFolder) {
                    ViewAnimations.collapse(true, headerContainer, 0, searchBarHeight, 0f, 1f, 200);
                } else if (!DrawableFactory.isStrictlyVisible(this.searchersContainer, rootView) && this.searchersContainer.getVisibility() == View.GONE) {
                    // With an open search bar holding text, both search rows are shown, so the
                    // target height is twice searchContainerHeight. For example, 150 px per row
                    // gives 300 px.
                    if (this.searchOpen && this.searchInput != null && androidx.activity.a0_2.c(this.searchInput) > 0) {
                        ViewAnimations.expand(true, this.searchersContainer, 0, searchContainerHeight * 2, 0f, 1f, 200, searchButton, rootView, true);
                    } else {
                        // An open but empty search bar is first closed through its own click
                        // handler, which sets searchOpen to false. The single-row height then
                        // matches what is shown.
                        if (this.searchOpen) {
                            this.searchBarInner.callOnClick();
                        }
                        ViewAnimations.expand(true, this.searchersContainer, 0, searchContainerHeight, 0f, 1f, 200, searchButton, rootView, true);
                    }
                    // Pull-to-refresh is allowed again once the search rows are visible, still
                    // subject to the online check in setRefreshEnabled.
                    setRefreshEnabled(true);
                }
            }
        }

    }

    @Override
    public int getListHeight() {
        return this.recyclerView.getHeight();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onItemSelected(Long itemId, int adapterPosition) {

    }

    @Override
    public void onFolderSelected(Folder folder, int position) {
        if (this.listener != null) this.listener.onFolderSelected(folder, position);
    }

    @Override
    public void setPublished(Boolean newValue) {

    }

    @Override
    public void onDocumentSelected(Content newDocument) {

    }


    @Override
    public void onDocumentUpdated(Content document, long documentId) {
        // The dialog work is posted to mainHandler, while the list entry is patched right away
        // through updateDocumentProgress, which posts its own item refresh.
        mainHandler.post(new DialogRunnable(this, document, documentId, 0));

        updateDocumentProgress(document);
    }

    @Override
    public void popFragment() {

    }

    @Override
    public void onEraseFinished() {

    }

    @Override
    public void onDownloadFinished() {

    }

    /**
     * Rebuilds the adapters and layout from the folder's already loaded subfolders and documents.
     * Subfolders win whenever the folder reports any; after that come documents in the current
     * mode. An empty folder gets a list holding only a header item, and only in newLayout. A fresh
     * SmartListAdapter is built on every call.
     */
    public void loadDocuments(boolean update, ArrayList<Folder> folders, ArrayList<Content> documents) {
        // True when everything is loaded. For example, 8 documents plus 2 subfolders against
        // totals of 7 and 3 gives 10 >= 10, which is true. setDocuments receives the negation, so
        // it gets false once nothing is left to load.
        boolean hasMoreData = folder.getDocuments().size() + this.folder.getSubfolders().size() >= this.folder.totalDocumentChildren + this.folder.totalFolderChildren;

        if (ItemBase.layoutStyle.equals("newLayout")) {
            frontlinersAdapter = new FrontlinersAdapter(this.C(), this);
        } else {
            linearAdapter = new DocumentLinearAdapter(this.C(), this, folder);
        }


        // Span count is 1 outside list mode and 7 in list mode.
        int spanCount = !listMode ? 1 : 7;
        adapter = new SmartListAdapter(this.C(), this, spanCount, 0, this.recyclerView,
                null, false, worldTabId, folder.getVisualModes().get(0).getStyleKey());
        adapter.r(false);
        TileSettings tileSettings = folder.getVisualModes() != null && folder.getVisualModes().size() > 0 ?
                folder.getVisualModes().get(0) : null;

        // The colour is reset to transparent first, so a colour from an earlier load does not
        // remain under a background image that has no overlay.
        if (colorBackground != null) {
            colorBackground.setBackgroundColor(0);
        }

        // A background image found in the DocumentationManager cache is loaded from its file,
        // otherwise by URL. With an overlay, the folder colour is applied at the tile's overlay
        // alpha on top of it.
        if (tileSettings != null && tileSettings.hasBackgroundImage() && tileSettings.getBackgroundImageUrl() != null) {
            if (DocumentationManager.isFileInCache(tileSettings.getBackgroundImageUrl())) {
                if (backgroundImage != null) {
                    ImageLoader.getInstance().loadFile(backgroundImage, tileSettings.getBackgroundImageUrl());
                }
            } else {
                if (backgroundImage != null) {
                    ImageLoader.getInstance().load(backgroundImage, tileSettings.getBackgroundImageUrl());
                }
            }
            if (tileSettings.hasColorOverlay()) {
                if (colorBackground != null) {
                    colorBackground.setBackgroundColor(DrawableFactory.withAlphaFraction(folder.getColor(), tileSettings.getOverlayAlpha()));
                }
            }
        } else {
            if (colorBackground != null) {
                if (ItemBase.layoutStyle.equals("newLayout")) {
                    colorBackground.setBackgroundColor(Color.WHITE);
                } else {
                    colorBackground.setBackgroundColor(folder.getColor());
                }
            }
        }

        // Subfolders present: folders are shown. newLayout uses a linear manager with a copy of
        // the folder placed ahead of the subfolders. The other style uses a GridLayoutManager
        // given 2 and lists only the subfolders.
        if (folder.totalFolderChildren > 0) {
            if (ItemBase.layoutStyle.equals("newLayout")) {
                RecyclerView.LayoutManager llm = new LinearLayoutManager(1);
                recyclerView.setLayoutManager(llm);
            } else {
                RecyclerView.LayoutManager llm = new GridLayoutManager(2);
                recyclerView.setLayoutManager(llm);
            }

            if (ItemBase.layoutStyle.equals("newLayout")) {
                recyclerView.setAdapter(frontlinersAdapter);
            } else {
                recyclerView.setAdapter(linearAdapter);
            }
            recyclerView.setBackgroundColor(0);

            if (ItemBase.layoutStyle.equals("newLayout")) {
                ArrayList contents = new ArrayList<>();
                contents.add(new Folder(folder));
                contents.addAll(folder.getSubfolders());
                frontlinersAdapter.replaceItems(contents);
                frontlinersAdapter.sortItems();
            } else {
                linearAdapter.replaceItems(folder.getSubfolders());
                linearAdapter.parentColor = parentColor;
                linearAdapter.folder = folder;
                linearAdapter.sortItems();
            }

            recyclerView.j0(0);

        } else if (folder.getDocuments().size() != 0 && !listMode) {
            recyclerView.setLayoutManager(new LinearLayoutManager(1));
            recyclerView.setAdapter(adapter);
            showFilterMenu();
            androidx.activity.result.d_2.m(this.folder.getVisualModes().get(0), this.recyclerView);
            if (colorBackground != null) {
                colorBackground.setBackgroundColor(Color.WHITE);
            }

            // Each document gets this folder set on it before being handed to the adapter.
            for (Content document : this.folder.getDocuments()) {
                document.setFolder(this.folder);
            }

            ArrayList<Content> docs = this.folder.getDocuments();

            // When ranking is enabled and its filter (index 7) is on, the list is sorted in place
            // with ResultScoreComparator before it reaches the adapter.
            if (appConfig.isRankingEnabled() && filterStates.get(7)) {
                Collections.sort(docs, new ResultScoreComparator());
            }

            this.documents = docs;
            this.adapter.setDocuments(docs, !hasMoreData);
            this.adapter.f();

            this.recyclerView.j0(0);
        } else if (this.folder.getDocuments().size() != 0 && listMode) {
            recyclerView.setLayoutManager(new LinearLayoutManager(1));
            recyclerView.setAdapter(adapter);
            androidx.activity.result.d_2.m(this.folder.getVisualModes().get(0), this.recyclerView);
            if (colorBackground != null) {
                colorBackground.setBackgroundColor(Color.WHITE);
            }
            for (Content document : this.folder.getDocuments()) {
                document.setFolder(this.folder);
            }
            ArrayList<Content> docs = this.folder.getDocuments();

            if (appConfig.isRankingEnabled() && filterStates.get(7)) {
                Collections.sort(docs, new ResultScoreComparator());
            }

            this.adapter.setDocuments(docs, !hasMoreData);
            this.documents = docs;
            this.adapter.f();

            this.scrollToTopPending = true;

            this.recyclerView.j0(0);
        } else {
            // Empty folder: only newLayout builds a list here. With the other style, the recycler
            // keeps the adapter it already had.
            if (ItemBase.layoutStyle.equals("newLayout")) {
                recyclerView.setLayoutManager(new LinearLayoutManager(1));
                recyclerView.setAdapter(adapter);
                androidx.activity.result.d_2.m(this.folder.getVisualModes().get(0), this.recyclerView);
                if (colorBackground != null) {
                    colorBackground.setBackgroundColor(Color.WHITE);
                }
                for (Content document : this.folder.getDocuments()) {
                    document.setFolder(this.folder);
                }

                // A folder_skeleton parcelable read from x, if present, supplies the documents. An
                // exception while reading it is printed, and the folder's own documents are used
                // instead.
                Folder auxFolder = null;
                try {
                    auxFolder = this.x.getParcelable("folder_skeleton");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ArrayList<Content> docs = auxFolder != null ? auxFolder.getDocuments() : this.folder.getDocuments();

                for (Content document : docs) {
                    document.setFolder(this.folder);
                }
                if (appConfig.isRankingEnabled() && filterStates.get(7)) {
                    Collections.sort(docs, new ResultScoreComparator());
                }

                // A FRONTLINERS_HEADER item is put first unless one is already there, so reloading
                // the same list does not stack headers. An empty list becomes just that header.
                if (docs.size() == 0 || docs.get(0).getType().equals(ContentType.FRONTLINERS_HEADER) == false) {
                    Content frontlinersDoc = new Content(folder, worldTabId, "FRONTLINERS_HEADER");
                    docs.add(0, frontlinersDoc);
                }
                this.adapter.setDocuments(docs, !hasMoreData);
                this.adapter.f();

                this.scrollToTopPending = true;

                this.recyclerView.j0(0);
            }
        }
        // setupHeader must run after an adapter has been attached, because it picks the mode
        // button and the title from recyclerView.getAdapter().
        this.recyclerView.bringToFront();
        this.setupHeader(this.rootView);
        this.updateHeaderVisibility();
    }

    /**
     * Enabling needs C() to be null or ColorParser.isOnline to report true. Any other case falls
     * through to disabling, so a request to enable while offline leaves pull-to-refresh off.
     */
    public void setRefreshEnabled(boolean enabled) {
        if (enabled && (this.C() == null || ColorParser.isOnline(this.C()))) {
            this.refreshEnabled = true;
            this.swipeRefresh.setEnabled(true);
        } else {
            this.refreshEnabled = false;
            this.swipeRefresh.setEnabled(false);
        }
    }

    /**
     * Patches progress, viewed and completed on the first entry with a matching id and clears its
     * new flag. A null progress is stored as 0. Unlike the receivers, it stops at the first match
     * and posts the PAYLOAD_PROGRESS refresh on the main looper.
     */
    public void updateDocumentProgress(Content document) {
        Integer progress = document.getProgress();
        int progressValue = progress == null ? 0 : document.getProgress().intValue();

        if (documents != null) {
            for (int i = 0; i < documents.size(); i++) {
                Document item = (Document) documents.get(i);

                if (item.getId().equals(document.getId())) {
                    item.setProgress(progressValue);
                    item.setViewed(document.isViewed());
                    item.setCompleted(document.isCompleted());
                    item.setNew(Boolean.FALSE);
                    try {
                        if (adapter != null) {
                            new Handler(Looper.getMainLooper()).post(new ItemInsertAction(this, i, "PAYLOAD_PROGRESS"));
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Binds the header views found under container. A layout without the header container leaves
     * everything untouched.
     */
    public void setupHeader(View container) {
        headerContainer = container.findViewById(R.id.container_fragment_doc_header);
        if (headerContainer == null) return;

        container.findViewById(R.id.container_text).setOnClickListener(v -> recyclerView.m0(0));

        ImageView arrowImage = container.findViewById(R.id.img_header_fragment_doc_back_arrow);
        TextView popupTitle = container.findViewById(R.id.tv_header_fragment_doc_title);
        View arrowContainer = container.findViewById(R.id.container_back_arrow);
        ImageView changeListModeView = container.findViewById(R.id.img_header_fragment_change_list_mode);

        // Stays white unless the first visual mode carries a non-empty text colour hex.
        int mainTextColor = Color.WHITE;
        TileSettings settings = folder.getVisualModes().size() == 0 ? null : (TileSettings) folder.getVisualModes().get(0);

        if (settings != null && settings.getTextColorHex() != null && settings.getTextColorHex().equals("") == false) {
            mainTextColor = settings.getTextColor();
        }

        headerContainer.setBackgroundColor(folder.getColor());

        // The mode button appears only for the document list. It is hidden when the folder adapter
        // of the current style is attached, when advanced mode is off, or when c() on the adapter
        // returns 0. The icon is ic_advanced_mode in list mode and ic_list_mode otherwise, tinted
        // with the header text colour.
        if (ItemBase.layoutStyle.equals("newLayout")) {
            if (recyclerView.getAdapter() == null || recyclerView.getAdapter() instanceof FrontlinersAdapter
                    || !advancedEnabled || recyclerView.getAdapter().c() == 0) {
                changeListModeView.setVisibility(View.GONE);
            } else {
                changeListModeView.setVisibility(View.VISIBLE);

                if (listMode) {
                    changeListModeView.setImageResource(R.drawable.ic_advanced_mode);
                } else {
                    changeListModeView.setImageResource(R.drawable.ic_list_mode);
                }

                changeListModeView.setColorFilter(new PorterDuffColorFilter(mainTextColor, PorterDuff.Mode.SRC_IN));
                changeListModeView.setOnClickListener(new ActionClickListener(7, this));
            }
        } else {
            // Same rule for the other layout style, where DocumentLinearAdapter is the folder
            // adapter and ActionClickListener2 handles the click.
            if (recyclerView.getAdapter() == null || recyclerView.getAdapter() instanceof DocumentLinearAdapter
                    || !advancedEnabled || recyclerView.getAdapter().c() == 0) {
                changeListModeView.setVisibility(View.GONE);
            } else {
                changeListModeView.setVisibility(View.VISIBLE);

                if (listMode) {
                    changeListModeView.setImageResource(R.drawable.ic_advanced_mode);
                } else {
                    changeListModeView.setImageResource(R.drawable.ic_list_mode);
                }

                changeListModeView.setColorFilter(new PorterDuffColorFilter(mainTextColor, PorterDuff.Mode.SRC_IN));
                changeListModeView.setOnClickListener(new ActionClickListener2(5, this));
            }
        }

        // The back arrow container is shown for every folder except the root.
        arrowContainer.setVisibility(!isRootFolder ? View.VISIBLE : View.GONE);
        arrowImage.setOnClickListener(new BackArrowClickListener(5, this));

        // The title shows the name plus the total child count. For example, 9 documents and 3
        // subfolders give "Science (12)". The title is left unchanged while no adapter is
        // attached.
        if (recyclerView.getAdapter() != null) {
            popupTitle.setText(String.format("%s (%s)", folder.getName(), folder.totalDocumentChildren + folder.totalFolderChildren));
        }

        popupTitle.setTextColor(mainTextColor);
    }

    /**
     * Defers the update by posting an AdapterNotifier on a Handler of the calling thread, so the
     * notification runs after the current call finishes rather than inside it. Nothing is posted
     * while adapter is null, and exceptions are printed.
     */
    public void refreshItem(int pos) {
        try {
            if (adapter != null) {
                new Handler().post(new AdapterNotifier(this, pos, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a filter index to its configuration switches. Because && binds tighter than ||, each
     * index forms its own clause. Play (0) and test (1) both depend on allowPlayFilter, completed
     * (2) on allowCompletedFilter, and new (4) only on its show flag. Favourite, ranking, download
     * and share link each need both a feature flag and a show-filter flag, so index 3 with
     * favourites enabled but the filter hidden yields false.
     */
    public boolean isFilterAvailable(int type) {
        return type == 2 && allowCompletedFilter && appConfig.showCompletedFilter()
                || (type == 0 && allowPlayFilter && appConfig.showPlayFilter())
                || type == 1 && allowPlayFilter && appConfig.showTestFilter()
                || type == 3 && appConfig.isFavouriteEnabled()
                && appConfig.showFavouriteFilter()
                || type == 4 && appConfig.showNewFilter()
                || type == 7 && appConfig.isRankingEnabled()
                && appConfig.showRankingFilter()
                || type == 6 && appConfig.isDownloadEnabled()
                && appConfig.showDownloadFilter()
                || type == 5 && appConfig.isShareLinkEnabled()
                && appConfig.showShareLinkFilter();
    }

    /**
     * Before the list has a layout manager or a first child, the header is shown for any non-root
     * folder. After that, it is shown only while the list cannot scroll up.
     */
    public void updateHeaderVisibility() {
        if (headerContainer == null || recyclerView == null || recyclerView.getLayoutManager() == null
                || recyclerView.getChildAt(0) == null) {
            if (headerContainer != null) {
                headerContainer.setVisibility(!isRootFolder ? View.VISIBLE : View.GONE);
            }
        } else {
            boolean fullyVisible = !recyclerView.canScrollVertically(-1);

            headerContainer.setVisibility(isRootFolder == false && fullyVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_doc;
    }

    /**
     * Runs after super.P. It registers ten local receivers, looks up the views, configures the
     * recycler and pull-to-refresh, builds the filter lists, reads the folder and mode from x, and
     * finally loads documents. The order matters because loadDocuments and isFilterAvailable read
     * fields set earlier in this method.
     */
    @Override
    public View P(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.P(inflater, container, savedInstanceState);
        mainHandler = new Handler();
        this.appController = WikiQuizApplication.serviceLocator;

        if (this.C() instanceof PanelListener) {
            parentListener = (PanelListener) this.C();
        }

        this.settings = ColorEntity.findInstance();


        // Registration happens only while C() is non-null, the same guard S uses. Each action gets
        // its own filter and receiver, and S unregisters the same ten.
        if (this.C() != null) {
            IntentFilter intentFilter = androidx.activity.l_2.m("UPDATE_PATH");
            LocalBroadcastManager.getInstance(this.C()).registerReceiver(pathReceiver, intentFilter);
            intentFilter = new IntentFilter();
            intentFilter.addAction("UPDATE_COMMENT");
            LocalBroadcastManager.getInstance(this.C()).registerReceiver(commentReceiver, intentFilter);
            intentFilter = new IntentFilter();
            intentFilter.addAction("UPDATE_FAVOURITE");
            LocalBroadcastManager.getInstance(this.C()).registerReceiver(favouriteReceiver, intentFilter);
            intentFilter = new IntentFilter();
            intentFilter.addAction("UPDATE_LIKE");
            LocalBroadcastManager.getInstance(this.C()).registerReceiver(likeReceiver, intentFilter);
            intentFilter = new IntentFilter();
            intentFilter.addAction("UPDATE_PROGRESS");
            LocalBroadcastManager.getInstance(this.C()).registerReceiver(progressReceiver, intentFilter);
            intentFilter = new IntentFilter();
            intentFilter.addAction("REMOVE_NEW");
            LocalBroadcastManager.getInstance(this.C()).registerReceiver(newRemovedReceiver, intentFilter);
            intentFilter = new IntentFilter();
            intentFilter.addAction("UPDATE_DOCUMENT");
            LocalBroadcastManager.getInstance(this.C()).registerReceiver(documentReceiver, intentFilter);
            intentFilter = new IntentFilter();
            intentFilter.addAction("UPDATE_TEST_BARS");
            LocalBroadcastManager.getInstance(this.C()).registerReceiver(testBarsReceiver, intentFilter);
            intentFilter = new IntentFilter();
            intentFilter.addAction("UPDATE_DOC_GAME");
            LocalBroadcastManager.getInstance(this.C()).registerReceiver(gameUpdateReceiver, intentFilter);
            intentFilter = new IntentFilter();
            intentFilter.addAction("PAUSE_VIDEO");
            LocalBroadcastManager.getInstance(this.C()).registerReceiver(videoPauseReceiver, intentFilter);
        }

        this.appBar = this.rootView.findViewById(R.id.detail_event_task_appbar_layout);
        this.searchersContainer = this.rootView.findViewById(R.id.container_searchers);
        this.flexLayout = this.rootView.findViewById(R.id.flexbox_layout);
        this.searchBar2 = this.rootView.findViewById(R.id.container_search_bar2);

        // newLayout hides the app bar entirely. The other style gives the app bar's layout params
        // a FixAppBarLayoutBehavior.
        if (ItemBase.layoutStyle.equals("newLayout")) {
            appBar.setVisibility(View.GONE);
        } else {
            ((CoordinatorLayout.f_2) appBar.getLayoutParams()).b(new FixAppBarLayoutBehavior());
        }
        this.newIcon = this.rootView.findViewById(R.id.img_document_search_new_icon);
        this.searchBarInner = this.rootView.findViewById(R.id.container_search_bar1_in);
        this.searchIcon1 = this.rootView.findViewById(R.id.image_search_bar1);
        this.searchIcon2 = this.rootView.findViewById(R.id.image_search_bar2);
        this.completedIcon = this.rootView.findViewById(R.id.img_document_search_completed_icon);
        this.playableIcon = this.rootView.findViewById(R.id.img_document_search_playable_icon);
        this.testIcon = this.rootView.findViewById(R.id.img_document_search_test_icon);
        this.shareLinkIcon = this.rootView.findViewById(R.id.img_document_search_share_link_icon);
        this.playFilterLayout = this.rootView.findViewById(R.id.layout_filter_play);
        this.testFilterLayout = this.rootView.findViewById(R.id.layout_filter_test);
        this.completedFilterLayout = this.rootView.findViewById(R.id.layout_filter_completed);
        this.favFilterLayout = this.rootView.findViewById(R.id.layout_filter_fav);
        this.newFilterLayout = this.rootView.findViewById(R.id.layout_filter_new);
        this.rankingFilterLayout = this.rootView.findViewById(R.id.layout_filter_ranking);
        this.downloadFilterLayout = this.rootView.findViewById(R.id.layout_filter_download);
        this.shareFilterLayout = this.rootView.findViewById(R.id.layout_filter_share_link);
        this.favIcon = this.rootView.findViewById(R.id.img_document_search_fav_icon);
        this.rankingIcon = this.rootView.findViewById(R.id.img_document_search_ranking_icon);
        this.downloadIcon = this.rootView.findViewById(R.id.img_document_search_download_icon);

        ImageLoader2.loadImage(rankingIcon, "DOCUMENTATION_TOOLBAR_FILTER_RATE");
        ImageLoader2.loadImage(downloadIcon, "DOCUMENTATION_TOOLBAR_FILTER_DOWNLOAD_SEARCH_BAR");
        ImageLoader2.loadImage(searchIcon1, "DOCUMENTATION_TOOLBAR_FILTER_SEARCH");
        ImageLoader2.loadImage(completedIcon, "DOCUMENTATION_TOOLBAR_FILTER_NOT_SEEN");
        ImageLoader2.loadImage(playableIcon, "DOCUMENTATION_TOOLBAR_FILTER_PLAY");
        ImageLoader2.loadImage(testIcon, "DOCUMENTATION_TOOLBAR_FILTER_TEST");
        ImageLoader2.loadImage(shareLinkIcon, "DOCUMENTATION_TOOLBAR_FILTER_SHARE_LINK");

        // The recycler gets a GridScrollOnLayoutListener and this fragment as its callback. Change
        // animations are switched off, so item refreshes redraw without an animated change.
        if (this.rootView.findViewById(R.id.recycler_folders) != null) {
            this.recyclerView = this.rootView.findViewById(R.id.recycler_folders);
            this.recyclerView.setItemViewCacheSize(10);
            this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new GridScrollOnLayoutListener(this));
            this.recyclerView.setCallback(this);
            RecyclerView.j_2 itemAnimator = this.recyclerView.getItemAnimator();
            if (itemAnimator instanceof androidx.recyclerview.widget.SimpleItemAnimator) {
                ((androidx.recyclerview.widget.SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
        }

        this.colorBackground = this.rootView.findViewById(R.id.recycler_color);
        if (this.rootView.findViewById(R.id.recycler_background) != null) {
            this.backgroundImage = this.rootView.findViewById(R.id.recycler_background);
        }

        this.swipeRefresh = this.rootView.findViewById(R.id.swiperefresh_folders);
        // swipeRefresh's bottom margin is cleared in three cases: outside newLayout, in newLayout
        // when MenuActivity.tabLayout has fewer than 2 tabs, and when the hide_margin argument is
        // true. A failure reading that argument is printed and ignored.
        if (ItemBase.layoutStyle.equals("newLayout") == false) {
            ViewGroup.MarginLayoutParams settings = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
            settings.bottomMargin = 0;
            swipeRefresh.setLayoutParams(settings);
        }

        if ((ItemBase.layoutStyle.equals("newLayout") == true) && MenuActivity.tabLayout.getTabCount() < 2) {
            ViewGroup.MarginLayoutParams settings = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
            settings.bottomMargin = 0;
            swipeRefresh.setLayoutParams(settings);
        }


        try {
            if (this.x.getBoolean("hide_margin")) {
                ViewGroup.MarginLayoutParams settings = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
                settings.bottomMargin = 0;
                swipeRefresh.setLayoutParams(settings);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.searchInput = this.rootView.findViewById(R.id.et_document_search);
        this.searchInput.setTypeface(TypefaceProvider.getInstance().regular);

        if (recyclerView != null) {
            recyclerView.setMotionEventSplittingEnabled(false);
            recyclerView.setHasFixedSize(true);
        }

        // Refresh and load-more listeners are attached here, but pull-to-refresh starts disabled
        // until animateSearchBar or X enables it.
        swipeRefresh.setOnRefreshListener(new CatalogRefreshListener(this));
        this.recyclerView.i(new CatalogLoadMoreListener(this));

        if (settings != null && settings.getPrimaryColor() != 0)
            swipeRefresh.setColorSchemeColors(settings.getPrimaryColor());

        setRefreshEnabled(false);

        // The three filter lists are built in the same index order, which isFilterAvailable,
        // onClick and applyFilters rely on.
        this.filterContainers = new ArrayList<>();
        this.filterContainers.add(playFilterLayout);
        this.filterContainers.add(testFilterLayout);
        this.filterContainers.add(completedFilterLayout);
        this.filterContainers.add(favFilterLayout);
        this.filterContainers.add(newFilterLayout);
        this.filterContainers.add(shareFilterLayout);
        this.filterContainers.add(downloadFilterLayout);
        this.filterContainers.add(rankingFilterLayout);

        this.filterStates = new ArrayList<>();
        for (
                int i = 0;
                i < 8; i++) {
            this.filterStates.add(false);
        }

        this.filterIcons = new ArrayList<>();
        this.filterIcons.add(playableIcon);
        this.filterIcons.add(testIcon);
        this.filterIcons.add(completedIcon);
        this.filterIcons.add(favIcon);
        this.filterIcons.add(newIcon);
        this.filterIcons.add(shareLinkIcon);
        this.filterIcons.add(downloadIcon);
        this.filterIcons.add(rankingIcon);

        // A folder set before P is kept. Otherwise it comes from ARGS_FOLDER, with a single visual
        // mode from ARGS_VISUAL_MODE, because later code reads getVisualModes().get(0).
        if (folder == null) {
            this.folder = this.x.getParcelable("ARGS_FOLDER");
            folder.setVisualModes(new ArrayList<>());
            folder.getVisualModes().add(this.x.getParcelable("ARGS_VISUAL_MODE"));
        }

        advancedEnabled = QuizSettings.getInstance().isAdvancedModeEnabled();
        isRootFolder = this.x.getBoolean("ARGS_IS_ROOT_FOLDER");

        // With advanced mode on, every folder except a root folder without subfolders follows the
        // shared sListModeEnabled, false while it is null. Otherwise the folder's own list mode
        // applies, false if unset. For example, a root folder with 0 subfolders uses its own
        // setting even in advanced mode.
        if (advancedEnabled && !(isRootFolder && folder.totalFolderChildren == 0)) {
            listMode = sListModeEnabled == null ? false : sListModeEnabled;
        } else {
            if (folder.getListMode() != null) {
                listMode = folder.getListMode();
            } else {
                listMode = false;
            }
        }

        // Assigned before the filter loop below, because isFilterAvailable unboxes both.
        allowCompletedFilter = appConfig.isCompletedEnabled();
        allowPlayFilter = appConfig.isPlayEnabled();

        // A parentColor that is already non-zero is kept.
        if (
                parentColor == 0) {
            parentColor = this.x.getInt("ARGS_TILE_PARENT_COLOR");
        }
        worldTabId = this.x.getInt("WORLD_TAB_ID");

        this.A().getWindow().

                setSoftInputMode(3);

        this.searchInput.setHint(Strings.getString(R.string.TR_BUSCAR_DOCUMENTO));
        this.searchInput.setOnEditorActionListener(new SearchEditorActionListener3(this));
        // These tags drive onClick: "SEARCH" for the second bar and its icon, "TAG_SEARCH_BUTTON"
        // for the first bar and its icon, and the boxed filter index for each filter icon.
        this.searchIcon2.setTag("SEARCH");
        this.searchIcon2.setOnClickListener(this);
        this.searchBar2.setTag("SEARCH");
        this.searchBar2.setOnClickListener(this);
        this.searchBarInner.setTag("TAG_SEARCH_BUTTON");
        this.searchBarInner.setOnClickListener(this);
        this.searchIcon1.setTag("TAG_SEARCH_BUTTON");
        this.searchIcon1.setOnClickListener(this);
        // Only available filters are made visible and get a tag and a click listener, so only they
        // can reach the default branch of onClick.
        for (
                int i = 0; i < filterStates.size(); i++) {
            ImageView filterIcon = filterIcons.get(i);
            View filterContainer = filterContainers.get(i);
            if (isFilterAvailable(i)) {
                filterContainer.setVisibility(View.VISIBLE);
                filterIcon.setTag(i);
                filterIcon.setOnClickListener(this);
            }
        }

        // Called once every field above is set, because loadDocuments reads filterStates,
        // listMode, worldTabId, isRootFolder and the views.
        loadDocuments(false, null, null);

        this.searchHasText = false;
        // Both heights are re-measured after layout, replacing any value animateSearchBar may have
        // computed before then.
        this.searchersContainer.post(new Runnable() {
            @Override
            public void run() {
                searchContainerHeight = searchersContainer.getMeasuredHeight();
            }
        });
        this.headerContainer.post(new Runnable() {
            @Override
            public void run() {
                searchBarHeight = headerContainer.getMeasuredHeight();
            }
        });


        return rootView;
    }

    @Override
    public void L(int requestCode, int resultCode, Intent data) {
        super.L(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            long tries = data.getLongExtra("TRIES", -1L);
            if (tries != -1L) {
                currentDocument.setTries(tries);
            }
            QuizResult quizResult = data.getParcelableExtra("DOC_GAME");
            if (quizResult != null) {
                ArrayList<QuizResult> games = new ArrayList<>();
                games.add(quizResult);
                currentDocument.setGames(games);
                ((ArrayList) currentDocument.getGames()).set(0, quizResult);
                ((QuizResult) currentDocument.getGames().get(0)).setAnswers(quizResult.getAnswers());
            }
            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    if (documents.get(i).getId().equals(currentDocument.getId())) {
                        refreshItem(i);
                    }
                }
            }
        }
    }

    @Override
    public void X() {
        super.X();

        if (this.dialog != null) {
            this.dialog.cancel();
        }
        this.appBar.animate();
        Logger2.log("DocFragment onResume");
        if (this.refreshEnabled && (this.C() == null || ColorParser.isOnline(this.C()))) {
            this.refreshEnabled = true;
            this.swipeRefresh.setEnabled(true);
        } else {
            this.refreshEnabled = false;
            this.swipeRefresh.setEnabled(false);
        }

        // skipNextPlay keeps the replay from autoplaying. A cell position of -1 makes
        // onPageSnapped reuse lastSnapView.
        if (pendingSnapPosition != null) {
            skipNextPlay = true;
            this.onPageSnapped(pendingSnapPosition, -1);
        }

        appController.addListener(this);
    }

    @Override
    public void S() {
        super.S();

        if (this.C() != null) {
            LocalBroadcastManager.getInstance(this.C()).unregisterReceiver(favouriteReceiver);
            LocalBroadcastManager.getInstance(this.C()).unregisterReceiver(likeReceiver);
            LocalBroadcastManager.getInstance(this.C()).unregisterReceiver(commentReceiver);
            LocalBroadcastManager.getInstance(this.C()).unregisterReceiver(progressReceiver);
            LocalBroadcastManager.getInstance(this.C()).unregisterReceiver(newRemovedReceiver);
            LocalBroadcastManager.getInstance(this.C()).unregisterReceiver(documentReceiver);
            LocalBroadcastManager.getInstance(this.C()).unregisterReceiver(testBarsReceiver);
            LocalBroadcastManager.getInstance(this.C()).unregisterReceiver(videoPauseReceiver);
            LocalBroadcastManager.getInstance(this.C()).unregisterReceiver(pathReceiver);
            LocalBroadcastManager.getInstance(this.C()).unregisterReceiver(gameUpdateReceiver);

        }
        this.appController.removeListener(this);

        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public void V() {
        super.V();
        firstSnap = true;

        if (listMode && this.C() != null) {
            if (this.currentDocument != null) {
                markDocumentSeen(currentDocument);
            }
        }

        if (currentHolder != null) {
            if (currentHolder instanceof DocumentViewHolder3) {
                ((DocumentViewHolder3) currentHolder).videoPlayerController.pausePlayback();
            }
        }
    }

    /**
     * Sends view-ended and notifies SeenStateNotifier only after onPageSnapped has started a view.
     * Clearing documentPlayedOnce keeps a second call from sending it again.
     */
    public void markDocumentSeen(Content document) {
        if (documentPlayedOnce) {
            appController.sendViewEnded(this.C(), document);
            SeenStateNotifier.notifyChanged();
            this.documentPlayedOnce = false;
        }
    }

    /**
     * Shows drafts in a new single-span SmartListAdapter with a title item first. The title is
     * inserted into the caller's own list, and that same list becomes documents, so indices in
     * documents match adapter positions including the title.
     */
    public void showDraftDocuments(ArrayList<Content> drafts, int dateTypeDraft) {
        this.swipeRefresh.setRefreshing(false);
        Folder folder = this.folder;
        int wordTabId = this.worldTabId;
        String string = Strings.getString(R.string.TR_BORRADORES);
        drafts.add(0, new Content(folder, wordTabId, dateTypeDraft, string));

        adapter = new SmartListAdapter(this.C(), this, 1,
                0, recyclerView, null, false, worldTabId,
                folder.getVisualModes().get(0).getStyleKey());
        adapter.r(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        recyclerView.setAdapter(adapter);
        if (!listMode) {
            showFilterMenu();
        }
        androidx.activity.result.d_2.m(this.folder.getVisualModes().get(0), this.recyclerView);
        if (colorBackground != null) {
            colorBackground.setBackgroundColor(Color.WHITE);
        }


        adapter.setDocuments(drafts, false);
        documents = drafts;
        adapter.f();

        recyclerView.j0(0);

        this.scrollToTopPending = true;
    }

    /**
     * Counts the enabled item actions (comments, share link, download, ranking, rating,
     * favourite), so mask ranges from 0 to 6 and is handed to SwipeCallback. A right swipe exists
     * when the count is at least 1. The callbacks resolve positions through documents, so that
     * list has to match the adapter.
     */
    public void showFilterMenu() {
        int mask = 0;
        if (QuizSettings.getInstance().isCommentsEnabled()) mask++;
        if (QuizSettings.getInstance().isShareLinkEnabled()) mask++;
        if (QuizSettings.getInstance().isDownloadEnabled()) mask++;
        if (QuizSettings.getInstance().isRankingEnabled()) mask++;
        if (QuizSettings.getInstance().isRatingEnabled()) mask++;
        if (QuizSettings.getInstance().isFavouriteEnabled()) mask++;
        boolean hasRightSwipe = (mask > 0);
        boolean hasLeftSwipe = QuizSettings.getInstance().isLeftSwipeEnabled();

        if (hasRightSwipe || hasLeftSwipe) {
            // Callbacks by action: g opens the document with MAKE_COMMENT, h reports the id to
            // parentListener, i opens with the rating container, m toggles the like, y opens with
            // the share link, B downloads or erases, and A flips the favourite.
            final SwipeCallback swipe = new SwipeCallback(hasRightSwipe, hasLeftSwipe, C(), mask, new androidx.fragment.app.v_2() {
                @Override
                public void g(int position) {
                    Content document = documents.get(position);
                    openDocument(document, 0, 0, "MAKE_COMMENT");
                }

                @Override
                public void h(int position) {
                    Content content = documents.get(position);

                    onIdChanged(content.getId());
                }

                @Override
                public void i(int position) {
                    Content document = documents.get(position);
                    openDocument(document, 0, 0, "SHOW_RATING_CONTAINER_OPEN_DETAILS");
                }

                @Override
                public void m(int position) {
                    Document doc = (Document) documents.get(position);

                    appController.toggleLike(DocumentFragment2.this.C(), doc.getId());
                }

                @Override
                public void y(int position) {
                    Content document = documents.get(position);
                    openDocument(document, 0, 0, "SHARE_LINK_OPEN_DETAILS");
                }

                @Override
                public void B(int position) {
                    Content content = documents.get(position);

                    // A downloaded document goes to a new DocumentEraseManager, which starts with
                    // calculateSize. Otherwise downloading needs a connection, and an attention
                    // dialog is shown when offline.
                    if (content.isDownloaded()) {
                        eraseTask = new DocumentEraseManager(DocumentFragment2.this.C(), DocumentFragment2.this,
                                new Handler(), content);

                        eraseTask.calculateSize();
                    } else {
                        if (DocumentFragment2.this.C() != null && ColorParser.isOnline(DocumentFragment2.this.C())) {
                            downloadTask = new DocumentationManager(DocumentFragment2.this.C(), DocumentFragment2.this, new Handler(),
                                    content.getDownloadUrl(), content);

                            downloadTask.startDownload();
                        } else {
                            Dialog dialog = AttentionDialog.createSimple(DocumentFragment2.this.C(),
                                    Strings.getString(R.string.TR_ATENCION),
                                    Strings.getString(R.string.TR_NECESITAS_CONEXION_A_INTERNET_PARA_UTILIZAR_ESTA_FUNCIONALIDAD),
                                    null, null);

                            dialog.show();
                        }
                    }
                }

                @Override
                public void A(int position) {
                    Document doc = (Document) documents.get(position);

                    appController.setFavourite(DocumentFragment2.this.C(), doc.getId(), !doc.isFavourite());
                }
            }, ColorParser.getPixelSize(87), ScreenUtils.screenWidth(C()) / 7);
            new androidx.recyclerview.widget.ItemTouchHelper(swipe).attachToRecyclerView(recyclerView);
            // The item decoration draws the swipe background only outside list mode.
            recyclerView.h(new RecyclerView.l_2() {
                @Override
                public void g(Canvas c, RecyclerView parent) {
                    if (!listMode) {
                        swipe.draw(c);
                    }
                }
            });
        }
    }

    /**
     * Opens a document unless it is blocked. Because blocked is read inside a try, a failure
     * counts as not blocked. Regular documents register this fragment with appController and go
     * through DocumentNavigator. Standalone games, polls and tests first report in-progress and
     * view-started, then open through IntentNavigator.
     */
    public void openDocument(Content document, int pos, Integer action, String shareLinkId) {
        boolean blocked = false;
        try {
            blocked = document.blocked;
        } catch (Exception e) {
        }

        if (!blocked) {
            if (!document.isStandaloneGame() && !document.isStandalonePoll() && !document.isStandaloneTest()) {
                appController.addListener(this);

                DocumentNavigator.openDocumentWithConnectionCheck(false, this.C(),
                        document, -1, 0, action, false, shareLinkId, false, false, false);
            } else {
                appController.sendInProgress(this.C(), document);
                appController.sendViewStarted(this.C(), document);

                IntentNavigator.openIndividualGame(this.C(), document, null,
                        false, false, false, false, false);
            }
        }
    }

    /**
     * While sListModeEnabled is still null, the current mode is the one flipped.
     */
    public void toggleListMode() {
        // For example, null with listMode false yields true. After that, each call flips the
        // shared value regardless of this fragment's listMode.
        sListModeEnabled = sListModeEnabled == null ? !listMode : !sListModeEnabled;
        listMode = sListModeEnabled;
        // Leaving list mode ends the current document's view. applyFilters then reloads, and
        // listener.setPublished receives the new shared value.
        if (!listMode && currentDocument != null) {
            markDocumentSeen(currentDocument);
        }
        applyFilters(false, null, null);

        listener.setPublished(sListModeEnabled);
    }

    /**
     * Hides the keyboard and marks the search icon active when the open search bar holds text. It
     * then either asks the server for a filtered list or reloads the folder locally, and finally
     * refreshes the header.
     */
    public void applyFilters(boolean hasParent, ArrayList newItems, ArrayList extraItems) {
        if (C() != null)
            KeyboardUtils.hideKeyboard(this.A(), searchInput);
        if (searchOpen && searchInput != null && searchInput.getText() != null) {
            if (androidx.activity.a0_2.c(searchInput) > 0) {
                androidx.activity.n_2.j((WikiQuizApplication) ContextHolder.application,
                        R.drawable.ico_filter_search_active, searchIcon2);
                searchIcon2.setColorFilter(new PorterDuffColorFilter(C().getResources().
                        getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
                searchHasText = true;
            }
        }


        // filterStates is created in P, so none of the steps below run before that.
        if (filterStates == null) return;

        // Any active filter or any search text sends an ApiRequest. Its flags go in the order test
        // (1), play (0), favourite (3), completed (2), new (4), share link (5), ranking (7),
        // followed by the folder id and the search text. With all flags off and no text,
        // loadDocuments rebuilds the list from the folder's loaded content.
        if ((searchOpen && searchInput != null && searchInput.getText() != null
                && androidx.activity.a0_2.c(searchInput) > 0)
                || filterStates.get(2)
                || filterStates.get(3)
                || filterStates.get(4)
                || filterStates.get(7)
                || filterStates.get(0)
                || filterStates.get(1)
                || filterStates.get(6)
                || filterStates.get(5)
        ) {

            executeRequest(new ApiRequest(filterStates.get(1),
                            filterStates.get(0),
                            filterStates.get(3),
                            filterStates.get(2),
                            filterStates.get(4),
                            filterStates.get(5),
                            filterStates.get(7),
                            folder.getId(),
                            this.searchInput.getText().toString(),
                            false), new ResponseParser2(4),
                    this);

        } else {
            loadDocuments(false, null, null);
        }
        this.setupHeader(this.rootView);
        this.updateHeaderVisibility();
    }

    /**
     * Dispatches on the tag set in P: one of the two search tags, or an Integer filter index for
     * everything else.
     */
    @Override
    public void onClick(View v) {
        int position;
        boolean isActive;
        View filterIcon;
        switch (v.getTag().toString()) {
            case "TAG_SEARCH_BUTTON":
                // Opening or closing the search bar first pauses the video of the last snapped
                // item.
                RecyclerView.c0_2 oldHolder = currentHolder;

                if (oldHolder != null) {
                    if (oldHolder instanceof DocumentViewHolder3) {
                        ((DocumentViewHolder3) oldHolder).videoPlayerController.pausePlayback();
                    }
                }
                // Opening adds one search row: the container's height becomes
                // searchContainerHeight plus the flex layout's measured height.
                if (searchOpen == false) {
                    searchOpen = true;
                    androidx.camera.core.r_2.j((WikiQuizApplication) ContextHolder.application,
                            R.drawable.bg_corner_dark_gray, this.searchBarInner);
                    this.searchBar2.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.searchersContainer.getLayoutParams();
                    int containerMeasure1 = this.searchContainerHeight;
                    params.height = containerMeasure1 + this.flexLayout.getMeasuredHeight();
                    this.searchersContainer.setLayoutParams(params);
                } else {
                    // Closing shrinks the container to the flex layout alone, clears the text and
                    // the icon state, and reloads through applyFilters.
                    searchOpen = false;
                    androidx.camera.core.r_2.j((WikiQuizApplication) ContextHolder.application,
                            R.drawable.bg_corner_gray, this.searchBarInner);
                    this.searchBar2.setVisibility(View.GONE);
                    LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) this.searchersContainer.getLayoutParams();
                    containerParams.height = this.flexLayout.getMeasuredHeight();
                    this.searchersContainer.setLayoutParams(containerParams);
                    this.searchInput.setText("");
                    androidx.activity.n_2.j((WikiQuizApplication) ContextHolder.application,
                            R.drawable.ico_filter_search, this.searchIcon2);
                    this.searchIcon2.setColorFilter(null);
                    searchHasText = false;
                    applyFilters(false, null, null);
                }
                break;
            case "SEARCH":
                // A first click with text present marks the icon active, and a click while it is
                // active clears the text. applyFilters runs in both cases.
                if (searchHasText == false) {
                    if (searchOpen) {
                        if (searchInput != null && searchInput.getText().length() > 0) {
                            androidx.activity.n_2.j((WikiQuizApplication) ContextHolder.application,
                                    R.drawable.ico_filter_search_active, searchIcon2);
                            searchIcon2.setColorFilter(new PorterDuffColorFilter(C().getResources().
                                    getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
                            searchHasText = true;
                        }
                    }
                } else {
                    searchInput.setText("");
                    androidx.activity.n_2.j((WikiQuizApplication) ContextHolder.application,
                            R.drawable.ico_filter_search, searchIcon2);
                    searchIcon2.setColorFilter(null);
                    searchHasText = false;
                }
                applyFilters(false, null, null);
                break;
            default:
                // The tag is the filter index boxed in P. A filter is toggled only while an
                // adapter exists, and the icon background then shows the new state.
                position = (int) v.getTag();
                isActive = filterStates.get(position);

                if (adapter != null) {
                    if (!isActive) {
                        filterStates.set(position, true);
                    } else {
                        filterStates.set(position, false);
                    }
                    isActive = filterStates.get(position);
                    filterIcon = filterIcons.get(position);

                    if (isFilterAvailable(position) && isActive) {
                        androidx.camera.core.r_2.j((WikiQuizApplication) ContextHolder.application,
                                R.drawable.bg_corner_dark_gray, filterIcon);
                    } else if (isFilterAvailable(position)) {
                        androidx.camera.core.r_2.j((WikiQuizApplication) ContextHolder.application,
                                R.drawable.bg_corner_gray, filterIcon);
                    }
                    applyFilters(false, null, null);
                }
                break;

        }
    }

    @Override
    public void onPageSnapped(int snapPosition, int actualCellPosition) {

        // Nothing happens when c() on the adapter returns 0 or a value not above snapPosition.
        if (adapter.c() == 0 || snapPosition >= adapter.c()) return;

        // Restarts the header-hide countdown on every snap that passes the guard.
        scheduleHeaderHide(false);

        if (currentHolder != null) {
            if (currentHolder instanceof DocumentViewHolder3) {
                ((DocumentViewHolder3) currentHolder).videoPlayerController.stop();
            }
        }

        if (this.C() instanceof Activity && ((Activity) this.C()).isFinishing()) {
            return;
        }

        this.recyclerView.setSnapTime(false);
        this.recyclerView.setLastSnap(snapPosition);
        View snapView = actualCellPosition == -1 ? lastSnapView : this.recyclerView.getChildAt(actualCellPosition);


        // On the last position, when child 1 is not there, the first child is used instead.
        if (snapPosition == recyclerView.getAdapter().c() - 1
                && snapView == null && actualCellPosition == 1) {
            snapView = this.recyclerView.getChildAt(0);
        }


        if (adapter.listType == 7) {

            // Each new item is processed once; the same view snapping again is ignored unless
            // firstSnap is set. The previous document's view is ended before the new one starts.
            if (firstSnap || lastSnapView == null || lastSnapView.equals(snapView) == false) {
                if (this.currentDocument != null) markDocumentSeen(this.currentDocument);

                int pos = RecyclerView.M(snapView);

                if (pos != -1) {
                    Content document = ((SmartListAdapter) this.recyclerView.getAdapter()).getDocument(pos);

                    // Player setup needs an id other than -1 and a DocumentViewHolder3 at the snap
                    // view.
                    if (document.getId() != -1 && recyclerView.E(snapView) instanceof DocumentViewHolder3) {
                        DocumentViewHolder3 snapHolder = (DocumentViewHolder3) recyclerView.E(snapView);

                        try {
                            snapHolder.videoPlayerController.listener = this;
                            QuizSettings quizSettings = QuizSettings.getInstance();
                            PlayerController controller = snapHolder.videoPlayerController;

                            // Autoplay needs the autoplay setting on, no pending skip, and either
                            // Wi-Fi or a downloaded copy. A replay from X, or mobile data without
                            // a download, binds with initControls(false).
                            if (quizSettings != null && skipNextPlay == false &&
                                    QuizSettings.getInstance().isAutoplayEnabled() &&
                                    (ColorParser.isOnWifi(C())
                                            || document.isDownloaded())) {
                                controller.initControls(true);
                            } else {
                                controller.initControls(false);
                            }

                            controller.bindContent(document);
                            skipNextPlay = false;

                            if (QuizSettings.getInstance() != null) {
                                if (document.getType().equals(ContentType.GALLERY)) {
                                    snapHolder.onSizeChanged(0, 0);
                                }
                            }

                            if (document.hasMedia() && document.hasLocalFile()) {
                                String path = "file:///" + document.getLocalPath();

                                controller.startPlayback(path);
                            } else if (C() != null && document.hasMedia() &&
                                    ColorParser.isOnline(C())) {
                                String path = document.getMediaUrl();
                                controller.startPlayback(path);
                            } else if (document.hasMedia()) {
                                controller.stop();
                                DialogUtils.showMessageDialog(this.C(), Strings.getString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                            } else {
                                controller.stop();
                            }


                            // The snapped position gets a PAYLOAD_ALPHA update posted on the main
                            // looper.
                            try {
                                if (adapter != null) {
                                    int position = snapPosition;
                                    new Handler(Looper.getMainLooper()).post(new ItemInsertAction(this, position, "PAYLOAD_ALPHA"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The current-snap fields are set in a posted runnable with final copies, so
                    // they still hold the previous snap until this call returns.
                    if (!document.getId().equals(-1L)) {
                        int finalSnapPosition = snapPosition;
                        View finalSnapView = snapView;
                        RecyclerView.c0_2 finalHolder = recyclerView.E(snapView);

                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                currentDocument = document;
                                pendingSnapPosition = finalSnapPosition;
                                lastSnapView = finalSnapView;
                                currentHolder = finalHolder;
                            }
                        });

                        // The new flag is cleared locally as well as through
                        // appController.markNotNew, so the row does not wait for a REMOVE_NEW
                        // broadcast.
                        if (document.isNew()) {
                            appController.markNotNew(this.C(), document);
                            document.setNew(false);
                        }

                        if (QuizSettings.getInstance() != null) {
                            // Only gallery, image, video and audio documents start a view here. An
                            // image also sends sendImageViewed each time it is processed.
                            if (document.getType().equals(ContentType.GALLERY) ||
                                    document.getType().equals(ContentType.IMAGE) ||
                                    document.getType().equals(ContentType.VIDEO) ||
                                    document.getType().equals(ContentType.AUDIO)) {
                                if (document.getType().equals(ContentType.IMAGE)) {
                                    WikiQuizApplication.serviceLocator.sendImageViewed(this.C(), document);
                                }

                                // A view starts at most once per snapped document:
                                // documentPlayedOnce blocks a second start until markDocumentSeen
                                // ends it. Starting needs a connection or offline availability.
                                // Auto-complete documents that are not yet completed are handed to
                                // FolderOpenTask 1000 ms later.
                                if (!documentPlayedOnce && this.C() != null && (ColorParser.isOnline(this.C()) || document.isAvailableOffline())) {
                                    document.setViewed(true);
                                    appController.sendViewStarted(this.C(), document);
                                    documentPlayedOnce = true;
                                    if (!document.isCompleted() && document.isAutoComplete()) {
                                        new Handler().postDelayed(new FolderOpenTask(this, document), 1000);
                                    }
                                }
                                // Sends an id request for the snapped document through
                                // onDocumentFetch.
                                onDocumentFetch(document);

                            }
                        }
                    }
                }

                // Cleared only after a processed snap, so the first processed snap after V still
                // runs even on lastSnapView.
                firstSnap = false;
            }
        }
    }

    @Override
    public void onSelectDocument(Content document) {

    }

    @Override
    public void onIdChanged(long newId) {
        if (parentListener != null) parentListener.onIdChanged(newId);
    }

    @Override
    public void onDocumentResumed() {
        if (currentDocument != null && !currentDocument.isCompleted() && C() != null && ColorParser.isOnline(C())) {
            appController.sendCompleted(this.C(), this.currentDocument.getId());
        }
    }

    @Override
    public void onLikeToggled(Content document) {
        executeRequest(new ApiRequest(document.isOutstanding(), 12), new ResponseParser2(12),
                this);
    }

    @Override
    public void showLoading() {

        Context context = C();
        this.dialog = new SpinnerDialog(context);

        this.dialog.show();
    }

    @Override
    public void onDocumentFetch(Content document) {

        executeRequest(new IdRequest(document.getId(), 21),
                new DocumentFetchTask(C(), document), this);
    }

    @Override
    public void onDocumentInProgress() {
        WikiQuizApplication.serviceLocator.sendInProgress(C(), currentDocument);
    }

    @Override
    public void refreshDocuments(boolean removePair, boolean newLocalSort) {

        executeRequest(new ApiRequest(
                        filterStates.get(1),
                        filterStates.get(0),
                        filterStates.get(3),
                        newLocalSort,
                        filterStates.get(4),
                        filterStates.get(5),
                        filterStates.get(7),
                        this.folder.getId(),
                        "",
                        removePair), new ResponseParser2(4),
                this);
    }

    @Override
    public void registerCountdownReceiver() {
        if (C() != null) {
            IntentFilter intentFilter = androidx.activity.l_2.m("countdown_broadcast");

            LocalBroadcastManager.getInstance(C()).registerReceiver(downloadProgressReceiver, intentFilter);
        }
    }

    @Override
    public void onProgressReceiverStop() {
        if (C() != null) {
            try {
                LocalBroadcastManager.getInstance(C()).unregisterReceiver(eraseProgressReceiver);
            } catch (IllegalArgumentException iae) {
                Logger2.log("IllegalArgumentException catched: broadcastEraseProgress receiver is not registered");
            }
        }
    }

    @Override
    public void registerEraseProgressReceiver() {
        if (C() != null) {
            IntentFilter intentFilter = androidx.activity.l_2.m("SEND_ERASE_PROGRESS");

            LocalBroadcastManager.getInstance(C()).registerReceiver(eraseProgressReceiver, intentFilter);
        }
    }

    @Override
    public void unregisterCountdownReceiver() {
        if (C() != null) {
            try {
                LocalBroadcastManager.getInstance(C()).unregisterReceiver(downloadProgressReceiver);
            } catch (IllegalArgumentException iae) {
                Logger2.log("IllegalArgumentException catched: broadcastDownloadProgress receiver is not registered");
            }
        }
    }

    @Override
    public void scheduleHeaderHide(boolean immediate) {
        if (immediate && !DrawableFactory.isStrictlyVisible(headerContainer, rootView)
                && headerContainer.getVisibility() == View.GONE && !isRootFolder) {
            ViewAnimations.collapse(true, headerContainer, 0, searchBarHeight, 0f, 1f, 400);
        }

        // Cancelling first keeps a single countdown, so each new snap pushes the hide back a full
        // 2500 ms.
        if (hideTimer != null) hideTimer.cancel();

        hideTimer = new CountDownTimer(2500, 2500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                int scrollState = recyclerView.getScrollState();
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                View firstItem = layoutManager.G(0);
                boolean firstItemMissing = (firstItem != null && !DrawableFactory.isStrictlyVisible(firstItem, rootView));

                if (scrollState == 0
                        && (layoutManager.b1() > 0 || firstItemMissing)
                        && DrawableFactory.isFullyVisible(headerContainer, rootView)
                        && headerContainer.getVisibility() == View.VISIBLE &&
                        recyclerView.canScrollVertically(-1)
                ) {
                    ViewAnimations.collapse(false, headerContainer, searchBarHeight, 0, 1f, 0f, 400);
                }
            }
        }.start();
    }

    @Override
    public void onSuccess(ServiceResult result, String requestId) {
        try {
            super.onSuccess(result, requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mainHandler.post(new ShowRunnable(this, result, requestId, 1));
    }

}
