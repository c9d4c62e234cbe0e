/*
 * Tile settings record that is either built empty or filled from a JSON object. The JSON
 * constructor reads each key in a fixed order and puts its value into values under the matching
 * schema column. Five keys are required and throw JSONException when they are missing. The rest
 * fall back to empty strings, 0, or fixed boolean defaults. The many getters only forward to a few
 * sources: the base getters getLabel, getKind, getCode, getWeight, isVisible and isActive, plus
 * direct reads of the icon type, tile parent colour and tile background columns.
 */
package app.model;

import app.model.ColorParser;
import app.json.JsonChecks;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A record built either empty or from a JSON object of tile settings.
 */
public final class TileSettings extends QuizRecordBase {



    /**
     * This constructor leaves values unfilled, so getters that read values return null, or false
     * where Boolean.TRUE.equals is used.
     */
    public TileSettings() {
    }



    /**
     * An empty or null kind yields white. Otherwise "#" is prepended, so kind is expected as hex
     * digits without the hash, for example "ff0000" becomes "#ff0000".
     */
    public final int getIconTintColor() {
        return (getKind() == null || getKind().equals("")) ? ColorParser.parseColor("#ffffff") : ColorParser.parseColor("#" + getKind());
    }

    /**
     * If a required key throws partway through, construction stops and the partly filled object is
     * never returned.
     */
    public TileSettings(JSONObject rec) throws JSONException {
        super();

        // A null JSON object is rejected. The explicit throw keeps the branch terminating even if
        // throwNotExist returns normally.
        if (rec == null) {
            JsonChecks.throwNotExist(TileSettings.class);
            throw null;
        } else {
            // icon_type, show_more_info, tile_background_opacity, show_lines and
            // show_background_image use get calls, so a missing or mistyped key throws
            // JSONException. The other keys fall back to defaults.
            Integer iconType = rec.getInt("icon_type");
            values.put(schema.iconTypeColumn, iconType);

            // A missing icon_tint is stored as an empty string, not null.
            String iconTint = rec.optString("icon_tint");
            values.put(schema.iconTintColumn, iconTint);

            Boolean showMoreInfo = rec.getBoolean("show_more_info");
            values.put(schema.showMoreInfoColumn, showMoreInfo);

            // The double is narrowed to float, so precision beyond float is lost.
            Float tileBackgroundOpacity = (float) rec.getDouble("tile_background_opacity");
            values.put(schema.tileBackgroundOpacityColumn, tileBackgroundOpacity);

            Boolean showLines = rec.getBoolean("show_lines");
            values.put(schema.showLinesColumn, showLines);

            Boolean showBackgroundImage = rec.getBoolean("show_background_image");
            values.put(schema.showBackgroundImageColumn, showBackgroundImage);

            String backgroundImage = rec.optString("background_image");
            values.put(schema.backgroundImageColumn, backgroundImage);

            // A missing background_image_size becomes 0.
            Integer backgroundImageSize = rec.optInt("background_image_size");
            values.put(schema.backgroundImageSizeColumn, backgroundImageSize);

            // Absent flags default as follows: show_tile_background true, tile_is_parent_color
            // true, parent_color_veil false, show_title true.
            Boolean showTileBackground = rec.optBoolean("show_tile_background", true);
            values.put(schema.showTileBackgroundColumn, showTileBackground);

            Boolean tileIsParentColor = rec.optBoolean("tile_is_parent_color", true);
            values.put(schema.tileIsParentColorColumn, tileIsParentColor);

            Boolean parentColorVeil = rec.optBoolean("parent_color_veil", false);
            values.put(schema.parentColorVeilColumn, parentColorVeil);
            
            Boolean showTitle = rec.optBoolean("show_title",true);
            values.put(schema.showTitleColumn, showTitle);

            // optString yields an empty string when the key is absent, not null.
            String canvasColor = rec.optString("canvas_color");
            values.put(schema.canvasColorColumn, canvasColor);
        }
    }

    // Read by the list screens under these names.
    public final String getBackgroundImage() { return getLabel(); }
    public final String getBackgroundImageUrl() { return getLabel(); }
    /**
     * Boolean.TRUE.equals treats a null flag as false, so this never throws on unboxing.
     */
    public final boolean hasBackgroundImage() { return Boolean.TRUE.equals(isVisible()); }
    public final String getTextColorHex() { return getKind(); }
    public final String getTextColorCode() { return getKind(); }
    public final int getTextColor() { return getIconTintColor(); }
    /**
     * The weight is scaled to a rounded percentage: a weight of 0.35 gives Math.round(35.0) = 35,
     * and a null weight gives 0.
     */
    public final int getBackgroundOpacity() { return getWeight() == null ? 0 : Math.round(getWeight() * 100); }
    /**
     * A null weight gives 0. Otherwise the weight is unboxed unchanged, so getBackgroundAlpha
     * returns the same value.
     */
    public final float getOverlayAlpha() { return getWeight() == null ? 0 : getWeight(); }
    public final float getBackgroundAlpha() { return getOverlayAlpha(); }
    /**
     * Null counts as false here as well. hasOverlayColor and hasBackgroundColor just return this
     * result.
     */
    public final boolean hasColorOverlay() { return Boolean.TRUE.equals(isActive()); }
    public final boolean hasOverlayColor() { return hasColorOverlay(); }
    public final boolean hasBackgroundColor() { return hasColorOverlay(); }
    public final String getTitle() { return getCode(); }
    /**
     * This reads icon_type straight from values. getStyle, getTileKey and getLayoutKey all return
     * this same Integer, which is null on an empty record.
     */
    public final Integer getStyleKey() { return (Integer) values.get(schema.iconTypeColumn); }
    public final Integer getStyle() { return getStyleKey(); }
    public final Integer getTileKey() { return getStyleKey(); }
    public final Integer getLayoutKey() { return getStyleKey(); }
    /**
     * A null value gives false, even though the JSON constructor stores true when
     * tile_is_parent_color is absent.
     */
    public final boolean isTileParentColorSet() { return Boolean.TRUE.equals(values.get(schema.tileIsParentColorColumn)); }
    /**
     * A null value gives false here too, while the JSON constructor defaults show_tile_background
     * to true.
     */
    public final boolean isShowTileBackground() { return Boolean.TRUE.equals(values.get(schema.showTileBackgroundColumn)); }
    /** The folder's tile background image (background_image). */
    public final String getTileBackground() { return getLabel(); }
    /** The icon tint (icon_tint), hex digits without "#". */
    public final String getIconConfig() { return getKind(); }
    /** The tiles' canvas colour (canvas_color). */
    public final String getColor() { return getCode(); }
}
