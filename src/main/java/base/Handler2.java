/*
 * Subclasses fix kind once through the protected constructor, and it never changes afterwards.
 */
package base;

/**
 * Base of the classes that handle one kind of work (RequestExecutor handles service requests, kind
 * 0); a handler is registered by the class it handles.
 */
public abstract class Handler2 {
    public final int kind;

    protected Handler2(int kind) {
        this.kind = kind;
    }
}
