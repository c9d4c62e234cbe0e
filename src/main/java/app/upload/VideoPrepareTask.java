package app.upload;

/**
 * Moves the sheet on to the form once a picked video is ready (its path was copied to
 * selectedPath), the same step that other uploads take at once.
 */
public final class VideoPrepareTask implements Runnable {
    public final UploadSheet sheet;

    public VideoPrepareTask(UploadSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void run() {
        this.sheet.setState(2);
        // As for other uploads, both buttons then lead to validation and upload.
        this.sheet.backButton.setTag("startUpload");
        this.sheet.sendButton.setTag("startUpload");
    }
}
