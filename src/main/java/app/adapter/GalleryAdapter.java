/*
 * Binds MediaResource items into a gallery strip where each image is fitted into a square of
 * imageSize pixels. When an item carries its own width and height, layoutImage sizes the view at
 * once and Glide loads the local file at that size. Otherwise the application's image loader
 * fetches the bitmap, and layoutImage runs when it arrives. Tapping the image or its placeholder
 * opens the item's first tag through DeepLinkHandler and locks both views for three seconds via
 * ReenableGalleryRunnable.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.session.SocketHelper;
import app.app.TranslatedApplication;
import documents.DeepLinkHandler;
import app.quiz2.BitmapCallback;
import app.ui.ImageLoader;
import app.model.MediaResource;
import app.model.Section;
import app.model.ShortcutItem;
import app.model.ColorParser;
import text.StringUtils;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

public final class GalleryAdapter extends BaseImageAdapter
{

    /**
     * Edge length in pixels of the square each image is fitted into.
     */
    public final int imageSize;

    /**
     * i is the image size and j is the display mode passed to the base class.
     */
    public GalleryAdapter(Context context, int i, int j)
    {
        super(context, j);
        imageSize = i;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        final MediaResource mediaResource = (MediaResource)items.get(i);
        final GalleryHolder holder = (GalleryHolder)viewHolder;
        ImageView imageView = holder.imageView;
        // These layout params are changed in place by layoutImage, both now and later from the
        // bitmap callback.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
        Long width = mediaResource.getWidth();
        Context context = this.context;
        if(width != null && mediaResource.getHeight() != null && mediaResource.getWidth().longValue() != 0L && mediaResource.getHeight().longValue() != 0L)
        {
            layoutImage(mediaResource.getWidth(), mediaResource.getHeight(), holder, layoutParams);
            com.bumptech.glide.DrawableRequestBuilder request = ImageLoader.with(context).load(mediaResource.getLocalFileUri());
            request.override(layoutParams.width, layoutParams.height);
            request.fitCenter();
            request.into(imageView);
        } else
        {
            // Size unknown: load the bitmap first and lay out from its dimensions.
            SocketHelper serviceLocator = WikiQuizApplication.serviceLocator;
            ((WikiQuizApplication)TranslatedApplication.instance).imageLoader.load(StringUtils.normalizeUrl(mediaResource.getLocalFileUri()), new BitmapCallback() {

                @Override
                public final void onPrepare()
                {
                }

                @Override
                public final void onSuccess(Bitmap bitmap)
                {
                    // A null bitmap leaves the layout untouched; failures are ignored, as are
                    // bitmaps arriving after the holder was rebound to another item.
                    int position = holder.getAdapterPosition();
                    if(bitmap != null && position != RecyclerView.NO_POSITION && items.get(position) == mediaResource)
                    {
                        holder.imageView.setImageBitmap(bitmap);
                        GalleryAdapter.this.layoutImage(bitmap.getWidth(), bitmap.getHeight(), holder, layoutParams);
                    }
                }

                @Override
                public final void onError()
                {
                }

                @Override
                public final void onCleanup()
                {
                }
            });
        }
        // The placeholder shows only when ColorParser.isTablet is false and the item has no local
        // file; otherwise it is hidden.
        int visibility = !ColorParser.isTablet(context) && !mediaResource.hasLocalFile() ? View.VISIBLE : View.GONE;
        ImageView placeholderView = holder.placeholderView;
        placeholderView.setVisibility(visibility);
        View.OnClickListener onclicklistener = new View.OnClickListener() {

            @Override
            public final void onClick(View view)
            {
                Section section = mediaResource;
                // Items with no tags ignore taps.
                if(section.getTags().size() > 0)
                {
                    // Both views are disabled before the link opens, so a second tap within three
                    // seconds does nothing.
                    holder.imageView.setEnabled(false);
                    holder.placeholderView.setEnabled(false);
                    ShortcutItem shortcut = section.getTags().get(0);
                    DeepLinkHandler.openShortcut(GalleryAdapter.this.context, shortcut, displayMode, false);
                    (new Handler()).postDelayed(new ReenableGalleryRunnable(holder), 3000L);
                }
            }
        };
        // The same listener serves the image and the placeholder, so either one opens the link.
        imageView.setOnClickListener(onclicklistener);
        placeholderView.setOnClickListener(onclicklistener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_image, parent, false);
        GalleryHolder holder = new GalleryHolder(view);
        view.setLayoutParams((RecyclerView.LayoutParams)view.getLayoutParams());
        return holder;
    }

    /**
     * Sizes the image from width l and height l1 to fit the imageSize square. Square and portrait
     * images take the full height and a proportional width; landscape images take the full width
     * and a proportional height and are vertically centred (rule 15 is CENTER_VERTICAL). Both
     * spacers are hidden first, so a recycled holder does not keep them.
     */
    public final void layoutImage(long l, long l1, GalleryHolder galleryholder, RelativeLayout.LayoutParams layoutparams)
    {
        float f1 = (float)l / l1;
        galleryholder.startSpacer.setVisibility(View.GONE);
        View view = galleryholder.endSpacer;
        view.setVisibility(View.GONE);
        int size = imageSize;
        if(l1 >= l)
        {
            layoutparams.height = size;
            layoutparams.width = (int)(f1 * size);
            // Portrait images are centred by spacers at the ends of the list.
            int spacerWidth = (int)(((float)size - layoutparams.width) / 2.0F);
            if(galleryholder.getAdapterPosition() == 0)
            {
                RelativeLayout.LayoutParams spacerParams = new RelativeLayout.LayoutParams(spacerWidth, -1);
                View startSpacer = galleryholder.startSpacer;
                startSpacer.setLayoutParams(spacerParams);
                startSpacer.setVisibility(View.VISIBLE);
            } else
            if(galleryholder.getAdapterPosition() == getItemCount() - 1)
            {
                RelativeLayout.LayoutParams spacerParams = new RelativeLayout.LayoutParams(spacerWidth, -1);
                // Rule 1 is RIGHT_OF, which places the end spacer after the image.
                spacerParams.addRule(1, R.id.img_gallery);
                view.setLayoutParams(spacerParams);
                view.setVisibility(View.VISIBLE);
            }
        } else
        {
            layoutparams.width = size;
            // Example: a 400 by 200 image with imageSize 300 gives ratio 2, width 300 and height
            // 150.
            layoutparams.height = (int)(size / f1);
            layoutparams.addRule(15);
        }
    }


    public static final class GalleryHolder extends BaseImageAdapter.ImageHolder
    {

        public final ImageView placeholderView;

        public GalleryHolder(View view)
        {
            super(view);
            placeholderView = (ImageView)view.findViewById(R.id.img_gallery_placeholder);
        }
    }

}
