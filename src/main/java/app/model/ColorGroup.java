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
	
	public final int getSecondaryColor(){
		String  mColor=(String) values.get(schema.darkColorColumn);
		if(!StringUtils.isBlank(mColor)) {
			return ColorParser.parseColor("#"+mColor);
		}
		return Color.GRAY;
	}
}
