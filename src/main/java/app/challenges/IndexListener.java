/*
 * Callback that reports the index of a newly selected page.
 */
package app.challenges;

public interface IndexListener {

    void onPageSelected(int selectedIndex);
}
