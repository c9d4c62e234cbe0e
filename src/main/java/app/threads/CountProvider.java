/*
 * Callback interface whose one method returns an int count.
 */
package app.threads;

public interface CountProvider {
    int count();
}
