/*
 * Runnable that sets its UploadSheet to state 2, tags the back and send buttons "startUpload," and
 * disables both.
 */
package app.upload;

public final class UploadStarter implements Runnable {

    public final UploadSheet target;

    public UploadStarter(UploadSheet uploadSheet) {
        this.target = uploadSheet;
    }

    @Override
    public final void run() {
        final UploadSheet t = target;
        t.setState(2);
        t.backButton.setTag("startUpload");
        t.sendButton.setTag("startUpload");
        t.backButton.setEnabled(false);
        t.sendButton.setEnabled(false);
    }
}
