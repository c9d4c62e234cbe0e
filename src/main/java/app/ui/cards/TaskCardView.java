/*
 * Horizontal card that inflates the task card layout directly into itself and adds no other
 * behavior.
 */
package app.ui.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.parfois.linky.R;

public final class TaskCardView extends LinearLayout {
    public TaskCardView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.task_card_layout, this, true);
    }
}
