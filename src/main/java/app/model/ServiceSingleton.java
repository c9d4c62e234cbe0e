/*
 * QuizTable whose constructor stores itself in the static instance field, replacing any earlier
 * one.
 */
package app.model;

public final class ServiceSingleton extends QuizTable {
    public ServiceSingleton()
    {
        super();
        instance = this;
    }

    public static ServiceSingleton instance = null;
}
