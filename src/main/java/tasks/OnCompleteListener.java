/*
 * ResponseHolder calls it once per registration, after its outcome is fixed.
 */
package tasks;

/** Told the outcome of a {@link ResponseHolder} once it completes. */
public interface OnCompleteListener {
    void onComplete(ResponseHolder task);
}
