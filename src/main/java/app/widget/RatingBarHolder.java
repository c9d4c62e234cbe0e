/*
 * Wraps a RatingBar given as a plain View and fixes whether it accepts taps. User-made changes are
 * forwarded to a listener that the owner may set at any time, since it is read on each change.
 */
package app.widget;

import android.view.View;
import android.widget.RatingBar;

/**
 * Shows an average rating in a star bar. An indicator bar only displays the value; the user
 * cannot change it.
 */
public final class RatingBarHolder {
    public final RatingBar ratingBar;
    /** Told of each rating the user gives; null until the owner sets it. */
    public OnRatingListener listener;

    public RatingBarHolder(View view, boolean indicator) {
        // The view must be a RatingBar; anything else throws ClassCastException here.
        this.ratingBar = (RatingBar) view;
        // With indicator set to true, the user can't change the bar, so the listener is never
        // called.
        this.ratingBar.setIsIndicator(indicator);
        this.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                // Only the user's own taps are handed on, not values set through setRating.
                if (fromUser && listener != null) {
                    listener.onRated(rating);
                }
            }
        });
    }

    public final void setRating(double rating) {
        // The double is narrowed to float for the bar.
        ratingBar.setRating((float) rating);
    }

    /** Receives the stars the user chose. */
    public interface OnRatingListener {
        void onRated(float rating);
    }
}
