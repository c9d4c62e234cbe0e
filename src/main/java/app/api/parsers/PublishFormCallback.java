/*
 * Refills the PublishBottomSheet's form from its saved fields once a scene transition ends: name,
 * title, comment, spinner position, folder label and preview image.
 */
package app.api.parsers;

import com.parfois.linky.R;

import app.model.Folder;
import app.ui.Strings;

import java.util.ArrayList;

import androidx.transition.Transition;

/**
 * Follows the sheet's scene transition: its end restores the form and its start collapses the sheet; the other hooks do
 * nothing.
 */
public final class PublishFormCallback implements Transition.TransitionListener {

    public final PublishBottomSheet owner;

    public PublishFormCallback(PublishBottomSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        PublishBottomSheet sheet = owner;
        sheet.setupView(sheet.savedState);
        sheet.updatePreviewImage();
        ArrayList<Folder> items = sheet.availableItems;
        // The spinner is repopulated only when a list is stored; the lookup below casts the
        // selected item to Folder and reads its description either way.
        if (items != null) {
            sheet.setSpinnerItems(items);
        }
        sheet.nameInput.setText(sheet.savedName);
        // The uploader's assetUrl receives the document name here.
        sheet.publisher.assetUrl = sheet.documentName;
        sheet.titleView.setText(sheet.savedName);
        sheet.contentSpinner.setSelection(sheet.savedSpinnerPosition);
        Folder folder = (Folder) sheet.contentSpinner.getSelectedItem();
        sheet.folderView.setText(folder.getDescription());
        sheet.commentInput.setText(sheet.savedComment);
        // While the scheduling area is open, the label reads publish-now and the tag is
        // start_upload; otherwise they are publish and open_program_area. The sheet itself is the
        // click listener, so the tag tells it which role the area has.
        sheet.publishLabel1.setText(Strings.getString(
                sheet.isProgramOpen ? R.string.TR_PUBLICAR_AHORA : R.string.TR_PUBLICAR));
        sheet.publishArea1.setTag(sheet.isProgramOpen ? "start_upload" : "open_program_area");
        sheet.publishArea1.setOnClickListener(sheet);
    }

    @Override
    public void onTransitionStart(Transition transition) {
        PublishBottomSheet sheet = owner;
        // State 4 is the state SheetStateCallback handles by hiding the keyboard and showing the
        // preview.
        sheet.bottomSheet.setState(4);
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
