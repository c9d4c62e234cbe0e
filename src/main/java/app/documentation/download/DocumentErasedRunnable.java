/*
 * Runs on the erase manager's handler once an erase completes. It shows the documentation-erased
 * notice and, when an erase handle is set, casts it to EraseHolder to refresh that fragment's
 * download icon and list.
 */
package app.documentation.download;

import com.parfois.linky.R;

import app.dialog.AttentionDialog;
import app.documents.EraseHolder;
import app.ui.Strings;

public final class DocumentErasedRunnable implements Runnable {

	public final DocumentEraseManager eraseManager;

	public DocumentErasedRunnable( DocumentEraseManager eraseManager ) {
		this.eraseManager = eraseManager;
	}

	@Override
	public void run() {
		AttentionDialog.createSimple(eraseManager.context,
				Strings.getString(R.string.TR_ATENCION),
				Strings.getString(R.string.TR_LA_DOCUMENTACION_HA_SIDO_BORRADA), null, null).show();
		if (eraseManager.eraseHandle != null) {
			(( EraseHolder ) eraseManager.eraseHandle).fragment.updateDownloadIcon();
			(( EraseHolder ) eraseManager.eraseHandle).fragment.listener.refresh();
		}
	}

}
