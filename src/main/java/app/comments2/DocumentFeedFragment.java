/*
 * Shows a document's activity feed one page at a time. onCreateView reads the document from the
 * arguments, sets up the RecyclerView with its adapter and starts the first request. It also
 * attaches a FeedScrollListener that calls loadFeed again when the list is scrolled to its bottom.
 * The fragment holds the paging state, pageOffset and hasMore, which FeedResultRunnable advances
 * after each successful page; the listener reads it to decide whether to ask for more. Results
 * reach onSuccess and are applied on the handler's thread.
 */
package app.comments2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.l_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.LocalStore;
import app.data.result.RequestExecutor;
import app.data.result.ServiceResult;
import app.network.parsers.PopularSearchTask;
import app.network.parsers.ResponseParser;
import app.ui.Strings;

import com.parfois.linky.R;

import java.util.List;

import model2.Content;
import app.model.ActivityFeedItem;
import app.model.LessonUnit;

import app.model.ColorParser;

public class DocumentFeedFragment extends BaseDocumentFragment {
    public Context context;
    public Content document;
    /**
     * Created in onCreateView; onSuccess posts FeedResultRunnable through it, so results are
     * applied on the thread that created the views.
     */
    public Handler handler;

    public List<ActivityFeedItem> items;
    public TextView placeholderText;
    public View placeholderView;
    public RecyclerView recyclerView;
    /**
     * Holds the growing list of feed items; each page is appended to its feedItems.
     */
    public DocumentPageFragment adapter;
    /**
     * True only while the last page held at least 10 items. FeedScrollListener clears it while a
     * page is pending.
     */
    public boolean hasMore;
    /**
     * Offset of the next page to request. It starts at 0 and grows by 10 after each successful
     * page.
     */
    public int pageOffset = 0;


    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_document_feed;
    }

    /**
     * Requests the page at the current pageOffset. It does nothing before onCreateView has read a
     * document.
     */
    @Override
    public final void reloadData() {
        if (document != null) {
            loadFeed();
        }

    }

    @Override
    public final String getTitle() {
        return Strings.getString(R.string.TR_ACTIVIDAD);
    }

    /**
     * Shows the overlay, then sends the request for the current offset with this fragment as the
     * callback. FeedResultRunnable hides the overlay again, and onError hides it on failure.
     */
    public final void loadFeed() {
        showProgressOverlay();
        RequestExecutor<?> requestExecutor = new RequestExecutor<>(new ResponseParser(4));
        requestExecutor.sendAsync(new PopularSearchTask(document.getId(), pageOffset), this);
    }

    @Override
    public final void onError(l_2 error) {
        hideProgressOverlay();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (getArguments() != null) {
            {
                handler = new Handler();
                context = getContext();
                document = getArguments() != null ? (Content) getArguments().getParcelable("ARGS_DOCUMENT") : null;
                LessonUnit contentPath = getArguments().getParcelable("ARGS_PATH");
                if (contentPath != null) {
                    document.setContentPath(contentPath);
                }

                placeholderText = (TextView) rootView.findViewById(R.id.tv_show_doc_placeholder);
                placeholderView = rootView.findViewById(R.id.view_show_doc_layout);

                // The adapter is created fresh and pageOffset is reset, so a recreated view starts
                // again from the first page.
                adapter = new DocumentPageFragment(getContext());
                pageOffset = 0;
                recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_feed);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setHasFixedSize(false);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(adapter);

                // The stored "FEED" response is removed only when the device is online.
                if (ColorParser.isOnline(context)) {
                    LocalStore.getInstance().removeResponse("FEED");
                }
                loadFeed();
                // The scroll listener is added after the first request, so the first page is
                // already loading before any bottom-of-list check can ask for the next one.
                ViewTreeObserver vto = recyclerView.getViewTreeObserver();
                vto.addOnScrollChangedListener(new FeedScrollListener(this));
            }
        }

        return rootView;
    }

    /**
     * If the base handling throws, the error is printed and the page is dropped: pageOffset does
     * not advance and the overlay stays shown.
     */
    @Override
    public final void onSuccess(ServiceResult result, String action) {
        try {
            super.onSuccess(result, action);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        handler.post(new FeedResultRunnable(this, result, action));
    }
}
