/*
 * Shows a deadline as a status tag: setState maps each DeadlineState to a tone and a fixed label
 * on the wrapped StatusTagDS.
 */
package app.ui.cards;

import android.content.Context;
import android.widget.LinearLayout;

import com.zenmeren.wikiquiz.ds.StatusTagDS;

public final class DeadlineTagView extends LinearLayout {
	public StatusTagDS statusTag;

    public DeadlineTagView(Context context) {
        super(context);

	    statusTag = new StatusTagDS(context);
	    LayoutParams statusTagParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    addView(statusTag, statusTagParams);
    }

	public void setState(DeadlineState state) {
		// A null state throws NullPointerException, as any switch on a null enum does.
		switch (state) {
			case DATE -> {
				statusTag.setState(StatusTone.SILVER);
				statusTag.setLabel("SEP 10 2025");
			}
			case CLOSE_DATE -> {
				statusTag.setState(StatusTone.WARNING);
				statusTag.setLabel("1 DAY LEFT");
			}
			case OVERDUE -> {
				statusTag.setState(StatusTone.ERROR);
				statusTag.setLabel("2H AGO");
			}
		}
	}
}
