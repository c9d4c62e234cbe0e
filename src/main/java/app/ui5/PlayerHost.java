package app.ui5;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import app.player.PlaybackControls;

/**
 * Exposes the player's views, container, surface and controls, along with show, hide and clear
 * hooks.
 */
public interface PlayerHost {
    View getContentView();
    View getRootView();
    PlaybackControls getAdapterHolder();
    void onClear();

    View getHeaderView();

    View getFooterView();

    View getEmptyView();

    ViewGroup getContainer();

    SurfaceView getSurfaceView();

    void onShow();

    void onHide();
}
