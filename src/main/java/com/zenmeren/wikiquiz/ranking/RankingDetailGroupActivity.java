/*
 * Shows the ranking of one group, with a header styled from AppState's current ranking: its rank
 * value serves as the accent colour and its id picks the icon. onCreate builds the views and calls
 * loadRanking. loadRanking shows the progress wheel and sends an ApiRequest, with the activity
 * registered as the callback. The answer arrives in onSuccess or onError. Each of these posts
 * runnables to the handler, which hide the progress wheel, show a maintenance, version or error
 * message, or fill the list with the result.
 */
package com.zenmeren.wikiquiz.ranking;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.l_2;
import androidx.camera.core.r_2;

import app.ui.IntentNavigator;
import app.ui.ImageLoader2;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import app.ui3.BaseActivity;

import com.parfois.linky.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import app.ranking.detail.ActivityErrorRunnable;
import app.ranking.detail.ActivityMaintenanceRunnable;
import app.ranking.detail.HideActivityProgressRunnable;
import app.ranking.detail.RankingVersionErrorTask;
import app.ranking.detail.RankingDetailUpdateTask;

import app.ranking.model.Group;
import app.ranking.model.RankingList;
import app.ranking.model.RankingResult;
import app.ranking.model.User;

import app.ranking.ui.RankingDetailGroupAdapter;

import app.network.parsers.ResponseParser;
import app.network.request.ApiRequest;

import app.data.result.ServiceResult;

import response.RankingServerResponse;

import text.StringUtils;

import app.model.QuizSettings;
import state.AppState;

public class RankingDetailGroupActivity extends BaseActivity {

    /**
     * Compared against the clicked row's id, where id 0 means the tap should reload the ranking
     * instead of opening anything.
     */
    public static final int DEFAULT_POSITION = 0;

    /**
     * Created with the activity, so the runnables posted from the callbacks run on the thread that
     * owns the views.
     */
    public final Handler handler = new Handler();

    public TextView userNumber;
    public ProgressWheel progressWheel3;

    public TextView userPositionLabel;
    public TextView userPositionValue;

    public ListView rankingList;

    public RelativeLayout emptyContainer;
    public TextView emptyMessage;

    /**
     * Needs AppState's currentRanking and group to be set, because their ids, along with
     * fragmentId, go into the request; the response is parsed by ResponseParser(9).
     */
    public final void loadRanking() {
        progressWheel3.setVisibility(View.VISIBLE);

        executeRequest(
                new ApiRequest(
                        r_2.e(),
                        AppState.getInstance().currentRanking.id,
                        AppState.getInstance().fragmentId,
                        AppState.getInstance().group.id
                ),
                new ResponseParser(9),
                RankingDetailGroupActivity.this
        );
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_ranking_detail;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppState.getInstance().group != null) {
            setActionBarTitle(AppState.getInstance().group.name);
        } else {
            setActionBarTitle(Strings.getString(R.string.TR_RANKING_DE_GRUPO));
        }

        // The ranking's rank field is used as a colour int here, and again for the position value
        // and the list divider.
        findViewById(android.R.id.content).setBackgroundColor(AppState.getInstance().currentRanking.rank);

        ImageView rankingTypeImage = (ImageView) findViewById(R.id.frg_rkdetail_img_type);
        String rankingUrl = null;
        int defaultImage = R.drawable.ico_rk_best;
        // The id picks an image key and a fallback icon; for example, id 3 gives RANKING_TOP_WISE
        // with the wise icon, while an id outside 1 to 5 leaves the key null with the best icon as
        // fallback.
        switch (AppState.getInstance().currentRanking.id.toString()) {
            case "1":
                rankingUrl = "RANKING_TOP_BEST";
                defaultImage = R.drawable.ico_rk_best;
                break;
            case "2":
                rankingUrl = "RANKING_TOP_CHALLENGE";
                defaultImage = R.drawable.ico_rk_challenge;
                break;
            case "3":
                rankingUrl = "RANKING_TOP_WISE";
                defaultImage = R.drawable.ico_rk_wise;
                break;
            case "4":
                rankingUrl = "RANKING_TOP_FASTEST";
                defaultImage = R.drawable.ico_rk_fast;
                break;
            case "5":
                rankingUrl = "RANKING_TOP_ACCURACY";
                defaultImage = R.drawable.ico_rk_accuracy;
                break;
        }

        ImageLoader2.loadImageWithPlaceholder(rankingUrl, rankingTypeImage, defaultImage);

        TextView title = (TextView) findViewById(R.id.frg_rkdetail_title);
        title.setTypeface(TypefaceProvider.getInstance().medium);
        RankingList rk = AppState.getInstance().currentRanking;
        title.setText(rk == null ? "" : rk.title);
        title.setTextColor(userSettings.getSeventhColorInt());

        userNumber = (TextView) findViewById(R.id.frg_rkdetail_user_number);
        userNumber.setTypeface(TypefaceProvider.getInstance().condensedItalic);
        userNumber.setTextColor(userSettings.getSeventhColorInt());

