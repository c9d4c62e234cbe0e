/*
 * On click, starts FragmentContainerActivity from the holder's context with the fixed arguments 3,
 * 3 and -1L, whichever view was clicked.
 */
package app.ui2;

import android.view.View;

import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;

public final class OpenFragmentListener implements View.OnClickListener {
    public final HeaderViewHolder holder;

    public OpenFragmentListener(HeaderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        FragmentContainerActivity.start(holder.context, 3, 3, -1L);
    }
}
