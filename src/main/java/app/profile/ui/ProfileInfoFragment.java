/*
 * Shows the personal data page of a profile: a translated title, the user's name, surname, alias,
 * email and phone, and one row per segment. onCreateView fills the page at once when
 * activity.user's id equals activity.userId; otherwise it shows a skeleton and hides the data
 * layout until refresh calls populateProfileData. populateProfileData removes the segment rows of
 * its previous run before adding new ones, so it can run any number of times. The performance,
 * ranking and knowledge callbacks do nothing here.
 */
package app.profile.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.k_2;
import androidx.activity.m_2;
import androidx.appcompat.widget.l_2;
import androidx.fragment.app.Fragment;

import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.List;

import app.model.StringPair;
import app.data.result.ServiceCallback;
import app.data.result.ServiceResult;
import app.ui.Strings;

public class ProfileInfoFragment extends Fragment implements DashboardListener, ServiceCallback {
   public ProfileActivity activity;
   public LayoutInflater inflater;
   public View rootView;
   /**
    * Segment rows that this fragment added to main_layout, kept so the next populateProfileData
    * can remove exactly those rows and leave the rest of the layout alone.
    */
   private final List<View> segmentViews = new ArrayList<>();

   @Override
   public final void onSuccess(ServiceResult services, String message) throws Exception {
   }

   @Override
   public final void onError(l_2 volleyError) {
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.rootView = inflater.inflate(R.layout.fragment_profile_info, container, false);
      this.activity = (ProfileActivity)this.getActivity();
      this.inflater = inflater;
      TextView textView = this.rootView.findViewById(R.id.textView_profile_title);
      String title = Strings.getString(R.string.TR_YOUR_PROFILE);
      textView.setText(title);
      // Same test as the dashboard: activity.user's id against the activity's userId.
      if (this.activity.user.getUserId().equals(this.activity.userId)) {
         this.populateProfileData();
      } else {
         SkeletonLayout skeletonLoadingPerformance = (SkeletonLayout)this.rootView.findViewById(R.id.skeletonProfileData);
         skeletonLoadingPerformance.setVisibility(View.VISIBLE);
         // Skeleton styling matches the dashboard's: mask #F5F5F5, shimmer #F0F0F0, corner radius
         // 20.
         int colorPrimary = Color.parseColor("#F5F5F5");
         skeletonLoadingPerformance.setMaskColor(colorPrimary);
         colorPrimary = Color.parseColor("#F0F0F0");
         skeletonLoadingPerformance.setShimmerColor(colorPrimary);
         skeletonLoadingPerformance.setMaskCornerRadius(20.0F);
         skeletonLoadingPerformance.showSkeleton();
         LinearLayout profile_data_layout = (LinearLayout)this.rootView.findViewById(R.id.profile_data_layout);
         profile_data_layout.setVisibility(View.GONE);
      }
      return this.rootView;
   }

   /**
    * This page has no performance, ranking or knowledge section, so these DashboardListener calls
    * are no-ops.
    */
   @Override
   public final void showPerformance() {
   }

   @Override
   public final void refresh() {
      this.populateProfileData();
   }

   @Override
   public final void showRanking() {
   }

