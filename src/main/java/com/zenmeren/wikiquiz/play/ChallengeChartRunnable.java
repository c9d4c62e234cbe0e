/*
 * Builds the chart URL for the current challenge from the ChartRequest token and loads it into the
 * activity's WebView. The WebView calls are posted through the activity's handler.
 */
package com.zenmeren.wikiquiz.play;

import android.view.View;

import app.chart.ChartRequest;
import app.data.result.ServiceResult;
import logging.Logger;
import app.ui.ChartUrlBuilder;

public final class ChallengeChartRunnable implements Runnable {

	public final ChallengeGameActivity activity;
	public final ServiceResult result;

	public ChallengeChartRunnable(ChallengeGameActivity activity, ServiceResult result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public final void run() {

		final ChartRequest chartRequest = (ChartRequest) result;

		StringBuilder sb = new StringBuilder();
		// The chart size is the smaller of chartWidth and chartHeight, so 600 by 400 gives 400.
		// The light-mode flag is appended after the built URL.
		final String url = sb.append(ChartUrlBuilder.buildChartUrl("semi",
				activity.chartWidth > activity.chartHeight ? activity.chartHeight : activity.chartWidth,
				null,
				"white",
				activity.challengeData.getChallengeId(),
						null,
				chartRequest.token,
				null))
            .append("&lightmode=true")
						.toString();

		Logger.log("CHART_URL: " + url);

		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.webView.loadUrl(url);
				activity.webView.setInitialScale(1);
				activity.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		});
	}
}
