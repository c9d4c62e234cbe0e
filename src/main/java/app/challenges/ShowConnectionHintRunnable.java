package app.challenges;

import app.ui.Strings;
import app.util.DialogUtils;
import com.parfois.linky.R;

public final class ShowConnectionHintRunnable implements Runnable {

    public final ChallengeClickListener owner;

    public ShowConnectionHintRunnable(ChallengeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Skips the dialog when the fragment has no activity or its activity is finishing, since a
        // dialog needs a live window.
        if (owner.fragment.A() != null) {
            if (owner.fragment.A() != null && !owner.fragment.A().isFinishing()) {
                DialogUtils.showDialog(owner.fragment.A(), owner.fragment.presenter.getBlockedReason(), Strings.getString(R.string.TR_ACEPTAR));
            }
        }
    }
}
