/*
 * Combines folder, click, timer, content and state callbacks into one listener type.
 */
package app.ui5;

import android.view.View;

import app.ui.StateListener;
import app.ui.TimerCallback;

public interface FolderEvents extends FolderPresenter, View.OnClickListener, TimerCallback, ContentCallback, StateListener {
}
