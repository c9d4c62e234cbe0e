/*
 * Final concrete subclass of AppDatabase that adds no members of its own.
 */
package app.model;

public final class AppDatabaseImpl extends AppDatabase {
}
