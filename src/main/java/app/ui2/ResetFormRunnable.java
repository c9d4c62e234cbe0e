/*
 * Runnable that returns a BannerViewHolder2's four-box code entry to its empty state. It hides the
 * boxes, restores the outlined background, clears the hidden input and puts a "-" placeholder in
 * each box, then toggles the soft keyboard through the input-method service.
 */
package app.ui2;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.parfois.linky.R;

public final class ResetFormRunnable implements Runnable {
    public final BannerViewHolder2 screen;

    public ResetFormRunnable(BannerViewHolder2 screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        BannerViewHolder2 screen = this.screen;
        // INVISIBLE rather than GONE keeps each box's layout space, so the row does not shift.
        screen.codeView1.setVisibility(View.INVISIBLE);
        screen.codeView2.setVisibility(View.INVISIBLE);
        screen.codeView3.setVisibility(View.INVISIBLE);
        screen.codeView4.setVisibility(View.INVISIBLE);
        screen.setCodeBackground(R.drawable.box_outlined_banner_safe_code);
        screen.hiddenCodeInput.setText("");
        screen.codeView1.setText("-");
        screen.codeView2.setText("-");
        screen.codeView3.setText("-");
        screen.codeView4.setText("-");
        ((InputMethodManager) screen.context.getSystemService("input_method")).toggleSoftInput(1, 0);
    }
}
