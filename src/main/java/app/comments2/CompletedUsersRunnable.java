/*
 * Applies the answer to the detail fragment's completed-users request on the thread of the handler
 * that posts it. It always hides the progress overlay first. Only for a successful
 * GET_COMPLETED_USERS_DOC result does it bind the returned users into the fragment's list and show
 * or hide the caption above it. It reads the fragment's rootView, document and context, so those
 * must be set before it runs.
 */
package app.comments2;

import android.view.View;
import android.widget.TextView;

import app.data.result.ServiceResult;
import app.quiz.QuizList;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import com.parfois.linky.R;

import app.ui4.UserListBinder;

import java.util.ArrayList;

import app.model.UserWorld;

public final class CompletedUsersRunnable implements Runnable {
    public final String action;
    public final DocumentDetailFragment fragment;
    public final ServiceResult result;

    public CompletedUsersRunnable(DocumentDetailFragment documentDetailFragment, ServiceResult result, String str) {
        this.fragment = documentDetailFragment;
        this.result = result;
        this.action = str;
    }

    @Override 
    public final void run() {
        this.fragment.hideProgressOverlay();
        ServiceResult serviceResult = this.result;
        if (serviceResult != null && serviceResult.success && this.action.equals("GET_COMPLETED_USERS_DOC")) {
            QuizList quizList = (QuizList) this.result;
            ArrayList<UserWorld> arrayList = quizList.items;
            // The start index comes from the total count minus 3: a count of 31 gives 28, which is
            // at least 25, so i = 25 * (28 % 25) = 75; any count below 28 leaves i at 0.
            int count = quizList.count - 3;
            int i = 0;
            if (count >= 25) {
                i = 25 * (count % 25);
            }
            new UserListBinder(this.fragment.rootView.findViewById(R.id.path_completeness_users_list), this.fragment.document).bind(i, this.fragment.context, arrayList);
            TextView textView = (TextView) this.fragment.rootView.findViewById(R.id.tv_completeness_users_list_text);
            if (arrayList.size() > 0) {
                textView.setText(Strings.getString(R.string.TR_LO_HAN_COMPLETADO));
                textView.setTypeface(TypefaceProvider.getInstance().regular);
                textView.setVisibility(View.VISIBLE);
                return;
            }
            textView.setVisibility(View.GONE);
        }
    }
}
