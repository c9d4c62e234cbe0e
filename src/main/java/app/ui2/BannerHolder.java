/*
 * A RecyclerView row that shows two banner images for a chapter and reacts to settings results. A
 * successful BANNER_STATE result goes to BannerLoadTask, which is posted on the decorator view so
 * the image work runs on the UI thread. That task reads the public chapter field, so the field
 * must be set before the result arrives. It then calls isBlocked to choose the images and whether
 * banner2 gets a click listener.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.appcompat.widget.l_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.parfois.linky.R;

import java.util.HashMap;

import api.SettingsResponse;
import app.model.ColorParser;
import app.data.result.ServiceCallback;
import app.data.result.ServiceResult;
import model2.Content;
import app.model.MediaResource;
import app.state.BlockMap;

public final class BannerHolder extends RecyclerView.ViewHolder implements ServiceCallback {

    public final View decorator;
    public final ImageView banner1;
    public final ImageView banner2;

    public final View divider;
    public final Context context;
    public final DocumentViewHolder.ActionListener listener;
    public final HorizontalScrollView scrollView;
    public Content chapter;

    public BannerHolder(Context context, View itemView,
            DocumentViewHolder.ActionListener actionListener, String color) {
        super(itemView);
        this.context = context;
        this.listener = actionListener;
        this.decorator = itemView.findViewById(R.id.item_decorator);
        this.banner1 = itemView
                .findViewById(R.id.iv_item_decorator_banner1);
        this.banner2 = itemView
                .findViewById(R.id.iv_item_decorator_banner2);
        this.scrollView = itemView.findViewById(R.id.scroll_view);
        // Touches on the horizontal scroll view go to a ScrollTouchListener that is given this
        // holder.
        this.scrollView.setOnTouchListener(new ScrollTouchListener(this));

        LinearLayoutManager horizontal = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        horizontal.setInitialPrefetchItemCount(2);
        horizontal.requestLayout();

        this.divider = itemView.findViewById(R.id.view_extended_divider);

        // An empty color string gives a white background, and any other string is parsed by
        // ColorParser.
        decorator.setBackgroundColor(
                color.equals("") ? Color.WHITE : ColorParser.parseColor(color));
    }

    /**
     * Failures are ignored and leave the row as it is.
     */
    @Override
    public final void onError(l_2 result) {}

    @Override
    public final void onSuccess(ServiceResult result, String action)
            throws Exception {
        // Only a successful BANNER_STATE result does any work; BANNER_OPENED and every other
        // action are ignored. The cast assumes a BANNER_STATE result is a SettingsResponse.
        if (action.equals("BANNER_STATE")) {
            if (result.success) {
                SettingsResponse state = (SettingsResponse) result;
                BannerLoadTask task = new BannerLoadTask(this, state);
                decorator.post(task);
            }
        } else if (action.equals("BANNER_OPENED")) {
            // Nothing to do.
        }
    }

    /**
     * An item is blocked only when its chapter is not open and the state map, keyed by the chapter
     * id string, holds a BlockMap whose entry for the item's document id string is "blocked". Any
     * exception counts as not blocked, for example a missing entry that makes the equals call
     * fail.
     */
    public final boolean isBlocked(Content chapter, MediaResource content,
            HashMap state) {
        try {
            if (!chapter.isOpen()) {
                BlockMap settings = (BlockMap) state
                        .get(chapter.getId().toString());

                if (settings != null) {
                    String b = (String) settings.get(content.getDocumentId().toString());
                    return b.equals("blocked");
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
