/*
 * Click handler that opens the Unsplash site, with referral query parameters, through
 * IntentNavigator.openLink, using the external-asset activity it was built with.
 */
package app.ui;

import android.view.View;

import com.zenmeren.wikiquiz.utils.ExternalAssetActivity;

public final class UnsplashLinkListener implements View.OnClickListener {
    public final ExternalAssetActivity activity;

    public UnsplashLinkListener(ExternalAssetActivity externalAssetActivity) {
        this.activity = externalAssetActivity;
    }

    public final void onClick(View view) {
        IntentNavigator.openLink(this.activity, "https://unsplash.com/?utm_source=ExampleApp&utm_medium=referral");
    }
}
