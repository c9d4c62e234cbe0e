/*
 * Abstract base for the document tabs. It adds a reloadData hook, and its onCreateView runs the
 * parent's setup but returns null, so each subclass must return its own view.
 */
package app.comments2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.challenges.BaseQuizFragment;

public abstract class BaseDocumentFragment extends BaseQuizFragment {

    public  abstract void reloadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        return null;

    }
}
