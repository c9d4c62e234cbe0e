/*
 * Click handler that empties the search field of the external-asset activity it was given by
 * setting its text to an empty string.
 */
package app.ui;

import android.view.View;

import com.zenmeren.wikiquiz.utils.ExternalAssetActivity;

public final class ClearTextListener implements View.OnClickListener {
    public final ExternalAssetActivity activity;

    public ClearTextListener(ExternalAssetActivity externalAssetActivity) {
        this.activity = externalAssetActivity;
    }

    public final void onClick(View view) {
        this.activity.searchField.setText("");
    }
}
