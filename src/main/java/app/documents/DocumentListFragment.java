/*
 * Shows one folder's children as a list or grid of subfolders or as a document list, with a search
 * bar, eight toggleable filters and a header that hides as the list scrolls. onCreateView wires
 * the views and ten local broadcast receivers, then calls loadDocuments. loadDocuments picks the
 * adapter, layout manager and adapter mode from the folder's counts and the list mode.
 * applyFilters sends a server request when a query or filter is active and otherwise reloads
 * locally. The documents field is the list that receivers, swipe actions and onItemSnapped look up
 * by id or position and patch in place before a deferred row refresh.
 */
package app.documents;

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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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

import app.api.parsers.DocumentRequest;
import api.ResponseParser2;
import api.request.ApiRequest;
import ui.tabs.DocumentActionListener;
import app.adapter.DocumentLinearAdapter;
import app.adapter.FrontlinersAdapter;
import app.challenges.BaseQuizFragment;
import app.challenges.PanelListener;
import app.comments.ActionClickListener;
import app.comments.ActionClickListener2;
import app.comments.NavigationClickListener;
import app.content.type.ContentType;
import app.obravex.listeners.ShowRunnable;
import app.model.AppContext;
import app.data.result.ServiceResult;
import app.dialog.AttentionDialog;
import app.dialog.SpinnerDialog;
import app.dialogs.DocumentAnimationDialog;
import app.documentation.download.DocumentEraseManager;
import app.documentation.download.DocumentationManager;
import app.tasks.DocumentFetchTask;
import app.ui5.FolderEvents;
import app.ui5.FolderPresenter;
import keyboard.KeyboardUtils;
import logging.Logger2;
import app.session.DocumentListCallback;
import app.session.DocumentService;
import app.smartlist.ActionCallback;
import app.smartlist.SmartListAdapter;
import app.swipe.SwipeActionCallback;
import app.ui.DialogUtils;
import app.ui.DrawableFactory;
import app.ui.ImageLoader;
import app.ui.ImageLoader2;
import app.ui.IntentNavigator;
import app.ui.PlaybackTracker;
import app.ui.ScreenUtils;
import app.ui.SessionManager;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.ui.ViewAnimations;
import app.ui2.DocumentViewHolder3;
import app.upload.FabMenu;
import app.model.ColorParser;
import app.model.BaseFolder;
import app.model.ColorEntity;
import app.model.Comment;
import model2.Content;
import app.model.Document;
import app.model.Folder;
import app.model.FragmentFactory;
import app.model.ItemBase;
import app.model.QuizResult;
import app.model.QuizSettings;
import app.model.ScoreRecordBase;
import model2.TileAppearance;
import app.model.TileSettings;
import model2.WorldTab;

public class DocumentListFragment extends BaseQuizFragment implements ActionCallback, FolderEvents, DocumentListCallback, DocumentationManager.DocumentationListener, DocumentEraseManager.EraseListener, DocumentActionListener {
    public AppBarLayout appBarLayout;
    /**
     * Document last settled on by onItemSnapped. Its pending progress is saved through
     * releaseDocument when playback moves on, when the list mode changes or when V runs, and
     * onActivityResult writes returned scores into it.
     */
    public Content selectedDocument;
    public int tabId;
    /**
     * Adapter position of selectedDocument. X re-snaps to it on resume, and newRemovedReceiver
     * refreshes that row.
     */
    public Integer selectedPosition;
    /**
     * Holder bound to selectedDocument. Its player is paused by V, by the search button and by
     * pauseVideoReceiver, and stopped when another row snaps.
     */
    public RecyclerView.ViewHolder currentViewHolder;
    /**
     * Created in onCreateView, so it posts to the thread that ran it. Service callbacks and posted
     * runnables use it to defer UI work.
     */
    public Handler mainHandler;
    /**
     * Set once a media document has been marked viewed in onItemSnapped and cleared by
     * releaseDocument, so progress is saved at most once per selection.
     */
    public boolean pendingDocumentUpdate;
    public Folder folder;
    /**
     * Document adapter, rebuilt on every non-paging load. Its mode decides whether onItemSnapped
     * drives inline playback.
     */
    public SmartListAdapter adapter;
    public boolean gridRefreshPending;
    /**
     * Set by the swipe erase or download action. The erase and download progress receivers forward
     * their figures to whichever task is held here.
     */
    public DocumentEraseManager progressTask;
    public DocumentationManager downloadTask;
    public AdvancedDocumentListRecyclerView documentRecycler;
    public SpinnerDialog loadingDialog;
    public DocumentAnimationDialog progressDialog;
    /**
     * searchOpen tracks whether the second search bar is shown. searchActive tracks whether a
     * query has been committed, which makes the SEARCH button clear instead of commit.
     */
    public boolean searchOpen;
    public boolean searchActive;
    /**
     * Read from ARGS_IS_ROOT_FOLDER. The header and back arrow are kept hidden for a root folder,
     * and it also feeds the list-mode choice in onCreateView.
     */
    public Boolean isRootFolder;
    public Boolean canFilterPlay;
    /**
     * True for the flat document list. loadDocuments then passes 7 to the document adapter and
     * installs no swipe helper, and toggling away from it releases the selected document.
     */
    public boolean isFlatList;
    public Boolean canSwitchListMode;
    public ViewGroup headerContainer;
    public EditText searchEditText;
    public ImageView searchBar2Icon;
    public ImageView playableIcon;
    public ImageView testIcon;
    public ImageView completedIcon;
    public ImageView favIcon;
    public ImageView newIcon;
    public ImageView shareIcon;
    public ImageView downloadIcon;
    public ImageView rankingIcon;
    public View completedFilterView;
    public View playFilterView;
    public View testFilterView;
    public View favFilterView;
    public View newFilterView;
    public View shareFilterView;
    public View downloadFilterView;
    public View rankingFilterView;
    public View searchBar2;
    public View searchBar1Inner;
    public View searchContainer;
    public ImageView searchBar1Icon;
    public FlexboxLayout flexboxLayout;
    /**
     * Filter layouts and icons are stored in filterStatus order, filled in the same sequence in
     * onCreateView, so index i names the same filter in all three lists.
     */
    public ArrayList<View> foldersCheck;
    public ArrayList<ImageView> foldersImg;
    /**
     * Cached pixel heights of the header and search container, where 0 means not measured yet.
     * updateSearchBarVisibility measures them lazily, with a 50 dp fallback for the search bar,
     * and the posts at the end of onCreateView replace them after layout.
     */
    public int headerHeight, searchBarHeight;
    public Boolean listAdapterFlag;
    /**
     * Entries currently shown by the document adapter. It is null until a load with documents, and
     * every receiver returns quietly while it is null.
     */
    public ArrayList<Content> documents;
    /**
     * Row view of the last snap. onItemSnapped compares against it to skip re-binding the same
     * row, and reuses it when called with -1.
     */
    public View lastSnappedView;
    public DocumentService appService;
    public FolderPresenter filterCallback;

    public int parentColor;
    public boolean swipeEnabledFlag;

    /**
     * Static, so a mode chosen with toggleListMode carries over to every later instance where
     * list-mode switching applies. Null means never toggled and is read as the grouped list.
     */
    public static Boolean sListMode;

