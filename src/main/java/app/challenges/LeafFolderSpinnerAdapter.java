/*
 * Extends ItemSpinnerAdapter for folders. isEnabled blocks any folder whose totalFolderChildren is
 * not zero, and getDropDownView greys and resizes those same rows. Both methods apply the same
 * test to the same item. Changing one without the other would show enabled rows in grey or
 * disabled rows plain.
 */
package app.challenges;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.parfois.linky.R;

import java.util.ArrayList;

import app.model.Folder;

/**
 * Folder spinner in which only folders with no child folders can be selected.
 */
public final class LeafFolderSpinnerAdapter extends ItemSpinnerAdapter<Folder> {

	public LeafFolderSpinnerAdapter(Context context, ArrayList<Folder> items) {
		super(context, items);
	}

	/**
	 * Permite modificar que un elemento del spinner sea seleccionable o no.
	 *
	 * @param position Posición del item dentro del spinner.
	 *
	 * @return Indica si el elemento es seleccionable o no.
	 */
	@Override public final boolean isEnabled(int position) {
		final Folder item = getItem(position);
		// Null items and folders with children are not selectable.
		return(item!=null &&
		       (item.totalFolderChildren == 0));
	}

	@Override public final View getDropDownView(int position, View convertView, ViewGroup parent) {
		// The row comes from the parent adapter, which handles convertView reuse and the normal
		// text.
		View view = super.getDropDownView(position, convertView, parent);

		final TextView tv = (TextView) view.findViewById(R.id.content_bs_spinner);
		final Folder item = getItem(position);
		// Los elementos no seleccionables se muestran con fondo gris
		if (item == null || item.totalFolderChildren != 0) {
			// The layout may lack the text view; the row is then returned unchanged.
			if (tv != null) {
				// getDimension returns pixels, which is why the unit is COMPLEX_UNIT_PX.
				tv.setTextSize(COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_14pt));
				tv.setBackgroundColor(Color.GRAY);

			}
		}
		return view;
	}//getDropDownView(int,View,ViewGroup)

}//LeafFolderSpinnerAdapter
