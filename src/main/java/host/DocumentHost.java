/*
 * Contract between a document detail view and its hosting screen: sending requests, refresh and
 * empty-result callbacks, the chat-share switch, and hiding a space view.
 */
package host;

import app.data.result.ResponseHandler;
import app.data.result.ServiceRequest;

/**
 * The screen that holds a document's detail view: it sends the view's requests, hears when a
 * refresh ends or comes back empty, and says whether sharing to a chat is offered.
 */
public interface DocumentHost {
    void performRequest(ServiceRequest request, ResponseHandler responseHandler);

    void onRefreshDone();

    void onEmptyResult();

    boolean isShareWithChatEnabled();

    void hideSpaceView();
}
