package app.ui;

import app.app.TranslatedApplication;

/**
 * String lookups passed through the application's translation.
 */
public final class Strings {

    /** Return the translated string given its id "R.string.string" */
    public static String getString(int id) {
        // The resource text is used as the translation key, so the key is the default-language
        // text.
        return TranslatedApplication.instance.translate(TranslatedApplication.instance.getString(id));
    }

    /** Return the translation of the given string */
    public static String translate(final String str) {
        return TranslatedApplication.instance.translate(str);
    }

    /**
     * Return the translated string given its id "R.string.string",
     * with every "%@" placeholder replaced by "%s".
     */
    public static String getFormattedString(int id) {
        // Maps the "%@" placeholder to Java's "%s", so the result can be given to String.format.
        return TranslatedApplication.instance.translate(TranslatedApplication.instance.
                getString(id)).replace("%@", "%s");
    }

}
