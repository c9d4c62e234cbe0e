/*
 * Orders ColorGroup objects by getLevel ascending. Groups with a null level sort before all
 * others, and two nulls compare equal.
 */
package app.model;

import java.util.Comparator;

public final class NullSafeOrderComparator implements Comparator {
	@Override
	public final int compare(Object arg0, Object arg1) {
		ColorGroup o1 = (ColorGroup) arg0;
		ColorGroup o2 = (ColorGroup) arg1;
		return(o1.getLevel() == null && o2.getLevel() == null) ? 0 : (o1.getLevel() == null ? Integer.MIN_VALUE : (o2.getLevel() == null ? Integer.MAX_VALUE : Integer.compare(o1.getLevel(), o2.getLevel())));
	}
}
