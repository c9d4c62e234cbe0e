/*
 * Builds the profile dashboard page: a user header, a knowledge WebView, a ranking block and one
 * pie chart row per category progress entry. onCreateView reads what the ProfileActivity already
 * holds and fills each section at once, or shows a shimmering skeleton in its place while that
 * data is missing; the DashboardListener methods run the same fill steps later. Each fill step
 * swaps its skeleton for the real container and posts delayed Runnables, some of which have the
 * activity recompute the pager height. All views are found through rootView, so onCreateView must
 * run before any other method.
 */
package app.profile.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.k_2;
import androidx.activity.m_2;
import androidx.appcompat.widget.l1_2;
import androidx.appcompat.widget.l_2;
import androidx.fragment.app.Fragment;

import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import app.model.Item;
import app.model.ItemBase;
import app.model.QuizSettings;
import app.data.result.ServiceCallback;
import app.data.result.ServiceResult;
import stats.PageProgress;
import app.async2.MessageTask;
import app.ui.Strings;
import text.StringUtils;

public class ProfileDashboardFragment extends Fragment implements DashboardListener, ServiceCallback {
    /**
     * Cast from getActivity in onCreateView; supplies the user, the knowledge URL in
     * pendingAvatar, the ranking data in imageOptions and the progress list in imageLoader.
     */
    public ProfileActivity activity;
    public CircularImageView avatarView;
    public WebView knowledgeWebView;
    /**
     * Kept from onCreateView so populatePerformance can inflate one row per progress entry
     * whenever it runs.
     */
    public LayoutInflater inflater;
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns this view and the framework adds it
        // to the container.
        this.rootView = inflater.inflate(R.layout.fragment_profile_dashboard, container, false);
        this.activity = (ProfileActivity)this.getActivity();
        this.inflater = inflater;
        // When activity.user's id equals activity.userId, the user's data is already at hand and
        // the header skeleton is replaced right away; otherwise the header shows a skeleton with
        // only the icon and name the activity was given.
        if (this.activity.user.getUserId().equals(this.activity.userId)) {
            SkeletonLayout skeletonLoadingTabConf = (SkeletonLayout)this.rootView.findViewById(R.id.skeleton_main_group);
            skeletonLoadingTabConf.showOriginal();
            this.bindUserHeader(this.activity.user.getAvatarPath(), this.activity.user.getFullName(), this.activity.user.categoryTitle);
        } else {
            SkeletonLayout skeletonLoadingTabConf = (SkeletonLayout)this.rootView.findViewById(R.id.skeleton_main_group);
            // Mask #F5F5F5, shimmer #F0F0F0 and corner radius 20 are the same for each skeleton in
            // this class.
            int colorPrimary = Color.parseColor("#F5F5F5");
            skeletonLoadingTabConf.setMaskColor(colorPrimary);
            colorPrimary = Color.parseColor("#F0F0F0");
            skeletonLoadingTabConf.setShimmerColor(colorPrimary);
            skeletonLoadingTabConf.setMaskCornerRadius(20.0F);
            skeletonLoadingTabConf.showSkeleton();
            // An empty alias makes bindUserHeader hide the group line.
            this.bindUserHeader(this.activity.icon, this.activity.fullName, "");
        }
        this.knowledgeWebView = (WebView)this.rootView.findViewById(R.id.webview_profile_knowledge);
        LinearLayout curMyKnowledgeContainer = (LinearLayout)this.rootView.findViewById(R.id.container_profile_knowledge);
        // Keeps URLs outside the web services URL from loading in this WebView.
        this.knowledgeWebView.setWebViewClient(new KnowledgeWebViewClient());
        if (QuizSettings.getInstance().getCategoryCount().intValue() <= this.getResources().getInteger(R.integer.num_max_categories) && QuizSettings.getInstance() != null && QuizSettings.getInstance().isFirstStateEnabled()) {
            this.knowledgeWebView.setVisibility(View.VISIBLE);
            // Clearing cache and history and setting LOAD_NO_CACHE makes each load fetch the
            // knowledge page from the network rather than from a stored copy.
            this.knowledgeWebView.clearCache(true);
            this.knowledgeWebView.clearHistory();
            this.knowledgeWebView.getSettings().setJavaScriptEnabled(true);
            this.knowledgeWebView.setScrollbarFadingEnabled(true);
            this.knowledgeWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            this.knowledgeWebView.post(new EmptyRunnable());
        } else if (QuizSettings.getInstance() != null) {
            QuizSettings.getInstance().isFirstStateEnabled();
        }
        // pendingAvatar is used as the knowledge page URL: when the activity already has it, the
        // page loads now; otherwise the chart skeleton shows and the knowledge container stays
        // hidden until showKnowledge runs.
        String string = this.activity.pendingAvatar;
        if (!string.isEmpty()) {
            this.loadKnowledgeWebView();
        } else {
            SkeletonLayout skeletonLoadingPerformance = (SkeletonLayout)this.rootView.findViewById(R.id.skeletonLayoutChart);
            int colorPrimary = Color.parseColor("#F5F5F5");
            skeletonLoadingPerformance.setMaskColor(colorPrimary);
            colorPrimary = Color.parseColor("#F0F0F0");
            skeletonLoadingPerformance.setShimmerColor(colorPrimary);
            skeletonLoadingPerformance.setMaskCornerRadius(20.0F);
            skeletonLoadingPerformance.showSkeleton();
            View skeletonLoadingPerformance1 = this.rootView.findViewById(R.id.view_skeleton_knowledge);
            skeletonLoadingPerformance1.setVisibility(View.VISIBLE);
            LinearLayout container_profile_knowledge = (LinearLayout)this.rootView.findViewById(R.id.container_profile_knowledge);
            container_profile_knowledge.setVisibility(View.GONE);
        }
        // Ranking data that is already present is shown at once; when imageOptions is null, the
        // ranking container stays hidden behind its skeleton until showRanking runs.
        if (this.activity.imageOptions != null) {
            this.populateRanking();
        } else {
            SkeletonLayout skeletonLoadingRanking = (SkeletonLayout)this.rootView.findViewById(R.id.skeletonLayoutRanking);
            int colorPrimary = Color.parseColor("#F5F5F5");
            skeletonLoadingRanking.setMaskColor(colorPrimary);
            colorPrimary = Color.parseColor("#F0F0F0");
            skeletonLoadingRanking.setShimmerColor(colorPrimary);
            skeletonLoadingRanking.setMaskCornerRadius(20.0F);
            skeletonLoadingRanking.showSkeleton();
            skeletonLoadingRanking.setVisibility(View.VISIBLE);
            LinearLayout container_profile_ranking = (LinearLayout)this.rootView.findViewById(R.id.container_profile_ranking);
            container_profile_ranking.setVisibility(View.GONE);
        }
        // Same pattern for the performance rows: they are read from imageLoader and filled now by
        // populatePerformance, or later by showPerformance.
        if (this.activity.imageLoader != null) {
            this.populatePerformance();
        } else {
            SkeletonLayout skeletonLoadingPerformance = (SkeletonLayout)this.rootView.findViewById(R.id.skeletonLayoutPerformance);
            int colorPrimary = Color.parseColor("#F5F5F5");
            skeletonLoadingPerformance.setMaskColor(colorPrimary);
            colorPrimary = Color.parseColor("#F0F0F0");
            skeletonLoadingPerformance.setShimmerColor(colorPrimary);
            skeletonLoadingPerformance.setMaskCornerRadius(20.0F);
            skeletonLoadingPerformance.showSkeleton();
            skeletonLoadingPerformance.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            // Kind 0 has the activity recompute the pager height about 10 ms after this method
            // returns.
            ActivityRefreshRunnable populatePerformance = new ActivityRefreshRunnable(this, 0);
            handler.postDelayed((Runnable)populatePerformance, 10L);
        }
        return this.rootView;
    }

    @Override
    public final void showPerformance() {
        this.populatePerformance();
    }

    @Override
    public final void refresh() {
        // Always reads from activity.user, the same data that the matching-id branch of
        // onCreateView uses for the header.
        SkeletonLayout sk = (SkeletonLayout)this.rootView.findViewById(R.id.skeleton_main_group);
        sk.showOriginal();
        this.bindUserHeader(this.activity.user.getAvatarPath(), this.activity.user.getFullName(), this.activity.user.categoryTitle);
    }

    @Override
    public final void showRanking() {
        this.populateRanking();
    }

    @Override
    public final void onSuccess(ServiceResult services, String message) throws Exception {
    }

    public final void loadKnowledgeWebView() {
        String endpoint;
        // Undoes the skeleton state that onCreateView set up: the chart skeleton shows its
        // original content, the knowledge placeholder view is hidden and the knowledge container
        // is shown.
        SkeletonLayout skeletonLoadingPerformance = (SkeletonLayout)this.rootView.findViewById(R.id.skeletonLayoutChart);
        skeletonLoadingPerformance.showOriginal();
        View skeletonLoadingPerformance1 = this.rootView.findViewById(R.id.view_skeleton_knowledge);
        skeletonLoadingPerformance1.setVisibility(View.GONE);

        LinearLayout container_profile_knowledge = (LinearLayout)this.rootView.findViewById(R.id.container_profile_knowledge);
        container_profile_knowledge.setVisibility(View.VISIBLE);
        // The URL is read from activity.pendingAvatar at call time, so showKnowledge loads
        // whatever the activity holds at that moment.
        endpoint = this.activity.pendingAvatar;
        this.knowledgeWebView.loadUrl(endpoint);
        // 120 makes the page start at 120 percent zoom.
        this.knowledgeWebView.setInitialScale(120);
        // 1 = software layer
        this.knowledgeWebView.setLayerType(1, null);

        // Both inner branches hide the chart skeleton, so it is hidden whenever the category count
        // exceeds num_max_categories or the first state is off. A failure in this check, such as a
        // missing QuizSettings instance, is swallowed, and the delayed post below still runs.
        try {
            int num = QuizSettings.getInstance().getCategoryCount().intValue();
            if (num > this.getResources().getInteger(R.integer.num_max_categories) || QuizSettings.getInstance() == null || !QuizSettings.getInstance().isFirstStateEnabled()) {
                if (QuizSettings.getInstance() != null && QuizSettings.getInstance().isFirstStateEnabled()) {
                    skeletonLoadingPerformance.setVisibility(View.GONE);
                } else {
                    skeletonLoadingPerformance.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
        }
        Handler handler = new Handler();
        // Posted to run 10 ms after this method returns.
        k_2 activity = new k_2(16, this);
        handler.postDelayed((Runnable)activity, 10L);
    }

    /**
     * Fills the four ranking values from activity.imageOptions and their translated titles, then
     * swaps the ranking skeleton for the container. Any exception, for example a null imageOptions
     * when showRanking runs too early, is swallowed and leaves the skeleton visible, but the pager
     * height refresh below is still posted.
     */
    public final void populateRanking() {
        try {
            TextView tv_followers_value = (TextView)this.rootView.findViewById(R.id.tv_followers_value);
            TextView tv_points_value = (TextView)this.rootView.findViewById(R.id.tv_points_value);
            TextView tv_rank_value = (TextView)this.rootView.findViewById(R.id.tv_rank_value);
            TextView tv_post_value = (TextView)this.rootView.findViewById(R.id.tv_post_value);
            tv_followers_value.setText(this.activity.imageOptions.followers);
            tv_points_value.setText(this.activity.imageOptions.points);
            tv_rank_value.setText(this.activity.imageOptions.rank);
            // The post value slot shows spendTime.
            tv_post_value.setText(this.activity.imageOptions.spendTime);
            TextView tv_followers_title = (TextView)this.rootView.findViewById(R.id.tv_followers_title);
            TextView tv_points_title = (TextView)this.rootView.findViewById(R.id.tv_points_title);
            TextView tv_rank_title = (TextView)this.rootView.findViewById(R.id.tv_rank_title);
            TextView tv_post_title = (TextView)this.rootView.findViewById(R.id.tv_post_title);
            tv_followers_title.setText(Strings.getString(R.string.TR_FOLLOWERS));
            tv_points_title.setText(Strings.getString(R.string.TR_PUNTOS));
            tv_rank_title.setText(Strings.getString(R.string.TR_RANK));
            tv_post_title.setText(Strings.getString(R.string.TR_TIEMPO));
            SkeletonLayout skeletonRanking = (SkeletonLayout)this.rootView.findViewById(R.id.skeletonLayoutRanking);
            skeletonRanking.setVisibility(View.GONE);
            LinearLayout view = (LinearLayout)this.rootView.findViewById(R.id.container_profile_ranking);
            view.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
        }
        Handler handler = new Handler();
        // Kind 1 takes the same path as kind 0 in ActivityRefreshRunnable and recomputes the pager
        // height.
        ActivityRefreshRunnable populateRanking = new ActivityRefreshRunnable(this, 1);
        handler.postDelayed((Runnable)populateRanking, 10L);
    }

    public final void populatePerformance() {
        try {
            // Any failure in the loop is caught
            // below and the skeleton stays visible.
            Iterator<PageProgress> iterator = this.activity.imageLoader.progressList.iterator();
            // One row is inflated and appended to main_layout for each PageProgress, in list
            // order; rows added by earlier calls are left in place.
            while (iterator.hasNext()) {
                PageProgress dataPerformance = iterator.next();
                ViewGroup mainLayout = (LinearLayout) this.rootView.findViewById(R.id.main_layout);
                // Inflating with the parent but with attachToRoot false gives the row
                // main_layout's layout params; addView then attaches it.
                View performanceItem = this.inflater.inflate(R.layout.fragment_profile_dashboard_performance, mainLayout, false);
                mainLayout.addView(performanceItem);
                TextView tv_home_title = (TextView) performanceItem.findViewById(R.id.tv_home_title);
                TextView tv_home_value = (TextView) performanceItem.findViewById(R.id.tv_home_value);
                TextView home_post_unstarted = (TextView) performanceItem.findViewById(R.id.home_post_unstarted);
                TextView home_post_inprogress = (TextView) performanceItem.findViewById(R.id.home_post_inprogress);
                TextView home_post_completed = (TextView) performanceItem.findViewById(R.id.home_post_completed);
                String item;
                String progressValue;
                QuizSettings session = QuizSettings.getInstance();

                // getClass throws when QuizSettings has no instance, which sends control to the
                // catch after the row was added but before it is filled.
                session.getClass();

                // Find the category this progress entry belongs to
                for (int i = 0; i < ItemBase.pendingItems.size(); ++i) {
                    ArrayList items = ItemBase.pendingItems;
                    if (((Item) items.get(i)).id == dataPerformance.categoryId) {
                        item = ((Item) items.get(i)).title;
                        progressValue = ((Item) items.get(i)).itemText;
                        // The literal text "null" in itemText is treated as an empty suffix.
                        progressValue = progressValue.equals("null") ? "" : progressValue;

                        if (item != null) {
                            // Locale.ROOT keeps the upper-casing the same whatever the device
                            // locale is.
                            tv_home_title.setText(item.toUpperCase(Locale.ROOT));
                        }
                        // The three counts are summed before string concatenation starts, so
                        // unstarted 3, inProgress 2 and completed 5 with itemText "posts" read "10
                        // posts".
                        tv_home_value.setText(dataPerformance.unstarted + dataPerformance.inProgress + dataPerformance.completed + " " + progressValue);
                        home_post_unstarted.setText(String.valueOf(dataPerformance.unstarted));
                        home_post_inprogress.setText(String.valueOf(dataPerformance.inProgress));
                        home_post_completed.setText(String.valueOf(dataPerformance.completed));
                        PieChart pChart = (PieChart) performanceItem.findViewById(R.id.home_chart);
                        ArrayList yVals1 = new ArrayList();
                        // The entry order (completed, in progress, unstarted) matches the colour
                        // order below: green, orange, grey.
                        yVals1.add(new PieEntry(dataPerformance.completed));
                        yVals1.add(new PieEntry(dataPerformance.inProgress));
                        yVals1.add(new PieEntry(dataPerformance.unstarted));
                        PieDataSet dataSet = new PieDataSet(yVals1, "");
                        ArrayList<Integer> colors = new ArrayList();
                        int green = Color.rgb(166, 236, 60);
                        colors.add(Integer.valueOf(green));
                        int orange = Color.rgb(255, 187, 51);
                        colors.add(Integer.valueOf(orange));
                        int grey = Color.rgb(217, 217, 217);
                        colors.add(Integer.valueOf(grey));
                        dataSet.setColors(colors);
                        // An empty Description removes the chart's default description label.
                        Description desc = new Description();
                        desc.setText("");
                        pChart.setDescription(desc);
                        PieData data = new PieData(dataSet);
                        pChart.setData(data);
                        pChart.invalidate();
                        Legend pLegend = pChart.getLegend();
                        // The legend and the slice values are both turned off, so the only counts
                        // shown are the three text views.
                        pLegend.setEnabled(false);
                        dataSet.setSliceSpace(2.0F);
                        dataSet.setValueLineColor(-1);
                        dataSet.setSelectionShift(10.0F);
                        dataSet.setValueTextColor(-1);
                        dataSet.setValueTextSize(12.0F);
                        dataSet.setDrawValues(false);
                        // A 75 percent hole turns the pie into a thin ring.
                        pChart.setHoleRadius(75.0F);
                        // Animate the chart's Y phase from 0 to 1
                        pChart.animateY(500, Easing.Linear);
                        pLegend.setXEntrySpace(5.0F);
                    }
                }
            }
            SkeletonLayout skeletonPerformance = (SkeletonLayout)this.rootView.findViewById(R.id.skeletonLayoutPerformance);
            skeletonPerformance.setVisibility(View.GONE);

            // Three deferred steps follow at 10, 100 and 500 ms; they are posted only when the
            // rows were built without an exception.
            Handler handler = new Handler();
            handler.postDelayed(new androidx.activity.e(10, this), 10L);
            handler = new Handler();
            handler.postDelayed(new l1_2(14, this), 100L);
            handler = new Handler();
            handler.postDelayed(new MessageTask(14, this), 500L);
        } catch (Exception ex) {
        }
    }

    @Override
    public final void showKnowledge() {
        this.loadKnowledgeWebView();
    }

    /**
     * Fills the header from the given values; it is used both for activity.user and for the icon
     * and name given for another profile.
     */
    public final void bindUserHeader(String photoURL, String fullName, String alias) {
        this.avatarView = (CircularImageView)rootView.findViewById(R.id.cimg_profile_user_avatar);
        CircularImageView successCallback = this.avatarView;
        successCallback.setBorder(false);
        // Glide loading needs an attached activity that is not finishing; a null or empty path
        // leaves the avatar view as it was.
        if (this.getActivity() != null && !this.getActivity().isFinishing() && photoURL != null && !photoURL.isEmpty()) {
            // The path goes through StringUtils.buildUrl, then Glide loads it as a bitmap into
            // avatarView, with ic_placeholder shown until it arrives.
            String url = StringUtils.buildUrl(photoURL);
            com.bumptech.glide.BitmapRequestBuilder<String, android.graphics.Bitmap> requestBuilder = com.bumptech.glide.Glide.with(this.getActivity()).load(url).asBitmap();

            requestBuilder.placeholder(R.drawable.ic_placeholder);
            requestBuilder.into(this.avatarView);
        }

        TextView txtFullname = (TextView)rootView.findViewById(R.id.tv_title);
        // The name and alias lines are set to GONE when null or empty, so they take no space in
        // the header.
        if (fullName != null && !fullName.isEmpty()) {
            txtFullname.setVisibility(View.VISIBLE);
            txtFullname.setText(fullName);
        } else {
            txtFullname.setVisibility(View.GONE);
        }

        TextView txtPhoneIcon = (TextView)rootView.findViewById(R.id.tv_main_group);
        if (alias != null && !alias.isEmpty()) {
            txtPhoneIcon.setVisibility(View.VISIBLE);
            txtPhoneIcon.setText(alias);
        } else {
            txtPhoneIcon.setVisibility(View.GONE);
        }

        // Each call posts one more delayed runnable, 10 ms out.
        Handler handler = new Handler();
        m_2 userInfoRunnable = new m_2(16, this);
        handler.postDelayed((Runnable)userInfoRunnable, 10L);
    }

    @Override
    public final void onError(l_2 errorResult) {
    }
}
