/*
 * Runs one of two click actions, chosen by kind. Kind 0 toggles a like on a DocumentActionBar, or
 * shows its no-connection dialog with reason 12 when offline with the prompt still unshown. Any
 * other kind treats listener as a TaskDetailActivity and target as Content. It then either shows a
 * blocked dialog, opens a plain document, or starts a game, test or poll.
 */
package app.documents;

import documents.DeepLinkHandler;
import android.content.Context;
import android.view.View;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.docs.details.TaskDetailActivity;

import java.util.Date;

import app.dialog.BlockedDialog;
import app.docs.detail.DocumentDetailsView;
import app.model.QuizSettings;
import model2.Content;
import app.session.SocketHelper;
import app.ui.IntentNavigator;
import app.model.ColorParser;

/**
 * Click listener shared by two owners; {@code kind} selects which owner and target the click is handled for.
 */
public final class DelegatingClickListener implements View.OnClickListener {
    /**
     * 0 selects the like handler, where listener must be a DocumentActionBar and target a
     * DocumentDetailsView or null. Every other value selects the content opener.
     */
    public final int kind;
    public final View.OnClickListener listener;
    public final Object target;

    public DelegatingClickListener(View.OnClickListener listener, Object target, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0: {
                DocumentActionBar actionBar = (DocumentActionBar) this.listener;
                DocumentDetailsView detailsView = (DocumentDetailsView) this.target;
                // A null details view is allowed and skips only the hide step.
                if (detailsView != null) {
                    detailsView.scheduleBackHide();
                }
                Context context = actionBar.context;
                // The dialog appears only when all three hold: offline, loginPromptShown false and
                // a connection required. Otherwise the like is toggled at once.
                if (!ColorParser.isOnline(context) && !DocumentActionBar.loginPromptShown && QuizSettings.getInstance().requiresConnection()) {
                    actionBar.loginPromptReason = 12;
                    SocketHelper dataManager = actionBar.dataManager;
                    // The context must implement SocketHelper.SyncListener, or this cast throws.
                    dataManager.syncListener = (SocketHelper.SyncListener) context;
                    // Setting the static flag means the next offline click reaches toggleLike
                    // instead of another dialog.
                    DocumentActionBar.loginPromptShown = true;
                    actionBar.showNoConnectionDialog();
                } else {
                    actionBar.toggleLike();
                }
                break;
            }
            default: {
                TaskDetailActivity activity = (TaskDetailActivity) this.listener;
                Content content = (Content) this.target;
                boolean blocked = false;
                // Any exception while reading blocked is swallowed, and the content is then
                // treated as unblocked.
                try {
                    blocked = content.blocked;
                } catch (Exception e) {
                }
                if (blocked) {
                    Integer blockCount = content.getBlockInfo().getUnlockPoints();
                    Date blockedUntil = content.getBlockInfo().getUnlockDate();
                    content.getBlockInfo().getUnlockDays();
                    // The dialog is active only while a date lock is set and its date has not been
                    // reached.
                    Boolean active = content.getBlockInfo().isDateLocked() && !content.getBlockInfo().isDateReached();
                    new BlockedDialog(activity, blockCount, blockedUntil, active).show();
                } else if (!content.isGameType() && !content.isTest() && !content.isPoll()) {
                    DeepLinkHandler.openDocumentWithConnectionCheck(false, activity, content, -1, -1, -1, false, null, false, false, false);
                } else {
                    // Games, tests and polls are reported as in progress and as viewed before the
                    // game screen opens.
                    WikiQuizApplication.serviceLocator.sendInProgress(activity, content);
                    WikiQuizApplication.serviceLocator.startViewing(activity, content);
                    IntentNavigator.openIndividualGame(activity, content, null, false, true, false, false, false);
                }
                break;
            }
        }
    }
}
