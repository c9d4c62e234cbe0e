/*
 * Builds the detail screen for a quiz game document. It shows a play button whose label and style
 * depend on the remaining plays and on whether the document is ready. Once a result exists, it
 * also shows a results panel with points, hit percentage, last time and rank, plus a pager of
 * TopFragment and MapFragment tabs. readIntentExtras must supply ownGame before setupBackButton
 * runs, because that method dereferences it throughout. setupBackButton builds the whole screen,
 * and a local broadcast receiver, registered in onCreate and removed in onDestroy, re-runs it
 * whenever an updated result arrives. Tapping the play button opens the individual game and closes
 * this screen.
 */
package com.zenmeren.wikiquiz.docs.details;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.docs.detail.DocumentActivity;
import app.docs.detail.DocumentPagerAdapter;
import app.docs.detail.MapFragment;
import app.docs.detail.TabColorListener;
import app.docs.detail.TopFragment;

import app.model.ColorEntity;
import model2.Content;
import app.model.LessonUnit;
import app.model.QuizGame;
import app.model.QuizResult;

import app.ui.DrawableFactory;
import app.ui.IntentNavigator;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import app.util2.ScoreFormatter;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.zenmeren.wikiquiz.utils.list.MenuViewPager;
import com.google.android.material.tabs.TabLayout;
import com.parfois.linky.R;

import app.quiz.ui.GameHost;

public class GameDetailActivity extends DocumentActivity implements GameHost {
    /**
     * Game definition parcelled in through the DOCUMENT_OWN_GAME extra; it supplies the remaining
     * and maximum play counts, the question count, the mode, the rank and the play label.
     */
    public QuizGame ownGame;
    public Button improveButton;

