/*
 * Shows a path's sections and their documents in a WallRecyclerView and keeps each row in step
 * with local broadcasts and service results. setData supplies the sections and the path document.
 * onCreateView then flattens them into one list, where each section header row is followed by its
 * documents, and hands that list to a SmartListAdapter. Most broadcast receivers registered in
 * onCreateView find rows by user id, change the matching Content and refresh those rows. In list
 * type 7, onScrolled tracks the focused row through pendingDocument, focusedView,
 * currentViewHolder and documentOpened. It starts playback and viewing on a newly focused document
 * and finishes the previous one, and onPause and onFinished read that same state.
 */
package app.async;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.l_2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.ui.CountdownHelper;
import app.ui.DialogUtils;
import app.ui.Strings;
import app.ui.TimerCallback;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.smartlists.WallRecyclerView;
import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.Objects;

import app.ui2.DocumentViewHolder3;

import app.challenges.BaseQuizFragment;

import app.model.ColorEntity;
import model2.Content;
import app.model.Document;
import app.model.ItemList;
import app.model.QuizSettings;

import app.content.type.ContentType;

import app.dialog.SpinnerDialog;

import app.dialogs.DocumentAnimationDialog;

import app.smartlist.ActionCallback;
import app.smartlist.SmartListAdapter;

import app.session.DocumentListCallback;
import app.session.SocketHelper;

import app.data.result.ServiceResult;

import app.parse.JsonParser;

import api.ApiRequest;
import api.ResponseParser;
import api.ResponseParser2;

import app.ui5.ContentCallback;

import app.tasks.DocumentFetchTask;


import app.player.PlayerController;


import app.model.ColorParser;

public class SmartListFragment extends BaseQuizFragment implements ActionCallback, ContentCallback, TimerCallback, DocumentListCallback {
    static {
        // DEFAULT_POSITION is fixed at 0. onScrolled uses it as the fallback child index and as
        // both size arguments for gallery rows.
        DEFAULT_POSITION = 0;
    }

    /**
     * onPause sets this to true, so the next onScrolled in list type 7 handles the focused view
     * even when it equals focusedView. onScrolled sets it back to false when it finishes.
     */
    public boolean scrolling;
    /**
     * Document focused by the last onScrolled in list type 7. It is assigned through a posted
     * Runnable, so it changes after onScrolled returns. onPause, onFinished and onRefresh read it.
     */
    public Content pendingDocument;
    /**
     * Comes from SMART_LIST_MODE: 0 is a vertical list, 1 a horizontal list and 2 a two-column
     * grid. onScrolled only acts in mode 0.
     */
    public int listMode;
    /**
     * Set in onResume when a focused offset exists, so the next bound player is initialised
     * without autoplay. onScrolled clears it right after that one use.
     */
    public boolean skipAutoPlay;
    /**
     * Adapter position of the focused row, stored together with pendingDocument. Only onResume
     * reads it, and only checks whether it is null.
     */
    public Integer pendingOffset;
    /**
     * Holder of the focused row. Its player is paused in onPause and on PAUSE_VIDEO broadcasts,
     * and stopped at the start of the next handled onScrolled.
     */
    public RecyclerView.ViewHolder currentViewHolder;
    /**
     * True from startViewing until finishReading for pendingDocument. It stops a second viewing
     * from starting and stops finishReading from being called for a viewing that never began.
     */
    public boolean documentOpened;
    /**
     * Comes from IS_MATERIAL_SECTION and is passed to the adapter.
     */
    public boolean materialSection;
    /**
     * Comes from SMART_LIST_TYPE. Type 7 turns on the focus and playback tracking in onScrolled
     * and onPause, and types 6 and 12 get page snapping in horizontal mode.
     */
    public int listType;
    /**
     * Path document from setData. Its content path goes to the adapter, and onDocumentClosed reads
     * it.
     */
    public Content currentDocument;
    public DocumentAnimationDialog progressDialog;
    /**
     * Created by showLoading and cancelled in onResume.
     */
    public SpinnerDialog loadingDialog;
    /**
     * The application's serviceLocator, taken in onCreateView. onResume and onDestroyView add and
     * remove this fragment as its listener.
     */
    public SocketHelper listener;
    public SmartListAdapter adapter;
    /**
     * Flattened rows built in onCreateView. The receivers use its indices as the adapter positions
     * they refresh.
     */
    public ArrayList<Content> documents;
    /**
     * Created in onCreateView, so onShowAnimationPath, onSuccess and PathStatusReceiver need the
     * view to have been created first.
     */
    public Handler handler;
    public WallRecyclerView recyclerView;
    /**
     * Child view that was focused last. onScrolled compares against it to skip repeated calls for
     * the same view.
     */
    public View focusedView;
    public String pathId;
    /**
     * Sections from setData. When null, onCreateView builds an empty list.
     */
    public ArrayList<ItemList> sections;
    /**
     * Each receiver is created once with the fragment; it is registered in onCreateView and
     * unregistered in onDestroyView.
     */
    public final PathStatusReceiver pathStatusReceiver = new PathStatusReceiver();
    public final RemoveNewReceiver removeNewReceiver = new RemoveNewReceiver();
    public final PauseVideoReceiver pauseVideoReceiver = new PauseVideoReceiver();
    public final CommentUpdateReceiver commentUpdateReceiver = new CommentUpdateReceiver();
    public final FavouriteUpdateReceiver favouriteUpdateReceiver = new FavouriteUpdateReceiver();
    public final LikeUpdateReceiver likeUpdateReceiver = new LikeUpdateReceiver();
    public final ScrollToReceiver scrollToReceiver = new ScrollToReceiver();
    public final ScrollToHeightReceiver scrollToHeightReceiver = new ScrollToHeightReceiver();
    public final DocumentUpdateReceiver documentUpdateReceiver = new DocumentUpdateReceiver();

