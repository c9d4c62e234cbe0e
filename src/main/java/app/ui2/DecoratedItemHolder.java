/*
 * Holds the views of one decorated list row. The constructor looks up the decorator strip, the
 * banner image and the divider in the row layout, and paints the decorator with a color given as a
 * string. It also builds a carousel adapter tied to the row position, and keeps the context,
 * listener and position for later use.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.parfois.linky.R;

import app.adapter.CarouselAdapter;
import app.model.ColorParser;

public final class DecoratedItemHolder extends RecyclerView.ViewHolder {

    public final Context context;
    public final DocumentViewHolder.ActionListener listener;
    public final int position;
    public final ImageView bannerView;
    public final View decorator;
    public final View divider;
    public final CarouselAdapter bannerLoader;

    public static int instanceCount = 0;


    public DecoratedItemHolder(int position, Context context, View itemView, DocumentViewHolder.ActionListener listener, String color) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        this.position = position;
        decorator = itemView.findViewById(R.id.item_decorator);
        bannerView = (ImageView) itemView.findViewById(R.id.iv_item_decorator_banner1);
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        horizontalLayoutManagaer.setInitialPrefetchItemCount(2);
        horizontalLayoutManagaer.requestLayout();
        bannerLoader = new CarouselAdapter(context, position);
        divider = itemView.findViewById(R.id.view_extended_divider);

        // An empty color string leaves -1, which as an ARGB int is opaque white; any other string
        // goes through ColorParser. The string must not be null, because equals is called on it.
        int bckgColor = -1;
        if (!color.equals(""))
            bckgColor = ColorParser.parseColor(color);
        decorator.setBackgroundColor(bckgColor);
    }
}
