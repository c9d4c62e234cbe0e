/*
 * A click listener that dispatches on a type code to one of three actions: open a chat content
 * item, start a challenge game for a chosen category, or add a document's event to the device
 * calendar. The target and data objects are fixed at construction and cast only at click time, so
 * one class serves several adapters and view holders.
 */
package app.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;

import app.knowledge.categories.CategoryAdapter;
import documents.DeepLinkHandler;
import app.model.ColorGroup;
import model2.Content;
import app.model.QuizSettings;
import app.play.ui.SessionState;
import app.ui.IntentNavigator;
import app.ui2.DocumentViewHolder2;

import java.util.ArrayList;

public final class ClickHandler
        implements View.OnClickListener {
    public final int type;
    public final Object data;
    public final Object target;

    public ClickHandler(Object target, int type, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    /**
     * type selects how target and data are cast. 0: ChatMessageAdapter and Content. 1:
     * CategoryAdapter and ColorGroup. Any other value: DocumentViewHolder2 and Context. A mismatched
     * pair throws ClassCastException.
     */
    @Override
    public final void onClick(View view) {
        int n;

        n = this.type;

        switch (n) {
            case 0:
                ChatMessageAdapter chatMessageAdapter;
                chatMessageAdapter = (ChatMessageAdapter) this.target;
                Content content;
                content = (Content) this.data;
                chatMessageAdapter.getClass();

                // Content that is neither test-pending nor an empty game opens through the
                // deep-link path with its connection check; anything else opens as an individual
                // game.
                if(!content.isTestPending() && !content.isEmptyGame()) {
                    DeepLinkHandler.openDocumentWithConnectionCheck(false, chatMessageAdapter.context, content, -1, 0, 0,
                            false, null, false, false, false);

                } else {
                    IntentNavigator.openIndividualGame(chatMessageAdapter.context, content, null, false, false, false,
                            false, false);
                }

                break;

            case 1:
                CategoryAdapter listener;
                listener = (CategoryAdapter) this.target;
                ColorGroup category;
                category = (ColorGroup) this.data;
                listener.getClass();
                // In ASSESSMENT mode the click does nothing. Otherwise the chosen category is
                // stored in the shared session state before the game opens, and the adapter's
                // context must be an Activity for the cast.
                if(!QuizSettings.getInstance().getMode().equals("ASSESSMENT")) {
                    SessionState.instance.config = category;
                    IntentNavigator.openChallengeGame((Activity) listener.context);
                }

                break;

            default:
                DocumentViewHolder2 viewHolder;
                viewHolder = (DocumentViewHolder2) this.target;
                final Context context;
                context = (Context) this.data;
                ArrayList list = DocumentViewHolder2.completedIds;
                viewHolder.getClass();
                // Builds a calendar insert intent. The end time is the start time plus 3,600,000
                // ms, so each event lasts one hour; for example, a 10:00 start ends at 11:00.
                Intent intent = new Intent("android.intent.action.INSERT").setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra("title", viewHolder.document.getTitle())
                        .putExtra("description", viewHolder.document.getHtmlDescription())
                        .putExtra("beginTime", viewHolder.document.getStartDate().getTime())
                        .putExtra("endTime", viewHolder.document.getStartDate().getTime() + 3600000L);

                // The location extra is added only for a non-empty location, which requires
                // getLocation to return a string.
                if (!viewHolder.document.getLocation().isEmpty()) {
                    intent.putExtra("eventLocation", viewHolder.document.getLocation());
                }

                // Any exception from starting the activity, such as no app handling the insert, is
                // swallowed, so the click then has no visible effect.
                try {
                    context.startActivity(intent);
                } catch (Exception e2) {
                }

                break;
        }

    }
}
