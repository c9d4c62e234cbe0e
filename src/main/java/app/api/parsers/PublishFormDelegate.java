/*
 * Host callbacks for a PublishBottomSheet. It keeps the panel, context and content type, and
 * supplies the document name. It forwards loading and upload-failure events to the context, which
 * must itself implement SheetHostCallbacks or the cast fails.
 */
package app.api.parsers;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.parfois.linky.R;

import app.content.type.ContentType;
import model2.Content;

import text.StringUtils;

public final class PublishFormDelegate implements PublishBottomSheet.SheetHostCallbacks {

    public final Context context;
    public final View container;
    public final ContentType model;
    public final boolean simple;
    /**
     * The constructor does not set form; it must be assigned before getDocName is called.
     */
    public PublishBottomSheet form;

    public PublishFormDelegate(View panelView, Context context, ContentType contentType,
                                boolean simpleMode) {
        this.container = panelView;
        this.context = context;
        this.container.findViewById(R.id.container_bs_create_document);
        this.model = contentType;
        this.simple = simpleMode;
    }

    public String getDocName() {
        PublishBottomSheet bs = form;
        EditText nameField = bs.nameInput;
        // A null or empty name field falls back to Content.newContentLabel for the sheet's
        // pendingContentType; otherwise the field's text is returned as typed.
        String docName = (nameField != null && !StringUtils.isEmpty(nameField.getText().toString()))
                ? bs.nameInput.getText().toString()
                : Content.newContentLabel(bs.pendingContentType);
        return docName;
    }

    @Override
    public void showLoading() {
        ((PublishBottomSheet.SheetHostCallbacks) context).showLoading();
    }

    @Override
    public void onUploadFailure() {
        ((PublishBottomSheet.SheetHostCallbacks) context).onUploadFailure();
    }
}
