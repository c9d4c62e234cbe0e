/*
 * RecyclerView adapter over a public list of records, each shown as an image loaded from the
 * record's label value. Each row is a full-width ImageView built in code, with no layout file.
 * Binding loads the image through ImageLoader and sets a click listener that forwards the row's
 * URL to selectListener.
 */
package avatar;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.model.LabelRecord;
import app.ui.ImageLoader;

/**
 * The world's avatars (world_avatar rows, whose icon is the image URL), one image a row; a tap
 * hands the avatar's URL to selectListener.
 */
public final class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.AvatarHolder> {

    /**
     * Filled by the owner; nothing here notifies the adapter when this list changes.
     */
    public final ArrayList<LabelRecord> items = new ArrayList<>();
    public AvatarSelectListener selectListener;

    @Override
    public AvatarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // This is 120 dp in pixels, cut to an int: a density of 2.75 gives 330.
        int height = (int) (120 * parent.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new AvatarHolder(image);
    }

    @Override
    public void onBindViewHolder(AvatarHolder holder, int position) {
        final String url = items.get(position).getLabelValue();
        ImageLoader.with(holder.image.getContext()).load(url).into(holder.image);
        // A new listener on each bind replaces the old one, so a recycled view hands on its
        // current row's URL.
        holder.image.setOnClickListener(v -> {
            // Read at tap time, so a listener set after binding still receives taps.
            if (selectListener != null) {
                selectListener.finishWithAvatarUrl(url);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class AvatarHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public AvatarHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
