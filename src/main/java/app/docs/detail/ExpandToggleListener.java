/*
 * Click listener for a collapsible section. It uses the content layout's current visibility as the
 * open or closed state, flips it, and sets the arrow to a matching chevron.
 */
package app.docs.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenmeren.wikiquiz.docs.details.TaskDetailActivity;
import com.parfois.linky.R;

public final class ExpandToggleListener implements View.OnClickListener {
    public final TaskDetailActivity activity;
    public final ImageView arrow;
    public final LinearLayout content;

    public ExpandToggleListener(TaskDetailActivity taskDetailActivity, LinearLayout linearLayout, ImageView imageView) {
        this.activity = taskDetailActivity;
        this.content = linearLayout;
        this.arrow = imageView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int defaultValue = TaskDetailActivity.DEFAULT_VALUE;
        // A visible section collapses with a right chevron,
        // otherwise it expands with a down chevron.
        if (this.content.getVisibility() == View.VISIBLE) {
            this.arrow.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ico_ux_chevron_right_32));
            // GONE rather than INVISIBLE, so the collapsed section takes no layout space.
            this.content.setVisibility(View.GONE);
            return;
        }
        // Any state other than VISIBLE, whether GONE or INVISIBLE, is treated as collapsed and
        // opens.
        this.arrow.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ico_ux_chevron_down_32));
        this.content.setVisibility(View.VISIBLE);
    }
}
