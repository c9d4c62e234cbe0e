/*
 * Shows a priority as a status tag whose tone runs from error for HIGH, through warning, to silver
 * for LOW.
 */
package app.ui.cards;

import android.content.Context;
import android.widget.LinearLayout;

import com.zenmeren.wikiquiz.ds.StatusTagDS;
import com.parfois.linky.R;

public final class PriorityTagView extends LinearLayout {
	public int iconLeft = 0;

	public StatusTagDS statusTag;

    public PriorityTagView(Context context) {
        super(context);

	    statusTag = new StatusTagDS(context);
	    LayoutParams statusTagParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    addView(statusTag, statusTagParams);
    }

	public void setProperties(Priority priority) {
		// Every branch picks the same icon, so only the tone differs; a null priority throws
		// NullPointerException.
		switch (priority) {
			case HIGH -> {
				statusTag.setState(StatusTone.ERROR);
				iconLeft = R.drawable.icon_trash;
			}
			case MEDIUM -> {
				statusTag.setState(StatusTone.WARNING);
				iconLeft = R.drawable.icon_trash;
			}
			case LOW -> {
				statusTag.setState(StatusTone.SILVER);
				iconLeft = R.drawable.icon_trash;
			}
		}
		// The icon is applied once after the switch, from the value kept in iconLeft.
		statusTag.setIconLeft(iconLeft);
	}
}
