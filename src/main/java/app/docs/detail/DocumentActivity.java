/*
 * Base screen that shows one document and the bottom sheet around it. onCreate reads the intent
 * extras into fields, sizes the window when the screen opens as a dialog, and registers four local
 * broadcast receivers. It then either fetches the document or, for user documents, hides the sheet
 * views, and finally builds the bottom sheet or first loads a path item by id. attachPresenter
 * runs on create and resume and starts the viewing session on the shared SocketHelper; onPause and
 * onDestroy report finishReading. The static sectionName and pendingData carry path state to
 * PathUpdateReceiver and its runnables, which call back into setupNavigation and getPath.
 * onDestroy unregisters the same receiver objects that onCreate and initBottomSheet registered.
 */
package app.docs.detail;

import com.bumptech.glide.Glide;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.ScreenUtils;
import app.ui.SessionManager;
import app.ui.TimerCallback;
import app.ui.social.FriendListAdapter;
import app.ui.social.FriendSelectListener;
import app.ui3.BaseActivity;
import app.session.DocumentListCallback;
import app.session.SocketHelper;
import host.DocumentHost;
import app.parse.JsonParser;
import app.data.result.ResponseHandler;
import app.data.result.ServiceRequest;
import app.data.result.ServiceResult;
import app.dialog.BlockedDialog;
import app.dialog.SpinnerDialog;
import app.documents.DocumentActionBar;
import documents.DeepLinkHandler;
import app.documents.DocumentTestHolder;
import app.model.Comment;
import model2.Content;
import app.model.Folder;
import app.model.JsonItem;
import app.model.LinkPreview;
import app.model.LessonUnit;
import app.model.QuizResult;
import app.model.QuizSettings;
import app.model.TileSettings;
import app.model.UserWorld;
import app.comments2.CommentAdapter;
import app.content.type.ContentType;
import app.player.VideoSurfacePlayer;
import app.upload.UploadSheet;
import app.quiz.QuestionSet;
import app.tasks.DocumentFetchTask;
import logging.Logger;
import app.util.DocumentUtils;
import app.keys.DensityUtils;
import app.network.request.ApiRequest;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.docs.details.ImageDetailActivity;
import com.zenmeren.wikiquiz.document_path.PathDetailWizardActivity;
import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.Date;

public abstract class DocumentActivity extends BaseActivity implements DocumentListCallback, View.OnClickListener, DocumentHost, TimerCallback, CommentAdapter.CommentActionListener, FriendSelectListener {
    /**
     * Static, so it outlives this screen: readIntentExtras replaces it only when SECTION_NAME is
     * present, otherwise the previous screen's section name stays and setupNavigation shows it in
     * the top bar.
     */
    public static String sectionName;
    /**
     * Read by DelayedRefreshRunnable and PathStatusRunnable when a SHOW_ANIMATION_PATH broadcast
     * arrives; if it is null there, those runnables throw inside their try blocks and only print
     * the trace.
     */
    public static QuestionSet pendingData;

    /**
     * When true, hideTopBar leaves the keep-the-loop bar on screen.
     */
    public boolean isTopBarPinned;
    /**
     * Together with delayedRunnable, holds the one pending completion poll; attachPresenter
     * replaces it and onDestroy removes it.
     */
    public Handler delayHandler;

    /**
     * Set once by attachPresenter and not cleared here, so startViewing runs once per instance; it
     * also gates finishReading in onPause and onDestroy.
     */
    public boolean presenterAttached;

    public ActivityPollRunnable delayedRunnable;

    public boolean isPathDetail;

    public boolean inDialog;
    /**
     * Defaults to true when no HAS_KEEP_THE_LOOP extra is given; when false, setupNavigation,
     * showTopBar and PathUpdateReceiver's delayed refresh do nothing.
     */
    public boolean hasKeepTheLoop = true;
    public boolean hasPathTest;
    public String eventAction;
    public Bundle savedInstanceState;
    public boolean showsDetails;

    /**
     * Comes from BS_STATE and is -1 when that extra is absent; initBottomSheet applies it only
     * inside PathDetailWizardActivity.
     */
    public int bottomSheetState;

