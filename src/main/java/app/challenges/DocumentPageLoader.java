/*
 * Runnable that builds a compact chart address for a play fragment, then posts to the fragment's
 * handler the steps that load that address into its knowledge web view.
 */
package app.challenges;

import app.chart.ChartRequest;

import app.data.result.ServiceResult;

import app.ui.ChartUrlBuilder;

public final class DocumentPageLoader implements Runnable {

    public final PlayFragment fragment;

    public final ServiceResult result;

    public DocumentPageLoader(PlayFragment playFragment, ServiceResult result1) {
        fragment = playFragment;
        result = result1;
    }

    @Override
    public final void run() {
        PlayFragment playFragment = this.fragment;
        // The stored result must be a ChartRequest; its token goes into the address.
        ChartRequest request = (ChartRequest) this.result;
        // Only the mode, the fragment's cached value and the token are filled in; every other
        // argument is null.
        String url = ChartUrlBuilder.buildChartUrl("compact", playFragment.cachedValue, null, null, null, null, request.token, null);
        // The web view is only touched inside this posted runnable, on the handler's thread; the
        // address itself is built on whichever thread runs this task.
        playFragment.handler.post(new Runnable() {
            @Override
            public final void run() {
                fragment.knowledgeWebView.loadUrl(url);
                fragment.knowledgeWebView.setInitialScale(1);
                fragment.knowledgeWebView.setLayerType(1, null);
            }
        });
    }
}
