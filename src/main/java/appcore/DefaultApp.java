/*
 * Lazily created singleton with no state of its own.
 */
package appcore;

/**
 * The process's default app instance, which the push messaging is bound to. There is one per
 * process, made on first use.
 */
public final class DefaultApp {
    private static DefaultApp defaultApp;

    private DefaultApp() {
    }

    /**
     * synchronized, so two threads racing on the first call still get the same instance.
     */
    public static synchronized DefaultApp getDefault() {
        if (defaultApp == null) {
            defaultApp = new DefaultApp();
        }
        return defaultApp;
    }
}
