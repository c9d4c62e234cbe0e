package app.dialogs;

import android.os.Handler;
import android.widget.TextView;

import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.util2.ScoreFormatter;
import com.parfois.linky.R;

// Shows the earned points once the animation is loaded and dismisses the dialog after it has played
public final class PointsResultCallback implements h5.c_2<Integer, z4.b_2> {
    /**
     * Invoked by the image request: a() on a loaded animation, b() on failure.
     */
    public final DocumentAnimationDialog dialog;
    public final long points;

    public PointsResultCallback(final DocumentAnimationDialog dialog, final long points) {
        this.dialog = dialog;
        this.points = points;
    }

    @Override
    public final void a(final z4.b_2 gifAnimationDrawable, final Integer loops) {
        DocumentAnimationDialog dialog10 = dialog;
        TextView tvPoints = dialog10.contentView.findViewById(R.id.tv_points);
        TextView tvTextpoints = dialog10.contentView.findViewById(R.id.tv_text_points);

        tvPoints.setTypeface(TypefaceProvider.getInstance().light);
        tvPoints.setText(ScoreFormatter.format(dialog10.getContext(), points));

        tvTextpoints.setText(Strings.getString(R.string.TR_PUNTOS));
        tvTextpoints.setTypeface(TypefaceProvider.getInstance().medium);

        // Dismiss dialog after animation, with some extra time to ensure it completes
        final Handler handler = new Handler();
        // Only this drawable type exposes per-frame durations; any other drawable leaves the
        // dialog open with no delayed dismiss.
        if (gifAnimationDrawable instanceof b5.b_2) {
            final b5.b_2 drawable = (b5.b_2)gifAnimationDrawable;

            // Sum of every frame delay in milliseconds, e.g. 20 frames of 50 ms give 1000 ms,
            // posted as 1100 ms.
            int msDuration = 0;

            for (int i = 0; i < drawable.u.k.c; i++) {
                msDuration+=drawable.u.a(i);
            }

            // The 100 ms margin lets the final frame show before the dialog closes.
            DialogDismissRunnable dialogDismissRunnable = new DialogDismissRunnable(this);
            handler.postDelayed(dialogDismissRunnable, msDuration + 100);
        }
    }

    @Override
    public final void b(final Integer loops) {
        // Loading failed
        if (dialog.callback != null) {
            dialog.callback.onDone();
        }
        dialog.dismiss();
    }
}
