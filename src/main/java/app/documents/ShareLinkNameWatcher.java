/*
 * TextWatcher that calls validateInput on its ShareLinkController after each edit, the same check
 * the save button runs before sending.
 */
package app.documents;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-validates the share input after every edit; the other two callbacks do nothing.
 */
public final class ShareLinkNameWatcher implements TextWatcher {
    public final ShareLinkController presenter;

    public ShareLinkNameWatcher(ShareLinkController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Ignored change handler
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Ignored change handler
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The returned boolean is dropped; only what validateInput does to the controller matters
        // here.
        presenter.validateInput();
    }
}
