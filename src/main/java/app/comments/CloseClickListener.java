/*
 * Closes the upload dialog from its close button. Before dismissing, it repeats the cleanup the
 * fragment's cancel listener does, because dismiss does not fire that listener: it either resets
 * the swipe button or refreshes the shared document view holder.
 */
package app.comments;

import android.os.Handler;
import android.view.View;

import com.zenmeren.wikiquiz.menu.MenuActivity;

public final class CloseClickListener implements View.OnClickListener{
    public final UploadFileFragment fragment;

    public CloseClickListener(UploadFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The swipe button's view id comes from the fragment arguments under
        // "swipeButtonUploadFile". Its reset task is posted with a 100 ms delay on a Handler bound
        // to the current thread's looper.
        if (!(UploadFileFragment.useDocumentTask)) {
            UploadFileFragment.swipeButton = fragment.getActivity().findViewById
                    (fragment.getArguments().getInt("swipeButtonUploadFile"));
            UploadFileFragment.swipeButton.fragmentShown = false;
            Handler handler = new Handler();
            handler.postDelayed(new SwipeButtonUploadFileTask
                    (UploadFileFragment.swipeButton, 1), 100);
        } else {
            if (fragment.getActivity() != null)
                UploadFileFragment.documentTaskFragment = ((MenuActivity) fragment.getActivity()).documentViewHolder;
            else
                UploadFileFragment.documentTaskFragment = ((MenuActivity) fragment.context).documentViewHolder;
        }
        fragment.dismiss();
    }
}
