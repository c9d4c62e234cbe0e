/*
 * Keeps the upload sheet's icon, keyboard and overlay in step with the bottom sheet's state.
 * Collapsing drops any pending uploadTask and shows the add icon with the keyboard hidden.
 * Expanding shows the close icon, and hiding does the icon and keyboard cleanup only while
 * sheetOpened is set. onSlide fades the overlay in with the drag offset while the sheet is open,
 * and otherwise forces a collapse.
 */
package app.upload;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.zenmeren.wikiquiz.custom.CustomBottomSheetBehavior;
import com.parfois.linky.R;

import keyboard.KeyboardUtils;
import logging.Logger2;

public final class SheetStateCallback extends CustomBottomSheetBehavior.BottomSheetCallback {
    public final UploadSheet uploadSheet;

    public SheetStateCallback(UploadSheet sheet) {
      this.uploadSheet = sheet;
    }

    // States: 1 dragging, 2 settling, 3 expanded, 4 collapsed, 5 hidden
    @Override
    public void onStateChanged(int state) {
      if (state == 4) {
        // Because uploadTask is cleared here, a submit after a collapse passes null to
        // listener.onSubmit.
        uploadSheet.uploadTask = null;
        uploadSheet.iconView.setImageResource(R.drawable.ico_add);
        UploadSheet ups = this.uploadSheet;
        if (ups.descriptionInput != null && ups.descriptionInput.getContext() != null) {
          // Keyboard errors are caught so that the soft-input mode and the log line below still
          // run.
          try {
            KeyboardUtils.hideKeyboard(KeyboardUtils.getInputMethodManager(ups.descriptionInput.getContext()), ups.descriptionInput);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        ((Activity)this.uploadSheet.context).getWindow().setSoftInputMode(32);
        Log.e("Bottom Sheet Behaviour", "STATE_COLLAPSED");
      } else if (state == 3) {
        ((Activity)this.uploadSheet.context).getWindow().setSoftInputMode(32);
        uploadSheet.iconView.setImageResource(R.drawable.ico_close);
        Log.e("Bottom Sheet Behaviour", "STATE_EXPANDED");
      } else if (state == 1) {
        Log.e("Bottom Sheet Behaviour", "STATE_DRAGGING");
      } else if (state == 2) {
        Log.e("Bottom Sheet Behaviour", "STATE_SETTLING");
      } else if (state == 5) {
        // A hide that comes while sheetOpened is false changes nothing.
        if (uploadSheet.sheetOpened) {
          uploadSheet.iconView.setImageResource(R.drawable.ico_add);
          UploadSheet ups = this.uploadSheet;
          if (ups.descriptionInput != null && ups.descriptionInput.getContext() != null) {
            try {
              KeyboardUtils.hideKeyboard(KeyboardUtils.getInputMethodManager(ups.descriptionInput.getContext()), ups.descriptionInput);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          Log.e("Bottom Sheet Behaviour", "STATE_HIDDEN");
        }
      }
    }

    @Override
    public void onSlide(float bottomSheetOffset) {
      if (uploadSheet.sheetOpened) {
        Logger2.debug("ONSLIDE", "onSlide: slideOffset" + bottomSheetOffset);
        uploadSheet.overlayView.setVisibility(View.VISIBLE);
        // The offset becomes the overlay's alpha directly, so an offset of 0.5 leaves it half
        // transparent.
        uploadSheet.overlayView.setAlpha(bottomSheetOffset);
      } else {
        // While sheetOpened is false, every slide event asks for a collapse.
        uploadSheet.collapseBottomSheet();
      }
    }
  }
