/*
 * RecyclerView adapter that shows display-name items in the friend row layout; data is bound only
 * for UserWorld items. Rows are created at a fixed height. Each bind sets the following label, the
 * chat icon, the group title, the connected icon, the avatar and the name line from the friend.
 * The color and session singletons are read once in the constructor, and row holders read them
 * through the enclosing adapter when they are created.
 */
package app.ui.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.d_2;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.listeners.ActionClickListener;
import app.model.ColorEntity;
import app.model.QuizSettings;
import app.model.UserWorld;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import app.ui4.AvatarViewHolder;

import com.parfois.linky.R;

import java.util.List;

import contacts.DisplayNameProvider;

import text.StringUtils;

import app.model.ColorParser;

public final class FriendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final Context context;
   public final ColorEntity settings;
   public final QuizSettings session;
   public final List<? extends DisplayNameProvider> items;
   public final FriendSelectListener listener;

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = d_2.e(parent, R.layout.item_friend, parent, false);
      FriendListAdapter.FriendListViewHolder vh = new FriendListAdapter.FriendListViewHolder(view);
      ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams)view.getLayoutParams();
      // The height is forced to 93 converted by ColorParser.toPixels, which overrides any height
      // declared in the layout.
      params.height = ColorParser.toPixels(93);
      view.setLayoutParams(params);
      return vh;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      DisplayNameProvider item = this.items.get(position);
      // The list may mix item types. Anything that is not a UserWorld returns here without
      // touching the row.
      if(!(item instanceof UserWorld)) {
         return;
      }

      UserWorld f = (UserWorld)item;
      FriendListAdapter.FriendListViewHolder fnvh = (FriendListAdapter.FriendListViewHolder)holder;
      fnvh.friend = f;
      String sL = Strings.getString(R.string.TR_SIGUIENDO);
      fnvh.following.setText(sL);
      // The following text is set on every bind but shown only when the friend is followed.
      fnvh.following.setVisibility(fnvh.friend.isFollowing() ? View.VISIBLE : View.GONE);
      // Any followers value other than zero shows the chat icon; only zero hides it.
      if(fnvh.friend.followers != 0) {
         fnvh.chatIcon.setVisibility(View.VISIBLE);
      } else {
         fnvh.chatIcon.setVisibility(View.GONE);
      }

      // The notification container is hidden on every bind, whatever the friend's data.
      fnvh.container.setVisibility(View.GONE);
      String groupTitle = fnvh.friend.categoryTitle;
      fnvh.group.setText(groupTitle);
      // A null enabled flag counts as disabled, so the connected icon shows only when isEnabled
      // returns true.
      boolean hidden = true;
      if(fnvh.friend.isEnabled() != null) {
         hidden = !fnvh.friend.isEnabled();
      }

      fnvh.connectedIcon.setVisibility(hidden ? View.GONE : View.VISIBLE);

      // The level and true are passed only when special mode is active and the friend has a level.
      // Otherwise the avatar is bound with a null level and false.
      if(this.session.isSpecialActive() && fnvh.friend.getLevel() != null) {
         fnvh.avatar.bindAvatar(this.context, fnvh.friend.getAvatarUrl(), fnvh.friend.getLevel(), true);
      } else {
         fnvh.avatar.bindAvatar(this.context, fnvh.friend.getAvatarUrl(), null, false);
      }

      // Same name rule as FriendsAdapter: first and last name joined by a space, otherwise locale,
      // otherwise hidden.
      if(!StringUtils.isEmpty(fnvh.friend.getName()) || !StringUtils.isEmpty(fnvh.friend.getLastName())) {
         // Example: name "Ana" with an empty last name gives "Ana " with a trailing space, and an
         // empty name with last name "Ruiz" gives " Ruiz".
         fnvh.name.setText(String.format("%s %s", !StringUtils.isEmpty(fnvh.friend.getName())?fnvh.friend.getName():"", !StringUtils.isEmpty(fnvh.friend.getLastName())?fnvh.friend.getLastName():""));
         fnvh.name.setVisibility(View.VISIBLE);
      } else if(!StringUtils.isEmpty(fnvh.friend.getLocale())) {
         fnvh.name.setText(fnvh.friend.getLocale());
         fnvh.name.setVisibility(View.VISIBLE);
      } else {
         fnvh.name.setVisibility(View.GONE);
      }

   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   public FriendListAdapter(Context context, List<? extends DisplayNameProvider> items, FriendSelectListener listener) {
      super();
      // These singletons are captured once per adapter. Every holder later styles and wires its
      // row from these captured references, not from fresh lookups.
      this.settings = ColorEntity.findInstance();
      this.context = context;
      this.session = QuizSettings.getInstance();
      this.items = items;
      this.listener = listener;
   }

   /**
    * Holds the views of one row plus the UserWorld most recently bound to it; adapter refers to
    * the enclosing FriendListAdapter.
    */
   public final class FriendListViewHolder extends RecyclerView.ViewHolder {
      public final FriendListAdapter adapter = FriendListAdapter.this;
      public final AvatarViewHolder avatar;
      public final ImageView chatIcon;
      public final TextView following;
      public final TextView name;
      public final TextView group;
      public final ImageView connectedIcon;
      public final View container;
      public UserWorld friend;

      public FriendListViewHolder(View v) {
         super(v);
         this.avatar = new AvatarViewHolder(v.findViewById(R.id.view_item_friend_user_image));
         View found = v.findViewById(R.id.iv_friend_chat_notification);
         this.chatIcon = (ImageView)found;
         found = v.findViewById(R.id.tv_following);
         this.following = (TextView)found;
         // Fonts and the accent color are applied once when the holder is created, not on each
         // bind.
         this.following.setTypeface(TypefaceProvider.getInstance().medium);
         this.following.setTextColor(settings.getColorInt());
         found = v.findViewById(R.id.tv_item_friend_name_surname);
         this.name = (TextView)found;
         this.name.setTypeface(TypefaceProvider.getInstance().getBold());
         found = v.findViewById(R.id.tv_item_friend_user_group);
         this.group = (TextView)found;
         this.group.setTypeface(TypefaceProvider.getInstance().regular);
         found = v.findViewById(R.id.iv_connected);
         this.connectedIcon = (ImageView)found;
         // As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white, the same value as Color.WHITE.
         v.setBackgroundColor(-1);
         // Rows get a click listener only when a session exists and its first state is special;
         // otherwise taps do nothing. The code 14 and this holder are passed unchanged to
         // ActionClickListener.
         if(session != null && session.isFirstStateSpecial()) {
            v.setOnClickListener(new ActionClickListener(14, this));
         }

         found = v.findViewById(R.id.container_item_chat_list_notification);
         this.container = found;
      }
   }
}
