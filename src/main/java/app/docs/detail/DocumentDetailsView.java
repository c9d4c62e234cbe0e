/*
 * Holds the state and views of one document's detail screen and answers callbacks from the comment
 * list, upload sheet, event bus and document actions, passing requests and results on to the host
 * activity. The constructor picks one of two action bars and reads the path progress from the
 * document. The constructor does not set detailsViews, infoSheet, documentActions or the chat
 * fields, so they must be assigned before the methods that use them run. DocumentInfoSheet,
 * SheetStateCallback and DelayedBackHider read its public fields. scheduleBackHide and the sheet
 * callbacks share handler and backHider to start and cancel the timed hiding of the controls.
 */
package app.docs.detail;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.model.ColorParser;
import app.comments2.CommentAdapter;
import app.comments2.DocumentDetailFragment;
import app.content.type.ContentType;
import app.dialogs.DocumentAnimationDialog;
import app.events.DocumentEventListener;
import host.DocumentHost;
import app.ui5.Selectable;
import listeners.UploadListener;
import app.documents.DocumentActionBar;
import app.documents.DocumentTestHolder;
import app.player.VideoPlayerController;
import app.data.result.ResponseHandler;
import app.data.result.ServiceRequest;
import app.session.DocumentListCallback;
import app.session.SocketHelper;
import app.ui.DrawableFactory;
import app.ui.SessionManager;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.upload.ShowChatRunnable;
import app.upload.UploadSheet;
import app.util2.ScoreFormatter;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

import app.model.Comment;
import model2.Content;
import app.model.DocTypeInfo;
import app.model.Folder;
import app.model.JsonItem;
import app.model.LessonUnit;
import app.model.QuizResult;
import app.model.QuizSettings;
import app.model.TestWrapper;
import app.model.TileSettings;
import app.model.UserWorld;

public final class DocumentDetailsView implements DocumentEventListener, Selectable, UploadListener, DocumentListCallback, CommentAdapter.CommentActionListener, RecordItem {
    /**
     * Static, so every instance shares it; onShowAnimationPath sets it to the current wall-clock
     * time in milliseconds.
     */
    public static long lastUpdateMillis = 0;
    public final TileSettings folder;
    public final Folder folderParent;
    public Content document;
    public QuizResult source;
    public final JsonItem author;
    public final QuizSettings prefs;
    public final View rootView;
    public final View detailsContainer;
    public final View testBar;
    public final View actionBar;
    /**
     * Path progress taken from the document at construction; updateGradeView reads all its counts
     * and game state from it and throws if it is null.
     */
    public LessonUnit progress;
    public final VideoPlayerController refresher;
    /**
     * The same object as context, cast; the constructor throws ClassCastException when the context
     * does not implement DocumentHost.
     */
    public final DocumentHost host;

