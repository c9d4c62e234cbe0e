/*
 * Posted by ChallengeClickListener when the gate refuses joining. It shows the presenter's blocked
 * reason in a dialog with an accept button, but only while the fragment's activity exists and is
 * not finishing.
 */
package app.challenges;

import app.ui.Strings;
import app.ui.DialogUtils;
import com.parfois.linky.R;

public final class ShowConnectionHintRunnable implements Runnable {

    public final ChallengeClickListener owner;

    public ShowConnectionHintRunnable(ChallengeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.fragment.getActivity() != null) {
            if (owner.fragment.getActivity() != null && !owner.fragment.getActivity().isFinishing()) {
                DialogUtils.showDialog(owner.fragment.getActivity(), owner.fragment.presenter.getBlockedReason(), Strings.getString(R.string.TR_ACEPTAR));
            }
        }
    }
}
