package app.session;

/**
 * The screen that hosts the article editor; SocketHelper keeps it while the editor is open.
 */
public interface EditorView {
}
