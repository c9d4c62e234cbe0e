package app.model;

import android.graphics.Color;

import java.util.ArrayList;

import app.model.ColorParser;
import text.StringUtils;

/**
 * Colour group holding hex colours without a leading '#', plus a depth and child groups.
 */
public final class ColorGroup extends ProfileEntity {
	public int depth;
	/** The player's level in this category ("level" in the category JSON). */
	public int level;
	public ArrayList<ColorGroup> children;

	public ColorGroup() {
		super();
		// Integer.MIN_VALUE marks the column as not yet set.
		Integer order = Integer.MIN_VALUE;
		values.put(schema.pendingQuestionsColumn, order);
	}
	
	public final int getPrimaryColor(){
		String  mColor=(String) values.get(schema.colorColumn);
		if(!StringUtils.isBlank(mColor)) {
			return ColorParser.parseColor("#"+mColor);
		}
		// A blank or missing colour falls back to light grey; the dark colour falls back to grey.
		return Color.LTGRAY;
	}
	
	/** The category's icon address, as parseCategory stores it ("icon"). */
	public final String getImageUrl() {
		return (String) values.get(schema.iconColumn);
	}

	public final String getIconUrl() { return getImageUrl(); }

	public final int getColor() { return getPrimaryColor(); }

	/** The player's progress in the category, from 0 to 1. */
	public final float getProgress() {
		Float progress = (Float) values.get(schema.progressColumn);
		return progress == null ? 0f : progress;
	}

	public final void setName(String name) {
		values.put(schema.nameColumn, name);
	}

	public final int getSecondaryColor(){
		String  mColor=(String) values.get(schema.darkColorColumn);
		if(!StringUtils.isBlank(mColor)) {
			return ColorParser.parseColor("#"+mColor);
		}
		return Color.GRAY;
	}

	public final void setId(long id) {
		setValue(schema.idColumn, id);
	}
}
