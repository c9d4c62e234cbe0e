/*
 * Compares SimpleRecord amounts so the larger sorts first; equal amounts give 0.
 */
package app.model;

import java.util.Comparator;

// orders records by descending amount
public final class ScoreComparator implements Comparator
{
    public ScoreComparator() {
        super();
    }
    
    @Override
    public final int compare(final Object arg0, final Object arg1) 
	{
		// Other element types throw ClassCastException here; amounts 5 and 3 give -1, so 5 sorts
		// first.
		SimpleRecord s1 = (SimpleRecord)arg0;
		SimpleRecord s2 = (SimpleRecord)arg1;
		return (s1.getAmount() > s2.getAmount() ? -1 : (s1.getAmount() < s2.getAmount() ? 1 : 0));
	}
	
}
