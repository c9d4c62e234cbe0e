/*
 * Feeds a RecyclerView grid of ColorGroup categories. onCreateViewHolder inflates
 * item_knowledge_category and wraps it in CategoryViewHolder, which looks up and styles the child
 * views once. onBindViewHolder then fills those views from the entry in categories at the bound
 * position. getItemCount and binding both read categories, so that list has to be filled before
 * the grid can show anything. Each bound row gets a new CategoryClickListener, which reads host,
 * context, mode and categories from this adapter at the moment of the tap.
 */
package app.knowledge.categories;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.d_2;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ColorGroup;
import app.ui.ImageLoader;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.parfois.linky.R;

import java.util.ArrayList;

import editor.EditorState;

import text.StringUtils;

/**
 * This adapter manages the "My knowledge" categories grid.
 */
public final class CategoryAdapter extends RecyclerView.Adapter
{
    /** Host. */
    public final EditorState host;

    /** Context. */
    public final Context context;
    /** Categories to display in the grid. */
    public final ArrayList<ColorGroup> categories;
    /** Categories to display in the grid, but filtered. */
    public final ArrayList<ColorGroup> filteredCategories;

    /** Mode. */
    public int mode;

    /**
     * Both lists start empty and are final, so callers must change their contents in place rather
     * than replace them. host may be null, and the click listener handles that as its own case.
     */
    public CategoryAdapter(Context context, EditorState host)
    {
        this.context = context;
        this.categories = new ArrayList<>();
        this.filteredCategories = new ArrayList<>();
        this.host = host;
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder
    {
        public final ViewGroup root;
        public final ImageView icon;
        public final CircularProgressBar progress;
        public final TextView name;
        public final TextView level;

        public CategoryViewHolder(View view)
        {
            super(view);

            this.icon = view.findViewById(R.id.img_knowledge_category_icon);
            this.name = view.findViewById(R.id.tv_knowledge_category_name);
            this.name.setTypeface(TypefaceProvider.getInstance().condensedRegular);

            this.progress = view.findViewById(R.id.cpb_knowledge_category_progress);
            // The percent suffix is set once per holder, so binding only has to supply the number.
            this.progress.setSuffixText("%");

            this.level = view.findViewById(R.id.tv_knowledge_category_user_level);

            this.root = (ViewGroup) view;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = d_2.e(parent, R.layout.item_knowledge_category, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;

        // Rows are read from categories, the same list getItemCount sizes, so a position handed in
        // by the RecyclerView indexes into it.
        ColorGroup category = categories.get(position);

        holder.root.setBackgroundColor(category.getColor());

        // Icon
        if (!StringUtils.isBlank(category.getIconUrl()))
        {
            ImageLoader.getInstance().load(holder.icon, category.getIconUrl());
            holder.icon.setVisibility(View.VISIBLE);
        }
        else
        {
            // Visibility is set in both branches because holders are recycled and could otherwise
            // still show a previous category's icon. INVISIBLE keeps the icon's space in the
            // layout.
            holder.icon.setVisibility(View.INVISIBLE);
        }

        // Name
        holder.name.setText(category.getName());

        // User progress
        holder.progress.setMax(100);
        // getProgress is scaled from a fraction to the 0–100 range given to setMax. The int cast
        // truncates, so 0.456 gives 45.6 and shows 45, and a value just under 1 never shows 100.
        final int progress = (int) (category.getProgress() * 100f);
        holder.progress.setProgress(progress);
        final int percentRounded = (int) (category.getProgress() * 100f);
        holder.progress.setText(String.valueOf(percentRounded));

        // User level
        String levelString = String.format(Strings.getString(R.string.TR_NIVEL_PLACEHOLDER), category.level);
        holder.level.setText(levelString);

        // Listeners
        holder.root.setOnClickListener(new CategoryClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
