/*
 * Shows a list of entries in a RecyclerView through a SmartListAdapter and keeps them in step with
 * local broadcasts sent elsewhere in the app. onCreateView creates the handler, the list and the
 * adapter, then registers one receiver per broadcast action; onDestroy unregisters those
 * receivers, removes the fragment from the service locator and dismisses any open detail dialog.
 * The receivers find entries whose getUserId matches the broadcast's id, change them in place and
 * redraw single rows through refreshAnimation, which posts a DraftItemRefresher to the handler.
 * updateDocument serves progress broadcasts and onShowAnimationPath; it changes one entry and
 * redraws the whole list instead.
 */
package app.challenges;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

import java.util.ArrayList;

import app.content.type.ContentType;
import app.data.result.ServiceResult;
import app.dialog.SpinnerDialog;
import app.dialogs.DocumentAnimationDialog;
import app.ui5.FragmentListener;
import app.session.DocumentListCallback;
import app.session.SocketHelper;
import app.smartlist.ActionCallback;
import app.smartlist.SmartListAdapter;
import app.ui.SessionManager;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import app.model.Comment;
import model2.Content;
import app.model.Document;

public class DraftListFragment extends BaseQuizFragment implements FragmentListener, ActionCallback, DocumentListCallback {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Spinner from the latest showLoading call. Each call replaces this reference, and onResume
     * cancels the spinner it points to.
     */
    public SpinnerDialog loadingDialog;

    public RecyclerView recyclerView;

    /**
     * Entries that every receiver and updateDocument scan; while this is null, all of them return
     * without changing anything.
     */
    public ArrayList<Content> documents;

    /**
     * Null until onCreateView; while it is null, refreshAnimation posts no row refresh.
     */
    public SmartListAdapter adapter;

    public SocketHelper sessionManager;

    /**
     * Created in onCreateView, which Android calls on the main thread, so the runnables posted by
     * refreshAnimation and onShowAnimationPath run there.
     */
    public Handler handler;

    public TextView titleView;

    /**
     * Dialog opened by onShowAnimationPath; onDestroy dismisses it so it does not outlive the
     * fragment.
     */
    public DocumentAnimationDialog detailDialog;

    /** Downloads and opens a remote PDF tapped in the list (DeepLinkHandler asks for it). */
    public final BroadcastReceiver downloadReceiver = new DocumentDownloadReceiver(this);

