/*
 * Ends the three-second tap lock in GalleryAdapter by enabling the holder's image and placeholder
 * again once the posted Handler delay runs out.
 */
package app.adapter;

public final class ReenableGalleryRunnable
    implements Runnable
{

    public final GalleryAdapter.GalleryHolder holder;

    public ReenableGalleryRunnable(GalleryAdapter.GalleryHolder galleryholder)
    {
        holder = galleryholder;
    }

    @Override
    public final void run()
    {
        GalleryAdapter.GalleryHolder galleryholder = holder;
        galleryholder.imageView.setEnabled(true);
        galleryholder.placeholderView.setEnabled(true);
    }
}
