/*
 * Lets a fragment ask its host to show a loading indicator.
 */
package app.ui5;

public interface FragmentListener {
    void showLoading();
}
