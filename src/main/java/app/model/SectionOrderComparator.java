/*
 * Orders ItemList records in ascending order of the Integer held in their schema's
 * sortOrderColumn, and reduces the difference to -1, 0 or 1. It is a raw Comparator, so any Object
 * can be passed in. Records with equal sort order compare as 0, so a stable sort such as
 * Collections.sort keeps them in their input order.
 */
package app.model;

import java.util.Comparator;

/** Section comparator by sort order. */
public final class SectionOrderComparator implements Comparator {

	/** Constructor. */
	public SectionOrderComparator() {
	}

	/** Compares two objects of this class. */
	@Override
	public final int compare(Object object1, Object object2) {
		// Both arguments must be ItemList, or the casts throw ClassCastException.
		ItemList record1 = (ItemList)object1;
		ItemList record2 = (ItemList)object2;
		// A null sort order throws NullPointerException on unboxing. The int difference can
		// overflow before the float conversion, for example MIN_VALUE minus 1 wraps to a positive
		// number.
		float compare0 = ((Integer)record1.values.get(record1.schema.sortOrderColumn)).intValue() - ((Integer)record2.values.get(record2.schema.sortOrderColumn)).intValue();
		// Only the sign is returned, so 7 and 3 give 1 and 3 and 7 give -1, ordering by ascending
		// sort order.
		return (compare0 < 0) ? -1 : ((compare0 == 0) ? 0 : 1);
	}
}
