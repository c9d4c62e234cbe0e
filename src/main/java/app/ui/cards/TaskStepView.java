/*
 * One step row in a task. It inflates its layout, keeps handles to the checkbox, avatar, texts and
 * user row, and restyles all of them in applyState. The step counts as enabled only when stepState
 * is 2. setType stores the ActivityState and then reapplies the style, so the user row's
 * visibility follows the type.
 */
package app.ui.cards;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenmeren.wikiquiz.ds.AvatarDS;
import com.parfois.linky.R;

public final class TaskStepView extends LinearLayout {
	public ImageView checkbox;
	public AvatarDS avatar;
	public TextView labelText;
	public TextView userText;
	public TextView dateText;
	public LinearLayout userContainer;

	public ActivityState type;
	/**
	 * Only the value 2 marks the step as enabled in applyState.
	 */
	public int stepState;

	public TaskStepView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.task_step_item_layout, this, true);

	    checkbox = findViewById(R.id.checkbox);
	    avatar = findViewById(R.id.avatar_ds);
	    labelText = findViewById(R.id.label_text);
	    userText = findViewById(R.id.user_text);
	    dateText = findViewById(R.id.date_text);
	    userContainer = findViewById(R.id.user_container);
    }

	public void setLabel(String label) {
		labelText.setText(label);
	}

    public void setDate(String date) {
		dateText.setText(date);
    }

    public void setUser(String user) {
		userText.setText(user);
	}

	public void setType(ActivityState type) {
		this.type = type;
		applyState();
	}

    public void applyState() {
		boolean isEnabled = stepState == 2;

		// The avatar is reset to size 6 and to the text type on every call, before the enabled
		// state is applied.
		avatar.setSize(6);
		avatar.setType(AvatarType.TEXT);
		avatar.setImageUrl("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcTr3OJZT4HMgcIzRD-j3R5dh-RcZ61JN62jxWvJJutw5_zVLdQ2TDaUr-Axn3SAcwMWaVQ&usqp=CAU");

		setEnabled(isEnabled);
	    if (isEnabled) {
		    checkbox.setImageDrawable(getContext().getResources().getDrawable(R.drawable.square_rounded_check_filled));
		    // SRC_IN keeps the drawable's shape and replaces its colors with the pink tint.
		    checkbox.setColorFilter(ContextCompat.getColor(getContext(), R.color.engage_pink_500), PorterDuff.Mode.SRC_IN);
	    } else {
		    checkbox.setImageDrawable(getContext().getResources().getDrawable(R.drawable.square_rounded_check));
	    }
	    checkbox.setEnabled(isEnabled);
	    labelText.setEnabled(isEnabled);

	    // Only ACTIVE shows the user row; DISABLED or a null type hides it.
	    userContainer.setVisibility(type == ActivityState.ACTIVE ? VISIBLE : GONE);

	    if (! isEnabled) {
		    // The OR and the AND-NOT change only the strike-through bit and keep the label's other
		    // paint flags, so repeated calls neither stack nor drop flags.
		    labelText.setPaintFlags(labelText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	    } else {
		    labelText.setPaintFlags(labelText.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
	    }
    }
}