    public static final int DEFAULT_POSITION;

    @Override
    public final String getTitle() {
        return "";
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_smart_list;
    }

    /**
     * Shows a timed animation dialog, then copies the page count, hidden flag and finished state
     * onto the first row whose user id matches the content. After that it disables that row and
     * refreshes only that row.
     */
    public final void onShowAnimationPath(final Content content, final long duration) {
        // The dialog is posted to the handler, so it is built after this method has already
        // updated the row. It is skipped for PATH content and for a duration of 0 or less.
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                if (!content.getContentType().equals(ContentType.PATH) && duration > 0) {
                    SmartListFragment.this.progressDialog = DocumentAnimationDialog.create(SmartListFragment.this.getContext(), duration);
                    SmartListFragment.this.progressDialog.show();
                }
            }
        });
        // A null page count is stored as 0. For example, content with no page count sets the
        // matching row's count to 0.
        int pageCount = content.getPageCount() == null ? 0 : content.getPageCount().intValue();
        ArrayList<Content> arrayList = this.documents;
        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                Content document = this.documents.get(i);
                if (document.getUserId() != null && document.getUserId().equals(content.getUserId())) {
                    document.setPageCount(pageCount);
                    document.setLocked(content.getIsHidden());
                    document.setPublished(content.isFinished());
                    document.setEnabled(false);
                    notifyRowChanged(i);
                    // Returns after the first match, so later rows with the same user id are left
                    // unchanged.
                    return;
                }
            }
        }
    }

    @Override
    public final int getListHeight() {
        return this.recyclerView.getHeight();
    }

    public final String getPathId() {
        return this.pathId;
    }

    /**
     * Posts notifyItemChanged for one adapter position through a new Handler on the calling
     * thread's Looper, so the change runs after the current call returns. It does nothing until
     * onCreateView has built the adapter. The catch logs the RuntimeException that new Handler()
     * throws on a thread without a Looper.
     */
    public final void notifyRowChanged(final int position) {
        try {
            if (this.adapter != null) {
                new Handler().post(new Runnable() {
                    @Override
                    public final void run() {
                        SmartListFragment.this.adapter.notifyItemChanged(position);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.handler = new Handler();
        this.listener = WikiQuizApplication.serviceLocator;
        ColorEntity.findInstance();
        if (getContext() != null) {
            // Every receiver registered here must be unregistered in onDestroyView(); registration is skipped
            // when no context is attached, and onDestroyView() skips unregistering under the same condition.
            IntentFilter filter = l_2.m("PATH_SCROLL_TO");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.scrollToReceiver, filter);
            IntentFilter filter1 = new IntentFilter();
            filter1.addAction("PATH_SCROLL_TO_HEIGHT");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.scrollToHeightReceiver, filter1);
            IntentFilter filter2 = new IntentFilter();
            filter2.addAction("UPDATE_COMMENT");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.commentUpdateReceiver, filter2);
            IntentFilter filter3 = new IntentFilter();
            filter3.addAction("UPDATE_FAVOURITE");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.favouriteUpdateReceiver, filter3);
            IntentFilter filter4 = new IntentFilter();
            filter4.addAction("UPDATE_LIKE");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.likeUpdateReceiver, filter4);
            IntentFilter filter5 = new IntentFilter();
            filter5.addAction("REMOVE_NEW");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.removeNewReceiver, filter5);
            IntentFilter filter6 = new IntentFilter();
            filter6.addAction("UPDATE_DOCUMENT");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.documentUpdateReceiver, filter6);
            IntentFilter filter7 = new IntentFilter();
            filter7.addAction("UPDATE_PATH_DOCUMENTS_STATUS");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.pathStatusReceiver, filter7);
            IntentFilter filter8 = new IntentFilter();
            filter8.addAction("PAUSE_VIDEO");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.pauseVideoReceiver, filter8);
        }
        // Without arguments, listType and listMode stay 0, which gives a vertical list with no
        // type-specific behaviour.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.listType = bundle.getInt("SMART_LIST_TYPE");
            this.listMode = getArguments().getInt("SMART_LIST_MODE");
            getArguments().getBoolean("IS_WALL_PATH");
            this.materialSection = getArguments().getBoolean("IS_MATERIAL_SECTION");
        }
        WallRecyclerView wallRecyclerView = (WallRecyclerView) this.rootView.findViewById(R.id.recycler_smart_list);
        this.recyclerView = wallRecyclerView;
        // Keeps up to 10 off-screen rows bound, so scrolling back to them does not rebind them.
        wallRecyclerView.setItemViewCacheSize(10);
        this.recyclerView.setCallback(this);
        RecyclerView.ItemAnimator itemAnimator = this.recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // With no item animator, the frequent single-row refreshes from the receivers rebind rows
        // without any animation.
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.setMotionEventSplittingEnabled(false);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setHasFixedSize(true);
        int i = this.listType;
        int i2 = this.listMode;
        Content contentVar = this.currentDocument;
        // The adapter receives a null path when setData gave no document.
        this.adapter = new SmartListAdapter(getContext(), this, i, i2, this.recyclerView, contentVar != null ? contentVar.getContentPath() : null, this.materialSection, -1, null);
        // Mode 2 gives a two-column grid, mode 0 a vertical list and mode 1 a horizontal list; any
        // other mode sets no layout manager here.
        if (this.listMode == 2) {
            this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            this.recyclerView.setAdapter(this.adapter);
        } else if (this.listMode == 0) {
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
            this.recyclerView.setAdapter(this.adapter);
        } else if (this.listMode == 1) {
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
            this.recyclerView.setAdapter(this.adapter);
            // Horizontal lists of type 6 or 12 snap to one item at a time.
            if (this.listType == 6 || this.listType == 12) {
                new PagerSnapHelper().attachToRecyclerView(this.recyclerView);
            }
        }
        // Set again for every mode, so a mode outside 0 to 2 still gets the adapter.
        this.recyclerView.setAdapter(this.adapter);
        // The list is rebuilt on each onCreateView. For section A with two documents and section B
        // with one, the rows are [A header, A1, A2, B header, B1], and each row's section field
        // points to its own section.
        this.documents = new ArrayList<>();
        if (this.sections != null) {
            for (ItemList next : this.sections) {
                Content document = new Content();
                document.setTypeName("SECTION");
                document.section = next;
                this.documents.add(document);
                for (Content next2 : next.getDocuments()) {
                    next2.section = next;
                    // Documents in sections whose accordion column value is true start collapsed,
                    // and ScrollToReceiver expands them later. The value is unboxed, so it must be
                    // present in values or the unboxing throws.
                    if ((Boolean) next.values.get(next.schema.hasAccordionColumn)) {
                        next2.expanded = false;
                    }
                    this.documents.add(next2);
                }
            }
        }
        // setItems is called with false and then a full refresh is requested, so the adapter
        // redraws every row once.
        this.adapter.setItems(this.documents, false);
        this.adapter.notifyDataSetChanged();
        this.recyclerView.bringToFront();
        return this.rootView;
    }

    public final void onButtonAction(Content content) {
        // Sends request code 12 for the content's user id, parsed by ResponseParser(10), with this
        // fragment as the callback. The user id must not be null.
        executeRequest(new ApiRequest(content.getUserId().longValue(), 12), new ResponseParser(10), this);
    }

    /**
     * For REMOVE_NEW, disables every row whose user id equals DOC_ID and refreshes each one. A
     * missing DOC_ID reads as 0.
     */
    public final class RemoveNewReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            long j = intent.getExtras().getLong("DOC_ID");
            if (SmartListFragment.this.documents != null) {
                for (int i = 0; i < SmartListFragment.this.documents.size(); i++) {
                    Content document = SmartListFragment.this.documents.get(i);
                    if (document != null && document.getUserId() != null && document.getUserId().longValue() == j) {
                        SmartListFragment.this.documents.get(i).setEnabled(false);
                        if (SmartListFragment.this.adapter != null) {
                            SmartListFragment.this.notifyRowChanged(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * For PATH_SCROLL_TO, finds the row whose user id equals DOC_ID and expands every row whose
     * section title matches that row's section. It then refreshes those rows and scrolls to the
     * match.
     */
    public final class ScrollToReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            long j = intent.getExtras().getLong("DOC_ID", -1);
            ArrayList arrayList = new ArrayList();
            if (SmartListFragment.this.documents != null) {
                int i = 0;
                String str = "";
                int i2 = 0;
                for (int i3 = 0; i3 < SmartListFragment.this.documents.size(); i3++) {
                    Content content = SmartListFragment.this.documents.get(i3);
                    if (content.getUserId() != null && content.getUserId().longValue() == j) {
                        // There is no break, so a later match overwrites an earlier one and the
                        // last matching row decides the section and the scroll target.
                        str = content.section.getTitle();
                        i2 = i3;
                    }
                }
                for (int i4 = 0; i4 < SmartListFragment.this.documents.size(); i4++) {
                    Content content2 = SmartListFragment.this.documents.get(i4);
                    // Header rows carry their section too, so the section's header is expanded and
                    // refreshed along with its documents.
                    if (str.equals(content2.section.getTitle())) {
                        content2.expanded = true;
                        arrayList.add(Integer.valueOf(i4));
                    }
                }
                SmartListFragment.this.adapter.setItems(SmartListFragment.this.documents, false);
                while (i < arrayList.size()) {
                    SmartListFragment.this.adapter.notifyItemChanged(((Integer) arrayList.get(i)).intValue());
                    i++;
                }
                // If nothing matched, i2 stays 0 and the list scrolls to the top.
                SmartListFragment.this.recyclerView.scrollToPosition(i2);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.scrollToReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.scrollToHeightReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.commentUpdateReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.removeNewReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.documentUpdateReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.pathStatusReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.pauseVideoReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.favouriteUpdateReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.likeUpdateReceiver);
        }
        // Removed here and added back in onResume(), so the fragment only gets service callbacks between
        // those two calls.
        this.listener.removeListener(this);
    }

    /**
     * The sections to list and the path document they belong to; set before the fragment is shown.
     */
    public final void setData(ArrayList<ItemList> sections, Content document) {
        // Keeps the given list itself. onCreateView later writes section and expanded onto its
        // documents.
        this.sections = sections;
        this.currentDocument = document;
    }

    public final void onDocumentClosed(Content content) {
        // Assumes currentDocument is set by setData.
        if (this.currentDocument.getContentPath() != null && this.currentDocument.getContentPath().isNavigationOpen()) {
            // Uses the app.network.request form of ApiRequest, built from remoteId rather than
            // from the user id used by the other requests.
            executeRequest(new app.network.request.ApiRequest(content.remoteId, false), new JsonParser(9), this);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Makes the next onScrolled handle the focused view again even if it has not changed.
        this.scrolling = true;
        // In list type 7, ends an open viewing of the focused document and cancels its countdown
        // before the player is paused.
        if (this.listType == 7 && getContext() != null && this.pendingDocument != null && this.documentOpened) {
            this.listener.finishReading(getContext(), this.pendingDocument);
            CountdownHelper.cancelTimer();
            this.documentOpened = false;
        }
        RecyclerView.ViewHolder activeHolder = this.currentViewHolder;
        if (activeHolder != null && (activeHolder instanceof DocumentViewHolder3)) {
            ((DocumentViewHolder3) activeHolder).videoPlayerController.pausePlayback();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Dialog dialog = this.loadingDialog;
        if (dialog != null) {
            // Dismisses a spinner left from showLoading when the fragment comes back.
            dialog.cancel();
        }
        // A stored focus offset means a row had been focused before, so the next bind does not
        // autoplay.
        if (this.pendingOffset != null) {
            this.skipAutoPlay = true;
        }
        this.listener.addListener(this);
    }

    public final void showLoading() {
        // Each call creates a new dialog and replaces the reference, so onResume only cancels the
        // latest one.
        SpinnerDialog spinnerDialog = new SpinnerDialog(getContext());
        this.loadingDialog = spinnerDialog;
        spinnerDialog.show();
    }

    public final void onSelectionChanged(boolean added, boolean updateView) {
    }

    /**
     * Treats the long DOC_ID extra as an adapter position and casts it to int. A missing extra
     * gives -1.
     */
    public class ScrollToHeightReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            SmartListFragment.this.recyclerView.scrollToPosition((int) intent.getExtras().getLong("DOC_ID", -1));
        }
    }

    /**
     * The code uses diff as the newly reached adapter position and orientation as a child index,
     * where -1 means keep focusedView.
     */
    @Override
    public final void onScrolled(int diff, int orientation) {
        // Only vertical lists with a non-empty adapter and diff below the item count are handled.
        // For example, with 5 items, diff 5 is ignored.
        if (this.listMode == 0 && this.adapter.getItemCount() != 0 && diff < this.adapter.getItemCount()) {
            RecyclerView.ViewHolder activeHolder = this.currentViewHolder;
            if (activeHolder != null && (activeHolder instanceof DocumentViewHolder3)) {
                ((DocumentViewHolder3) activeHolder).videoPlayerController.stop();
            }
            // Returns after stopping the old player if the hosting activity is finishing, so no
            // new playback or viewing starts.
            if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                return;
            }
            this.recyclerView.setSnapTime(false);
            this.recyclerView.setLastSnap(diff);
            View view = this.focusedView;
            if (orientation != -1) {
                view = this.recyclerView.getChildAt(orientation);
            }
            RecyclerView.Adapter adapter2 = this.recyclerView.getAdapter();
            Objects.requireNonNull(adapter2);
            // At the last position with orientation 1 and no such child, it falls back to child 0.
            // For example, with 5 items, diff 4 and one attached child, getChildAt(1) is null, so
            // child 0 is used.
            if (diff == adapter2.getItemCount() - 1 && view == null && orientation == 1) {
                view = this.recyclerView.getChildAt(DEFAULT_POSITION);
            }
            if (this.listType == 7) {
                // The same view with no pause in between needs no work; scrolling is already false
                // here.
                if (!this.scrolling && this.focusedView != null && this.focusedView.equals(view)) {
                    return;
                }
                // The previous document's viewing is finished before the new focus is handled.
                if (this.pendingDocument != null && this.documentOpened) {
                    this.listener.finishReading(getContext(), this.pendingDocument);
                    CountdownHelper.cancelTimer();
                    this.documentOpened = false;
                }
                // -1 means the view has no adapter position. In that case only scrolling is reset.
                int position = this.recyclerView.getChildAdapterPosition(view);
                if (position != -1) {
                    final Content item = ((SmartListAdapter) this.recyclerView.getAdapter()).getItem(position);
                    boolean z = false;
                    // An exception while reading blocked counts as not blocked.
                    try {
                        z = item.blocked;
                    } catch (Exception e) {
                    }
                    if (!z) {
                        // A player is bound only for DocumentViewHolder3 rows whose user id is not
                        // -1.
                        if ((this.recyclerView.getChildViewHolder(view) instanceof DocumentViewHolder3) && item.getUserId().longValue() != -1) {
                            DocumentViewHolder3 viewHolder = (DocumentViewHolder3) this.recyclerView.getChildViewHolder(view);
                            try {
                                PlayerController videoPlayerController2 = viewHolder.videoPlayerController;
                                videoPlayerController2.callback = this;
                                videoPlayerController2.bindContent(item);
                                // Autoplay requires QuizSettings to exist, no pending skip,
                                // autoplay enabled, and either ColorParser.isWifi returning true
                                // or the item being downloaded.
                                videoPlayerController2.initControls(QuizSettings.getInstance() != null && !this.skipAutoPlay && QuizSettings.getInstance().isAutoPlay() && (ColorParser.isWifi(requireContext()) || item.isDownloaded()));
                                // The skip is used up by the first bind after onResume.
                                this.skipAutoPlay = false;
                                if (QuizSettings.getInstance() != null && item.getContentType().equals(ContentType.GALLERY)) {
                                    viewHolder.onSizeChanged(DEFAULT_POSITION, DEFAULT_POSITION);
                                }
                                // Chooses the source in this order: a file URL for audio or video
                                // with local files; otherwise the stream URL when online;
                                // otherwise a message dialog for audio or video. Any other type
                                // just stops the player.
                                if (item.isAudioOrVideo() && item.hasLocalFiles()) {
                                    videoPlayerController2.startPlayback("file:///" + item.getLocalPath());
                                } else if (!(getContext() == null || !item.isAudioOrVideo() || !ColorParser.isOnline(getContext()))) {
                                    videoPlayerController2.startPlayback(item.getStreamUrl());
                                } else if (item.isAudioOrVideo()) {
                                    videoPlayerController2.stop();
                                    DialogUtils.showMessageDialog(getContext(), Strings.getString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                                } else {
                                    videoPlayerController2.stop();
                                }
                                // Refreshes the row at diff once the player has been bound.
                                notifyRowChanged(diff);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Rows with a null or -1 user id are never stored as focus, viewed or
                        // fetched.
                        if (!(item.getUserId() == null || item.getUserId().longValue() == -1)) {
                            final View view2 = view;
                            final int i = diff;
                            final RecyclerView.ViewHolder holder = this.recyclerView.getChildViewHolder(view2);
                            // The focus fields are set through a posted Runnable, so during the
                            // rest of this call they still describe the previous row.
                            new Handler().post(new Runnable() {
                                @Override
                                public final void run() {
                                    SmartListFragment.this.pendingDocument = item;
                                    SmartListFragment.this.pendingOffset = Integer.valueOf(i);
                                    SmartListFragment.this.focusedView = view2;
                                    SmartListFragment.this.currentViewHolder = holder;
                                }
                            });
                            // Focusing a favourite row clears its new mark through the service and
                            // disables it locally.
                            if (item.getIsFavorite()) {
                                this.listener.removeNewMark(getContext(), item);
                                item.setEnabled(false);
                            }
                            // Viewing and fetching happen only for gallery, image, video and audio
                            // content. Image content is also reported as in progress.
                            if (QuizSettings.getInstance() != null && (item.getContentType().equals(ContentType.GALLERY) || item.getContentType().equals(ContentType.IMAGE) || item.getContentType().equals(ContentType.VIDEO) || item.getContentType().equals(ContentType.AUDIO))) {
                                if (item.getContentType().equals(ContentType.IMAGE)) {
                                    WikiQuizApplication.serviceLocator.sendInProgress(getContext(), item);
                                }
                                // A viewing starts only when none is open and the device is online
                                // or the item is available locally. documentOpened then blocks a
                                // second start until finishReading.
                                if (!this.documentOpened && getContext() != null && (ColorParser.isOnline(getContext()) || item.isLocallyAvailable())) {
                                    item.setLocked(true);
                                    this.listener.startViewing(getContext(), item);
                                    this.documentOpened = true;
                                    if (!item.isFinished() && item.isTimeCompletable()) {
                                        // For an unfinished, time-completable item, a CountUpdater
                                        // runs one second later.
                                        new Handler().postDelayed(new CountUpdater(this, item), 1000);
                                    }
                                }
                                // The fetch runs on every focus of these types, even when the
                                // viewing was not started.
                                onDocumentAction(item);
                            }
                        }
                    }
                }
                // Reset here, but not reached when the early return above fires.
                this.scrolling = false;
            }
        }
    }

    public final void onItemSelected(Content content) {
    }

    public final void onDocumentSelected(long id) {
    }

    public final void onDocumentAction(Content content) {
        // Sends request code 21 for the content's user id, with a DocumentFetchTask handling the
        // response.
        executeRequest(new ApiRequest(content.getUserId().longValue(), 21), new DocumentFetchTask(getContext(), content), this);
    }

    public final void onRefresh() {
        // Reports the focused document as in progress. Before any focus, pendingDocument is null
        // and that null is passed on.
        WikiQuizApplication.serviceLocator.sendInProgress(getContext(), this.pendingDocument);
    }

    @Override
    public final void onSuccess(final ServiceResult result, final String path) {
        // A failure in the base handler is logged so the result is still posted to ActionRunnable.
        try {
            super.onSuccess(result, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ActionRunnable runs later on the handler built in onCreateView.
        this.handler.post(new ActionRunnable(this, result, path));
    }

    @Override
    public final void onFinished() {
        // Restarts viewing of the focused document only when it is unfinished and the device is
        // online.
        if (this.pendingDocument != null && !this.pendingDocument.isFinished() && getContext() != null && ColorParser.isOnline(getContext())) {
            this.listener.restartViewing(getContext(), this.pendingDocument.getUserId());
        }
    }

    /**
     * For UPDATE_DOCUMENT, copies the broadcast Content's fields onto every row with the same user
     * id and refreshes the list once per match.
     */
    public class DocumentUpdateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Content content = (Content) intent.getExtras().getParcelable("DOCUMENT");
            if (SmartListFragment.this.documents != null) {
                for (int i = 0; i < SmartListFragment.this.documents.size(); i++) {
                    Content content2 = SmartListFragment.this.documents.get(i);
                    if (content2 != null && content2.getUserId() != null && content2.getUserId().equals(content.getUserId())) {
                        content2.setDeleted(content.getIsReviewed());
                        content2.setGroupId(content.getGroupId());
                        content2.setVisible(content.getIsPinned());
                        content2.setRating(content.getRating());
                        content2.setVersion(content.getVersion());
                        content2.setOwnerUserId(content.getOwnerUserId());
                        content2.setOrder(content.getLevel());
                        // The locked flag is only copied while the row is not hidden, so a hidden
                        // row stays as it is.
                        if (!content2.getIsHidden()) {
                            content2.setLocked(content.getIsHidden());
                        }
                        // The page count only ever goes down. For example, a row with 10 becomes 8
                        // for an incoming 8 but keeps 10 for an incoming 12; a null incoming count
                        // changes nothing.
                        if (content.getPageCount() != null && content.getPageCount().intValue() < content2.getPageCount().intValue()) {
                            content2.setPageCount(content.getPageCount());
                        }
                        content2.setEnabled(content.getIsFavorite());
                        content2.setPublished(content.isFinished());
                        try {
                            if (SmartListFragment.this.adapter != null) {
                                // Posts a RefreshTask for each matching row instead of a
                                // single-row refresh.
                                new Handler().post(new RefreshTask(SmartListFragment.this));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * For PAUSE_VIDEO, pauses the focused row's player if it is a DocumentViewHolder3.
     */
    public final class PauseVideoReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            RecyclerView.ViewHolder activeHolder = SmartListFragment.this.currentViewHolder;
            if (activeHolder != null && (activeHolder instanceof DocumentViewHolder3)) {
                ((DocumentViewHolder3) activeHolder).videoPlayerController.pausePlayback();
            }
        }
    }

    public final class CommentUpdateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            long j = extras.getLong("TOTAL_COMMENTS");
            long j2 = extras.getLong("DOC_ID");
            String string = extras.getString("COMMENT_ACTION");
            // Only add and remove actions store TOTAL_COMMENTS on matching rows, through
            // setEndTime. A missing TOTAL_COMMENTS stores 0.
            if ((string.equals("COMMENT_ACTION_ADD") || string.equals("COMMENT_ACTION_REMOVE")) && SmartListFragment.this.documents != null) {
                for (int i = 0; i < SmartListFragment.this.documents.size(); i++) {
                    Document document = (Document) SmartListFragment.this.documents.get(i);
                    if (document.getUserId() != null && document.getUserId().equals(j2)) {
                        document.setEndTime(j);
                        SmartListFragment.this.notifyRowChanged(i);
                    }
                }
            }
        }
    }

    /**
     * For UPDATE_LIKE, sets the like value on each row whose user id matches DOC_ID and refreshes
     * it. A missing DOC_ID reads as -1.
     */
    public final class LikeUpdateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            boolean z = extras.getBoolean("like");
            float j = extras.getLong("DOC_ID", -1);
            if (SmartListFragment.this.documents != null) {
                for (int i = 0; i < SmartListFragment.this.documents.size(); i++) {
                    Document document = (Document) SmartListFragment.this.documents.get(i);
                    if (document.getUserId() != null && document.getUserId().longValue() == j) {
                        document.setLiked(z);
                        SmartListFragment.this.notifyRowChanged(i);
                    }
                }
            }
        }
    }

    /**
     * For UPDATE_FAVOURITE, stores the favourite value through setVisible on each row whose user
     * id matches DOC_ID and refreshes it.
     */
    public final class FavouriteUpdateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            boolean z = extras.getBoolean("favourite");
            float j = extras.getLong("DOC_ID", -1);
            if (SmartListFragment.this.documents != null) {
                for (int i = 0; i < SmartListFragment.this.documents.size(); i++) {
                    Document document = (Document) SmartListFragment.this.documents.get(i);
                    if (document.getUserId() != null && document.getUserId().longValue() == j) {
                        document.setVisible(z);
                        SmartListFragment.this.notifyRowChanged(i);
                    }
                }
            }
        }
    }

    public final class PathStatusReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            SmartListFragment.this.handler.postDelayed(new EmptyRunnable(), 1000);
            String string = intent.getExtras().getString("PATH_ID");
            // Requests the status of the path in PATH_ID with request code 12, parsed by
            // ResponseParser2(12), with this fragment as the callback.
            SmartListFragment.this.executeRequest(new api.request.ApiRequest(string, 12), new ResponseParser2(12), SmartListFragment.this);
        }
    }
}
