/*
 * Contract for things shown under a name: the display name, the name in FULL_NAME or FIRST_NAME
 * form, and dropping cached names.
 */
package contacts;

/**
 * Something shown under a name: the name to display, the name in a given format, and a hook to
 * drop what was cached for it.
 */
public interface DisplayNameProvider {

    enum NameFormat {
        FULL_NAME,
        FIRST_NAME
    }

    String getDisplayName();

    String formatName(NameFormat type);

    void invalidate();
}