    /**
     * One Boolean per filter, all false at start: 0 play, 1 test, 2 completed, 3 favourite, 4 new,
     * 5 share link, 6 download, 7 ranking. Any true slot routes applyFilters to the server.
     */
    public ArrayList<Boolean> filterStatus;
    public DocumentLinearAdapter listAdapter;
    public FrontlinersAdapter adapterGrid;
    public SwipeRefreshLayout swipeRefresh;
    public View colorView;
    public ImageView backgroundImage;
    public FabMenu tooltipHelper = null;
    public PanelListener parentCallback;
    public int savedItemPosition;
    /**
     * Pending header-hide countdown. showHeaderTimed cancels and replaces it on each call.
     */
    public CountDownTimer timer;
    public boolean firstLoad = true;
    public ColorEntity userDetails;

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_doc;
    }

    @Override
    public final void onDocumentLongClick(Content docEntity) {

    }

    /**
     * Drops SKELETON_HOME entries in place through the iterator, but only when the list holds more
     * than one item, so a lone skeleton stays as the only row. Example: [SKELETON_HOME, A, B]
     * becomes [A, B], while [SKELETON_HOME] is left alone.
     */
    public static void removeSkeletonHome(ArrayList<Content> docArray) {
        Iterator<Content> docIterator = docArray.iterator();
        if (docArray.size() > 1) {
            while (docIterator.hasNext()) {
                Content doc = docIterator.next();
                if (doc.getContentType().equals(ContentType.SKELETON_HOME)) {
                    docIterator.remove();
                }
            }
        }
    }

    @Override
    public final void onPageShown() {

    }

    /**
     * When called on mainHandler's thread, the posted runnable runs only after this method
     * returns. By then refreshDocumentState has already patched the matching entry.
     */
    @Override
    public final void onDocumentUpdated(final Content newDocument, long elapsedMs) {
        mainHandler.post(new DelayedDialogRunnable(this, newDocument, elapsedMs, 2));
        refreshDocumentState(newDocument);
    }

    @Override
    public final int getListHeight() {
        return documentRecycler.getHeight();
    }

    public final void toggleListMode() {
        // Null or false becomes true, and true becomes false, so the first toggle ever made
        // selects the flat list.
        sListMode = sListMode == null || !sListMode;
        isFlatList = sListMode;
        // Leaving the flat list saves any pending progress of the selected document before the
        // grouped list replaces it.
        if (!isFlatList) {
            Content document = selectedDocument;
            if (document != null) {
                releaseDocument(document);
            }
        }
        // Reloading through applyFilters keeps an active query or filter in the new mode.
        applyFilters(false, null, null);
        filterCallback.onListModeChanged(sListMode);
    }

    @Override
    public final void onItemSelected(Long intValue, int itemPosition) {

    }

    /**
     * Called with expand false to hide and true to reveal. Hiding tries, in order: handing off to
     * parentCallback inside a MenuActivity whose header is shown, then collapsing a visible search
     * container and disabling pull-to-refresh, then collapsing a visible header. Revealing happens
     * only when the list cannot scroll further up, and takes the first branch that matches: parent
     * plus header, parent alone, header alone, then search container.
     */
    @Override
    public final void updateSearchBarVisibility(boolean expand) {
        View searchBar1IconTag = rootView.findViewById(R.id.container_button_search);

        // Zero means not yet measured. The header's measured height is taken here, and the search
        // bar falls back to 50 dp converted to pixels.
        if (headerHeight == 0) {
            headerHeight = headerContainer.getMeasuredHeight();
        }
        if (searchBarHeight == 0) {
            searchBarHeight = ColorParser.dpToPx(this.C(), 50);
        }
        if (!expand) {
            if (C() instanceof MenuActivity && MenuActivity.headerShown) {
                if (parentCallback != null) {
                    parentCallback.onStateChanged(false, null, 0);
                }
            } else if (searchContainer.getVisibility() == View.VISIBLE) {
                ViewAnimations.expand(false, searchContainer, searchContainer.getMeasuredHeight(), 0, 1f, 0.0f, 200, searchBar1IconTag, rootView, false);
                setRefreshEnabled(false);
            } else if (headerContainer.getVisibility() == View.VISIBLE) {
                ViewAnimations.collapse(false, headerContainer, headerHeight, 0, 1f, 0.0f, 200);
            }
        } else {
            if (!documentRecycler.canScrollVertically(-1)) {
                if (C() instanceof MenuActivity && !MenuActivity.headerShown && !DrawableFactory.isStrictlyVisible(headerContainer, rootView) && headerContainer.getVisibility() == View.GONE && !isRootFolder) {
                    if (parentCallback != null) {
                        parentCallback.onStateChanged(true, headerContainer, headerHeight);
                        ViewAnimations.collapse(true, headerContainer, 0, headerHeight, 0.0f, 1f, 200);
                    }
                } else if (C() instanceof MenuActivity && !MenuActivity.headerShown) {
                    if (parentCallback != null) {
                        parentCallback.onStateChanged(true, null, 0);
                    }
                } else if (!DrawableFactory.isStrictlyVisible(headerContainer, rootView) && headerContainer.getVisibility() == View.GONE && !isRootFolder) {
                    ViewAnimations.collapse(true, headerContainer, 0, headerHeight, 0.0f, 1f, 200);
                } else if (!DrawableFactory.isStrictlyVisible(searchContainer, rootView) && searchContainer.getVisibility() == View.GONE) {
                    // With the search open and a0_2.c positive for the field, the container
                    // reopens at twice searchBarHeight. Otherwise an open search is first closed
                    // by clicking searchBar1Inner, which runs the TAG_SEARCH_BUTTON branch of
                    // onClick, and the container reopens at one searchBarHeight.
                    if (searchOpen && searchEditText != null && androidx.activity.a0_2.c(searchEditText) > 0) {
                        ViewAnimations.expand(true, searchContainer, 0, searchBarHeight * 2, 0.0f, 1f, 200, searchBar1IconTag, rootView, true);
                    } else {
                        if (searchOpen) {
                            searchBar1Inner.callOnClick();
                        }
                        ViewAnimations.expand(true, searchContainer, 0, searchBarHeight, 0.0f, 1f, 200, searchBar1IconTag, rootView, true);
                    }
                    // Pull-to-refresh is turned back on only in this reveal branch, and
                    // setRefreshEnabled still requires connectivity.
                    setRefreshEnabled(true);
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1 with a result intent is handled. selectedDocument is patched, then
        // every row carrying its id is refreshed.
        if (requestCode == 1 && intent != null) {
            // Refresh tries/score from returned extras
            long returnedTries = intent.getLongExtra("TRIES", -1L);
            // -1 is the absent default for TRIES, so the stored tries are kept when the extra is
            // missing.
            if (returnedTries != -1L) selectedDocument.setTries(returnedTries);
            // A returned DOC_GAME replaces the whole games list with that single result.
            ScoreRecordBase returnedScore = (QuizResult) intent.getParcelableExtra("DOC_GAME");
            if (returnedScore != null) {
                ArrayList scoreList = new ArrayList<>();
                scoreList.add(returnedScore);
                selectedDocument.setGames(scoreList);
                ((ArrayList) selectedDocument.getGames()).set(0, returnedScore);
                ((QuizResult) selectedDocument.getGames().get(0)).setResults(returnedScore.getResults());
            }
            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    if (documents.get(i).getId().equals(selectedDocument.getId())) {
                        notifyItemChangedDeferred(i);
                    }
                }
            }
        }
    }

    /**
     * Hides the keyboard and marks a typed search as active. It then chooses between a
     * server-filtered load and a local reload, and finally rebinds the header. The folders and
     * documents arguments are only passed on to loadDocuments.
     */
    public final void applyFilters(boolean loadMore, ArrayList folders, ArrayList documents) {
        if (A() != null) {
            KeyboardUtils.hideKeyboard(A(), searchEditText);
        }
        // When the open search field gives a positive a0_2.c, the search icon is swapped and
        // tinted gray and searchActive is set, as the SEARCH button does.
        if (searchOpen && searchEditText != null && searchEditText.getText() != null && androidx.activity.a0_2.c(searchEditText) > 0) {
            androidx.activity.n_2.j((WikiQuizApplication) AppContext.application, 2131231048, searchBar2Icon);
            searchBar2Icon.setColorFilter(new PorterDuffColorFilter(C().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
            searchActive = true;
        }

        // filterStatus is only null before onCreateView builds it. Returning here also skips the
        // header rebind.
        if (filterStatus == null) {
            return;
        } else if ((searchOpen && searchEditText != null && searchEditText.getText() != null && androidx.activity.a0_2.c(searchEditText) > 0) || (filterStatus.get(2) || filterStatus.get(3) || filterStatus.get(4) || filterStatus.get(7) || filterStatus.get(0) || filterStatus.get(1) || filterStatus.get(6) || filterStatus.get(5))) {
            // Load with filters from server
            ApiRequest request = new ApiRequest(filterStatus.get(1), filterStatus.get(0), filterStatus.get(3), filterStatus.get(2), filterStatus.get(4), filterStatus.get(5), filterStatus.get(7), folder.getId().longValue(), searchEditText.getText().toString(), false);
            // Filter slots go to the ApiRequest constructor in the order 1, 0, 3, 2, 4, 5, 7,
            // followed by the folder id, the query text and false.
            showLoading();
            sendRequest(request, new ResponseParser2(4), this);
        } else {
            // With no query and no filter, the folder's already loaded children are rebuilt
            // locally and no request is sent.
            loadDocuments(loadMore, folders, documents);
        }

        // Runs on both paths, so the title, back arrow and list-mode button follow whichever
        // adapter is now attached.
        bindHeader(rootView);
        updateHeaderVisibility();
    }


    private RecyclerView touchHelperRecycler;

    /**
     * Installs swipe actions on the document list at most once per recycler instance. The recycler
     * last used is remembered in touchHelperRecycler, so later grouped-mode loads return early.
     * Quick actions are counted from six settings switches, and nothing is attached when that
     * count is 0 and secondary actions are off. Example: only favourite and share enabled gives
     * quickActions 2.
     */
    public final void attachItemTouchHelper() {
        if (touchHelperRecycler == documentRecycler) {
            return;
        }
        int quickActions = 0;
        if (QuizSettings.getInstance().hasFavouriteAction()) quickActions++;
        if (QuizSettings.getInstance().hasDownloadAction()) quickActions++;
        if (QuizSettings.getInstance().hasCommentAction()) quickActions++;
        if (QuizSettings.getInstance().hasRatingAction()) quickActions++;
        if (QuizSettings.getInstance().hasShareAction()) quickActions++;
        if (QuizSettings.getInstance().hasFolderAction()) quickActions++;
        boolean hasActions = QuizSettings.getInstance().hasSecondaryActions();

        if (quickActions > 0 || hasActions) {
            final SwipeActionCallback callback = new SwipeActionCallback(quickActions > 0, hasActions, C(), quickActions, new androidx.fragment.app.v_2() {
                @Override
                public final void A(int position) {
                    // Each callback receives the swiped row's adapter position and indexes
                    // documents with it, so documents must hold the adapter's entries in the same
                    // order. A flips the favourite flag through appService.
                    Document document = documents.get(position);
                    appService.setFavourite(C(), document.getId(), !document.isFavourite());
                }

                @Override
                public final void B(int position) {
                    Content document = documents.get(position);
                    // B erases a document stored offline, downloads it when online, and otherwise
                    // shows the connection warning. The task started is kept in progressTask or
                    // downloadTask for the progress receivers.
                    if (document.isStoredOffline()) {
                        (progressTask = new DocumentEraseManager(C(), DocumentListFragment.this, new Handler(), document)).start();
                    } else if (C() != null && ColorParser.isOnline(C())) {
                        (downloadTask = new DocumentationManager(C(), DocumentListFragment.this, new Handler(), document.getDownloadFiles(), document)).start();
                    } else {
                        AttentionDialog.create(C(), Strings.getString(R.string.TR_ATENCION),
                                Strings.getString(R.string.TR_NECESITAS_CONEXION_A_INTERNET_PARA_UTILIZAR_ESTA_FUNCIONALIDAD),
                                null, null).show();
                    }
                }

                @Override
                public final void g(int position) {
                    // g, i and y open the detail screen with an action key (comment, rating or
                    // share link) passed to openDocument as scoreString.
                    openDocument(documents.get(position), 0, 0, "MAKE_COMMENT");
                }

                @Override
                public final void h(int position) {
                    // h hands the document id to parentCallback through onDocumentFolderRequested,
                    // and m passes it to appService.handleDocumentAction.
                    onDocumentFolderRequested(documents.get(position).getId());
                }

                @Override
                public final void i(int position) {
                    openDocument(documents.get(position), 0, 0, "SHOW_RATING_CONTAINER_OPEN_DETAILS");
                }

                @Override
                public final void m(int position) {
                    Document document = documents.get(position);
                    appService.handleDocumentAction(C(), document.getId());
                }

                @Override
                public final void y(int position) {
                    openDocument(documents.get(position), 0, 0, "SHARE_LINK_OPEN_DETAILS");
                }
            }, ColorParser.toPixels(87), ScreenUtils.getScreenWidth(C()) / 7);

            // The touch helper and decoration are attached once per recycler. Repeated loads in
            // grouped mode reuse the existing pair.
            new androidx.recyclerview.widget.ItemTouchHelper(callback).attachToRecyclerView(documentRecycler);
            // Recorded only after attaching. The guard at the top compares this reference rather
            // than any flag.
            touchHelperRecycler = documentRecycler;

            // The object passed to h draws the swipe actions from its g callback, and only while
            // isFlatList is false.
            documentRecycler.h(new RecyclerView.l_2() {
                @Override
                public void g(Canvas c, RecyclerView parent) {
                    if (!isFlatList)
                        callback.drawActions(c);
                }
            });
        }
    }

    /**
     * Binds the folder header: colour, title, back arrow and list-mode button. headerContainer is
     * reassigned on every call, and nothing else happens when the layout has no header.
     */
    public final void bindHeader(View parentView) {
        headerContainer = parentView.findViewById(R.id.container_fragment_doc_header);
        if (headerContainer != null) {
            View headerTextContainer = parentView.findViewById(R.id.container_text);
            headerTextContainer.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            documentRecycler.m0(0);
                        }
                    }
            );
            ImageView headerBackArrow = parentView.findViewById(R.id.img_header_fragment_doc_back_arrow);
            TextView headerTitleText = parentView.findViewById(R.id.tv_header_fragment_doc_title);
            View backArrowContainer = parentView.findViewById(R.id.container_back_arrow);
            ImageView listModeImg = parentView.findViewById(R.id.img_header_fragment_change_list_mode);
            // -1 is opaque white as an ARGB int. It is replaced only when the first visual mode
            // has a non-empty text colour code, and an empty visual-mode list keeps white.
            int textColor = -1;

            TileSettings tileSettings = folder.getVisualModes().size() == 0 ? null : folder.getVisualModes().get(0);
            if (tileSettings != null && tileSettings.getTextColorCode() != null && !tileSettings.getTextColorCode().equals("")) {
                textColor = tileSettings.getTextColor();
            }
            headerContainer.setBackgroundColor(folder.getColor());

            QuizSettings.getInstance().getClass();
            if (ItemBase.layoutMode.equals("newLayout")) {
                // The list-mode button is hidden when no adapter is attached, when the current
                // layout's folder adapter is showing, when switching is disabled, or when the
                // adapter's c() is 0. Otherwise its icon reflects the current mode:
                // ic_advanced_mode for the flat list, ic_list_mode for the grouped one.
                if (documentRecycler.getAdapter() == null || documentRecycler.getAdapter() instanceof FrontlinersAdapter || !canSwitchListMode || documentRecycler.getAdapter().c() == 0) {
                    listModeImg.setVisibility(View.GONE);
                } else {
                    listModeImg.setVisibility(View.VISIBLE);
                    if (isFlatList) {
                        listModeImg.setImageResource(R.drawable.ic_advanced_mode);
                    } else {
                        listModeImg.setImageResource(R.drawable.ic_list_mode);
                    }
                    listModeImg.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
                    listModeImg.setOnClickListener(new NavigationClickListener(5, this));
                }
            } else {
                // Same rule for the classic layout, where DocumentLinearAdapter is the folder
                // adapter and clicks go through ActionClickListener instead.
                if (documentRecycler.getAdapter() == null || documentRecycler.getAdapter() instanceof DocumentLinearAdapter || !canSwitchListMode || documentRecycler.getAdapter().c() == 0) {
                    listModeImg.setVisibility(View.GONE);
                } else {
                    listModeImg.setVisibility(View.VISIBLE);
                    if (isFlatList) {
                        listModeImg.setImageResource(R.drawable.ic_advanced_mode);
                    } else {
                        listModeImg.setImageResource(R.drawable.ic_list_mode);
                    }
                    listModeImg.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
                    listModeImg.setOnClickListener(new ActionClickListener(11, this));
                }
            }


            if (!isRootFolder) {
                backArrowContainer.setVisibility(View.VISIBLE);
            } else {
                backArrowContainer.setVisibility(View.GONE);
            }

            headerBackArrow.setOnClickListener(new ActionClickListener2(9, this));

            // The count sums direct documents and subfolders: 8 documents and 4 folders give "Name
            // (12)". The title is left unchanged until an adapter is attached.
            if (documentRecycler.getAdapter() != null) {
                headerTitleText.setText(String.format("%s (%s)", folder.getName(), folder.totalDocumentChildren + folder.totalFolderChildren));
            }
            headerTitleText.setTextColor(textColor);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Must exist before any service callback posts to it. It is created on the thread running
        // onCreateView.
        mainHandler = new Handler();

        appService = WikiQuizApplication.serviceLocator;

        // parentCallback stays null when C() is not a PanelListener, and every use checks for
        // null.
        if (C() instanceof PanelListener) {
            parentCallback = (PanelListener) C();
        }
        userDetails = ColorEntity.getInstance();
        if (C() != null) {
            // Ten receivers are registered here and the same ten are unregistered in S, so a new
            // receiver must be added to both. All registration is skipped when C() is null; the
            // download and erase receivers have their own register methods.
            IntentFilter filter4 = androidx.activity.l_2.m("UPDATE_PATH");
            LocalBroadcastManager.getInstance(C()).registerReceiver(pathReceiver, filter4);

            IntentFilter filter = new IntentFilter();
            filter.addAction("UPDATE_COMMENT");
            LocalBroadcastManager.getInstance(C()).registerReceiver(commentReceiver, filter);

            IntentFilter filter2 = new IntentFilter();
            filter2.addAction("UPDATE_FAVOURITE");
            LocalBroadcastManager.getInstance(C()).registerReceiver(favouriteReceiver, filter2);

            IntentFilter filterLike = new IntentFilter();
            filterLike.addAction("UPDATE_LIKE");
            LocalBroadcastManager.getInstance(C()).registerReceiver(likeReceiver, filterLike);

            IntentFilter intentFilter5 = new IntentFilter();
            intentFilter5.addAction("UPDATE_PROGRESS");
            LocalBroadcastManager.getInstance(C()).registerReceiver(updateReceiver, intentFilter5);

            IntentFilter intentFilter6 = new IntentFilter();
            intentFilter6.addAction("REMOVE_NEW");
            LocalBroadcastManager.getInstance(C()).registerReceiver(newRemovedReceiver, intentFilter6);

            IntentFilter intentFilter7 = new IntentFilter();
            intentFilter7.addAction("UPDATE_DOCUMENT");
            LocalBroadcastManager.getInstance(C()).registerReceiver(documentReceiver, intentFilter7);

            IntentFilter intentFilter8 = new IntentFilter();
            intentFilter8.addAction("UPDATE_TEST_BARS");
            LocalBroadcastManager.getInstance(C()).registerReceiver(testBarsReceiver, intentFilter8);

            IntentFilter intentFilterGame = new IntentFilter();
            intentFilterGame.addAction("UPDATE_DOC_GAME");
            LocalBroadcastManager.getInstance(C()).registerReceiver(gameDocReceiver, intentFilterGame);

            IntentFilter intentFilterGame2 = new IntentFilter();
            intentFilterGame2.addAction("PAUSE_VIDEO");
            LocalBroadcastManager.getInstance(C()).registerReceiver(pauseVideoReceiver, intentFilterGame2);

        }

        appBarLayout = rootView.findViewById(R.id.detail_event_task_appbar_layout);
        searchContainer = rootView.findViewById(R.id.container_searchers);
        flexboxLayout = rootView.findViewById(R.id.flexbox_layout);


        searchBar2 = rootView.findViewById(R.id.container_search_bar2);
        QuizSettings.getInstance().getClass();
        // The new layout has no app bar. The classic one gets FixAppBarLayoutBehavior on its
        // coordinator layout params.
        if (ItemBase.layoutMode.equals("newLayout")) {
            appBarLayout.setVisibility(View.GONE);
        } else {
            ((CoordinatorLayout.f_2) appBarLayout.getLayoutParams()).b(new FixAppBarLayoutBehavior());
        }

        newIcon = rootView.findViewById(R.id.img_document_search_new_icon);
        searchBar1Inner = rootView.findViewById(R.id.container_search_bar1_in);
        searchBar1Icon = rootView.findViewById(R.id.image_search_bar1);
        searchBar2Icon = rootView.findViewById(R.id.image_search_bar2);
        completedIcon = rootView.findViewById(R.id.img_document_search_completed_icon);
        playableIcon = rootView.findViewById(R.id.img_document_search_playable_icon);
        testIcon = rootView.findViewById(R.id.img_document_search_test_icon);
        shareIcon = rootView.findViewById(R.id.img_document_search_share_link_icon);

        playFilterView = rootView.findViewById(R.id.layout_filter_play);
        testFilterView = rootView.findViewById(R.id.layout_filter_test);
        completedFilterView = rootView.findViewById(R.id.layout_filter_completed);
        favFilterView = rootView.findViewById(R.id.layout_filter_fav);
        newFilterView = rootView.findViewById(R.id.layout_filter_new);
        rankingFilterView = rootView.findViewById(R.id.layout_filter_ranking);

        downloadFilterView = rootView.findViewById(R.id.layout_filter_download);
        shareFilterView = rootView.findViewById(R.id.layout_filter_share_link);

        favIcon = rootView.findViewById(R.id.img_document_search_fav_icon);
        rankingIcon = rootView.findViewById(R.id.img_document_search_ranking_icon);
        downloadIcon = rootView.findViewById(R.id.img_document_search_download_icon);

        ImageLoader2.loadIcon(rankingIcon, "DOCUMENTATION_TOOLBAR_FILTER_RATE");
        ImageLoader2.loadIcon(downloadIcon, "DOCUMENTATION_TOOLBAR_FILTER_DOWNLOAD_SEARCH_BAR");
        ImageLoader2.loadIcon(searchBar1Icon, "DOCUMENTATION_TOOLBAR_FILTER_SEARCH");
        ImageLoader2.loadIcon(completedIcon, "DOCUMENTATION_TOOLBAR_FILTER_NOT_SEEN");
        ImageLoader2.loadIcon(playableIcon, "DOCUMENTATION_TOOLBAR_FILTER_PLAY");
        ImageLoader2.loadIcon(testIcon, "DOCUMENTATION_TOOLBAR_FILTER_TEST");
        ImageLoader2.loadIcon(shareIcon, "DOCUMENTATION_TOOLBAR_FILTER_SHARE_LINK");


        // documentRecycler is only assigned, and only configured, when the layout provides
        // recycler_folders.
        if (rootView.findViewById(R.id.recycler_folders) != null) {
            documentRecycler = rootView.findViewById(R.id.recycler_folders);
            documentRecycler.setItemViewCacheSize(10);

            documentRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ExamSearchLayoutListener(this));
            documentRecycler.setCallback(this);
            // Change animations are turned off, so the frequent single-row refreshes redraw in
            // place without the default cross-fade.
            RecyclerView.ItemAnimator anim = documentRecycler.getItemAnimator();
            if (anim instanceof androidx.recyclerview.widget.SimpleItemAnimator) {
                androidx.recyclerview.widget.SimpleItemAnimator animation = ((androidx.recyclerview.widget.SimpleItemAnimator) anim);
                animation.setSupportsChangeAnimations(false);//disable update animation
            }
        }
        colorView = rootView.findViewById(R.id.recycler_color);

        if (rootView.findViewById(R.id.recycler_background) != null) {
            backgroundImage = rootView.findViewById(R.id.recycler_background);
        }

        swipeRefresh = rootView.findViewById(R.id.swiperefresh_folders);

        QuizSettings.getInstance().getClass();
        // removeBottomMargin is a one-shot flag, reset here so that only this creation drops the
        // margin. The classic layout always drops it.
        if (!ItemBase.layoutMode.equals("newLayout") || FragmentContainerActivity.removeBottomMargin) {
            FragmentContainerActivity.removeBottomMargin = false;
            //remove the bottom margin of the swiperefresh
            ViewGroup.MarginLayoutParams newSwipeParams = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
            newSwipeParams.bottomMargin = 0;
            swipeRefresh.setLayoutParams(newSwipeParams);
        }

        QuizSettings.getInstance().getClass();
        // In the new layout, a tab bar with fewer than two tabs also removes the margin.
        if (ItemBase.layoutMode.equals("newLayout") && MenuActivity.tabLayout.getTabCount() < 2) {
            //remove the bottom margin of the swiperefresh
            ViewGroup.MarginLayoutParams newSwipeParams = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
            newSwipeParams.bottomMargin = 0;
            swipeRefresh.setLayoutParams(newSwipeParams);
        }

        // hide_margin is a third way to drop the margin. Any exception while reading or applying
        // it is only printed.
        try {
            if (x.getBoolean("hide_margin")) {
                //remove the bottom margin of the swiperefresh
                ViewGroup.MarginLayoutParams newSwipeParams = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
                newSwipeParams.bottomMargin = 0;
                swipeRefresh.setLayoutParams(newSwipeParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        searchEditText = (EditText) rootView.findViewById(R.id.et_document_search);
        searchEditText.setTypeface(TypefaceProvider.getInstance().regular);

        if (documentRecycler != null) {
            documentRecycler.setMotionEventSplittingEnabled(false);
            documentRecycler.setHasFixedSize(true);
        }

        swipeRefresh.setOnRefreshListener(new ExamSearchRefreshListener(this));
        documentRecycler.i(new PagingScrollListener(this));
        if (userDetails != null && userDetails.getAccentColor() != 0) {
            this.swipeRefresh.setColorSchemeColors(userDetails.getAccentColor());
        }
        setRefreshEnabled(false);
        this.foldersCheck = new ArrayList<>();
        this.foldersCheck.add(this.playFilterView);
        this.foldersCheck.add(this.testFilterView);
        this.foldersCheck.add(this.completedFilterView);
        this.foldersCheck.add(this.favFilterView);
        this.foldersCheck.add(this.newFilterView);
        this.foldersCheck.add(this.shareFilterView);
        this.foldersCheck.add(this.downloadFilterView);
        this.foldersCheck.add(this.rankingFilterView);
        this.filterStatus = new ArrayList<>();
        // All eight filters start off.
        for (int i = 0; i < 8; i++) {
            this.filterStatus.add(false);
        }
        this.foldersImg = new ArrayList<>();

        this.foldersImg.add(this.playableIcon);
        this.foldersImg.add(this.testIcon);
        this.foldersImg.add(this.completedIcon);
        this.foldersImg.add(this.favIcon);
        this.foldersImg.add(this.newIcon);
        this.foldersImg.add(this.shareIcon);
        this.foldersImg.add(this.downloadIcon);
        this.foldersImg.add(this.rankingIcon);

        // A folder already set before creation is kept. Otherwise ARGS_FOLDER is used, and its
        // visual modes are replaced by exactly one entry from ARGS_VISUAL_MODE, which
        // loadDocuments and bindHeader read as index 0.
        if (folder == null) {
            this.folder = (Folder) x.getParcelable("ARGS_FOLDER");

            folder.setVisualModes(new ArrayList<>());
            folder.getVisualModes().add((TileSettings) x.getParcelable("ARGS_VISUAL_MODE"));
        }

        this.canSwitchListMode = QuizSettings.getInstance().isListModeSwitchEnabled();
        this.isRootFolder = x.getBoolean("ARGS_IS_ROOT_FOLDER");
        // With switching enabled, a non-root folder, or a root folder with subfolders, follows the
        // shared sListMode, grouped when never toggled. Otherwise the folder's own listMode
        // decides, grouped when null. Example: a root folder with no subfolders always uses its
        // own setting.
        if (canSwitchListMode && (!isRootFolder || folder.totalFolderChildren != 0)) {
            if (sListMode == null) {
                isFlatList = false;
            } else {
                isFlatList = sListMode;
            }
        } else {
            if (folder.getListMode() != null) {
                isFlatList = folder.getListMode();
            } else {
                isFlatList = false;
            }
        }
        this.listAdapterFlag = appSettings.isCompletedFilterEnabled();
        this.canFilterPlay = appSettings.isGameFilterEnabled();

        // A nonzero parentColor set before creation wins over ARGS_TILE_PARENT_COLOR.
        if (this.parentColor == 0) {
            this.parentColor = x.getInt("ARGS_TILE_PARENT_COLOR");
        }

        this.tabId = x.getInt("WORLD_TAB_ID");
        A().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        searchEditText.setHint(Strings.getString(R.string.TR_BUSCAR_DOCUMENTO));
        searchEditText.setOnEditorActionListener(new ExamSearchEditorActionListener(this));

        searchBar2Icon.setTag("SEARCH");
        searchBar2Icon.setOnClickListener(this);

        searchBar2.setTag("SEARCH");
        searchBar2.setOnClickListener(this);

        searchBar1Inner.setTag("TAG_SEARCH_BUTTON");
        searchBar1Inner.setOnClickListener(this);

        searchBar1Icon.setTag("TAG_SEARCH_BUTTON");
        searchBar1Icon.setOnClickListener(this);

        // Only available filters are made visible and clickable. Each icon's tag is its Integer
        // index, which the default branch of onClick reads back.
        for (int i = 0; i < filterStatus.size(); i++) {
            final View filterCheckIcon = foldersImg.get(i);
            final View filterLayout = foldersCheck.get(i);
            if (isFilterAvailable(i)) {
                filterLayout.setVisibility(View.VISIBLE);

                filterCheckIcon.setTag(i);
                filterCheckIcon.setOnClickListener(this);
            }
        }
        // The first load runs before any filter can be on and always ends in bindHeader, which
        // assigns headerContainer.
        loadDocuments(false, null, null);
        searchActive = false;

        // Both posts run after layout and overwrite the lazily measured heights with the real
        // ones. headerContainer was assigned by bindHeader during loadDocuments.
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

    /**
     * Maps a filter index to its settings switches. Completed needs listAdapterFlag, and play and
     * test need canFilterPlay. Favourite, ranking, download and share link each also need their
     * feature enabled, and new needs only its show flag.
     */
    public final boolean isFilterAvailable(int filterIndex) {
        return filterIndex == 2 && listAdapterFlag && appSettings.showCompletedFilter()
                || filterIndex == 0 && canFilterPlay && appSettings.showPlayFilter()
                || filterIndex == 1 && canFilterPlay && appSettings.showTestFilter()
                || filterIndex == 3 && appSettings.isFavouriteEnabled() && appSettings.showFavouriteFilter()
                || filterIndex == 4 && appSettings.showNewFilter()
                || filterIndex == 7 && appSettings.isRatingEnabled() && appSettings.showRankingFilter()
                || filterIndex == 6 && appSettings.isDownloadEnabled() && appSettings.showDownloadFilter()
                || filterIndex == 5 && appSettings.isShareLinkEnabled() && appSettings.showShareLinkFilter();
    }

    @Override
    public final void onListRefresh() {
    }

    @Override
    public final void onDocumentOpened(Content newDocument) {
    }

    /**
     * Does nothing without an adapter. The change is posted as IndexedRunnable(pos, 1, this) to a
     * Handler on the calling thread, so it runs after the current callback. Creating that Handler
     * on a thread without a Looper throws, and the exception is caught and printed.
     */
    public final void notifyItemChangedDeferred(final int pos) {
        try {
            if (adapter != null) {
                new Handler().post(new IndexedRunnable(pos, 1, this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the receivers from onCreateView only when C() is non-null, but always detaches
     * from appService.
     */
    @Override
    public final void S() {
        super.S();
        if (C() != null) {
            LocalBroadcastManager.getInstance(C()).unregisterReceiver(favouriteReceiver);
            LocalBroadcastManager.getInstance(C()).unregisterReceiver(likeReceiver);
            LocalBroadcastManager.getInstance(C()).unregisterReceiver(commentReceiver);
            LocalBroadcastManager.getInstance(C()).unregisterReceiver(updateReceiver);
            LocalBroadcastManager.getInstance(C()).unregisterReceiver(newRemovedReceiver);
            LocalBroadcastManager.getInstance(C()).unregisterReceiver(documentReceiver);
            LocalBroadcastManager.getInstance(C()).unregisterReceiver(testBarsReceiver);
            LocalBroadcastManager.getInstance(C()).unregisterReceiver(gameDocReceiver);
            LocalBroadcastManager.getInstance(C()).unregisterReceiver(pauseVideoReceiver);
            LocalBroadcastManager.getInstance(C()).unregisterReceiver(pathReceiver);

        }
        appService.removeListener(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onDocumentLongClickEnded(Content docEntity) {
    }

    /**
     * Builds or extends the visible list. A paging call (isLoadMore) only appends to existing
     * adapters. A full call creates fresh adapters, chooses the adapter mode, background and
     * layout manager, fills the recycler from the folder and rebinds the header. The documents
     * parameter shadows the field, which is written only through this.documents.
     */
    public final void loadDocuments(boolean isLoadMore, ArrayList<Folder> children, ArrayList<Content> documents) {
        try {
            // The upload menu is created once, and only when uploads are enabled globally and for
            // this folder and the folder's first item is not SKELETON_HOME. Failures are printed
            // and loading continues.
            if (tooltipHelper == null && QuizSettings.getInstance() != null && QuizSettings.getInstance().isDocumentUploadEnabled() && folder != null && folder.isUploadEnabled()) {

                if (folder.items.size() == 0 || !folder.items.get(0).getTypeName().equals("SKELETON_HOME")) {
                    View fabContainer = rootView.findViewById(R.id.container_fab_upload_documentation);
                    View backgroundView = rootView.findViewById(R.id.fragment_doc_bg_view);

                    Context activity = C();


                    tooltipHelper = new FabMenu(fabContainer, backgroundView, activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Decides whether more pages exist. Example: 20 documents and 0 subfolders loaded against
        // totals of 0 and 35 gives 20 < 35, so isLastElementReached is false and the adapters are
        // told more items follow.
        int totalItemCount = folder.getDocuments().size() + folder.getSubfolders().size();
        int totalExpectedCount = folder.totalFolderChildren + folder.totalDocumentChildren;
        boolean isLastElementReached = totalItemCount >= totalExpectedCount;
        // Paging relies on adapters from an earlier full load. Folder pages go to the current
        // layout's folder adapter, and document pages replace the field with the folder's whole
        // document list.
        if (isLoadMore) {
            if (folder.totalFolderChildren > 0) {
                QuizSettings.getInstance().getClass();
                if (ItemBase.layoutMode.equals("newLayout")) {
                    adapterGrid.addItems(children);
                    adapterGrid.refresh();
                } else {
                    listAdapter.addItems(children);
                    listAdapter.refresh();
                }
            } else {
                if (folder.getDocuments().size() != 0) {
                    ArrayList<Content> newDocuments = folder.getDocuments();
                    if (appSettings.isRatingEnabled() && filterStatus.get(7)) {
                        Collections.sort(newDocuments, new RatingDescComparator());
                    }
                    this.documents = newDocuments;
                    adapter.applyItems(documents, !isLastElementReached);
                    adapter.f();
                }
            }
        } else {

            // A new folder adapter for the current layout is created on every full load, even when
            // the folder has no subfolders.
            QuizSettings.getInstance().getClass();
            if (ItemBase.layoutMode.equals("newLayout")) {
                adapterGrid = new FrontlinersAdapter(A(), this);
                adapterGrid.controller = this;
            } else {
                listAdapter = new DocumentLinearAdapter(A(), this, folder);
            }

            // Chooses the value passed to SmartListAdapter. In the new layout, a tab whose id
            // equals tabId gives 1, or keeps 7 when its type is 25. With no matching tab, or in
            // the classic layout, it is 1 for the grouped list and 7 for the flat list.
            int scrollIndicators = 7;
            int defaultIndicators = !isFlatList ? 1 : 7;
            QuizSettings.getInstance().getClass();
            findTab:
            {
                if (ItemBase.layoutMode.equals("newLayout")) {
                    QuizSettings.getInstance().getClass();
                    ArrayList<WorldTab> tabs = ItemBase.observers;
                    for (int i = 0; i < tabs.size(); i++) {
                        FragmentFactory tab = tabs.get(i);
                        if (tab.getId().longValue() == tabId) {
                            // tabs of type 25 keep mode 7
                            if (tab.getType().intValue() == 25) {
                                break findTab;
                            }
                            scrollIndicators = 1;
                            break findTab;
                        }
                    }
                }
                scrollIndicators = defaultIndicators;
            }

            QuizSettings.getInstance().getClass();
            // documents here is the parameter, not the field. A non-empty list whose every
            // typeName is TASK switches the value to 24, and an empty list never does.
            if (ItemBase.layoutMode.equals("newLayout") && documents != null) {
                boolean onlyTasks = documents.size() != 0;
                for (int j = 0; documents.size() > j; j++) {
                    if (!documents.get(j).getTypeName().equals("TASK")) {
                        onlyTasks = false;
                        break;
                    }
                }
                // lists made only of tasks use mode 24
                if (onlyTasks) {
                    scrollIndicators = 24;
                }
            }

            // The document adapter is created on every full load, with the value chosen above as
            // its third argument, tabId, and the first visual mode's layout key.
            adapter = new SmartListAdapter(C(), this, scrollIndicators, 0, documentRecycler, null, false, tabId, folder.getVisualModes().get(0).getLayoutKey());
            adapter.setFooterVisible(false);

            TileAppearance colorEntity = folder.getVisualModes() != null && folder.getVisualModes().size() > 0 ? folder.getVisualModes().get(0) : null;

            // The colour layer is cleared first. A background URL loads as a video or an image
            // depending on its file type, with an optional overlay blended from the folder colour.
            // Without a background, the new layout uses white and the classic layout uses the
            // folder colour.
            if (colorView != null) {
                colorView.setBackgroundColor(Color.TRANSPARENT);
            }
            if (colorEntity != null && colorEntity.hasBackground() && colorEntity.getBackgroundUrl() != null) {
                boolean isVideo = DocumentationManager.isVideoFile(colorEntity.getBackgroundUrl());

                if (isVideo && backgroundImage != null) {
                    ImageLoader.getInstance().getClass();
                    ImageLoader.loadVideo(backgroundImage, colorEntity.getBackgroundUrl());
                } else if (backgroundImage != null) {
                    ImageLoader.getInstance().getClass();
                    ImageLoader.loadImage(backgroundImage, colorEntity.getBackgroundUrl());
                }

                if (colorEntity.hasOverlay() && colorView != null) {
                    colorView.setBackgroundColor(DrawableFactory.blendColor(folder.getColor(), colorEntity.getOverlayOpacity()));
                }
            } else if (colorView != null) {
                QuizSettings.getInstance().getClass();
                if (ItemBase.layoutMode.equals("newLayout")) {
                    colorView.setBackgroundColor(Color.WHITE);
                } else {
                    colorView.setBackgroundColor(folder.getColor());
                }
            }

            // Branch order matters: subfolders win over documents, then come the grouped and flat
            // document lists, then the empty case. With subfolders the recycler shows the folder
            // adapter, and in the new layout its first row is a new Folder built from the current
            // folder, followed by the subfolders.
            if (folder.totalFolderChildren > 0) {

                QuizSettings.getInstance().getClass();
                if (ItemBase.layoutMode.equals("newLayout")) {
                    A();
                    documentRecycler.setLayoutManager(new LinearLayoutManager(1));
                } else {
                    A();
                    GridLayoutManager mLayoutManager = new GridLayoutManager(2);
                    documentRecycler.setLayoutManager(mLayoutManager);
                }

                QuizSettings.getInstance().getClass();
                if (ItemBase.layoutMode.equals("newLayout")) {
                    documentRecycler.setAdapter(adapterGrid);
                } else {
                    documentRecycler.setAdapter(listAdapter);
                }

                documentRecycler.setBackgroundColor(0);

                QuizSettings.getInstance().getClass();
                if (ItemBase.layoutMode.equals("newLayout")) {
                    ArrayList currentRowObjects = new ArrayList<>();
                    currentRowObjects.add(new Folder(folder));
                    currentRowObjects.addAll(folder.getSubfolders());
                    adapterGrid.setItems(currentRowObjects);
                    adapterGrid.getClass();
                    adapterGrid.getClass();
                    adapterGrid.refresh();
                } else {
                    listAdapter.setItems(folder.getSubfolders());
                    listAdapter.parentColor = parentColor;
                    listAdapter.folder = folder;
                    listAdapter.refresh();
                }
                documentRecycler.j0(0);
            } else if (folder.getDocuments().size() != 0 && !isFlatList) {
                A();
                documentRecycler.setLayoutManager(new LinearLayoutManager(1));

                documentRecycler.setAdapter(adapter);

                attachItemTouchHelper();
                androidx.activity.result.d_2.m(folder.getVisualModes().get(0), documentRecycler);

                if (colorView != null) {
                    colorView.setBackgroundColor(Color.WHITE);
                }
                for (Content document : folder.getDocuments()) {
                    document.setFolder(folder);
                }


                ArrayList<Content> collection = folder.getDocuments();

                // The ranking filter (slot 7) sorts with RatingDescComparator only when ratings
                // are enabled, and the sort runs before skeleton removal.
                if (appSettings.isRatingEnabled() && filterStatus.get(7)) {
                    Collections.sort(collection, new RatingDescComparator());
                }
                removeSkeletonHome(collection);

                // The field is given the same list object that is handed to the adapter, which the
                // swipe callbacks and receivers rely on for positions.
                this.documents = collection;
                adapter.setItems(collection, !isLastElementReached);
                adapter.f();
                documentRecycler.j0(0);
            } else if (folder.getDocuments().size() != 0 && isFlatList) {
                A();
                documentRecycler.setLayoutManager(new LinearLayoutManager(1));

                documentRecycler.setAdapter(adapter);

                androidx.activity.result.d_2.m(folder.getVisualModes().get(0), documentRecycler);
                if (colorView != null) {
                    colorView.setBackgroundColor(Color.WHITE);
                }
                for (Content document : folder.getDocuments()) {
                    document.setFolder(folder);
                }

                ArrayList<Content> collection = folder.getDocuments();

                if (appSettings.isRatingEnabled() && filterStatus.get(7)) {
                    Collections.sort(collection, new RatingDescComparator());
                }
                removeSkeletonHome(collection);

                adapter.setItems(collection, !isLastElementReached);
                this.documents = collection;
                adapter.f();
                gridRefreshPending = true;
                documentRecycler.j0(0);
            } else {
                QuizSettings.getInstance().getClass();
                if (ItemBase.layoutMode.equals("newLayout")) {
                    A();
                    documentRecycler.setLayoutManager(new LinearLayoutManager(1));

                    documentRecycler.setAdapter(adapter);


                    androidx.activity.result.d_2.m(folder.getVisualModes().get(0), documentRecycler);
                    if (colorView != null) {
                        colorView.setBackgroundColor(Color.WHITE);
                    }
                    for (Content document : folder.getDocuments()) {
                        document.setFolder(folder);
                    }

                    BaseFolder folderSkeleton = null;
                    try {
                        folderSkeleton = (Folder) x.getParcelable("folder_skeleton");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ArrayList<Content> collection = folderSkeleton != null ? folderSkeleton.getDocuments() : folder.getDocuments();
                    for (Content document : collection) {
                        document.setFolder(folder);
                    }

                    if (appSettings.isRatingEnabled() && filterStatus.get(7)) {
                        Collections.sort(collection, new RatingDescComparator());
                    }

                    QuizSettings.getInstance().getClass();
                    if (ItemBase.layoutMode.equals("newLayout") && collection.size() == 0) {
                        collection.add(new Content(folder, tabId, "EMPTY_DOCUMENTS_LIST_PLACEHOLDER"));
                    }

                    removeSkeletonHome(collection);

                    adapter.setItems(collection, !isLastElementReached);
                    adapter.f();
                    gridRefreshPending = true;
                    documentRecycler.j0(0);
                }
            }

            // The header is rebound after the adapter is attached, since bindHeader reads the
            // adapter for the list-mode button and title.
            documentRecycler.bringToFront();
            bindHeader(rootView);
            updateHeaderVisibility();

        }
    }

    /**
     * Returns silently for a locked document, and an exception while reading locked counts as
     * unlocked. Links (external, web, app) are marked opened and viewed, then handed to
     * IntentNavigator. Anything else registers this fragment with appService and opens the detail
     * screen with scorePercentage and the action key in scoreString.
     */
    public final void openDocument(Content document, int openComment, Integer scorePercentage, String scoreString) {
        boolean scoreTooLow = false;
        try {
            scoreTooLow = document.locked;
        } catch (Exception ignored) {
        }
        if (scoreTooLow) return;
        boolean redirectToWeb = document.isExternalLink() || document.isWebLink() || document.isAppLink();
        if (!redirectToWeb) {
            appService.addListener(this);
            DocumentNavigator.open(false, C(), document, -1, 0, scorePercentage, false, scoreString, false, false, false);
        } else {
            appService.markAsOpened(C(), document);
            appService.markAsViewed(C(), document);
            IntentNavigator.open(C(), document, null, false, false, false, false, false);
        }
    }

    /**
     * Sets resumedFlag so that the next snap re-binds even the same row. It also saves the
     * selected document's pending progress in the flat list and pauses the current holder's video.
     */
    @Override
    public final void V() {
        V = true;
        resumedFlag = true;
        if (isFlatList && C() != null) {
            Content document = selectedDocument;
            if (document != null) {
                releaseDocument(document);
            }
        }

        RecyclerView.ViewHolder viewHolder = currentViewHolder;
        if (viewHolder != null && viewHolder instanceof DocumentViewHolder3) {
            ((DocumentViewHolder3) viewHolder).videoPlayerController.pause();
        }

    }

    /**
     * Pull-to-refresh is enabled only when asked and either C() is null or the device is online.
     * swipeEnabledFlag keeps the outcome so X can restore it. Example: asking for true while
     * offline still disables it.
     */
    public final void setRefreshEnabled(boolean enabled) {
        if (enabled && (C() == null || ColorParser.isOnline(C()))) {
            swipeEnabledFlag = true;
            swipeRefresh.setEnabled(true);
        } else {
            swipeEnabledFlag = false;
            swipeRefresh.setEnabled(false);
        }
    }

    /**
     * The header is hidden for a root folder. Once rows are laid out, a non-root header shows only
     * while the list cannot scroll further up; before any row exists it is shown.
     */
    public final void updateHeaderVisibility() {
        int visibility;
        if (headerContainer != null && documentRecycler != null && documentRecycler.getLayoutManager() != null && documentRecycler.getChildAt(0) != null) {
            boolean showHeaderContainer = !documentRecycler.canScrollVertically(-1);
            visibility = !isRootFolder && showHeaderContainer ? View.VISIBLE : View.GONE;
            headerContainer.setVisibility(visibility);
        } else if (headerContainer != null) {
            visibility = !isRootFolder ? View.VISIBLE : View.GONE;
            headerContainer.setVisibility(visibility);
        }
    }

    /**
     * Cancels a leftover loading dialog and restores pull-to-refresh only if it was on and
     * connectivity still allows. It then re-snaps the saved position and re-registers with
     * appService.
     */
    @Override
    public final void X() {
        V = true;
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        appBarLayout.animate();
        Logger2.log("DocFragment onResume");
        if (swipeEnabledFlag && (C() == null || ColorParser.isOnline(C()))) {
            swipeEnabledFlag = true;
            swipeRefresh.setEnabled(true);
        } else {
            swipeEnabledFlag = false;
            swipeRefresh.setEnabled(false);
        }
        // suppressPreview, set before the re-snap, stops autoplay for this one re-bind. Passing -1
        // makes onItemSnapped reuse lastSnappedView.
        Integer position = selectedPosition;
        if (position != null) {
            suppressPreview = true;
            onItemSnapped(position, -1);
        }
        appService.addListener(this);
    }

    /**
     * Saves progress and resets PlaybackTracker only when a view was recorded since the last save,
     * so repeated calls save once.
     */
    public final void releaseDocument(Content document) {
        if (pendingDocumentUpdate) {
            appService.saveProgress(C(), document);
            PlaybackTracker.reset();
            pendingDocumentUpdate = false;
        }
    }

    /**
     * Copies progress, viewed and downloaded from newDocument into the first entry with the same
     * id, and clears its new flag. Unlike documentReceiver, progress is always overwritten, and a
     * null progress becomes 0.
     */
    public final void refreshDocumentState(Content newDocument) {
        Integer progress = newDocument.getProgress();
        int i = 0;
        int newProgress = progress == null ? 0 : newDocument.getProgress().intValue();
        if (documents != null) {
            while (i < documents.size()) {
                Document document = (Content) documents.get(i);
                if (!document.getId().equals(newDocument.getId())) {
                    i++;
                    continue;
                }
                document.setProgress(newProgress);
                document.setViewed(newDocument.isViewed());
                document.setDownloaded(newDocument.isDownloaded());
                document.setNew(Boolean.FALSE);
                try {
                    if (adapter != null) {
                        // The PAYLOAD_PROGRESS update is posted to the main looper, so the row
                        // change runs there whatever thread called this.
                        new Handler(Looper.getMainLooper()).post(new ExamSearchDelegateRunnable(this, i, "PAYLOAD_PROGRESS"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // adapter.f() runs whenever documents is non-null, whether or not an id matched.
            adapter.f();
        }
    }

    @Override
    public final void onDownloadFinished() {
    }

    /**
     * A new SpinnerDialog replaces the field on each call, and X cancels the one held.
     */
    @Override
    public final void showLoadingDialog() {
        Context context = this.C();
        this.loadingDialog = new SpinnerDialog(context);
        this.loadingDialog.show();
    }

    /**
     * Dispatches on the view's tag. TAG_SEARCH_BUTTON toggles the search bar, SEARCH commits or
     * clears the query, and any other tag must be an Integer filter index set in onCreateView.
     */
    @Override
    public final void onClick(View view) {
        String tag = view.getTag().toString();
        switch (tag) {
            case "TAG_SEARCH_BUTTON":

                RecyclerView.ViewHolder viewHolder = currentViewHolder;
                if (viewHolder != null && viewHolder instanceof DocumentViewHolder3) {
                    ((DocumentViewHolder3) viewHolder).videoPlayerController.pause();
                }

                // Opening darkens the button and grows the container to searchBarHeight plus the
                // filter row; for example 150 px and 120 px give 270 px. Closing shrinks it to the
                // filter row, clears the query, resets the icon and reloads.
                if (!searchOpen) {
                    searchOpen = true;
                    androidx.camera.core.r_2.j((WikiQuizApplication) AppContext.application, R.drawable.bg_corner_dark_gray, searchBar1Inner);
                    searchBar2.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) searchContainer.getLayoutParams();
                    layoutParams1.height = searchBarHeight + flexboxLayout.getMeasuredHeight();
                    searchContainer.setLayoutParams(layoutParams1);
                } else {
                    searchOpen = false;

                    androidx.camera.core.r_2.j((WikiQuizApplication) AppContext.application, R.drawable.bg_corner_gray, searchBar1Inner);
                    searchBar2.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) searchContainer.getLayoutParams();
                    layoutParams2.height = flexboxLayout.getMeasuredHeight();
                    searchContainer.setLayoutParams(layoutParams2);

                    searchEditText.setText("");
                    androidx.activity.n_2.j((WikiQuizApplication) AppContext.application, R.drawable.ico_filter_search, searchBar2Icon);
                    searchBar2Icon.setColorFilter(null);
                    searchActive = false;
                    applyFilters(false, null, null);
                }
                break;
            // Commits a typed query when none is active, or clears an active one. The list is
            // reloaded either way.
            case "SEARCH":
                if (!this.searchActive) {
                    if (searchOpen) {
                        if (searchEditText != null && searchEditText.getText().length() > 0) {
                            androidx.activity.n_2.j((WikiQuizApplication) AppContext.application, 2131231048, this.searchBar2Icon);
                            searchBar2Icon.setColorFilter(new PorterDuffColorFilter(C().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
                            this.searchActive = true;
                        }
                    }
                } else {
                    searchEditText.setText("");
                    androidx.activity.n_2.j((WikiQuizApplication) AppContext.application, R.drawable.ico_filter_search, this.searchBar2Icon);
                    searchBar2Icon.setColorFilter(null);
                    this.searchActive = false;
                }
                applyFilters(false, null, null);
                break;
            default:
                // The filter slot is toggled only when the document adapter exists. For available
                // filters, the button background then shows dark when on and light when off.
                int isFiltered = (Integer) view.getTag();
                boolean status = this.filterStatus.get(isFiltered);
                if (this.adapter != null) {
                    if (!status) {
                        filterStatus.set(isFiltered, true);
                    } else {
                        filterStatus.set(isFiltered, false);
                    }
                    boolean buttonStatus = filterStatus.get(isFiltered);
                    View currentView = foldersImg.get(isFiltered);

                    if (isFilterAvailable(isFiltered) && buttonStatus) {
                        androidx.camera.core.r_2.j((WikiQuizApplication) AppContext.application, R.drawable.bg_corner_dark_gray, currentView);
                    } else if (isFilterAvailable(isFiltered)) {
                        androidx.camera.core.r_2.j((WikiQuizApplication) AppContext.application, R.drawable.bg_corner_gray, currentView);
                    }
                    applyFilters(false, null, null);
                }
                break;
        }
    }

    /**
     * The download progress receiver is registered and removed on demand, separately from the ten
     * receivers in onCreateView.
     */
    @Override
    public final void registerDownloadProgressReceiver() {
        if (C() != null) {
            IntentFilter timerIntent = androidx.activity.l_2.m("countdown_broadcast");
            LocalBroadcastManager.getInstance(C()).registerReceiver(downloadProgressReceiver, timerIntent);
        }
    }

    @Override
    public final void unregisterDownloadProgressReceiver() {
        if (C() != null) {
            // An IllegalArgumentException from unregistering is logged instead of thrown.
            try {
                LocalBroadcastManager.getInstance(C()).unregisterReceiver(downloadProgressReceiver);
            } catch (IllegalArgumentException e) {
                Logger2.log("IllegalArgumentException catched: broadcastDownloadProgress receiver is not registered");
            }
        }
    }

    /**
     * Same pattern for erase progress, on the SEND_ERASE_PROGRESS action.
     */
    @Override
    public final void registerEraseProgressReceiver() {
        if (C() != null) {
            IntentFilter filter = androidx.activity.l_2.m("SEND_ERASE_PROGRESS");
            LocalBroadcastManager.getInstance(C()).registerReceiver(eraseProgressReceiver, filter);
        }
    }

    @Override
    public final void unregisterEraseProgressReceiver() {
        if (C() != null) {
            try {
                LocalBroadcastManager.getInstance(C()).unregisterReceiver(eraseProgressReceiver);
            } catch (IllegalArgumentException e) {
                Logger2.log("IllegalArgumentException catched: broadcastEraseProgress receiver is not registered");
            }
        }
    }

    /**
     * Builds the same filter request as applyFilters, but puts isAll in the completed slot's
     * place, sends an empty query and passes isFavourite as the last argument.
     */
    @Override
    public final void requestFilteredDocuments(boolean isFavourite, boolean isAll) {
        sendRequest(new ApiRequest(filterStatus.get(1), filterStatus.get(0), filterStatus.get(3), isAll, filterStatus.get(4), filterStatus.get(5), filterStatus.get(7), folder.getId().longValue(), "", isFavourite), new ResponseParser2(4), this);
    }

    /**
     * Path lookups use request and parser type 12, keyed by the document's path id.
     */
    @Override
    public final void requestDocumentPath(Content doc) {
        sendRequest(new ApiRequest(doc.getPathId(), 12), new ResponseParser2(12), this);
    }

    @Override
    public final void onDocumentFolderRequested(long id) {
        if (parentCallback != null) {
            parentCallback.onIdChanged(id);
        }
    }

    @Override
    public final void onDownloadFailed() {
    }

    /**
     * Detail loads use request type 21, with a DocumentFetchTask for the same document.
     */
    @Override
    public final void loadDocumentDetail(Content newDocument) {
        sendRequest(new DocumentRequest(newDocument.getId().longValue(), 21), new DocumentFetchTask(C(), newDocument), this);
    }

    @Override
    public final void onDocumentErased() {
        WikiQuizApplication.serviceLocator.markAsOpened(C(), selectedDocument);
    }

    /**
     * Errors from the base handling are only printed, so the ShowRunnable with 4 is still posted
     * to mainHandler.
     */
    @Override
    public final void onServiceResponse(ServiceResult result, String whichService) {
        try {
            super.onServiceResponse(result, whichService);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mainHandler.post(new ShowRunnable(this, result, whichService, 4));
    }

    @Override
    public final void onListModeChanged(Boolean isSortDataFlag) {
    }

    /**
     * Stops the pull-to-refresh spinner after every request.
     */
    @Override
    public final void onRequestFinished() {
        super.onRequestFinished();
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * A download is requested only for a selected document that is not yet downloaded, with C()
     * non-null and online.
     */
    @Override
    public final void startSelectedDocumentDownload() {
        if (selectedDocument != null && !selectedDocument.isDownloaded() && C() != null && ColorParser.isOnline(C())) {
            appService.downloadDocument(C(), selectedDocument.getId());
        }
    }

    @Override
    public final int getTabId() {
        return tabId;
    }

    /**
     * UPDATE_PROGRESS: patches the entry through refreshDocumentState.
     */
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final Content newDocument = (Content) intent.getExtras().getParcelable("DOCUMENT");
            refreshDocumentState(newDocument);
        }
    };

    /**
     * UPDATE_DOCUMENT: copies counters and flags from the DOCUMENT extra into every entry with
     * that id, and refreshes each one.
     */
    public final BroadcastReceiver documentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final Content newDocument = (Content) intent.getExtras().getParcelable("DOCUMENT");

            if (DocumentListFragment.this.documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    Content document = documents.get(i);
                    if (document.getContentType().equals(ContentType.INTERNAL_LINK)) {
                        Logger2.log("ye");
                    }
                    if (document.getId().equals(newDocument.getId())) {
                        document.setRating(newDocument.getRating());
                        document.setTries(newDocument.getTries());
                        document.setFavourite(newDocument.isFavourite());
                        document.setRatingCount(newDocument.getRatingCount());
                        document.setUserRating(newDocument.getUserRating());
                        document.setViewCount(newDocument.getViewCount());
                        document.setShareCount(newDocument.getShareCount());
                        // Viewed only goes from false to true here, so a broadcast saying false
                        // never clears a local true.
                        if (!document.isViewed()) {
                            document.setViewed(newDocument.isViewed());
                        }

                        // Progress from a broadcast is taken only when it is lower than the local
                        // value (or there is none), so a stale higher figure never overwrites.
                        if (newDocument.getProgress() != null && (document.getProgress() == null || newDocument.getProgress().intValue() < document.getProgress().intValue())) {
                            document.setProgress(newDocument.getProgress());
                        }
                        document.setNew(newDocument.isNew());
                        document.setDownloaded(newDocument.isDownloaded());
                        notifyItemChangedDeferred(i);
                    }
                }
            }
        }
    };

    /**
     * REMOVE_NEW clears the new flag of every entry with DOC_ID. The row refreshed is the one at
     * selectedPosition, and only when both the adapter and selectedPosition are set.
     */
    public final BroadcastReceiver newRemovedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final long docId = intent.getExtras().getLong("DOC_ID");

            if (DocumentListFragment.this.documents != null) {
                for (Document document : documents) {
                    if (document.getId().equals(docId)) {
                        document.setNew(Boolean.FALSE);

                        if (adapter != null) {
                            Integer position = selectedPosition;
                            if (position != null) {
                                notifyItemChangedDeferred(position);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * PAUSE_VIDEO: pauses the current holder's player when it is a DocumentViewHolder3.
     */
    public final BroadcastReceiver pauseVideoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            RecyclerView.ViewHolder viewHolder = currentViewHolder;
            if (viewHolder != null && viewHolder instanceof DocumentViewHolder3) {
                ((DocumentViewHolder3) viewHolder).videoPlayerController.pause();
            }
        }
    };

    /**
     * UPDATE_TEST_BARS: same update as onActivityResult, but applied to every entry with DOC_ID
     * instead of the selected document.
     */
    public final BroadcastReceiver testBarsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final Bundle extras = intent.getExtras();
            final long docId = extras.getLong("DOC_ID");
            // TRIES defaults to -1, meaning absent, so the stored tries are kept.
            final long tries = extras.getLong("TRIES", -1L);
            final ScoreRecordBase docGame = (QuizResult) extras.getParcelable("DOC_GAME");

            if (DocumentListFragment.this.documents != null) {
                for (int i = 0; i < DocumentListFragment.this.documents.size(); ++i) {
                    Document document = (Content) DocumentListFragment.this.documents.get(i);
                    if (document.getId().equals(docId)) {
                        if (tries != -1L) {
                            document.setTries(tries);
                        }

                        if (docGame != null) {
                            ArrayList gameResults = new ArrayList<>();
                            gameResults.add(docGame);
                            document.setGames(gameResults);
                            ((ArrayList) document.getGames()).set(0, docGame);
                            ((QuizResult) document.getGames().get(0)).setResults(docGame.getResults());
                        }


                        if (adapter != null) {
                            DocumentListFragment.this.notifyItemChangedDeferred(i);
                        }
                    }
                }
            }
        }
    };

    /**
     * Receiver for UPDATE_DOC_GAME. It holds this fragment and writes game, test and poll results
     * into documents.
     */
    public final DocumentListFragment$GameDocReceiver gameDocReceiver = new DocumentListFragment$GameDocReceiver(this);

    /**
     * UPDATE_COMMENT: updates the last comment of every entry with DOC_ID according to
     * COMMENT_ACTION, then sets that entry's comment count.
     */
    public final BroadcastReceiver commentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final Bundle extras = intent.getExtras();
            final Comment newComment = (Comment) extras.getParcelable("COMMENT");
            final long docId = extras.getLong("DOC_ID");
            final boolean addLike = extras.getBoolean("like");
            final String commentAction = extras.getString("COMMENT_ACTION");
            final long totalComments = extras.getLong("TOTAL_COMMENTS");

            if (DocumentListFragment.this.documents != null) {
                for (int i = 0; i < DocumentListFragment.this.documents.size(); ++i) {
                    Document document = (Content) DocumentListFragment.this.documents.get(i);
                    if (document.getId().equals(docId)) {
                        // ADD replaces the last comment outright. EDIT and LIKE touch it only when
                        // its id equals the broadcast comment's id, and any other action changes
                        // only the count.
                        switch (commentAction) {
                            case "COMMENT_ACTION_ADD":
                                document.setLastComment(newComment);
                                break;
                            case "COMMENT_ACTION_EDIT":
                                Comment existingComment = document.getLastComment();
                                if (newComment != null && existingComment != null && existingComment.getId().equals(newComment.getId())) {
                                    existingComment.setText(newComment.getText());
                                    existingComment.edited = newComment.edited;
                                }
                                break;
                            // Adds or removes the current user id in likedBy, as the like extra
                            // says.
                            case "COMMENT_ACTION_LIKE":
                                Comment commentLiked = document.getLastComment();
                                if (newComment != null && commentLiked != null && commentLiked.getId().equals(newComment.getId())) {
                                    if (addLike) {
                                        commentLiked.likedBy.add(SessionManager.getInstance().getUserId());
                                    } else {
                                        commentLiked.likedBy.remove(SessionManager.getInstance().getUserId());
                                    }
                                }
                                break;
                            default:
                                break;
                        }

                        // The count comes straight from TOTAL_COMMENTS, which reads as 0 when the
                        // extra is missing.
                        document.setCommentCount(totalComments);
                        DocumentListFragment.this.notifyItemChangedDeferred(i);
                    }
                }
            }
        }
    };

    /**
     * UPDATE_FAVOURITE: sets the flag and moves the count by one from its current value. Example:
     * count 4 with favourite true gives 5, and a repeated broadcast moves it again. A missing
     * DOC_ID reads as -1.
     */
    public final BroadcastReceiver favouriteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final Bundle extras = intent.getExtras();
            final boolean isFavorite = extras.getBoolean("favourite");
            final long docId = extras.getLong("DOC_ID", -1L);

            if (DocumentListFragment.this.documents != null) {
                for (int i = 0; i < DocumentListFragment.this.documents.size(); ++i) {
                    Document document = (Content) DocumentListFragment.this.documents.get(i);
                    if (document.getId().longValue() == docId) {
                        document.setFavourite(isFavorite);
                        document.setFavouriteCount(document.getFavouriteCount() + (isFavorite ? 1 : -1));
                        DocumentListFragment.this.notifyItemChangedDeferred(i);
                    }
                }
            }
        }
    };

    /**
     * UPDATE_LIKE: same pattern as favourites, for the liked flag and the like count.
     */
    public final BroadcastReceiver likeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final Bundle extras = intent.getExtras();
            final boolean isLiked = extras.getBoolean("like");
            final long docId = extras.getLong("DOC_ID", -1L);

            if (DocumentListFragment.this.documents != null) {
                for (int i = 0; i < DocumentListFragment.this.documents.size(); ++i) {
                    Document document = (Content) DocumentListFragment.this.documents.get(i);
                    if (document.getId().longValue() == docId) {
                        document.setLiked(isLiked);
                        document.setLikeCount(document.getLikeCount() + (isLiked ? 1 : -1));
                        DocumentListFragment.this.notifyItemChangedDeferred(i);
                    }
                }
            }
        }
    };

    /**
     * UPDATE_PATH: requests the path of every entry with DOC_ID.
     */
    public final BroadcastReceiver pathReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final long docId = intent.getExtras().getLong("DOC_ID", -1L);

            if (DocumentListFragment.this.documents != null) {
                for (int i = 0; i < DocumentListFragment.this.documents.size(); ++i) {
                    Content document = DocumentListFragment.this.documents.get(i);
                    if (document.getId().longValue() == docId) {
                        DocumentListFragment.this.requestDocumentPath(document);
                    }
                }
            }
        }
    };

    /**
     * Forwards erase progress to progressTask. Missing extras default to 0 progress and 100 for
     * both sizes.
     */
    public final BroadcastReceiver eraseProgressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final Bundle extras = intent.getExtras();
            final float progress = extras.getFloat("PROGRESS", 0f);
            final float downloadedSpace = extras.getFloat("B_DOWNLOADED", 100f);
            final float totalSpace = extras.getFloat("B_TOTAL", 100f);
            extras.getBoolean("ERROR", false);

            DocumentListFragment.this.progressTask.updateProgress(progress, downloadedSpace, totalSpace);
        }
    };

    /**
     * Forwards download progress, downloaded size and the error flag to downloadTask, with the
     * same defaults.
     */
    public final BroadcastReceiver downloadProgressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final Bundle extras = intent.getExtras();
            final float progress = extras.getFloat("PROGRESS", 0f);
            final float downloadedSpace = extras.getFloat("B_DOWNLOADED", 100f);
            extras.getFloat("B_TOTAL", 100f);
            final boolean error = extras.getBoolean("ERROR", false);

            DocumentListFragment.this.downloadTask.updateProgress(progress, downloadedSpace, error);
        }
    };

    /**
     * Passes folder changes to filterCallback when one is set.
     */
    @Override
    public final void onFolderChanged(Folder newFolder, int treeDepth) {
        FolderPresenter presenter = filterCallback;
        if (presenter != null) {
            presenter.onFolderChanged(newFolder, treeDepth);
        }
    }

    /**
     * Set by V and cleared at the end of a mode-7 snap. While it is set, a snap onto
     * lastSnappedView is re-bound instead of skipped.
     */
    public boolean resumedFlag;
    /**
     * Set by X before its re-snap and cleared after the next bind, so that bind starts the player
     * with initControls(false).
     */
    public boolean suppressPreview;

    /**
     * Handles the list settling on adapter position s, where i is the child index of its view, or
     * -1 to reuse lastSnappedView. It restarts the header timer and stops the previous player. In
     * adapter mode 7 it also binds and plays the snapped document, records it as selected, and
     * marks media as seen and viewed.
     */
    @Override
    public final void onItemSnapped(final int s, int i) {
        // Returns at once when adapter.c() is 0 or s is not below it.
        if (adapter.c() == 0 || s >= adapter.c()) {
            return;
        }
        // Restarts the header-hide countdown without revealing the header.
        showHeaderTimed(false);
        RecyclerView.ViewHolder previousViewHolder = currentViewHolder;
        if (previousViewHolder != null && previousViewHolder instanceof DocumentViewHolder3) {
            ((DocumentViewHolder3) previousViewHolder).videoPlayerController.stop();
        }
        // Nothing is bound while the activity is finishing, though the previous player has already
        // been stopped.
        if (C() instanceof Activity && ((Activity) C()).isFinishing()) {
            return;
        }
        documentRecycler.setSnapTime(false);
        documentRecycler.setLastSnap(s);
        View snappedView;
        if (i == -1) {
            snappedView = lastSnappedView;
        } else {
            snappedView = documentRecycler.getChildAt(i);
        }

        // When s equals getAdapter().c() - 1, no view was found and i is 1, child 0 is used
        // instead. Example: with c() 10, s 9 and nothing at child 1, the first child is bound.
        final View targetView = s == (documentRecycler.getAdapter().c() - 1) && snappedView == null && i == 1 ? documentRecycler.getChildAt(0) : snappedView;

        // mode 7 plays the snapped document inline
        if (this.adapter.mode == 7) {
            // Skips re-binding the row that is already bound, unless V set resumedFlag.
            if (!resumedFlag && lastSnappedView != null && lastSnappedView.equals(targetView)) {
                return;
            }
            if (selectedDocument != null) {
                releaseDocument(selectedDocument);
            }

            documentRecycler.getClass();
            int adapterPos = RecyclerView.M(targetView);
            // A position of -1 from RecyclerView.M skips binding and selection. Entries whose id
            // is -1 are neither bound nor selected.
            if (adapterPos != -1) {
                final Content doc = ((SmartListAdapter) documentRecycler.getAdapter()).getItem(adapterPos);
                if (doc.getId() != -1L && documentRecycler.E(targetView) instanceof DocumentViewHolder3) {
                    try {
                        DocumentViewHolder3 viewHolder = (DocumentViewHolder3) documentRecycler.E(targetView);
                        viewHolder.videoPlayerController.callback = this;
                        QuizSettings settings = QuizSettings.getInstance();
                        // Autoplay needs the setting on, no suppressPreview, and either Wi-Fi or
                        // an offline copy. Otherwise the controls start with initControls(false).
                        if (settings != null && !suppressPreview && QuizSettings.getInstance().isAutoplayEnabled() && (ColorParser.isOnWifi(C()) || doc.isStoredOffline())) {
                            viewHolder.videoPlayerController.initControls(true);
                        } else {
                            viewHolder.videoPlayerController.initControls(false);
                        }
                        // Bind document data to the player
                        viewHolder.videoPlayerController.bindContent(doc);
                        suppressPreview = false;
                        if (QuizSettings.getInstance() != null && doc.getContentType().equals(ContentType.GALLERY)) {
                            viewHolder.resetGallery(0, 0);
                        }
                        // Playback source order: the local file first, then the stream when
                        // online, else an offline-notice toast. Documents without video just stop
                        // the player.
                        if (doc.hasVideo() && doc.hasLocalVideo()) {
                            viewHolder.videoPlayerController.startPlayback("file:///" + doc.getLocalVideoPath());
                        } else if (C() != null && doc.hasVideo() && ColorParser.isOnline(C())) {
                            viewHolder.videoPlayerController.startPlayback(doc.getVideoUrl());
                        } else if (doc.hasVideo()) {
                            viewHolder.videoPlayerController.stop();
                            DialogUtils.showToast(C(), Strings.getString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                        } else {
                            viewHolder.videoPlayerController.stop();
                        }
                        try {
                            if (adapter != null) {
                                new Handler(Looper.getMainLooper()).post(new ExamSearchDelegateRunnable(this, s, "PAYLOAD_ALPHA"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (doc.getId().longValue() != -1L) {
                    final RecyclerView.ViewHolder newViewHolder = documentRecycler.E(targetView);
                    // The selection fields change in a posted runnable, so they still hold the
                    // previous document until this call returns. V and X read them later.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            selectedDocument = doc;
                            selectedPosition = s;
                            lastSnappedView = targetView;
                            currentViewHolder = newViewHolder;
                        }
                    });

                    // A new document is marked seen once and its local flag is cleared, so the
                    // next snap does not report it again.
                    if (doc.isNew()) {
                        this.appService.markAsSeen(C(), doc);
                        doc.setNew(Boolean.FALSE);
                    }

                    if (QuizSettings.getInstance() != null) {
                        if (doc.getContentType().equals(ContentType.GALLERY) || doc.getContentType().equals(ContentType.IMAGE) || doc.getContentType().equals(ContentType.VIDEO) || doc.getContentType().equals(ContentType.AUDIO)) {
                            if (doc.getContentType().equals(ContentType.IMAGE)) {
                                WikiQuizApplication.serviceLocator.trackImageView(C(), doc);
                            }
                            // Gallery, image, video and audio entries are marked viewed only when
                            // no view is pending and the device is online or the document is
                            // available offline. pendingDocumentUpdate then blocks further marks
                            // until releaseDocument saves progress on the next snap.
                            if (!pendingDocumentUpdate && C() != null && (ColorParser.isOnline(C()) || doc.isAvailableOffline())) {
                                doc.setViewed(Boolean.TRUE);
                                this.appService.markAsViewed(C(), doc);
                                pendingDocumentUpdate = true;
                                // Auto-completable documents that are not downloaded get
                                // ExamSearchScoreRunnable posted after 1000 ms.
                                if (!doc.isDownloaded() && doc.isAutoCompletable()) {
                                    new Handler().postDelayed(new ExamSearchScoreRunnable(this, doc), 1000L);
                                }
                            }
                            // The detail request runs for every media type, even when the view was
                            // not marked.
                            loadDocumentDetail(doc);
                        }
                    }
                }
            }
            resumedFlag = false;
        }
    }

    /**
     * When isScroll is true, reveals a hidden header for non-root folders. It then restarts a 2500
     * ms countdown that may hide the header again.
     */
    @Override
    public final void showHeaderTimed(boolean isScroll) {
        if (isScroll) {
            if (!DrawableFactory.isStrictlyVisible(headerContainer, rootView) && headerContainer.getVisibility() == View.GONE && !isRootFolder) {
                ViewAnimations.collapse(true, headerContainer, 0, headerHeight, 0.0f, 1f, 400);
            }
        }
        // Cancelling the previous timer means only the latest call's countdown finishes, so the
        // header hides 2500 ms after the most recent call.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(2500L, 2500L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The conditions are checked at expiry, not when the timer starts. The list must
                // be idle and able to scroll up, b1() must be positive or G(0)'s view must not be
                // strictly visible, and the header must be fully visible.
                int state = documentRecycler.getScrollState();
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) documentRecycler.getLayoutManager();

                boolean firstItemHidden = linearLayoutManager.G(0) != null && !DrawableFactory.isStrictlyVisible(linearLayoutManager.G(0), rootView);

                // hide the header once the list rests away from the top
                if (state == RecyclerView.SCROLL_STATE_IDLE && (linearLayoutManager.b1() > 0 || firstItemHidden) && DrawableFactory.isFullyVisible(headerContainer, rootView) && headerContainer.getVisibility() == View.VISIBLE && (documentRecycler.canScrollVertically(-1))) {
                    ViewAnimations.collapse(false, headerContainer, headerHeight, 0, 1f, 0.0f, 400);
                }
            }
        }.start();
    }

    @Override
    public final String getTitle() {
        return Strings.getString(R.string.TR_DOCUMENTACION);
    }

}
