package editor;

/**
 * The knowledge screen as the socket helper keeps it, so that radar updates can reach the open
 * screen.
 */
public interface EditorState {
}
