/*
 * Revalidates the upload form after each edit of the attached field. afterTextChanged calls
 * UploadSheet.validateForm, and the before and during hooks do nothing.
 */
package app.upload;

import android.text.Editable;
import android.text.TextWatcher;

public final class TitleTextWatcher implements TextWatcher {
      public final UploadSheet uploadSheet;

      public TitleTextWatcher(UploadSheet sheet) {
        this.uploadSheet = sheet;
      }

      @Override
      public void afterTextChanged(Editable s) {
        uploadSheet.validateForm();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    }
