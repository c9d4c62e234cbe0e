/*
 * Builds a chart address for the profile's user from the token in a service result and logs it. On
 * the UI thread it then stores that address in the activity's pendingAvatar and tells every pager
 * fragment implementing DashboardListener to show its knowledge view.
 */
package com.zenmeren.wikiquiz.profile;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import app.profile.ui.DashboardListener;
import app.profile.ui.ProfilePagerAdapter;

import app.data.result.ServiceResult;

import app.ui.ChartUrlBuilder;

import app.chart.ChartRequest;

import logging.Logger2;

public final class ProfileChartUrlTask implements Runnable {
    public final ProfileActivity activity;
    public final ServiceResult chartRequest;

    public ProfileChartUrlTask(ProfileActivity activity, ServiceResult chartRequest) {
        this.activity = activity;
        this.chartRequest = chartRequest;
    }

    @Override
    public void run() {
        // The result must be a ChartRequest; any other ServiceResult throws ClassCastException
        // here.
        ChartRequest chartRequest = (ChartRequest) this.chartRequest;
        final String url = ChartUrlBuilder.buildChartUrl("full", null, null, null, null, activity.userId, chartRequest.token, null);
        Logger2.info("[ProfileActivity] CHART_URL: " + url);
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Posted to mainHandler because it changes activity state and fragments. The loop
                // walks the SparseArray by index through keyAt, so every stored fragment is
                // visited whatever its key.
                activity.pendingAvatar = (url + "&lightmode=true");
                ProfilePagerAdapter adapter = activity.pagerAdapter;
                for (int i = 0; i < adapter.fragments.size(); i++) {
                    SparseArray<Fragment> fragments = adapter.fragments;
                    Fragment f = fragments.get(fragments.keyAt(i));
                    if(f instanceof DashboardListener) {
                        ((DashboardListener) f).showKnowledge();
                    }
                }
            }
        });
    }
}
