/*
 * Runs posted steps that put several screens back in shape; kind picks the step and the class
 * target is cast to, and every kind not listed is the login retry of RegistryActivity. A kind
 * paired with the wrong target fails with ClassCastException when run.
 */
package app.async2;

import app.dialog.GdprDialog;
import app.docs.detail.DocumentInfoSheet;
import app.documents.DocumentManagerFragment;
import app.slideshow.SlideshowView;

import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.zenmeren.wikiquiz.custom.kenburnview.KenBurnsView;
import com.zenmeren.wikiquiz.login.RegistryActivity;

import text.StringUtils;

/**
 * Posted steps that put a screen back in shape after a request or an animation, chosen by kind;
 * target is cast to the screen that kind belongs to.
 */
public final class ResetDialogRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ResetDialogRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                // Auto-advancing slideshow: the next image comes in, and the one after is
                // scheduled.
                SlideshowView slideshow = (SlideshowView) target;
                // The image is swapped before the next advance is scheduled, so each run shows one
                // new image and queues exactly one more run, keeping a single chain of advances.
                KenBurnsView.swapForward(slideshow.kenBurnsView);
                slideshow.scheduleAdvance();
                return;
            }
            case 7:
                // The room list was replaced: the list shows the new rooms, under the unread filter
                // when it is on.
                ((ChatFragment) target).refreshList();
                return;
            case 10:
                // The consent request failed: the loading view goes away so the user can retry.
                ((GdprDialog) target).hideProgress();
                return;
            case 11:
                ((DocumentManagerFragment) target).hideProgressOverlay();
                return;
            case 13:
                // Once collapsed, the sheet is laid out again at its peek height.
                ((DocumentInfoSheet) target).sheetRoot.requestLayout();
                return;
            default: {
                // The first login failed: it is sent once more, now with the other password
                // hashing variant that retryCount selects.
                RegistryActivity activity = (RegistryActivity) target;
                // With a blank country the login is the bare user name; otherwise country and name
                // are joined by an underscore, so country XX and name user1 give XX_user1.
                String login = StringUtils.isBlank(activity.selectedCountry)
                        ? activity.userName : activity.selectedCountry + "_" + activity.userName;
                // The stored password is sent unchanged with that login.
                activity.loginWithCredentials(login, activity.userPassword);
            }
        }
    }
}
