/*
 * Runnable that finishes the upload sheet's entry at the stored position, passing false and the
 * document type info from the awarded-points response captured at construction.
 */
package app.challenges;

import com.zenmeren.wikiquiz.menu.MenuActivity;

import app.points.AwardedPointsResponse;

public final class MenuActivityIndexRunnable implements Runnable {

    public final MenuActivity menuActivity;

    public final int position;

    public final AwardedPointsResponse holder;

    public MenuActivityIndexRunnable(MenuActivity activity, int position, AwardedPointsResponse response) {
        this.menuActivity = activity;
        this.position = position;
        this.holder = response;
    }

    @Override
    public final void run() {
        menuActivity.uploadSheet.finishUpload(position, false, holder.docTypeInfo);
    }
}
