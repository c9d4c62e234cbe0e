/*
 * Fills the info bar under a content card from a Content item and the global QuizSettings flags.
 * bind stores the item, shows or hides the rating, likes, favourites, comments and points
 * sections, and fills the view count every time. Each shown section gets this holder as its click
 * listener and a tag string. onClick reads that tag back and either opens a user list through
 * IntentNavigator or passes the same tag to the Clickable. The bind helpers read the document
 * field, so bind must set it before any of them runs.
 */
package app.documents;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.parfois.linky.R;

import app.model.ColorEntity;
import model2.Content;
import app.content.type.ContentType;
import app.model.QuizSettings;
import app.ui5.Clickable;
import app.ui.ImageLoader2;
import app.ui.IntentNavigator;
import app.ui.TypefaceProvider;
import app.util2.ScoreFormatter;

public final class DocumentInfoBarHolder implements View.OnClickListener {
   /**
    * Set to true only by the rating, comments and points sections of bind, never by likes or
    * favourites. Nothing in this class resets it to false. While it is false, any item that is not
    * a gallery hides the whole bar.
    */
   public boolean anyVisible;
   /**
    * The item last passed to bind, which the bind helpers and onClick read. It is null until the
    * first bind.
    */
   public Content document;
   public final TextView scoreText;
   public final View feedbackCommentLayout;
   public final TextView feedbackCommentText;
   public final ImageView feedbackFaceImage;
   public final TextView feedbackFaceText;
   public final TextView feedbackSeenText;
   public final View feedbackSeenView;
   /**
    * Comment icon (img_item_document_comment_icon), tinted black by bind when comments are
    * enabled.
    */
   public final ImageView headphonesIcon;
   public final Clickable listener;
   /**
    * Container of the favourites section (doc_info_bar_view_fav).
    */
   public final View documentInfoBarLikesLayout;
   public final TextView likesFavText;
   public final TextView likesLikeText;
   /**
    * Points icon; popcornIconLayout is the container that bind shows or hides.
    */
   public final ImageView popcornIcon;
   public final View popcornIconLayout;
   /**
    * Favourite icon, set to filled or outlined by bindFavIcon.
    */
   public final ImageView ratingChecked;
   /**
    * Container of the likes section (doc_info_bar_view_likes); the points section is
    * popcornIconLayout.
    */
   public final View scoreLayout;
   /**
    * Like icon, set by setInitialLikeIcon.
    */
   public final ImageView starIcon;
   /**
    * Container of the rating section (doc_info_bar_view_rating).
    */
   public final View viewGroup;
   public final View root;
   public final Context context;

   /**
    * Looks up every child view by id once, from the inflated bar. The bar itself becomes root,
    * whose visibility bind sets last.
    */
   public DocumentInfoBarHolder(View view, Context context, Clickable listener) {
      this.context = context;
      this.listener = listener;
      this.viewGroup = view.findViewById(R.id.doc_info_bar_view_rating);
      this.documentInfoBarLikesLayout = view.findViewById(R.id.doc_info_bar_view_fav);
      this.scoreLayout = view.findViewById(R.id.doc_info_bar_view_likes);
      this.feedbackFaceImage = (ImageView)view.findViewById(R.id.img_item_face_icon);
      this.ratingChecked = (ImageView)view.findViewById(R.id.img_item_fav_icon);
      this.starIcon = (ImageView)view.findViewById(R.id.img_item_like_icon);
      this.popcornIcon = (ImageView)view.findViewById(R.id.img_item_document_points_icon);
      this.popcornIconLayout = view.findViewById(R.id.doc_info_bar_points);
      this.feedbackFaceText = (TextView)view.findViewById(R.id.tv_item_document_rating);
      this.likesLikeText = (TextView)view.findViewById(R.id.tv_item_document_total_likes);
      this.likesFavText = (TextView)view.findViewById(R.id.tv_item_document_total_favs);
      this.feedbackCommentLayout = view.findViewById(R.id.doc_info_bar_view_comments);
      this.headphonesIcon = (ImageView)view.findViewById(R.id.img_item_document_comment_icon);
      this.feedbackCommentText = (TextView)view.findViewById(R.id.img_item_document_comment_number);
      this.scoreText = (TextView)view.findViewById(R.id.img_item_document_points);
      this.feedbackSeenView = view.findViewById(R.id.doc_info_bar_number_views);
      this.feedbackSeenText = (TextView)view.findViewById(R.id.tv_document_number_views);
      this.root = view;
   }

