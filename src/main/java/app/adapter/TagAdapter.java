/*
 * Shows tag strings in a RecyclerView; update replaces them all and refreshes every row. With
 * fullWidth, each holder gets padding, a medium typeface, a text size from resources and a click
 * that runs a search in the listener, and binding switches between a wrapped highlighted chip and
 * a full-width plain row; otherwise only a condensed bold typeface is set.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.TypefaceProvider;

import com.zenmeren.wikiquiz.search.SearchActivity;
import com.parfois.linky.R;

import java.util.ArrayList;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {
	public final ArrayList<String> tags;
	/**
	 * In fullWidth mode the click handler casts this to SearchActivity, so it must be one.
	 */
	public TagListener listener;
	public final Context context;
	public final boolean fullWidth;
	/**
	 * Read only by fullWidth adapters and the same for every row; a change shows once rows are
	 * rebound.
	 */
	public boolean highlighted;
	
	public interface TagListener {
	}
	
	public TagAdapter(Context context, boolean fullWidth) {
		this.context = context;
		this.tags = new ArrayList<>();
		this.fullWidth = fullWidth;
	}
	
	/**
	 * Shows the given tags in place of the current ones.
	 */
	public void update(String[] newTags) {
		// Clearing first means old tags never linger, while duplicates inside newTags are kept as
		// separate rows.
		tags.clear();
		java.util.Collections.addAll(tags, newTags);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return tags.size();
	}
	
	@Override
	public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createViewHolder(parent);
	}
	
	/**
	 * Kept apart from onCreateViewHolder so TagSelectAdapter can override it with its own layout
	 * and holder.
	 */
	public TagViewHolder createViewHolder(ViewGroup parent){
		return new TagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag,
																						parent,
																						false));
	}
	
	@Override
	public void onBindViewHolder(TagViewHolder holder, int position) {
		String tag = tags.get(position);
		holder.tagText.setText(tag);

		if (fullWidth){
			ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
			if(highlighted){
				params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				holder.tagText.setBackground(context.getResources().getDrawable(R.drawable.bg_light_gray));
			} else {
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				holder.tagText.setBackground(null);
			}

			holder.itemView.setLayoutParams(params);
		}

	}
	
	public class TagViewHolder extends RecyclerView.ViewHolder {
		public final TextView tagText;
		
		public TagViewHolder(View itemView) {
			super(itemView);
			tagText = itemView.findViewById(R.id.tv_tag);
			// fullWidth is final and set before any holder exists, so every holder of one adapter
			// is built the same way.
			if(fullWidth) {
				tagText.setPadding(25,20,25,20);
				tagText.setTypeface(TypefaceProvider.getInstance().medium);
				tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_14pt));
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The search field is filled before filters are reset and the search runs,
						// so performSearch sees the tapped tag.
						SearchActivity activity = (SearchActivity) getOwner().listener;
						String query = tagText.getText().toString();
						activity.searchText.setText(query);
						activity.resetFilters();
						activity.performSearch();
					}
				});
			}else{
				tagText.setTypeface(TypefaceProvider.getInstance().condensedBold);
			}
		}

		final TagAdapter getOwner() {
			return TagAdapter.this;
		}

	}
}
