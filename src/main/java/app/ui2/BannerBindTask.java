/*
 * ImageBannerHolder posts this Runnable to its decorator view once settings arrive, so it runs on
 * the UI thread: it caches the settings under the chapter id, then binds the banners.
 */
package app.ui2;

import api.SettingsResponse;

public final class BannerBindTask implements Runnable {
    public final ImageBannerHolder holder;
    public final SettingsResponse event;

    public BannerBindTask(ImageBannerHolder holder, SettingsResponse event) {
        this.holder = holder;
        this.event = event;
    }

    @Override
    public final void run() {
        ImageBannerHolder.bannerCache.put(this.holder.chapter.getId().toString(),
                this.event.settings);
        this.holder.bindBanners(this.holder.context, this.holder, this.holder.chapter,
                this.event.settings);
    }
}
