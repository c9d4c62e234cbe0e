/*
 * Shows draft documents as compact list rows. The parent DocumentListAdapter binds the shared
 * fields of each row first. This adapter then adds a clock icon plus a separate date and time, all
 * taken from the item's creation timestamp. Clicking a row opens the item through DeepLinkHandler
 * with the draft type tag.
 */
package app.challenges;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

import app.adapter.DocumentListAdapter;
import documents.DeepLinkHandler;
import model2.Content;
import app.util.DateTimeFormat;

import java.util.Date;

public final class DraftAdapter extends DocumentListAdapter {
	public DraftAdapter(Context context) {
		// Passes null and false to the parent constructor, then turns on compact mode so that
		// every row this adapter builds uses it.
		super(context, null, false);
		this.compactMode = true;
	}

	@Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// session is read from the application's service locator each time a holder is created.
		// Since creation comes before a holder's first bind, it is set by the time binding runs.
		session = WikiQuizApplication.serviceLocator;
		final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_list_list_type, parent, false);
		return new DraftViewHolder(v);
	}

	@Override public final void onItemClick(Content item, int position, Integer documentId, String contentType) {
		// The position, documentId and contentType arguments are ignored; the document is opened
		// from the item alone, with the draft type tag.
		DeepLinkHandler.openDocumentByType(context, item, "TYPE_DRAFT");
	}// onItemClick

	/**
	 * Se utiliza para pintar los datos de cada una de las filas. Rellena en función de la posición.
	 *
	 * @param holder Referencia al ViewHolder de cada fila, que almacena referencias a las vistas.
	 * @param position Posición a rellenar.
	 */
	@Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The parent binds the common row fields first, and the date block below is layered on top
		// of them.
		super.onBindViewHolder(holder, position);
		final DraftViewHolder borradoresVH = (DraftViewHolder) holder;

		final Content item = (Content) items.get(position);

		// An id of -1 skips this whole block, so iconsContainer keeps whatever visibility this
		// recycled holder last had.
		if (item.getId() != -1) {
			final Date ultimaFecha = (Date) item.values.get(item.keys.createdAtColumn);
			// Both a missing date and a zero epoch time hide the icon row. For example, a stored
			// new Date(0) counts as having no date.
			if (ultimaFecha != null && ultimaFecha.getTime() != 0) {
				borradoresVH.iconsContainer.setVisibility(View.VISIBLE);
				final Resources resources = context.getResources();
				// Icono del borrador
				Drawable d = resources.getDrawable(R.drawable.ic_clock);
				borradoresVH.draftIcon.setImageDrawable(d);
				// Fecha
				borradoresVH.dateView.setTextColor(resources.getColor(R.color.colorTextDarkerGray));
				// The date and the time come from the same millisecond value but are formatted
				// separately into two views.
				borradoresVH.dateView.setText(String.format("%s", DateTimeFormat.formatDate(context, ultimaFecha.getTime())));
				// Hora
				final String hora = String.format("%s", DateTimeFormat.formatTime(context, ultimaFecha.getTime()));
				borradoresVH.timeView.setText(hora);
			}
			else borradoresVH.iconsContainer.setVisibility(View.GONE);
		}
	}

	public final class DraftViewHolder extends DocumentViewHolder {
		public final View iconsContainer;
		public final ImageView draftIcon;
		public final TextView dateView;
		public final TextView timeView;

		public DraftViewHolder(View itemView) {
			super(itemView);
			iconsContainer = itemView.findViewById(R.id.container_draft_icons);
			this.draftIcon = itemView.findViewById(R.id.iv_draft_icon);
			this.dateView  = itemView.findViewById(R.id.tv_draft_date);
			this.timeView  = itemView.findViewById(R.id.tv_draft_time);
			// The generic icons row in the shared layout is always hidden in draft rows.
			itemView.findViewById(R.id.icons).setVisibility(View.GONE);
		}
	}// DraftViewHolder
}//DraftAdapter