    public static final int DEFAULT_VALUE = 0;
    public TextView rankView;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_game_detail;
    }

    @Override
    public final View getActionButton() {
        return null;
    }

    @Override
    public final LessonUnit getPath() {
        return null;
    }

    @Override
    public final int getBottomSheetLayoutId() {
        return R.id.activity_game_detail;
    }

    @Override
    public final void setupBackButton() {
        super.setupBackButton();
        final ScrollView scrollView = findViewById(R.id.sv);
        TextView tvPoints = findViewById(R.id.tv_points);

        tvPoints.setTypeface(TypefaceProvider.getInstance().getBold());

        View containerResult = findViewById(R.id.container_result);
        View containerPoints = findViewById(R.id.container_points);

        TextView tvHit = findViewById(R.id.tv_hit);
        TextView tvHitLabel = findViewById(R.id.tv_hit_label);

        View separatorView = findViewById(R.id.separator_view);

        rankView = findViewById(R.id.tv_rank);
        TextView tvRankLabel = findViewById(R.id.tv_rank_label);

        TextView tvTime = findViewById(R.id.tv_last_time);
        TextView tvTimeLabel = findViewById(R.id.tv_last_time_label);

        View containerRank = findViewById(R.id.container_rank);

        tvHitLabel.setText(Strings.getString(R.string.TR_ACIERTOS));
        tvTimeLabel.setText(Strings.getString(R.string.TR_TIEMPO));

        tvHit.setTypeface(TypefaceProvider.getInstance().getBold());
        tvHitLabel.setTypeface(TypefaceProvider.getInstance().medium);
        tvTime.setTypeface(TypefaceProvider.getInstance().getBold());
        tvTimeLabel.setTypeface(TypefaceProvider.getInstance().medium);
        rankView.setTypeface(TypefaceProvider.getInstance().getBold());
        tvRankLabel.setTypeface(TypefaceProvider.getInstance().getBold());

        //Botón de jugar
        improveButton = findViewById(R.id.bt_improve_test);

        // Posted 50 ms later rather than run now, so it reads the action bar's visibility after
        // the current setup pass; when the bar is GONE, the button is pinned to the parent's
        // bottom edge.
        Runnable r = new Runnable() {
            @Override
            public final void run() {
                View layoutActionBar = GameDetailActivity.this.findViewById(R.id.layout_action_bar);

                if (layoutActionBar.getVisibility() == View.GONE) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) improveButton.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    improveButton.setLayoutParams(layoutParams);
                }
            }
        };

        mainHandler2.postDelayed(r, 50);

        improveButton.setTypeface(TypefaceProvider.getInstance().getBold());

        // Default styling by readiness. The result branch and the first-game branch below replace
        // the background and text colour again, so the order of these blocks decides the final
        // look.
        if (!this.document.ready) {
            improveButton.setBackground(DrawableFactory.createStrokedSelector(ColorEntity.findInstance().getColorInt(), 15, 300));
            improveButton.setTextColor(ColorEntity.findInstance().getSeventhColorInt());
        } else {
            improveButton.setBackground(DrawableFactory.createSelector(Color.WHITE, Color.BLACK, 5, 300));
            improveButton.setTextColor(Color.BLACK);
        }

        improveButton.setOnClickListener(this);

        // A positive maxGames means plays are limited, and with none left the button is hidden. A
        // null or zero maxGames keeps the plain play label. Example: maxGames 5 with remaining 3
        // fills the count format string with 3, while remaining 1 gives the single-play string.
        if ((this.ownGame.getMaxGames() != null && this.ownGame.getMaxGames() > 0) && this.ownGame.getRemainingGames() <= 0) {
            improveButton.setVisibility(View.GONE);
        } else {
            improveButton.setVisibility(View.VISIBLE);
            improveButton.setText(Strings.getString(R.string.TR_JUGAR));

            if (this.ownGame.getMaxGames() != null && this.ownGame.getMaxGames() > 0) {
                int gamesPrices = this.ownGame.getRemainingGames();

                if (this.ownGame.getRemainingGames() == 1) {
                    improveButton.setText(Strings.getString(R.string.TR_QUEDA_1_PARTIDA));
                } else if (this.ownGame.getMaxGames() == 0) {
                    improveButton.setText("");
                } else if (gamesPrices > 1) {
                    improveButton.setText(String.format(Strings.getString(R.string.TR_QUEDAN_X_PARTIDAS), gamesPrices));
                }
            }
        }

        // A non-null documentGame, which documentReceiver can also replace, means a result exists,
        // so the already-played layout, score panel and tabs replace the first-game instructions.
        if (this.documentGame != null) {
            findViewById(R.id.layout_game_already_played).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_first_game).setVisibility(View.GONE);

            improveButton.setBackground(DrawableFactory.createStrokedSelector(Color.WHITE, Color.TRANSPARENT, 300));
            improveButton.setTextColor(Color.BLACK);

            String formattedPoints = ScoreFormatter.formatPoints(this, this.documentGame.getPoints());

            tvPoints.setText(formattedPoints);
            // Hit rate as a percentage of the question count, truncated by the int cast: 3 hits of
            // 4 questions gives 75%, and 2 of 3 gives 66.67 and shows 66%.
            float toSet = ((float) this.documentGame.getHits() / this.ownGame.getQuestionCount().intValue()) * 100F;

            tvHit.setText(((int) toSet) + "%");
            tvTime.setText(this.documentGame.getLastTime());

            FragmentManager fm = this.getSupportFragmentManager();
            this.document.getDocumentId();

            // A fresh adapter is set on every run, so a re-run from documentReceiver does not
            // append to the old tab list.
            DocumentPagerAdapter adapter = new DocumentPagerAdapter(
                    fm);

            MenuViewPager viewPager = findViewById(R.id.viewpager_game);

            viewPager.setAdapter(adapter);

            TabLayout tabLayout = findViewById(R.id.tablayout_game);

            // Both fragments receive the document id under DOCUMENT_ID; the TopFragment also gets
            // this activity as its game host.
            Bundle data = new Bundle();
            data.putLong("DOCUMENT_ID", this.document.getDocumentId());

            // The mode value is stored as a String. Only COMPETITIVE games get the TopFragment
            // tab, which is added first; every mode gets the MapFragment.
            if (((String) this.ownGame.values.get(this.ownGame.columns.gameModeColumn)).equals("COMPETITIVE")) {
                TopFragment topFragment = new TopFragment();
                topFragment.setArguments(data);
                topFragment.gameHost = this;

                adapter.addItem(topFragment);
            }
            MapFragment mapFragment = new MapFragment();
            mapFragment.setArguments(data);

            adapter.addItem(mapFragment);
            adapter.notifyItemsChanged();

            //Crear el tablayout sólo si tiene algún item...
            if (adapter.getCount() > 0) {
                // MapFragment is always added, so the count is at least 1 here and the tabs are
                // linked to the pager; getTabAt below relies on that linking to return tabs.
                tabLayout.setupWithViewPager(viewPager);
            }

            tabLayout.addOnTabSelectedListener(new TabColorListener(this));

            // Each tab gets a custom title view. The first starts black and the rest gray to match
            // the initially selected tab, and the listener registered above receives later
            // selection changes.
            for (int i = 0; i < adapter.getCount(); i++) {
                @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.item_tablayout_game_doc, null);

                TextView tv = view.findViewById(R.id.tv_item_tablayout_title);

                tv.setText(adapter.getPageTitle(i));
                tv.setTypeface(TypefaceProvider.getInstance().medium);

                if (i == 0) {
                    tv.setTextColor(Color.BLACK);
                } else {
                    tv.setTextColor(this.getResources().getColor(R.color.colorGray));
                }

                tv.setAllCaps(false);

                tabLayout.getTabAt(i).setCustomView(view);
            }
        } else {
            // No result yet, so the points and result containers are hidden; both lookups are
            // null-checked because the layout may lack them.
            if (containerPoints != null) {
                containerPoints.setVisibility(View.GONE);
            }

            if (containerResult != null) {
                containerResult.setVisibility(View.GONE);
            }

            // First-play instructions and the play label are filled in only for content opened
            // from a path, and the button then takes the user's colour as a stroked outline.
            if (this.isPathContent) {
                findViewById(R.id.layout_game_already_played).setVisibility(View.GONE);

                //Es primera vez
                TextView text01View = findViewById(R.id.texto_01);
                TextView text02View = findViewById(R.id.texto_02);
                TextView textSub02View = findViewById(R.id.texto_sub_02);
                TextView text03View = findViewById(R.id.texto_03);

                text01View.setText(Strings.getString(R.string.TR_RESPONDE_A_LAS_PREGUNTAS));
                text02View.setText(Strings.getString(R.string.TR_CONSIGUE_TODOS_LOS_PUNTOS));
                textSub02View.setText(Strings.getString(R.string.TR_MAS_RAPIDO_MAS_PUNTOS));
                text03View.setText(Strings.getString(R.string.TR_TU_PUNTUACION_DETERMINARA));

                findViewById(R.id.layout_first_game).setVisibility(View.VISIBLE);

                TextView playLabelView = findViewById(R.id.tv_play_label);

                playLabelView.setText((String) this.ownGame.values.get(this.ownGame.columns.playLabelColumn));

                improveButton.setBackground(DrawableFactory.createStrokedSelector(userSettings.getColorInt(), Color.TRANSPARENT, 300));
                improveButton.setTextColor(userSettings.getSeventhColorInt());
            }
        }

        // Rank is shown only for COMPETITIVE games; other modes hide the rank container and, when
        // present, its separator.
        if (((String) this.ownGame.values.get(this.ownGame.columns.gameModeColumn)).equals("COMPETITIVE")) {
            this.rankView.setText(String.format("%s", this.ownGame.getRank()));
            tvRankLabel.setTextColor(userSettings.getColorInt());
        } else {
            containerRank.setVisibility(View.GONE);

            if (separatorView != null) {
                separatorView.setVisibility(View.GONE);
            }
        }

        // Posted rather than run now, so the scroll reset comes after the view changes made in
        // this pass.
        scrollView.post(new ScrollToTopRunnable(scrollView));
    }

    @Override
    public final void onDataReady() {
        //Not needed
    }

    @Override
    public final void onDocumentUpdated() {
        //Not needed
    }

    @Override
    public final void onShowAnimationPath(Content content, long downloadId) {

    }

    @Override
    public final void readIntentExtras() {
        super.readIntentExtras();

        // ownGame is only overwritten when the extra is present; setupBackButton needs it
        // non-null.
        if (this.getIntent() != null && this.getIntent().hasExtra("DOCUMENT_OWN_GAME")) {
            this.ownGame = this.getIntent().getParcelableExtra("DOCUMENT_OWN_GAME");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.bt_improve_test) {
            // Marks the document as in progress and records a view before the game is launched.
            WikiQuizApplication.serviceLocator.sendInProgress(this, this.document);
            WikiQuizApplication.serviceLocator.startViewing(this, this.document);

            Content document = this.document;
            // A ready document launches the game of the current path presenter held by
            // PathDetailActivity.instance, passing whether that presenter has a game assessment
            // and an assessment; otherwise the document itself is opened with every flag false.
            if (document.ready) {
                LessonUnit pathPresenter = PathDetailActivity.instance.pathPresenter;

                IntentNavigator.openIndividualGame(this, pathPresenter.game.content, null,
                        false, true, false,
                        pathPresenter.gameAssessment != null, pathPresenter.assessment != null);
            } else {
                IntentNavigator.openIndividualGame(this, document, null, false, false, false, false, false);
            }
        }
        // Runs for every click delegated here, not only the play button, so this screen closes
        // after any such click.
        this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter documentFilter = androidx.activity.l_2.m("GET_PATH_UPDATE_GAME_TEST");
        // Registered here and unregistered in onDestroy, so the receiver lives only as long as the
        // activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(documentReceiver, documentFilter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        //Unregister
        try {
            // Any failure while unregistering is printed instead of interrupting teardown.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(documentReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Takes an updated result from DOC_GAME, keeping the previous documentGame when that extra is
     * absent, then re-runs setupBackButton to redraw the whole screen from current state.
     */
    public final BroadcastReceiver documentReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle data = intent.getExtras();
            QuizResult doc = data.getParcelable("DOC_GAME");
            QuizGame ownGame = data.getParcelable("DOCUMENT_OWN");

            if (doc != null) {
                GameDetailActivity.this.documentGame = (doc);
            }

            GameDetailActivity.this.setupBackButton();
        }
    };
}
