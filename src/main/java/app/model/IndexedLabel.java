/*
 * Pairs an int index with a label; the no-argument constructor leaves index at 0 and label null.
 */
package app.model;

public class IndexedLabel
{
    public int index;
    public String label;

    public IndexedLabel(int key, String label)
    {
        this.index = key;
        this.label = label;
    }

    public IndexedLabel()
    {
    }
}