    public final boolean embedded;
    public final Context context;
    public DocumentActionBar detailsViews;
    public View chatContainer;
    public UploadSheet chatView;
    public final SocketHelper eventBus;
    /** The viewer's controls (top bar, back button) are shown; a tap on the content toggles them. */
    public boolean controlsVisible = true;
    /**
     * There is one instance per view, so handler.removeCallbacks(backHider) always cancels the
     * pending hide that scheduleBackHide posted.
     */
    public final DelayedBackHider backHider;
    public boolean expandDetails;
    public DocumentTestHolder documentActions;
    public DocumentInfoSheet infoSheet;
    /**
     * Shows the quiz result when a broadcast names this document. DOC_ID is compared with
     * document.getUserId(), the same value that DocumentInfoSheet.show passes as DOCUMENT_ID. The
     * intent must carry extras, because getExtras() returns null otherwise and the call on it
     * throws. documentActions must be set before a matching broadcast arrives.
     */
    public final BroadcastReceiver documentReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            long id = intent.getExtras().getLong("DOC_ID");
            if (document.getUserId().longValue() == id) {
                documentActions.showResult(source, Boolean.TRUE);
            }
        }
    };
    /**
     * The no-argument constructor binds to the looper of the constructing thread, so this view
     * must be built on a thread with a looper (normally the main thread) for the delayed back hide
     * to run there.
     */
    public final Handler handler;
    public View sheetContainer;

    @Override
    public final void onSubmit(DocTypeInfo event) {
    }

    public DocumentDetailsView(View rootView, Context context, Content doc, Folder folderParent, TileSettings tiles, QuizResult source, JsonItem author, boolean allowComment, boolean embedded) {
        this.rootView = rootView;
        this.context = context;
        prefs = QuizSettings.getInstance();
        eventBus = WikiQuizApplication.serviceLocator;
        document = doc;
        progress = doc.getContentPath();
        this.folderParent = folderParent;
        folder = tiles;
        this.author = author;
        this.source = source;
        refresher = null;
        host = (DocumentHost) context;
        this.embedded = embedded;
        backHider = new DelayedBackHider(this);
        handler = new Handler();
        detailsContainer = rootView.findViewById(R.id.container_bs_details);
        testBar = rootView.findViewById(R.id.layout_test_bar);
        // layout_action_bar is used only for non-PATH content when comments are not allowed; any
        // PATH content, or any content with allowComment true, gets layout_action_bar2. Example: a
        // TEST with allowComment false shows layout_action_bar.
        actionBar = rootView.findViewById(!doc.getContentType().equals(ContentType.PATH) && !allowComment ? R.id.layout_action_bar : R.id.layout_action_bar2);
        actionBar.setVisibility(View.VISIBLE);
        // Uses the same condition with the ids swapped, so exactly one of the two action bars
        // stays visible.
        rootView.findViewById(!doc.getContentType().equals(ContentType.PATH) && !allowComment ? R.id.layout_action_bar2 : R.id.layout_action_bar).setVisibility(View.GONE);
        sheetContainer = rootView.findViewById(R.id.bottom_sheet_container);
        // Only PATH, GAME, TEST and POLL keep the back button visible at start; other types hide
        // it, and the catch ignores an iv_back view that is missing or of another type.
        if (!doc.getContentType().equals(ContentType.PATH) && !doc.getContentType().equals(ContentType.GAME) && !doc.getContentType().equals(ContentType.TEST) && !doc.getContentType().equals(ContentType.POLL)) {
            try {
                ((ImageView) rootView.findViewById(R.id.iv_back)).setVisibility(View.INVISIBLE);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void submitRequest(ServiceRequest request, ResponseHandler handler) {
        host.performRequest(request, handler);
    }

    @Override
    public final void onShowAnimationPath(Content doc, long points) {
        // Records the time and unregisters from the event bus before the document check, so this
        // view stops getting events even when doc is another document.
        lastUpdateMillis = System.currentTimeMillis();
        eventBus.removeListener(this);
        // Documents are matched by getUserId; a match marks the shown document published and
        // locked, with zero pages.
        if (document.getUserId().equals(doc.getUserId())) {
            document.setPublished(Boolean.TRUE);
            document.setLocked(Boolean.TRUE);
            document.setPageCount(0);
            // The dialog appears only for non-PATH content with positive points; for example, 0
            // points shows nothing. The type checked is that of the incoming doc. runOnUiThread
            // lets the dialog be created on the main thread whichever thread delivers this
            // callback.
            if (!doc.getContentType().equals(ContentType.PATH) && points > 0) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        DocumentAnimationDialog.create(context, points).show();
                    }
                });
            }
        }
    }

    @Override
    public final void onDetached() {
    }

    @Override
    public final void onPaused() {
    }

    @Override
    public final void onResumed() {
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onCommentClick(Comment comment) {
        // Turns the comment list and input into a reply to this comment by setting the reply id
        // and header. The comment box is opened by clicking its container only when it is not
        // already visible, so an open box is not toggled shut.
        detailsViews.replyCommentId = comment.getCommentId();
        detailsViews.responseInfo.setVisibility(View.VISIBLE);
        detailsViews.commentsList.setVisibility(View.VISIBLE);
        if (detailsViews.commentLayout.getVisibility() != View.VISIBLE) {
            detailsViews.commentContainer.callOnClick();
        }
        String responseInfo = comment.getUserName();
        detailsViews.usernameText.setText(responseInfo);
        // The header is set twice: first to the plain name, then to the final text. The final text
        // is TR_X_TU formatted with the name when the comment belongs to the signed-in user,
        // otherwise the plain name.
        if (comment.getUserId().equals(SessionManager.getInstance().getUserId())) {
            responseInfo = String.format(Strings.getString(R.string.TR_X_TU), comment.getUserName());
        } else {
            responseInfo = comment.getUserName();
        }
        detailsViews.usernameText.setText(responseInfo);
        // The adapter list is cut down to the single comment being answered; notifyDataSetChanged
        // at the end redraws it.
        detailsViews.commentsAdapter.comments.clear();
        detailsViews.commentsAdapter.comments.add(comment);
        // The input is reset before the author mention is inserted. The cursor then moves to the
        // end of the resulting text and the input takes focus.
        detailsViews.commentInput.setText("-");
        UserWorld user = new UserWorld();
        user.setChallengeId(comment.getUserId());
        user.setUsername(comment.getUserName());
        detailsViews.commentInput.insertMention(user);
        detailsViews.displaySuggestions(false);
        detailsViews.commentInput.setSelection(detailsViews.commentInput.getText().length());
        detailsViews.commentInput.requestFocus();
        detailsViews.commentsAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onAction(String id) {
        // Only SEND_TO_CHAT is handled, and only once chatView is set. post runs ShowChatRunnable
        // later on the view's queue, after the container below has already been made visible.
        if ("SEND_TO_CHAT".equals(id) && chatView != null) {
            long documentId = document.getUserId();
            chatView.rootView.post(new ShowChatRunnable(chatView, documentId));
            chatContainer.setVisibility(View.VISIBLE);
        }
    }

    /** The share-with-chat sheet needs nothing from the details when it opens or a file is picked. */
    @Override
    public final void onSheetExpanded() {
    }

    @Override
    public final void onSourceSelected() {
    }

    @Override
    public final void onVideoSelected() {
    }

    @Override
    public final void onSheetHidden() {
        // chatContainer must be set by now, or this throws.
        chatContainer.setVisibility(View.GONE);
    }

    @Override
    public final void cancelRefresh() {
        // Pauses the player only when one is set.
        if (refresher != null) {
            refresher.pause();
        }
    }

    @Override
    public final void openDetailsTab(int position) {
        // 3 is BottomSheetBehavior.STATE_EXPANDED. This requires infoSheet.show() to have run.
        // getTabAt returns null for a position outside the tabs, which would throw here, and tab
        // positions shift with whether comments are enabled.
        infoSheet.sheetBehavior.setState(3);
        infoSheet.sheetRoot.setVisibility(View.VISIBLE);
        infoSheet.tabLayout.getTabAt(position).select();
    }

    /** The action bar keeps its own download progress; the sheet shows none. */
    @Override
    public final void onProgress(int progress) {
    }

    /** The height (dp) that the collapsed details sheet keeps at the bottom of the screen. */
    public final void setPeekHeight(int heightDp, boolean animate) {
        if (infoSheet != null && infoSheet.sheetBehavior != null) {
            // Converts dp to pixels with the display density and rounds: 56 dp at density 2.75
            // gives 154 px. Does nothing until infoSheet.show() has set the behavior.
            infoSheet.sheetBehavior.setPeekHeight(Math.round(heightDp * context.getResources().getDisplayMetrics().density), animate);
        }
    }

    public final void toggleLike() {
        detailsViews.toggleLike();
    }

    /**
     * Hides the text that the open sheet covers, then gives the buttons bar full width and uses
     * its remembered height both as its height and as all four margins.
     */
    public final void adjustSheetLayout() {
        rootView.findViewById(R.id.hide_text_when_drawer_open).setVisibility(View.GONE);
        // clickCounter of 0 means the bar height has not been captured yet. The first call stores
        // it, and later calls reuse that value instead of the height this method set. Example: a
        // bar 120 px high gets height 120 and a 120 px margin on every side.
        if (detailsViews.clickCounter == 0) {
            detailsViews.clickCounter = detailsViews.buttonsBar.getLayoutParams().height;
        }
        // -1 is LayoutParams.MATCH_PARENT.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, detailsViews.clickCounter);
        lp.setMargins(detailsViews.clickCounter, detailsViews.clickCounter, detailsViews.clickCounter, detailsViews.clickCounter);
        detailsViews.buttonsBar.setLayoutParams(lp);
    }

    /**
     * Redraws the progress summary from progress: the status label, the rank or completed-count
     * line, the percentage text and the bar. When the info sheet exists, it also syncs the sheet's
     * detail fragment with the current path.
     */
    public final void updateGradeView() {
        TextView text = (TextView) rootView.findViewById(R.id.tv_grade_text);
        text.setTypeface(TypefaceProvider.getInstance().medium);
        TextView percentage = (TextView) rootView.findViewById(R.id.tv_progress_percentage);
        percentage.setTypeface(TypefaceProvider.getInstance().black);
        ProgressBar bar = (ProgressBar) rootView.findViewById(R.id.determinateBar);
        // The bar runs from 0 to 100, matching the percentage computed at the end.
        bar.setProgressDrawable(DrawableFactory.createProgressDrawable(90, context.getResources().getColor(R.color.colorTextGrayLight), context.getResources().getColor(R.color.colorOk), -1));
        bar.setMax(100);
        View loadingProgressBar = rootView.findViewById(R.id.view_progress_bar_loading);
        TextView tvText = (TextView) rootView.findViewById(R.id.tv_text);
        TextView tvNumber = (TextView) rootView.findViewById(R.id.tv_number);
        tvText.setTypeface(TypefaceProvider.getInstance().regular);
        tvNumber.setTypeface(TypefaceProvider.getInstance().getBold());
        ImageView ivIconMedal = (ImageView) rootView.findViewById(R.id.iv_progress);
        if (infoSheet != null) {
            // The detail fragment's document gets the current progress. A single-item path shows
            // that item's image, name, description and duration instead of the document's own.
            Content shownDocument = infoSheet.infoFragment.document;
            if (shownDocument != null) {
                shownDocument.contentPath = progress;
            }
            if (progress.isSingleItem()) {
                DocumentDetailFragment df = infoSheet.infoFragment;
                Content entry = progress.getItemAt(0);
                df.loadImage(entry.getContent());
                df.documentName.setText(entry.getName());
                df.showDescription(entry.getHtmlDescription());
                df.loadDocumentImage(entry);
                df.showDuration(entry);
            } else {
                DocumentDetailFragment df = infoSheet.infoFragment;
                df.showDuration(df.document);
            }
            // Turns swipe back on for whatever tab is shown, undoing the TR_ACTIVIDAD tab lock set
            // in DocumentInfoSheet.
            infoSheet.sheetBehavior.swipeEnabled = true;
        }
        // The path counts as complete when the completed count equals the item count.
        if (progress.itemCount() == progress.countCompletedItems()) {
            // setCompleted is called only while the document is not yet finished.
            if (!document.isFinished()) {
                WikiQuizApplication.serviceLocator.setCompleted(context, document);
            }
            percentage.setTextColor(context.getResources().getColor(R.color.colorOk));
            percentage.setTextSize(0, context.getResources().getDimension(R.dimen.text_30pt));
            loadingProgressBar.setVisibility(View.GONE);
            // With a test and a test mode other than 2, the label compares threshold to score. A
            // threshold at or above the score gives TR_SUPERADO on the complete background; a
            // lower one gives TR_NO_SUPER on the grade background. Both append the formatted
            // threshold. Without such a test, TR_COMPLETADO is shown.
            if (progress.hasTest() && progress.getTestMode() != 2) {
                if (progress.getTestThreshold() >= progress.getTestScore()) {
                    text.setText(Strings.getString(R.string.TR_SUPERADO) + " " + ScoreFormatter.format(context, progress.getTestThreshold()));
                    // -1 as a color int is 0xFFFFFFFF, opaque white.
                    text.setTextColor(-1);
                    text.setBackground(context.getResources().getDrawable(R.drawable.bg_smart_lists_icons_complete));
                } else {
                    text.setText(Strings.getString(R.string.TR_NO_SUPER) + " " + ScoreFormatter.format(context, progress.getTestThreshold()));
                    text.setTextColor(-1);
                    text.setBackground(context.getResources().getDrawable(R.drawable.bg_smart_lists_icons_grade));
                }
            } else {
                text.setText(Strings.getString(R.string.TR_COMPLETADO));
                text.setTextColor(-1);
                text.setBackground(context.getResources().getDrawable(R.drawable.bg_smart_lists_icons_complete));
            }
        } else {
            int incomplete = progress.countRequiredItems();
            // The path is not started when required plus completed items is below 1 and it lacks
            // an assessment or assessment content; for example, 0 required, 0 completed and no
            // assessment. Any other partial state shows TR_EN_PROCESO.
            if (incomplete + progress.countCompletedItems() < 1 && (!progress.hasAssessment() || !progress.hasAssessmentContent())) {
                text.setText(Strings.getString(R.string.TR_SIN_INICIAR));
                text.setBackground(null);
                text.setTextColor(context.getResources().getColor(R.color.document_button_gray));
                percentage.setTextColor(context.getResources().getColor(R.color.document_button_gray));
                percentage.setTextSize(0, context.getResources().getDimension(R.dimen.text_24pt));
            } else {
                text.setText(Strings.getString(R.string.TR_EN_PROCESO));
                text.setTextColor(context.getResources().getColor(R.color.colorTextBlack2));
                percentage.setTextColor(context.getResources().getColor(R.color.colorTextBlack2));
                percentage.setTextSize(0, context.getResources().getDimension(R.dimen.text_24pt));
                text.setBackground(null);
                // Test feedback replaces the in-progress label with TR_NO_SUPER and the threshold,
                // in the error color.
                if (progress.hasTestFeedback()) {
                    text.setText(Strings.getString(R.string.TR_NO_SUPER) + " " + ScoreFormatter.format(context, progress.getTestThreshold()));
                    text.setTextColor(context.getResources().getColor(R.color.colorError));
                }
            }
        }
        // The medal stays hidden unless the rank branch below shows it.
        ivIconMedal.setVisibility(View.GONE);
        // Ranking mode depends only on the first own game's rank; this assumes the game holds at
        // least one.
        if (progress.game != null && progress.game.content.getOwnGames().get(0).getRank() != null) {
            tvText.setText(Strings.getString(R.string.TR_RANGO));
            // Game state 0 shows "-" in gray; any other state n shows "#n", so 4 gives "#4".
            // States 1, 2 and 3 load the corona, plata and bronce icons and make the medal
            // visible. Higher states load the bronce icon but keep it hidden.
            tvNumber.setText(String.format("%s", progress.getGameState() == 0 ? "-" : "#" + progress.getGameState()));
            tvText.setTextColor(context.getResources().getColor(progress.getGameState() == 0 ? R.color.document_button_gray : R.color.colorTextBlack2));
            tvNumber.setTextColor(context.getResources().getColor(progress.getGameState() == 0 ? R.color.document_button_gray : R.color.colorTextBlack2));
            Glide.with(context).load(progress.getGameState() == 1 ? R.drawable.ico_corona : progress.getGameState() == 2 ? R.drawable.ico_corona_plata : R.drawable.ico_corona_bronce).asBitmap().into(ivIconMedal);
            ivIconMedal.setVisibility(progress.getGameState() == 1 || progress.getGameState() == 2 || progress.getGameState() == 3 ? View.VISIBLE : View.GONE);
        } else {
            // Without a ranked game, the line shows completed over total, such as "3/5", and the
            // number view is hidden.
            tvText.setText(String.format("%s/%s", progress.countCompletedItems(), progress.itemCount()));
            tvText.setTextColor(context.getResources().getColor(R.color.colorTextBlack2));
            tvNumber.setVisibility(View.GONE);
        }
        // Float division: 2 of 3 items gives 66.67, which is shown through ScoreFormatter, while
        // the bar gets the truncated 66.
        float percentageValue = progress.countCompletedItems() / (float) progress.itemCount() * 100.f;
        percentage.setText(ScoreFormatter.format(context, percentageValue) + "%");
        bar.setProgress((int) percentageValue);
        bar.refreshDrawableState();
        text.refreshDrawableState();
    }

    /**
     * Shows or hides the mini dashboard and always hides the wizard dashboard. The color argument
     * is passed on to setPeekHeight as the collapsed height in dp, without animation.
     */
    public final void setDashboardVisible(int color, boolean visible) {
        rootView.findViewById(R.id.container_mini_dashboard).setVisibility(visible ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.container_mini_dashboard_wizard).setVisibility(View.GONE);
        if (infoSheet != null && infoSheet.sheetBehavior != null) {
            setPeekHeight(color, false);
        }
    }

    @Override
    public final void notifyHostReady() {
        host.onRefreshDone();
    }

    /**
     * Restarts the 3-second timer that runs backHider, for non-PATH content only. Removing the
     * pending run first keeps repeated calls from stacking: calls at 0 s and 2 s hide the controls
     * at 5 s.
     */
    public final void scheduleBackHide() {
        if (!document.getContentType().equals(ContentType.PATH)) {
            handler.removeCallbacks(backHider);
            handler.postDelayed(backHider, 3000);
        }
    }

    @Override
    public final void notifyHostClosed() {
        // The host is told the view closed through onEmptyResult.
        host.onEmptyResult();
    }
}
