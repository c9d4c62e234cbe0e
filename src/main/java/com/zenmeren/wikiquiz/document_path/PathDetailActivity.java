/*
 * Shows a learning path: a header with title, subtitle, grade and progress, a main button that
 * changes with progress, an index drawer with tabs, and icons for favourite, comment and like.
 * onCreate registers a local broadcast receiver and sends two requests; each result reaches
 * onSuccess, which posts a PathDetailUpdater to mainHandler2. When a finished item is broadcast,
 * the receiver merges its game into the cached Content and calls loadDocument again, so the same
 * path repeats. bindDocument rebuilds all the views from pathPresenter and activeDocument, so both
 * must be set before it runs.
 */
package com.zenmeren.wikiquiz.document_path;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.m_2;
import androidx.activity.n_2;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.google.android.material.tabs.TabLayout;
import com.parfois.linky.R;

import app.content.type.ContentType;
import app.docs.detail.DocumentActivity;
import app.dialog.BlockedDialog;
import app.model.ColorParser;
import app.documents.DocumentActionBar;
import documents.DeepLinkHandler;
import app.documents.DocumentRepository;
import app.util2.ScoreFormatter;
import app.ui.ImageLoader;
import com.bumptech.glide.DrawableRequestBuilder;
import app.async.SmartListFragment;
import app.parse.JsonParser;
import app.dialogs.DocumentAnimationDialog;
import api.ApiRequest;
import api.ResponseParser2;
import api.ResponseParser;
import app.data.result.ServiceResult;
import app.ui.DrawableFactory;
import app.ui.IntentNavigator;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import text.StringUtils;

import java.util.ArrayList;
import java.util.Date;

import app.pathdetail.handlers.PathContentAnimatorListener;
import app.pathdetail.handlers.PathDetailUpdater;
import app.pathdetail.handlers.PathDrawerListener;
import app.pathdetail.handlers.PathItemClickListener;
import app.pathdetail.handlers.PathRestartClickListener;
import app.pathdetail.handlers.PathItemWizardClickListener;
import app.pathdetail.handlers.PathPreviousClickListener;
import app.pathdetail.handlers.PathResumeClickListener;
import app.pathdetail.handlers.PathRetryClickListener;
import app.pathdetail.handlers.PathStartClickListener;
import app.pathdetail.handlers.PathStepClickListener;
import listeners.WizardNextClickListener;
import listeners.WizardPreviousClickListener;

import app.model.ColorEntity;
import model2.Content;
import app.model.Document;
import app.model.Folder;
import app.model.GameListBase;
import app.model.GameSessionRecord;
import app.model.JsonItem;
import app.model.LessonUnit;
import app.model.QuizGame;
import app.model.QuizResult;
import app.model.QuizSettings;
import app.model.TileSettings;

/**
 * Path screen built on DocumentActivity; most of its state is in public fields so the handler
 * classes it creates can read and change them.
 */
public class PathDetailActivity extends DocumentActivity {

    public TabLayout tabLayout;
    public TextView subtitleView;
    public ImageView backgroundView;
    public TextView titleView;

    /**
     * Current wizard step in branch navigation; -1 means no step is chosen, and bindDocument then
     * highlights the square indicator and hides the left arrow.
     */
    public int selectedWizardStep = -1;
    public TextView descriptionView;
    public DrawerLayout drawerLayout;
    public SmartListFragment wizardHintLeft;
    public SmartListFragment wizardHintSecond;
    public View courseAccessView;
    public TextView primaryCourseText;
    public TextView secondaryCourseText;
    public TextView gameAccessView;
    public ImageView indexIcon;
    public ImageView detailsIcon;
    public ImageView commentIcon;
    public ImageView materialsIcon;
    public ImageView favIcon;
    public ImageView likeIcon;
    /**
     * Item whose name, description and image replace the path's own in the header when the path
     * has a single item.
     */
    public Content activeDocument;
    public CircularImageView mainButton;
    public LottieAnimationView likeAnimation;

    /**
     * Set at the end of onCreate, so it refers to the most recently created screen of this type.
     */
    public static PathDetailActivity instance;

    public int unusedCounter = 0;

    /** Set once the tab pager is built, so later path responses only refresh the views. */
    public boolean unusedFlag = false;

    /**
     * Cleared on every pause; onResume acts on it only if it was set between the last pause and
     * the next resume.
     */
    public boolean shouldRefresh = false;
    /**
     * Id of the last document whose update was broadcast; the receiver stores it before looking
     * the document up.
     */
    public long documentId = 0L;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    public final DocumentUpdateReceiver updateReceiver = new DocumentUpdateReceiver();
    /**
     * The loaded path, returned by getPath and read throughout bindDocument; it must be set before
     * bindDocument runs, because almost every branch there dereferences it.
     */
    public LessonUnit pathPresenter;
    public boolean showSurveyInfo = false;

    /**
     * Packs the arguments into extras and starts the screen. Keys don't follow parameter names:
     * the tile settings go under VISUAL_MODE, the type string under EVENT_ADVANCED_VIEW, the quiz
     * under DOCUMENT_AUTHOR and the action under SECTION_NAME.
     */
    public static void start(Context context, Content doc, Folder folder, TileSettings tileSettings, QuizResult game, JsonItem quiz, String action, String type) {
        Intent intent = new Intent(context, PathDetailActivity.class);
        intent.putExtra("DOCUMENT", doc);
        intent.putExtra("FOLDER", folder);
        intent.putExtra("VISUAL_MODE", tileSettings);
        intent.putExtra("DOCUMENT_GAME", game);
        intent.putExtra("EVENT_ADVANCED_VIEW", type);
        intent.putExtra("DOCUMENT_AUTHOR", quiz);
        intent.putExtra("SECTION_NAME", action);

        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_path_detail;
    }

