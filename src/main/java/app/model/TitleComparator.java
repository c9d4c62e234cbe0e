/*
 * Orders records by getAttempts ascending; a null attempts value on either side throws
 * NullPointerException.
 */
package app.model;

import java.util.Comparator;

public final class TitleComparator implements Comparator {
	@Override
	public final int compare(Object arg0, Object arg1) {
		ScoreRecordBase o1 = (FragmentFactory) arg0;
		ScoreRecordBase o2 = (FragmentFactory) arg1;
		return o1.getAttempts().compareTo(o2.getAttempts());
	}
}
