package app.comments2;

import static org.junit.Assert.assertEquals;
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
 * comment is liked over the socket, and its like count opens who liked it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class CommentsFragmentJobTest {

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
        MenuActivity menu = DocumentManagerFragmentJobTest.openDocuments();
        DocumentManagerFragment manager = DocumentManagerFragmentJobTest.documentsTab(menu);
        assertTrue(Host.idleUntil(() -> DocumentManagerFragmentJobTest.shows(manager, 10L, 2), 20000));
        Host.idle(3000);
        DocumentManagerFragmentJobTest.top(manager).documentList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(Host.idleUntil(() -> DocumentManagerFragmentJobTest.shows(manager, 11L, 8), 20000));

        // The first document of "Reading" is the welcome article.
        RecyclerView list = DocumentManagerFragmentJobTest.top(manager).documentList;
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_document).performClick();
        Activity article = Host.follow(10000);
        assertTrue(article instanceof ArticleDetailActivity);
        Host.idle(1000);
        Host.shoot(article, "comments-article");

        // The action bar's comment button opens the sheet on its comments tab: the stand-in's two.
        app.docs.detail.DocumentDetailsView details = ((ArticleDetailActivity) article).bottomSheet;
        details.detailsViews.commentButton.performClick();
        Host.idle(500);
        CommentsFragment comments = comments(article);
        assertTrue("the comments come from the stand-in", Host.idleUntil(() -> comments.adapter.getItemCount() >= 2, 10000));
        Host.shoot(article, "comments-read");

        // An empty comment is refused by the app's own check: nothing is sent, nothing listed.
        app.documents.DocumentActionBar bar = details.detailsViews;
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
        bar.commentSendButton.performClick();
        assertTrue("the new comment is listed", Host.idleUntil(() -> comments.adapter.getItemCount() == before + 1, 10000));
        Host.shoot(article, "comments-added");

        // A like on carla's comment goes over the socket (set_like_comment_request) and is counted.
        RecyclerView rows = comments.recyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        CommentAdapter.CommentViewHolder carla = (CommentAdapter.CommentViewHolder) rows.findViewHolderForAdapterPosition(1);
        int likes = carla.comment.likes.size();
        carla.iconView.performClick();
        Host.idle(1500);
        assertEquals(likes + 1, ((app.model.Comment) comments.adapter.comments.get(1)).likes.size());
        Host.shoot(article, "comments-liked");

        // Her like count opens who liked it, asked of the stand-in: the liker, ana, is listed.
        carla.likes.performClick();
        Activity liked = Host.follow(10000);
        assertTrue(liked instanceof CommentLikedUserListActivity);
        UserListActivity whoLiked = (UserListActivity) liked;
        assertTrue("the liker is listed", Host.idleUntil(() -> whoLiked.adapter.friends.stream().anyMatch(u -> "ana".equals(u.getUsername())), 10000));
        Host.idle(500);
        Host.shoot(liked, "comments-who-liked");
    }
}
