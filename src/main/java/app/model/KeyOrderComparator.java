/*
 * Orders FragmentFactory items by comparing their getAttempts() values with compareTo; any other
 * argument type throws ClassCastException.
 */
package app.model;

import java.util.Comparator;

public final class KeyOrderComparator implements Comparator {

	@Override
	public final int compare(final Object obj1, final Object obj2) {
		
		final ScoreRecordBase item1 = (FragmentFactory)obj1;
		final ScoreRecordBase item2 = (FragmentFactory)obj2;
		return item1.getAttempts().compareTo(item2.getAttempts());
		
	}

}
