/*
 * Declares two callbacks: one sets a toggle state, optionally animated, and one reports a column
 * count.
 */
package ui.tabs;

public interface DocumentActionListener {
    void setToggleState (boolean to, boolean animate);
    int getColumnCount ();
}
