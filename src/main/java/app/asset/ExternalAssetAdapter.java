/*
 * Shows a list of PhotoInfo entries in a RecyclerView. Each row loads the photo from urlRegular
 * and shows the author's name. onCreateViewHolder builds every row as an ExternalAssetViewHolder,
 * and onBindViewHolder fills it from items at its position. Taps go back through the holder to the
 * outer adapter. A tap on the image hands the photo's id and urlRegular to the AssetListener. A
 * tap on the author name opens authorPage through IntentNavigator with the adapter's context.
 */
package app.asset;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.d_2;
import androidx.recyclerview.widget.RecyclerView;

import com.parfois.linky.R;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

import app.model.PhotoInfo;
import app.ui.IntentNavigator;
import app.ui.Strings;
import app.ui.TypefaceProvider;

public final class ExternalAssetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final Context context;
  public final AssetListener listener;
  /**
   * Raw list that every lookup here reads back as PhotoInfo, so anything else stored in it fails
   * with a ClassCastException on bind or tap.
   */
  public final ArrayList items;

  public ExternalAssetAdapter(Context context,
                       AssetListener listener) {
    // The list starts empty, so getItemCount returns 0 and no rows show until entries are added to
    // items.
    this.items = new ArrayList();
    this.context = context;
    this.listener = listener;
  }

  /**
   * <p>Number of photos in the list.</p>
   */
  @Override
  public final int getItemCount() {
    return this.items.size();
  }

  /**
   * <p>Binds the photo at the given position to the holder.</p>
   */
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder() is the only place holders are created, and it always returns an
    // ExternalAssetViewHolder.
    ExternalAssetViewHolder photoHolder = (ExternalAssetViewHolder) holder;
    PhotoInfo photoInfo = (PhotoInfo) this.items.get(position);
    // Glide is tied to the adapter's context rather than to the row view. Calling into() on a
    // recycled ImageView replaces the request from that view's earlier binding.
    Glide.with(context).load(photoInfo.urlRegular).asBitmap().into(photoHolder.image);
    String authorName = photoInfo.authorName;
    photoHolder.authorName.setText(authorName);
  }

  /**
   * <p>Element creation</p>
   */
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = d_2.e(parent, R.layout.item_external_asset, parent, false);
    return new ExternalAssetViewHolder(view);
  }

  public final class ExternalAssetViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView authorName;

    public ExternalAssetViewHolder(View itemView) {
      super(itemView);
      this.image = (ImageView)itemView.findViewById(R.id.iv_external_asset_image);
      this.authorName = (TextView)itemView.findViewById(R.id.tv_external_asset_author_name);
      TextView by = (TextView)itemView.findViewById(R.id.tv_external_asset_by);
      
      // The localized by-line is formatted with an empty argument, so the author's name lives in
      // its own TextView, which has its own typeface and click handler.
      String formattedString = String.format(Strings.getString(R.string.TR_POR_AUTOR), "");
      by.setText(formattedString);

      authorName.setTypeface(TypefaceProvider.getInstance().getBold());
      by.setTypeface(TypefaceProvider.getInstance().regular);

      // listeners
      image.setOnClickListener(new View.OnClickListener() {
        /**
         * <p>Reports the tapped photo to the listener.</p>
         */
        @Override
        public final void onClick(View view) {
          ExternalAssetAdapter adapter = ExternalAssetViewHolder.this.getAdapter();
          AssetListener listener = adapter.listener;
          // The position is read at tap time with getAdapterPosition rather than captured at bind,
          // so the entry matches the row's current place in items.
          PhotoInfo photoInfo = (PhotoInfo) adapter.items.get(ExternalAssetViewHolder.this.getAdapterPosition());
          String photoId = photoInfo.id;
          PhotoInfo photoInfo2 = (PhotoInfo) adapter.items.get(ExternalAssetViewHolder.this.getAdapterPosition());
          String imageUrl = photoInfo2.urlRegular;
          listener.onAssetSelected(photoId, imageUrl);
        }
      });

      authorName.setOnClickListener(new View.OnClickListener() {
        /**
         * <p>Opens the author's page.</p>
         */
        @Override
        public final void onClick(View view) {
          ExternalAssetAdapter adapter2 = ExternalAssetViewHolder.this.getAdapter();
          PhotoInfo photoInfo3 = (PhotoInfo) adapter2.items.get(ExternalAssetViewHolder.this.getAdapterPosition());
          String authorPage = photoInfo3.authorPage;
          IntentNavigator.openLink(adapter2.context, authorPage);
        }
      });


    }

      /**
       * Gives the inner click listeners the enclosing adapter, whose listener, items and context
       * they read.
       */
      final ExternalAssetAdapter getAdapter() {
          return ExternalAssetAdapter.this;
      }
  }
}
