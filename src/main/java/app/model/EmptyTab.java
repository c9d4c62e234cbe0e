/*
 * Final ParcelableRecord2 subclass that declares no members of its own.
 */
package app.model;

public final class EmptyTab extends ParcelableRecord2 {
}
