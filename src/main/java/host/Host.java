package host;

/**
 * Marker type of the session data a quiz gate hands out through getHost(); it declares no
 * members because no caller uses any.
 */
public interface Host {
}