    @Override
    public final LessonUnit getPath() {
        return this.pathPresenter;
    }

    /**
     * Left empty; this screen does nothing for this callback.
     */
    @Override
    public final void onShowAnimationPath(final Content newDocument, final long viewMode) {

    }

    /**
     * Returning null means this screen supplies no separate action button.
     */
    @Override
    public final View getActionButton() {
        return null;
    }

    /**
     * The drawer layout's id is given as the bottom sheet layout id.
     */
    @Override
    public int getBottomSheetLayoutId() {
        return R.id.drawer_layout;
    }

    /**
     * Loads a document by id with a JsonParser built with 9; its result comes back through
     * onSuccess like the other requests.
     */
    @Override
    public final void loadDocumentById(String docId) {
        this.performRequest(new app.network.request.ApiRequest(docId, true), new JsonParser(9));
    }

    @Override
    public final void onDataReady() {

    }

    @Override
    public final void onEmptyResult() {

    }

    @Override
    public final void onRefreshDone() {

    }

    @Override
    public final void onDocumentUpdated() {

    }

    /**
     * After the base handling, a task is posted to mainHandler2 with a 10 ms delay, so it runs
     * after the result has been delivered.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mainHandler2.postDelayed(new m_2(14, this), 10L);

    }

    /**
     * Runs the base setup, then looks up the header views and styles them. bindDocument calls this
     * again each time navigation isn't open, so the fields are found again on every bind.
     */
    @Override
    public void setupBackButton() {
        super.setupBackButton();

        this.backgroundView = this.findViewById(R.id.iv_background);
        this.titleView = this.findViewById(R.id.tv_title);
        this.subtitleView = this.findViewById(R.id.tv_subtitle);
        this.subtitleView.setTypeface(TypefaceProvider.getInstance().medium);
        this.descriptionView = this.findViewById(R.id.tv_description);
        this.descriptionView.setTypeface(TypefaceProvider.getInstance().regular);
        // A blank HTML description hides the description view, so no empty block takes up space.
        this.descriptionView.setVisibility(StringUtils.isBlank(this.document.getHtmlDescription()) ? View.GONE : View.VISIBLE);

        this.courseAccessView = this.findViewById(R.id.view_access_course);
        this.courseAccessView.setBackground(DrawableFactory.createStrokedSelector(this.userSettings.getPrimaryColor(), 0, 300));
        this.primaryCourseText = this.findViewById(R.id.tv_bt_course_text_1);
        this.primaryCourseText.setTypeface(TypefaceProvider.getInstance().getBold());
        this.primaryCourseText.setTextColor(this.userSettings.getTextColor());
        this.secondaryCourseText = this.findViewById(R.id.tv_bt_course_text_2);
        this.secondaryCourseText.setTypeface(TypefaceProvider.getInstance().getBold());
        this.secondaryCourseText.setTextColor(this.userSettings.getTextColor());
        this.gameAccessView = this.findViewById(R.id.tv_access_game);
    }

