/*
 * Finds and styles the views of one top-ranking user. The avatar level text, position, username
 * and points get fonts and the seventh ColorEntity color, while the two separators are only looked
 * up. The avatar parts, username and points start INVISIBLE, so a new holder shows no user until
 * those views are made visible again. Position and separators keep the visibility the layout gives
 * them.
 */
package app.ranking.specific;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.model.ColorEntity;
import app.ui.TypefaceProvider;

import com.parfois.linky.R;

import app.ui4.AvatarViewHolder;

/**
 * Contains references to the views of a top user in the ranking.
 */
public final class TopRankingViewHolder
{
    public final Context context;

    public final AvatarViewHolder avatar;
    public final TextView position;
    public final View separatorLeft;
    public final View separatorRight;
    public final TextView username;
    public final TextView points;

    public TopRankingViewHolder(Context context, View view)
    {
        this.context = context;

        // One ColorEntity instance supplies the color for all four tinted text views.
        final ColorEntity colors = ColorEntity.findInstance();

        this.separatorLeft = view.findViewById(R.id.separator_specific_ranking_top_left);
        this.separatorRight = view.findViewById(R.id.separator_specific_ranking_top_right);

        // Avatar
        this.avatar = new AvatarViewHolder(view.findViewById(R.id.user_avatar_specific_ranking_top));
        // The level text color is set before the view is hidden, so it is already in place once
        // the view is made visible.
        this.avatar.levelText.setTextColor(colors.getSeventhColorInt());

        // Position
        this.position = view.findViewById(R.id.tv_specific_ranking_top_position);
        this.position.setTypeface(TypefaceProvider.getInstance().light);
        this.position.setTextColor(colors.getSeventhColorInt());

        // Username
        this.username = view.findViewById(R.id.tv_specific_ranking_top_username);
        this.username.setTypeface(TypefaceProvider.getInstance().regular);
        this.username.setTextColor(colors.getSeventhColorInt());

        // Points
        this.points = view.findViewById(R.id.tv_specific_ranking_top_points);
        this.points.setTypeface(TypefaceProvider.getInstance().italic);
        this.points.setTextColor(colors.getSeventhColorInt());

        // Hide avatar views
        this.avatar.avatarImage.setVisibility(View.INVISIBLE);
        this.avatar.levelContainer.setVisibility(View.INVISIBLE);
        this.avatar.smallLevelBadge.setVisibility(View.INVISIBLE);
        this.avatar.levelText.setVisibility(View.INVISIBLE);

        // Hide data views
        this.username.setVisibility(View.INVISIBLE);
        this.points.setVisibility(View.INVISIBLE);
    }
}
