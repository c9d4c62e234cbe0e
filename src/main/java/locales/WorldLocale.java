/*
 * Pairs a world's language position and code with the string resource that names it.
 */
package locales;

import java.util.Locale;

import app.app.TranslatedApplication;

/**
 * One language a world offers, by its position in the world's list and its code ("es", "en" ...).
 */
public final class WorldLocale {

    public final int index;
    public final String code;
    /**
     * The string resource that names the language: "TR_IDIOMA_" and the code in capitals
     * ("TR_IDIOMA_ES"); the framework's "unknown" text when the app has none for the code.
     */
    public final int nameKey;

    public WorldLocale(int index, String code) {
        this.index = index;
        this.code = code;
        TranslatedApplication app = TranslatedApplication.instance;
        // Yields 0, and so the fallback, when there is no application instance, no code, or no
        // resource by that name. Locale.ROOT keeps the capitals the same whatever the device
        // language, so a Turkish default cannot turn "i" into a dotted capital.
        int id = app == null || code == null ? 0 : app.getResources().getIdentifier(
                "TR_IDIOMA_" + code.toUpperCase(Locale.ROOT), "string", app.getPackageName());
        this.nameKey = id != 0 ? id : android.R.string.unknownName;
    }
}
