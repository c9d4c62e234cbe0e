/*
 * Click handler for a BannerViewHolder2 banner. When the item is not hidden, it reveals the four
 * code boxes, focuses the hidden input and asks for the soft keyboard. When the item is hidden, it
 * opens the holder's currentItem through the SmartListAdapter callback.
 */
package app.ui2;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import model2.Content;
import app.smartlist.SmartListAdapter;

public final class ToggleSearchClickListener implements View.OnClickListener {
    public final BannerViewHolder2 screen;
    public final Content item;

    public ToggleSearchClickListener(BannerViewHolder2 screen, Content item) {
        this.screen = screen;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Content contentItem = this.item;
        Boolean hidden = contentItem.getHidden();
        BannerViewHolder2 screen = this.screen;
        // A null hidden flag counts as not hidden, and checking null first avoids unboxing a null
        // Boolean.
        if (hidden == null || !contentItem.getHidden()) {
            screen.codeView1.setVisibility(View.VISIBLE);
            screen.codeView2.setVisibility(View.VISIBLE);
            screen.codeView3.setVisibility(View.VISIBLE);
            screen.codeView4.setVisibility(View.VISIBLE);
            // showSoftInput acts on the view that has focus, so focus is requested first.
            screen.hiddenCodeInput.requestFocus();
            ((InputMethodManager) screen.context.getSystemService("input_method")).showSoftInput(screen.hiddenCodeInput, 1);
            return;
        }
        ((SmartListAdapter) screen.callback).openItemAt(screen.currentItem, 0, 0, null);
    }
}
