package app.levels;

import java.util.Comparator;

import app.model.ColorParser;

/** Orders levels by descending level number. */
public final class LevelNumberComparator implements Comparator {
    @Override
    public int compare(Object object0, Object object1) {
        // Subtracting in reverse gives descending order, for example 3 and 5 gives 2, so level 5
        // comes first.
        return -(((ColorParser) object0).getLevelNumber() - ((ColorParser) object1).getLevelNumber());
    }
}
