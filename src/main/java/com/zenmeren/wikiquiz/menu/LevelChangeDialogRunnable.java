/*
 * Shows a dialog announcing that the user's level went up or down, then asks the app to refresh
 * user data. The activity's levelUp flag picks the congratulation or apology title and the
 * matching subtitle. The level from the response supplies the number, name, image and one color,
 * which is applied to the header, center, texts and button. The callback cancels the activity's
 * notification, and the cached PROFILE_BASE response is dropped before a local refresh broadcast.
 */
package com.zenmeren.wikiquiz.menu;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.analytics.LocalStore;
import app.dialog.LevelUpDialog;
import app.ui.ImageLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.json.Callback;
import level.LevelResponse;
import app.model.ColorParser;
import app.notification.NotificationDispatcher;
import app.data.result.ServiceResult;
import app.ui.DrawableFactory;
import app.ui.Strings;

import com.parfois.linky.R;

public final class LevelChangeDialogRunnable implements Runnable {
    public final MenuActivity activity;
    public final ServiceResult data;

    public LevelChangeDialogRunnable(MenuActivity menuActivity, ServiceResult serviceResult) {
        this.activity = menuActivity;
        this.data = serviceResult;
    }

    @Override
    public final void run() {
        // The cast assumes this result is a LevelResponse, otherwise a ClassCastException is
        // thrown before any dialog is built.
        LevelResponse result = (LevelResponse) this.data;
        LevelUpDialog levelUpDialog = new LevelUpDialog(this.activity);
        levelUpDialog.callback = new Callback() {

            @Override
            public final void onDone() {
                NotificationDispatcher.instance.cancel(LevelChangeDialogRunnable.this.activity, LevelChangeDialogRunnable.this.activity.notificationId);
            }
        };
        ColorParser color = result.level;
        // Title and subtitle each read levelUp, so both follow the same flag value.
        if (this.activity.levelUp) {
            levelUpDialog.titleView.setText(Strings.getString(R.string.TR_ENHORABUENA));
        } else {
            levelUpDialog.titleView.setText(Strings.getString(R.string.TR_LO_SENTIMOS));
        }
        if (this.activity.levelUp) {
            // Unlike the points text in the answer dialog, these formats use the JVM default
            // locale, because no locale is passed.
            levelUpDialog.subtitleView.setText(String.format(Strings.getFormattedString(R.string.TR_HAS_CONSEGUIDO_SUBIR_AL_NIVEL_PLACEHOLDER), new Object[]{color.getLevelNumber()}));
        } else {
            levelUpDialog.subtitleView.setText(String.format(Strings.getFormattedString(R.string.TR_HAS_BAJADO_AL_NIVEL_PLACEHOLDER), new Object[]{color.getLevelNumber()}));
        }
        levelUpDialog.containerTop.setBackgroundColor(color.parseColor());
        levelUpDialog.containerCenter.setBackground(DrawableFactory.createStrokedSelector(color.parseColor(), 0, 300));
        // With both the disk cache and the memory cache off, the level image is fetched fresh for
        // every dialog and never taken from a stored copy.
        ImageLoader.with(this.activity).load(color.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into(levelUpDialog.levelImage);
        levelUpDialog.levelNameView.setText(color.getName());
        levelUpDialog.levelNameView.setTextColor(color.parseColor());
        levelUpDialog.levelView.setText(String.format(Strings.getFormattedString(R.string.TR_NIVEL_PLACEHOLDER), new Object[]{color.getLevelNumber()}));
        levelUpDialog.levelView.setTextColor(color.parseColor());
        levelUpDialog.acceptButton.setBackground(DrawableFactory.createStrokedSelector(color.parseColor(), 10, 300));
        // A failing show is printed and ignored, and the cache removal and broadcast after it
        // still run.
        try {
            levelUpDialog.dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LocalStore.getInstance().removeResponse("PROFILE_BASE");
        Intent intent = new Intent();
        intent.setAction("BROADCAST_REFRESH_USER_DATA");
        LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);
    }
}
