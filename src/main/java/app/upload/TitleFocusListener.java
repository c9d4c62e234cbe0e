/*
 * When the name field loses focus while empty or holding only spaces, it is filled with the URL
 * field's text; for example, a name of "  " and a URL of "x" leave "x".
 */
package app.upload;

import android.view.View;

import text.StringUtils;

public final class TitleFocusListener implements View.OnFocusChangeListener {
      public final UploadSheet uploadSheet;

      public TitleFocusListener(UploadSheet sheet) {
        this.uploadSheet = sheet;
      }

      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
          UploadSheet ups = uploadSheet;
          if (StringUtils.isEmpty(ups.nameInput.getText().toString().trim())) {
            ups.nameInput.setText(ups.urlInput.getText());
          }
        }
      }
    }
