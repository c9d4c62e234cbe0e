/*
 * Exposes its holder as a final field and fills it through the package-private complete; a second
 * setResult or setException throws IllegalStateException.
 */
package tasks;

/**
 * The producer's side of a {@link ResponseHolder}: the work sets its result or failure here.
 */
public class ResponseSource<T> {
    public final ResponseHolder<T> response = new ResponseHolder<>();

    public void setResult(T result) {
        response.complete(result, null);
    }

    public void setException(Exception exception) {
        response.complete(null, exception);
    }
}