        userPositionLabel = (TextView) findViewById(R.id.frg_rkdetail_user_position_label);
        userPositionLabel.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        userPositionLabel.setTextColor(userSettings.getSeventhColorInt());

        userPositionValue = (TextView) findViewById(R.id.frg_rkdetail_user_position_value);
        userPositionValue.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        userPositionValue.setTextColor(AppState.getInstance().currentRanking.rank);

        emptyContainer = (RelativeLayout) findViewById(R.id.frg_rkdetail_empty_container);
        // Start state: the empty container is shown with its message hidden, and the list stays
        // invisible until data arrives.
        emptyContainer.setVisibility(View.VISIBLE);
        emptyMessage = (TextView) findViewById(R.id.frg_rkdetail_empty_msg);
        emptyMessage.setTypeface(TypefaceProvider.getInstance().regular);
        emptyMessage.setText(Strings.getString(R.string.TR_NO_HAY_RANKINGS_DISPONIBLES));
        emptyMessage.setVisibility(View.GONE);

        progressWheel3 = (ProgressWheel) findViewById(R.id.frg_rkdetail_progress);
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        progressWheel3.setBarColor(-1);
        progressWheel3.setVisibility(View.VISIBLE);

        rankingList = (ListView) findViewById(R.id.frg_rkdetail_ranking_list);
        rankingList.setVisibility(View.INVISIBLE);

        // Three identical colour stops make the gradient a solid line in the ranking colour.
        GradientDrawable divider = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                new int[]{
                        AppState.getInstance().currentRanking.rank,
                        AppState.getInstance().currentRanking.rank,
                        AppState.getInstance().currentRanking.rank
                });

        rankingList.setDivider(divider);
        // The divider is 2 pixels high.
        rankingList.setDividerHeight(2);
        rankingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {

                RankingDetailGroupAdapter adapter = (RankingDetailGroupAdapter) rankingList.getAdapter();

                if (adapter != null) {

                    // Rows past the data or with id 0 trigger a reload
                    if (pos >= adapter.getCount() || id == DEFAULT_POSITION) {
                        loadRanking();
                        return;
                    }

                    // A tap opens the tapped user's profile only in friends mode when the first
                    // settings state is special; any other tap on a data row does nothing.
                    if (adapter.friendsMode && QuizSettings.getInstance().isFirstStateSpecial()) {
                        IntentNavigator.openProfileSimple(RankingDetailGroupActivity.this, ((User) adapter.getItem(pos)).id);
                    }
                }
            }
        });

        // First load; later loads happen only through taps on rows that trigger a reload.
        loadRanking();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onSuccess(ServiceResult result, String responseId) {

        // If the base handling throws, the stack trace is printed and the whole result is dropped.
        try {
            super.onSuccess(result, responseId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The hide is posted first, and the handler runs posts in order, so the progress wheel is
        // hidden before any message or update below appears.
        if (progressWheel3 != null) {
            this.handler.post(new HideActivityProgressRunnable(this));
        }

        // Checks run in a fixed order: service unavailable, then version error, then success; each
        // of the first two ends processing.
        if (result.serviceUnavailable) {
            this.handler.post(new ActivityMaintenanceRunnable(this));
            return;
        }

        if (result.versionError) {
            this.handler.post(new RankingVersionErrorTask(this, result));
            return;
        }

        final Boolean success = result.success;

        if (Boolean.TRUE.equals(success)) {
            // A successful response with any other response id is ignored.
            if ("RANKING_GROUP".equals(responseId)) {

                RankingResult rankingResult = ((RankingServerResponse) result).ranking;

                // A null result, a null user list or an empty user list all show the
                // no-information message instead of an update.
                if (rankingResult == null || rankingResult.topUsers == null || rankingResult.topUsers.size() <= 0) {
                    final String errMsg = Strings.getString(R.string.TR_NO_HAY_INFORMACION_DE_RANKING_DISPONIBLE);
                    this.handler.post(new ActivityErrorRunnable(this, errMsg));
                    return;
                }

                this.handler.post(new RankingDetailUpdateTask(this, rankingResult));
            }
        } else {
            String errMsg;
            // A blank server message falls back to the localized no-information text.
            if (StringUtils.isBlank(result.message)) {
                errMsg = Strings.getString(R.string.TR_NO_HAY_INFORMACION_DE_RANKING_DISPONIBLE);
            } else {
                errMsg = result.message;
            }
            this.handler.post(new ActivityErrorRunnable(this, errMsg));
        }
    }

    @Override
    public final void onError(l_2 error) {

        // When the error is null or its s value is blank, the fixed group-ranking error text is
        // shown; otherwise that value, cast to String, becomes the message.
        if (error == null || StringUtils.isBlank((String) error.s)) {
            String errMsg = Strings.getString(R.string.TR_ERROR_INESPERADO_RECUPERANDO_RANKING_DE_GRUPO);
            this.handler.post(new ActivityErrorRunnable(this, errMsg));
        } else {
            String errMsg = (String) error.s;
            this.handler.post(new ActivityErrorRunnable(this, errMsg));
        }
    }
}
