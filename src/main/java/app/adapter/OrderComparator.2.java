package app.adapter;

import java.util.Comparator;

import app.model.BaseFolder;
import app.model.Folder;

/**
 * Orders folders by ascending position.
 */
public final class OrderComparator
    implements Comparator
{
    @Override
    public final int compare(Object obj, Object obj1)
    {
        BaseFolder first = (Folder) obj;
        BaseFolder second = (Folder) obj1;
        // Subtraction can overflow for positions far apart in sign, giving a reversed order;
        // getPosition must be non-null.
        return first.getPosition().intValue() - second.getPosition().intValue();
    }
}
