/*
 * Orders MediaResource items in ascending order of the Integer stored under their sortOrder key,
 * as used by BaseImageAdapter.sortItems.
 */
package app.adapter;

import java.util.Comparator;

import app.model.MediaResource;

public final class IndexComparator
    implements Comparator
{
    @Override
    public final int compare(Object obj, Object obj1)
    {
        MediaResource first = (MediaResource)obj;
        MediaResource second = (MediaResource)obj1;
        return ((Integer)first.values.get(first.keys.sortOrder)).intValue() - ((Integer)second.values.get(second.keys.sortOrder)).intValue();
    }
}
