/*
 * Posted by DocumentationManager when a documentation request fails; it shows the
 * error-getting-documentation attention dialog on the manager's context.
 */
package app.documentation.download;

import com.parfois.linky.R;

import app.dialog.AttentionDialog;
import app.ui.Strings;

public final class DownloadErrorRunnable implements Runnable {

	public final DocumentationManager manager;

	public DownloadErrorRunnable( DocumentationManager manager ) {
		this.manager = manager;
	}

	@Override
	public void run() {
		AttentionDialog.createSimple(manager.context,
				Strings.getString(R.string.TR_ATENCION),
				Strings.getString(R.string.TR_ERROR_OBTENIENDO_DOCUMENTACION), null, null).show();
	}
}
