/*
 * Sends a request for the URL typed in the activity's field when the user presses Done or Enter,
 * after hiding the keyboard, the clear button and the URL error and showing the progress overlay.
 */
package app.obravex.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.network.api.ApiRequest;
import app.network.api.ResponseParser;

import com.zenmeren.wikiquiz.obravex.AddObraVexActivity;

import keyboard.KeyboardUtils;

public final class AddContentEditorActionListener implements TextView.OnEditorActionListener {

    public final AddObraVexActivity activity;

    public AddContentEditorActionListener(AddObraVexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Because && binds tighter than ||, Done alone qualifies; Enter needs a non-null key-down
        // event, so its key-up does not send a second request.
        if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

            KeyboardUtils.hideKeyboard(activity);
            activity.clearTextButton.setVisibility(View.GONE);
            activity.urlErrorView.setVisibility(View.GONE);
            activity.showProgressOverlay();
            activity.executeRequest(new ApiRequest(activity.urlEditText.getText().toString(), 1), new ResponseParser(1), activity);
            handled = true;
        }
        return handled;
    }
}
