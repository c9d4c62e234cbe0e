/*
 * Handles taps on the wikiquiz category control. If the quiz policy allows viewing results, it
 * opens the category selection activity. Otherwise it may show the policy's availability message.
 */
package app.challenges;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenmeren.wikiquiz.wikiquiz.SelectWikiquizCategoryActivity;
import com.parfois.linky.R;

import app.ui.DialogUtils;
import app.ui.Strings;

public final class WikiquizCategoryClickListener implements View.OnClickListener {
	public final WikiQuizFragment fragment;

	public WikiquizCategoryClickListener(WikiQuizFragment fragment) {
		this.fragment = fragment;
	}
	@Override public final void onClick(View view) {
		if (fragment.quizPolicy.canViewResults()) {
			final Context context = fragment.getActivity();
			final Intent intent = new Intent(context, SelectWikiquizCategoryActivity.class);
			// The selection type extra is passed to SelectWikiquizCategoryActivity unchanged.
			intent.putExtra("SELECT_CATEGORY_TYPE", 6699);
			context.startActivity(intent);
		}
		else {
			// When results can't be viewed, a message appears only if the session is closed and
			// the activity exists and is not finishing; an open session does nothing.
			if (!fragment.session.isOpen()) {
				if (fragment.getActivity() != null && !fragment.getActivity().isFinishing())
					DialogUtils.showMessageDialog(fragment.getActivity(), fragment.quizPolicy.getAvailabilityMessage());
			}
		}
	}//onClick(View)
}//WikiquizCategoryClickListener
