/*
 * Glide listener for the bundled star animation, whose model is an Integer resource id. When the
 * drawable is ready, it writes the formatted points and the points label into the dialog. If the
 * drawable is a GIF, it adds up the frame delays and posts a DialogDismissRunnable for that many
 * milliseconds plus 100. A failed load completes and dismisses the dialog at once.
 */
package app.dialogs;

import android.os.Handler;
import android.widget.TextView;

import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.util2.ScoreFormatter;
import com.parfois.linky.R;

// Shows the earned points once the animation is loaded and dismisses the dialog after it has played
public final class PointsResultCallback implements com.bumptech.glide.request.RequestListener<Integer, com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    public final DocumentAnimationDialog dialog;
    public final long points;

    public PointsResultCallback(final DocumentAnimationDialog dialog, final long points) {
        this.dialog = dialog;
        this.points = points;
    }

    @Override
    public final boolean onResourceReady(final com.bumptech.glide.load.resource.drawable.GlideDrawable gifAnimationDrawable, final Integer loops, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean fromMemoryCache, boolean firstResource) {
        DocumentAnimationDialog dialog10 = dialog;
        TextView tvPoints = dialog10.contentView.findViewById(R.id.tv_points);
        TextView tvTextpoints = dialog10.contentView.findViewById(R.id.tv_text_points);

        tvPoints.setTypeface(TypefaceProvider.getInstance().light);
        // ScoreFormatter formats the points using the dialog's context.
        tvPoints.setText(ScoreFormatter.format(dialog10.getContext(), points));

        tvTextpoints.setText(Strings.getString(R.string.TR_PUNTOS));
        tvTextpoints.setTypeface(TypefaceProvider.getInstance().medium);

        // Dismiss dialog after animation, with some extra time to ensure it completes
        final Handler handler = new Handler();
        // Any other drawable type schedules no dismissal, so the dialog stays open.
        if (gifAnimationDrawable instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
            final com.bumptech.glide.load.resource.gif.GifDrawable drawable = (com.bumptech.glide.load.resource.gif.GifDrawable)gifAnimationDrawable;

            // Frame delays are in milliseconds. Three frames of 40, 40 and 120 ms add up to 200,
            // so the dismissal is posted at 300.
            int msDuration = 0;

            for (int i = 0; i < drawable.getFrameCount(); i++) {
                msDuration+=drawable.getDecoder().getDelay(i);
            }

            DialogDismissRunnable dialogDismissRunnable = new DialogDismissRunnable(this);
            // new Handler() uses the calling thread's looper, and Glide calls this listener on the
            // main thread.
            handler.postDelayed(dialogDismissRunnable, msDuration + 100);
        }
        // false lets Glide put the drawable into the target as usual.
        return false;
    }

    @Override
    public final boolean onException(Exception e, final Integer loops, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean firstResource) {
        // Loading failed
        if (dialog.callback != null) {
            dialog.callback.onDone();
        }
        // Returning false leaves Glide's normal failure handling of the target in place.
        dialog.dismiss();
        return false;
    }
}
