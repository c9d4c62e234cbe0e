/*
 * Shows rankings in five coloured containers, each with a RankingItemViewHolder, plus three
 * top-ranking holders. All of them are built in onCreateView and styled from ColorEntity when it
 * is available. Every onResume calls loadRankings, which shows the progress container and issues
 * the request. A swipe-to-refresh listener also triggers reloads. onSuccess hides the progress
 * view and, for successful results, posts TopThreeUpdateRunnable for "RANKING_CATEGORY" or
 * RankingUpdateRunnable for "RANKING_GENERAL". The holder lists are filled by index, so list
 * position ties each holder to its container.
 */
package app.challenges;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.l_2;
import androidx.camera.core.r_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import response.RankingServerResponse;
import app.ranking.general.RankingsResponse;
import app.ranking.specific.RankingItemViewHolder;
import app.ranking.specific.TopRankingViewHolder;
import app.data.result.ServiceResult;
import app.ui.DrawableFactory;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.model.ColorEntity;
import app.model.ItemBase;
import app.model.QuizSettings;
import api.ApiRequest;
import api.ResponseParser;

import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.parfois.linky.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

public class RankingFragment extends BaseQuizFragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * This Handler is created at field initialisation, so it binds to the looper of the thread
     * that constructs the fragment.
     */
    public final Handler handler = new Handler();
    public ArrayList<ViewGroup> containers;
    public ArrayList<RankingItemViewHolder> rankingViews;
    public RelativeLayout progressContainer5;
    public ArrayList<TopRankingViewHolder> topRankings;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_ranking, container, false);
        userSettings = ColorEntity.findInstance();
        QuizSettings.getInstance();
        // In the new layout, bottom padding is 75dp converted with the display density, for
        // example 150px at density 2.0. The removeBottomMargin flag is consumed once: it skips the
        // padding and is reset to false.
        if(ItemBase.layoutStyle.equals("newLayout")){
            if(FragmentContainerActivity.removeBottomMargin){
                FragmentContainerActivity.removeBottomMargin=false;
            } else {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), (int)(75 * getResources().getDisplayMetrics().density));
            }
        }
        TextView emptyView = (TextView) view.findViewById(R.id.frg_ranking_empty_msg);
        emptyView.setTypeface(TypefaceProvider.getInstance().regular);
        emptyView.setText(Strings.getString(R.string.TR_NO_HAY_RANKINGS_DISPONIBLES));
        emptyView.setVisibility(View.GONE);
        progressContainer5 = (RelativeLayout) view.findViewById(R.id.container_progress);
        ProgressWheel progressWheel = (ProgressWheel) view.findViewById(R.id.frg_ranking_progress);
        // The progress colours here and the container backgrounds below are only applied when the
        // settings object is available.
        if(userSettings != null) {
            // The progress background uses the fourth colour, and the wheel is white regardless of
            // theme.
            progressContainer5.setBackgroundColor(userSettings.getFourthColorInt());
            progressWheel.setBarColor(Color.WHITE);
        }
        containers = new ArrayList<>();
        rankingViews = new ArrayList<>();
        topRankings = new ArrayList<>();
        // Container backgrounds use these colours in order: fourth, third, alternate, first, then
        // the base colour for container 5. List indices 0–4 match containers 1–5 in containers and
        // rankingViews.
        ViewGroup current = (ViewGroup) view.findViewById(R.id.container_fragment_ranking_container_1);
        if(userSettings != null) current.setBackground(DrawableFactory.createStrokedSelector(userSettings.getFourthColorInt(), 0, 0));
        containers.add(current);
        rankingViews.add(new RankingItemViewHolder(view.findViewById(R.id.specific_ranking_1)));
        // topRankings is filled as top_2, top_1, top_3, so index 0 is the top_2 view, index 1 is
        // top_1 and index 2 is top_3.
        topRankings.add(new TopRankingViewHolder(getContext(), view.findViewById(R.id.specific_ranking_top_2)));
        topRankings.add(new TopRankingViewHolder(getContext(), view.findViewById(R.id.specific_ranking_top_1)));
        topRankings.add(new TopRankingViewHolder(getContext(), view.findViewById(R.id.specific_ranking_top_3)));
        current = (ViewGroup) view.findViewById(R.id.container_fragment_ranking_container_2);
        if(userSettings != null) current.setBackground(DrawableFactory.createStrokedSelector(userSettings.getThirdColorInt(), 0, 0));
        containers.add(current);
        rankingViews.add(new RankingItemViewHolder(view.findViewById(R.id.specific_ranking_2)));
        current = (ViewGroup) view.findViewById(R.id.container_fragment_ranking_container_3);
        if(userSettings != null) current.setBackground(DrawableFactory.createStrokedSelector(userSettings.getAlternateColorInt(), 0, 0));
        containers.add(current);
        rankingViews.add(new RankingItemViewHolder(view.findViewById(R.id.specific_ranking_3)));
        current = (ViewGroup) view.findViewById(R.id.container_fragment_ranking_container_4);
        if(userSettings != null) current.setBackground(DrawableFactory.createStrokedSelector(userSettings.getFirstColorInt(), 0, 0));
        containers.add(current);
        rankingViews.add(new RankingItemViewHolder(view.findViewById(R.id.specific_ranking_4)));
        current = (ViewGroup) view.findViewById(R.id.container_fragment_ranking_container_5);
        if(userSettings != null) current.setBackground(DrawableFactory.createStrokedSelector(userSettings.getColorInt(), 0, 0));
        containers.add(current);
        rankingViews.add(new RankingItemViewHolder(view.findViewById(R.id.specific_ranking_5)));
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(new RankingRefreshListener(this));
        if(userSettings != null) swipeRefresh.setColorSchemeColors(userSettings.getColorInt());
        return view;
    }

    @Override
    public final void onPause() {
        // marks the lifecycle callback as called
        super.onPause();
        // The hide is posted rather than run inline, so it runs after onPause returns.
        if(progressContainer5 != null) handler.post(new HideViewAction(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Every resume reloads with the progress container visible, including returns from other
        // screens.
        loadRankings(true);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_ranking;
    }

    @Override
    public final String getTitle() {
        return Strings.getString(R.string.TR_RANKINGS);
    }

    @Override
    public final void onError(l_2 errorResult) {
        // The error path posts a runnable that posts HideViewAction again, so hiding takes two
        // handler turns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(progressContainer5 != null) {
                    handler.post(new HideViewAction(RankingFragment.this));
                }
            }
        });
    }

    @Override
    public final void onSuccess(ServiceResult serviceResult, String tag) {
        try{
            super.onSuccess(serviceResult, tag);
        } catch (Exception e) {
            e.printStackTrace();
            return ;
        }
        // Progress is hidden for every result that gets past the base class, whether or not it
        // succeeded.
        if(progressContainer5 != null) {
            handler.post(new HideViewAction(RankingFragment.this));
        }
        // Dispatch happens only when success is exactly true; any other value leaves the ranking
        // views unchanged.
        if(Boolean.TRUE.equals(serviceResult.success)) {
            RankingsResponse rankings;
            RankingServerResponse rankingResponse;
            switch (tag) {
                case "RANKING_CATEGORY":
                    rankingResponse = (RankingServerResponse) serviceResult;
                    // A category response with a null ranking posts nothing.
                    if(rankingResponse.ranking!= null) {
                        handler.post(new TopThreeUpdateRunnable(this, rankingResponse.ranking));
                    }
                    break;
                case "RANKING_GENERAL":
                    rankings = (RankingsResponse) serviceResult;
                    handler.post(new RankingUpdateRunnable(this, rankings));
                    break;
                default:
                    break;
            }
        }
    }

    public final void loadRankings(boolean progress) {
        // progressContainer5 is assigned in onCreateView, so this must not run before the view
        // exists; onResume always follows view creation.
        if(progress) progressContainer5.setVisibility(View.VISIBLE);
        executeRequest(new ApiRequest(r_2.e(), 15), new ResponseParser(13), this);
    }


}
