/*
 * Adds the text typed in a popup to the photo being edited. Each click inflates a fresh text item,
 * applies the entered text and the chosen color, centers the item in the SDK's parent view with a
 * ViewTouchListener attached, and records it in the SDK's added views. It then notifies the SDK
 * listener with the new count, hides the keyboard and dismisses the popup.
 */
package photoeditor.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;
import com.parfois.linky.R;

import editorsdk.OnPhotoEditorListener;
import editorsdk.PhotoEditorSdk;
import editorsdk.ViewTouchListener;

/**
 * A view click listener which is responsible to interact with components, then add text to edit
 * image
 */
public final class AddTextClickListener implements View.OnClickListener {
    public final PhotoEditorActivity activity;

    public AddTextClickListener(PhotoEditorActivity photoEditorActivity, EditText editText, PopupWindow popupWindow) {
        activity = photoEditorActivity;
        this.editText = editText;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        final String text = editText.getText().toString();
        // A value of -1 leaves the layout's own text color in place.
        final int color = activity.textColor;
        PhotoEditorSdk sdk = activity.editorSdk;
        // textRootView is replaced on every click; earlier text views stay reachable through
        // addedViews.
        sdk.textRootView = ((LayoutInflater) sdk.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.photo_editor_sdk_text_item_list, null);
        TextView textView = (TextView) sdk.textRootView.findViewById(R.id.photo_editor_sdk_text_tv);
        // 17 is Gravity.CENTER.
        textView.setGravity(17);
        textView.setText(text);
        if (color != -1) {
            textView.setTextColor(color);
        }
        ViewTouchListener touchListener = new ViewTouchListener(sdk.controlView, sdk.imageView, sdk.listener);
        touchListener.editorSdk = sdk;
        sdk.textRootView.setOnTouchListener(touchListener);
        // -2 is WRAP_CONTENT; rule 13 with -1 is CENTER_IN_PARENT set to true.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(13, -1);
        sdk.parentView.addView(sdk.textRootView, layoutParams);
        sdk.addedViews.add(sdk.textRootView);
        OnPhotoEditorListener listener = sdk.listener;
        if (listener != null) {
            // The count is taken after the add, so the first text view reports 1. The listener is
            // cast to PhotoEditorActivity, and any other listener type throws ClassCastException.
            final int size = sdk.addedViews.size();
            ((PhotoEditorActivity) listener).onViewAdded(2, size);
        }

        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        popupWindow.dismiss();
    }

    public final EditText editText;
    public final PopupWindow popupWindow;
}
