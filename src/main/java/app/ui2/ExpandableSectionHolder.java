/*
 * A DocumentViewHolder that calls startSkeleton during construction and also serves as
 * StateListener, Clickable, Selectable and click listener. Requests go out through sendRequest,
 * which runs them asynchronously and reports through the supplied callback. Action keys arrive
 * through onAction, which forwards the comment and sharing keys to handleAction without a content
 * item.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

import app.ui5.Clickable;
import app.ui5.Selectable;
import app.data.result.RequestExecutor;
import app.data.result.ResponseHandler;
import app.data.result.ServiceCallback;
import app.data.result.ServiceRequest;
import app.data.result.ServiceResult;
import app.feedback.Feedback;
import model2.Content;
import app.ui.StateListener;
import com.parfois.linky.R;

public final class ExpandableSectionHolder
        extends DocumentViewHolder
        implements StateListener, Clickable, Selectable, View.OnClickListener {

    /**
     * Decides which arrow drawable onClick fetches: arrow_up while true, arrow_down while false.
     */
    public boolean showingUp = true;

    public ExpandableSectionHolder(Context context, ActionListener listener, View parent) {
        super(context, listener, parent);
        // Runs right after the superclass constructor, so startSkeleton is called once for each
        // new holder.
        startSkeleton();
    }

    @Override
    public final void onSuccess(final ServiceResult result, String tag) throws Exception {

        final Feedback feedback = (Feedback) result;

    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {

    }

    public final void onRefresh() {

    }

    @Override
    public final void onError(androidx.appcompat.widget.l_2 result) {

    }

    @Override
    public final void onRefreshChanged(boolean refreshing) {

    }

    @Override
    public final void onSizeChanged(int width, int height) {

        if (width != -1)
            throw new NullPointerException();

    }

    public final void onDismiss() {
    }

    @Override
    public final void onProgress(int percentage) {

    }

    public final void onHide() {
        throw new NullPointerException();
    }

    public final void onLoad() {
        throw new NullPointerException();
    }

    public final void onError() {
        throw new NullPointerException();
    }

    @Override
    public final void handleAction(Content item, String key) {
        // A String switch calls hashCode on the key, so key must not be null; keys not listed
        // reach default and return without doing anything.
        switch (key) {

            case "SHOW_RATING_CONTAINER_OPEN_DETAILS":
                throw new NullPointerException();
            case "VIEW_LAST_COMMENT":
            case "MAKE_COMMENT":
            case "SHARE_LINK_OPEN_DETAILS":
            case "SHARE_LINK":
                throw new NullPointerException();
            case "SHOW_RATING_CONTAINER":
                throw new NullPointerException();
            default:
                break;
        }
    }

    @Override
    public void  onClick(View view) {

        switch (view.getId()) {

            case R.id.arrow_down: {

                if (showingUp) {
                    context.getResources().getDrawable(R.drawable.arrow_up);
                } else {
                    context.getResources().getDrawable(R.drawable.arrow_down);
                }
                throw new NullPointerException();
            }
            default:
                throw new NullPointerException();
        }
    }

    /**
     * Creates a new RequestExecutor around the handler for each call and sends the request
     * asynchronously, so the result comes back through callback, not as a return value.
     */
    @Override
    public final <E extends ServiceResult> void sendRequest(ServiceRequest request, ResponseHandler<E> handler, ServiceCallback callback) {
        (new RequestExecutor<>(handler)).sendAsync(request, callback);
    }

    @Override
    public void onAction(String key) {

        // Only the four comment and sharing keys are forwarded, each with a null item, so
        // handleAction gets no content for them; keys not listed, apart from SEND_TO_CHAT, do
        // nothing, and a null key throws.
        switch (key) {

            case "VIEW_LAST_COMMENT":
            case "SHARE_LINK_OPEN_DETAILS":
            case "SHARE_LINK":
            case "MAKE_COMMENT":

                handleAction(null, key);
                break;
            case "SEND_TO_CHAT":
                throw new NullPointerException();

        }

    }
}
