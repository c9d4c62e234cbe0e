/*
 * Carries a target, a kind and a result into run, which casts them and writes the user's score and
 * rank into the header. Apart from that header update, run does nothing.
 */
package app.async2;

import app.model.UserWorld;
import app.network.api.UserResponse;
import app.ui2.HeaderViewHolder;

/**
 * Hands a request's answer to the view that asked for it, on the main thread; kind names the
 * view. Kind 6: the home header's user answer, whose points and rank the header shows.
 */
public final class ResultTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object result;

    public ResultTask(Object target, int kind, Object result) {
        this.target = target;
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void run() {
        // The casts require target to be a HeaderViewHolder and result to be a non-null
        // UserResponse. Anything else throws when the task runs.
        HeaderViewHolder holder = (HeaderViewHolder) target;
        UserResponse response = (UserResponse) result;
        UserWorld user = response.user;
        // A failed answer, or one without a user, leaves the header as it was.
        if (response.success && user != null) {
            holder.updatePoints(user.getScore(), user.getRank());
        }
    }
}
