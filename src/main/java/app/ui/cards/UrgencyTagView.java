/*
 * Shows an urgency level as a status tag: OVERDUE gets the error tone and URGENT the warning tone,
 * each labelled with its own name.
 */
package app.ui.cards;

import android.content.Context;
import android.widget.LinearLayout;

import com.zenmeren.wikiquiz.ds.StatusTagDS;

public final class UrgencyTagView extends LinearLayout {
    public String label = "";

	public StatusTagDS statusTag;

    public UrgencyTagView(Context context) {
        super(context);

	    statusTag = new StatusTagDS(context);
	    LayoutParams statusTagParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    addView(statusTag, statusTagParams);
    }

	public void setProperties(UrgencyLevel urgencyLevel) {
		switch (urgencyLevel) {
			case OVERDUE -> {
				statusTag.setState(StatusTone.ERROR);
				label = "OVERDUE";
			}
			case URGENT -> {
				statusTag.setState(StatusTone.WARNING);
				label = "URGENT";
			}
		}
		// The label is applied once after the switch, from the value kept in the label field.
		statusTag.setLabel(label);
	}
}
