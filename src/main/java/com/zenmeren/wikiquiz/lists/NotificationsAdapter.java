/*
 * Feeds a RecyclerView with notification rows: addNotifications appends only items whose
 * isDisplayable() is true, and onBindViewHolder picks each row's icon, click listener and text
 * layout from the notification's type string. For INTERNAL_LINK rows whose shortcut type is 3, the
 * row shows a one-item document preview. If DocumentRepository has no cached copy, the holder is
 * recorded in pendingIds and a load is started with this adapter as the DocSelectListener.
 * onDocumentSelected then fills every holder waiting for that id, or opens the document through
 * openPublication if none is waiting. Rebinding a holder drops its pending entry first, so a late
 * load result never fills a row that now shows another notification.
 */
package com.zenmeren.wikiquiz.lists;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.async2.ShortcutType;
import app.chat.listeners.ClickActionListener;
import app.comments.ActionClickListener;
import app.comments.ActionClickListener2;
import app.comments.NavigationClickListener;
import app.dialog.ChallengeResumeClickListener;
import app.documents.DocSelectListener;
import documents.DeepLinkHandler;
import app.documents.DocumentRepository;
import app.notification.NotificationData;
import app.smartlist.SmartListAdapter;
import app.swipe.ConfirmActionClickListener;
import app.ui.TypefaceProvider;

import com.zenmeren.commons.widget.CircularImageView;
import com.parfois.linky.R;

import app.ui.ImageLoader;
import com.bumptech.glide.DrawableRequestBuilder;

import mentions.MentionFormatter;

import app.model.ColorEntity;
import model2.Content;
import app.model.ShortcutItem;

import text.StringUtils;