    /**
     * Handles UPDATE_DOCUMENT by copying the broadcast's fields onto each entry with the same
     * getUserId. The loop does not stop at the first match, so duplicate entries are all updated
     * and each is redrawn.
     */
    public final BroadcastReceiver documentReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {
            Content content = intent.getExtras().getParcelable("DOCUMENT");
            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    Document document = documents.get(i);
                    if (document.getUserId().equals(content.getUserId())) {
                        document.setLastComment(content.getLastComment());
                        document.setDeleted(content.getDeleted());
                        document.setGroupId(content.getGroupId());
                        document.setVisible(content.getVisible());
                        document.setRating(content.getRating());
                        document.setVersion(content.getVersion());
                        document.setOwnerUserId(content.getOwnerUserId());
                        document.setOrder(content.getOrder());
                        // The locked flag takes the update's hidden flag only while the stored
                        // entry is not hidden; a hidden entry keeps its locked value.
                        if (!document.getIsHidden()) {
                            document.setLocked(content.getIsHidden());
                        }
                        // The page count can only go down here: a stored 10 with an update of 7
                        // becomes 7, an update of 12 leaves 10, and a missing count in the update
                        // changes nothing.
                        Integer pageCount = content.getPageCount();
                        if (pageCount != null) {
                            int newPageCount = pageCount.intValue();
                            if (newPageCount < document.getPageCount().intValue()) {
                                document.setPageCount(pageCount);
                            }
                        }
                        document.setEnabled(content.getEnabled());
                        document.setPublished(content.getPublished());

                        // Row i is redrawn later on the handler, not during this loop.
                        refreshAnimation(DraftListFragment.this, i);
                    }
                }
            }
        }
    };

    /**
     * Handles UPDATE_COMMENT: the COMMENT_ACTION string decides how the matching entry's last
     * comment changes, and TOTAL_COMMENTS is then stored as its end time.
     */
    public final BroadcastReceiver commentReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            Comment commentObj = bundle.getParcelable("COMMENT");
            long docId = bundle.getLong("DOC_ID");
            boolean likeAction = bundle.getBoolean("like");
            // Ids of the comments removed by this broadcast, if any.
            long[] removedComments = bundle.getLongArray("REMOVED_COMMENTS");
            String commentAction = bundle.getString("COMMENT_ACTION");
            long commentObj1 = bundle.getLong("TOTAL_COMMENTS");
            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    Document document = documents.get(i);
                    if (document.getUserId().equals(docId)) {
                        // ADD replaces the shown last comment outright, whatever its id.
                        if (commentAction.equals("COMMENT_ACTION_ADD")) {
                            document.setLastComment(commentObj);
                        } else if (commentAction.equals("COMMENT_ACTION_EDIT")) {
                            Comment currentComment = document.getLastComment();
                            if (currentComment != null && currentComment.getId().equals(commentObj.getId())) {
                                currentComment.setText(commentObj.getText());
                                currentComment.mentions = commentObj.mentions;
                            }
                        } else if (commentAction.equals("COMMENT_ACTION_REMOVE")) {
                            Comment currentComment = document.getLastComment();
                            if (currentComment != null && containsId(removedComments, currentComment.getId())) {
                                document.setLastComment(commentObj != null && !containsId(removedComments, commentObj.getId()) ? commentObj : null);
                            }
                        } else if (!commentAction.equals("COMMENT_ACTION_REMOVE") && commentAction.equals("COMMENT_ACTION_LIKE")) {
                            Comment currentComment = document.getLastComment();
                            if (currentComment != null && currentComment.getId().equals(commentObj.getId())) {
                                if (likeAction) {
                                    SessionManager sessionManager = SessionManager.getInstance();
                                    sessionManager.getClass();
                                    currentComment.likes.add(sessionManager.getUserId());
                                } else {
                                    SessionManager sessionManager = SessionManager.getInstance();
                                    sessionManager.getClass();
                                    currentComment.likes.remove(sessionManager.getUserId());
                                }
                            }
                        }
                        // Runs for every matched entry, even when the action string matches none
                        // of the branches above.
                        document.setEndTime(commentObj1);

                        refreshAnimation(DraftListFragment.this, i);
                    }
                }
            }
        }
    };

    /**
     * Handles UPDATE_FAVOURITE by storing the favourite flag as the entry's visible flag. A
     * missing DOC_ID reads as -1, which matches only an entry whose id is -1.
     */
    public final BroadcastReceiver favouriteReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            boolean favAction = bundle.getBoolean("favourite");
            long docId = bundle.getLong("DOC_ID", -1L);
            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    Document document = documents.get(i);
                    if ((document.getUserId().longValue()) == docId) {
                        document.setVisible(favAction);

                        refreshAnimation(DraftListFragment.this, i);
                    }
                }
            }
        }
    };

    /**
     * Handles UPDATE_LIKE by setting the liked flag on each matching entry, with the same -1
     * default for a missing DOC_ID.
     */
    public final BroadcastReceiver likeReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            boolean likeValue = bundle.getBoolean("like");
            long docId = bundle.getLong("DOC_ID", -1L);
            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    Document document = documents.get(i);
                    if ((document.getUserId().longValue()) == docId) {
                        document.setLiked(likeValue);

                        refreshAnimation(DraftListFragment.this, i);
                    }
                }
            }
        }
    };

    public final BroadcastReceiver pathReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            long docId = bundle.getLong("DOC_ID", -1L);
            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    if (documents.get(i).getUserId().longValue() == docId) {
                        DraftListFragment.this.getClass();
                    }
                }
            }
        }
    };

    /**
     * Handles UPDATE_PROGRESS by passing the DOCUMENT parcel to updateDocument, which redraws the
     * whole list.
     */
    public final BroadcastReceiver progressReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            Content document = (Content) bundle.getParcelable("DOCUMENT");
            int i = DEFAULT_INDEX;
            updateDocument(document);
        }
    };

    /**
     * Scans the ids one by one against the unboxed id. A null array or a null id gives false, so a
     * REMOVE broadcast without REMOVED_COMMENTS never clears a comment.
     */
    private static boolean containsId(long[] ids, Long id) {
        if (ids == null || id == null) {
            return false;
        }
        for (long value : ids) {
            if (value == id.longValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts a DraftItemRefresher for the row to the fragment's handler rather than notifying the
     * adapter at once. Does nothing before onCreateView has set the adapter. Any exception while
     * posting is printed and dropped, so a receiver's loop goes on to the next entry.
     */
    public static void refreshAnimation(DraftListFragment fragment, int position) {
        fragment.getClass();
        try {
            if (fragment.adapter != null) {
                fragment.handler.post(new DraftItemRefresher(fragment, position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_draft;
    }

    public final void onDocumentUpdated(Content update) {}

    public final void onDocumentSelected(Content content) {}

    public final void onLikeChanged(boolean like, boolean something) {}

    public final void onItemsChanged(int count, int offset) {}

    public final void onDocumentDeleted(long docId) {}

    @Override
    public final void onShowAnimationPath(Content content, long value) {
        // Dialog creation is posted to the handler, while updateDocument runs at once on the
        // calling thread. PATH content opens no dialog but is still updated.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                // Path items open no dialog
                if (!content.getContentType().equals(ContentType.PATH)) {
                    detailDialog = DocumentAnimationDialog.create(getContext(), value);
                    detailDialog.show();
                }
            }
        });
        updateDocument(content);
    }

    /**
     * Returns 0 until the list has been laid out.
     */
    @Override
    public final int getListHeight() {
        return recyclerView.getHeight();
    }

    /**
     * Unlike the receivers, this stops at the first entry with a matching id, always clears its
     * enabled flag, and can raise or zero the page count: a stored 3 becomes 0 when the update has
     * no count.
     */
    public final void updateDocument(Content content) {
        // A missing page count becomes 0
        Integer pageCount = content.getPageCount() == null ? 0 : content.getPageCount().intValue();
        if (documents != null) {
            for (int i = 0; i < documents.size(); i++) {
                Document document = documents.get(i);
                if (document.getUserId().equals(content.getUserId())) {
                    document.setPageCount(pageCount);
                    document.setLocked(content.getIsHidden());
                    document.setPublished(content.getPublished());
                    document.setEnabled(false);

                    // Called directly, not posted, so callers must already be on the main thread,
                    // as RecyclerView requires.
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Created before any receiver is registered, because the receivers post row refreshes to
        // it.
        handler = new Handler();

        titleView = rootView.findViewById(R.id.tv_popular_title);
        titleView.setTypeface(TypefaceProvider.getInstance().medium);

        recyclerView = rootView.findViewById(R.id.recycler_draft);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        sessionManager = WikiQuizApplication.serviceLocator;
        // The adapter is also set before the receivers below are registered, so the first
        // broadcast can already redraw rows.
        adapter = new SmartListAdapter(getContext(), this, 1, 0, recyclerView, null, false, -1, null);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // Each receiver registered here has a matching unregisterReceiver call in onDestroy; add
        // or remove them in pairs.
        IntentFilter pathFilter = new IntentFilter();
        pathFilter.addAction("UPDATE_PATH");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(pathReceiver, pathFilter);

        IntentFilter commentFilter = new IntentFilter();
        commentFilter.addAction("UPDATE_COMMENT");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(commentReceiver, commentFilter);

        IntentFilter favoriteFilter = new IntentFilter();
        favoriteFilter.addAction("UPDATE_FAVOURITE");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(favouriteReceiver, favoriteFilter);

        IntentFilter likeFilter = new IntentFilter();
        likeFilter.addAction("UPDATE_LIKE");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(likeReceiver, likeFilter);

        IntentFilter progressFilter = new IntentFilter();
        progressFilter.addAction("UPDATE_PROGRESS");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(progressReceiver, progressFilter);

        IntentFilter docFilter = new IntentFilter();
        docFilter.addAction("UPDATE_DOCUMENT");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(documentReceiver, docFilter);
        // The download receiver supplies its own filter through DocumentDownloadReceiver.filter().
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(downloadReceiver, DocumentDownloadReceiver.filter());

        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistering needs a context; the steps after this block run either way.
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(favouriteReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(likeReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(commentReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(progressReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(documentReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(pathReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(downloadReceiver);
        }
        // Detaches this fragment from the service locator taken in onCreateView.
        sessionManager.removeListener(this);
        if (detailDialog != null) {
            detailDialog.dismiss();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Closes a spinner left over from showLoading when the screen comes back to the
        // foreground.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public final void showLoading() {
        // Each call creates a new spinner and keeps only that one in loadingDialog.
        loadingDialog = new SpinnerDialog(getContext());
        loadingDialog.show();
    }

    public final void onDocumentChanged(Content content) {}

    @Override
    public final String getTitle() {
        return Strings.getString(R.string.TR_PUBLICACIONES);
    }

    @Override
    public final void onSuccess(ServiceResult result, String tag) {
        // If the base handling throws, the error is printed and the progress overlay stays as it
        // is; the overlay is hidden only when the base call returns normally.
        try {
            super.onSuccess(result, tag);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        hideProgressOverlay();
    }
}
