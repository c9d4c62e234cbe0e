package app.callbacks;

/**
 * What asked an AttentionDialog for a login prompt (the document action bar), so that the
 * dialog's accept can replay that action.
 */
public interface GameCallback {
}
