/*
 * Shows the comments of one document in a paged RecyclerView and keeps them in step with local
 * comment broadcasts. onCreateView reads the document from the arguments, builds the adapter if
 * comments are enabled, makes the first load and registers the receiver; onDestroy unregisters it.
 * Pages are requested through loadComments, both at start and from CommentsScrollListener when
 * hasMorePages is set. Replies reach onSuccess, which posts an object built from the result onto
 * the main-thread handler. The receiver applies add, edit, remove and like actions only when the
 * broadcast names this fragment's document.
 */
package app.comments2;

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

import api.ApiRequest;
import api.ResponseParser;

import app.analytics.LocalStore;
import app.data.result.RequestExecutor;
import app.data.result.ServiceResult;
import app.model.Comment;
import model2.Content;
import app.model.LessonUnit;
import app.model.QuizSettings;
import app.network.parsers.PopularSearchTask;
import app.ui.SessionManager;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import com.parfois.linky.R;

import app.model.ColorParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class CommentsFragment extends BaseDocumentFragment {
    public static final int DEFAULT_OFFSET;

    public Context context;

    /**
     * Sent as the paging offset with each comments request. An added comment raises it by one.
     */
    public int pageOffset = 0;
    public RecyclerView recyclerView;
    public CommentAdapter adapter;
    public TextView placeholderText;
    public View emptyView;
    public List<Comment> commentList;
    public Handler handler;
    public Content document;
    /**
     * Read by CommentsScrollListener before it requests another page at the bottom of the list.
     */
    public boolean hasMorePages;

    public final BroadcastReceiver commentReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            Comment comment = bundle.getParcelable("COMMENT");
            long document_id = bundle.getLong("DOC_ID");
            boolean like = bundle.getBoolean("like");
            long[] ids = bundle.getLongArray("REMOVED_COMMENTS");
            String action = bundle.getString("COMMENT_ACTION");

            // document_id is boxed to Long for equals, so the broadcast's id must equal the
            // document's id as a Long value.
            if (adapter != null && document.getDocumentId().equals(document_id)) {
                if (action.equals("COMMENT_ACTION_ADD")) {
                    // The add path replaces commentList with a one-element list holding the new
                    // comment, sends that comment's user id through updateCommentIds and raises
                    // the document's end time by one, all under the fragment's lock.
                    synchronized (CommentsFragment.this) {
                        if (commentList != null) {
                            commentList.clear();
                        }
                        commentList = new ArrayList<>();
                        commentList.add(comment);
                        commentList.size();
                        updateCommentIds();
                        document.setEndTime(document.getEndTime() + 1L);
                    }
                    pageOffset++;
                    updateEmptyState();

                    return;
                }

                if (action.equals("COMMENT_ACTION_EDIT")) {
                    // The edit copies the text and mentions onto every adapter entry with the same
                    // id, so the Comment objects the rows hold stay the same.
                    for (int i = 0; i < adapter.comments.size(); i++) {
                        Comment c = (Comment) adapter.comments.get(i);
                        if (c.getId().equals(comment.getId())) {
                            c.setText(comment.getText());
                            c.mentions = comment.mentions;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    return;
                }

                if (action.equals("COMMENT_ACTION_REMOVE")) {
                    // Each removed id is checked against each entry. After a removal j steps back,
                    // so the entry that shifted into slot j is checked too. Example: with entries
                    // [7, 9, 9] and id 9, the 9 in slot 1 is removed, j steps back, and the other
                    // 9, now in slot 1, is removed next.
                    for (int i = 0; i < ids.length; i++) {
                        for (int j = 0; j < adapter.comments.size(); j++) {
                            Comment c = (Comment) adapter.comments.get(j);
                            if (c.getId().equals(ids[i])) {
                                adapter.comments.remove(j);
                                j--;
                            }
                        }
                    }
                    // The first remaining entry becomes the document's last comment. If the list
                    // is now empty, the previous value is kept.
                    if (adapter.comments.size() > 0) {
                        document.setLastComment((Comment) adapter.comments.get(0));
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    if (action.equals("COMMENT_ACTION_LIKE")) {
                        for (int i = 0; i < adapter.comments.size(); i++) {
                            Comment c = (Comment) adapter.comments.get(i);
                            if (comment != null && c.getId().equals(comment.getId())) {
                                // Likes are a set of user ids, so liking twice or unliking without
                                // a prior like changes nothing.
                                if (like) {
                                    HashSet<Long> likes = c.likes;
                                    SessionManager.getInstance().getClass();
                                    likes.add(SessionManager.getUserId());
                                } else {
                                    HashSet<Long> likes2 = c.likes;
                                    SessionManager.getInstance().getClass();
                                    likes2.remove(SessionManager.getUserId());
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    static {
        DEFAULT_OFFSET = 0;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_document_comments;
    }

    @Override
    public final void reloadData() {
    }

    @Override
    public final String getTitle() {
        return Strings.getString(R.string.TR_COMENTARIOS);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // With no arguments nothing is set up and the receiver is not registered, so it is only
        // unregistered when a context was set.
        if (getArguments() != null) {
            // The handler is bound to the thread that creates the view, and onSuccess posts its
            // work onto it.
            handler = new Handler();

            context = getContext();
            if (getArguments() != null) {
                document = (Content) getArguments().getParcelable("ARGS_DOCUMENT");
            } else {
                document = null;
            }
            LessonUnit path = getArguments().getParcelable("ARGS_PATH");
            if (path != null) {
                document.contentPath = path;
            }

            placeholderText = (TextView) rootView.findViewById(R.id.tv_show_doc_placeholder);
            placeholderText.setTypeface(TypefaceProvider.getInstance().medium);
            emptyView = rootView.findViewById(R.id.view_show_doc_layout);

            if (QuizSettings.getInstance().isCommentsEnabled()) {
                Context context = getContext();
                adapter = new CommentAdapter(context);

                recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_comments);
                recyclerView.setHasFixedSize(false);
                RecyclerView recyclerView = this.recyclerView;
                getContext();
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                this.recyclerView.setAdapter(adapter);
                // With a network connection, the cached COMMENTS response in LocalStore is removed
                // before the first load.
                if (ColorParser.isNetworkAvailable(this.context)) {
                    LocalStore.getInstance().getClass();
                    LocalStore.removeResponse("COMMENTS");
                }
                loadComments();

                this.recyclerView.addOnScrollListener(new CommentsScrollListener(this));
            }

            // The receiver is registered even when comments are disabled and the adapter is null;
            // incoming updates are then ignored.
            IntentFilter filter = androidx.activity.l_2.m("UPDATE_COMMENT");
            LocalBroadcastManager.getInstance(context).registerReceiver(commentReceiver, filter);
        }

        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(commentReceiver);
        }
    }

    /**
     * Shows the progress overlay and requests the page at pageOffset for this document. The
     * fragment is passed as the callback, so the reply comes back to onSuccess or onError.
     */
    public final void loadComments() {
        showProgressOverlay();
        RequestExecutor executor = new RequestExecutor(new ResponseParser(3));
        executor.sendAsync(new ApiRequest(document.getDocumentId().longValue(), pageOffset, 0), this);
    }

    /**
     * Joins the user ids of commentList with semicolons; for example, users 4 and 9 give "4;9".
     * All the ids go out in one request whose reply also returns to this fragment.
     */
    public final void updateCommentIds() {
        StringBuilder b = new StringBuilder();
        for (Iterator<Comment> it = commentList.iterator(); it.hasNext(); ) {
            Comment comment = it.next();
            if (b.length() != 0) {
                b.append(";");
            }
            b.append(comment.getUserId());
        }
        executeRequest(new PopularSearchTask(b.toString(), 7), new app.network.parsers.ResponseParser(6), this);
    }

    @Override
    public final void onSuccess(ServiceResult result, String body) {
        // If the base class's handling throws, the error is printed and nothing is posted to the
        // handler.
        try {
            super.onSuccess(result, body);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        handler.post(new androidx.camera.view.l_2(this, result, body, 5));
    }

    @Override
    public final void onError(androidx.appcompat.widget.l_2 errorResult) {
        // A failed request only hides the progress overlay. The list and the empty state stay as
        // they were.
        hideProgressOverlay();
    }

    public final void updateEmptyState() {
        // With a network the TR_NO_HAY_NINGUN_COMENTARIO text is shown, and without one
        // TR_NO_PUEDES_VER_LOS_COMENTARIOS. The adapter must already exist when this is called.
        if (adapter.getItemCount() == 0) {
            placeholderText.setText(Strings.getString(ColorParser.isNetworkAvailable(context) ? R.string.TR_NO_HAY_NINGUN_COMENTARIO : R.string.TR_NO_PUEDES_VER_LOS_COMENTARIOS));
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
    }
}
