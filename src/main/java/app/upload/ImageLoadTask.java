/*
 * Decodes the picked image file into a Bitmap and shows it in the sheet's preview; if decodeFile
 * cannot read the file it returns null, which clears the preview.
 */
package app.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class ImageLoadTask implements Runnable {
    public final UploadSheet uploadSheet;
    public final String path;

    public ImageLoadTask(UploadSheet sheet, String path) {
      this.uploadSheet = sheet;
      this.path = path;
    }

    @Override
    public void run() {
      Bitmap bitmap = BitmapFactory.decodeFile(path);
      uploadSheet.previewImage.setImageBitmap(bitmap);
    }
  }
