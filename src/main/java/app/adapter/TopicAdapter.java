/*
 * Single-select list of ParsedRecord topics that shows each title. selectedTopic holds the chosen
 * recordId, or null for none; a tap toggles it, restyles the tapped row and reports the new value
 * to listener. The listener is the constructor's context cast to TopicListener, so that context
 * must implement it.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.DrawableFactory;
import app.ui.TypefaceProvider;

import com.parfois.linky.R;

import java.util.ArrayList;

import app.model.ColorEntity;
import app.model.ParsedRecord;

public final class TopicAdapter extends RecyclerView.Adapter {
	public final Context context;
	public final ArrayList<ParsedRecord> topics;
	public final TopicListener listener;
	public String selectedTopic;

	public interface TopicListener {
		void onTopicSelected(String recordId);
	}

	public TopicAdapter(Context context) {
		this.context = context;
		// The cast happens once here, so a context that does not implement TopicListener fails at
		// construction with a ClassCastException.
		listener = (TopicListener) context;
        this.topics = new ArrayList<>();
	}

	public final class TopicViewHolder extends RecyclerView.ViewHolder {

		public final TextView tagText;

		public TopicViewHolder(View itemView) {
			super(itemView);
			tagText = itemView.findViewById(R.id.tv_tag);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the selected topic again clears the selection
					selectedTopic = topics.get(getAdapterPosition()).recordId.equals(getOwner().selectedTopic)?null:topics.get(getAdapterPosition()).recordId;

					// Only the tapped holder is restyled here; the callback then receives the
					// recordId, or null after a second tap on the same topic.
					updateTopicStyle(TopicViewHolder.this, getAdapterPosition());
					listener.onTopicSelected(selectedTopic);
				}
			});

			tagText.setTypeface(TypefaceProvider.getInstance().medium);
		}

		final TopicAdapter getOwner() {
			return TopicAdapter.this;
		}
	}

	@Override
	public final int getItemCount() {
		return topics.size();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic,
																					parent,
																					false));
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
		TopicViewHolder holder = (TopicViewHolder) holder1;
		// Style is set on every bind, so recycled holders match selectedTopic as it is at bind
		// time.
		updateTopicStyle(holder, position);
		String tag = topics.get(position).title;
		holder.tagText.setText(tag);
	}

	public final void updateTopicStyle(TopicViewHolder holder, int position) {
		// The null check leaves every row unselected when there is no selection; matching is by
		// recordId, not by title.
		if (selectedTopic!= null&&selectedTopic.equals(topics.get(position).recordId)){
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
							context.getResources().getColor(R.color.colorBackgroundGrayButton),
							ColorEntity.findInstance().getColorInt(),
							0,
							300)
			);
			holder.tagText.setTextColor(Color.BLACK);
		}
	}
}
