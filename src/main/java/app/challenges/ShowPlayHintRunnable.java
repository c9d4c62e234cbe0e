package app.challenges;

import app.ui.Strings;
import app.util.DialogUtils;
import com.parfois.linky.R;

public final class ShowPlayHintRunnable implements Runnable {

    public final PlayClickListener owner;

    public ShowPlayHintRunnable(PlayClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // A dialog is shown only while the activity exists and is not finishing.
        if (owner.fragment.A() != null && !owner.fragment.A().isFinishing()) {
            DialogUtils.showDialog(owner.fragment.A(), owner.fragment.presenter.getBlockedReason(), Strings.getString(R.string.TR_ACEPTAR));
        }
    }
}
