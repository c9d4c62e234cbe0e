/*
 * Item callbacks for sharing, opening, removing, picking a document type, and binding a request to
 * its response handler.
 */
package app.ui5;

import app.data.result.ResponseHandler;
import app.data.result.ServiceRequest;
import app.model.DocTypeInfo;

public interface ItemActions {
    void onShare();
    void onOpen();
    void onRemove();

    void bind(ServiceRequest request, ResponseHandler response);

    void onSelect(DocTypeInfo docType);
}
