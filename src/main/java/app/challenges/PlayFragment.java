/*
 * Builds and refreshes the home play screen: points, ranking, level, the knowledge chart or
 * category radar, the completeness bar, and the play and challenge buttons. onCreateView inflates
 * and styles the views from the stored ColorEntity and QuizSettings and creates the QuizGate that
 * decides whether each button is active; LayoutRunnable sizes the buttons after layout. onResume
 * and the refresh broadcast fire requests through executeRequest, and onSuccess routes each result
 * by tag to a runnable posted on handler. onError and failed results restore the overlay and the
 * play button, and updateUi copies the session user's numbers into the views.
 */
package app.challenges;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.l_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.data.result.ServiceResult;
import app.dialog.LevelsDialog;
import app.knowledge.categories.CategoryAdapter;
import logging.Logger;
import app.model.ColorEntity;
import app.model.QuizSettings;
import app.model.UserTable;
import app.model.UserWorld;
import app.network.api.ApiRequest;
import app.network.api.UserResponse;
import app.network.parsers.GameProgress;
import app.network.parsers.PopularSearchTask;
import app.network.parsers.ResponseParser;
import app.ui.DrawableFactory;
import app.ui.ImageLoader;
import app.ui.SessionManager;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.ui.quiz.QuizGate;
import text.StringUtils;
import app.util2.ScoreFormatter;
import com.zenmeren.wikiquiz.completeness.CompletenessActivity;
import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.custom.CustomProgressBar;
import com.zenmeren.wikiquiz.knowledge.MyKnowledgeActivity;
import com.zenmeren.wikiquiz.levels.MyLevelActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.commons.widget.CircularImageView;
import com.parfois.linky.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.HashMap;

public class PlayFragment extends BaseQuizFragment {

    /**
     * Has the same value as the request code PlayClickListener passes when opening the category
     * screen.
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * Created in onCreateView from the current settings and session user. canJoinGame gates the
     * challenge button and isGameOpen gates the play button, both for their click paths and their
     * backgrounds. The click listeners and hint runnables read it, so it must exist before any
     * tap.
     */
    public QuizGate presenter;
    public TextView pointsText;
    public TextView rankingText;
    public CircularProgressBar levelProgressBar;
    public TextView levelNameText;
    public TextView levelText;
    public WebView knowledgeWebView;
    public RecyclerView radarRecycler;
    public CategoryAdapter radarAdapter;
    /**
     * Loading overlay over the radar area. It is hidden at creation and made visible with a
     * spinning wheel in onResume just before the radar request is sent.
     */
    public RelativeLayout progressLayout;
    public ProgressWheel progressWheel5;
    public Integer cachedValue;
    /**
     * Set once in onCreateView from getContext and shared with the listeners and runnables of this
     * package.
     */
    public Context context;
    /**
     * Created in onCreateView on the thread that builds the view, so every runnable that onSuccess
     * or the click listeners post to it runs on that thread's looper.
     */
    public Handler handler;
    /**
     * This and the two completeness fields below it are assigned only when a completeness goal is
     * configured; otherwise they stay null.
     */
    public CustomProgressBar completenessBar;
    public TextView completenessProgressText;
    public View lightbulbView;

    public RelativeLayout playButtonLayout;
    public CircularImageView levelImage;

