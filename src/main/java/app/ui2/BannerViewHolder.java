/*
 * Holds a list row with two banner image views layered on a colored decorator. When settings
 * arrive through the ServiceCallback, it posts a ThumbnailLoader onto the decorator, which then
 * fills the banners. isBlocked decides from a per-document map whether a media resource is marked
 * "blocked". SwipeTouchListener reads and writes offsetX and content while dragging the row.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.l_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.parfois.linky.R;

import java.util.HashMap;

import api.SettingsResponse;
import app.data.result.ServiceCallback;
import app.data.result.ServiceResult;
import app.state.BlockMap;
import app.model.ColorParser;
import model2.Content;
import app.model.MediaResource;

public final class BannerViewHolder extends RecyclerView.ViewHolder implements ServiceCallback {
    public final ImageView banner1View;
    public final ImageView banner2View;
    public final View decorator;
    public final View divider;
    public final Context context;
    public final DocumentViewHolder.ActionListener listener;

    public Content content;
    /**
     * Horizontal distance between the finger and the left margin, recorded on touch-down by
     * SwipeTouchListener and used on each move.
     */
    public int offsetX;

    public BannerViewHolder(Context context2, View view, DocumentViewHolder.ActionListener actionListener, String str) {
        super(view);
        this.context = context2;
        this.listener = actionListener;
        this.decorator = view.findViewById(R.id.item_decorator);
        this.banner1View = (ImageView) view.findViewById(R.id.iv_item_decorator_banner1);
        this.banner2View = (ImageView) view.findViewById(R.id.iv_item_decorator_banner2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setInitialPrefetchItemCount(2);
        linearLayoutManager.requestLayout();
        this.divider = view.findViewById(R.id.view_extended_divider);
        View view2 = this.decorator;
        // An empty string gives -1, which as an ARGB int is 0xFFFFFFFF, opaque white; any other
        // string is parsed by ColorParser.
        view2.setBackgroundColor(!str.equals("") ? ColorParser.parseColor(str) : -1);
    }

    @Override
    public final void onSuccess(ServiceResult serviceResult, String str) throws Exception {
        ThumbnailLoader thumbnailLoader = new ThumbnailLoader(this, (SettingsResponse) serviceResult);
        // Posting to the decorator runs the loader on that view's message queue, which is the UI
        // thread, after this callback returns.
        this.decorator.post(thumbnailLoader);
    }

    /**
     * Removed documents never count as blocked. Otherwise the map is looked up by the document id
     * string, then by the media id string. For example, document 42 with media 7 is blocked only
     * if entry "42" maps "7" to "blocked". A missing document entry, or any exception during the
     * lookup, yields false.
     */
    public final boolean isBlocked(Content document, MediaResource mediaResource, HashMap hashMap) {
        try {
            if (document.isRemoved()) {
                return false;
            }
            BlockMap blockMap = (BlockMap) hashMap.get(document.getId().toString());
            return blockMap != null && blockMap.get(mediaResource.getId().toString()).equals("blocked");
        } catch (Exception unused) {
            return false;
        }
    }


    @Override
    public final void onError(l_2 errorResult) {
    }
}
