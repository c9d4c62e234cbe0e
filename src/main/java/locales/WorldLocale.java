package locales;

/**
 * One language a world offers, by its position in the world's list and its code ("es", "en" ...).
 */
public final class WorldLocale {

    public final int index;
    public final String code;

    public WorldLocale(int index, String code) {
        this.index = index;
        this.code = code;
    }
}
