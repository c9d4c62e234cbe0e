/*
 * Binds a Content item to a list row, routes string action codes through onAction and
 * handleAction, and reacts to clicks on the row and its expand arrow. It also acts as a service
 * caller and callback: sendRequest fires an asynchronous request, and the result returns through
 * onSuccess or onError. The item2 and expanded fields hold the state that the action and click
 * handlers read.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.l_2;

import com.parfois.linky.R;

import app.data.result.RequestExecutor;
import app.data.result.ResponseHandler;
import app.data.result.ServiceCallback;
import app.data.result.ServiceRequest;
import app.data.result.ServiceResult;
import app.ui.StateListener;
import app.feedback.Feedback;
import app.ui5.Clickable;
import app.ui5.Selectable;
import model2.Content;

public final class ActionViewHolder extends DocumentViewHolder implements StateListener, Clickable, Selectable, View.OnClickListener {

    /**
     * The bound item; onAction passes it to handleAction, and onClick reads its blocked flag.
     */
    public Content item2;

    /**
     * Starts true; onClick reads it to choose between the up and down arrow drawables.
     */
    public boolean expanded = true;

    public ActionViewHolder(Context context, ActionListener actionListener, View view) {
        super(context, actionListener, view);
        startSkeleton();
    }

    @Override
    public final void handleAction(Content content, String str) {
        switch (str) {
            case "MAKE_COMMENT":
            case "SHARE_LINK":
            case "VIEW_LAST_COMMENT":
            case "SHARE_LINK_OPEN_DETAILS":
                throw null;
            case "SHOW_RATING_CONTAINER_OPEN_DETAILS":
            case "SHOW_RATING_CONTAINER":
                throw null;
            default:
                return;
        }
    }

    @Override
    public final void onAction(String str) {
        switch (str) {
            case "MAKE_COMMENT":
            case "SHARE_LINK":
            case "VIEW_LAST_COMMENT":
            case "SHARE_LINK_OPEN_DETAILS":
                handleAction(this.item2, str);
                break;
            case "SEND_TO_CHAT":
                {
                    this.item2.getId().longValue();
                    throw null;
                }
            default:
                break;
        }
    }

    public final void refresh() {
    }

    @Override
    public final void onLoadingChanged(boolean z) {

    }

    public final void onSelected() {
        throw null;
    }



    @Override
    public final void onProgress(int i) {

    }

    public final void onShown() {
    }

    public final void onHidden() {
        throw null;
    }

    public final void onDeselected() {
        throw null;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.arrow_down) {
            if (this.expanded) {
                this.context.getResources().getDrawable(R.drawable.arrow_up);
                throw null;
            }
            this.context.getResources().getDrawable(R.drawable.arrow_down);
            throw null;
        }
        Content content = this.item2;
        boolean z = false;
        // The read is wrapped so that any exception, including one from a null item2, leaves z at
        // its default of false.
        try {
            z = content.blocked;
        } catch (Exception unused) {
        }
        if (!z) {
            throw null;
        }
        throw null;
    }

    @Override
    public final void onSizeChanged(int i, int i2) {
        if (i != -1) {
            throw null;
        }
    }

    @Override
    public final void onRefreshChanged(boolean z) {
    }

    @Override
    public final <E extends ServiceResult> void sendRequest(ServiceRequest serviceRequest, ResponseHandler<E> responseHandler, ServiceCallback serviceCallback) {
        // A new RequestExecutor is built for every call around the given handler, so requests do
        // not share executor state; the callback receives the outcome asynchronously.
        new RequestExecutor(responseHandler).sendAsync(serviceRequest, serviceCallback);
    }

    @Override
    public final void onError(l_2 errorResult) {
    }

    @Override
    public final void onSuccess(ServiceResult serviceResult, String str) throws Exception {
        // The result must be a Feedback; any other ServiceResult type raises ClassCastException
        // out of this method.
        Feedback feedback = (Feedback) serviceResult;
    }
}
