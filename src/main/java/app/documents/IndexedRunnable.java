/*
 * Performs a deferred action on a position, with target choosing the branch and kind holding the
 * owner that branch casts to. Targets 0 and 1 notify the DocumentListFragment3 adapter that the
 * row changed. Any other target reads the ProfileActivity from a ProfilePageChangeCallback and
 * fits the ViewPager's height to the page fragment at that position.
 */
package app.documents;

import android.view.View;

import app.profile.dialogs.ProfilePageChangeCallback;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

/**
 * Deferred action on a list position; target picks the case: 0 and 1 redraw that row of the document list,
 * anything else resizes the profile pager.
 */
public final class IndexedRunnable implements Runnable {
    public final int position;
    /**
     * Untyped owner; its runtime type must match target, otherwise the cast in run throws
     * ClassCastException.
     */
    public final Object kind;
    public final int target;

    public IndexedRunnable(int position, int target, Object kind) {
        this.target = target;
        this.kind = kind;
        this.position = position;
    }

    @Override
    public final void run() {
        int i = this.target;
        int i2 = this.position;
        Object obj = this.kind;
        switch (i) {
            case 0:
                ((DocumentListFragment3) obj).adapter.notifyItemChanged(i2);
                return;
            case 1:
                ((DocumentListFragment3) obj).adapter.notifyItemChanged(i2);
                return;
            default:
                ProfilePageChangeCallback callback = (ProfilePageChangeCallback) obj;
                ProfileActivity activity = callback.activity;
                // The page is looked up by position in the pager adapter's fragments list; a
                // missing fragment, or one without a view, leaves the height unchanged.
                androidx.fragment.app.Fragment fragment = activity.pagerAdapter.fragments.get(i2);
                if (fragment != null) {
                    View view = fragment.getView();
                    if (view != null) {
                        // Resizes the pager to the height of the current page
                        view.measure(View.MeasureSpec.makeMeasureSpec(activity.viewPager.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
                        // The height is written, and a layout requested, only when it differs: a
                        // pager at 400 px with a page measuring 520 px becomes 520 px, while an
                        // equal height causes no relayout.
                        if (activity.viewPager.getLayoutParams().height != view.getMeasuredHeight()) {
                            activity.viewPager.getLayoutParams().height = view.getMeasuredHeight();
                            activity.viewPager.requestLayout();
                        }
                    }
                }
                return;
        }
    }
}
