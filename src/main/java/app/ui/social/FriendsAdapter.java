/*
 * RecyclerView adapter for friend rows backed by a mutable list of UserWorld. It serves plain
 * friend lists and a challenge mode that adds win and loss counts, rank and score. Each holder
 * styles its views once when it is created; onBindViewHolder then stores the friend and calls bind
 * to fill the views. Taps are routed by the row's tag: CHALLENGE stores the friend in SessionState
 * and opens category selection, OPEN_JUST_PROFILE opens the profile, and OPEN_PROFILE depends on
 * directOpen. refresh rebinds every row.
 */
package app.ui.social;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.d_2;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ColorEntity;
import app.model.QuizSettings;
import app.model.UserWorld;
import app.play.ui.SessionState;
import app.ui.DrawableFactory;
import app.ui.IntentNavigator;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import app.ui4.AvatarViewHolder;

import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.List;

import text.StringUtils;

public class FriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final ColorEntity config;
    public final QuizSettings session;
    /**
     * Read only when handling an OPEN_PROFILE tap. False opens the chat-or-list screen with this
     * one friend; true opens the profile header directly.
     */
    public final boolean directOpen;
    /**
     * Fixed for the adapter's lifetime. When holders are created, it decides whether the challenge
     * counters are shown; on bind, it decides whether the group line shows rank and score and
     * whether taps start a challenge.
     */
    public final boolean challengeMode;
    /**
     * Not final, so callers may replace or edit the list. getItemCount reads its size directly, so
     * callers must call refresh after any change.
     */
    public List<UserWorld> friends;

    public FriendsAdapter(Context context, boolean directOpen, boolean challengeMode) {
        this.config = ColorEntity.findInstance();
        this.context = context;
        this.friends = new ArrayList<>();
        this.session = QuizSettings.getInstance();
        this.directOpen = directOpen;
        this.challengeMode = challengeMode;
    }

    @Override public int getItemCount() { return friends.size(); }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = d_2.e(parent, R.layout.item_friend, parent, false);
        return new FriendViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserWorld f = friends.get(position);
        FriendViewHolder  fnvh = ((FriendViewHolder) holder);
        fnvh.friend = f;
        fnvh.bind();
    }

    public class FriendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public final AvatarViewHolder avatar;
        public final ImageView chatIcon;
        public final ImageView connectedIcon;

        public final View root;
        public final View notificationContainer;
        public final TextView followingLabel;
        public final TextView messageCount;
        public final TextView nameLabel;
        public final TextView winCount;
        public final TextView loseCount;
        public final TextView groupLabel;
        /** Shown in the chat list for a private room that has no message yet. */
        public final View emptyChatLabel;

        public UserWorld friend;

        public FriendViewHolder(View v) {
            super(v);
            avatar =  new AvatarViewHolder(v.findViewById(R.id.view_item_friend_user_image));
            View challengeContainer = v.findViewById(R.id.container_challenge);
            winCount = v.findViewById(R.id.tv_item_challenge_win);
            loseCount = v.findViewById(R.id.tv_item_challenge_lose);
            // Because challengeMode never changes, setting this visibility once per holder is
            // enough, and recycled holders never need it reset.
            challengeContainer.setVisibility( challengeMode ? View.VISIBLE : View.GONE );
            winCount.setTypeface( TypefaceProvider.getInstance().medium );
            loseCount.setTypeface( TypefaceProvider.getInstance().medium );

            followingLabel = v.findViewById(R.id.tv_following);
            followingLabel.setTypeface( TypefaceProvider.getInstance().medium );
            followingLabel.setTextColor(config.getColorInt());

            nameLabel = v.findViewById(R.id.tv_item_friend_name_surname);
            nameLabel.setTypeface( TypefaceProvider.getInstance().getBold());

            groupLabel = v.findViewById(R.id.tv_item_friend_user_group);
            groupLabel.setTypeface( TypefaceProvider.getInstance().regular );

            root = v;
            v.setBackgroundColor(Color.WHITE);

            // The profile tag and listener are set only when the session's first state is special.
            // In challenge mode, bind later overwrites the tag with CHALLENGE and sets the
            // listener regardless of this check.
            if(session != null && session.isFirstStateSpecial()) {
                v.setTag("OPEN_JUST_PROFILE");
                v.setOnClickListener(this);
            }

            chatIcon = v.findViewById(R.id.iv_friend_chat_notification);
            connectedIcon = v.findViewById(R.id.iv_connected);

            messageCount = v.findViewById(R.id.tv_item_chat_list_message_number);
            messageCount.setTypeface( TypefaceProvider.getInstance().regular );

            // The unread bubble background is built once per holder from the fourth config color
            // with the arguments 0 and 300.
            Drawable bubbleDos = DrawableFactory.createStrokedSelector(config.getFourthColorInt(), 0, 300);
            messageCount.setBackground(bubbleDos);
            notificationContainer = v.findViewById(R.id.container_item_chat_list_notification);
            emptyChatLabel = v.findViewById(R.id.tv_item_chat_list_empty);
        }

        @SuppressLint("StringFormatInvalid")
        public final void bind(){
            String sL = Strings.getString(R.string.TR_SIGUIENDO);
            followingLabel.setText(sL);
            // The label text is always set, but it is visible only for friends that are followed.
            followingLabel.setVisibility(friend.isFollowing() ? View.VISIBLE : View.GONE);

            // The followers value drives the chat badge. For example, 3 writes "3" into
            // messageCount and shows the chat icon, while 0 only hides the icon.
            int unseen = friend.followers;
            if ( unseen!= 0 ) {
                String message = String.format("%s", unseen);
                messageCount.setText( message );
                chatIcon.setVisibility(View.VISIBLE);
            } else {
                chatIcon.setVisibility(View.GONE);
            }
            // The notification container is hidden on every bind, whatever the count.
            notificationContainer.setVisibility(View.GONE);

            int w = 0;
            // Win and loss counts are read from the friend's values map using its schema keys; a
            // missing entry shows 0. The counts are written even when challenge mode is off and
            // their container is hidden.
            if((Integer) friend.values.get(friend.schema.numChallengesWon) != null) w = (Integer) friend.values.get(friend.schema.numChallengesWon);
            winCount.setText( Integer.toString(w) );
            int l = 0;
            if((Integer) friend.values.get(friend.schema.numChallengesLost) != null) l = (Integer) friend.values.get(friend.schema.numChallengesLost);
            loseCount.setText( Integer.toString(l) );

            if ( challengeMode ) {
                StringBuilder sb = new StringBuilder();
                // Example: rank 4 and score 120 give "#4 · " followed by the formatted points
                // text. A null or zero rank drops the "#" part and the separator, and a null score
                // leaves only the rank.
                if ( friend.getRank() != null && friend.getRank() > 0 ) {
                    sb.append("#") ;
                    sb.append(friend.getRank());
                }

                if ( friend.getScore() != null ) {
                    if(sb.length() != 0) sb.append(" \u00B7 ");
                    sb.append( String.format(Strings.getString(R.string.TR_X_PUNTOS), friend.getScore()));
                }

                groupLabel.setText(sb.toString());

                // The CHALLENGE tag replaces any tag set in the constructor, so in challenge mode
                // every tap on the row starts a challenge.
                root.setTag("CHALLENGE");
                root.setOnClickListener(this);

            } else {
                // An empty categoryTitle clears the text.
                if (!StringUtils.isEmpty(friend.categoryTitle) ) {
                    groupLabel.setText(friend.categoryTitle);
                } else {
                    groupLabel.setText("");
                }
            }

            // A null enabled flag counts as disabled, so the connected icon shows only when
            // isEnabled returns true.
            int visible = View.GONE;
            if(friend.isEnabled() != null && friend.isEnabled()) {
                visible = View.VISIBLE;
            }
            connectedIcon.setVisibility(visible);

            // The level and true are passed only when special mode is active and a level is known.
            // Otherwise the avatar is bound with a null level and false.
            if(session.isSpecialActive() && friend.getLevel() != null)
                avatar.bindAvatar(context, friend.getAvatarUrl(), friend.getLevel(), true);
            else
                avatar.bindAvatar(context, friend.getAvatarUrl(), null,false);

            // First and last name are joined with a space, and a missing part gives a leading or trailing
            // space; locale is used only when both are empty.
            if(StringUtils.isEmpty(friend.getName()) && StringUtils.isEmpty(friend.getLastName())  ) {
                if(!StringUtils.isEmpty(friend.getLocale())) {
                    nameLabel.setText(friend.getLocale());
                    nameLabel.setVisibility(View.VISIBLE);
                } else {
                    // With no name parts and no locale, the line is hidden, so a recycled row
                    // shows no leftover name.
                    nameLabel.setVisibility(View.GONE);
                }
            } else {
                nameLabel.setText( String.format("%s %s"
                        , !StringUtils.isEmpty(friend.getName()) ? friend.getName() : ""
                        , !StringUtils.isEmpty(friend.getLastName()) ? friend.getLastName() : "" )
                );
                nameLabel.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public final void onClick(View v) {
            // Every view that gets this listener is tagged first, so getTag must be non-null here.
            // A tag that matches no case does nothing.
            String tag = v.getTag().toString();
            switch(tag) {
                case "CHALLENGE":
                    // The friend is handed over through the shared SessionState instance before
                    // navigation. context must be an Activity, or the cast below throws
                    // ClassCastException.
                    SessionState.instance.profile = friend;
                    IntentNavigator.openSelectPlayCategory((Activity)context);
                    break;
                case "OPEN_PROFILE":
                    // Without directOpen, the friend is wrapped in a one-element list and passed
                    // to the chat-or-list screen with the flag true. With directOpen, the profile
                    // header opens using the last-seen value, avatar URL and full name.
                    if(!directOpen) {
                        ArrayList<UserWorld> profiles = new ArrayList();
                        profiles.add(friend);
                        IntentNavigator.openChatOrList(context, profiles, true);
                    } else {
                        IntentNavigator.openProfileWithHeader(
                                (Activity) context,
                                friend.getLastSeen(),
                                false,
                                null,
                                false,
                                friend.getAvatarUrl(),
                                friend.getFullName());
                    }
                    break;
                case "OPEN_JUST_PROFILE":
                    // Makes the same profile call as the directOpen branch of OPEN_PROFILE.
                    IntentNavigator.openProfileWithHeader(
                            (Activity) context,
                            friend.getLastSeen(),
                            false,
                            null,
                            false,
                            friend.getAvatarUrl(),
                            friend.getFullName());
                    break;
            }

        }
    }

    /**
     * Rebinds every row, because the adapter tracks no finer-grained changes. Call it after
     * friends is replaced or edited.
     */
    public void refresh() {
        this.notifyDataSetChanged();
    }

}
