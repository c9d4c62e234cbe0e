package app.media;

/**
 * A list item that holds the surfaces a playback controller plays its video into.
 */
public interface MediaHolder {
}
