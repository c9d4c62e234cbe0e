package app.model;

/**
 * Record type that GalleryImageTable2's sibling ThemeBackgroundTable2 returns from readRow and
 * createRow.
 */
public final class ThemeBackgroundEntity extends ParcelableRefBase {
    public ThemeBackgroundEntity(){}
}
