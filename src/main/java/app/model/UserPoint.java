package app.model;

/**
 * A row of the user_point table, read by UserPointTable.
 */
public final class UserPoint extends ParcelableEntity {
}
