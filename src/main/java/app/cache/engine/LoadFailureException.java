/*
 * Checked exception that carries an OutOfMemoryError as its cause, and getCause returns that cause
 * typed as Error.
 */
package app.cache.engine;

public final class LoadFailureException extends Exception
{
    public LoadFailureException(OutOfMemoryError oome)
    {
        super(oome);
    }

    @Override public final Throwable getCause()
    {
        return (Error)super.getCause();
    }
}
