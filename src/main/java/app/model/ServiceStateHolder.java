package app.model;

/**
 * Keeps the most recently created instance.
 *
 */
public final class ServiceStateHolder extends GameQuestionUserAnswerTable {
    public static ServiceStateHolder serviceInstance;

    public ServiceStateHolder ()
	{
        // Each construction overwrites the static field, so the latest instance wins.
        serviceInstance = this;
	}
}
