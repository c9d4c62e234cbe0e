package app.model;

import graphics.ColorUtils;
import java.util.HashMap;
import text.StringUtils;

public final class ColorParser extends ItemRecord {

	public final int parseColor() {
		final HashMap values = this.values;
		final LevelTable typedRecord = this.typedRecord;
		// An empty or missing color gives 0; otherwise "#" is added before parsing, so stored
		// values must leave out the hash.
		return StringUtils.isEmpty((String)values.get(typedRecord.colorColumn)) ? 0 : ColorUtils.parse("#" + (String)values.get(typedRecord.colorColumn));
	}
}
