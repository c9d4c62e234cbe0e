/*
 * Shows the user's contents as two tabs, drafts and publications, in a view pager whose tab views
 * are tinted from the user's colour settings. onCreateView builds the pager, registers a local
 * receiver for "FINISHED_UPLOAD" broadcasts, shows the progress overlay and issues a request. Each
 * upload broadcast repeats that same request. Results reach onSuccess and onError, which post
 * their UI work to the handler as runnables chosen by status flags and tag. The receiver is
 * unregistered in onDestroy.
 */
package app.challenges;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.l_2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenmeren.wikiquiz.utils.list.MenuViewPager;
import com.google.android.material.tabs.TabLayout;
import com.parfois.linky.R;

import app.docs.detail.DocumentPagerAdapter;
import app.model.ColorEntity;
import app.model.QuizSettings;
import app.data.result.ServiceResult;
import app.ui.DialogUtils;
import app.ui.Strings;
import app.ui.TypefaceProvider;

public class MyContentsFragment extends BaseQuizFragment {

    public static final int DEFAULT_INDEX = 0;

    public DraftFragment draftsFragment;
    public DraftListFragment publicationsFragment;
    public Handler handler;
    /**
     * The receiver exists as soon as the fragment is constructed, but it gets broadcasts only
     * between registration in onCreateView and removal in onDestroy.
     */
    public final BroadcastReceiver contentsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            showProgressOverlay();
            executeRequest(new api.request.ApiRequest(4, false), new api.ResponseParser2(5), MyContentsFragment.this);
        }
    };

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_my_contents;
    }

    @Override
    public final String getTitle() {
        return Strings.getString(R.string.TR_MIS_CONTENIDOS);
    }

    @Override
    public final void onError(l_2 errorResult) {
        // handler is assigned only in onCreateView, so posting relies on the view having been
        // created.
        handler.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showMessageDialog(getActivity(), Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }
        });
    }

    @Override
    public final void onSuccess(ServiceResult serviceResult, String tag) {
        // If the base class throws, the result is printed and dropped, and no runnable is posted.
        try{
            super.onSuccess(serviceResult, tag);
        } catch (Exception e) {
            e.printStackTrace();
            return ;
        }
        // The checks run in a fixed order: unavailable, then version error, then success. A
        // missing context skips the first two checks. For example, with serviceUnavailable true,
        // success false and no context, the result falls through to RankingErrorRunnable.
        if(serviceResult.serviceUnavailable && getContext() != null) {
            handler.post(new RankingMaintenanceRunnable(this));
        } else if(serviceResult.versionError && getContext() != null) {
            handler.post(new RankingVersionErrorRunnable(this, serviceResult));
        } else if(serviceResult.success) {
            // A successful result whose tag is neither GET_DRAFTS nor GET_PUBLICATIONS posts
            // nothing.
            if("GET_DRAFTS".equals(tag)) {
                handler.post(new RankingDraftsLoadedRunnable(this, serviceResult));
            } else if("GET_PUBLICATIONS".equals(tag)) {
                handler.post(new RankingPublicationsLoadedRunnable(this, serviceResult));
            }
        } else {
            handler.post(new RankingErrorRunnable(this));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_contents, container, false);

        appSettings = QuizSettings.getInstance();
        userSettings = ColorEntity.findInstance();

        IntentFilter intFilter = androidx.activity.l_2.m("FINISHED_UPLOAD");
        // This registration is paired with unregisterReceiver in onDestroy.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(contentsReceiver, intFilter);
        // The no-argument Handler binds to the looper of the thread running onCreateView.
        handler = new Handler();
        final DocumentPagerAdapter adapter = new DocumentPagerAdapter(getChildFragmentManager());
        MenuViewPager viewPager = (MenuViewPager) view.findViewById(R.id.viewpager_my_contents);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tablayout_my_contents);
        // The order of addItem calls sets the tab order: index 0 is drafts and index 1 is
        // publications. notifyItemsChanged must run before setupWithViewPager so the tabs exist.
        draftsFragment = new DraftFragment();
        adapter.addItem(draftsFragment);
        publicationsFragment = new DraftListFragment();
        adapter.addItem(publicationsFragment);
        adapter.notifyItemsChanged();

        // The tabs are created only by setupWithViewPager, and the loop below relies on
        // getTabAt(i) returning them.
        if(adapter.getCount() > 0){
            tabLayout.setupWithViewPager(viewPager);
        }
        tabLayout.setBackgroundColor(userSettings.getColorInt());
        tabLayout.setSelectedTabIndicatorColor(userSettings.getSeventhColorInt());
        tabLayout.addOnTabSelectedListener(new TabSelectionHandler());
        for (int i = DEFAULT_INDEX; i < adapter.getCount(); i++) {

            // the fragment's layout inflater, which the fragment caches after first use
            LayoutInflater tabInflater = getLayoutInflater();
            // The view is inflated without a parent because the TabLayout attaches it through
            // setCustomView.
            View v = tabInflater.inflate(R.layout.item_tablayout_game_doc, null);

            TextView title = (TextView) v.findViewById(R.id.tv_item_tablayout_title);
            View layout = v.findViewById(R.id.item_tab);
            layout.setBackgroundColor(userSettings.getColorInt());
            title.setText(adapter.getPageTitle(i));
            title.setTypeface(TypefaceProvider.getInstance().getBold());
            title.setTextColor(userSettings.getSeventhColorInt());
            title.setAllCaps(false);

            tabLayout.getTabAt(i).setCustomView(v);
        }
        // This is the first load; upload broadcasts repeat the same request later.
        showProgressOverlay();
        executeRequest(new api.request.ApiRequest(4, false), new api.ResponseParser2(5), this);
        return view;
    }

    @Override
    public final void onResume() {
        // marks the lifecycle callback as called
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The receiver is removed only here, so it stays registered while the view is destroyed
        // and recreated inside one fragment lifetime.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(contentsReceiver);
    }
}
