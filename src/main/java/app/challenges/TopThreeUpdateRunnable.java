/*
 * Fills the three podium places of RankingFragment from the groups in a RankingResult, then stops
 * the swipe spinner. Each place gets its separators and its number. A place that has a group also
 * gets the group's initials, name and formatted points. Places past the end of topGroups keep
 * their earlier avatar and texts.
 */
package app.challenges;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import app.ranking.model.Group;
import app.ranking.model.RankingResult;
import app.ranking.specific.TopRankingViewHolder;
import app.ui.Strings;
import app.util2.ScoreFormatter;

import com.parfois.linky.R;

import java.util.ArrayList;

import app.model.ColorParser;

public final class TopThreeUpdateRunnable implements Runnable {

    public final RankingFragment fragment;
    public final RankingResult data;

    public TopThreeUpdateRunnable(RankingFragment fragment, RankingResult data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void run() {
        ArrayList<Group> groups = data.topGroups;
        int index = 0;

        while (index < 3) {
            int defaultIdx = RankingFragment.DEFAULT_INDEX;

            int groupSize = groups.size();
            int newIndex = index + 1;
            Group group = null;
            // A group exists at this index only if the list holds at least index+1 entries. For
            // example, two groups leave the third place empty.
            if (groupSize >= newIndex) {
                 group = groups.get(index);
            }

            RankingFragment frag2 = fragment;
            TopRankingViewHolder holder = frag2.topRankings.get(index);
            View sep1 = holder.separatorRight;
            View sep2 = holder.separatorLeft;

            // Same separator rule as the ranking podium: the first place hides both, the second
            // hides the left one, the third hides the right one.
            if (newIndex == 1) {
                sep2.setVisibility(View.GONE);
                sep1.setVisibility(View.GONE);
            } else if (newIndex == 2) {
                sep2.setVisibility(View.GONE);
            } else if (newIndex == 3) {
                sep1.setVisibility(View.GONE);
            }
            String posStr = String.valueOf(newIndex);
            holder.position.setText(posStr);

            if (group != null) {
                String name = group.name;
                String displayName = "";
                // A one-character name is kept, a longer one is cut to two characters, and a null
                // or empty name gives an empty string.
                if (name != null && name.length() > 0 && name.length() < 2) {
                    displayName = group.name;
                } else {
                    name = group.name;
                    if (name != null && name.length() >= 2) {
                        displayName = group.name.substring(0, 2);
                    }
                }
                // Groups have no icon or level here, so the avatar is bound with null for both and
                // given only the initials.
                String iconRef = null;
                ColorParser levelRef = null;
                holder.avatar.bindUser(iconRef, levelRef, displayName);
                String usernameStr = group.name;
                holder.username.setText(usernameStr);
                // Requires holder.context to be set; the points are formatted with ScoreFormatter
                // in its locale.
                Context context = holder.context;
                Configuration config = context.getResources().getConfiguration();
                String timeFormat = Strings.getFormattedString(R.string.TR_X_PUNTOS);
                String scoreStr = ScoreFormatter.format(context, group.points);
                String finalText = String.format(config.locale, timeFormat, scoreStr);
                holder.points.setText(finalText);

                holder.avatar.levelContainer.setVisibility(View.VISIBLE);
                holder.avatar.avatarImage.setVisibility(View.VISIBLE);
                holder.avatar.levelText.setVisibility(View.VISIBLE);
                holder.avatar.smallLevelBadge.setVisibility(View.VISIBLE);
                holder.username.setVisibility(View.VISIBLE);
                holder.points.setVisibility(View.VISIBLE);
            }
            index = newIndex;
        }

        RankingFragment f = fragment;
        f.swipeRefresh.setRefreshing(false);
    }
}
