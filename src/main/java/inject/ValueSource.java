/*
 * Contract that supplies the object callers synchronise on.
 */
package inject;

/** Hands out the lock object that guards a shared value. */
public interface ValueSource {
    Object createLock();
}
