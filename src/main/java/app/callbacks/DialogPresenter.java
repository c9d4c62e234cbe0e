package app.callbacks;

/**
 * What a download attention dialog reports back to (the DocumentationManager that opened it).
 */
public interface DialogPresenter {
}
