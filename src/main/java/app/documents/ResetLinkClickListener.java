/*
 * Resets the share-link controls to their initial state. It clears linkLoaded, restores the
 * create-and-share and creating-link texts, centres both views and calls showLink with null.
 */
package app.documents;

import android.view.View;

import com.parfois.linky.R;

import app.ui.Strings;

public final class ResetLinkClickListener implements View.OnClickListener {
    public final ShareLinkController host;

    public ResetLinkClickListener(ShareLinkController host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.linkLoaded = false;
        this.host.updateLinkButton.setText(Strings.getString(R.string.TR_CREAR_ENLACE_Y_COMPARTIR));
        this.host.creatingLinkText.setText(Strings.getString(R.string.TR_CREANDO_ENLACE));
        // 17 is Gravity.CENTER, the sum of CENTER_VERTICAL (16) and CENTER_HORIZONTAL (1).
        this.host.updateLinkButton.setGravity(17);
        this.host.creatingLinkText.setGravity(17);
        this.host.showLink(null);
    }
}
