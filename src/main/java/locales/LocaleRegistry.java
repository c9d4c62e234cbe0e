/*
 * Holds, in one eagerly created instance, the mutable list of the current world's locales.
 */
package locales;

import java.util.ArrayList;

/**
 * The languages of the current world, replaced whenever a world is loaded.
 */
public final class LocaleRegistry {

    public static final LocaleRegistry instance = new LocaleRegistry();

    public ArrayList<WorldLocale> locales = new ArrayList<>();

    private LocaleRegistry() {
    }
}
