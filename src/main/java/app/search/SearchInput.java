/*
 * Final holder that wraps one EditText in a public final field and adds no behaviour.
 */
package app.search;

import android.widget.EditText;

/**
 * A search box: the text field that its clear button empties (the chat ActionClickListener's case
 * 13).
 */
public final class SearchInput {
    public final EditText input;

    public SearchInput(EditText input) {
        this.input = input;
    }
}
