/*
 * A final subclass of ParcelableEntityC that adds no fields or methods.
 */
package app.model;

public final class PlaceholderTable extends ParcelableEntityC {
}
