/*
 * Backs a RecyclerView of full-width ImageViews, one per bitmap in the list, and passes the tapped
 * Bitmap object itself to listener. The bitmaps are held as given, so the caller's list decides
 * order and count.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows the photo editor's stickers, one per cell.
 */
public final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

    /** The screen that shows the stickers. */
    public interface Listener {
        void onPhotoClick(Bitmap photo);
    }

    public final Context context;
    public final ArrayList<Bitmap> bitmaps;
    public Listener listener;

    public PhotoAdapter(Context context, ArrayList<Bitmap> bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // With adjustViewBounds and a wrap_content height, a cell's height follows the bitmap's
        // aspect ratio at the cell's width rather than a fixed size.
        view.setAdjustViewBounds(true);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(bitmaps.get(position));
        // Reads the bitmap at the holder's current adapter position when tapped, so a reused cell
        // reports the sticker it shows now; listener must be set beforehand, as it is called
        // without a check.
        holder.itemView.setOnClickListener(view -> listener.onPhotoClick(bitmaps.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    public static final class PhotoHolder extends RecyclerView.ViewHolder {
        public PhotoHolder(ImageView view) {
            super(view);
        }
    }
}
