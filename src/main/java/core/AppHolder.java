/*
 * Static slot for the application object; any read made before the application assigns it gets
 * null.
 */
package core;

import app.app.TranslatedApplication;

/**
 * The running application, for code that has no context of its own. The application sets it
 * when it is created.
 */
public final class AppHolder {

    public static TranslatedApplication application;

    private AppHolder() {
    }
}
