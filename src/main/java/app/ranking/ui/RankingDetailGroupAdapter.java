/*
 * Feeds a ranking list that shows either individual users or groups, with an optional trailing
 * load-more row. setRankingData fills one of the two lists and sets friendsMode, and getCount,
 * getItem, getItemId and getView all branch on that flag. When showFooter is set, each of them
 * treats the last index as the footer. getView reuses a recycled row only when its tag holds the
 * matching holder class, and otherwise inflates the right layout. A tap on a user row either opens
 * a profile or, for the action view, starts a challenge after a QuizGate check.
 */
package app.ranking.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.l_2;
import androidx.activity.result.d_2;
import androidx.fragment.app.FragmentActivity;

import app.play.ui.SessionState;
import app.ranking.model.Group;
import app.ranking.model.RankingList;
import app.ranking.model.RankingResult;
import app.ranking.model.User;
import app.ui.DrawableFactory;
import app.ui.IntentNavigator;
import app.ui.SessionManager;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.ui.quiz.QuizGate;
import app.util2.ScoreFormatter;

import app.ui4.AvatarViewHolder;

import com.zenmeren.wikiquiz.ranking.RankingDetailGroupActivity;
import com.parfois.linky.R;

import app.async2.ShortcutType;

import java.util.ArrayList;
import java.util.UnknownFormatConversionException;

import app.model.ColorEntity;
import app.model.ColorParser;
import app.model.QuizSettings;
import app.model.UserWorld;

import sizing.SizeUtils;

import state.AppState;

import app.ui.DialogUtils;
import text.StringUtils;

/**
 * Acts as its own click listener: getView registers it on user rows, and onClick reads the bound
 * User back from the tapped view's tag.
 */
