/*
 * Contract an upload sheet calls back into: one method to run requests with their handler, and
 * notifications for sheet state, source and video choices, and submission.
 */
package listeners;

import app.data.result.ResponseHandler;
import app.data.result.ServiceRequest;
import app.model.DocTypeInfo;

/**
 * Host of an upload sheet: sends its requests and hears of its state and of the chosen media.
 */
public interface UploadListener {

    void submitRequest(ServiceRequest request, ResponseHandler handler);

    void onSheetHidden();

    void onSheetExpanded();

    void onSourceSelected();

    void onVideoSelected();

    void onSubmit(DocTypeInfo uploadTask);
}
