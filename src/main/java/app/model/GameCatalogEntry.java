/*
 * Concrete ParcelableEntityB subtype with no members of its own.
 */
package app.model;

public final class GameCatalogEntry extends ParcelableEntityB {

}
