/*
 * Shows one ranking's detail page. onCreateView styles the header from AppState's current ranking
 * and the color theme, then requests the first 25 entries. onSuccess and onError sort each reply
 * into maintenance, version error, loaded ranking or error message, and post a matching Runnable
 * to the handler, which fills the list or the empty state. Further pages come from
 * loadRankingPage, called from a list-row click or from UserPositionClickListener, with
 * pendingScrollPosition carrying a scroll target across the load. A local broadcast receiver,
 * registered in onCreate and removed in onDestroy, bumps a listed user's chat-notification count
 * and refreshes the adapter.
 */
package app.ranking.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.core.r_2;

import app.data.result.ServiceResult;
import app.model.ColorEntity;
import app.model.QuizSettings;
import app.network.parsers.PopularSearchTask;
import app.network.parsers.ResponseParser;
import app.ranking.model.Group;
import app.ranking.model.RankingList;
import app.ranking.model.RankingResult;
import app.ranking.model.User;
import app.ranking.ui.RankingDetailGroupAdapter;
import app.ui.ImageLoader2;
import app.ui.IntentNavigator;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.ui3.BaseFragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenmeren.wikiquiz.ranking.RankingDetailGroupActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.parfois.linky.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

import response.RankingServerResponse;

import state.AppState;

import text.StringUtils;

public class RankingDetailFragment extends BaseFragment {

    /**
     * The view fields are public so the Runnable and listener classes in this package can update
     * them directly.
     */
    public RelativeLayout emptyContainer;
    public ListView rankingList;
    public RankingDetailGroupAdapter adapter;
    public ProgressWheel progressWheel4;

    public TextView userNumberView;
    public TextView userPositionLabel;
    public TextView userPositionValue;
    public TextView emptyMessageView;

    public RankingResult ranking;
    /**
     * Copied from the last loaded ranking; the row-click check compares it with position + 1.
     */
    public Long userPosition;

    /**
     * Holds the BUNDLE_FRAGMENT_ID argument, or -1. It is sent with every page request and stored
     * in AppState before a group screen opens.
     */
    public Long fragmentId;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment; every
     * view update from a response callback goes through it.
     */
    public final Handler handler = new Handler();

    /**
     * Integer.MIN_VALUE means no pending scroll. UserPositionClickListener sets it before
     * requesting more rows, and RankingLoadedRunnable consumes and resets it.
     */
    public int pendingScrollPosition = Integer.MIN_VALUE;

