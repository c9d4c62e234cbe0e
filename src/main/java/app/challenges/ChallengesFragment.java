/*
 * Shows the user's challenges as two lists, pending and history, in a RecyclerView with
 * pull-to-refresh. A reload can start from onResume, from a swipe or from the
 * BROADCAST_UPDATE_CHALLENGES local broadcast. Each reload sends two requests through
 * executeRequest with this fragment as listener: one parsed by ResponseParser2, and the page built
 * in loadChallenges. Answers reach onSuccess, which hands all view work to handler, and on the
 * failure path the refreshing and refreshData flags let refreshData run only once both parts have
 * ended. The receiver is registered in onResume and removed in onPause, so broadcasts are heard
 * only while the fragment is resumed.
 */
package app.challenges;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiRequest;
import api.ResponseParser;
import api.ResponseParser2;
import app.analytics.LocalStore;
import app.challenge.ChallengeAdapter;
import app.data.result.ServiceResult;
import app.notification.NotificationReceiver;
import app.parse.GamesParseResult;
import app.parse.JsonParser;
import app.pending.PendingChallengesResult;
import app.ui.Strings;

import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.List;

import app.model.DefaultTable;

public class ChallengesFragment extends BaseQuizFragment implements ChallengeAdapter.ChallengeListener {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Reloads when the update broadcast arrives. It drops the stored responses under the two tags
     * onSuccess dispatches on, then sends both requests again. Unlike onResume and a swipe, it
     * leaves the flags and the overlay as they are.
     */
    public final NotificationReceiver receiver = new NotificationReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalStore.removeResponse("CHALLENGES_PENDING");
            LocalStore.removeResponse("CHALLENGES_HISTORY");
            ChallengesFragment challengesFragment = ChallengesFragment.this;
            challengesFragment.executeRequest(new api.request.ApiRequest(androidx.camera.core.r_2.e(), 1), new ResponseParser2(2), challengesFragment);
            challengesFragment.loadChallenges();
        }
    };

    /**
     * Created in onCreateView on the thread running it, the main thread. onSuccess posts every
     * view change through it, so answers must not arrive before onCreateView has run.
     */
    public Handler handler;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Source lists for refreshData. While one of them is null, the adapter keeps what it already
     * holds for that list.
     */
    public List<DefaultTable> historyChallenges;
    public List<DefaultTable> pendingChallenges;

    /**
     * Set together whenever a full reload starts; the pending and history answers (or failures)
     * clear one each.
     */
    public boolean refreshing;
    /**
     * refreshing stands for the pending part and this flag for the history part, going by which
     * tag clears which in the failure handling of onSuccess.
     */
    public boolean refreshRequested;

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_challenges;
    }

    @Override
    public final String getTitle() {
        return Strings.getString(R.string.TR_RETOS);
    }

    /**
     * Requests a page of challenges whose offset and size come from the default_offset and
     * default_limit_history_challenge integer resources, so the page size is changed there. The
     * answer comes back to onSuccess or onError of this fragment.
     */
    public final void loadChallenges() {
        String sessionId = androidx.camera.core.r_2.e();
        int rcOffset = getResources().getInteger(R.integer.default_offset);
        int rcLimit = getResources().getInteger(R.integer.default_limit_history_challenge);
        executeRequest(new app.network.request.ApiRequest(rcOffset, rcLimit, sessionId), new JsonParser(0), this);
    }

    /**
     * Loads one challenge by id. The half-transparent overlay and the spinning wheel are shown
     * only when both views exist, and a failed CHALLENGE_INFO answer hides the overlay again in
     * onSuccess.
     */
    public final void fetchChallenge(long challengeId) {
        View view = progressContainer;
        if (view != null && progressWheel != null) {
            view.setVisibility(View.VISIBLE);
            progressContainer.setAlpha(0.5F);
            progressWheel.spin();
        }
        executeRequest(new ApiRequest(1, challengeId, androidx.camera.core.r_2.e()), new ResponseParser(1), this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        handler = new Handler();
        (recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_challenges)).setHasFixedSize(true);
        recyclerView.setBackgroundColor(userSettings.getAlternateColorInt());
        getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        
        (swipeRefresh = (SwipeRefreshLayout)rootView.findViewById(R.id.swipe_container)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                ChallengesFragment challenge = ChallengesFragment.this;
                // Both flags are set before the two requests go out, so refreshData waits until
                // both parts have ended. hideProgressOverlay turns this spinner off again.
                challenge.swipeRefresh.setRefreshing(true);
                LocalStore.removeResponse("CHALLENGES_PENDING");
                LocalStore.removeResponse("CHALLENGES_HISTORY");
                challenge.refreshing = true;
                challenge.refreshRequested = true;
                challenge.executeRequest(new api.request.ApiRequest(androidx.camera.core.r_2.e(), 1), new ResponseParser2(2), challenge);
                challenge.loadChallenges();
            }
        });
        swipeRefresh.setColorSchemeColors(userSettings.getColorInt());
        return rootView;
    }
    @Override
    public final void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so no update broadcast is handled while the
        // fragment is paused.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.receiver);
    }
    @Override
    public final void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.receiver, new IntentFilter("BROADCAST_UPDATE_CHALLENGES"));
        // Every resume is a full reload: both flags are set, the overlay is shown and both
        // requests are sent, even when data is already on screen.
        refreshing = true;
        refreshRequested = true;
        showProgressOverlay();
        executeRequest(new api.request.ApiRequest(androidx.camera.core.r_2.e(), 1), new ResponseParser2(2), this);
        loadChallenges();
    }
    /**
     * Runs the base handling first, and if that throws, the result is dropped. Maintenance and
     * version errors then win over everything else. Only a result whose success is exactly TRUE is
     * dispatched by tag; a null or false success takes the failure path. Each branch posts to
     * handler rather than touching views here.
     */
    @Override
    public final void onSuccess(ServiceResult result, String tag) {
        try {
            super.onSuccess(result, tag);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        
        if (result.serviceUnavailable) {
            handler.post(new MaintenanceRunnable(this));
        } else if (result.versionError) {
            handler.post(new VersionErrorTask(this, result));
        } else {
            Handler localHandler;
            if (Boolean.TRUE.equals(result.success)) {
                switch (tag) {
                    case "CHALLENGES_PENDING":
                        localHandler = handler;
                        // The casts rely on the parser for each tag producing the matching result
                        // type; a mismatch throws ClassCastException.
                        PendingChallengesResult pendingResult = (PendingChallengesResult) result;
                        localHandler.post(new PendingChallengesTask(this, pendingResult));
                        break;
                    case "CHALLENGES_HISTORY":
                        localHandler = handler;
                        GamesParseResult gamesResult = (GamesParseResult) result;
                        localHandler.post(new ChallengesUpdateTask(this, gamesResult));
                        break;
                    case "CHALLENGE_INFO":
                        localHandler = handler;
                        localHandler.post(new ChallengeGameTask(this, result));
                        break;
                    // Any other tag is ignored.
                    default:
                        break;
                }
            } else {
                if ("CHALLENGE_INFO".equals(tag)) {
                    ((MenuActivity) getActivity()).showOkDialog(getActivity(), Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION_DEL_RETO));
                }
                // A failed answer still ends its part of the load, as an answer does: the other list
                // is drawn when it has come, and the overlay and spinner are hidden.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The flags are read and changed under the fragment's lock.
                        synchronized (ChallengesFragment.this) {
                            if ("CHALLENGES_PENDING".equals(tag)) {
                                refreshing = false;
                            } else if ("CHALLENGES_HISTORY".equals(tag)) {
                                refreshRequested = false;
                            }
                            // Example: after a swipe both flags are true. A failed
                            // CHALLENGES_PENDING answer clears only refreshing, so nothing is
                            // drawn yet. When the history part then fails as well,
                            // refreshRequested is cleared and refreshData runs. A failed
                            // CHALLENGE_INFO answer while either part is still open only hides the
                            // overlay.
                            if (!refreshing && !refreshRequested) {
                                refreshData();
                            } else if ("CHALLENGE_INFO".equals(tag)) {
                                hideProgressOverlay();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds the adapter on the first call and reuses it after that. The adapter keeps two pairs
     * of lists. pendingItems and historyItems take the fragment's lists when those are non-null.
     * pendingChallenges and historyChallenges are then always rebuilt as copies of that first pair
     * before the adapter is told that everything changed.
     */
    public final void refreshData() {
        System.out.println("Refresh data");

        ChallengeAdapter adapter = (ChallengeAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            adapter = new ChallengeAdapter(getActivity(), this);
            recyclerView.setAdapter(adapter);
        }

        List<DefaultTable> tempPending = pendingChallenges;
        ArrayList<DefaultTable> arrayListPending = adapter.pendingItems;
        if (tempPending != null) {
            arrayListPending.clear();
            arrayListPending.addAll(tempPending);
        }

        List<DefaultTable> tempHistory = historyChallenges;
        ArrayList<DefaultTable> arrayListHistory = adapter.historyItems;
        if (tempHistory != null) {
            arrayListHistory.clear();
            arrayListHistory.addAll(tempHistory);
        }

        ArrayList<DefaultTable> mainA = adapter.pendingChallenges;
        mainA.clear();
        mainA.addAll(arrayListPending);

        ArrayList<DefaultTable> mainB = adapter.historyChallenges;
        mainB.clear();
        mainB.addAll(arrayListHistory);

        adapter.notifyDataSetChanged();

        // Ends the load on screen by hiding both the overlay and the swipe spinner.
        hideProgressOverlay();
    }

    /**
     * Transport errors go to MenuActivity.onRequestFailed, and neither flag is cleared here.
     * Exceptions, such as those from a missing activity or one of another type, are caught and
     * printed.
     */
    @Override
    public final void onError(androidx.appcompat.widget.l_2 error) {
        try {
            ((MenuActivity) getActivity()).onRequestFailed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also stops the swipe spinner, so every path that hides the overlay ends a pull-to-refresh as
     * well. swipeRefresh must already exist when this is called.
     */
    @Override
    public final void hideProgressOverlay() {
        super.hideProgressOverlay();
        swipeRefresh.setRefreshing(false);
    }
}
