/*
 * Orders folders by ascending position through plain subtraction; for example, positions 2 and 5
 * compare as -3, so 2 comes first.
 */
package app.adapter;

import java.util.Comparator;

import app.model.BaseFolder;
import app.model.Folder;

public final class OrderComparator implements Comparator {

    @Override
    public final int compare(Object folder1, Object folder2) {
        BaseFolder document1 = (Folder) folder1;
        BaseFolder document2 = (Folder) folder2;
        return (document1.getPosition()).intValue() - (document2.getPosition()).intValue();
    }
}
