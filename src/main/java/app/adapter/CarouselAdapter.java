/*
 * Binds MediaResource items into a carousel of fixed-height images whose width follows each item's
 * aspect ratio. setImageSize must run first to fix imageHeight, and statusByItem and currentUser
 * must be set before binding, because binding is skipped while statusByItem is null. For an
 * inactive user, the per-item status in statusByItem picks the image and whether the item can be
 * tapped. A tap opens the item's first tag through DeepLinkHandler and locks the image for three
 * seconds via ReenableRunnable.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import documents.DeepLinkHandler;
import app.ui.ImageLoader;
import model2.Content;
import app.model.Document;
import app.model.MediaResource;
import app.model.Section;
import app.model.ShortcutItem;
import app.state.BlockMap;
import app.model.ColorParser;

import com.parfois.linky.R;

import java.util.HashMap;

public final class CarouselAdapter extends BaseImageAdapter
{

    /**
     * Target height in pixels, set by setImageSize; it stays 0 until that call.
     */
    public int imageHeight;
    /**
     * Keyed by user id as a string; each value maps an item's status key to a status string such
     * as "blocked".
     */
    public HashMap<String, Object> statusByItem;
    public Content currentUser;

    public CarouselAdapter(Context context, int i)
    {
        super(context, i);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        // Without the status map nothing is bound, so a recycled holder keeps whatever it showed
        // before.
        if(statusByItem == null)
        {
            return;
        }
        final MediaResource box = (MediaResource)items.get(i);
        box.getStatusKey();
        final CarouselHolder carouselHolder = (CarouselHolder)viewHolder;
        View containerView = carouselHolder.containerView;
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams)containerView.getLayoutParams();
        // Only items with known non-zero width and height are laid out; others have their image
        // and tap cleared.
        if(box.getWidth() != null && box.getHeight() != null && box.getWidth().longValue() != 0L && box.getHeight().longValue() != 0L)
        {
            // Example: a 400 by 200 item gives ratio 2, so with imageHeight 300 the request is
            // overridden to 600 by 300 pixels.
            float ratio = (float)box.getWidth().longValue() / box.getHeight().longValue();
            // -2 is WRAP_CONTENT, so the container takes the image's width while its height is
            // fixed.
            layoutParams.width = -2;
            layoutParams.height = imageHeight;
            containerView.setLayoutParams(layoutParams);
            com.bumptech.glide.RequestManager requestManager = ImageLoader.with(context);
            HashMap<String, Object> statuses = statusByItem;
            Document user = currentUser;
            String imageUri;
            // The image depends on the user's status for this item.
            if(user.getIsActive())
            {
                imageUri = box.getDefaultImageUri();
            } else
            {
                // A missing status map for the user falls back to the default image. A missing
                // status for the item leaves status null, so the equals call throws, is caught,
                // and also gives the default image.
                try
                {
                    BlockMap userStatuses = (BlockMap)statuses.get(String.valueOf(user.getUserId()));
                    if(userStatuses != null)
                    {
                        String status = (String)userStatuses.get(box.getStatusKey().toString());
                        if(status.equals("blocked"))
                        {
                            imageUri = box.getFileUri();
                        } else
                        if(status.equals("completed"))
                        {
                            imageUri = box.getCompletedImageUri();
                        } else
                        if(status.equals("in_progress"))
                        {
                            imageUri = box.getProgressImageUri();
                        } else
                        {
                            imageUri = box.getDefaultImageUri();
                        }
                    } else
                    {
                        imageUri = box.getDefaultImageUri();
                    }
                }
                catch(Exception exception)
                {
                    imageUri = box.getDefaultImageUri();
                }
            }
            com.bumptech.glide.DrawableRequestBuilder request = requestManager.load(imageUri);
            int height = imageHeight;
            request.override((int)(height * ratio), height);
            request.fitCenter();
            ImageView imageview = carouselHolder.imageView;
            request.into(imageview);
            Document activeUser = currentUser;
            boolean blocked;
            // Repeats the status lookup to decide whether the item can be tapped; only an inactive
            // user whose status for this item is exactly "blocked" is blocked.
            if(!activeUser.getIsActive())
            {
                try
                {
                    BlockMap userStatuses = (BlockMap)statusByItem.get(String.valueOf(activeUser.getUserId()));
                    if(userStatuses != null)
                    {
                        blocked = ((String)userStatuses.get(box.getStatusKey().toString())).equals("blocked");
                    } else
                    {
                        blocked = false;
                    }
                }
                catch(Exception exception1)
                {
                    blocked = false;
                }
            } else
            {
                blocked = false;
            }
            // Blocked items get no click listener; any from an earlier bind is removed.
            if(!blocked)
            {
                imageview.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public final void onClick(View view)
                    {
                        Section section = box;
                        // Items with no tags ignore the tap. The image is disabled before the link
                        // opens, so repeated taps within three seconds do nothing.
                        if(section.getTags().size() > 0)
                        {
                            CarouselHolder holder = carouselHolder;
                            holder.imageView.setEnabled(false);
                            ShortcutItem shortcut = section.getTags().get(0);
                            DeepLinkHandler.openShortcut(context, shortcut, displayMode, false);
                            new Handler().postDelayed(new ReenableRunnable(holder), 3000L);
                        }
                    }
                });
            } else
            {
                imageview.setOnClickListener(null);
            }
        } else
        {
            // Clearing the pending load and the drawable keeps a recycled holder from showing a
            // previous item's image.
            com.bumptech.glide.Glide.clear(carouselHolder.imageView);
            carouselHolder.imageView.setImageDrawable(null);
            carouselHolder.imageView.setOnClickListener(null);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_carrousel_image, parent, false);
        CarouselHolder holder = new CarouselHolder(view);
        view.setLayoutParams((RecyclerView.LayoutParams)view.getLayoutParams());
        return holder;
    }

    /**
     * Maps "LARGE" to 300, "SMALL" to 100 and anything else to 200, then converts that through
     * ColorParser.toPixels. s must not be null, since equals is called on it.
     */
    public final void setImageSize(String s)
    {
        int i = 200;
        if(s.equals("LARGE"))
        {
            i = 300;
        } else
        if(s.equals("SMALL"))
        {
            i = 100;
        }
        imageHeight = ColorParser.toPixels(i);
    }


    public static final class CarouselHolder extends BaseImageAdapter.ImageHolder
    {

        public final View containerView;

        public CarouselHolder(View view)
        {
            super(view);
            containerView = view.findViewById(R.id.container_carrousel_image);
        }
    }

}
