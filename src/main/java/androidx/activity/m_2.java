/*
 * Runs one of several posted UI steps on the screen object passed as target; kind decides both the
 * step and the class that target is cast to. A kind paired with a target of another class fails
 * with ClassCastException when run, and any kind not listed takes the profile-info case.
 */
package androidx.activity;

import app.dialog.LegalDialog;
import app.documents.DocumentManagerFragment;
import app.profile.ui.ProfileDashboardFragment;
import app.profile.ui.ProfileInfoFragment;
import app.ui.DialogUtils;
import app.ui.Strings;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.zenmeren.wikiquiz.login.RegistryActivity;

/**
 * R8's merge of small UI-thread tasks; kind picks the task and what the target is.
 */
public final class m_2 implements Runnable {
    public final int kind;
    public final Object target;

    public m_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7:
                // The chat shows its progress overlay while the room request runs.
                ((ChatFragment) target).showProgressOverlay();
                return;
            case 12:
                // A legal text that cannot be loaded closes its dialog.
                ((LegalDialog) target).close();
                return;
            case 13: {
                DocumentManagerFragment fragment = (DocumentManagerFragment) target;
                // Shows the error string from the app's resources as a message dialog on the
                // fragment's context.
                DialogUtils.showMessageDialog(fragment.getContext(), Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
                return;
            }
            case 14:
                // Back from another screen, the path reloads its document.
                ((PathDetailActivity) target).loadDocument();
                return;
            case 15:
                ((RegistryActivity) target).loadIcons();
                return;
            case 16:
                ((ProfileDashboardFragment) target).activity.updatePagerHeight();
                return;
            default:
                ((ProfileInfoFragment) target).activity.updatePagerHeight();
                return;
        }
    }
}
