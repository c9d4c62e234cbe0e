/*
 * Ends the three-second tap lock in CarouselAdapter by enabling only the holder's image view
 * again.
 */
package app.adapter;

public final class ReenableRunnable
    implements Runnable
{

    public final BaseImageAdapter.ImageHolder holder;

    public ReenableRunnable(CarouselAdapter.CarouselHolder carouselHolder)
    {
        holder = carouselHolder;
    }

    @Override
    public final void run()
    {
        holder.imageView.setEnabled(true);
    }
}
