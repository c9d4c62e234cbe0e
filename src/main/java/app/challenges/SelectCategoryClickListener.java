/*
 * Click handler for category selection. When the quiz policy allows a game, it starts the category
 * selection activity with a SELECT_CATEGORY_TYPE extra. Otherwise it shows the policy's blocked
 * reason, but only when the session is not open and the host activity is alive. The field named
 * activity holds the fragment.
 */
package app.challenges;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenmeren.wikiquiz.wikiquiz.SelectWikiquizCategoryActivity;
import com.parfois.linky.R;

import app.ui.DialogUtils;
import app.ui.Strings;

public final class SelectCategoryClickListener implements View.OnClickListener {

    public final WikiQuizFragment activity;

    public SelectCategoryClickListener(WikiQuizFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.quizPolicy.canStartGame()) {
            Context c = activity.getActivity();
            Intent it = new Intent(c, SelectWikiquizCategoryActivity.class);
            it.putExtra("SELECT_CATEGORY_TYPE", 6688);
            c.startActivity(it);
        } else if(!activity.session.isOpen() && activity.getActivity() != null && !activity.getActivity().isFinishing()) {
            DialogUtils.showMessageDialog(activity.getActivity(), activity.quizPolicy.getBlockedReason());
        }
    }
}
