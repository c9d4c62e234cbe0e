/*
 * Orders friends by their locale string, lowercased with the default locale, so "bob" sorts before
 * "Carl". Both friends must have a non-null locale.
 */
package app.ui.social;

import java.util.Comparator;

import app.model.UserWorld;

public final class NameComparator implements Comparator<UserWorld> {
    @Override
    public int compare(UserWorld a, UserWorld b) {
        String name = a.getLocale();
        name = name.toLowerCase();
        String otherName = b.getLocale();
        otherName = otherName.toLowerCase();
        return name.compareTo(otherName);
    }
}
