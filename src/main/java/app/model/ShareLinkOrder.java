/*
 * Sorts ascending by the integer sort column, so 2 comes before 5. A null value fails on unboxing.
 */
package app.model;

public final class ShareLinkOrder extends LabelRecord implements Comparable {
    @Override
    public final int compareTo(Object o) {
        ShareLinkOrder other = (ShareLinkOrder)o;
        return ((Integer)this.values.get(this.schema.sortColumn)).intValue() - ((Integer)other.values.get(other.schema.sortColumn)).intValue();
    }
}
