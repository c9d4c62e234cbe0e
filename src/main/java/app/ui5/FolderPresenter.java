/*
 * Folder screen callbacks for toggling, id change with progress, dismissal, start, item clicks and
 * cancellation.
 */
package app.ui5;

import app.model.Folder;

public interface FolderPresenter {
    void onToggle(Boolean updated);
    void onIdChanged(Long count, int progress);
    void onDismiss();
    void onStarted();
    void onItemClick(Folder item, int position);
    void onCancel();
}
