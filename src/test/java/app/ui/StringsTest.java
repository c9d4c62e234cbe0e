/*
 * Checks that Strings looks up a resource's own text in the translation table for
 * TranslatedApplication's current language. When the table has no entry, the text itself is kept.
 * getFormattedString also turns the %@ placeholder into Java's %s.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.app.TranslatedApplication;
import com.parfois.linky.R;

/** A string resource's text is the key of its translation in the user's language. */
@RunWith(RobolectricTestRunner.class)
public class StringsTest {

    @Test
    public void resourceTextIsTranslatedOrKeptAndPlaceholdersBecomeJavaFormat() {
        // The shared application instance is given an English table and switched to it, so every
        // lookup below reads this table.
        TranslatedApplication app = TranslatedApplication.instance;
        Hashtable<String, String> english = new Hashtable<>();
        english.put("Aceptar", "Accept");
        english.put("Desea pedir revancha al usuario %@", "Ask %@ for a rematch?");
        app.translations.put("en", english);
        app.language = "en";

        assertEquals("Accept", Strings.getString(R.string.TR_ACEPTAR));
        // No entry: the resource's own text stays.
        assertEquals("Documento no accesible", Strings.getString(R.string.TR_DOCUMENTO_NO_ACCESIBLE));
        // The table's key and value keep %@, and only the formatted variant swaps it for %s, which
        // String.format can then fill, as the next check does with one argument.
        assertEquals("Ask %s for a rematch?",
                Strings.getFormattedString(R.string.TR_DESEA_PEDIR_REVANCHA_AL_USUARIO_PLACEHOLDER));
        assertEquals("Ask ana for a rematch?", String.format(
                Strings.getFormattedString(R.string.TR_DESEA_PEDIR_REVANCHA_AL_USUARIO_PLACEHOLDER), "ana"));
    }
}
