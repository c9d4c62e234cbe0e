/*
 * Callbacks for finishing, playing or cancelling, and for pairing a service request with its
 * response handler.
 */
package app.ui5;

import app.data.result.ResponseHandler;
import app.data.result.ServiceRequest;

public interface ActionListener {
    void onFinish();

    void onPlay();

    void onCancelled();

    void onBind(ServiceRequest request, ResponseHandler response);
}
