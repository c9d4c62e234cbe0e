/*
 * Reacts to the info sheet's state changes by showing or hiding the owner's controls. Settling or
 * expanded cancels the pending back hide and shows the buttons bar and the sheet root, while
 * dragging only adjusts the layout and cancels the hide. Collapsed restores the covered text,
 * closes an open comment box, restarts the back hide timer and hides the sheet root, then finishes
 * the activity when closeOnHide is set. Hidden and other states are ignored.
 */
package app.docs.detail;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.parfois.linky.R;

import app.documents.DocumentActionBar;
import app.documents.ShareLinkMarginRunnable;

public final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final DocumentInfoSheet sheet;

    public SheetStateCallback(DocumentInfoSheet documentInfoCallback) {
        sheet = documentInfoCallback;
    }

    @Override
    public final void onStateChanged(View view, int state) {
        if (state == BottomSheetBehavior.STATE_SETTLING || state == BottomSheetBehavior.STATE_EXPANDED) {
            sheet.owner.handler.removeCallbacks(sheet.owner.backHider);
            sheet.owner.detailsViews.buttonsBar.setVisibility(View.VISIBLE);
            sheet.owner.adjustSheetLayout();
            sheet.sheetRoot.setVisibility(View.VISIBLE);
        } else if (state == BottomSheetBehavior.STATE_DRAGGING) {
            sheet.owner.adjustSheetLayout();
            sheet.owner.handler.removeCallbacks(sheet.owner.backHider);
        } else if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            sheet.owner.rootView.findViewById(R.id.hide_text_when_drawer_open).setVisibility(View.VISIBLE);
            DocumentActionBar actionBar = sheet.owner.detailsViews;
            // The share link margin runnable runs 50 ms later, on a new Handler bound to the
            // current thread's looper.
            new Handler().postDelayed(new ShareLinkMarginRunnable(actionBar), 50);
            actionBar = sheet.owner.detailsViews;
            if (actionBar.commentLayout.getVisibility() == View.VISIBLE) {
                actionBar.commentContainer.callOnClick();
            }
            sheet.owner.scheduleBackHide();
            sheet.sheetRoot.setVisibility(View.GONE);
            if (sheet.closeOnHide) {
                ((Activity) sheet.context).finish();
            }
        }
    }

    @Override
    public final void onSlide(View view, float slideOffset) {
    }
}
