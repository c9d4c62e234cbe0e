/*
 * Looks up the icon, title and description views of one ranking item and styles them once. The
 * title gets the medium typeface and the description the italic one, and both are tinted with the
 * seventh color of the shared ColorEntity. No data is bound here; the fields only hold the styled
 * views.
 */
package app.ranking.specific;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.ColorEntity;
import app.ui.TypefaceProvider;

import com.parfois.linky.R;

/**
 * Contains references to views in the ranking item.
 */
public final class RankingItemViewHolder
{
    public final ImageView icon;
    public final TextView title;
    public final TextView description;

    public RankingItemViewHolder(View view)
    {
        // The colors are looked up once and reused for both text views.
        final ColorEntity colors = ColorEntity.findInstance();

        // Ranking icon
        this.icon = view.findViewById(R.id.img_specific_ranking_icon);

        // Ranking title
        this.title = view.findViewById(R.id.tv_specific_ranking_title);
        this.title.setTypeface(TypefaceProvider.getInstance().medium);
        this.title.setTextColor(colors.getSeventhColorInt());

        // Ranking description
        this.description = view.findViewById(R.id.tv_specific_ranking_description);
        this.description.setTypeface(TypefaceProvider.getInstance().italic);
        this.description.setTextColor(colors.getSeventhColorInt());
    }
}