import keyboard.KeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class NotificationsAdapter extends RecyclerView.Adapter implements DocSelectListener {

   /**
    * Held as a plain Context but received as a NotificationsListActivity; bind casts it to
    * NotificationNavigator for unseen generic rows, and that cast runs inside the try block.
    */
   public final Context context;
   /**
    * Raw list of NotificationData; bind casts each element by position, and NotificationsUpdater
    * clears it directly when a first page arrives.
    */
   public final ArrayList notifications;
   /**
    * Passed to openPublication when a loaded document has no waiting row; this class never assigns
    * it, so it is null unless a caller sets it.
    */
   public String origin;

   public NotificationViewHolder pendingHolder;
   /**
    * True while at least one holder waits for a document; after each callback it is recomputed
    * from pendingIds.
    */
   public boolean awaitingLoad;
   /**
    * Keyed by holder, so a holder waits for at most one id and a new put replaces the old one;
    * several holders may wait for the same id.
    */
   private final Map<NotificationViewHolder, Long> pendingIds = new HashMap<>();

   public NotificationsAdapter(NotificationsListActivity context) {
      this.context = context;
      this.notifications = new ArrayList();
   }

   @Override
   public final void onDocumentSelected(Long id) {
      Content document = DocumentRepository.getInstance().getDocument(id);
      if (document != null) {
         // Every holder still waiting for this document id gets the preview; a document no row
         // is waiting for opens the publication.
         boolean filled = false;
         // An explicit iterator is used so matched entries can be removed during the loop through
         // it.remove() without a ConcurrentModificationException.
         for (Iterator<Map.Entry<NotificationViewHolder, Long>> it = pendingIds.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<NotificationViewHolder, Long> entry = it.next();
            if (!entry.getValue().equals(id)) {
               continue;
            }
            it.remove();
            filled = true;
            final NotificationViewHolder holder = entry.getKey();
            ArrayList<Content> items = new ArrayList<>();
            items.add(document);
            // The preview list is replaced with exactly the one loaded document before the hidden
            // preview container is made visible.
            holder.docRecycler.setItems(items, false);
            holder.docRecycler.notifyDataSetChanged();
            holder.containerRecycler.setVisibility(View.VISIBLE);
         }
         awaitingLoad = !pendingIds.isEmpty();
         if (!filled) {
            openPublication(document, origin);
         }
      }
   }

   @Override
   public final int getItemCount() {
      return notifications.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
      final NotificationViewHolder holder = (NotificationViewHolder) viewHolder;
      // Stays -1 when the type matches no case, and that value still reaches setImageResource.
      int imageResId = -1;
      // Set for comment-style types, which show the mention-formatted title instead of
      // genericMessage.
      boolean useActionText = false;
      holder.notification = (NotificationData) notifications.get(position);
      TextView actionTextView = holder.actionText;
      holder.position = position;
      CircularImageView img = holder.avatarImage;
      // These four resets clear a recycled row's preview, its pending document wait and its old
      // click targets before the new type is applied.
      holder.containerRecycler.setVisibility(View.GONE);
      pendingIds.remove(holder);
      holder.container.setOnClickListener(null);
      holder.bodyText.setOnClickListener(null);
      // An unknown type binds no click listener, so its row is left without one.
      switch (holder.notification.type) {
         case "FOLLOWING_PUBLICATION_NEW":
            holder.container.setOnClickListener(holder.publicationClickListener);
            holder.bodyText.setOnClickListener(holder.publicationClickListener);
            imageResId = R.drawable.ic_notification_new;
            break;

         case "COMMENT_LIKED":
         case "FOLLOWING_COMMENT_LIKED":
            imageResId = R.drawable.ic_heart_empty;
            useActionText = true;
            holder.container.setOnClickListener(holder.commentClickListener);
            holder.bodyText.setOnClickListener(holder.commentClickListener);
            break;

         case "FOLLOWING_PUBLICATION_COMMENT_NEW":
         case "COMMENT_MENTION":
         case "PUBLICATION_COMMENT_NEW":
            imageResId = R.drawable.ico_action_comment;
            useActionText = true;
            holder.container.setOnClickListener(holder.commentClickListener);
            holder.bodyText.setOnClickListener(holder.commentClickListener);
            break;

         case "FOLLOWING_PUBLICATION_FAVOURITE":
         case "PUBLICATION_FAVOURITE":
            holder.container.setOnClickListener(holder.publicationClickListener);
            holder.bodyText.setOnClickListener(holder.publicationClickListener);
            imageResId = R.drawable.ic_favourite_32;
            break;

         case "CHAT_NEW_MESSAGE":
            imageResId = R.drawable.ico_user_chat_24;
            holder.container.setOnClickListener(holder.chatClickListener);
            holder.bodyText.setOnClickListener(holder.chatClickListener);
            break;

         case "PUBLICATION_COMPLETED":
            holder.container.setOnClickListener(holder.publicationClickListener);
            holder.bodyText.setOnClickListener(holder.publicationClickListener);
            imageResId = R.drawable.ico_content_completed_black_64;
            break;

         case "FOLLOWING_PUBLICATION_LIKED":
         case "PUBLICATION_LIKED":
            holder.container.setOnClickListener(holder.publicationClickListener);
            holder.bodyText.setOnClickListener(holder.publicationClickListener);
            imageResId = R.drawable.ic_heart_empty;
            break;

         case "NEW_CHALLENGE":
         case "CHALLENGE_FINISHED":
            imageResId = R.drawable.ico_challenge_24;
            holder.container.setOnClickListener(holder.challengeClickListener);
            holder.bodyText.setOnClickListener(holder.challengeClickListener);
            break;

         case "FOLLOWER_NEW":
            imageResId = R.drawable.ic_user_follow_24;
            holder.container.setOnClickListener(holder.followClickListener);
            holder.bodyText.setOnClickListener(holder.followClickListener);
            break;

         // These types put the listener only on the large image; container and body text stay
         // without one after the reset above.
         case "GENERIC_BROADCAST":
         case "GENERIC":
         case "IMAGE":
            imageResId = R.drawable.ico_ux_speakerphone_24;
            holder.largeImage.setOnClickListener(holder.genericClickListener);
            break;

         case "PUBLICATION_VIEWED":
            imageResId = R.drawable.ic_eye_on;
            holder.container.setOnClickListener(holder.publicationClickListener);
            holder.bodyText.setOnClickListener(holder.publicationClickListener);
            break;

         case "INTERNAL_LINK":
            final String subType = holder.notification.subType;
            final String resource = holder.notification.resource;
            String shortcutTabId = holder.notification.shortcutTabId;
            // Both subType and resource are required; without them the row gets only the icon and
            // no click listener.
            if (subType != null && resource != null) {
               ShortcutItem shortcutItem = new ShortcutItem();
               shortcutItem.values.put(shortcutItem.columns.subTypeColumn, subType);
               shortcutItem.values.put(shortcutItem.columns.resourceColumn, resource);
               shortcutItem.values.put(shortcutItem.columns.shortcutTabIdColumn, shortcutTabId);
               // Built per bind with the adapter, the notification and its position, so a tap uses
               // this row's shortcut.
               ConfirmActionClickListener linkClickListener = new ConfirmActionClickListener(this, holder.notification, position, shortcutItem);
               holder.container.setOnClickListener(linkClickListener);
               holder.bodyText.setOnClickListener(linkClickListener);

               // Only shortcuts of type 3 carry a document id, read through getTargetId;
               // Long.parseLong throws NumberFormatException on a non-numeric value, and that
               // throw happens outside the try block.
               if (ShortcutType.matches(shortcutItem.shortcutType(), 3)) {
                  Content savedDocument = DocumentRepository.getInstance().getDocument(Long.parseLong(shortcutItem.getTargetId()));
                  if (savedDocument != null) {
                     ArrayList<Content> docs = new ArrayList<>();
                     docs.add(savedDocument);
                     holder.docRecycler.setItems(docs, false);
                     holder.docRecycler.notifyDataSetChanged();
                     holder.containerRecycler.setVisibility(View.VISIBLE);
                  } else {
                     // The document is not cached yet: show it once onDocumentSelected is called back
                     pendingHolder = holder;
                     // The id is parsed from the same getTargetId value as the cache lookup above,
                     // so the callback matches against the id that missed the cache.
                     pendingIds.put(holder, Long.parseLong(shortcutItem.getTargetId()));
                     awaitingLoad = true;
                     DocumentRepository.getInstance().loadDocument(Long.parseLong(shortcutItem.getTargetId()), this);
                  }
               }
            }
            imageResId = R.drawable.ico_ux_speakerphone_24;
            break;
      }
      // The image, text and date steps share one try; any exception is printed and the row keeps
      // whatever was set before it was thrown.
      try {
         // Both images are hidden first and at most one is shown: IMAGE rows load into largeImage,
         // all other types into the avatar, and a blank URL shows neither.
         holder.avatarImage.setVisibility(View.GONE);
         holder.largeImage.setVisibility(View.GONE);
         if (!StringUtils.isBlank(holder.notification.imageUrl)) {
            if (holder.notification.type.equals("IMAGE")) {
               DrawableRequestBuilder request = ImageLoader.with(context).load(holder.notification.imageUrl);
               request.placeholder(R.drawable.ic_placeholder);
               request.into(holder.largeImage);
               holder.largeImage.setVisibility(View.VISIBLE);
            } else {
               DrawableRequestBuilder request = ImageLoader.with(context).load(holder.notification.imageUrl);
               request.placeholder(R.drawable.ic_placeholder);
               request.into(img);
               holder.avatarImage.setVisibility(View.VISIBLE);
            }
         }

         // Unseen rows show the dot; for generic types openItem is also called with the
         // notification id on every bind while the row is still unseen.
         if (!holder.notification.seen) {
            holder.circleImage.setVisibility(View.VISIBLE);
            if (holder.notification.type.equals("GENERIC") || holder.notification.type.equals("GENERIC_BROADCAST") || holder.notification.type.equals("IMAGE")) {
               ((NotificationNavigator) context).openItem(holder.notification.notificationId);
            }

         } else {
            holder.circleImage.setVisibility(View.INVISIBLE);
         }
         holder.iconImage.setImageResource(imageResId);
         // Mostramos el titulo y el message
         actionTextView.setText(holder.notification.genericTitle);
         if (useActionText) {
            // Mentions are formatted with the current theme color and the notification extras, and
            // LinkMovementMethod makes the resulting link spans respond to taps.
            holder.bodyText.setText(MentionFormatter.format(context, holder.notification.title, ColorEntity.findInstance().getColorInt(), holder.notification.extras));
            holder.bodyText.setMovementMethod(LinkMovementMethod.getInstance());
            // Rows with a blank text collapse the body view instead of leaving an empty line.
            holder.bodyText.setVisibility(StringUtils.isBlank(holder.notification.title) ? View.GONE : View.VISIBLE);
            holder.bodyText.setMaxLines(2);
         } else {
            holder.bodyText.setText(holder.notification.genericMessage);
            holder.bodyText.setVisibility(StringUtils.isBlank(holder.notification.genericMessage) ? View.GONE : View.VISIBLE);
         }
         // Date and time are both formatted from the same timestamp; a null date throws here and
         // is caught below.
         holder.dateText.setText(String.format("%s", KeyboardUtils.formatDate(context, holder.notification.date.getTime())));
         holder.timeText.setText(String.format("%s", KeyboardUtils.formatTime(context, holder.notification.date.getTime())));
         actionTextView.setMaxLines(100);

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Opens the document through DeepLinkHandler with fixed arguments, varying only the context,
    * the item and the origin string.
    */
   public final void openPublication(Content item, String origin) {
      DeepLinkHandler.openDocumentWithConnectionCheck(
              false
              , context
              , item
              , -1
              , 0
              , 0
              , false
              , origin
              , false
              , false
              , false
      );
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Every row uses the item_feed layout; viewType is ignored because a single holder type
      // serves all notification types.
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed, parent, false);
      return new NotificationViewHolder(itemView);
   }

   /**
    * Appends without notifying observers, so the caller must call notifyDataSetChanged afterwards,
    * as NotificationsUpdater does.
    */
   public final void addNotifications(List<NotificationData> items) {
      for (NotificationData n : items) {
         if (n.isDisplayable()) {
            notifications.add(n);
         }
      }
   }

   /**
    * Implemented by the adapter's context; bind calls openItem for unseen generic, broadcast and
    * image rows.
    */
   public interface NotificationNavigator {

      void openItem(long id);

   }

   public final class NotificationViewHolder extends RecyclerView.ViewHolder {
      /** The adapter this row belongs to. */
      public final NotificationsAdapter adapter = NotificationsAdapter.this;

      public final View container, containerRecycler;
      public final SmartListAdapter docRecycler;
      public final ImageView circleImage, largeImage, iconImage;
      public final CircularImageView avatarImage;
      public final TextView bodyText, dateText, timeText, actionText;
      public final NavigationClickListener publicationClickListener;
      public final ActionClickListener2 commentClickListener;
      public final ActionClickListener followClickListener;
      public final ChallengeResumeClickListener challengeClickListener;
      public final ClickActionListener chatClickListener;
      public final app.chat.listeners.ActionClickListener genericClickListener;
      /**
       * Overwritten on every bind, so they always describe the notification currently shown by
       * this holder.
       */
      public NotificationData notification;
      public int position;

      public NotificationViewHolder(View view) {
         super(view);
         position = -1;
         container = view.findViewById(R.id.container_item_feed);
         circleImage = view.findViewById(R.id.iv_notifications_circle);
         TextView docTitle = view.findViewById(R.id.tv_item_doc);
         iconImage = view.findViewById(R.id.img_item_feed_icon);
         avatarImage = view.findViewById(R.id.img_item_feed_avatar);
         avatarImage.setBorder(false);
         actionText = view.findViewById(R.id.tv_item_feed_action);
         containerRecycler = view.findViewById(R.id.container_rv);
         actionText.setTypeface(TypefaceProvider.getInstance().getBold());
         largeImage = view.findViewById(R.id.iv_notification_large_image);
         bodyText = view.findViewById(R.id.tv_item_feed_text);
         bodyText.setTypeface(TypefaceProvider.getInstance().regular);
         dateText = view.findViewById(R.id.tv_item_feed_date);
         dateText.setTypeface(TypefaceProvider.getInstance().medium);
         timeText = view.findViewById(R.id.tv_item_feed_time);
         timeText.setTypeface(TypefaceProvider.getInstance().medium);
         RecyclerView recyclerDoc = view.findViewById(R.id.recycler_doc);
         // Each holder owns its own preview adapter and RecyclerView, so filling one row's preview
         // never touches another row.
         docRecycler = new SmartListAdapter(context, null, 1, 0, recyclerDoc, null, false, -1, "");
         recyclerDoc.setLayoutManager(new LinearLayoutManager(recyclerDoc.getContext()));
         recyclerDoc.setAdapter(docRecycler);
         // Each listener is built once per holder with a fixed code and the holder itself, and is
         // reused across binds.
         genericClickListener = new app.chat.listeners.ActionClickListener(15, this);
         challengeClickListener = new ChallengeResumeClickListener(3, this);
         chatClickListener = new ClickActionListener(6, this);
         publicationClickListener = new NavigationClickListener(9, this);
         followClickListener = new ActionClickListener(13, this);
         commentClickListener = new ActionClickListener2(14, this);
      }

   }
}
