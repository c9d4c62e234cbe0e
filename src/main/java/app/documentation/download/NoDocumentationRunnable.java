/*
 * Shows the no-documentation notice on the erase manager's context. When an erase handle is set,
 * it casts it to EraseHolder to refresh the fragment's download icon and list, the same refresh
 * DocumentErasedRunnable performs.
 */
package app.documentation.download;

import com.parfois.linky.R;

import app.dialog.AttentionDialog;
import app.documents.EraseHolder;
import app.ui.Strings;

public final class NoDocumentationRunnable implements Runnable {

	public final DocumentEraseManager eraseManager;

	public NoDocumentationRunnable( DocumentEraseManager eraseManager ) {
		this.eraseManager = eraseManager;
	}

	@Override
	public void run() {
		AttentionDialog.createSimple(eraseManager.context,
				Strings.getString(R.string.TR_ATENCION),
				Strings.getString(R.string.TR_NO_DISPONES_DE_DOCUMENTACION), null, null).show();
		if (eraseManager.eraseHandle != null) {
			(( EraseHolder ) eraseManager.eraseHandle).fragment.updateDownloadIcon();
			(( EraseHolder ) eraseManager.eraseHandle).fragment.listener.refresh();
		}
	}
}
