/*
 * Grid adapter that shows each NamedIcon in items as a name and a center-cropped thumbnail, using
 * one layout for every row. Each row is sized to a quarter of the screen width less 40 dp. Taps on
 * a thumbnail go to an ActionClickListener built with that row's holder. The context passed in
 * must implement ContentAdapterListener.
 */
package com.zenmeren.wikiquiz.obravex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.d_2;
import androidx.recyclerview.widget.RecyclerView;

import app.comments.ActionClickListener;
import app.ui.ImageLoader;
import app.model.NamedIcon;
import app.ui.ScreenUtils;
import app.ui.TypefaceProvider;
import app.model.ColorParser;

import com.parfois.linky.R;

import java.util.ArrayList;

public final class ExternalContentAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Starts empty, and getItemCount reads its size, so an empty list shows no rows.
     */
    public final ArrayList<NamedIcon> items;
    public final ContentAdapterListener listener;

    public interface ContentAdapterListener {
        void onReset();
    }

    public final class ContentViewHolder extends RecyclerView.ViewHolder {
        /** The adapter this row belongs to. */
        public final ExternalContentAdapter adapter = ExternalContentAdapter.this;
        public final TextView nameText;
        public final ImageView thumbnail;

        public ContentViewHolder(View v) {
            super(v);
            // Integer division truncates. A 1080 px screen with dpToPx(40) = 120 gives (1080 −
            // 120) / 4 = 240 px per row.
            int itemWidth = (ScreenUtils.getScreenWidth(ExternalContentAdapter.this.context) - ColorParser.dpToPx(40)) / 4;
            // The row view must already carry layout params, since only their width is changed
            // here.
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.width = itemWidth;
            v.setLayoutParams(layoutParams);
            this.thumbnail = (ImageView) v.findViewById(R.id.iv_type);
            this.nameText = (TextView) v.findViewById(R.id.tv_name);
            this.nameText.setTypeface(TypefaceProvider.getInstance().medium);
            this.thumbnail.setOnClickListener(new ActionClickListener(2, this));
        }
    }

    public ExternalContentAdapter(Context context) {
        this.context = context;
        // The cast throws ClassCastException unless the context implements ContentAdapterListener.
        this.listener = (ContentAdapterListener) context;
        this.items = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder viewHolder = (ContentViewHolder) holder;
        NamedIcon item = this.items.get(position);
        ImageLoader.with(this.context).load(item.icon).centerCrop().into(viewHolder.thumbnail);
        viewHolder.nameText.setText(item.name);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row is built from the same layout.
        return new ContentViewHolder(d_2.e(parent, R.layout.item_content_external, parent, false));
    }
}