public final class RankingDetailGroupAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * User rows, shown while friendsMode is true; setRankingData appends to this list rather than
     * replacing it.
     */
    public final ArrayList<User> friends = new ArrayList<>();

    /**
     * Group rows, shown while friendsMode is false; setRankingData appends to this list as well.
     */
    public final ArrayList<Group> groupMembers = new ArrayList<>();

    public final Context context;
    public final ColorEntity settings;
    public final QuizSettings session;
    /**
     * Selects which list backs every count, item and view. It is false until setRankingData runs,
     * so a fresh adapter reads the empty group list.
     */
    public boolean friendsMode;
    /**
     * When true, getCount adds one row after the last data row, and getView draws that row with
     * getFooterView. For example, 10 users give a count of 11, and position 10 is the footer.
     */
    public boolean showFooter;
    /**
     * Last result passed to setRankingData; group rows compare its 1-based userPosition with their
     * own rank to pick the highlight.
     */
    public RankingResult rankingData;
    /**
     * Colour of the footer's stroked background, taken from the fourth theme colour at
     * construction.
     */
    public int accentColor;
    /**
     * 1-based rank that shows the friends icon on the matching group row in group mode. The second
     * constructor leaves it at 0, which no row can match because ranks start at 1.
     */
    public long userPosition;

    /**
     * Reads the colour theme and quiz settings singletons once; every row bound later uses these
     * same references.
     */
    public RankingDetailGroupAdapter(FragmentActivity c, long userPosition) {
        this.context = c;

        settings = ColorEntity.findInstance();
        session = QuizSettings.getInstance();

        showFooter = false;
        accentColor = settings.getFourthColorInt();
        this.userPosition = userPosition;

    }

    /**
     * Same as the other constructor but without a rank, so userPosition keeps its default of 0.
     */
    public RankingDetailGroupAdapter(RankingDetailGroupActivity c) {
        this.context = c;

        settings = ColorEntity.findInstance();
        session = QuizSettings.getInstance();

        showFooter = false;
        accentColor = settings.getFourthColorInt();
    }

    /**
     * Picks the mode from which lists the result holds. Only users gives friends mode and appends
     * them, and only groups gives group mode and appends them. Both or neither sets friends mode
     * without adding rows. A null result changes nothing but still triggers a redraw.
     */
    public final void setRankingData(RankingResult result) {
        if (result != null) {
            this.rankingData = result;

            if (result.topUsers != null && result.topUsers.size() > 0 && (result.topGroups == null || result.topGroups.size() == 0)) {
                friendsMode = true;
                friends.addAll(result.topUsers);

                notifyDataSetChanged();

                // Returns after its own notify, so the shared notify below does not run a second
                // time.
                return;
            } else if (result.topGroups != null && result.topGroups.size() > 0 && (result.topUsers == null || result.topUsers.size() == 0)) {
                friendsMode = false;
                groupMembers.addAll(result.topGroups);
            } else {
                friendsMode = true;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return friendsMode ? friends.size() + (showFooter ? 1 : 0) : groupMembers.size() + (showFooter ? 1 : 0);
    }

    @Override
    public final Object getItem(int position) {

        if (friendsMode) {
            // Data rows are indexes 0 up to the count minus the footer; the footer and any
            // out-of-range index give null.
            if (position >= 0 && position < getCount() - (showFooter ? 1 : 0)) {
                return friends.get(position);
            }
        } else {
            if (position >= 0 && position < getCount() - (showFooter ? 1 : 0)) {
                return groupMembers.get(position);
            }
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        if (friendsMode) {
            if (position >= 0 && position < getCount() - (showFooter ? 1 : 0)) {
                // Row ids come from the row object's hashCode, and the footer or an out-of-range
                // index gets 0.
                return friends.get(position).hashCode();
            }
        } else {
            if (position >= 0 && position < getCount() - (showFooter ? 1 : 0)) {
                return groupMembers.get(position).hashCode();
            }
        }
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {

        // Every row reports the same type, so the list may hand a footer or group view to a user
        // row. getView handles this by checking the class of the recycled view's tag and inflating
        // anew when it does not match.
        return super.getItemViewType(position);
    }


    @Override
    public final View getView(int position, View cellView, ViewGroup parent) {

        FriendViewHolder holder;
        if (friendsMode) {
            if (position >= 0 && position < getCount() - (showFooter ? 1 : 0)) {
                final User item = (User) this.getItem(position);
                QuizSettings session = this.session;

                // Reuse only a view built for user rows; a footer or group view carries a
                // different holder in its tag.
                if (cellView == null || !(cellView.getTag() instanceof FriendViewHolder)) {
                    final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    cellView = inflater.inflate(R.layout.item_ranking_friend, null);

                    holder = new FriendViewHolder();
                    // Minimum row height is scaled through SizeUtils from a base of 93.
                    cellView.setMinimumHeight(SizeUtils.ensureSizeMinMultiplom(93));
                    holder.chatNotificationIcon = (ImageView) cellView.findViewById(R.id.iv_friend_chat_notification);
                    holder.connectedIcon = (ImageView) cellView.findViewById(R.id.iv_connected);
                    holder.positionNumber = (TextView) cellView.findViewById(R.id.tv_item_friend_user_position_number);
                    holder.position = (TextView) cellView.findViewById(R.id.tv_item_friend_user_position);

                    Typeface boldTF = TypefaceProvider.getInstance().getBold();
                    holder.positionNumber.setTypeface(boldTF);
                    holder.position.setTypeface(boldTF);

                    holder.positionNumber.setVisibility(View.VISIBLE);
                    holder.userImage = new AvatarViewHolder(cellView.findViewById(R.id.view_item_friend_user_image));
                    holder.followingText = (TextView) cellView.findViewById(R.id.tv_following);
                    holder.followingText.setTextColor(settings.getColorInt());
                    holder.nameText = (TextView) cellView.findViewById(R.id.tv_item_friend_name_surname);
                    holder.nameText.setTypeface(boldTF);
                    holder.pointsText = (TextView) cellView.findViewById(R.id.tv_item_friend_user_points);
                    holder.pointsText.setTypeface(TypefaceProvider.getInstance().regular);
                    holder.pointsText.setMaxLines(1);
                    holder.pointsText.setVisibility(View.VISIBLE);
                    holder.groupText = (TextView) cellView.findViewById(R.id.tv_item_friend_user_group);
                    holder.groupText.setTypeface(TypefaceProvider.getInstance().regular);
                    holder.groupText.setMaxLines(1);
                    View container = cellView.findViewById(R.id.container_basic_info);

                    holder.rootView = cellView;
                    cellView.setBackgroundColor(Color.WHITE);
                    // Placeholder tag, replaced by the bound User further down; onClick casts that
                    // tag back to a User when the row is tapped.
                    holder.rootView.setTag("OPEN_PROFILE");

                    // The click listener is attached only when the row is first inflated and this
                    // setting holds at that moment. Recycled rows keep whatever was decided then.
                    if (session != null && session.isFirstStateSpecial())
                        holder.rootView.setOnClickListener(this);
                    cellView.setTag(holder);
                } else {

                    holder = (FriendViewHolder) cellView.getTag();
                }


                SessionManager presenter = SessionManager.getInstance();
                UserWorld myUser = SessionManager.getCurrentUser();

                if (item != null) {
                    holder.followingText.setText(Strings.getString(R.string.TR_SIGUIENDO));
                    holder.followingText.setTypeface(TypefaceProvider.getInstance().medium);
                    holder.followingText.setTextColor(settings.getColorInt());
                    // The following label appears only for users the item marks as followed.
                    holder.followingText.setVisibility(item.following ? View.VISIBLE : View.GONE);

                    // A full name wins over the username. With name "Ana" and an empty last name
                    // the text is "Ana ", because the missing part becomes empty. Otherwise the
                    // username is shown through toDisplayText, and with none of the three the name
                    // view is hidden.
                    if (!StringUtils.isEmpty(item.name) || !StringUtils.isEmpty(item.lastName)) {
                        holder.nameText.setText(String.format("%s %s", StringUtils.isEmpty(item.name) ? "" : item.name, StringUtils.isEmpty(item.lastName) ? "" : item.lastName));
                        holder.nameText.setVisibility(View.VISIBLE);

                    } else if (!StringUtils.isEmpty(item.username)) {
                        holder.nameText.setText(StringUtils.toDisplayText(item.username));
                        holder.nameText.setVisibility(View.VISIBLE);
                    } else {
                        holder.nameText.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(item.categoryTitle)) {
                        holder.groupText.setText(item.categoryTitle);
                        holder.groupText.setVisibility(View.VISIBLE);
                    } else
                        holder.groupText.setVisibility(View.GONE);

                    holder.connectedIcon.setVisibility(item.connected ? View.VISIBLE : View.GONE);

                    // The shown rank is 1-based: position 0 displays "1".
                    holder.positionNumber.setText(String.valueOf(position + 1));
                    int colorPosition = settings.getColorInt();
                    // The first three positions colour the rank view gold, silver and bronze; from
                    // position 3 on it uses the theme's main colour.
                    if (position == 0) {
                        colorPosition = context.getResources().getColor(R.color.rankingGold);
                    } else if (position == 1) {
                        colorPosition = context.getResources().getColor(R.color.rankingSilver);
                    } else if (position == 2) {
                        colorPosition = context.getResources().getColor(R.color.rankingBronze);
                    }

                    holder.position.setTextColor(colorPosition);
                    // A level badge is built fresh on each bind from the user's level icon, rank
                    // and colour. It is passed to the avatar only while the special mode is
                    // active.
                    ColorParser level = new ColorParser();
                    level.setIcon(item.levelIcon);

                    level.setLevelRank(Integer.valueOf(item.level));
                    level.setColor(item.levelColor);

                    if (session.isSpecialActive())
                        holder.userImage.bindAvatar(context, item.icon,
                                level, true);
                    else
                        holder.userImage.bindAvatar(context, item.icon, null, false);

                    holder.chatNotificationIcon.setVisibility(item.chatNotifications != 0 ? View.VISIBLE : View.GONE);

                    // A pointsUnit of 0 skips the switch and leaves the points text as it is.
                    if (item.pointsUnit != 0) {

                        // points are formatted according to the display style of their unit
                        switch (ShortcutType.ordinal(item.pointsUnit)) {

                            // For the default unit, the Strings template for the unit gets the
                            // points cut to int. If Formatter meets a conversion it does not know,
                            // the "%s" in the template is replaced textually instead.
                            default: {
                                try {
                                    holder.pointsText.setText(String.format(Strings.getString(l_2.i(item.pointsUnit)), (int) item.points));
                                } catch (UnknownFormatConversionException e1) {
                                    holder.pointsText.setText(Strings.getString(l_2.i(item.pointsUnit)).replace("%s", java.lang.Integer.toString((int) item.points)));
                                }
                            }
                            break;
                            // For unit 4, the points are cut to int and followed by a percent
                            // sign, so 87 gives "87%".
                            case 4: {
                                holder.pointsText.setText(String.format("%s%%", (int) item.points));
                            }
                            break;
                            // For unit 3, the points divided by 1000 go into the template (4000
                            // becomes 4 / 1000 worth), with the same textual fallback as the
                            // default.
                            case 3: {
                                try {
                                    holder.pointsText.setText(String.format(Strings.getString(l_2.i(item.pointsUnit)), item.points / 1000));
                                } catch (UnknownFormatConversionException e) {
                                    holder.pointsText.setText(Strings.getString(l_2.i(item.pointsUnit)).replace("%s", Double.toString(item.points / 1000)));
                                }
                            }
                            break;
                            // For unit 0, the locale-formatted score from ScoreFormatter is shown.
                            // Because that score is a string, any %d in the template is first
                            // turned into %s, since formatting a string with %d would throw.
                            case 0: {
                                try {
                                    holder.pointsText.setText(String.format(context.getResources().getConfiguration().locale, Strings.getString(l_2.i(item.pointsUnit)).replace("%d", "%s"), ScoreFormatter.formatScore(context, item.points)));
                                } catch (UnknownFormatConversionException e) {
                                    holder.pointsText.setText(Strings.getString(l_2.i(item.pointsUnit)).replace("%d", "%s").replace("%s", ScoreFormatter.formatScore(context, item.points)));
                                }
                            }
                            break;
                        }
                    }
                    // The bound User replaces the placeholder tag, so onClick can open this user's
                    // profile.
                    holder.rootView.setTag(item);

                    // A row whose id equals d_2.a() gets the main colour at alpha 25 as its
                    // background. Every other row gets the normal ranking background, which also
                    // resets recycled rows.
                    if (item.id == d_2.a()) {
                        cellView.setBackgroundColor(DrawableFactory.withAlphaValue(settings.getColorInt(), 25));
                    } else {
                        cellView.setBackgroundColor(context.getResources().getColor(R.color.colorRankingBackground));

                    }
                }
            } else {
                // Any position past the data rows is the footer.
                cellView = getFooterView(cellView);
            }

        } else {

            DetailViewHolder detailHolder;
            if (position >= 0 && position < getCount() - (showFooter ? 1 : 0)) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Reuse only views that carry a DetailViewHolder; footer or user-row views are
                // replaced by a fresh group row.
                if (cellView == null || !(cellView.getTag() instanceof DetailViewHolder)) {
                    cellView = inflater.inflate(R.layout.item_ranking_detail, null);

                    detailHolder = new DetailViewHolder();

                    detailHolder.positionContainer = (FrameLayout) cellView.findViewById(R.id.item_rkdetail_user_position_container);
                    detailHolder.positionValue = (TextView) cellView.findViewById(R.id.item_rkdetail_user_position_value);
                    detailHolder.positionValue.setTypeface(TypefaceProvider.getInstance().condensedBold);
                    detailHolder.username = (TextView) cellView.findViewById(R.id.item_rkdetail_username);
                    detailHolder.username.setTypeface(TypefaceProvider.getInstance().regular);
                    detailHolder.pointsText = (TextView) cellView.findViewById(R.id.item_rkdetail_user_points);
                    detailHolder.pointsText.setTypeface(TypefaceProvider.getInstance().italic);

                    detailHolder.actionText = (TextView) cellView.findViewById(R.id.tv_item_friend_action);
                    detailHolder.friendsIcon = (ImageView) cellView.findViewById(R.id.item_rkdetail_friends_icon);
                    cellView.setTag(detailHolder);
                } else {
                    detailHolder = (DetailViewHolder) cellView.getTag();
                }

                final Group item = (Group) getItem(position);
                if (item != null) {
                    detailHolder.username.setText(StringUtils.toDisplayText(item.name));
                    // In group mode, the friends icon shows only if the setting is enabled or this
                    // row's 1-based rank equals userPosition. Outside group mode it is shown on
                    // every row.
                    if (QuizSettings.getInstance().isGroupMode()) {
                        if ((QuizSettings.getInstance().isEnabled() || userPosition == position + 1)) {
                            detailHolder.friendsIcon.setVisibility(View.VISIBLE);
                        } else {
                            detailHolder.friendsIcon.setVisibility(View.GONE);
                        }

                    } else {
                        detailHolder.friendsIcon.setVisibility(View.VISIBLE);
                    }

                    // Group rows use the same unit handling as user rows but without the textual
                    // fallback, and the percent form has a space, so 87 gives "87 %".
                    switch (ShortcutType.ordinal(item.pointsUnit)) {

                        default: {
                            detailHolder.pointsText.setText(String.format(Strings.getString(l_2.i(item.pointsUnit)), (int) item.points));
                        }
                        break;
                        case 4: {
                            detailHolder.pointsText.setText(String.format("%s %%", (int) item.points));
                        }
                        break;
                        case 3: {
                            detailHolder.pointsText.setText(String.format(Strings.getString(l_2.i(item.pointsUnit)), item.points / 1000));
                        }
                        break;
                        case 0: {
                            detailHolder.pointsText.setText(String.format(context.getResources().getConfiguration().locale, Strings.getString(l_2.i(item.pointsUnit)).replace("%d", "%s"), ScoreFormatter.formatScore(context, item.points)));
                        }
                        break;
                    }

                    // Rank text is 1-based, like the user rows.
                    detailHolder.positionValue.setText(String.valueOf(position + 1));

                    if (settings != null) {

                        // The stroked background is built from the rank stored in the global app
                        // state, which must hold a RankingList at this point.
                        detailHolder.positionContainer.setBackground(DrawableFactory.createStrokedSelector(AppState.getInstance().currentRanking.rank, SizeUtils.ensureSizeMinMultiplom(0), SizeUtils.ensureSizeMinMultiplom((int) this.context.getResources().getDimension(R.dimen.action_img))));
                    }

                    // The action text is hidden on every bound group row.
                    detailHolder.actionText.setVisibility(View.GONE);
                    // rankingData must be set before group rows are drawn; setRankingData stores
                    // it in the same call that fills groupMembers. Its userPosition is 1-based, so
                    // position 0 matches rank 1.
                    if (rankingData.userPosition == position + 1) {

                        cellView.setBackgroundColor(DrawableFactory.withAlphaValue(settings.getColorInt(), 25));
                    } else {

                        cellView.setBackgroundColor(context.getResources().getColor(R.color.colorRankingBackground));
                    }
                }
            } else {
                cellView = getFooterView(cellView);
            }
        }
        return cellView;
    }

    /**
     * Builds the load-more row. A recycled view that already holds a FooterViewHolder comes back
     * unchanged, since the footer has no per-position content.
     */
    public final View getFooterView(View cellView) {
        FooterViewHolder footerHolder;
        if (cellView == null || !(cellView.getTag() instanceof FooterViewHolder)) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            cellView = inflater.inflate(R.layout.item_footer_load_more, null);
            footerHolder = new FooterViewHolder();
            footerHolder.loadMoreText = (TextView) cellView.findViewById(R.id.tv_item_footer_load_more);
            footerHolder.loadMoreText.setTypeface(TypefaceProvider.getInstance().condensedBold);
            footerHolder.loadMoreText.setText(Strings.getString(R.string.TR_VER_SIGUIENTES));
            footerHolder.loadMoreText.setTextColor(settings.getSeventhColorInt());
            cellView.setBackground(DrawableFactory.createStrokedSelector(accentColor, 0, 0));
            cellView.setTag(footerHolder);
        }
        return cellView;
    }

    /**
     * Chooses by the tapped view's id: the action view starts a challenge, and any other view
     * opens the profile of the User in its tag.
     */
    @SuppressLint("StringFormatInvalid")
    @Override
    public final void onClick(final View v) {

        if (v.getId() == R.id.tv_item_friend_action) {

            try {

                final User user = (User) v.getTag();
                // QuizGate's canJoinGame decides between the confirm dialog and an alert that
                // shows getBlockedReason.
                final QuizGate quizDowngrader = new QuizGate(this.session, SessionManager.getInstance().getCurrentUser());

                if (user != null) {

                    if (quizDowngrader.canJoinGame()) {
                        // On confirm, builds a profile from the challenged user's id, username and
                        // icon and stores it in SessionState.instance.profile. Only after that
                        // does it open category selection.
                        DialogUtils.showConfirmDialog(context, Strings.getString(R.string.TR_RETAR), String.format(Strings.getFormattedString(R.string.TR_QUIERES_RETAR_AL_USUARIO_X_PLACEHOLDER), user.username),
                                Strings.getString(R.string.TR_ACEPTAR), Strings.getString(R.string.TR_CANCELAR), (dialog, which) -> {
                                    UserWorld profileVO = new UserWorld();
                                    profileVO.setChallengeId(user.id);
                                    profileVO.setLocale(user.username);
                                    profileVO.setAvatarUrl(user.icon);
                                    ColorParser levelVO = new ColorParser();
                                    levelVO.setIcon(user.icon);

                                    // The level badge gets fixed colour and id values plus the
                                    // user's icon and level before it is attached to the profile.
                                    levelVO.setColor("0000FF");
                                    levelVO.setLevelText(user.level);
                                    levelVO.setId(Long.MAX_VALUE);
                                    levelVO.markPersisted();
                                    levelVO.propagateRelations();
                                    profileVO.setLevel(levelVO);

                                    SessionState.instance.profile = profileVO;
                                    IntentNavigator.openSelectPlayCategory((Activity) context);

                                });
                    } else {

                        DialogUtils.showAlert(context, quizDowngrader.getBlockedReason(), Strings.getString(R.string.TR_ACEPTAR));
                    }

                }
            } catch (Exception e) {
                // Any failure while building the challenge, including a tag that is not a User, is
                // only printed.
                e.printStackTrace();
            }

        } else {

            // Outside the action view, the tag must be the bound User. The header text joins name
            // and username with a space.
            User user = (User) v.getTag();
            IntentNavigator.openProfileWithHeader((Activity) context, user.id, false, null, false, user.icon, user.name + " " + user.username);
        }
    }

    /**
     * The footer holder; its class in a view's tag marks that view as a reusable footer.
     */
    public static final class FooterViewHolder {
        public TextView loadMoreText;
    }

    /**
     * Holder for group rows, inflated from item_ranking_detail and recognised on reuse by this
     * class.
     */
    public static final class DetailViewHolder {
        public FrameLayout positionContainer;
        public TextView positionValue;
        public TextView username;
        public TextView pointsText;
        public TextView actionText;
        public ImageView friendsIcon;
    }

    /**
     * Holder for user rows. position carries only the medal colour, while positionNumber carries
     * the rank text.
     */
    public static final class FriendViewHolder {
        public View rootView;
        public TextView positionNumber;
        public TextView position;
        public ImageView connectedIcon;
        public ImageView chatNotificationIcon;
        public AvatarViewHolder userImage;
        public TextView followingText;
        public TextView nameText;
        public TextView pointsText;
        public TextView groupText;
    }
}
