/*
 * Posted by PlayClickListener when no game is open. It shows the presenter's blocked reason with
 * an accept button unless the fragment's activity is gone or finishing.
 */
package app.challenges;

import app.ui.Strings;
import app.ui.DialogUtils;
import com.parfois.linky.R;

public final class ShowPlayHintRunnable implements Runnable {

    public final PlayClickListener owner;

    public ShowPlayHintRunnable(PlayClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.fragment.getActivity() != null && !owner.fragment.getActivity().isFinishing()) {
            DialogUtils.showDialog(owner.fragment.getActivity(), owner.fragment.presenter.getBlockedReason(), Strings.getString(R.string.TR_ACEPTAR));
        }
    }
}
