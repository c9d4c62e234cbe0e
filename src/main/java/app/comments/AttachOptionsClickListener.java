/*
 * Builds and shows a bottom sheet of attachment sources each time the fragment's attach area is
 * tapped. The sheet is stored in the fragment's bottomSheetDialog field so that
 * addUploadedFileView can dismiss it once a file has been added. Its labels are filled from
 * translated strings, and each row gets its own listener bound to the same fragment.
 */
package app.comments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.Strings;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.parfois.linky.R;

public final class AttachOptionsClickListener implements View.OnClickListener{
    public final UploadFileFragment fragment;
    public AttachOptionsClickListener(UploadFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A new dialog is built on every click and replaces any earlier reference in the fragment;
        // addUploadedFileView later dismisses whichever dialog this field holds at that moment.
        fragment.bottomSheetDialog = new BottomSheetDialog(fragment.context,
                R.style.BottomSheetDialog);
        fragment.bottomSheetDialog.setContentView(R.layout.layou_upload_file_photo_camera);
        LinearLayout layoutCamera = fragment.bottomSheetDialog.findViewById(R.id.layout_camera);
        LinearLayout layoutPhotoVideo = fragment.bottomSheetDialog.findViewById(R.id.layout_photo_video);
        LinearLayout layoutDocument = fragment.bottomSheetDialog.findViewById(R.id.layout_document);
        Button buttonClose = fragment.bottomSheetDialog.findViewById(R.id.button_close);
        TextView cameraTextView = fragment.bottomSheetDialog.findViewById(R.id.textView_camera);
        // Every lookup is null-checked, so a layout that lacks one of these views just leaves that
        // label or row unset instead of throwing.
        if (cameraTextView != null) {
            cameraTextView.setText(Strings.getString(R.string.TR_CAMARA));
        }
        TextView photoVideoTextView = fragment.bottomSheetDialog.
                findViewById(R.id.textView_photo_video);
        if (photoVideoTextView != null) {
            photoVideoTextView.setText(Strings.getString(R.string.TR_FOTO_VIDEO));
        }
        TextView documentTextView = fragment.bottomSheetDialog.findViewById(R.id.textView_document);
        if (documentTextView != null) {
            documentTextView.setText(Strings.getString(R.string.TR_DOCUMENTO));
        }
        TextView selectContentTextView =
                fragment.bottomSheetDialog.findViewById(R.id.textView_select_content);
        if (selectContentTextView != null) {
            selectContentTextView.setText(Strings.getString(R.string.TR_SELECCIONAR_DESDE));
        }
        if (layoutCamera != null) {
            layoutCamera.setOnClickListener(new NavigationClickListener(1, fragment));
        }
        if (layoutPhotoVideo != null) {
            layoutPhotoVideo.setOnClickListener(new ActionClickListener(1, fragment));
        }
        if (layoutDocument != null) {
            layoutDocument.setOnClickListener(new ActionClickListener2(1, fragment));
        }
        if (buttonClose != null) {
            // The close button uses the ActionClickListener from the chat listeners package, which
            // is a different class from this package's ActionClickListener used on the photo/video
            // row.
            buttonClose.setOnClickListener(new app.chat.listeners.ActionClickListener(1, fragment));
        }
        fragment.bottomSheetDialog.show();
    }
}