    /**
     * While the index drawer is open, back only closes it; the screen closes on a second press.
     */
    @Override
    public final void onBackPressed() {
        if (this.drawerLayout != null) {
            if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                this.drawerLayout.closeDrawers();
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Filled icon tinted with the primary colour when liked, otherwise an empty heart tinted
     * white; SRC_IN keeps the icon's shape and replaces its colour.
     */
    public final void updateLikeIcon() {
        if (document.isLiked()) {
            likeIcon.setImageResource(R.drawable.ic_gif_like_frame_10);
            likeIcon.setColorFilter(new PorterDuffColorFilter(this.userSettings.getPrimaryColor(), PorterDuff.Mode.SRC_IN));
        } else {
            likeIcon.setImageResource(R.drawable.ic_heart_empty);
            likeIcon.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
        }
    }

    /**
     * Shows the progress bar and a grade label. Three states: every item completed (marking the
     * document completed if it isn't finished yet), not started, or in progress. Then the bar is
     * set to the completed share of items.
     */
    public final void updateGradeView() {
        final TextView txtGrade = this.findViewById(R.id.tv_grade_text_subtitle);
        txtGrade.setVisibility(View.VISIBLE);
        this.progressContainer.setVisibility(View.VISIBLE);
        txtGrade.setTypeface(TypefaceProvider.getInstance().medium);
        final ProgressBar bar = this.findViewById(R.id.determinateBar_subtitle);
        bar.setProgressDrawable(DrawableFactory.createProgressDrawable(90, this.getResources().getColor(R.color.colorTextGrayLight), this.getResources().getColor(R.color.colorOk), Color.WHITE));
        bar.setMax(100);
        this.findViewById(R.id.view_progress_bar_loading_subtitle).setVisibility(View.GONE);

        LessonUnit path = this.document.getLessonUnit();
        // Compares counts directly; a path with zero items and zero completed also takes this
        // branch.
        if (path.itemCount() == path.countCompletedItems()) {
            if (!this.document.isFinished()) WikiQuizApplication.serviceLocator.setCompleted(this, this.document);
            // A test in mode 2 is treated like no test, so only the completed label is shown.
            if (path.hasTest() && path.getTestMode().intValue() != 2) {
                // getTestThreshold holds the user's best result (Content.getQuestionScore) and
                // getTestScore the test's score to reach (Content.getMaxScore), so the path is
                // passed when the result reaches it; both labels show the result.
                if (path.getTestThreshold() >= path.getTestScore()) {
                    txtGrade.setText(" " + Strings.getString(R.string.TR_SUPERADO)+" "+ ScoreFormatter.format(this, path.getTestThreshold()));
                    txtGrade.setTextColor(Color.WHITE);
                    txtGrade.setBackground(this.getResources().getDrawable(R.drawable.bg_smart_lists_icons_complete));
                } else {
                    txtGrade.setText(" " + Strings.getString(R.string.TR_NO_SUPER)+" "+ ScoreFormatter.format(this, path.getTestThreshold()));
                    txtGrade.setTextColor(Color.WHITE);
                    txtGrade.setBackground(this.getResources().getDrawable(R.drawable.bg_smart_lists_icons_grade));
                }
            } else {
                txtGrade.setText(" " + Strings.getString(R.string.TR_COMPLETADO));
                txtGrade.setTextColor(Color.WHITE);
                txtGrade.setBackground(this.getResources().getDrawable(R.drawable.bg_smart_lists_icons_complete));
            }

        } else if (path.countRequiredItems()+path.countCompletedItems() < 1 && !(path.hasAssessment() && path.hasAssessmentContent())) {
            txtGrade.setText(Strings.getString(R.string.TR_SIN_INICIAR));
            txtGrade.setBackground(null);
            txtGrade.setTextColor(Color.WHITE);
        } else {
            txtGrade.setText(Strings.getString(R.string.TR_EN_PROCESO));
            txtGrade.setTextColor(Color.WHITE);
            txtGrade.setBackground(null);
            // An in-progress path with a failed test shows the failed label and score in the error
            // colour in place of the in-progress text.
            if (path.isTestFailed()) {
                txtGrade.setText(Strings.getString(R.string.TR_NO_SUPER)+" "+ ScoreFormatter.format(this, path.getTestThreshold()));
                txtGrade.setTextColor(this.getResources().getColor(R.color.colorError));
            }
        }

        // Float division avoids integer truncation: 3 of 4 items gives 0.75 × 100 = 75. With zero
        // items the division gives NaN, which the int cast turns into 0.
        bar.setProgress((int) ((float) path.countCompletedItems() / path.itemCount() * 100.0F));

        bar.refreshDrawableState();
        txtGrade.refreshDrawableState();
    }

    /**
     * The base class handles the click first; then the view id picks the action for this screen's
     * own icons.
     */
    @Override
    public void onClick(final View view) {
        super.onClick(view);

        // Materials open tab 1 only when there is more than one tab, otherwise tab 0.
        if (view.getId() == R.id.iv_index) selectTab(0);
        else if (view.getId() == R.id.iv_details) this.bottomSheet.openDetailsTab(0);
        else if (view.getId() == R.id.iv_materials) selectTab((this.tabLayout.getTabCount() > 1) ? 1 : 0);
        else if (view.getId() == R.id.iv_fav) {
            // The icon is set from getIsPinned after the toggle, so it shows the new state.
            this.bottomSheet.detailsViews.toggleFavourite();
            if (this.document.getIsPinned()) {
                favIcon.setImageResource(R.drawable.ic_favourite_filled_32);
                favIcon.setColorFilter(new PorterDuffColorFilter(this.userSettings.getPrimaryColor(), PorterDuff.Mode.SRC_IN));
            } else {
                favIcon.setImageResource(R.drawable.ic_favourite_32);
                favIcon.setColorFilter(null);
            }
            favIcon.performHapticFeedback(16, 2);

        } else if (view.getId() == R.id.iv_comment) {
            // Uses the static DocumentActionBar instance, which must already exist, to show the
            // comment input before opening details tab 1.
            final DocumentActionBar actionBar = DocumentActionBar.instance;
            actionBar.commentLayout.setVisibility(View.VISIBLE);
            actionBar.commentButtonSelector.setVisibility(View.VISIBLE);
            this.bottomSheet.openDetailsTab(1);

        } else if (view.getId() == R.id.iv_like) {
            // The like is toggled first, so updateLikeIcon and the isLiked check below see the new
            // state; the animation plays only when the item becomes liked.
            this.bottomSheet.toggleLike();
            this.likeIcon.performHapticFeedback(16, 2);

            updateLikeIcon();

            if (document.isLiked()) {
                this.likeAnimation.setVisibility(View.VISIBLE);
                this.likeAnimation.playAnimation();
            }
        } else if (view.getId() == R.id.tv_access_game) {
            // The game is opened with prioritizeGame false.
            this.openDocument(this.pathPresenter.game.content, false);
        }
    }

    /**
     * The loading view is shown before the base onCreate. The receiver is registered before any
     * request so updates that arrive during loading are caught. Two requests go out: the path via
     * loadDocument with tag 12, and a second ApiRequest with tag 12 and ResponseParser(10), both
     * handled by onSuccess.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        this.showLoading();
        super.onCreate(savedInstanceState);

        final IntentFilter filter = androidx.activity.l_2.m("GET_PATH_UPDATE_GAME_TEST");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.updateReceiver, filter);

        this.loadDocument();

        // This request is keyed by getUserId, the same value onDestroy broadcasts as DOC_ID.
        this.performRequest(new ApiRequest(this.document.getUserId(), 12), new ResponseParser(10));
        instance = this;
    }

    /**
     * Opens a path item in one of three ways: a dialog if it is blocked, the individual game
     * screen for an empty poll, or otherwise the connection-checked document opener.
     */
    public final void openDocument(final Content document, final boolean prioritizeGame) {
        boolean isBlocked = false;
        // Any exception while reading blocked leaves isBlocked false, so the item is opened.
        try {
            isBlocked = document.blocked;
        } catch (final Exception e) {
        }

        if (isBlocked) {
            final Integer count = document.getLessonUnit().getCount();
            final Date expiryDate = document.getLessonUnit().getExpiryDate();
            document.getLessonUnit().getDate();
            // The dialog shows an assessment as pending when the path has one without its content.
            final Boolean pendingAssessment = document.getLessonUnit().hasAssessment() && !document.getLessonUnit().hasAssessmentContent();
            new BlockedDialog(this, count, expiryDate, pendingAssessment).show();
        }
        else if (document.isEmptyPoll()) {
            // The item is reported as in progress and as being viewed before the game screen
            // opens.
            WikiQuizApplication.serviceLocator.sendInProgress(this, document);
            WikiQuizApplication.serviceLocator.startViewing(this, document);
            final LessonUnit path = this.pathPresenter;
            // The last two flags tell the game screen whether the path has a game assessment and
            // an assessment.
            IntentNavigator.openIndividualGame(this, document, null, false, true, prioritizeGame, path.gameAssessment != null, path.assessment != null);
        } else {
            // The -1 values and nulls are passed as they are; the last two flags carry whether the
            // path has game content and a test.
            DeepLinkHandler.openDocumentWithConnectionCheck(false, this, document, -1, -1, -1, false, null, prioritizeGame, this.pathPresenter.hasGameContent(), this.pathPresenter.hasTest());
        }
    }

    /**
     * After the base teardown, broadcasts UPDATE_PATH with DOC_ID set to the document's getUserId
     * value, so listeners can refresh that path, then unregisters the receiver.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        final Document doc = this.document;

        Intent intent = androidx.activity.l_2.l("UPDATE_PATH");
        final Bundle bundle = new Bundle();
        bundle.putLong("DOC_ID", doc.getUserId());
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // A failed unregister is only printed, so destruction still finishes.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.updateReceiver);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.shouldRefresh = false;
    }

    /**
     * Acts only when shouldRefresh was set since the last pause. It clears the flag first so the
     * work runs once, may show the animation dialog, then posts a task 1500 ms later.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (this.shouldRefresh) {
            this.shouldRefresh = false;

            // The dialog needs the animation setting on and a priority that is neither null nor 0.
            if (QuizSettings.getInstance().shouldShowAnimation() && this.document.getPriority() != null && this.document.getPriority() != 0L) {
                DocumentAnimationDialog.create(this, this.document.getPriority()).show();
            }

            new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.e(7, this), 1500L);
        }
    }

    /**
     * Set by the receiver when a test's latest game has attempts at or above the test's max score.
     */
    public boolean testCompleted = false;

    /**
     * Handles the update broadcast for a finished item and always ends by reloading the path, even
     * when the item isn't in the repository.
     */
    private final class DocumentUpdateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // The intent must carry extras; DOC_ID, DOC_GAME and DOCUMENT_OWN are read from them.
            final Bundle extras = intent.getExtras();
            final long documentId = extras.getLong("DOC_ID");

            PathDetailActivity.this.documentId = documentId;

            final QuizResult game = extras.getParcelable("DOC_GAME");

            final Content architectureCell = DocumentRepository.getInstance().getDocument(PathDetailActivity.this.documentId);
            if (architectureCell != null) {
                QuizGame oldGame = null;
                GameListBase poll = null;
                GameSessionRecord test = null;

                // The content type decides how the DOCUMENT_OWN extra is read: a QuizGame for
                // games, a GameSessionRecord for tests, a GameListBase for anything else.
                if (architectureCell.getContentType().equals(ContentType.GAME)) {
                    oldGame = extras.getParcelable("DOCUMENT_OWN");
                } else if (architectureCell.getContentType().equals(ContentType.TEST)) {
                    test = extras.getParcelable("DOCUMENT_OWN");

                    // For example, a max score of 3 and a latest game with 3 attempts marks the
                    // test completed.
                    if (test.getLatestGame() != null && architectureCell.getMaxScore() <= test.getLatestGame().getAttempts())
                        PathDetailActivity.this.testCompleted = true;

                } else {
                    poll = extras.getParcelable("DOCUMENT_OWN");
                }

                // The new game is added to the owned record, and that record alone replaces the
                // content's own games, tests or polls. With no DOC_GAME extra nothing is changed.
                if (oldGame != null && game != null) {
                    oldGame.addGame(game);
                    final ArrayList games = new ArrayList<>();
                    games.add(oldGame);
                    architectureCell.setOwnGames(games);
                } else if (test != null && game != null) {
                    test.addGame(game);
                    final ArrayList<GameSessionRecord> tests = new ArrayList<>();
                    tests.add(test);
                    architectureCell.setOwnTests(tests);
                } else if (poll != null && game != null) {
                    poll.addGame(game);
                    final ArrayList polls = new ArrayList<>();
                    polls.add(poll);
                    architectureCell.setOwnPolls(polls);
                }
            }

            PathDetailActivity.this.loadDocument();
        }
    }