   /**
    * The favourites count comes from getRevision. Null and 0 both show "--", while 12 shows "12".
    */
   public final void bindFavCount() {
      if(this.document.getRevision() != null && this.document.getRevision().longValue() != 0L) {
         this.likesFavText.setText(Long.toString(this.document.getRevision().longValue()));
      } else {
         this.likesFavText.setText("--");
      }

   }

   /**
    * The likes count comes from getSyncToken, with the same rule: null or 0 shows "--", any other
    * value is printed in full.
    */
   public final void bindLikeCount() {
      if(this.document.getSyncToken() != null && this.document.getSyncToken().longValue() != 0L) {
         this.likesLikeText.setText(Long.toString(this.document.getSyncToken().longValue()));
      } else {
         this.likesLikeText.setText("--");
      }

   }

   /**
    * getVersion being non-null and non-zero decides whether a rating is shown; the rating value
    * itself does not. The face is then picked by strict thresholds, so 4.0 is not above 4 and gets
    * smile 4, while 0.5 falls through to smile 1.
    */
   public final void bindRating() {
      if(this.document.getVersion() != null && this.document.getVersion().longValue() != 0L) {
         float rating = this.document.getRating();
         String imageKey;
         int placeholder;
         if(rating > 4.0F) {
            placeholder = R.drawable.ic_smile_5;
            imageKey = "RATE_SMILE_5";
         } else if(rating > 3.0F) {
            placeholder = R.drawable.ic_smile_4;
            imageKey = "RATE_SMILE_4";
         } else if(rating > 2.0F) {
            placeholder = R.drawable.ic_smile_3;
            imageKey = "RATE_SMILE_3";
         } else if(rating > 1.0F) {
            placeholder = R.drawable.ic_smile_2;
            imageKey = "RATE_SMILE_2";
         } else {
            placeholder = R.drawable.ic_smile_1;
            imageKey = "RATE_SMILE_1";
         }

         ImageLoader2.loadImageWithPlaceholder(imageKey, this.feedbackFaceImage, placeholder);
         this.feedbackFaceText.setText(ScoreFormatter.formatDecimal(this.context, (double)this.document.getRating().floatValue()));
      } else {
         ImageLoader2.loadImageWithPlaceholder("RATE_SMILE_0", this.feedbackFaceImage, R.drawable.ic_smile_0);
         this.feedbackFaceText.setText("--");
      }

   }

   /**
    * A pinned item gets the filled icon, tinted with the ColorEntity colour through SRC_IN.
    * Otherwise the outline icon is shown and the filter is set to null, which removes any tint
    * left by an earlier call.
    */
   public final void bindFavIcon() {
      if(this.document.getIsPinned()) {
         this.ratingChecked.setImageResource(R.drawable.ic_favourite_filled_32);
         this.ratingChecked.setColorFilter(new PorterDuffColorFilter(ColorEntity.findInstance().getColorInt(), PorterDuff.Mode.SRC_IN));
      } else {
         this.ratingChecked.setImageResource(R.drawable.ic_favourite_32);
         this.ratingChecked.setColorFilter(null);
      }

   }

   public final void setInitialLikeIcon() {
      // Liked content shows the last like animation frame, otherwise the first.
      if(this.document.isLiked()) {
         this.starIcon.setImageResource(R.drawable.ic_gif_like_frame_10);
      } else {
         this.starIcon.setImageResource(R.drawable.ic_gif_like_frame_1);
      }

   }

   /** The card's lifecycle (DocumentViewHolder3): the bar holds no player, timer or receiver, so these do nothing. */
   public final void resume() {
   }