    /**
     * Set only from the DOCUMENT extra, so it stays null when that extra is missing; most methods
     * here dereference it without a check.
     */
    public Content document;
    public Folder folder;
    public TileSettings visualMode;
    public QuizResult documentGame;
    public JsonItem documentAuthor;
    public String pathItemId;
    /**
     * Created in onCreate; the receivers and the edit-button timer post their work onto it.
     */
    public Handler mainHandler2;
    public View spaceView;
    /**
     * True when the intent has IS_USER_DOCUMENT; such screens get no bottom sheet, and orientation
     * changes leave their views alone.
     */
    public boolean isUserDocument;

    public View detailsContainer;
    public View bottomSheetContainer;
    public View testBar;
    public View actionBar2;
    public boolean isLoaded;
    public boolean isPathContent;
    public SpinnerDialog loadingDialog;

    public SocketHelper presenter;

    public DocumentDetailsView bottomSheet;
    public TextView editContentView;
    public ImageView backButton;
    public View topBar, completeAnimView, availableTestAnimView;
    public ImageView completenessIndicator;

    /**
     * View id passed to DocumentDetailsView as the root of the bottom sheet.
     */
    public abstract int getBottomSheetLayoutId();

    public abstract void onDataReady();

    /**
     * Called by UpdateDocumentRunnable after document is replaced and before the bottom sheet is
     * rebuilt.
     */
    public abstract void onDocumentUpdated();

    /**
     * PathStatusRunnable uses this path to refresh the path screens; returning null skips that
     * refresh.
     */
    public abstract LessonUnit getPath();

    /**
     * Disabled while the top bar is shown and enabled again when hideTopBar removes it.
     */
    public abstract View getActionButton();

    /**
     * Reloads the shown document from the repository after an upload changed it; posted as
     * androidx.activity.k_2 kind 13, which does the work.
     */
    public static final class ReloadTask {
        public final DocumentActivity outer;

        public ReloadTask(DocumentActivity outer) {
            this.outer = outer;
        }
    }

    /**
     * Static entry point that lets UpdateDocumentRunnable rebuild the private bottom sheet from
     * the current fields.
     */
    public static void reinitBottomSheet(DocumentActivity activity) {
        activity.initBottomSheet();
    }

    /**
     * The response arrives through the base request machinery, with this activity as the callback,
     * and reaches onSuccess; onCreate uses it for path items instead of building the sheet at
     * once.
     */
    public void loadDocumentById(String id) {
        ApiRequest apiRequest = new ApiRequest(id, false);
        super.executeRequest(apiRequest, new JsonParser(9), this);
    }