    /**
     * PlayClickListener sets this to true before sending the assessment request, and onResume sets
     * it to false when it sends the same request.
     */
    public boolean challengePending;

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_play;
    }

    @Override
    public final String getTitle() {
        return Strings.getString(R.string.TR_JUGAR);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = this.getContext();

        handler = new Handler();

        View view = inflater.inflate(R.layout.fragment_play, container, false);
        // The new layout adds a 75 dp bottom padding converted with the display density, e.g. 75 *
        // 2.0 = 150 pixels.
        if(QuizSettings.getInstance().isNewLayout()
        ){
            int marginInDp = 75;
            float marginInPixels = marginInDp * getResources().getDisplayMetrics().density;
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), (int) marginInPixels);
        }

        // Any exception during setup is printed and swallowed, so the inflated view is still
        // returned with whatever was configured before the failure.
        try {
            UserWorld user = SessionManager.getInstance().getCurrentUser();

            QuizSettings currentSettings = QuizSettings.getInstance();
            // The gate is created before the ColorEntity and settings checks below, so presenter
            // is set even on those early null returns.
            presenter = new QuizGate(currentSettings, user);

            if(QuizSettings.getInstance().isNewLayout()
            ){
                int marginInDp = 75;
                float marginInPixels = marginInDp * getResources().getDisplayMetrics().density;
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), (int) marginInPixels);
            }

            ColorEntity colorEntity = ColorEntity.findInstance();
            final QuizSettings quizSettings = QuizSettings.getInstance();
            // Without a stored color entity or settings, the method returns no view at all instead
            // of the inflated one.
            if (colorEntity == null) {
                return null;
            }
            final ColorEntity color = colorEntity;
            if (quizSettings == null) {
                return null;
            }

            // The background image is loaded only when the configured value is non-empty;
            // otherwise the layout's own background stays.
            if (!StringUtils.isEmpty((String) colorEntity.values.get(colorEntity.columns.screenHomeBackgroundImage))) {
                final ImageView appBG = (ImageView) view.findViewById(R.id.img_fragment_play_background);
                ImageLoader.getInstance().load(appBG, (String) colorEntity.values.get(colorEntity.columns.screenHomeBackgroundImage));
            }

            final ViewGroup containerPoints = (ViewGroup) view.findViewById(R.id.container_fragment_play_points);
            final ViewGroup containerRadar = (ViewGroup) view.findViewById(R.id.container_fragment_play_radar);
            final ViewGroup containerLevel = (ViewGroup) view.findViewById(R.id.container_fragment_play_level);
            final ViewGroup containerRanking = (ViewGroup) view.findViewById(R.id.container_fragment_play_ranking);

            // Each tile takes a different palette slot from the color entity; the ranking tile is
            // recoloured later when completeness is shown.
            containerPoints.setBackgroundColor(color.getFourthColorInt());
            containerRadar.setBackgroundColor(color.getThirdColorInt());
            containerLevel.setBackgroundColor(color.getFirstColorInt());
            containerRanking.setBackgroundColor(color.getAlternateColorInt());

            containerRanking.setClickable(true);
            containerRanking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tab switch works only when the host is MenuActivity; in any other host
                    // the tap does nothing.
                    if (PlayFragment.this.getActivity() instanceof MenuActivity)
                        ((MenuActivity) PlayFragment.this.getActivity()).showTab(3);
                }
            });

            containerLevel.setClickable(true);
            containerLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Assessment games show the levels in a LevelsDialog instead of opening
                    // MyLevelActivity.
                    if (!quizSettings.getGameType().equals("ASSESSMENT"))
                        getActivity().startActivity(new Intent(PlayFragment.this.getActivity(), MyLevelActivity.class));
                    else {
                        new LevelsDialog(context).show();
                    }
                }
            });

            containerRadar.setClickable(true);
            containerRadar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlayFragment.this.getActivity().startActivity(new Intent(PlayFragment.this.getActivity(), MyKnowledgeActivity.class));
                }
            });

            progressLayout = (RelativeLayout) view.findViewById(R.id.container_fragment_play_progress_loading);
            // Stays hidden until onResume needs it for the radar request; the wheel is drawn in
            // opaque white so it shows on the palette background.
            progressLayout.setBackgroundColor(color.getThirdColorInt());
            progressLayout.setVisibility(View.GONE);

            progressWheel5 = (ProgressWheel) view.findViewById(R.id.progress_view_fragment_play);
            progressWheel5.setBarColor(0xFFFFFFFF);

            RelativeLayout challengeLayout = (RelativeLayout) view.findViewById(R.id.relative_fragment_play_challenge);
            // Both buttons are clickable but not focusable in touch mode, so the first tap fires
            // the click listener rather than only taking focus.
            challengeLayout.setClickable(true);
            challengeLayout.setFocusable(false);
            challengeLayout.setFocusableInTouchMode(false);
            challengeLayout.setOnClickListener(new ChallengeClickListener(this));

            playButtonLayout = (RelativeLayout) view.findViewById(R.id.relative_fragment_play_play);
            playButtonLayout.setClickable(true);
            playButtonLayout.setFocusable(false);
            playButtonLayout.setFocusableInTouchMode(false);
            playButtonLayout.setOnClickListener(new PlayClickListener(this));

            final ImageView playImage = (ImageView) view.findViewById(R.id.img_fragment_play_play);
            final ImageView challengeImage = (ImageView) view.findViewById(R.id.img_fragment_play_challenge);
            final View separatorView = view.findViewById(R.id.fragment_play_separator_view);
            final DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
            final View buttonsLayout = view.findViewById(R.id.buttons_layout);
            // Posting defers the sizing until the view has been laid out, because LayoutRunnable
            // reads buttonsLayout's width and height.
            challengeLayout.post(new LayoutRunnable(this, buttonsLayout, challengeLayout, challengeImage, playImage, separatorView, metrics, color));

            playButtonLayout.post(new Runnable() {
                @Override
                public void run() {
                    playButtonLayout.setVisibility(View.VISIBLE);
                }
            });

            // Active buttons get a two-colour selector built from the theme colour and translucent
            // white; blocked ones get a stroked selector in the disabled colour. This matches the
            // click paths, which show a hint instead of acting.
            if (presenter.canJoinGame()) {
                challengeLayout.setBackground(DrawableFactory.createSelector(
                        DrawableFactory.withAlphaValue(color.getColorInt(), 200), DrawableFactory.withAlphaValue(Color.WHITE, 150), 10, 300));
            } else {
                challengeLayout.setBackground(DrawableFactory.createStrokedSelector(
                        DrawableFactory.withAlphaValue(context.getResources().getColor(R.color.colorDisabled), 200), 10, 300));
            }
            if (presenter.isGameOpen()) {
                playButtonLayout.setBackground(DrawableFactory.createSelector(
                        DrawableFactory.withAlphaValue(color.getColorInt(), 200), DrawableFactory.withAlphaValue(Color.WHITE, 150), 10, 300));
            } else {
                playButtonLayout.setBackground(DrawableFactory.createStrokedSelector(
                        DrawableFactory.withAlphaValue(context.getResources().getColor(R.color.colorDisabled), 200), 10, 300));
            }


            final TextView challengeText = (TextView) view.findViewById(R.id.tv_fragment_play_challenge);
            challengeText.setTypeface(TypefaceProvider.getInstance().medium);
            challengeText.setText(Strings.getString(R.string.TR_RETAR));
            challengeText.setTextColor(color.getSeventhColorInt());

            final TextView playText = (TextView) view.findViewById(R.id.tv_fragment_play_play);
            playText.setTypeface(TypefaceProvider.getInstance().medium);
            playText.setText(Strings.getString(R.string.TR_JUGAR));
            playText.setTextColor(color.getSeventhColorInt());

            final TextView pointsTitle = (TextView) view.findViewById(R.id.tv_fragment_play_points_title);
            pointsText = (TextView) view.findViewById(R.id.tv_fragment_play_points);
            rankingText = (TextView) view.findViewById(R.id.tv_fragment_play_ranking);

            // Assessment games hide the points and ranking tiles, so their texts are looked up but
            // left unstyled.
            if (!quizSettings.getGameType().equals("ASSESSMENT")) {
                pointsTitle.setTypeface(TypefaceProvider.getInstance().regular);
                pointsTitle.setText(Strings.getString(R.string.TR_MIS_PUNTOS));
                pointsTitle.setTextColor(color.getSeventhColorInt());
                pointsText.setTypeface(TypefaceProvider.getInstance().light);
                pointsText.setTextColor(color.getSeventhColorInt());


                final TextView rankingTitle = (TextView) view.findViewById(R.id.tv_fragment_play_ranking_title);
                rankingTitle.setTypeface(TypefaceProvider.getInstance().regular);
                rankingTitle.setTextColor(color.getSeventhColorInt());
                // Group mode uses the group ranking title instead of the personal one.
                if (!QuizSettings.getInstance().isGroupMode())
                    rankingTitle.setText(Strings.getString(R.string.TR_MI_RANKING));
                else
                    rankingTitle.setText(Strings.getString(R.string.TR_RANKING_GRUPO));

                rankingText.setTypeface(TypefaceProvider.getInstance().light);
                rankingText.setTextColor(color.getSeventhColorInt());
            } else {
                containerRanking.setVisibility(View.GONE);
                containerPoints.setVisibility(View.GONE);
            }

            final TextView levelTitle = (TextView) view.findViewById(R.id.tv_fragment_play_level_title);
            levelTitle.setTypeface(TypefaceProvider.getInstance().regular);
            levelTitle.setText(Strings.getString(R.string.TR_MI_NIVEL));
            levelTitle.setTextColor(color.getSeventhColorInt());

            levelProgressBar = (CircularProgressBar) view.findViewById(R.id.cpimg_fragment_play_level);
            levelImage = (CircularImageView) view.findViewById(R.id.iv_fragment_play_level);

            levelNameText = (TextView) view.findViewById(R.id.tv_fragment_play_level_name);
            levelNameText.setTypeface(TypefaceProvider.getInstance().regular);
            levelNameText.setTextColor(color.getSeventhColorInt());

            levelText = (TextView) view.findViewById(R.id.tv_fragment_play_level);
            levelText.setTypeface(TypefaceProvider.getInstance().regular);
            levelText.setTextColor(color.getFirstColorInt());

            final TextView knowledgeTitle = (TextView) view.findViewById(R.id.tv_fragment_play_knowledge_title);
            knowledgeTitle.setTypeface(TypefaceProvider.getInstance().regular);
            knowledgeTitle.setText(Strings.getString(R.string.TR_MI_CONOCIMIENTO));
            knowledgeTitle.setTextColor(color.getSeventhColorInt());

            knowledgeWebView = (WebView) view.findViewById(R.id.webview_fragment_play_knowledge);
            WebSettings settings = knowledgeWebView.getSettings();
            // Cache and history are cleared and caching is turned off, so the knowledge chart is
            // fetched fresh on each load.
            knowledgeWebView.clearCache(true);
            knowledgeWebView.clearHistory();
            knowledgeWebView.setBackgroundColor(color.getThirdColorInt());
            settings.setJavaScriptEnabled(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            knowledgeWebView.setScrollbarFadingEnabled(true);
            knowledgeWebView.setVerticalScrollBarEnabled(false);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // A press on the chart opens MyKnowledgeActivity; returning false still hands the
            // event on to the WebView.
            knowledgeWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        PlayFragment.this.getActivity().startActivity(new Intent(PlayFragment.this.getActivity(), MyKnowledgeActivity.class));
                    }
                    return false;
                }
            });
            // PlayWebViewClient decides which URLs the chart may load itself.
            knowledgeWebView.setWebViewClient(new PlayWebViewClient());

            radarRecycler = (RecyclerView) view.findViewById(R.id.recycler_fragment_play_radar);
            radarRecycler.setHasFixedSize(true);
            radarRecycler.setBackgroundColor(color.getThirdColorInt());

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            radarRecycler.setLayoutManager(mLayoutManager);

            final View completenessContainer = view.findViewById(R.id.container_fragment_play_completeness);
            // The completeness block is shown only when a goal is configured, that is, when its
            // text form is non-empty and the value is not 0.
            if (StringUtils.isNullOrEmpty(QuizSettings.getInstance().getCompleteness().toString()) || QuizSettings.getInstance().getCompleteness().equals(0)) {
                completenessContainer.setVisibility(View.GONE);
            } else {
                completenessContainer.setVisibility(View.VISIBLE);
                completenessContainer.setBackgroundColor(color.getAlternateColorInt());

                // With the completeness tile taking the alternate colour, the ranking tile
                // switches to the fourth colour.
                containerRanking.setBackgroundColor(color.getFourthColorInt());

                // The completeness screen opens on tap only while completeness is not unlocked;
                // once unlocked, no listener is attached.
                if (StringUtils.isNullOrEmpty(QuizSettings.getInstance().getCompletenessUnlocked().toString()) || !QuizSettings.getInstance().getCompletenessUnlocked()) {
                    completenessContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PlayFragment.this.getActivity().startActivity(new Intent(PlayFragment.this.getActivity(), CompletenessActivity.class));
                        }
                    });
                }

                final TextView completenessTitle = (TextView) view.findViewById(R.id.container_fragment_play_completeness_title);
                completenessTitle.setTypeface(TypefaceProvider.getInstance().regular);
                completenessTitle.setTextColor(color.getSeventhColorInt());
                completenessTitle.setText(Strings.getString(R.string.TR_MI_COMPLETITUD));

                completenessBar = (CustomProgressBar) view.findViewById(R.id.determinateBar);
                completenessBar.setProgressDrawable(DrawableFactory.createProgressDrawable(40,
                        context.getResources().getColor(R.color.colorGray), color.getColorInt(), context.getResources().getColor(R.color.colorError)));

                ImageView imgBg = (ImageView) view.findViewById(R.id.img_bg);
                imgBg.setVisibility(View.GONE);

                // setGoal is skipped only when the goal is exactly 100.
                if (!QuizSettings.getInstance().getCompleteness().equals(100)) {
                    completenessBar.setGoal(QuizSettings.getInstance().getCompleteness().intValue());
                }

                completenessProgressText = (TextView) view.findViewById(R.id.container_fragment_play_completeness_progress_test);
                completenessProgressText.setTypeface(TypefaceProvider.getInstance().condensedRegular);

                // The bar works in whole percent out of 100; updateUi sets its primary progress
                // from the user's completed percentage.
                completenessBar.setMax(100);
                completenessBar.setSecondaryProgress(0);

                lightbulbView = view.findViewById(R.id.container_fragment_play_completeness_lightbulb);
                // Hidden at first; updateUi shows it once the user's percentage reaches the goal.
                lightbulbView.setVisibility(View.GONE);

            }

        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
        }

        return view;
    }

    // Reloads the user profile whenever a refresh broadcast arrives
    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Sends the same profile request as onResume. It receives broadcasts only between
            // onResume and onPause, where it is registered and unregistered on the local broadcast
            // manager.
            PlayFragment.this.executeRequest(new ApiRequest(androidx.camera.core.r_2.e(), 0), new app.network.api.ResponseParser(0), PlayFragment.this);
        }
    };

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with the registration at the end of onResume, so each resume leaves exactly one
        // registration in place.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The profile request goes out before the view check, so it is sent even when no view
        // exists.
        executeRequest(new ApiRequest(androidx.camera.core.r_2.e(), 0), new app.network.api.ResponseParser(0), this);

        if (getView() == null) {
            return;
        }

        // An open assessment game refetches its state on every resume, with the overlay shown and
        // the play button disabled as in PlayClickListener, but with challengePending cleared.
        if (QuizSettings.getInstance() != null && QuizSettings.getInstance().getGameType().equals("ASSESSMENT") && presenter.isGameOpen()) {
            challengePending = false;
            showProgressOverlay();
            playButtonLayout.setEnabled(false);
            executeRequest(new PopularSearchTask(0, 0), new ResponseParser(0), this);
        }

        // With at most num_max_categories categories, the knowledge chart is used:
        // SquareResizeRunnable is posted on the WebView and the radar list is hidden. Above that
        // limit, the radar list is shown under the loading overlay and a further request is sent.
        if (QuizSettings.getInstance() != null && QuizSettings.getInstance().getCategoryCount().intValue() <= context.getResources().getInteger(R.integer.num_max_categories)) {
            knowledgeWebView.post(new SquareResizeRunnable(this));
            updateUi();
            radarRecycler.setVisibility(View.GONE);
        } else {
            updateUi();

            radarRecycler.setVisibility(View.VISIBLE);

            if (progressLayout != null && progressWheel5 != null) {
                progressLayout.setVisibility(View.VISIBLE);
                progressLayout.setAlpha(1);
                progressWheel5.spin();
            }
            executeRequest(new api.request.ApiRequest(androidx.camera.core.r_2.e()), new api.ResponseParser2(1), this);
        }

        // Registered last, after the requests above, and removed again in onPause.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, new IntentFilter("BROADCAST_REFRESH_USER_DATA"));
    }

    
    @Override
    public final void onError(l_2 errorResult) {
        // A failed request hides the overlay and enables the play button again after
        // PlayClickListener or onResume disabled it. playButtonLayout is null when onCreateView
        // returned early.
        hideProgressOverlay();
        if (playButtonLayout != null) {
            this.playButtonLayout.setEnabled(true);
        }
    }

    @SuppressLint("StringFormatInvalid")
    public final void updateUi() {
        try {
            // Runs only when there is a session user; an exception part way through is printed and
            // leaves the views set so far.
            UserWorld user = SessionManager.getInstance().getCurrentUser();
            if (user == null)
                return;

            UserTable userSchema = user.schema;
            HashMap userValues = user.values;

            Logger.log("PLAY FRAGMENT -> Avatar: " + StringUtils.nullToEmpty(user.getName()));

            // Ranking is shown as a plain integer, while points go through ScoreFormatter with the
            // context.
            rankingText.setText(Integer.toString(user.getRanking().intValue()));
            pointsText.setText(ScoreFormatter.format(context, user.getPoints().intValue()));

            // With no level style, or no local image for it, the level ring and image are hidden.
            // The name and level lines below are set only when a level style exists.
            if (user.getLevelStyle() != null && !StringUtils.isEmpty((String) user.getLevelStyle().values.get(user.getLevelStyle().table.iconLocalPathColumn))) {
                // The stored progress value is scaled by 100 and truncated, e.g. 0.456 * 100 =
                // 45.6 becomes 45.
                levelProgressBar.setProgress((int) ((Float) user.getLevelStyle().values.get(user.getLevelStyle().table.progressColumn) * 100.0F));
                levelImage.setBackgroundColor(user.getLevelStyle().parseColor());
                ImageLoader.with(context).load(user.getLevelStyle().getImageUrl()).into(levelImage);
            } else {
                levelProgressBar.setVisibility(View.GONE);
                levelImage.setVisibility(View.GONE);
            }

            if (user.getLevelStyle() != null) {
                // Name and number are set whenever a style exists, even when the branch above hid
                // the ring and image.
                levelNameText.setText(StringUtils.nullToEmpty(user.getLevelStyle().getName()).toUpperCase());
                levelText.setText(String.valueOf(user.getLevelStyle().getLevelNumber()));
            }

            // Uses the same goal check as onCreateView, so the completeness views assigned there
            // are present here.
            if (!StringUtils.isNullOrEmpty(QuizSettings.getInstance().getCompleteness().toString())
                    && !QuizSettings.getInstance().getCompleteness().equals(0)) {
                // The completed percentage is truncated for both bar and label, e.g. 72.6 gives 72
                // and 72%. The lightbulb check compares the untruncated value, so with a goal of
                // 70 the bulb shows for 70.0 and above and hides for 69.9.
                completenessBar.setProgress(((Float) userValues.get(userSchema.completedPercentage)).intValue());
                completenessProgressText.setText(((Float) userValues.get(userSchema.completedPercentage)).intValue() + "%");
                if ((Float) userValues.get(userSchema.completedPercentage) < QuizSettings.getInstance().getCompleteness().intValue()) {
                    lightbulbView.setVisibility(View.GONE);
                } else {
                    lightbulbView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSuccess(ServiceResult serviceResult, String requestTag) {
        try {
            // If the base class handling throws, the method stops before hiding the overlay or
            // routing the result.
            super.onSuccess(serviceResult, requestTag);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        hideProgressOverlay();

        // Checks run in a fixed order: service unavailable first, then a version error (only with
        // a context), then success by tag. Each outcome is handled by a runnable posted to handler
        // rather than inline.
        if (serviceResult.serviceUnavailable) {
            handler.post(new MaintenanceNoticeRunnable(this));
        } else {
            if (serviceResult.versionError && this.context != null) {
                handler.post(new PlayVersionErrorRunnable(this, serviceResult));
            } else {
                if (Boolean.TRUE.equals(serviceResult.success)) {
                    // Tags not listed here are ignored after the overlay has been hidden.
                    switch (requestTag) {
                        case "CHART_TOKEN":
                            handler.post(new DocumentPageLoader(this, serviceResult));
                            break;
                        case "CATEGORIES_INFO":
                            handler.post(new UpdateListAdapterRunnable(this, serviceResult));
                            break;
                        case "PROFILE_BASE":
                            UserResponse userResponse = (UserResponse) serviceResult;

                            // A profile result without a user posts nothing, so the views keep
                            // their previous values.
                            if (userResponse.user != null) {
                                handler.post(new PlayDataRefreshRunnable(this, userResponse));
                            }
                            break;
                        case "ASSESSMENT_INFO":
                            GameProgress gameProgress = (GameProgress) serviceResult;
                            handler.post(new PlayButtonStateRunnable(this, gameProgress));
                            break;
                    }
                } else {
                    hideProgressOverlay();
                    // Only a failed ASSESSMENT_INFO request enables the play button again; other
                    // failures only hide the overlay.
                    if ("ASSESSMENT_INFO".equals(requestTag)) {
                        if (playButtonLayout != null) {
                            this.playButtonLayout.setEnabled(true);
                        }
                    }
                }
            }
        }
    }

}
