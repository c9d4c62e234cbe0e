/*
 * Job 8 drives one Robolectric run through an article's comment thread, starting from the
 * documents tab that DocumentManagerFragmentJobTest opens, here logged in as ben. Each step acts
 * on real views (clicks, typed text, dialogs taken from ShadowDialog). It then polls with
 * Host.idleUntil until the adapter's count or text reflects the server's answer. The steps depend
 * on their order: a count taken before a send is the baseline for the next assertion, and the own
 * comment's id is kept to find it after later sends shift positions. The comments, feed and text
 * helpers look fragments and comments up afresh from each activity, because a reopened article is
 * a new activity with its own fragments.
 */
package app.comments2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.documents.DocumentManagerFragment;
import app.documents.DocumentManagerFragmentJobTest;
import app.swipe.UserListActivity;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.docs.details.ArticleDetailActivity;
import com.zenmeren.wikiquiz.lists.CommentLikedUserListActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquizapp.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 8: from the menu's documents tab, an article's comments are read from the stand-in on the
 * comments tab of its detail sheet; an empty comment is refused, one is added and listed, a
 * comment is liked over the socket, and its like count opens who liked it; a user is mentioned
 * (suggested, then linked to her profile), the own comment is edited and deleted, a reply is
 * kept under its parent, and the reopened article shows it all, its activity tab reading the
 * mentions as the list does; a document with no comments shows its message, no progress over it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class CommentsFragmentJobTest {

    /**
     * Scans the activity's support fragment manager for the first CommentsFragment. It returns
     * null until the comment sheet has attached one, so callers open the sheet and idle first.
     */
    static CommentsFragment comments(Activity activity) {
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentsFragment) {
                return (CommentsFragment) f;
            }
        }
        return null;
    }

    @Test
    public void articleCommentsAreRead() throws Exception {
        // Uses the account ben, who must later appear among the likers and as the author of a
        // listed comment.
        MenuActivity menu = DocumentManagerFragmentJobTest.openDocuments("ben", "secret2");
        DocumentManagerFragment manager = DocumentManagerFragmentJobTest.documentsTab(menu);
        // Waits for the library, folder 10, to show at least two rows, then idles 3 s so the
        // placeholder rows are replaced before row 0 is clicked.
        assertTrue(Host.idleUntil(() -> DocumentManagerFragmentJobTest.shows(manager, 10L, 2), 20000));
        Host.idle(3000);
        // Row 0 of the library is the Reading folder (id 11), whose page must show eight rows
        // before its documents are tapped.
        DocumentManagerFragmentJobTest.top(manager).documentList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(Host.idleUntil(() -> DocumentManagerFragmentJobTest.shows(manager, 11L, 8), 20000));

        // The first document of "Reading" is the welcome article.
        RecyclerView list = DocumentManagerFragmentJobTest.top(manager).documentList;
        // The click goes to the row's item_document view, which opens the document. The started
        // activity must be the article's detail screen.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_document).performClick();
        Activity article = Host.follow(10000);
        assertTrue(article instanceof ArticleDetailActivity);
        Host.idle(1000);
        Host.shoot(article, "comments-article");

        // The action bar's comment button opens the sheet on its comments tab: the stand-in's two.
        app.docs.detail.DocumentDetailsView details = ((ArticleDetailActivity) article).bottomSheet;
        details.detailsViews.commentButton.performClick();
        Host.idle(500);
        // Fetched only after the button press and the idle. The lambda below dereferences it, so a
        // null here would end the wait with an exception instead of a clear failure.
        CommentsFragment comments = comments(article);
        assertTrue("the comments come from the stand-in", Host.idleUntil(() -> comments.adapter.getItemCount() >= 2, 10000));
        Host.shoot(article, "comments-read");

        // "Send to chat" with the sheet on its comments lays the user's rooms in sight; closed, the
        // comments are back.
        details.detailsViews.sendChatContainer.performClick();
        app.upload.UploadSheet chat = details.chatView;
        // Waits for the sheet behaviour state 3, a created chat fragment and at least one room
        // row. The null check keeps chatAdapter from being read before the fragment exists.
        assertTrue("the rooms never came", Host.idleUntil(() -> chat.sheetBehavior.state == 3 && chat.chatFragment != null
                && chat.chatFragment.chatAdapter.getItemCount() > 0, 10000));
        Host.idle(1000);
        Host.shoot(article, "comments-send-to-chat");
        View room = chat.chatFragment.recyclerView.getChildAt(0);
        android.graphics.Rect seen = new android.graphics.Rect();
        // getGlobalVisibleRect is true only when part of the row is on screen. Equal heights then
        // require the whole first room row to be visible, not clipped by the sheet.
        assertTrue("the rooms lie out of sight", room.getGlobalVisibleRect(seen) && seen.height() == room.getHeight());
        // Its header closes it with a close of its own, not the upload sheet's "+".
        assertTrue("the share sheet shows the upload's +", !chat.iconView.isShown() && !chat.circleIcon.isShown() && chat.uploadButton.isShown());
        // The button checked above closes the share sheet. The wait confirms that the chat
        // container is hidden before anything is typed into the comment field.
        chat.uploadButton.performClick();
        assertTrue(Host.idleUntil(() -> !details.chatContainer.isShown(), 5000));

        // An empty comment is refused by the app's own check: nothing is sent, nothing listed.
        app.documents.DocumentActionBar bar = details.detailsViews;
        // Baseline count. The blank-only text must leave it unchanged after 1.5 s, and the real
        // send below must raise it by exactly one.
        int before = comments.adapter.getItemCount();
        bar.commentInput.setText("   ");
        bar.commentSendButton.performClick();
        Host.idle(1500);
        assertEquals(before, comments.adapter.getItemCount());

        // A comment goes over the socket to the stand-in and comes back listed with the others.
        if (bar.commentLayout.getVisibility() != View.VISIBLE) {
            bar.commentButton.performClick();
        }
        bar.commentInput.setText("Read it twice, clear and short.");
        // A send button with no drawable would be clickable but show nothing, so both the shown
        // state and an icon are required.
        assertTrue("the send button shows nothing", bar.commentSendButton.isShown() && bar.commentSendButton.getDrawable() != null);
        bar.commentSendButton.performClick();
        assertTrue("the new comment is listed", Host.idleUntil(() -> comments.adapter.getItemCount() == before + 1, 10000));
        // It shows one's picture at once: the socket's answer names it at the stand-in's port.
        comments.recyclerView.measure(0, 0);
        // Measuring and laying out the list in a fixed 1000x3000 area makes the RecyclerView bind
        // rows, so findViewHolderForAdapterPosition returns holders for them.
        comments.recyclerView.layout(0, 0, 1000, 3000);
        // The test expects the newest comment at position 0.
        CommentAdapter.CommentViewHolder mine = (CommentAdapter.CommentViewHolder) comments.recyclerView.findViewHolderForAdapterPosition(0);
        // Polls until the avatar is no longer a plain BitmapDrawable, which the test takes as the
        // loaded picture having replaced the first one.
        assertTrue("one's picture is drawn", Host.idleUntil(() -> !(mine.userImage.getDrawable() instanceof android.graphics.drawable.BitmapDrawable), 10000));
        Host.shoot(article, "comments-added");

        // A like on carla's comment goes over the socket (set_like_comment_request) and is counted.
        RecyclerView rows = comments.recyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        // With the new comment at the top, carla's comment is now at position 1.
        CommentAdapter.CommentViewHolder carla = (CommentAdapter.CommentViewHolder) rows.findViewHolderForAdapterPosition(1);
        // Like count before the click. Afterwards it is read again from the adapter's list, which
        // must hold exactly one more like.
        int likes = carla.comment.likes.size();
        carla.iconView.performClick();
        Host.idle(1500);
        assertEquals(likes + 1, ((app.model.Comment) comments.adapter.comments.get(1)).likes.size());
        Host.shoot(article, "comments-liked");

        // Her like count opens who liked it, asked of the stand-in: the liker, ben, is listed.
        carla.likes.performClick();
        // The like count opens CommentLikedUserListActivity. It is then cast to UserListActivity
        // to read its adapter's friends list.
        Activity liked = Host.follow(10000);
        assertTrue(liked instanceof CommentLikedUserListActivity);
        UserListActivity whoLiked = (UserListActivity) liked;
        // ben must be among the likers, because the like above was made from ben's session.
        assertTrue("the liker is listed", Host.idleUntil(() -> whoLiked.adapter.friends.stream().anyMatch(u -> "ben".equals(u.getUsername())), 10000));
        Host.idle(500);
        Host.shoot(liked, "comments-who-liked");

        // Typing "@ca" asks the stand-in whom to mention: carla is suggested, and a tap on her puts
        // the mention in the comment, which is listed with a link to her profile.
        if (bar.commentLayout.getVisibility() != View.VISIBLE) {
            // Reopens the input row only if it is hidden, as before the first comment.
            bar.commentButton.performClick();
        }
        // append keeps any text already in the field, so the mention query is the trailing "@ca".
        bar.commentInput.append("@ca");
        // Exactly one suggestion is expected for this prefix.
        assertTrue("carla is suggested", Host.idleUntil(() -> bar.mentionsList.getAdapter().getItemCount() == 1, 10000));
        // The popup shows its title and the list with carla's row.
        View popup = bar.suggestionsPopup.getContentView();
        // Besides being shown, the list must have one laid-out child and a non-zero height, and
        // end within the popup's content view, so carla's row is not clipped.
        assertTrue("the suggestions show", Host.idleUntil(() -> bar.suggestionsPopup.isShowing()
                && bar.mentionsList.getChildCount() == 1 && bar.mentionsList.isShown()
                && bar.mentionsList.getHeight() > 0 && bar.mentionsList.getBottom() <= popup.getHeight(), 5000));
        // The popup's title is found by the localised TR_SUGERENCIAS string.
        assertNotNull(Host.withText(popup, app.ui.Strings.getString(R.string.TR_SUGERENCIAS)));
        Host.shoot(popup.getRootView(), "comments-mention-suggested");
        // Tapping the suggestion puts the mention in the field, and the rest of the text is
        // appended after it. The listed comment must then start with "@carla".
        bar.mentionsList.findViewHolderForAdapterPosition(0).itemView.performClick();
        bar.commentInput.append(" read this");
        int beforeMention = comments.adapter.getItemCount();
        bar.commentSendButton.performClick();
        assertTrue("the mention is listed", Host.idleUntil(() -> comments.adapter.getItemCount() == beforeMention + 1, 10000));
        Host.idle(500);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        CommentAdapter.CommentViewHolder mention = (CommentAdapter.CommentViewHolder) rows.findViewHolderForAdapterPosition(0);
        assertTrue(mention.text.getText().toString(), mention.text.getText().toString().startsWith("@carla"));
        // Exactly one ProfileLinkSpan must overlap the first four characters, the start of the
        // mention.
        app.documents.ProfileLinkSpan[] links = ((android.text.Spanned) mention.text.getText()).getSpans(0, 4, app.documents.ProfileLinkSpan.class);
        assertEquals(1, links.length);
        // One's own comment: its name and date over the bubble, its text and the mention's link on
        // the bubble of the world's colour, each reads (the list laid out in its window again).
        rows.requestLayout();
        // The idle after requestLayout lets the rows be laid out in their window again after the
        // manual measure and layout, so the colours checked are the ones drawn in place.
        Host.idle(300);
        for (android.widget.TextView text : new android.widget.TextView[] {mention.username, mention.date, mention.text}) {
            // 4.5 is the WCAG contrast ratio for normal text. The name, the date and the text of
            // the own comment must each meet it.
            assertTrue(text.getText() + " can't be read", Host.contrast(text) >= 4.5);
        }
        // The link colour is compared with the bubble's tint for its current drawable state, with
        // 0 as the fallback when the tint list has no entry for that state.
        assertTrue("the mention can't be read", androidx.core.graphics.ColorUtils.calculateContrast(links[0].linkColor,
                mention.containerInfo.getBackgroundTintList().getColorForState(mention.containerInfo.getDrawableState(), 0)) >= 4.5);
        Host.shoot(article, "comments-mention-listed");
        // Calls the span's onClick directly instead of tapping. The profile screen must then carry
        // user id 3 in USER_ID_PROFILE, where 0 is what a missing extra would give.
        links[0].onClick(mention.text);
        Activity profile = Host.follow(10000);
        assertTrue(profile instanceof com.zenmeren.wikiquiz.profile.ProfileActivity);
        assertEquals(3L, profile.getIntent().getLongExtra("USER_ID_PROFILE", 0));

        // The own comment is edited (Editar, then Guardar) in a dialog whose labels are readable.
        CommentAdapter.CommentViewHolder own = (CommentAdapter.CommentViewHolder) rows.findViewHolderForAdapterPosition(1);
        // After the mention, the first own comment has moved to position 1.
        assertEquals("Read it twice, clear and short.", own.text.getText().toString());
        // The id is kept because positions shift with each send. Later checks find the comment by
        // id through text().
        long ownId = own.comment.getId();
        own.editButton.performClick();
        Host.idle(500);
        // getLatestDialog returns the most recently shown dialog, here the edit dialog.
        android.app.Dialog edit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // It loads nothing, so it shows no loading view above its title.
        for (int id : new int[] {R.id.progress_view_fragment_challenge, R.id.determinateBar}) {
            // Each loading view passes if the dialog lacks it altogether or holds it hidden.
            assertTrue("the edit dialog shows a loading view", edit.findViewById(id) == null || !edit.findViewById(id).isShown());
        }
        android.widget.Button discard = edit.findViewById(R.id.btn_edit_cancel);
        // A luminance under 0.5 is taken as a dark label.
        assertTrue("the discard label is dark on the light dialog", android.graphics.Color.luminance(discard.getCurrentTextColor()) < 0.5f);
        ((android.widget.EditText) edit.findViewById(R.id.edit_comment)).setText("Read it three times.");
        Host.shoot(edit.getWindow().getDecorView(), "comments-edit-dialog");
        edit.findViewById(R.id.btn_edit_save).performClick();
        // Waits on the adapter's data by id, not on a view holder, so the check does not depend on
        // which row shows the comment.
        assertTrue("the edited text is shown", Host.idleUntil(() -> "Read it three times.".equals(text(comments, ownId)), 10000));
        Host.shoot(article, "comments-edited");

        // A reply to ben is kept with its parent.
        CommentAdapter.CommentViewHolder ben = (CommentAdapter.CommentViewHolder) rows.findViewHolderForAdapterPosition(3);
        // Position 3 must hold a comment by ben, the parent of the reply below.
        assertEquals("ben", ben.comment.getUsername());
        assertTrue("ben's icon is drawn", Host.idleUntil(() -> !(ben.userImage.getDrawable() instanceof android.graphics.drawable.BitmapDrawable), 10000));
        long benId = ben.comment.getId();
        // After the reply button, the appended words go into the field. The reopened list later
        // checks that the reply's parent id is ben's.
        ben.responseButton.performClick();
        bar.commentInput.append(" Agreed, Ben.");
        // beforeReply is also the count the reopened article must show: the reply adds one and the
        // deletion removes one.
        int beforeReply = comments.adapter.getItemCount();
        bar.commentSendButton.performClick();
        assertTrue("the reply is listed", Host.idleUntil(() -> comments.adapter.getItemCount() == beforeReply + 1, 10000));

        // Eliminar, confirmed, removes the own comment.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        // Looks for the own comment's row by id across all positions, since the reply shifted it.
        // Every position must be bound, which the layout just above provides.
        for (int i = 0; i < comments.adapter.getItemCount(); i++) {
            CommentAdapter.CommentViewHolder row = (CommentAdapter.CommentViewHolder) rows.findViewHolderForAdapterPosition(i);
            if (row.comment.getId() == ownId) {
                row.deleteButton.performClick();
            }
        }
        // The idle lets the confirmation dialog show before its positive button is clicked.
        Host.idle(500);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // text() returns null once the id is no longer in the adapter's list.
        assertTrue("the deleted comment is gone", Host.idleUntil(() -> text(comments, ownId) == null, 10000));
        Host.shoot(article, "comments-deleted");

        // Reopened, the article lists the kept changes: no deleted comment, the reply under ben's.
        article.finish();
        // Finishing the article and opening the same row again makes a fresh activity whose
        // comments are loaded anew. What it lists is what the server kept.
        Host.idle(500);
        DocumentManagerFragmentJobTest.top(manager).documentList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_document).performClick();
        Activity again = Host.follow(10000);
        Host.idle(1000);
        ((ArticleDetailActivity) again).bottomSheet.detailsViews.commentButton.performClick();
        Host.idle(500);
        CommentsFragment reopened = comments(again);
        // Example: with four comments before the reply, the reply made five and the deletion four,
        // so the reopened list must show four.
        assertTrue(Host.idleUntil(() -> reopened.adapter.getItemCount() == beforeReply, 10000));
        Host.idle(500);
        assertEquals(null, text(reopened, ownId));
        // parent stays -1 if ben's comment is missing. Then get(0) below reads the first comment,
        // and the parent-id check fails.
        int parent = -1;
        for (int i = 0; i < reopened.adapter.getItemCount(); i++) {
            if (((app.model.Comment) reopened.adapter.comments.get(i)).getId() == benId) {
                parent = i;
            }
        }
        // The reply must be the very next entry after its parent in the adapter's list.
        app.model.Comment reply = (app.model.Comment) reopened.adapter.comments.get(parent + 1);
        assertEquals(benId, reply.getParentId().longValue());
        Host.shoot(again, "comments-reopened");

        // Its activity tab reads the reply as the comment list shows it: "@ben Agreed, Ben.".
        com.google.android.material.tabs.TabLayout tabs = ((ArticleDetailActivity) again).bottomSheet.infoSheet.tabLayout;
        // The activity tab is the last tab of the info sheet.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        // feed() is called again after its null check because the fragment is looked up on each
        // poll and may not be attached yet.
        assertTrue(Host.idleUntil(() -> feed(again) != null && feed(again).adapter.feedItems.size() > 0, 10000));
        DocumentFeedFragment feed = feed(again);
        Host.idle(500);
        // row ends as the last feed item whose comment text ends with the reply's words, or stays
        // -1 if none does.
        int row = -1;
        for (int i = 0; i < feed.adapter.feedItems.size(); i++) {
            app.model.ActivityFeedItem item = feed.adapter.feedItems.get(i);
            // String.valueOf turns a null column value into "null" instead of throwing.
            if (String.valueOf(item.values.get(item.columns.commentTextColumn)).endsWith("Agreed, Ben.")) {
                row = i;
            }
        }
        // Scrolling to the row gets its holder bound before its body text is read.
        feed.recyclerView.scrollToPosition(row);
        Host.idle(500);
        Host.shoot(again, "comments-activity");
        // The feed must show the reply with the same "@ben" prefix as the comment list.
        assertEquals("@ben Agreed, Ben.", ((DocumentPageFragment.FeedViewHolder) feed.recyclerView.findViewHolderForAdapterPosition(row)).bodyText.getText().toString());

        // The photo has no comments: its tab shows the message, with no progress left over it.
        again.finish();
        // Row 1 of the Reading folder is a photo, opened in DocumentActivity rather than
        // ArticleDetailActivity.
        Host.idle(500);
        DocumentManagerFragmentJobTest.top(manager).documentList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_document).performClick();
        app.docs.detail.DocumentActivity photo = Host.follow(10000);
        Host.idle(1000);
        photo.bottomSheet.detailsViews.commentButton.performClick();
        Host.idle(500);
        CommentsFragment none = comments(photo);
        // The empty message must be shown and the progress container hidden at the same moment.
        assertTrue("the empty page keeps its progress", Host.idleUntil(() -> none.emptyView.isShown()
                && !none.progressContainer.isShown(), 10000));
        Host.shoot(photo, "comments-none");
    }

    /**
     * Same lookup as comments(), for the DocumentFeedFragment behind the activity tab. It is null
     * until that tab has attached it.
     */
    static DocumentFeedFragment feed(Activity activity) {
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DocumentFeedFragment) {
                return (DocumentFeedFragment) f;
            }
        }
        return null;
    }

    /** The text of the listed comment of that id, or null when it is not listed. */
    static String text(CommentsFragment comments, long id) {
        // The first matching id wins. Each entry is cast to Comment, because the adapter's list is
        // walked as plain objects.
        for (Object comment : comments.adapter.comments) {
            if (((app.model.Comment) comment).getId() == id) {
                return ((app.model.Comment) comment).getText();
            }
        }
        return null;
    }
}
