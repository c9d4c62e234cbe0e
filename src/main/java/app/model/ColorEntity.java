/*
 * Gives typed access to one stored colour theme row. findInstance returns the first record loaded
 * from the ConfigHolder table and falls back to the static colorInstance. The colour getters read
 * stored hex strings, prefix "#" and pass the result to ColorParser.parseColor. Most screen-facing
 * methods only forward to a few base getters, so changing a base getter changes every alias that
 * calls it.
 */
package app.model;

import app.db.Table;
import app.sql.QueryBuilder;
import app.model.ColorParser;
import java.util.ArrayList;

/**
 * Entity class representing color set.
 *
 */
public final class ColorEntity extends IconedEntity {
    /**
     * Fallback that findInstance returns when ConfigHolder.instance is null or its load yields no
     * rows; nothing in this class assigns it.
     */
    public static ColorEntity colorInstance;

    public static ColorEntity findInstance() {
        Table table;
        ArrayList list;
        QueryBuilder qb;

        // Load the first record of the table, when the table is available.
        table = ConfigHolder.instance;
        // When ConfigHolder.instance is null no query runs and only the static fallback can be
        // returned.
        if (table != null) {
            list = new ArrayList<>();
            qb = new QueryBuilder(table);

            // Loads the rows matched by a QueryBuilder built on the table, with their related
            // records, into list; no conditions are added here and only the first row is used.
            table.loadWithRelations(qb, list);

            if (list.size() > 0) {
                // The element is cast to ColorEntity, so a first row of any other record type
                // throws ClassCastException.
                return (ColorEntity) list.get(0);
            }
        }

        // Fall back to the stored instance.
        if (ColorEntity.colorInstance != null) {
            return ColorEntity.colorInstance;
        } else {
            // Null only when the table gave no row and colorInstance is also null.
            return null;
        }
    }

    public final String getColorWithHash(){
        // Adds "#" only when it is missing: "ff0000" becomes "#ff0000" and "#ff0000" comes back
        // unchanged; a null icon path throws NullPointerException at startsWith.
        if(!getIconLocalPath().startsWith("#")){
            return "#"+getIconLocalPath();
        }
        return getIconLocalPath();
    }

    public final int getColorInt(){
        // Always prefixes "#" without checking, so a stored "ff0000" is parsed as "#ff0000".
        return ColorParser.parseColor("#"+getIconLocalPath());
    }
    public final int getFirstColorInt(){
        // The raw column value is cast to String before concatenation; the other numbered getters
        // follow the same pattern with their own columns.
        return ColorParser.parseColor("#"+(String) values.get(columns.color1));
    }
    public final int getAlternateColorInt(){
        return ColorParser.parseColor("#"+getImageLocalPath());
    }
    public final int getThirdColorInt(){
        return ColorParser.parseColor("#"+(String) values.get(columns.color2));
    }
    public final int getFourthColorInt(){
        return ColorParser.parseColor("#"+(String) values.get(columns.color3));
    }
    public final int getFifthColorInt(){
        return ColorParser.parseColor("#"+(String) values.get(columns.color4));
    }
    public final int getSixthColorInt(){
        return ColorParser.parseColor("#"+(String) values.get(columns.color5));
    }
    public final int getSeventhColorInt(){
        return ColorParser.parseColor("#"+(String) values.get(columns.textColor));
    }

    // Read by the screens under these names.
    public static ColorEntity getInstance() { return findInstance(); }
    /**
     * Aliases share base getters: primary, main and indicator read the icon path; accent,
     * secondary and second read the image path; bar reads color4; text reads textColor; status bar
     * reads color1.
     */
    public final int getPrimaryColor() { return getColorInt(); }
    public final int getMainColor() { return getColorInt(); }
    public final int getBarColor() { return getFifthColorInt(); }
    public final int getAccentColor() { return getAlternateColorInt(); }
    public final int getSecondColorInt() { return getAlternateColorInt(); }
    public final int getTextColor() { return getSeventhColorInt(); }
    public final int getStatusBarColor() { return getFirstColorInt(); }
    public final String getColor() { return getColorWithHash(); }
    public final String getColorHex() { return getColorWithHash(); }
    /**
     * Returns the stored code as is, without the "#" that getColor and getColorHex add when it is
     * missing.
     */
    public final String getColorCode() { return getIconLocalPath(); }

    public final String getColorName() { return getTitle(); }
    public final int getSecondaryColor() { return getAlternateColorInt(); }
    /**
     * Header colours read their own columns directly instead of going through the numbered
     * getters.
     */
    public final int getHeaderColor() { return ColorParser.parseColor("#"+(String) values.get(columns.headerBackgroundColor)); }
    public final int getHeaderTextColor() { return ColorParser.parseColor("#"+(String) values.get(columns.headerTextColor)); }
    public final String getLogoUrl() { return (String) values.get(columns.logo); }
    /** The user icon, shown where a profile has no avatar of its own. */
    public final String getDefaultAvatarUrl() { return getSubtitle(); }
    public final String getAvatarUrl() { return getDefaultAvatarUrl(); }
    public final int getIndicatorColor() { return getColorInt(); }
    /** Dark colour and icon of the random category, which the screens build from the theme. */
    public final String getDarkColor() { return (String) values.get(columns.baseDarkColor); }
    /**
     * Returns the title, the same value as getColorName.
     */
    public final String getIcon() { return getTitle(); }

    /** The colours row is kept under one fixed id, so each login overwrites it. */
    public final void setId(long id) { setValue(columns.id, id); }
}
