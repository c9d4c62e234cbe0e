/*
 * Caches the settings for a gallery item under its id string, then points the gallery adapter at
 * that item and those settings and re-sorts it. sortItems runs only after both adapter fields are
 * replaced.
 */
package app.ui2;

import api.SettingsResponse;

public final class MapStoreRunnable implements Runnable {
    public final GalleryViewHolder holder;
    public final SettingsResponse entry;

    public MapStoreRunnable(GalleryViewHolder galleryViewHolder, SettingsResponse settingsResponse) {
        this.holder = galleryViewHolder;
        this.entry = settingsResponse;
    }

    @Override
    public final void run() {
        GalleryViewHolder.cache.put(this.holder.item.getId().toString(), this.entry.settings);
        GalleryViewHolder galleryViewHolder = this.holder;
        galleryViewHolder.adapter.currentUser = galleryViewHolder.item;
        galleryViewHolder.adapter.statusByItem = this.entry.settings;
        galleryViewHolder.adapter.sortItems();
    }
}
