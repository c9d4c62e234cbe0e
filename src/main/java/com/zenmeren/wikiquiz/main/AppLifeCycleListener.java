/*
 * Only writes debug log lines. On the process lifecycle, ON_START comes when the first activity
 * starts, and ON_STOP comes some time after the last one has stopped.
 */
package com.zenmeren.wikiquiz.main;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import logging.Logger2;

/**
 * Registered on the process lifecycle by the application; notes when the app as a whole comes to
 * the foreground and when it goes to the background.
 */
public final class AppLifeCycleListener implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForeground() {
        Logger2.debug("[AppLifeCycle] foreground");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackground() {
        Logger2.debug("[AppLifeCycle] background");
    }
}
