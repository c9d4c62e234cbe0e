/*
 * Application base that loads a translation table from an XML raw resource and looks strings up in
 * the active language. loadTranslations clears the map, calls the subclass hook
 * prepareTranslations, and parses the file into a language-to-(name-to-text) table. It then picks
 * the language from AppPreferences or the device locale. translate reads both fields, so it needs
 * loadTranslations to have set translations first. onCreate publishes the singleton before
 * initialize and the superclass onCreate run.
 */
package app.app;

import android.content.pm.PackageManager;
import android.util.Xml;

import app.prefs.AppPreferences;
import app.prefs.BaseApplication;

import com.parfois.linky.R;

import java.util.Hashtable;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

public abstract class TranslatedApplication extends BaseApplication {

    public String language;


    /**
     * Outer key is a language-entry attribute value; inner key is a resource-entry name.
     */
    public Hashtable<String, Hashtable<String, String>> translations;
    public String versionName;
    public static TranslatedApplication instance;

    /**
     * Se llama antes de leer el fichero de traducciones.
     */
    public abstract void prepareTranslations();

    @Override
    public void onPreInit() {

    }

    @Override
    public void onPostInit() {

    }


    @Override
    public String getVersionName() {
        // The version name is looked up once and cached. If the lookup fails, the stack trace is
        // printed, null is returned, and the next call tries again.
        if (versionName == null) {
            try {
                versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {

                e.printStackTrace();
            }
        }
        return versionName;
    }

    @Override
    public final String getLanguage() {
        return language;
    }

    @Override
    public void initialize() {
        super.initialize();
    }

    /**
     * Método para obtener un valor dado un nombre
     *
     * @param name nombre del valor
     * @return String valor obtenido para ese nombre
     */
    public final String translate(String name) {
        // Falls back to the name itself when the language or the entry is missing, so
        // translate("KEY") with no match returns "KEY".
        String retValue = name;
        Hashtable<String, String> locValues = translations.get(language);
        if (locValues != null) {
            String enValue = locValues.get(name);
            if (enValue != null)
                retValue = enValue;
        }
        // Literal backslash-n pairs become real newlines and each "//tag" becomes "<", whether or
        // not a translation was found.
        return retValue.replace("\\n", "\n").replace("//tag", "<");
    }

    /**
     * Lee el fichero XML para mapear los valores del mismo.
     */
    public final void loadTranslations() {
        translations = new Hashtable<>();
        prepareTranslations();
        final Hashtable<String, Hashtable<String, String>> locales = this.translations;

        String name = null;


        XmlPullParser parser;


        try {
            parser = Xml.newPullParser();
            parser.setInput(getResources().openRawResource(R.raw.translations),
                    "UTF-8");

            String locale = null;

            // Walks events in document order. A resource-entry sets the current name, a
            // language-entry sets the current locale and makes sure its map exists, and a value's
            // text is stored under both.
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("resource-entry")) {
                        // Only attribute index 0 is read, whatever that attribute is called.
                        name = parser.getAttributeValue(0);
                    }
                    if (parser.getName().equals("language-entry")) {
                        locale = parser.getAttributeValue(0);
                        if (!locales.containsKey(locale)) {
                            locales.put(locale, new Hashtable<>());
                        }
                    }
                    if (parser.getName().equals("value")) {
                        // Steps into the value element; only a TEXT event right after it is
                        // stored, so an empty value adds nothing.
                        parser.next();
                        if (parser.getEventType() == XmlPullParser.TEXT) {
                            String value = parser.getText();
                            // A repeated name in one language overwrites the earlier text. A value
                            // before any language-entry makes locales.get(null) throw, which ends
                            // parsing.
                            locales.get(locale).put(name, value);
                        }
                    }
                }
                parser.next();

            }
        } catch (Throwable e) {
            // Any parse error stops the loop. Entries read so far are kept, and the language is
            // still chosen below.
            e.printStackTrace();
        }

        AppPreferences preferences = AppPreferences.instance;
        // A saved preference wins. With no AppPreferences instance, or no saved language, the
        // default Locale's language is used.
        language = preferences != null ? preferences.getLanguage() : null;
        if (language == null)
            language = Locale.getDefault().getLanguage();

    }


    @Override
    public void onCreate() {
        // Set first so that code reached from initialize and super.onCreate can already use
        // instance.
        instance = this;
        initialize();

        super.onCreate();
    }
}
