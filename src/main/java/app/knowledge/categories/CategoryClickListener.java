/*
 * Handles taps on a category cell. With no host it starts MyKnowledgeActivity from the adapter's
 * context. Otherwise, unless the adapter's mode is 2, it passes the tapped category and its
 * children to the host's showCategory.
 */
package app.knowledge.categories;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenmeren.wikiquiz.knowledge.MyKnowledgeActivity;

import java.util.ArrayList;

import editor.EditorState;

import app.model.ColorGroup;

public final class CategoryClickListener implements View.OnClickListener {

    public final CategoryAdapter adapter;
    public final CategoryAdapter.CategoryViewHolder holder;

    public CategoryClickListener(CategoryAdapter adapter, CategoryAdapter.CategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        EditorState host = adapter.host;

        // Without a host, open the knowledge screen
        if (host == null) {
            Context context = adapter.context;
            context.startActivity(new Intent(context, MyKnowledgeActivity.class));
        }
        // Clicks are ignored in mode 2
        else if (adapter.mode != 2) {
            // host has to be a MyKnowledgeActivity here, or the cast throws. The position is read
            // when the cell is tapped, so it matches categories as the list stands then, not as it
            // stood at bind time.
            ArrayList<ColorGroup> categories = adapter.categories;
            ((MyKnowledgeActivity) host).showCategory(categories.get(holder.getAdapterPosition()), categories.get(holder.getAdapterPosition()).children);
        }
    }
}
