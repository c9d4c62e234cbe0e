package progress;

import android.view.View;
import android.widget.TextView;

import app.model.ColorGroup;

import com.parfois.linky.R;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Binds one category cell of the play grid: the group's name, and the wheel shown in the cell,
 * tinted with the group's secondary colour.
 */
public final class ProgressBinder {
    public final TextView nameView;
    public final View progressView;

    public ProgressBinder(View itemView) {
        this.nameView = (TextView) itemView.findViewById(R.id.tv_category_name);
        this.progressView = itemView.findViewById(R.id.progress_category);
    }

    public final void bind(ColorGroup group) {
        nameView.setText(group.getName());
        ((ProgressWheel) progressView).setBarColor(group.getSecondaryColor());
    }
}
