/*
 * Fills the ranking screen of RankingFragment from a RankingsResponse. Each ranking that has a row
 * view gets a colour, an icon, a title, a subtitle and a click listener. The first ranking also
 * fills the three podium places when group play is off. After the loop the swipe spinner stops;
 * when group play is on, the podium is requested separately and the answer, parsed by
 * ResponseParser(9), goes back to the fragment. If QuizSettings or its group flag is null, neither
 * podium path runs.
 */
package app.challenges;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ui4.AvatarViewHolder;
import app.db.Column;
import app.network.parsers.PopularSearchTask;
import app.network.parsers.ResponseParser;
import app.ranking.model.RankingList;
import app.ranking.model.User;
import app.ranking.general.RankingsResponse;
import app.ranking.specific.RankingItemViewHolder;
import app.ranking.specific.TopRankingViewHolder;
import app.ui.ImageLoader2;
import app.ui.Strings;
import app.util2.ScoreFormatter;

import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.model.ColorEntity;
import app.model.ColorParser;
import app.model.LevelTable;
import app.model.QuizSettings;

public final class RankingUpdateRunnable implements Runnable {

    public final RankingFragment fragment;
    public final RankingsResponse rankingData;

    public RankingUpdateRunnable(RankingFragment fragment, RankingsResponse rankingData) {
        this.fragment = fragment;
        this.rankingData = rankingData;
    }