    /**
     * Steps run in order: chat share view, then either the info sheet or hidden details, action
     * bar, test bar, peek height, listener and REFRESH_BARS receiver, the opening event, then the
     * viewing start and the optional expansion that depend on them.
     */
    private void initBottomSheet() {
        // A new DocumentDetailsView is built from the current fields each time, so after a reload
        // it reflects the replaced document.
        DocumentDetailsView sheet = bottomSheet = new DocumentDetailsView(
                this.findViewById(getBottomSheetLayoutId()), this, document, folder, visualMode, documentGame, documentAuthor, isPathDetail, showsDetails);
        String event = this.eventAction;
        boolean pathDetail = this.isPathDetail;
        int sheetState = bottomSheetState;
        View root = sheet.rootView;
        sheet.sheetContainer = root.findViewById(R.id.bottom_sheet_container);
        // The chat share sheet exists only when the settings enable it, and it starts collapsed.
        if (sheet.host.isShareWithChatEnabled()) {
            (sheet.chatView = new UploadSheet(root.findViewById(R.id.bottom_sheet_share_doc_with_chat),
                    root.findViewById(R.id.activity_menu_bg_upload_docs), sheet.context, sheet, false)).initViews();
            sheet.chatContainer = (View) sheet.chatView.rootView.getParent();
            sheet.chatView.collapseBottomSheet();
        }
        Content sheetDocument = sheet.document;
        View actionBar = sheet.actionBar;
        Context context = sheet.context;
        Folder sheetFolder = sheet.folderParent;
        // Tests and games inside a path show neither the details nor the action bar
        if (sheetDocument.isPathContent && (sheetDocument.getContentType().equals(ContentType.TEST) || sheet.document.getContentType().equals(ContentType.GAME))) {
            sheet.detailsContainer.setVisibility(View.GONE);
            actionBar.setVisibility(View.GONE);
            sheet.host.hideSpaceView();
        } else {
            // Any exception while filling the info sheet is printed and ignored so the action bar
            // and test bar below are still built.
            DocumentInfoSheet infoSheet = sheet.infoSheet = new DocumentInfoSheet(sheet, sheet.context, root.findViewById(R.id.view_divider),
                    root.findViewById(R.id.view_bottom_sheet_document_details), sheet, sheet.embedded);
            try {
                infoSheet.show(sheet.document, sheetFolder, sheet.author);
                // Restores the saved sheet state only in the wizard; with no BS_STATE extra the
                // value passed is -1.
                if (context instanceof PathDetailWizardActivity) {
                    sheet.infoSheet.sheetBehavior.setState(sheetState);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        (sheet.detailsViews = new DocumentActionBar(sheet, actionBar, context, sheet)).bind(sheet.document);
        (sheet.documentActions = new DocumentTestHolder(context, root.findViewById(R.id.layout_test_bar))).bind(sheet.document, sheetFolder, sheet.folder);
        // Draws the result of sheet.source; onActivityResult calls the same method after a game
        // returns.
        sheet.documentActions.showResult(sheet.source, null);
        // Paths and path detail screens get a peek height of 0, so the collapsed sheet shows
        // nothing; every other document peeks by 40.
        if (sheet.document.getContentType().equals(ContentType.PATH) || pathDetail) {
            sheet.setPeekHeight(0, false);
        } else {
            sheet.setPeekHeight(40, false);
        }
        // This listener and the REFRESH_BARS receiver are removed again in onDestroy.
        SocketHelper sheetPresenter = sheet.eventBus;
        sheetPresenter.addListener(sheet);
        IntentFilter filter = new IntentFilter();
        filter.addAction("REFRESH_BARS");
        LocalBroadcastManager.getInstance(context).registerReceiver(sheet.documentReceiver, filter);
        // The event that opened the screen decides which part of the sheet is shown first
        if (event != null) {
            switch (event) {
                case "MAKE_COMMENT":
                case "SHARE_LINK":
                case "SHOW_RATING_CONTAINER_OPEN_DETAILS":
                case "OPEN_SECTION_COMMENT":
                case "SHARE_LINK_OPEN_DETAILS":
                    // These events are handed straight to the action bar; VIEW_LAST_COMMENT only
                    // sets a flag, and the info sheet is expanded at the end of this method.
                    sheet.detailsViews.handleAction(null, event);
                    break;
                case "VIEW_LAST_COMMENT":
                    sheet.expandDetails = true;
                    break;
                default:
                    break;
            }
        }
        // The document is marked not new and given its folder before startViewing reports it.
        sheet.document.setNew(Boolean.FALSE);
        sheet.document.setFolder(sheetFolder);
        sheetPresenter.startViewing(context, sheet.document);
        if (sheet.expandDetails) {
            // infoSheet is null for tests and games inside a path, so the expansion is skipped
            // there.
            if (sheet.infoSheet != null) {
                sheet.infoSheet.sheetBehavior.setState(3);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the orientation from the resources, which after super already hold the new
        // configuration.
        int orientation = getResources().getConfiguration().orientation;

        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                Logger.log("SCREEN_PORTRAIT");
                // Landscape also hides the sheet container; portrait shows it again.
                if (spaceView != null && !isUserDocument) {
                    spaceView.setVisibility(View.VISIBLE);
                    bottomSheet.sheetContainer.setVisibility(View.VISIBLE);
                    bottomSheet.detailsContainer.setVisibility(View.VISIBLE);
                    bottomSheet.testBar.setVisibility(View.VISIBLE);
                    bottomSheet.actionBar.setVisibility(View.VISIBLE);
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                Logger.log("SCREEN_LANDSCAPE");
                // Landscape hides the space view and all sheet parts; user documents are skipped
                // because no bottom sheet is built for them in onCreate.
                if (spaceView != null && !isUserDocument) {
                    spaceView.setVisibility(View.GONE);
                    bottomSheet.detailsContainer.setVisibility(View.GONE);
                    bottomSheet.testBar.setVisibility(View.GONE);
                    bottomSheet.actionBar.setVisibility(View.GONE);
                    bottomSheet.sheetContainer.setVisibility(View.GONE);
                }
                break;
        }
    }

    /** Full-screen content: the system bars hide and show with the viewer's controls. */
    public boolean immersiveMode;

    /** Immersive full screen: hides the status and navigation bars. */
    public final void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(3846);
    }

    public final void showSystemUi() {
        // Setting the visibility replaces every flag, so this single flag clears the hiding set by
        // hideSystemUi.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** The world lets documents be shared into chats (chat_share_documents). */
    public final boolean isShareWithChatEnabled() {
        // Settings that are not loaded yet, or a missing or null value, both give false because of
        // the null check and Boolean.TRUE.equals.
        QuizSettings settings = QuizSettings.getInstance();
        return settings != null && Boolean.TRUE.equals(settings.values.get(settings.schema.chatShareDocuments));
    }

    @Override
    public final void hideSpaceView() {
        // Called by initBottomSheet for tests and games inside a path; spaceView is found in
        // onCreate.
        spaceView.setVisibility(View.GONE);
    }

    public final void showTopBar() {
        // The action button stays disabled while the bar is shown; errors such as a topBar not yet
        // found by setupNavigation are printed.
        if (hasKeepTheLoop)
            try {
                getActionButton().setEnabled(false);
                topBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_top));
                topBar.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
    }

    public final void hideTopBar() {
        try {
            // Only a visible, unpinned bar is hidden, so repeated calls do not replay the
            // slide-out; errors are swallowed without a trace.
            if (!isTopBarPinned && topBar.getVisibility() == View.VISIBLE) {
                topBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_top));
                topBar.setVisibility(View.GONE);
                getActionButton().setEnabled(true);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onRefreshDone() {

    }

    public void readIntentExtras() {
        // Every field is read only when DOCUMENT is present; otherwise all keep their defaults and
        // document stays null.
        if (getIntent() != null && getIntent().hasExtra("DOCUMENT")) {
            document = getIntent().getParcelableExtra("DOCUMENT");
            eventAction = getIntent().getStringExtra("EVENT_ADVANCED_VIEW");
            folder = getIntent().getParcelableExtra("FOLDER");
            visualMode = getIntent().getParcelableExtra("VISUAL_MODE");
            documentGame = getIntent().getParcelableExtra("DOCUMENT_GAME");
            documentAuthor = getIntent().getParcelableExtra("DOCUMENT_AUTHOR");
            pathItemId = getIntent().getStringExtra("PATH_ITEM_ID");
            inDialog = getIntent().getBooleanExtra("IN_DIALOG", false);
            hasKeepTheLoop = getIntent().getBooleanExtra("HAS_KEEP_THE_LOOP", true);
            isPathContent = getIntent().getBooleanExtra("IS_PATH_CONTENT", false);
            String sn = getIntent().getStringExtra("SECTION_NAME");
            if (sn != null) sectionName = sn;
            // Copies the intent flag onto the document because initBottomSheet checks
            // document.isPathContent.
            document.isPathContent = this.isPathContent;
            bottomSheetState = getIntent().getIntExtra("BS_STATE", -1);
            hasPathTest = getIntent().getBooleanExtra("HAS_PATH_TEST", false);
            // An external link preview is attached to the document as a post.
            if (getIntent().hasExtra("CONTENT_EXTERNAL"))
                document.addPost((LinkPreview) getIntent().getParcelableExtra("CONTENT_EXTERNAL"));
        }
    }

    /**
     * Builds the keep-the-loop bar: the left arrow leads to wrongAnswer, the right arrow to
     * answer, and the icon and title come from question. DelayedRefreshRunnable calls it with
     * pendingData. A null topBar skips everything.
     */
    public void setupNavigation(final Content question, final Content answer, final Content wrongAnswer) {
        if (!hasKeepTheLoop) return;

        topBar = findViewById(R.id.view_ktl);
        completeAnimView = findViewById(R.id.view_anim_path_item_complete);
        availableTestAnimView = findViewById(R.id.view_anim_path_item_available_test);
        if (topBar != null) {
            // Both path animation views are hidden on every rebuild of the bar.
            completeAnimView.setVisibility(View.GONE);
            availableTestAnimView.setVisibility(View.GONE);
            if (hasKeepTheLoop) {
                ImageView iv_nav_left = (ImageView) findViewById(R.id.iv_navegation_left);
                iv_nav_left.setColorFilter(ContextCompat.getColor(this, R.color.cl_ba_dark_01), PorterDuff.Mode.SRC_IN);
                ImageView iv_icon_kl = (ImageView) findViewById(R.id.iv_icon_hktl);
                ImageView iv_completeness = completenessIndicator = (ImageView) findViewById(R.id.iv_indicator_completeness);
                // The indicator is only ever made visible here; an unfinished document leaves it
                // as the layout set it.
                if (document.isFinished())
                    iv_completeness.setVisibility(View.VISIBLE);

                TextView tv_section_name = (TextView) findViewById(R.id.tv_section_name);
                TextView tv_document_name = (TextView) findViewById(R.id.tv_doc_name);
                ImageView iv_nav_right = (ImageView) findViewById(R.id.iv_navegation_right);
                iv_nav_right.setColorFilter(ContextCompat.getColor(this, R.color.cl_ba_dark_01), PorterDuff.Mode.SRC_IN);
                if (wrongAnswer != null) {
                    // The neighbour is marked hidden before its arrow is shown.
                    wrongAnswer.hidden = true;
                    boolean blocked = false;
                    // Any exception while reading the flag leaves blocked false, so the arrow is
                    // drawn as open.
                    try {
                        blocked = wrongAnswer.blocked;
                    } catch (Exception ex) {
                    }
                    if (blocked)
                        Glide.with(this).load(R.drawable.ico_content_app_bloqued_black).asBitmap().into(iv_nav_left);
                    else
                        Glide.with(this).load(R.drawable.ic_arrow_left).asBitmap().into(iv_nav_left);
                    iv_nav_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean blocked = false;
                            try {
                                blocked = wrongAnswer.blocked;
                            } catch (Exception ex) {
                            }
                            if (blocked) {
                                // As with the right arrow, no lock info gives -1 points and no
                                // date.
                                Integer unlockPoints = wrongAnswer.getLockInfo() == null ? -1 : wrongAnswer.getLockInfo().getUnlockPoints();
                                Date unlockDate = wrongAnswer.getLockInfo() == null ? null : wrongAnswer.getLockInfo().getUnlockDate();
                                if (wrongAnswer.getLockInfo() != null) {
                                    wrongAnswer.getLockInfo().getUnlockDays();
                                }
                                // The last argument is true only when the lock depends on a date
                                // and that date has not been reached.
                                new BlockedDialog(DocumentActivity.this,
                                        unlockPoints,
                                        unlockDate,
                                        wrongAnswer.getLockInfo() != null && wrongAnswer.getLockInfo().isDateLocked() && !wrongAnswer.getLockInfo().isDateReached()).show();
                            } else {
                                // An open neighbour is opened with the connection check and this
                                // screen finishes, so the neighbour replaces it.
                                DeepLinkHandler.openDocumentWithConnectionCheck(false, DocumentActivity.this, wrongAnswer,
                                        -1, -1, -1, false, null, false, false, false);
                                DocumentActivity.this.finish();
                            }
                        }
                    });
                    iv_nav_left.setVisibility(View.VISIBLE);
                } else {
                    iv_nav_left.setVisibility(View.INVISIBLE);
                }
                if (answer != null) {
                    answer.hidden = true;
                    boolean blocked = false;
                    try {
                        blocked = answer.blocked;
                    } catch (Exception ex) {
                    }
                    if (blocked)
                        Glide.with(this).load(R.drawable.ico_content_app_bloqued_black).asBitmap().into(iv_nav_right);
                    else
                        Glide.with(this).load(R.drawable.ic_arrow_right2).asBitmap().into((iv_nav_right));

                    iv_nav_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean blocked = false;
                            try {
                                blocked = answer.blocked;
                            } catch (Exception ex) {
                            }
                            if (blocked) {
                                Integer unlockPoints = answer.getLockInfo() == null ? -1 : answer.getLockInfo().getUnlockPoints();
                                Date unlockDate = answer.getLockInfo() == null ? null : answer.getLockInfo().getUnlockDate();
                                if (answer.getLockInfo() != null) {
                                    answer.getLockInfo().getUnlockDays().intValue();
                                }
                                new BlockedDialog(DocumentActivity.this,
                                        unlockPoints,
                                        unlockDate,
                                        answer.getLockInfo() != null && answer.getLockInfo().isDateLocked() && !answer.getLockInfo().isDateReached()).show();
                            } else {
                                DeepLinkHandler.openDocumentWithConnectionCheck(false, DocumentActivity.this, answer,
                                        -1, -1, -1, false, null, false, false, false);
                                DocumentActivity.this.finish();
                            }
                        }
                    });
                    iv_nav_right.setVisibility(View.VISIBLE);
                } else if (hasPathTest) {
                    iv_nav_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                } else {

                    // INVISIBLE keeps the arrow's space, so the title does not shift.
                    iv_nav_right.setVisibility(View.INVISIBLE);
                }

                // The icon and document name come from question; the section name comes from the
                // static sectionName.
                Glide.with(this).load(question.getIconUrl()).asBitmap().into(iv_icon_kl);

                tv_section_name.setText(sectionName);
                tv_document_name.setText(question.getName());
            }
        }
    }

    /**
     * Called from onCreate and onResume; startViewing runs only the first time, and path documents
     * are also reported as in progress.
     */
    final void attachPresenter() {
        if (document != null) {
            if (!presenterAttached) {
                presenterAttached = true;
                presenter.startViewing(this, document);
                if (document.getContentType().equals(ContentType.PATH))
                    presenter.sendInProgress(this, document);
            }
            // Documents completed by time get a runnable after getCompletionDelay ms; any earlier
            // pending one is removed first, so onDestroy has only one to remove.
            if (!document.isFinished() && document.isTimeCompletable()) {
                if (delayHandler != null)
                    delayHandler.removeCallbacks(delayedRunnable);
                delayHandler = new Handler();
                delayedRunnable = new ActivityPollRunnable(this);
                // Example: a getCompletionDelay of 30000 runs ActivityPollRunnable 30 s after the
                // screen attaches, unless onDestroy removes it first.
                delayHandler.postDelayed(delayedRunnable, document.getCompletionDelay());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            long tries = data.getLongExtra("TRIES", -1L);
            QuizResult game = data.getParcelableExtra("DOC_GAME");
            if (tries != -1L) {
                bottomSheet.document.setTries(tries);
            }
            if (game != null) {
                ArrayList<QuizResult> games = new ArrayList<>();
                games.add(game);
                bottomSheet.document.setGames(games);
                bottomSheet.source = game;
            }
            bottomSheet.documentActions.showResult(bottomSheet.source, null);
        }
    }

    @Override
    public void onClick(View v) {
        // The back arrow closes the screen; the edit text opens the document's editor.
        if (v.getId() == R.id.iv_back) finish();
        else if (v.getId() == R.id.tv_edit_content)
            DeepLinkHandler.openDocumentByType(this, document, "TYPE_EDIT");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate because inDialog decides the window feature and
        // theme, which must be set before the window is created.
        readIntentExtras();

        if (inDialog) {
            getDelegate().requestWindowFeature(1);
            setTheme(R.style.ThemeWithCorners);
            super.onCreate(savedInstanceState);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Integer math multiplies before dividing: a 2000 px tall, 1080 px wide screen gives a
            // 1700 by 972 window, raised 150 px.
            params.height = ScreenUtils.getScreenHeight(this) * 85 / 100;
            params.width = ScreenUtils.getScreenWidth(this) * 90 / 100;
            params.y = -150;
            getWindow().setAttributes(params);
        } else {
            super.onCreate(savedInstanceState);
        }
        // Any opening event except OPEN_SECTION_COMMENT shows details; a null event gives false.
        showsDetails = eventAction != null && !eventAction.equals("OPEN_SECTION_COMMENT");

        if (showsDetails) {
            View documentDetailsOptions = findViewById(R.id.document_details_options);
            if (documentDetailsOptions != null) documentDetailsOptions.setVisibility(View.GONE);
        }

        // Each of the four receivers registered here is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SHOW_ANIMATION_PATH");
        LocalBroadcastManager.getInstance(this).registerReceiver(pathAnimationReceiver, intentFilter);

        IntentFilter uploadFileFilter = new IntentFilter();
        uploadFileFilter.addAction("FINISHED_UPLOAD");
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadFinishedReceiver, uploadFileFilter);

        IntentFilter intentFilterRefreshCards = new IntentFilter();
        intentFilterRefreshCards.addAction("REFRESH_DOC");
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshDocReceiver, intentFilterRefreshCards);

        IntentFilter intentFilterSingle = new IntentFilter();
        intentFilterSingle.addAction("CLICKED_EDIT_BUTTON");
        LocalBroadcastManager.getInstance(this).registerReceiver(editButtonReceiver, intentFilterSingle);

        // The presenter is the application-wide service locator, shared by every screen.
        presenter = WikiQuizApplication.serviceLocator;
        presenter.addListener(this);

        this.savedInstanceState = savedInstanceState;

        mainHandler2 = new Handler();
        spaceView = findViewById(R.id.view_space);
        // Ordinary documents are fetched again through DocumentFetchTask; user documents get all
        // sheet views hidden instead.
        if (!getIntent().hasExtra("IS_USER_DOCUMENT")) {
            super.executeRequest(new app.network.api.ApiRequest(document.getDocumentId(), 21), new DocumentFetchTask(this, document), this);
        } else {
            isUserDocument = true;
            detailsContainer = findViewById(R.id.container_bs_details);
            testBar = findViewById(R.id.layout_test_bar);
            // Path documents and path detail screens use layout_action_bar2 and the others
            // layout_action_bar; the unused one is hidden.
            boolean showActionBar2 = isPathDetail || (document != null && document.getContentType().equals(ContentType.PATH));
            actionBar2 = findViewById(showActionBar2 ? R.id.layout_action_bar2 : R.id.layout_action_bar);
            actionBar2.setVisibility(View.VISIBLE);
            findViewById(showActionBar2 ? R.id.layout_action_bar : R.id.layout_action_bar2).setVisibility(View.GONE);
            bottomSheetContainer = findViewById(R.id.bottom_sheet_container);

            detailsContainer.setVisibility(View.GONE);
            testBar.setVisibility(View.GONE);
            actionBar2.setVisibility(View.GONE);
            bottomSheetContainer.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
        }
        // A path item other than a test or game is first loaded by id, and the back button and
        // sheet are not set up here; otherwise they are set up now.
        if (document != null && pathItemId != null && !document.getContentType().equals(ContentType.TEST) && !document.getContentType().equals(ContentType.GAME)) {
            loadDocumentById(pathItemId);
        } else {
            setupBackButton();
            if (!isUserDocument)
                initBottomSheet();
        }
        // Runs on both branches; the later call from onResume finds presenterAttached already set
        // and does not start viewing again.
        attachPresenter();
    }

    /**
     * The back arrow is visible only for path content, PATH documents or a null document; any
     * exception, such as a null type name, is printed.
     */
    public void setupBackButton() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        if (backButton != null) {
            backButton.setOnClickListener(this);
            try {
                if (document != null && !isPathContent && !document.getTypeName().equals("PATH")) {
                    backButton.setVisibility(View.GONE);
                } else {
                    backButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        editContentView = (TextView) findViewById(R.id.tv_edit_content);

        // Only the author of the document gets the edit button
        if (editContentView != null && documentAuthor != null && documentAuthor.values.get(documentAuthor.typedRecord.userWorldIdColumn).equals(SessionManager.getInstance().getCurrentUser().getId())) {
            mainHandler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LocalBroadcastManager.getInstance(DocumentActivity.this).sendBroadcast(
                            new Intent("SHOW_EDIT_BUTTON").putExtras(new Bundle()));
                }
            }, 1000);
        } else {
            if (editContentView != null) {
                editContentView.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bottomSheet != null) {
            DocumentActionBar documentActionBar = bottomSheet.detailsViews;
            Context context = documentActionBar.context;
            if (context != null) {
                try {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(documentActionBar.favouriteReceiver);
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(documentActionBar.refreshReceiver);
                } catch (IllegalArgumentException ex) {
                    Logger.log("IllegalArgumentException catched: broadcastUpdateFavourite receiver is not registered");
                }
            }
            LocalBroadcastManager.getInstance(bottomSheet.context).unregisterReceiver(bottomSheet.documentReceiver);
            bottomSheet.eventBus.removeListener(bottomSheet);
        }
        if (delayHandler != null)
            delayHandler.removeCallbacks(delayedRunnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pathAnimationReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshDocReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadFinishedReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(editButtonReceiver);
        if (presenterAttached) presenter.finishReading(this, document);

        if (document != null && !document.getContentType().equals(ContentType.PATH))
            DocumentUtils.onDocumentClosed(this, document);
    }

    /**
     * The receivers are created with the instance, so onDestroy unregisters the same objects that
     * onCreate registered.
     */
    public final UploadFinishedReceiver uploadFinishedReceiver = new UploadFinishedReceiver(this);
    /**
     * Defers onRefreshDone to the main handler instead of running it inside onReceive.
     */
    public final BroadcastReceiver refreshDocReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            mainHandler2.post(new Runnable() {
                @Override
                public void run() {
                    onRefreshDone();
                }
            });
        }
    };
    /**
     * A CLICKED_EDIT_BUTTON broadcast opens the editor immediately.
     */
    public final BroadcastReceiver editButtonReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            DeepLinkHandler.openDocumentByType(DocumentActivity.this, document, "TYPE_EDIT");
        }
    };
    /**
     * Handles SHOW_ANIMATION_PATH by posting PathStatusRunnable and, with keep-the-loop,
     * DelayedRefreshRunnable.
     */
    public final PathUpdateReceiver pathAnimationReceiver = new PathUpdateReceiver(this);

    @Override
    public void onEmptyResult() {

    }

    @Override
    public void onSuccess(ServiceResult result, final String body) {
        try {
            super.onSuccess(result, body);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        VideoSurfacePlayer.currentActivity = this;
        ImageDetailActivity.sharedActivity = this;
        mainHandler2.post(new ActivityEventRunnable(this, result, body));
    }

    @Override
    public final void onFinished() {
        if (!document.isFinished() && DensityUtils.isOnline(this)) {
            presenter.startViewing(this, document);
            presenter.restartViewing(this, document.getId());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenterAttached) {
            presenter.finishReading(this, document);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        attachPresenter();
    }

    @Override
    public final void onCommentClick(Comment comment) {
        bottomSheet.onCommentClick(comment);
    }

    @Override
    public final void onFriendSelected(UserWorld followedUser) {

        DocumentActionBar documentActionBar = bottomSheet.detailsViews;
        documentActionBar.commentInput.insertMention(followedUser);
        Context context = documentActionBar.context;
        documentActionBar.mentionsList.setAdapter(new FriendListAdapter(context, new ArrayList<>(), (FriendSelectListener) context));
        documentActionBar.displaySuggestions(false);
        documentActionBar.commentInput.clearFocus();
        documentActionBar.commentInput.requestFocus();
    }

    @Override
    public final void performRequest(ServiceRequest request, ResponseHandler responseHandler) {
        super.executeRequest(request, responseHandler, this);
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Any existing spinner is dismissed first, so only one is shown at a time.
     */
    public final void showLoading() {
        if (loadingDialog != null) {
            dismissLoading();
        }
        loadingDialog = new SpinnerDialog(this);
        if (loadingDialog.progressWheel != null) loadingDialog.progressWheel.setBarColor(Color.WHITE);
        loadingDialog.show();
    }


    public void dispatchTouchEvent(View view) {
        // Builds an ACTION_UP at (0, 0) whose event time is 100 ms after its down time and sends
        // it straight to the view.
        MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_UP, 0f, 0f, 0);
        view.dispatchTouchEvent(motionEvent);
    }
}
