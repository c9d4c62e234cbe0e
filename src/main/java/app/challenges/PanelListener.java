/*
 * Callbacks for a filters panel expanding or collapsing, and for id changes.
 */
package app.challenges;

import android.view.ViewGroup;

public interface PanelListener {

    void onStateChanged(boolean expanded, ViewGroup filtersPanel, Integer firstAvailableMonth);
    void onIdChanged(long id);

}