    @Override
    public void run() {
        RankingFragment frag = fragment;
        ArrayList<RankingList> ranks = rankingData.rankings;
        int startIndex = RankingFragment.DEFAULT_INDEX;

        int size = ranks.size();
        int i = 0;
        // The number of rows filled is the smaller of the rankings received and the row views. For
        // example, seven rankings and five row views fill five rows, and the rest are ignored.
        // containers is indexed with the same i.
        while (i < size && i < frag.rankingViews.size()) {
            RankingList item = ranks.get(i);
            ColorEntity settings = frag.userSettings;
            // Fallback colour for rows from index 5 up, or when the fragment has no userSettings.
            // Indexes 0 to 4 each take one of the settings colours.
            int color = -7829368;
            if (settings != null) {
                if (i == 0) { color = settings.getFourthColorInt(); }
                else if (i == 1) { color = settings.getThirdColorInt(); }
                else if (i == 2) { color = settings.getAlternateColorInt(); }
                else if (i == 3) { color = settings.getFirstColorInt(); }
                else if (i == 4) { color = settings.getColorInt(); }
            }
            // Overwrites rank on the item with the colour, so the item handed to the click
            // listener below carries it.
            item.rank = color;

            RankingItemViewHolder holder = frag.rankingViews.get(i);
            String iconKey = null;
            // Icon key and fallback resource by row. Index 0 gets key RANKING_TOP_BEST with
            // ico_rk_best, and index 3, for example, gets RANKING_TOP_FASTEST with ico_rk_fast.
            // From index 5 up, the key stays null and the resource stays ico_rk_best.
            int iconResId = R.drawable.ico_rk_best;
            if (i != 0) {
                if (i == 1) {
                    iconKey = "RANKING_TOP_CHALLENGE";
                    iconResId = R.drawable.ico_rk_challenge;
                }
                else if (i == 2) {
                    iconKey = "RANKING_TOP_WISE";
                    iconResId = R.drawable.ico_rk_wise;
                }
                else if (i == 3) {
                    iconKey = "RANKING_TOP_FASTEST";
                    iconResId = R.drawable.ico_rk_fast;
                }
                else if (i == 4) {
                    iconKey = "RANKING_TOP_ACCURACY";
                    iconResId = R.drawable.ico_rk_accuracy;
                }
            } else { iconKey = "RANKING_TOP_BEST"; }

            ImageLoader2.loadImageWithPlaceholder(iconKey, holder.icon, iconResId);
            String title = item.title;
            holder.title.setText(title);
            String desc = item.subtitle;
            holder.description.setText(desc);
            frag.containers.get(i).setOnClickListener(new RankingItemClickListener(frag, item));
            if (i == 0) {
                // The first ranking also fills the top three podium when the world is not played in groups
                for (int j = 0; j < 3; j++) {
                    User user;
                    if (j < item.users.size()) {
                        user = item.users.get(j);
                    } else {
                        user = null;
                    }
                    // A null group-play flag counts as neither state, so the podium is not touched.
                    if (QuizSettings.getInstance() != null && QuizSettings.getInstance().isGroupMode() != null
                            && !QuizSettings.getInstance().isGroupMode()) {
                        TopRankingViewHolder topHolder = frag.topRankings.get(j);
                        int position = j + 1;
                        View separatorRight = topHolder.separatorRight;
                        View separatorLeft = topHolder.separatorLeft;
                        // Separators per place: the first hides both, the second hides the left
                        // one, the third hides the right one. None of them is set back to visible
                        // here.
                        if (position == 1) {
                            separatorLeft.setVisibility(View.GONE);
                            separatorRight.setVisibility(View.GONE);
                        } else if (position == 2) {
                            separatorLeft.setVisibility(View.GONE);
                        } else if (position == 3) {
                            separatorRight.setVisibility(View.GONE);
                        }
                        topHolder.position.setText(String.valueOf(position));
                        if (user != null) {
                            // The avatar takes a ColorParser record that holds the user's level
                            // icon, level number and level colour in its values map, keyed by the
                            // record's table columns.
                            ColorParser record = new ColorParser();
                            String avatarKey = user.levelIcon;
                            HashMap<Column, Object> values = record.values;
                            LevelTable schema = record.table;
                            values.put(schema.iconColumn, avatarKey);
                            values.put(schema.levelRankColumn, Integer.valueOf(user.level));
                            String frameKey = user.levelColor;
                            values.put(schema.colorColumn, frameKey);
                            String name = user.name;
                            String shortName;
                            // Short name rule: a one-character name is kept, a longer name gives
                            // its first two characters, and a null or empty name gives an empty
                            // string. For example, "Ana" becomes "An".
                            if (name != null && name.length() > 0 && user.name.length() < 2) {
                                shortName = user.name;
                            } else {
                                String fullName = user.name;
                                shortName = fullName != null && fullName.length() >= 2 ? user.name.substring(0, 2) : "";
                            }
                            String avatarUrl = user.icon;
                            AvatarViewHolder avatar = topHolder.avatar;
                            avatar.bindUser(avatarUrl, record, shortName);
                            String userName = user.name;
                            TextView username = topHolder.username;
                            username.setText(userName);
                            Context context = topHolder.context;
                            TextView points = topHolder.points;
                            // With a context, the points go through ScoreFormatter and are
                            // formatted in the context's locale. Without one, the default locale
                            // is used and the points are cast to int before formatting.
                            if (context != null) {
                                points.setText(String.format(context.getResources().getConfiguration().locale,
                                        Strings.getFormattedString(R.string.TR_X_PUNTOS), ScoreFormatter.format(context, user.points)));
                            } else {
                                points.setText(String.format(Strings.getFormattedString(R.string.TR_X_PUNTOS), Integer.valueOf((int) user.points)));
                            }
                            // Every part of a filled place is made visible, whatever its earlier
                            // state.
                            avatar.levelContainer.setVisibility(View.VISIBLE);
                            avatar.avatarImage.setVisibility(View.VISIBLE);
                            avatar.levelText.setVisibility(View.VISIBLE);
                            avatar.smallLevelBadge.setVisibility(View.VISIBLE);
                            username.setVisibility(View.VISIBLE);
                            points.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            i++;
        }
        // The spinner stops here even in group play, before the separate podium answer has
        // arrived.
        frag.swipeRefresh.setRefreshing(false);
        if (QuizSettings.getInstance() != null && QuizSettings.getInstance().isGroupMode() != null
                && QuizSettings.getInstance().isGroupMode()) {
            String sessionId = androidx.camera.core.r_2.e();
            long catId = 1L;
            QuizSettings settings2 = QuizSettings.getInstance();
            // The group id is read raw from the settings values map under the rankingGroupId
            // column.
            Object uid = settings2.values.get(settings2.schema.rankingGroupId);
            int page = 0;
            int limit = 3;
            // Group play instead gets the podium from a separate request: category 1, page 0,
            // three entries. uid is cast to Long and fails if the stored value is another type.
            frag.executeRequest(new PopularSearchTask(sessionId, catId, (Long) uid, limit, page), new ResponseParser(9), frag);
        }
    }
}
