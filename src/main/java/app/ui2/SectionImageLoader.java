/*
 * Loads one media image of the section into the holder's banner as a bitmap, running the file URI
 * through StringUtils.formatUrl and showing ic_trans until the image arrives. The media index is
 * the static DecoratedItemHolder.instanceCount, which all holders share. Runs with the counter at
 * 0 and then at 1 load media 0 and then media 1.
 */
package app.ui2;

import com.parfois.linky.R;

import app.ui.ImageLoader;
import model2.Content;
import text.StringUtils;

public final class SectionImageLoader implements Runnable {
    public final DecoratedItemHolder parent;
    public final Content section;

    public SectionImageLoader(DecoratedItemHolder parent, Content section) {
        this.parent = parent;
        this.section = section;
    }

    @Override
    public final void run() {
        com.bumptech.glide.BitmapRequestBuilder request = ImageLoader.with(parent.context)
                .load(StringUtils.formatUrl(section.getMedia().get(DecoratedItemHolder.instanceCount).getFileUri())).asBitmap();
        request.placeholder(R.drawable.ic_trans);
        request.into(parent.bannerView);

        // The counter goes up only after the request is queued, and it must stay below the
        // section's media count for the next run to find an entry.
        DecoratedItemHolder.instanceCount ++;
    }
}
