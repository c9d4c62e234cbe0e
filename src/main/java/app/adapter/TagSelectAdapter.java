/*
 * Turns TagAdapter into a multi-select picker: selectedTags holds the chosen tag strings, and each
 * bind and each click restyles the tag from that list. The superclass gets a null context and
 * fullWidth false, so its bind only sets the text and its holder only sets a typeface; every
 * resource lookup here goes through context2.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.parsers.PublishBottomSheet;
import app.ui.DrawableFactory;
import app.ui.TypefaceProvider;

import com.parfois.linky.R;

import java.util.ArrayList;

import app.model.ColorEntity;

public final class TagSelectAdapter extends TagAdapter {
	public final Context context2;
	public final TagSelectListener listener2;
	/**
	 * Public and replaceable, so callers can preselect tags by filling it before rows are bound.
	 */
	public ArrayList<String> selectedTags = new ArrayList<>();
	
	public interface TagSelectListener {
	}
	
	public TagSelectAdapter(Context context, TagSelectListener listener) {
		super(null, false);
		this.context2 = context;
		this.listener2 = listener;
	}
	
	@Override
	public final int getItemCount() {
		return tags.size();
	}
	
	@Override
	public final TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createViewHolder(parent);
	}
	
	@Override
	public final TagViewHolder createViewHolder(ViewGroup parent){
		return new TagSelectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_tag,
																						parent,
																						false));
	}
	
	@Override
	public final void onBindViewHolder(TagViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		updateTagStyle(holder, position);
		// A new listener is set on every bind and replaces the one from any earlier bind of this
		// holder.
		holder.tagText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Selection is keyed by tag text, so duplicate tags toggle together. The click
				// also marks a PublishBottomSheet listener as changed.
				if (selectedTags.contains(tags.get(holder.getAdapterPosition())))
					selectedTags.remove(tags.get(holder.getAdapterPosition()));
				else
					selectedTags.add(tags.get(holder.getAdapterPosition()));
				// getAdapterPosition is read at click time, so the toggle and restyle follow the
				// row's current place in the list.
				updateTagStyle(holder, holder.getAdapterPosition());
				if (listener2 instanceof PublishBottomSheet) ((PublishBottomSheet)listener2).hasChanges = true;
			}
		});
	}
	
	public final void updateTagStyle(TagViewHolder holder, int position) {
		// Selection is tested by string equality; both branches set background and text color, so
		// a recycled holder shows its new tag's state.
		if (selectedTags.contains(tags.get(position))){
			//Selected
			holder.tagText.setBackground(
					DrawableFactory.createSelector(
							ColorEntity.findInstance().getColorInt(),
							Color.WHITE,
							1,
							300)
			);
			holder.tagText.setTextColor(ColorEntity.findInstance().getSeventhColorInt());
		}else{
			holder.tagText.setBackground(
					DrawableFactory.createSelector(
							context2.getResources().getColor(R.color.colorBackgroundGrayButton),
							ColorEntity.findInstance().getColorInt(),
							0,
							300)
			);
			holder.tagText.setTextColor(Color.BLACK);
		}
	}

	public final class TagSelectViewHolder extends TagViewHolder {

		public TagSelectViewHolder(View itemView) {
			super(itemView);

			// Runs after the base constructor, whose non-full-width branch set condensed bold, and
			// replaces it with the medium typeface.
			tagText.setTypeface(TypefaceProvider.getInstance().medium);
		}
	}
}
