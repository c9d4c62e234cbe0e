package app.dialogs;

import android.os.Handler;
import android.widget.TextView;

import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.util2.ScoreFormatter;
import com.parfois.linky.R;

// Shows the earned points once the animation is loaded and dismisses the dialog after it has played
public final class StringPointsResultCallback implements h5.c_2<String, z4.b_2> {
    /**
     * Copy of PointsResultCallback typed for String models, used by the custom-animation request
     * path.
     */
    public final DocumentAnimationDialog dialog;
    public final long points;

    public StringPointsResultCallback(final DocumentAnimationDialog dialog, final long points) {
        this.dialog = dialog;
        this.points = points;
    }

    @Override
    public final void a(final z4.b_2 gifAnimationDrawable, final String loops) {
        DocumentAnimationDialog dialog10 = dialog;
        TextView tvPoints = dialog10.contentView.findViewById(R.id.tv_points);
        TextView tvTextpoints = dialog10.contentView.findViewById(R.id.tv_text_points);

        tvPoints.setTypeface(TypefaceProvider.getInstance().light);
        tvPoints.setText(ScoreFormatter.format(dialog10.getContext(), points));

        tvTextpoints.setText(Strings.getString(R.string.TR_PUNTOS));
        tvTextpoints.setTypeface(TypefaceProvider.getInstance().medium);

        // Dismiss dialog after animation, with some extra time to ensure it completes
        final Handler handler = new Handler();
        // Only this drawable type exposes per-frame durations; any other type never schedules a
        // dismiss.
        if (gifAnimationDrawable instanceof b5.b_2) {
            final b5.b_2 drawable = (b5.b_2)gifAnimationDrawable;

            // Sum of every frame delay in milliseconds, e.g. 10 frames of 80 ms give 800 ms,
            // posted as 900 ms.
            int msDuration = 0;

            for (int i = 0; i < drawable.u.k.c; i++) {
                msDuration+=drawable.u.a(i);
            }

            // The 100 ms margin lets the final frame show before the dialog closes.
            StringDialogDismissRunnable dialogDismissRunnable = new StringDialogDismissRunnable(this);
            handler.postDelayed(dialogDismissRunnable, msDuration + 100);
        }
    }

    @Override
    public final void b(final String loops) {
        // Loading failed
        if (dialog.callback != null) {
            dialog.callback.onDone();
        }
        dialog.dismiss();
    }
}
