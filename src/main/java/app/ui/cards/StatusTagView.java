/*
 * Wraps a single StatusTagDS at wrap-content size inside a LinearLayout, with label starting empty
 * and iconLeft at zero.
 */
package app.ui.cards;

import android.content.Context;
import android.widget.LinearLayout;

import com.zenmeren.wikiquiz.ds.StatusTagDS;

public final class StatusTagView extends LinearLayout {
    public String label = "";
	public int iconLeft = 0;

	public StatusTagDS statusTag;

    public StatusTagView(Context context) {
        super(context);

	    statusTag = new StatusTagDS(context);
	    LayoutParams statusTagParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    addView(statusTag, statusTagParams);
    }
}
