package app.model;

/**
 * Record type that ThemeBackgroundTable returns from readRow and
 * createRow.
 */
public final class ThemeBackgroundEntity extends ParcelableRefBase {
    public ThemeBackgroundEntity(){}
}
