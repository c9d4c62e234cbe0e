/*
 * Horizontal card row that inflates the supervisor layout into itself and keeps handles to its
 * avatar and three text views.
 */
package app.ui.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeren.wikiquiz.ds.AvatarDS;
import com.parfois.linky.R;

public final class SupervisorCardView extends LinearLayout {
	public AvatarDS avatar;
    public TextView roleText;
	public TextView stateText;
	public TextView newTag;

    public SupervisorCardView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view makes the inflated children its own, which is why the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.task_card_supervisor_layout, this, true);

	    avatar = findViewById(R.id.avatar_ds);
	    roleText =  findViewById(R.id.role_text);
	    stateText =  findViewById(R.id.state_text);
	    newTag =  findViewById(R.id.new_tag);
    }
}
