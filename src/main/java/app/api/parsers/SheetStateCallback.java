/*
 * Ties the publish sheet's drag and state changes to its views. While the sheet slides, the
 * preview fades out as the scroll view fades in. Settling in state 3 hides the preview and shows
 * the form. Settling in state 4 hides the keyboard, ends any pending schedule and shows the
 * preview again. collapsedState records whichever of these two states the sheet last settled in.
 */
package app.api.parsers;

import android.view.View;
import android.widget.AdapterView;

import com.zenmeren.wikiquiz.custom.CustomBottomSheetBehavior;

import app.model.Folder;

import logging.Logger2;

import keyboard.KeyboardUtils;

public final class SheetStateCallback extends CustomBottomSheetBehavior.BottomSheetCallback {

    public final PublishBottomSheet owner;

    public SheetStateCallback(PublishBottomSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onSlide(float slideOffset) {
        // Both branches do the same thing, so isProgramOpen makes no difference while sliding.
        PublishBottomSheet sheet = owner;
        if (sheet.isProgramOpen) {
            Logger2.log("ONSLIDE", "onSlide: slideOffset" + slideOffset);
            sheet.previewContainer.setVisibility(View.VISIBLE);
            // Preview alpha is 1 minus the offset and scroll view alpha is the offset; for
            // example, an offset of 0.25 gives 0.75 and 0.25.
            sheet.previewContainer.setAlpha(1.0f - slideOffset);
            View view = sheet.scrollView;
            if (view != null) {
                sheet.scrollView.setVisibility(View.VISIBLE);
                sheet.scrollView.setAlpha(slideOffset);
            }
        } else {
            Logger2.log("ONSLIDE", "onSlide: slideOffset" + slideOffset);
            sheet.previewContainer.setVisibility(View.VISIBLE);
            sheet.previewContainer.setAlpha(1.0f - slideOffset);
            View view = sheet.scrollView;
            if (view != null) {
                sheet.scrollView.setVisibility(View.VISIBLE);
                sheet.scrollView.setAlpha(slideOffset);
            }
        }
    }

    @Override
    public void onStateChanged(int newState) {
        PublishBottomSheet sheet = owner;
        // In state 1 with the scheduling area open, the sheet is sent straight back to
        // collapsedState, its last settled state; otherwise state 1 is ignored.
        if (newState == 1) {
            if (sheet.isProgramOpen) {
                sheet.bottomSheet.setState(sheet.collapsedState);
                return;
            }
            return;
        }
        if (newState == 3) {
            // The flag passed is the inverse of isProgramOpen here, and always false in state 4.
            PublishBottomSheet.bindIconClicks(sheet, !sheet.isProgramOpen);
            AdapterView spinner = sheet.contentSpinner;
            if (spinner != null) {
                // The folder label is refreshed from the spinner's current Folder whenever the
                // sheet settles, but only if the spinner exists.
                Folder selected = (Folder) spinner.getSelectedItem();
                sheet.folderView.setText(selected.getDescription());
            }
            sheet.collapsedState = 3;
            sheet.previewContainer.setVisibility(View.GONE);
            View view = sheet.scrollView;
            if (view != null) {
                sheet.scrollView.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        if (newState == 4) {
            // The keyboard of whichever view currently has focus in the sheet's context is hidden
            // before the preview returns.
            KeyboardUtils.hideKeyboard(KeyboardUtils.findFocus(sheet.context));
            PublishBottomSheet.bindIconClicks(sheet, false);

            // The flag is cleared before cardBox is clicked programmatically, so the card's own
            // click handling runs once on collapse.
            if (sheet.isScheduling) {
                sheet.isScheduling = false;
                sheet.cardBox.callOnClick();
            }
            AdapterView spinner2 = sheet.contentSpinner;
            if (spinner2 != null) {
                Folder folder = (Folder) spinner2.getSelectedItem();
                sheet.folderView.setText(folder.getDescription());
            }

            sheet.collapsedState = 4;
            sheet.previewContainer.setVisibility(View.VISIBLE);
            View scroll = sheet.scrollView;
            if (scroll != null) {
                sheet.scrollView.setVisibility(View.GONE);
            }
        }
    }
}
