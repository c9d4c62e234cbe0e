/*
 * Runnable that finishes the chart request for a map fragment. It always hides the fragment's
 * progress overlay first. It then loads a document chart in the fragment's web view, but only when
 * the result succeeded under the "CHART_TOKEN" request code. The chart URL is built from the
 * result's token and the fragment's document id, and light mode is appended.
 */
package app.docs.detail;

import app.ui.ChartUrlBuilder;

import logging.Logger2;

import app.data.result.ServiceResult;
import app.chart.ChartRequest;

public final class ChartLoadTask implements Runnable {
    public final MapFragment fragment;
    public final ServiceResult result;
    public final String token;

    public ChartLoadTask(MapFragment mapFragment, ServiceResult serviceResult, String str) {
        this.fragment = mapFragment;
        this.result = serviceResult;
        this.token = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MapFragment mapFragment = this.fragment;
        mapFragment.hideProgressOverlay();
        ServiceResult serviceResult = this.result;
        // The overlay is already hidden at this point, so a failed or unrelated result still
        // clears the spinner. A null success flag counts as failure.
        if (serviceResult != null && Boolean.TRUE.equals(serviceResult.success) && "CHART_TOKEN".equals(this.token)) {
            // The cast to ChartRequest depends on the success and request-code checks above. Each
            // of the six nulls leaves that part of the URL out.
            String chartUrl = ChartUrlBuilder.buildChartUrl("document", null, null, null, null, null, ((ChartRequest) serviceResult).token, mapFragment.documentId);
            StringBuilder sb = new StringBuilder();
            sb.append(chartUrl);
            sb.append("&lightmode=true");
            String sb2 = sb.toString();
            Logger2.log("CHART_URL: " + sb2);
            mapFragment.webView.loadUrl(sb2);
        }
    }
}
