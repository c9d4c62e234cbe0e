/*
 * Runnable that the dashboard posts after filling a section; it asks the dashboard's
 * ProfileActivity to recompute the pager height.
 */
package app.profile.ui;

public final class ActivityRefreshRunnable implements Runnable {
   public final int kind;
   public final ProfileDashboardFragment fragment;

   public ActivityRefreshRunnable(ProfileDashboardFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      ProfileDashboardFragment fragment = this.fragment;
      // Every kind, 0 and 1 included, reaches updatePagerHeight.
      switch (kind) {
         case 0:
            fragment.activity.updatePagerHeight();
            break;
         default:
            fragment.activity.updatePagerHeight();
      }
   }
}