   /**
    * Needs onCreateView to have set rootView, activity and inflater first; it reads everything
    * from activity.user at call time.
    */
   public final void populateProfileData() {
      SkeletonLayout skeletonLoadingPerformance = (SkeletonLayout)this.rootView.findViewById(R.id.skeletonProfileData);
      skeletonLoadingPerformance.setVisibility(View.GONE);
      LinearLayout profile_data_layout = (LinearLayout)this.rootView.findViewById(R.id.profile_data_layout);
      profile_data_layout.setVisibility(View.VISIBLE);
      LinearLayout linearLayout_name = (LinearLayout)this.rootView.findViewById(R.id.linearLayout_name);
      TextView textView_name = (TextView)this.rootView.findViewById(R.id.textView_name);
      // Each field is set only when non-empty; an empty value leaves whatever the text view
      // already shows, which after a refresh can be the earlier value.
      if (!this.activity.user.getFirstName().isEmpty()) {
         textView_name.setText(this.activity.user.getFirstName());
      }

      LinearLayout linearLayout_surname = (LinearLayout)this.rootView.findViewById(R.id.linearLayout_surname);
      TextView textView_surname = (TextView)this.rootView.findViewById(R.id.textView_surname);
      if (!this.activity.user.getLastName().isEmpty()) {
         textView_surname.setText(this.activity.user.getLastName());
      }

      LinearLayout linearLayout_alias = (LinearLayout)this.rootView.findViewById(R.id.linearLayout_alias);
      TextView textView_alias = (TextView)this.rootView.findViewById(R.id.textView_alias);
      if (!this.activity.user.getAlias().isEmpty()) {
         textView_alias.setText(this.activity.user.getAlias());
      }

      LinearLayout linearLayout_email = (LinearLayout)this.rootView.findViewById(R.id.linearLayout_email);
      TextView textView_email = (TextView)this.rootView.findViewById(R.id.textView_email);
      if (!this.activity.user.getEmail().isEmpty()) {
         textView_email.setText(this.activity.user.getEmail());
      }

      LinearLayout linearLayout_phone = (LinearLayout)this.rootView.findViewById(R.id.linearLayout_phone);
      TextView textView_phone = (TextView)this.rootView.findViewById(R.id.textView_phone);
      if (!this.activity.user.getPhone().isEmpty()) {
         textView_phone.setText(this.activity.user.getPhone());
      }

      ViewGroup segmentsParent = (LinearLayout)this.rootView.findViewById(R.id.main_layout);
      // Removing and clearing first means that a user with 3 segments, refreshed twice, still ends
      // up with 3 rows, not 6.
      for (View oldSegmentView : this.segmentViews) {
         segmentsParent.removeView(oldSegmentView);
      }
      this.segmentViews.clear();
      TextView segmentsTitle = (TextView)this.rootView.findViewById(R.id.textView_segments_title);
      List<StringPair> user_phoneArray = this.activity.user.segments;
      // A null or empty segment list hides the segments title and adds no rows.
      if (user_phoneArray == null || user_phoneArray.size() == 0) {
         segmentsTitle.setVisibility(View.GONE);
      } else {
         segmentsTitle.setVisibility(View.VISIBLE);

         // Each call appends a new row per segment to main_layout, after the rows of the previous
         // call have been removed.
         for (int i = 0; i < this.activity.user.segments.size(); ++i) {
            StringPair userData = this.activity.user.segments.get(i);
            ViewGroup mainLayout = (LinearLayout)this.rootView.findViewById(R.id.main_layout);
            // The row is inflated with attachToRoot false and then added, so it gets main_layout's
            // layout params and is tracked in segmentViews for later removal.
            View segmentView = this.inflater.inflate(R.layout.fragment_profile_segments, mainLayout, false);
            mainLayout.addView(segmentView);
            this.segmentViews.add(segmentView);
            TextView textView_title = (TextView)segmentView.findViewById(R.id.textView_title);
            TextView textView_value = (TextView)segmentView.findViewById(R.id.textView_value);
            // first becomes the row title and second becomes its value.
            textView_title.setText(userData.first);
            textView_value.setText(userData.second);
         }
      }

      // Two deferred steps run 10 ms and 100 ms after each fill.
      Handler handler = new Handler();
      k_2 layoutRunnable = new k_2(17, this);
      handler.postDelayed((Runnable)layoutRunnable, 10L);
      handler = new Handler();
      m_2 refreshRunnable = new m_2(17, this);
      handler.postDelayed((Runnable)refreshRunnable, 100L);
   }

   @Override
   public final void showKnowledge() {
   }
}
