package app.model;

/**
 * Adds nothing to AppDatabase.
 */
public final class AppDatabase2 extends AppDatabase {
}
