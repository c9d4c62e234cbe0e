/*
 * Backs a RecyclerView of plain square views, each painted with one colour from the list it was
 * given, and reports a tapped swatch's colour to listener. The list is held as passed in, not
 * copied, so its order and size decide the swatches shown.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The colour picker of the photo editor's text tool: one swatch per colour; a tap tells the
 * listener the colour picked.
 */
public final class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorHolder> {

    /** Hears the colour picked. */
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public final Context context;
    public final ArrayList<Integer> colors;
    public OnColorChangedListener listener;

    public ColorPickerAdapter(Context context, ArrayList<Integer> colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        android.view.View view = new android.view.View(context);
        // Forty density-independent pixels turned into pixels: at density 2.0 a swatch is 80 px
        // square, and each margin below is 80 / 8 = 10 px.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        view.setLayoutParams(params);
        return new ColorHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorHolder holder, int position) {
        holder.itemView.setBackgroundColor(colors.get(position));
        // The colour is read when the tap happens, at the holder's current adapter position, so a
        // holder reused or moved after binding reports the colour it shows now. listener is called
        // without a check, so it must be set before any swatch is tapped.
        holder.itemView.setOnClickListener(view -> listener.onColorChanged(colors.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public static final class ColorHolder extends RecyclerView.ViewHolder {
        public ColorHolder(android.view.View view) {
            super(view);
        }
    }
}