    /**
     * An exception in the base handling is printed and doesn't stop the updater, which is posted
     * to mainHandler2 with the result and its tag.
     */
    @Override
    public final void onSuccess(final ServiceResult result, final String tag) {
        try {
            super.onSuccess(result, tag);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        mainHandler2.post(new PathDetailUpdater(this, result, tag));
    }

    /**
     * Rebuilds the screen from pathPresenter. Header, icons and the main button are bound only
     * when navigation isn't open. Peek height, the index drawer, the wizard and completion are
     * handled for every navigation type.
     */
    public void bindDocument() {

        if (!this.pathPresenter.isNavigationOpen()) {
            this.setupBackButton();

            // A single-item path shows activeDocument's name, description and image; otherwise the
            // path document's own.
            this.titleView.setText((this.pathPresenter.isSingleItem()) ? this.activeDocument.getName() : this.document.getName());
            this.descriptionView.setText((this.pathPresenter.isSingleItem()) ? this.activeDocument.getHtmlDescription() : this.document.getHtmlDescription());

            final DrawableRequestBuilder request = ImageLoader.with(this).load((this.pathPresenter.isSingleItem()) ? this.activeDocument.getImageUrl() : this.document.getImageUrl());
            request.centerCrop();
            request.placeholder(R.drawable.ic_progres_splash);
            request.into(this.backgroundView);

            String category = "";
            String time = "";
            String content = "";

            if (this.pathPresenter.isSingleItem()) {
                final Document item = this.pathPresenter.getItemAt(0);

                category = this.pathPresenter.categoryTitle;
                // A null or zero order gives no duration part; otherwise the formatted duration
                // ends with a separator.
                time = (item.getOrder() == null || item.getOrder() == 0) ? "" : DeepLinkHandler.formatDuration(item.getOrder()) + " · ";
                content = item.getLabel();

            } else {
                category = this.pathPresenter.categoryTitle;
                time = (this.pathPresenter.getStartDate() == null) ? "" : DeepLinkHandler.formatDate(pathPresenter.getStartDate().getTime()) + " · ";

                int totalItems = this.pathPresenter.itemCount();
                // For a multi-item path the content part is the item count formatted into
                // TR_X_CONTENIDOS.
                content = String.format(Strings.getString(R.string.TR_X_CONTENIDOS), totalItems);
            }

            // Both branches build category, time and content the same way, a blank category
            // becoming TR_GENERAL. Only the non-linear or single-item branch adds the game state,
            // for example " · #3" when it is 3.
            if (this.pathPresenter.isNavigationLinear() && !this.pathPresenter.isSingleItem()) {

                String s = String.format("%s%s%s", StringUtils.isBlank(category) ? Strings.getString(R.string.TR_GENERAL) + " · " : n_2.f(category, " · "), time, content);

                this.subtitleView.setText(n_2.f(s, " · "));

                this.updateGradeView();
            } else {
                String s = String.format("%s%s%s", StringUtils.isBlank(category) ? Strings.getString(R.string.TR_GENERAL) + " · " : n_2.f(category, " · "), time, content);

                if (this.pathPresenter.getGameState() > 0) {
                    s += " · "+String.format("%s", "#" + this.pathPresenter.getGameState());
                }

                this.subtitleView.setText(n_2.f(s, " · "));

                this.updateGradeView();
            }

            // The game access link is shown only when the path has game content; its clicks reach
            // onClick.
            if (this.pathPresenter.hasGameContent()) {
                this.gameAccessView.setBackground(DrawableFactory.createSelector(Color.TRANSPARENT, Color.WHITE, 5, 300));
                this.gameAccessView.setTypeface(TypefaceProvider.getInstance().getBold());
                this.gameAccessView.setText(Strings.getString(R.string.TR_ACCEDE_AL_JUEGO));
                this.gameAccessView.setTextColor(Color.WHITE);
                this.gameAccessView.setOnClickListener(this);
                this.gameAccessView.setVisibility(View.VISIBLE);
            } else {
                this.gameAccessView.setVisibility(View.GONE);
            }

            this.indexIcon = this.findViewById(R.id.iv_index);
            // Each icon is wired to onClick or hidden by its own rule: index only in simple flow,
            // details hidden for a linear multi-item path, materials only when there are any, and
            // favourite, comment and like by their settings.
            if (this.pathPresenter.isSimpleFlow()) {
                this.indexIcon.setOnClickListener(this);
            } else this.indexIcon.setVisibility(View.GONE);

            this.detailsIcon = this.findViewById(R.id.iv_details);
            if (this.pathPresenter.isNavigationLinear() && !this.pathPresenter.isSingleItem()) this.detailsIcon.setVisibility(View.GONE);
            else {
                this.detailsIcon.setVisibility(View.VISIBLE);
                this.detailsIcon.setOnClickListener(this);
            }

            this.materialsIcon = this.findViewById(R.id.iv_materials);
            if (this.pathPresenter.materials.size() > 0) this.materialsIcon.setOnClickListener(this);
            else this.materialsIcon.setVisibility(View.GONE);

            this.favIcon = this.findViewById(R.id.iv_fav);
            if (QuizSettings.getInstance().isFavouritesEnabled()) {
                this.favIcon.setOnClickListener(this);

                if (this.document.getIsPinned()) {
                    favIcon.setImageResource(R.drawable.ic_favourite_filled_32);
                    favIcon.setColorFilter(new PorterDuffColorFilter(this.userSettings.getPrimaryColor(), PorterDuff.Mode.SRC_IN));
                } else {
                    favIcon.setImageResource(R.drawable.ic_favourite_32);
                    favIcon.setColorFilter(null);
                }
            } else {
                this.favIcon.setVisibility(View.GONE);
            }

            this.commentIcon = this.findViewById(R.id.iv_comment);
            if (QuizSettings.getInstance().isCommentsEnabled()) this.commentIcon.setOnClickListener(this);
            else this.commentIcon.setVisibility(View.GONE);

            this.likeIcon = this.findViewById(R.id.iv_like);
            if (QuizSettings.getInstance().isLikesEnabled()) {
                this.likeIcon.setOnClickListener(this);

                this.likeAnimation = this.findViewById(R.id.lottie_index_animation);
                this.likeAnimation.addAnimatorListener(new PathContentAnimatorListener(this));

                updateLikeIcon();
            } else {
                // With likes off, the whole like container is hidden as well as the icon.
                this.findViewById(R.id.container_like).setVisibility(View.GONE);
                this.likeIcon.setVisibility(View.GONE);
            }

        }

        // A linear path with several items gets a 94 peek; any other has no peek and no header
        // space. A branching linear multi-item path then overrides these with 40 and 25.
        if (this.document.getLessonUnit().isNavigationLinear() && !this.document.getLessonUnit().isSingleItem()) {
            this.bottomSheet.setPeekHeight(94, true);
        } else {
            this.bottomSheet.setPeekHeight(0, false);
            this.setHeaderHeight(0);
        }

        if (this.pathPresenter.isBranching()) {
            if (this.pathPresenter.isNavigationLinear() && !this.pathPresenter.isSingleItem()) {
                this.bottomSheet.setPeekHeight(40, false);
                this.setHeaderHeight(25);
            }

            if (!this.pathPresenter.isNavigationOpen()) {
                this.gameAccessView.setVisibility(View.GONE);
                // Branch navigation keeps the description to 3 lines, other branching paths to 4.
                this.descriptionView.setMaxLines((this.pathPresenter.isNavigationBranch()) ? 3 : 4);
            }
        }


        this.drawerLayout = this.findViewById(R.id.drawer_layout);

        // With an index, a drawer listener is added and the important material link is prepared.
        // Without one, the drawer is locked closed and the index icon hidden.
        if (this.pathPresenter.hasIndex()) {
            // Register the drawer listener directly on the layout's listener list
            final DrawerLayout layout = this.drawerLayout;
            final PathDrawerListener drawerListener = new PathDrawerListener(this);
            layout.addDrawerListener(drawerListener);
            // The container starts hidden and is shown only when there is a primary material whose
            // label ends up non-empty.
            final View importantMaterialContainer = this.findViewById(R.id.container_important_material);
            importantMaterialContainer.setVisibility(View.GONE);

            if (this.pathPresenter.primaryMaterial != null) {
                final TextView txtImportantMaterial = this.findViewById(R.id.tv_important_material_text);
                final ImageView ivImportantMaterialIcon = this.findViewById(R.id.iv_important_material_icon);

                ivImportantMaterialIcon.setColorFilter(new PorterDuffColorFilter(this.userSettings.getPrimaryColor(), PorterDuff.Mode.SRC_IN));

                ImageLoader.with(this).load(this.pathPresenter.primaryMaterial.getIconUrl()).into(ivImportantMaterialIcon);

                txtImportantMaterial.setTypeface(TypefaceProvider.getInstance().getBold());
                txtImportantMaterial.setTextColor(this.userSettings.getPrimaryColor());
                // The label for the current navigation type wins when it isn't blank; otherwise
                // the material's name is used.
                txtImportantMaterial.setText(!StringUtils.isBlank(this.pathPresenter.labels.get(this.pathPresenter.navigationType)) ? this.pathPresenter.labels.get(this.pathPresenter.navigationType) : this.pathPresenter.primaryMaterial.getName());

                importantMaterialContainer.setBackground(DrawableFactory.createSelector(Color.WHITE, this.userSettings.getPrimaryColor(), 5, 300));
                importantMaterialContainer.setVisibility((txtImportantMaterial.getText().toString().length() > 0) ? View.VISIBLE : View.GONE);

                importantMaterialContainer.setOnClickListener(new PathRetryClickListener(this));
            }

            final TextView txtIndexTitle = this.findViewById(R.id.tv_index_title);
            txtIndexTitle.setTypeface(TypefaceProvider.getInstance().getBold());
            txtIndexTitle.setText((this.pathPresenter.isSingleItem()) ? this.activeDocument.getName() : this.document.getName());
        } else {
            if (!this.pathPresenter.isNavigationOpen()) {
                // indexIcon is only looked up when navigation isn't open, and this line runs under
                // the same condition.
                this.indexIcon.setVisibility(View.GONE);
            }
            this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        // The main button and its click listener follow the path's state: assessment pending,
        // items left, test not started, test retry, test results, all done, or nothing started
        // yet.
        if (!this.pathPresenter.isNavigationOpen()) {
            this.secondaryCourseText.setTypeface(TypefaceProvider.getInstance().getBold());
            this.secondaryCourseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.text_16pt));
            this.mainButton = this.findViewById(R.id.iv_main_button);

            if (this.pathPresenter.hasAssessment() && !this.pathPresenter.hasAssessmentContent()) {
                this.primaryCourseText.setText(Strings.getString(R.string.TR_ANTES_DE));
                this.secondaryCourseText.setText(Strings.getString((this.pathPresenter.assessment != null) ? R.string.TR_COMPRUEBA_TU_NIVEL : R.string.TR_PRUEBA_EL_JUEGO).toUpperCase());
                this.courseAccessView.setVisibility(View.VISIBLE);
                this.courseAccessView.setOnClickListener(new PathItemClickListener(this));
            } else if (this.pathPresenter.countRequiredItems()+this.pathPresenter.countCompletedItems() > 0) {
                if (!this.pathPresenter.allItemsCompleted()) {
                    this.courseAccessView.setVisibility(View.VISIBLE);
                    this.primaryCourseText.setText("");

                    final Content next = this.pathPresenter.findNextItem();
                    // In a non-linear path the text is cleared right after it is set, so only the
                    // image and click remain.
                    this.secondaryCourseText.setText(String.format((this.pathPresenter.isSingleItem()) ? Strings.getString(R.string.TR_ACCEDER) : Strings.getString(R.string.TR_CONTINUAR_POR_X), next.getName(), this.document.getName()));
                    if (!this.pathPresenter.isNavigationLinear()) this.secondaryCourseText.setText("");

                    ImageLoader.with(this).load(next.getImageUrl()).into(this.mainButton);
                    this.mainButton.setBorder(false);
                    this.mainButton.setVisibility(View.VISIBLE);

                    this.courseAccessView.setOnClickListener(new PathItemWizardClickListener(this, next));
                } else if (this.pathPresenter.hasTest() && this.pathPresenter.test.content.getOwnTests().get(0).getLatestGame() == null) {
                    this.secondaryCourseText.setTypeface(TypefaceProvider.getInstance().condensedItalic);
                    this.secondaryCourseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.text_12pt));

                    this.courseAccessView.setVisibility(View.VISIBLE);
                    this.secondaryCourseText.setText(String.format(Strings.getString(R.string.TR_X_INTENTOS), this.pathPresenter.getTestRemaining()));

                    this.secondaryCourseText.setTypeface(TypefaceProvider.getInstance().condensedItalic);
                    this.primaryCourseText.setText(Strings.getString(R.string.TR_COMENZAR_TEST).toUpperCase());

                    this.mainButton.setVisibility(View.GONE);

                    this.courseAccessView.setOnClickListener(new PathStepClickListener(this));
                } else if (this.pathPresenter.hasTest() && !this.pathPresenter.isTestFinished()) {

                    this.primaryCourseText.setText("");

                    this.courseAccessView.setVisibility(View.VISIBLE);
                    this.secondaryCourseText.setText(String.format(Strings.getString(R.string.TR_REINTENTAR_TEST), this.pathPresenter.getTestRemaining(), this.document.getName()).toUpperCase());

                    this.mainButton.setVisibility(View.GONE);

                    this.courseAccessView.setOnClickListener(new PathResumeClickListener(this));
                } else if (this.pathPresenter.hasTest() && this.pathPresenter.isTestFinished()) {
                    this.primaryCourseText.setText("");

                    this.courseAccessView.setVisibility(View.VISIBLE);
                    this.secondaryCourseText.setText(Strings.getString(R.string.TR_VER_RESULTADOS).toUpperCase());

                    this.courseAccessView.setOnClickListener(new PathPreviousClickListener(this));
                } else {
                    this.primaryCourseText.setText("");
                    this.courseAccessView.setVisibility(View.GONE);
                    this.secondaryCourseText.setText(Strings.getString(R.string.TR_VOLVER_A_VER).toUpperCase());

                    this.mainButton.setVisibility(View.GONE);

                    this.courseAccessView.setOnClickListener(new PathRestartClickListener(this));
                }
            } else {
                this.courseAccessView.setVisibility(View.VISIBLE);
                this.primaryCourseText.setText("");
                this.secondaryCourseText.setText(Strings.getString((this.pathPresenter.isSingleItem()) ? R.string.TR_ACCEDER : R.string.TR_COMENZAR_EL_CURSO).toUpperCase());

                if (!this.pathPresenter.isNavigationLinear()) this.secondaryCourseText.setText("");

                this.courseAccessView.setOnClickListener(new PathStartClickListener(this));
            }