   public final void pause() {
   }

   public final void destroy() {
   }

   /**
    * Each section needs QuizSettings.getInstance() to be non-null and its own flag to be set. A
    * disabled section is only set to GONE, so it keeps any click listener and tag from an earlier
    * bind.
    */
   public final void bind(Content content) {
      this.document = content;
      if(QuizSettings.getInstance() != null && QuizSettings.getInstance().isRatingEnabled()) {
         this.viewGroup.setOnClickListener(this);
         this.feedbackFaceImage.setOnClickListener(this);
         this.feedbackFaceText.setOnClickListener(this);
         // onClick switches on these tag strings, so each tag must match its case there exactly.
         this.viewGroup.setTag("SHOW_RATING_CONTAINER");
         this.feedbackFaceImage.setTag("SHOW_RATING_CONTAINER");
         this.feedbackFaceText.setTag("SHOW_RATING_CONTAINER");
         this.feedbackFaceText.setTypeface(TypefaceProvider.getInstance().getBold());
         this.bindRating();
         this.anyVisible = true;
         this.viewGroup.setVisibility(View.VISIBLE);
      } else {
         this.viewGroup.setVisibility(View.GONE);
      }

      if(QuizSettings.getInstance() != null && QuizSettings.getInstance().isLikesEnabled()) {
         this.likesLikeText.setTypeface(TypefaceProvider.getInstance().getBold());
         this.bindLikeCount();
         this.scoreLayout.setVisibility(View.VISIBLE);
         this.scoreLayout.setOnClickListener(this);
         this.scoreLayout.setTag("LAUNCH_USER_LIST_LIKE");
         this.setInitialLikeIcon();
      } else {
         this.scoreLayout.setVisibility(View.GONE);
      }

      if(QuizSettings.getInstance() != null && QuizSettings.getInstance().isFavouritesEnabled()) {
         this.likesFavText.setTypeface(TypefaceProvider.getInstance().getBold());
         this.bindFavCount();
         this.documentInfoBarLikesLayout.setVisibility(View.VISIBLE);
         this.documentInfoBarLikesLayout.setTag("LAUNCH_USER_LIST_FAV");
         this.documentInfoBarLikesLayout.setOnClickListener(this);
         this.bindFavIcon();
      } else {
         this.documentInfoBarLikesLayout.setVisibility(View.GONE);
      }

      // The view-count section has no settings check: it is filled, wired and tagged on every
      // bind. Its number comes from getOwnerUserId through formatCount.
      this.feedbackSeenText.setTypeface(TypefaceProvider.getInstance().getBold());
      this.feedbackSeenText.setText(ScoreFormatter.formatCount(this.context, (double)content.getOwnerUserId().longValue()));
      this.feedbackSeenView.setOnClickListener(this);
      this.feedbackSeenView.setTag("LAUNCH_USER_LIST_SEEN");
      if(QuizSettings.getInstance() != null && QuizSettings.getInstance().isCommentsEnabled()) {
         this.feedbackCommentLayout.setOnClickListener(this);
         this.headphonesIcon.setOnClickListener(this);
         this.feedbackCommentText.setOnClickListener(this);
         this.feedbackCommentLayout.setTag("VIEW_LAST_COMMENT");
         this.headphonesIcon.setTag("VIEW_LAST_COMMENT");
         this.feedbackCommentText.setTag("VIEW_LAST_COMMENT");
         ImageView commentIcon = this.headphonesIcon;
         commentIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(commentIcon.getContext(), R.color.colorTextBlack), PorterDuff.Mode.SRC_IN));
         this.feedbackCommentText.setTypeface(TypefaceProvider.getInstance().getBold());
         // The comment count comes from getEndTime. For example, 0 shows "--"; 2500000 passes 2.5
         // to formatDecimal with "M"; 1500 passes 1.5 with "K"; 999 is formatted with the locale
         // of the context.
         long commentCount = content.getEndTime();
         // Counts of a thousand or more are abbreviated with K or M
         this.feedbackCommentText.setText(commentCount == 0L ? "--"
               : commentCount >= 1000000L ? androidx.activity.n_2.f(ScoreFormatter.formatDecimal(this.context, commentCount / 1E06), "M")
               : commentCount >= 1000L ? androidx.activity.n_2.f(ScoreFormatter.formatDecimal(this.context, commentCount / 1000.0), "K")
               : String.format(this.context.getResources().getConfiguration().locale, "%1d", Long.valueOf(commentCount)));
         this.anyVisible = true;
         this.feedbackCommentLayout.setVisibility(View.VISIBLE);
      } else {
         this.feedbackCommentLayout.setVisibility(View.GONE);
      }

      // Like the checks above, a null settings instance hides the points.
      if(QuizSettings.getInstance() != null && QuizSettings.getInstance().isPointsEnabled() && content.getPriority() != null && content.getPriority().longValue() != 0L) {
         this.scoreText.setTypeface(TypefaceProvider.getInstance().getBold());
         // Points come from getPriority. For example, 1200 passes 1.2 to formatDecimal with "K",
         // and 350 is shown as "350".
         long points = content.getPriority();
         this.scoreText.setText(points >= 1000000L ? androidx.activity.n_2.f(ScoreFormatter.formatDecimal(this.context, points / 1E06), "M")
               : points >= 1000L ? androidx.activity.n_2.f(ScoreFormatter.formatDecimal(this.context, points / 1000.0), "K")
               : Long.toString(points));
         this.popcornIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this.headphonesIcon.getContext(), R.color.colorTextBlack), PorterDuff.Mode.SRC_IN));
         this.popcornIconLayout.setVisibility(View.VISIBLE);
         this.anyVisible = true;
      } else {
         this.popcornIconLayout.setVisibility(View.GONE);
      }

      // Internal links hide the comments, rating, favourites and likes sections after they were
      // filled. Points and the view count stay, and anyVisible keeps whatever the earlier sections
      // set.
      if(content.getContentType().equals(ContentType.INTERNAL_LINK)) {
         this.feedbackCommentLayout.setVisibility(View.GONE);
         this.viewGroup.setVisibility(View.GONE);
         this.documentInfoBarLikesLayout.setVisibility(View.GONE);
         this.scoreLayout.setVisibility(View.GONE);
      }

      // A gallery always keeps the bar; any other type shows it only while anyVisible is true.
      if(!content.getContentType().equals(ContentType.GALLERY) && !this.anyVisible) {
         this.root.setVisibility(View.GONE);
      } else {
         this.root.setVisibility(View.VISIBLE);
      }

   }

   /**
    * Maps the tag of the clicked view to an action in two steps. Favourites, likes and seen call
    * IntentNavigator.openUserList with 3, 2 and 1. Comments and rating go to the Clickable, with
    * the tag as the action name. An unknown tag does nothing. getTag().toString() needs a tag, and
    * bind tags every view it gives this listener.
    */
   @Override
   public final void onClick(View view) {
      String tag = view.getTag().toString();
      int action = -1;
      switch(tag) {
      case "LAUNCH_USER_LIST_FAV":
         action = 0;
         break;
      case "LAUNCH_USER_LIST_LIKE":
         action = 1;
         break;
      case "LAUNCH_USER_LIST_SEEN":
         action = 2;
         break;
      case "VIEW_LAST_COMMENT":
         action = 3;
         break;
      case "SHOW_RATING_CONTAINER":
         action = 4;
         break;
      default:
         break;
      }

      Clickable listener = this.listener;
      Context context = this.context;
      switch(action) {
      case 0:
         IntentNavigator.openUserList(3, context, this.document);
         break;
      case 1:
         IntentNavigator.openUserList(2, context, this.document);
         break;
      case 2:
         IntentNavigator.openUserList(1, context, this.document);
         break;
      case 3:
         listener.handleAction(this.document, "VIEW_LAST_COMMENT");
         break;
      case 4:
         listener.handleAction(this.document, "SHOW_RATING_CONTAINER");
         break;
      default:
         break;
      }

   }
}
