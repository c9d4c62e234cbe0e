/*
 * RecyclerView adapter for a ranking list. Callers replace the rankings list and then call
 * notifyDataSetChanged. Each holder looks up its row's views once and sets their fonts.
 * onBindViewHolder then writes the rank number, display name and formatted points, and styles the
 * top three rows with medal colours.
 */
package app.docs.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.d_2;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.TypefaceProvider;

import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.model.UserSummary;
import app.model.RankingDocumentGameTable;

import app.util2.ScoreFormatter;
import text.StringUtils;

public final class RankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Public and non-final because callers swap in a new list. The adapter itself never changes
     * it.
     */
    public ArrayList<UserSummary> rankings;

    public RankingAdapter(Context context) {
        this.context = context;
        this.rankings = new ArrayList<>();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.rankings.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RankingViewHolder holder = (RankingViewHolder) viewHolder;
        UserSummary ranking = this.rankings.get(i);
        // The rank comes from the row position, not from the data: position 0 shows "1º" and
        // position 9 shows "10º".
        String str = String.format("%sº", Integer.valueOf(i + 1));
        TextView textView = holder.rankView;
        textView.setText(str);
        HashMap hashMap = ranking.values;
        RankingDocumentGameTable rankingDocumentGameTable = ranking.typedRecord;
        // First and last name are joined with a space; a missing value is treated as empty,
        // so the result is empty only when both are missing or empty.
        String str2 = (Objects.toString(hashMap.get(rankingDocumentGameTable.nameColumn), "") + " " + Objects.toString(hashMap.get(rankingDocumentGameTable.lastNameColumn), "")).trim();
        if (StringUtils.isEmpty(str2)) {
            // When both name fields are empty, the username column is shown instead, cast to
            // String.
            str2 = (String) hashMap.get(rankingDocumentGameTable.usernameColumn);
        }
        TextView textView2 = holder.nameView;
        textView2.setText(str2);
        // The points column must hold an Integer. A missing value throws NullPointerException on
        // unboxing.
        String str3 = ScoreFormatter.formatPoints(this.context, ((Integer) ranking.values.get(rankingDocumentGameTable.pointsColumn)).intValue());
        holder.pointsView.setText(str3);
        ImageView imageView = holder.iconView;
        // Rows 0, 1 and 2 get gold, silver and bronze; for example position 2 takes the final else
        // and turns bronze.
        if (i < 3) {
            imageView.setVisibility(View.VISIBLE);
            if (i == 0) {
                textView.setTextColor(this.context.getResources().getColor(R.color.rankingGold));
                textView2.setTextColor(this.context.getResources().getColor(R.color.rankingGold));
                // SRC_IN paints the icon's shape entirely in the medal colour, keeping its
                // transparency.
                imageView.setColorFilter(new PorterDuffColorFilter(this.context.getResources().getColor(R.color.rankingGold), PorterDuff.Mode.SRC_IN));
            } else if (i == 1) {
                textView.setTextColor(this.context.getResources().getColor(R.color.rankingSilver));
                textView2.setTextColor(this.context.getResources().getColor(R.color.rankingSilver));
                imageView.setColorFilter(new PorterDuffColorFilter(this.context.getResources().getColor(R.color.rankingSilver), PorterDuff.Mode.SRC_IN));
            } else {
                textView.setTextColor(this.context.getResources().getColor(R.color.rankingBronze));
                textView2.setTextColor(this.context.getResources().getColor(R.color.rankingBronze));
                imageView.setColorFilter(new PorterDuffColorFilter(this.context.getResources().getColor(R.color.rankingBronze), PorterDuff.Mode.SRC_IN));
            }
        } else {
            // Holders are recycled, so rows from position 3 on must hide the icon and reset the
            // colours. Otherwise a holder that showed gold at position 0 and is rebound at
            // position 7 would keep its gold styling.
            imageView.setVisibility(View.GONE);
            textView.setTextColor(Color.BLACK);
            textView2.setTextColor(Color.BLACK);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        // The returned view becomes the holder's item view; the parent is passed for layout
        // parameters and the view is not attached to it.
        View itemView = d_2.e(recyclerView, R.layout.item_game_ranking, recyclerView, false);
        return new RankingViewHolder(itemView);
    }

    /**
     * Caches the rank, name, points and icon views of one row. Rank and name use the bold
     * typeface, points the regular one.
     */
    public static final class RankingViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;
        public final TextView pointsView;
        public final TextView rankView;

        public RankingViewHolder(View view) {
            super(view);
            TextView textView = (TextView)view.findViewById(R.id.tv_rank);
            this.rankView = textView;
            TextView textView2 = (TextView)view.findViewById(R.id.tv_name);
            this.nameView = textView2;
            TextView textView3 = (TextView)view.findViewById(R.id.tv_points);
            this.pointsView = textView3;
            this.iconView = (ImageView)view.findViewById(R.id.iv_icon);
            textView.setTypeface(TypefaceProvider.getInstance().getBold());
            textView2.setTypeface(TypefaceProvider.getInstance().getBold());
            textView3.setTypeface(TypefaceProvider.getInstance().regular);
        }
    }
}
