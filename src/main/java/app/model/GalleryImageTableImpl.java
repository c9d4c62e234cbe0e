/*
 * Final GalleryImageTable subclass whose constructor runs the superclass constructor before
 * exposing itself through instance.
 */
package app.model;

/**
 * Registers the most recently built instance in the static field.
 */
public final class GalleryImageTableImpl extends GalleryImageTable {
	public static GalleryImageTableImpl instance;
	public GalleryImageTableImpl() {
		super();
		instance = this;
	}
}
