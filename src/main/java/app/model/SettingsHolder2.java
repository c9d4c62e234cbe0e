package app.model;

/**
 * Registers the most recently built instance in the static field.
 */
public final class SettingsHolder2 extends GalleryImageTable {
	public static SettingsHolder2 instance;
	public SettingsHolder2() {
		super();
		instance = this;
	}
}
