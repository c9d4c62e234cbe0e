/*
 * Save button of the share link form. A click hides the keyboard and validates the controller's
 * input. Invalid input only shows a message dialog. Valid input shows the creating-link layout,
 * and one second later the share link request goes out through the BaseActivity with the document
 * id, link name, selected time and linkId, after which linkContainer is hidden.
 */
package app.documents;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.parfois.linky.R;

import app.network.api.ApiRequest;
import app.network.api.ResponseParser;
import app.ui.DialogUtils;
import app.ui.Strings;
import app.ui3.BaseActivity;
import app.model.ColorParser;
import keyboard.KeyboardUtils;

public final class SaveShareLinkClickListener implements View.OnClickListener {
    public final ShareLinkController host;

    public SaveShareLinkClickListener(ShareLinkController host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        ShareLinkController shareLinkController = this.host;
        // The context must be an Activity for the keyboard call and a BaseActivity for the request
        // below.
        KeyboardUtils.hideKeyboard((Activity) shareLinkController.context);
        // validateInput decides the branch here and is also what ShareLinkNameWatcher runs after
        // each edit.
        if (shareLinkController.validateInput()) {
            // Shows the creating-link state right away; the request itself is posted one second
            // later.
            shareLinkController.creatingLinkLayout.setVisibility(View.VISIBLE);
            // A Handler without a Looper argument binds to the current thread's looper, so the
            // click must arrive on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The host's fields are read when the delayed task runs, not at click time, so
                    // edits made during that second are what gets sent.
                    Context context = host.context;
                    BaseActivity activity = (BaseActivity) context;
                    long documentId = host.document.getId();
                    ColorParser.isOnline(context);
                    String linkName = host.linkNameInput.getText().toString();
                    // selectedTimeId is unboxed here, so it must be set once validation passes or
                    // this throws.
                    int timeId = host.selectedTimeId.intValue();
                    // Kept boxed and passed as is, null included.
                    Long linkId = host.linkId;
                    activity.executeRequest(new ApiRequest(documentId, linkName, timeId, linkId), new ResponseParser(2), (BaseActivity) context);
                    host.updateLinkButton.performHapticFeedback(16, 2);
                    host.linkContainer.setVisibility(View.GONE);
                }
            }, 1000);
        } else {
            DialogUtils.showMessageDialog(shareLinkController.context, Strings.getString(R.string.TR_COMPLETA_LOS_DATOS));
        }
    }
}