            // Visibility is taken from the texts as they stand here; for a non-linear path the
            // lines below then clear both texts and hide the container.
            this.primaryCourseText.setVisibility((this.primaryCourseText.getText().length() > 0) ? View.VISIBLE : View.GONE);
            this.secondaryCourseText.setVisibility((this.secondaryCourseText.getText().length() > 0) ? View.VISIBLE : View.GONE);

            if (!this.pathPresenter.isNavigationLinear()) {
                this.primaryCourseText.setText("");
                this.secondaryCourseText.setText("");
                this.courseAccessView.setVisibility(View.GONE);
            }
        }

        // Branch navigation shows a wizard with a square and three circles. Step -1 highlights the
        // square, steps 0 and 1 the first circle, step 2 the second, and 3 or more the third.
        if (this.pathPresenter.isNavigationBranch()) {
            final LessonUnit path = this.pathPresenter;

            final ImageView widgetSquare = this.findViewById(R.id.square);
            final ImageView widgetFirst = this.findViewById(R.id.circle1);
            final ImageView widgetSecond = this.findViewById(R.id.circle2);
            final ImageView widgetThird = this.findViewById(R.id.circle3);
            final ImageView ivLeft = this.findViewById(R.id.dashboard_wizard_left);
            ivLeft.setVisibility(View.VISIBLE);

            widgetSquare.setColorFilter(null);
            widgetFirst.setColorFilter(null);
            widgetSecond.setColorFilter(null);
            widgetThird.setColorFilter(null);
            final int colors = ColorEntity.findInstance().getPrimaryColor();

            // Highlight the indicator of the current wizard step
            if (this.selectedWizardStep == -1) {
                ivLeft.setVisibility(View.GONE);
                widgetSquare.setColorFilter(new PorterDuffColorFilter(colors, PorterDuff.Mode.SRC_IN));
            } else if (this.selectedWizardStep >= 3) {
                widgetThird.setColorFilter(new PorterDuffColorFilter(colors, PorterDuff.Mode.SRC_IN));
            } else if (this.selectedWizardStep == 2) {
                widgetSecond.setColorFilter(new PorterDuffColorFilter(colors, PorterDuff.Mode.SRC_IN));
            } else {
                widgetFirst.setColorFilter(new PorterDuffColorFilter(colors, PorterDuff.Mode.SRC_IN));
            }

            final ImageView ivRight = this.findViewById(R.id.dashboard_wizard_right);

            // One array is reused for both locations, so each point is copied out before the next
            // call overwrites it.
            int[] coordinates = new int[2];
            ivRight.getLocationOnScreen(coordinates);
            Point pointRight = new Point();
            pointRight.x = coordinates[0];
            pointRight.y = coordinates[1];

            ivLeft.getLocationOnScreen(coordinates);
            final Point pointLeft = new Point();
            pointLeft.x = coordinates[0];
            pointLeft.y = coordinates[1];

            // With a step chosen, the right arrow is loaded only if the step is an index into the
            // first section's items and that item isn't blocked. For example, step 2 with 5 items
            // checks item 2; step 5 with 5 items loads nothing.
            if (this.selectedWizardStep != -1) {
                if (this.selectedWizardStep < path.sections.get(0).getItems().size()) {
                    final Content nextGame = path.sections.get(0).getItems().get(this.selectedWizardStep);

                    boolean nextBlocked = false;
                    try {
                        // An exception while reading blocked leaves the item unblocked, so the
                        // arrow is shown.
                        nextBlocked = nextGame.blocked;
                    } catch (final Exception e) {
                    }

                    if (!nextBlocked) ImageLoader.with(this).load(R.drawable.ic_arrow_right2).into(ivRight);
                }
            } else {
                ImageLoader.with(this).load(R.drawable.ic_arrow_right2).into(ivRight);
            }

            // Both arrows get listeners even when no arrow image was loaded.
            ivRight.setOnClickListener(new WizardNextClickListener(this));
            ivLeft.setOnClickListener(new WizardPreviousClickListener(this));

            if (path != null) {
                path.sections.get(0).getItems();
            }

            final View container = this.findViewById(R.id.container_mini_dashboard_wizard);
            container.setVisibility(View.VISIBLE);
        }


        // A path whose items are all done but which isn't finished is reported as completed and
        // marked published here, even if the header block above was skipped.
        if (!this.document.isFinished() && this.pathPresenter.allItemsCompleted()) {
            WikiQuizApplication.serviceLocator.setCompleted(this, this.document);
            this.document.setPublished(Boolean.TRUE);
        }
    }

    /**
     * If the drawer is open, a tap only closes it and the tab doesn't change; otherwise the tab is
     * selected and the drawer opened. tabLayout must be set by this point.
     */
    public final void selectTab(final int index) {
        if (this.drawerLayout != null) {
            if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                this.drawerLayout.closeDrawers();
                return;
            }
        }
        if (this.drawerLayout != null) {
            this.tabLayout.getTabAt(index).select();
            final DrawerLayout layout = this.drawerLayout;
            // Throws IllegalArgumentException when the layout has no drawer with start gravity.
            layout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * The dp value is turned into pixels by ColorParser.toPixels before it is applied to the
     * spacer.
     */
    public final void setHeaderHeight(int heightDp) {
        ViewGroup.LayoutParams params = this.spaceView.getLayoutParams();
        params.height = ColorParser.toPixels(heightDp);
        this.spaceView.setLayoutParams(params);
    }

    /**
     * The path id is read from the document's values under the key held in keys.pathIdColumn, and
     * must be a String for the cast to work.
     */
    public final void loadDocument() {
        // This fetches the document's path by its path id with tag 12. The result arrives through
        // onSuccess.
        performRequest(new api.request.ApiRequest((String) this.document.values.get(this.document.keys.pathIdColumn), 12), new ResponseParser2(12));
    }
}
