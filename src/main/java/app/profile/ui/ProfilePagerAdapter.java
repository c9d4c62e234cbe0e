/*
 * ViewPager2 adapter for the profile pages; it reports pageCount pages and records each fragment
 * it creates by position.
 */
package app.profile.ui;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class ProfilePagerAdapter extends FragmentStateAdapter {
   public final long itemId;
   public final SparseArray<Fragment> fragments;
   /**
    * Starts at 6 in the constructor and is read on every getItemCount call.
    */
   public int pageCount;

   @Override
   public final int getItemCount() {
      return this.pageCount;
   }

   /** Page 0 is the dashboard, page 1 the personal data; each page is kept in fragments. */
   @Override
   public final Fragment createFragment(int position) {
      // Any position other than 0, including 2 to 5, gets a ProfileInfoFragment; a recreated
      // position replaces its earlier entry in fragments.
      Fragment fragment = position == 0 ? new ProfileDashboardFragment() : new ProfileInfoFragment();
      this.fragments.put(position, fragment);
      return fragment;
   }

   public ProfilePagerAdapter(FragmentActivity fragmentActivity, long itemId) {
      super(fragmentActivity);
      this.itemId = itemId;
      this.fragments = new SparseArray<>();
      this.pageCount = 6;
   }
}
