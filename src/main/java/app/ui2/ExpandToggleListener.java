/*
 * Collapses or expands a content layout on each click and swaps the chevron to match: right when
 * collapsed, down when expanded. Any state other than VISIBLE, including INVISIBLE, counts as
 * collapsed, so the first click on a hidden layout shows it.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.parfois.linky.R;

public final class ExpandToggleListener implements View.OnClickListener {
    public final LinearLayout layout;
    public final ImageView chevron;
    public final Context context;

    public ExpandToggleListener(LinearLayout layout, ImageView chevron, Context context) {
        this.layout = layout;
        this.chevron = chevron;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        if (this.layout.getVisibility() == View.VISIBLE) {
            this.chevron.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ico_ux_chevron_right_32));
            this.layout.setVisibility(View.GONE);
        } else {
            this.chevron.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ico_ux_chevron_down_32));
            this.layout.setVisibility(View.VISIBLE);
        }
    }
}