    /**
     * Does nothing without a current ranking. The offset is the adapter's row count minus one, or
     * 0 when there is no adapter or it is empty. For example, 26 rows give offset 25. requestCount
     * is how many entries to ask for.
     */
    public static void loadRankingPage(final RankingDetailFragment fragment, final int requestCount) {

        if (AppState.getInstance().currentRanking != null) {
            fragment.progressWheel4.setVisibility(View.VISIBLE);

            final int size = fragment.adapter != null && fragment.adapter.getCount() > 0
                    ? fragment.adapter.getCount() - 1
                    : 0;

            final PopularSearchTask task = new PopularSearchTask(r_2.e(),
                    AppState.getInstance().currentRanking.id, fragment.fragmentId, requestCount, size);

            // The reply comes back through this fragment's onSuccess or onError.
            fragment.executeRequest(task, new ResponseParser(9), fragment);
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_ranking_detail;
    }

    /**
     * Only the first top user whose id matches USER_WORLD_ID is updated; the default of -1 matches
     * only a user whose id is -1.
     */
    public final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final long userId = intent.getExtras().getLong("USER_WORLD_ID", -1L);

            // Nothing to update while no user ranking is loaded
            if (ranking == null || ranking.topUsers == null) {
                return;
            }

            // The new ArrayList copies only references, so the increment below changes the User
            // objects inside ranking itself, which setRankingData then redraws.
            final ArrayList<User> topUsers = new ArrayList<User>(ranking.topUsers);

            for (final User topUser : topUsers) {
                if (topUser.id.equals(userId)) {
                    topUser.chatNotifications++;
                    adapter.setRankingData(ranking);
                    break;
                }
            }
        }
    };

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final BaseBundle arguments = this.getArguments();
        final ColorEntity theme = ColorEntity.findInstance();

        // A real fragment id is read only when both the arguments and the color theme exist;
        // otherwise it stays -1.
        if (arguments != null && theme != null) {
            fragmentId = arguments.getLong("BUNDLE_FRAGMENT_ID", -1L);
        } else {
            fragmentId = -1L;
        }

        final IntentFilter filter = androidx.activity.l_2.m("chat_message_receive_intent_action");
        // Registered here and removed in onDestroy(), so the pair must stay in step to avoid a leaked
        // receiver.
        LocalBroadcastManager
                .getInstance(this.getContext())
                .registerReceiver(messageReceiver, filter);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_ranking_detail, container, false);
        final ColorEntity theme = ColorEntity.findInstance();

        // The ranking's rank value is used as a color here and again for the position value text,
        // the list divider and the adapter accent.
        view.setBackgroundColor(AppState.getInstance().currentRanking.rank);

        ((AppBarLayout) view.findViewById(R.id.app_bar_layout)).setVisibility(View.GONE);

        final TextView title = (TextView) view.findViewById(R.id.frg_rkdetail_title);
        title.setTypeface(TypefaceProvider.getInstance().regular);
        final RankingList currentRanking = AppState.getInstance().currentRanking;
        title.setText(currentRanking != null ? currentRanking.title : "");
        title.setTextColor(theme.getSeventhColorInt());

        final ImageView imageType = (ImageView) view.findViewById(R.id.frg_rkdetail_img_type);
        final String rankingId = AppState.getInstance().currentRanking.id.toString();
        final String key;
        final int resourceId;

        // Maps ranking ids "1" to "5" to an image key and a matching drawable. Any other id passes
        // a null key with the best-ranking icon.
        switch (rankingId) {
            case "1":
                key = "RANKING_TOP_BEST";
                resourceId = R.drawable.ico_rk_best;
                break;
            case "2":
                key = "RANKING_TOP_CHALLENGE";
                resourceId = R.drawable.ico_rk_challenge;
                break;
            case "3":
                key = "RANKING_TOP_WISE";
                resourceId = R.drawable.ico_rk_wise;
                break;
            case "4":
                key = "RANKING_TOP_FASTEST";
                resourceId = R.drawable.ico_rk_fast;
                break;
            case "5":
                key = "RANKING_TOP_ACCURACY";
                resourceId = R.drawable.ico_rk_accuracy;
                break;
            default:
                key = null;
                resourceId = R.drawable.ico_rk_best;
                break;
        }

        ImageLoader2.loadImageWithPlaceholder(key, imageType, resourceId);

        userNumberView = (TextView) view.findViewById(R.id.frg_rkdetail_user_number);
        userNumberView.setTypeface(TypefaceProvider.getInstance().italic);
        userNumberView.setTextColor(theme.getSeventhColorInt());

        userPositionLabel = (TextView) view.findViewById(R.id.frg_rkdetail_user_position_label);
        userPositionLabel.setTypeface(TypefaceProvider.getInstance().condensedRegular);
        userPositionLabel.setTextColor(theme.getSeventhColorInt());

        userPositionValue = (TextView) view.findViewById(R.id.frg_rkdetail_user_position_value);
        userPositionValue.setTypeface(TypefaceProvider.getInstance().condensedBold);
        userPositionValue.setTextColor(theme.getSeventhColorInt());
        // This second call decides the final color: the ranking's color replaces the theme color
        // set on the line before.
        userPositionValue.setTextColor(AppState.getInstance().currentRanking.rank);

        emptyContainer = (RelativeLayout) view.findViewById(R.id.frg_rkdetail_empty_container);
        // Until the first response arrives, the empty container is visible but its message is
        // GONE, the list is INVISIBLE and the spinner shows.
        emptyContainer.setVisibility(View.VISIBLE);

        emptyMessageView = (TextView) view.findViewById(R.id.frg_rkdetail_empty_msg);
        emptyMessageView.setTextColor(theme.getSeventhColorInt());
        emptyMessageView.setTypeface(TypefaceProvider.getInstance().regular);
        emptyMessageView.setText(Strings.getString(R.string.TR_NO_HAY_RANKINGS_DISPONIBLES));
        emptyMessageView.setVisibility(View.GONE);

        progressWheel4 = (ProgressWheel) view.findViewById(R.id.frg_rkdetail_progress);
        progressWheel4.setBarColor(Color.WHITE);
        progressWheel4.setVisibility(View.VISIBLE);

        rankingList = (ListView) view.findViewById(R.id.frg_rkdetail_ranking_list);
        rankingList.setVisibility(View.INVISIBLE);

        final int accentColor = AppState.getInstance().currentRanking.rank;
        // Three identical stops make the gradient a solid line in the ranking color; the divider
        // height below is 2 pixels.
        rankingList.setDivider(new GradientDrawable(
                GradientDrawable.Orientation.RIGHT_LEFT,
                new int[]{accentColor, accentColor, accentColor}
        ));
        rankingList.setDividerHeight(2);
        rankingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                RankingDetailGroupAdapter adapter = (RankingDetailGroupAdapter) rankingList.getAdapter();

                if (adapter != null) {
                    // A position past the adapter's count, or an item id of 0, loads 25 more
                    // entries instead of opening anything.
                    if (position >= adapter.getCount() || id == 0) {
                        RankingDetailFragment.loadRankingPage(
                                RankingDetailFragment.this,
                                25
                        );
                    } else if (adapter.friendsMode && QuizSettings.getInstance().isFirstStateSpecial()) {
                        final User user = (User) adapter.getItem(position);
                        IntentNavigator.openProfileSimple(getActivity(), user.id);
                    } else {
                        try {
                            final Group group = (Group) adapter.getItem(position);

                            // A group opens when ranking is off, or when ranking and the second
                            // flag are both on. With ranking on and that flag off, only the user's
                            // own row opens. For example, position 4 opens only when userPosition
                            // is 5.
                            if ((QuizSettings.getInstance().isRankingEnabled() &&
                                    QuizSettings.getInstance().isEnabled())
                                    || !QuizSettings.getInstance().isRankingEnabled()
                                    || (QuizSettings.getInstance().isRankingEnabled() &&
                                    !QuizSettings.getInstance().isEnabled() &&
                                    (position + 1) == userPosition.longValue())
                                    ) {
                                final RankingDetailFragment fragment = RankingDetailFragment.this;
                                final Context context = fragment.getActivity();
                                final Long fragmentId = fragment.fragmentId;

                                if (group != null) {
                                    // The fragment id and group travel through AppState because
                                    // the Intent below carries no extras.
                                    AppState.getInstance().fragmentId = fragmentId;
                                    AppState.getInstance().group = group;
                                    context.startActivity(new Intent(context, RankingDetailGroupActivity.class));
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }

            }
        });

        // The first page always asks for 25 entries from offset 0.
        if (AppState.getInstance().currentRanking != null) {
            progressWheel4.setVisibility(View.VISIBLE);

            final PopularSearchTask task = new PopularSearchTask(
                    r_2.e(),
                    AppState.getInstance().currentRanking.id,
                    fragmentId,
                    25,
                    0
            );

            executeRequest(task, new ResponseParser(9), this);
        }

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager
                .getInstance(this.getContext())
                .unregisterReceiver(messageReceiver);
    }

    @Override
    public final void onPause() {
        // Pausing also hides the progress wheel.
        super.onPause();
        hideProgressOverlay();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * If the base handler throws, this returns before hiding the progress wheel or posting
     * anything. Cases are checked in order: maintenance beats version error, which beats success.
     * A successful reply acts only for type RANKING_CATEGORY. A failed reply shows its own
     * message, or a generic text when that message is empty.
     */
    @Override
    public final void onSuccess(final ServiceResult response, final String type) {
        try {
            super.onSuccess(response, type);
        } catch (final Exception exception) {
            exception.printStackTrace();
            return;
        }

        hideProgressOverlay();

        if (response.serviceUnavailable) {
            handler.post(new MaintenanceRunnable(this));
        } else if (response.versionError) {
            handler.post(new VersionErrorRunnable(this, response));
        } else if (Boolean.TRUE.equals(response.success)) {
            if ("RANKING_CATEGORY".equals(type)) {
                // A null ranking in a successful reply shows the no-ranking-information text
                // instead of an empty list.
                final RankingResult ranking = ((RankingServerResponse) response).ranking;
                if (ranking != null) {
                    handler.post(new RankingLoadedRunnable(this, ranking));
                } else {
                    final String message = Strings.getString(R.string.TR_NO_HAY_INFORMACION_DE_RANKING_DISPONIBLE);
                    handler.post(new ShowErrorRunnable(this, message));
                }
            }
        } else if (!StringUtils.isEmpty(response.message)) {
            final String message = response.message;
            handler.post(new ShowErrorRunnable(this, message));
        } else {
            final String message = Strings.getString(R.string.TR_ERROR_INESPERADO_RECUPERANDO_RANKINGS);
            handler.post(new ShowErrorRunnable(this, message));
        }
    }

    /**
     * Shows the error's own text when it is present and non-empty; otherwise it shows the generic
     * ranking-error string.
     */
    @Override
    public final void onError(final androidx.appcompat.widget.l_2 error) {
        hideProgressOverlay();

        if (error != null && !StringUtils.isEmpty((String) error.s)) {
            final String message = (String) error.s;
            handler.post(new ShowErrorRunnable(this, message));
        } else {
            final String message = Strings.getString(R.string.TR_ERROR_INESPERADO_RECUPERANDO_RANKINGS);
            handler.post(new ShowErrorRunnable(this, message));
        }
    }

    /**
     * Skips when onCreateView has not yet created the wheel. The hide is posted, so it runs after
     * runnables already queued on the handler and before any posted later.
     */
    @Override
    public final void hideProgressOverlay() {
        if (progressWheel4 != null) {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressWheel4.setVisibility(View.GONE);
                }
            });
        }
    }
}
