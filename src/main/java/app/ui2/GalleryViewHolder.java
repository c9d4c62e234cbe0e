/*
 * Holds a list row with a horizontal carousel RecyclerView under a colored decorator view. The
 * constructor wires the layout manager and a CarouselAdapter. When settings arrive through the
 * ServiceCallback, it posts a MapStoreRunnable onto the decorator so that the work runs on the UI
 * thread.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.l_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.parfois.linky.R;

import java.util.HashMap;

import api.SettingsResponse;
import app.adapter.CarouselAdapter;
import app.data.result.ServiceCallback;
import app.data.result.ServiceResult;
import app.model.ColorParser;
import model2.Content;

public final class GalleryViewHolder extends RecyclerView.ViewHolder implements ServiceCallback {

    /**
     * Static, so a single map is shared by every GalleryViewHolder instance rather than held per
     * row.
     */
    public static final HashMap cache;

    static {
        cache = new HashMap();
    }
    public final CarouselAdapter adapter;
    public final DocumentViewHolder.ActionListener listener;
    public final RecyclerView growViewPager;
    public final View decorator;
    public final View divider;
    public final Context context;

    public Content item;

    public GalleryViewHolder(int i, Context context2, View view, DocumentViewHolder.ActionListener actionListener, String str) {
        super(view);
        this.context = context2;
        this.listener = actionListener;
        this.decorator = view.findViewById(R.id.item_decorator);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_gallery);
        this.growViewPager = recyclerView;
        // Tells the RecyclerView that its own size does not depend on adapter contents, so adapter
        // changes need no full relayout of the row.
        recyclerView.setHasFixedSize(true);
        // Keeps the carousel's horizontal scrolling from driving nested scrolling in the enclosing
        // list.
        this.growViewPager.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // For a nested horizontal list, this is how many carousel items are prefetched when the
        // row is about to appear.
        linearLayoutManager.setInitialPrefetchItemCount(3);
        linearLayoutManager.requestLayout();
        this.growViewPager.setLayoutManager(linearLayoutManager);
        // The integer passed to this constructor goes straight to the adapter.
        this.adapter = new CarouselAdapter(context2, i);
        this.growViewPager.setAdapter(this.adapter);
        this.divider = view.findViewById(R.id.view_extended_divider);
        View view2 = this.decorator;
        // An empty color string falls back to -1, which is opaque white.
        view2.setBackgroundColor(!str.equals("") ? ColorParser.parseColor(str) : -1);
    }

    @Override
    public final void onSuccess(ServiceResult serviceResult, String str) throws Exception {
        decorator.post(new MapStoreRunnable(this, (SettingsResponse) serviceResult));
    }

    @Override
    public final void onError(l_2 errorResult) {
    }
}
