/*
 * Base RecyclerView adapter over a list of Content documents. It supplies the item count, ids and
 * view types, and opens a document when a subclass reports a click; creating and binding holders
 * is left to subclasses. getItemViewType maps each content's type to an int code. For some type
 * ordinals it can return a section code (9, 10 or 11) instead, depending on the first game,
 * session or world info and on the owner. isSectionType recognises exactly those three codes.
 * onItemClick either opens an empty game or poll directly, or registers the listener on the
 * session socket and then opens the document through DeepLinkHandler.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.content.type.ContentType;
import documents.DeepLinkHandler;
import model2.Content;
import app.model.GameSessionRecord;
import app.model.QuizGame;
import app.model.WorldInfo;
import app.ui5.FolderEvents;
import app.session.DocumentListCallback;
import app.session.SocketHelper;
import app.ui.IntentNavigator;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

import java.util.ArrayList;

public abstract class BaseItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final FolderEvents listener;
    public final int position;
    public final boolean preview;

    /**
     * Raw list whose elements every reader casts to Content, so any other element type throws
     * ClassCastException at the first read.
     */
    public final ArrayList items;
    public final String accentColor;
    public SocketHelper session;


    public BaseItemAdapter(Context context, FolderEvents listener, boolean preview) {
        this.context = context;
        this.listener = listener;
        // position stays -1 and accentColor stays null for every instance; onItemClick passes that position
        // on.
        this.position = -1;
        this.items = new ArrayList();
        this.accentColor = null;
        this.preview = preview;
        // The socket that onItemClick hands the list's listener to before opening a document.
        this.session = WikiQuizApplication.serviceLocator;
    }

    public final class HeaderHolder extends RecyclerView.ViewHolder {

        protected HeaderHolder() {
            super(null);
        }

    }

    public final class TextHolder extends RecyclerView.ViewHolder {

        protected TextHolder() {
            super(null);
        }
    }

    public final class ValueHolder extends RecyclerView.ViewHolder {

        protected ValueHolder() {
            super(null);
        }
    }

    public final class SubtitleHolder extends RecyclerView.ViewHolder {

        protected SubtitleHolder() {
            super(null);
        }
    }

    public final class LabelHolder extends RecyclerView.ViewHolder {

        protected LabelHolder() {
            super(null);
        }

    }

    public final class CaptionHolder extends RecyclerView.ViewHolder {

        protected CaptionHolder() {
            super(null);
        }

    }

    /**
     * Row holder that looks up five document views by id; findViewById returns null for any id the
     * inflated layout lacks, leaving that field null.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        public final View rootView;

        public final TextView titleText;

        public final ImageView iconImage;
        public final TextView subtitleText;
        public final ImageView statusIcon;

        public ItemHolder(View itemView) {
            super(itemView);

            this.titleText = (TextView) itemView.findViewById(R.id.tv_item_document_name);
            this.iconImage = (ImageView) itemView.findViewById(R.id.img_item_document_icon_type);
            // rootView is the item_document child found by id, not itemView itself.
            this.rootView = itemView.findViewById(R.id.item_document);
            this.statusIcon = (ImageView) itemView.findViewById(R.id.iv_progress);
            this.subtitleText = (TextView) itemView.findViewById(R.id.tv_item_document_duration);
        }
    }

    public final class QuizHolder extends ItemHolder {

        protected QuizHolder() {
            super(null);
        }
    }

    public final class ScoreHolder extends ItemHolder {

        protected ScoreHolder() {
            super(null);
        }
    }

    public final class GameHolder extends ItemHolder {

        protected GameHolder() {
            super(null);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // The content's int id widened to long.
        return (long) ((Content) this.items.get(position)).getId();
    }

    @Override
    public final int getItemViewType(int position) {
        Content content = (Content) this.items.get(position);
        boolean isActive;
        // Content counts as active only when it has an owner and isChecked returns true for that
        // owner's id; with no owner it is never active.
        if (content.getOwner() != null) {
            isActive = content.isChecked(content.getOwner().getId());
        } else {
            isActive = false;
        }
        // The view type follows the position of the content type in its enum
        int ordinal = ContentType.fromName(content.getTypeName()).ordinal();
        boolean preview = this.preview;
        checkSessions:
        {
            // Ordinals 15 to 22 map to fixed codes (15 to 0, 16 to 20, 17 to 18, 18 to 19, 19 to
            // 17, 20 to 16, 21 to 15, 22 to 14), and any unlisted ordinal maps to 13. Only
            // ordinals 9 and 10 reach the session check, and 11 jumps straight to the world-info
            // check.
            switch (ordinal) {
                case 9:
                    // Only the first game counts. Its special-view column must hold a non-null
                    // Boolean, since unboxing null throws.
                    if (!preview && content.getOwnGames().size() != 0) {
                        QuizGame game = content.getOwnGames().get(0);
                        // Falls through to the session check when the game is not in special view and
                        // its section does not default to it, or when the content is active; otherwise the
                        // result is 10.
                        if (!(Boolean) game.values.get(game.columns.specialViewColumn) && (content.getOwner() == null || !content.getOwner().canManage()) || isActive) {
                            break;
                        }
                        // Example: not a preview, first game's special-view flag true, content not
                        // active, so the code is 10.
                        return 10;
                    }
                    break;
                case 10:
                    break;
                case 11:
                    break checkSessions;
                case 15:
                    return 0;
                case 16:
                    return 20;
                case 17:
                    return 18;
                case 18:
                    return 19;
                case 19:
                    return 17;
                case 20:
                    return 16;
                case 21:
                    return 15;
                case 22:
                    return 14;
                default:
                    return 13;
            }
            // Uses the same special-view rule on the first session, and isActive blocks
            // the result.
            if (!preview && content.getGameSessions().size() != 0) {
                GameSessionRecord gameSession = content.getGameSessions().get(0);
                if (((Boolean) gameSession.values.get(gameSession.table2.specialViewColumn) || content.getOwner() != null && content.getOwner().canManage()) && !isActive) {
                    // Example: ordinal 10, not a preview, first session not in special view but
                    // the owner canManage, content not active, so the code is 11; if the content
                    // were active it would go on to the world-info check.
                    return 11;
                }
            }
        }
        // Reached by ordinals 9, 10 and 11 when no earlier rule returned. Preview mode skips it
        // and every check before it, so a preview of these types always yields 13.
        if (!preview && content.getWorldInfos().size() != 0) {
            WorldInfo worldInfo = content.getWorldInfos().get(0);
            if (((Boolean) worldInfo.values.get(worldInfo.schema.specialViewColumn) || content.getOwner() != null && content.getOwner().canManage()) && !isActive) {
                // Example: ordinal 11, owner canManage, not active, so the code is 9; with
                // isActive true the result falls to 13.
                return 9;
            }
        }
        return 13;
    }

    public void onItemClick(Content document, int documentPosition, Integer folderId, String origin) {
        // Empty games and polls are marked in progress and opened as an individual game right
        // away; they skip listener registration and the deep-link handler.
        if (document.isEmptyGame() || document.isEmptyPoll()) {
            SocketHelper socketHelper = WikiQuizApplication.serviceLocator;
            Context context = this.context;
            socketHelper.sendInProgress(context, document);
            WikiQuizApplication.serviceLocator.startViewing(context, document);
            IntentNavigator.openIndividualGame(this.context, document, null, false, false, false, false, false);
            return;
        }
        // The cast throws ClassCastException unless the FolderEvents listener is also a
        // DocumentListCallback. It is registered before the document opens, so the socket already
        // has it when the document is opened.
        session.addListener((DocumentListCallback) this.listener);
        DeepLinkHandler.openDocumentWithConnectionCheck(false, this.context, document, this.position, 0, folderId, false, null, false, false, false);
    }

    /**
     * True for exactly the codes 9, 10 and 11 that the game, session and world-info rules of
     * getItemViewType return.
     */
    public static boolean isSectionType(int viewType) {
        switch (viewType) {
            case 10:
            case 11:
            case 9:
                return true;
            default:
                return false;
        }
    }

    /**
     * Replaces the contents in place without any notify call, so the caller has to tell
     * RecyclerView to redraw.
     */
    public final void setItems(ArrayList documents) {
        ArrayList items = this.items;
        items.clear();
        items.addAll(documents);
    }
}
