/*
 * Quiz tab that shows a document's top ranking. onCreateView reads the document id and sets up the
 * recycler with a linear layout and a RankingAdapter. It then shows a progress overlay and starts
 * the ranking request, using 14 for both the request and the parser. onSuccess hides the overlay,
 * and for a successful RANKING_DOCUMENT_GAME response posts a RankingUpdateTask, which fills the
 * adapter.
 */
package app.docs.detail;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.Strings;

import app.challenges.BaseQuizFragment;

import api.ResponseParser2;
import app.data.result.ServiceResult;
import app.quiz.ui.GameHost;

public class TopFragment extends BaseQuizFragment {
    public RankingAdapter adapter;
    public long documentId;
    /**
     * Read by RankingUpdateTask to push rank changes to the hosting activity; it is not assigned
     * in this class.
     */
    public GameHost gameHost;
    public Handler handler;
    public RecyclerView recyclerView;

    @Override
    public final int getLayoutResId() {
        return com.parfois.linky.R.layout.fragment_top;
    }

    @Override // app.challenges.BaseQuizFragment
    public final String getTitle() {
        return Strings.getString(com.parfois.linky.R.string.TR_TOP10);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        this.handler = new Handler();
        BaseBundle baseBundle = getArguments();
        if (baseBundle != null) {
            // Without arguments documentId stays 0, and the request below is still sent with 0.
            this.documentId = baseBundle.getLong("DOCUMENT_ID");
        }
        RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(com.parfois.linky.R.id.recycler_top);
        this.recyclerView = recyclerView;
        // Fixed size means item changes do not trigger a re-layout of the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        getContext();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        Context context = getContext();
        RankingAdapter rankingAdapter = new RankingAdapter(context);
        this.adapter = rankingAdapter;
        this.recyclerView.setAdapter(rankingAdapter);
        showProgressOverlay();
        // The request is built from documentId, so the arguments must be read before this line.
        executeRequest(new api.request.ApiRequest(this.documentId, 14), new ResponseParser2(14), this);
        return this.rootView;
    }

    @Override
    public final void onSuccess(ServiceResult result, String requestCode) {
        try {
            // If the base handling throws, the method returns before hiding the overlay, so the
            // spinner stays.
            super.onSuccess(result, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Every result that gets past the base handling hides the overlay, failures included.
        hideProgressOverlay();
        // A null success flag counts as failure, and a result under any other request code is
        // ignored.
        if (Boolean.TRUE.equals(result.success) && "RANKING_DOCUMENT_GAME".equals(requestCode)) {
            this.handler.post(new RankingUpdateTask(this, result));
        }
    }
}
