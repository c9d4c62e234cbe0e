/*
 * Loads the configured font family's faces from the app's assets and shares them through a static
 * instance. The constructor sets instance to itself, then builds each face from "fonts/" plus the
 * application's fontName; getInstance constructs one only on the first call. getBold returns the
 * stored bold face and, when that is null, loads it again, falling back to the system bold face.
 */
package app.ui;

import android.graphics.Typeface;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import app.app.TranslatedApplication;

public final class TypefaceProvider {

    /**
     * Not final, so that getBold can fill it in later.
     */
    public Typeface boldCache;
    public final Typeface regular, light, lightItalic, medium, black, italic, condensedBold, condensedBoldItalic,
            condensedItalic, condensedLight, condensedRegular;
    /**
     * Set by the constructor itself, so calling new directly also replaces the shared instance.
     */
    public static TypefaceProvider instance;

    public TypefaceProvider() {
        instance = this;

        // Ruta base de la fuente configurada en la aplicación
        String fontName = "fonts/" + ((WikiQuizApplication) TranslatedApplication.instance).fontName;

        // Carga cada tipo de la fuente con el nombre de la fuente
        final Typeface thin = Typeface.createFromAsset(((WikiQuizApplication) TranslatedApplication.instance).getAssets(), fontName + "-Thin.ttf");
        // createFromAsset throws when an asset is missing, and the constructor does not catch
        // this, so each file named here must exist.
        black = Typeface.createFromAsset(((WikiQuizApplication) TranslatedApplication.instance).getAssets(), fontName + "-Black.ttf");
        boldCache = Typeface.createFromAsset(((WikiQuizApplication) TranslatedApplication.instance).getAssets(), fontName + "-Bold.ttf");
        final Typeface boldItalic = Typeface.createFromAsset(((WikiQuizApplication) TranslatedApplication.instance).getAssets(), fontName + "-BoldItalic.ttf");
        italic = Typeface.createFromAsset(((WikiQuizApplication) TranslatedApplication.instance).getAssets(), fontName + "-Italic.ttf");
        light = Typeface.createFromAsset(((WikiQuizApplication) TranslatedApplication.instance).getAssets(), fontName + "-Light.ttf");
        lightItalic = Typeface.createFromAsset(((WikiQuizApplication) TranslatedApplication.instance).getAssets(), fontName + "-LightItalic.ttf");
        medium = Typeface.createFromAsset(((WikiQuizApplication) TranslatedApplication.instance).getAssets(), fontName + "-Medium.ttf");
        final Typeface mediumItalic = Typeface.createFromAsset(((WikiQuizApplication) TranslatedApplication.instance).getAssets(), fontName + "-MediumItalic.ttf");
        regular = Typeface.createFromAsset(((WikiQuizApplication) TranslatedApplication.instance).getAssets(), fontName + "-Regular.ttf");
        // The condensed names have no hyphen before "Condensed": a fontName of X gives
        // "fonts/XCondensed-Bold.ttf".
        condensedBold = Typeface.createFromAsset(((WikiQuizApplication) TranslatedApplication.instance).getAssets(), fontName + "Condensed-Bold.ttf");
        condensedBoldItalic = Typeface.createFromAsset(((WikiQuizApplication) TranslatedApplication.instance).getAssets(), fontName + "Condensed-BoldItalic.ttf");
        condensedItalic =  Typeface.createFromAsset(((WikiQuizApplication) TranslatedApplication.instance).getAssets(), fontName + "Condensed-Italic.ttf");
        condensedLight = Typeface.createFromAsset(((WikiQuizApplication) TranslatedApplication.instance).getAssets(), fontName + "Condensed-Light.ttf");
        condensedRegular = Typeface.createFromAsset(((WikiQuizApplication) TranslatedApplication.instance).getAssets(), fontName + "Condensed-Regular.ttf");
    }

    /**
     * The first call constructs the instance, and later calls return the same object.
     */
    public static TypefaceProvider getInstance() {
        if (instance == null) {
            instance = new TypefaceProvider();
        }

        return instance;
    }

    public Typeface getBold() {
        if (boldCache != null) {
            return boldCache;
        } else {
            try {
                //Ruta base de la fuente configurada en la aplicación
                final String fontName = "fonts/" + ((WikiQuizApplication) TranslatedApplication.instance).fontName;

                //Carga la variante negrita de la fuente
                boldCache = Typeface.createFromAsset(((WikiQuizApplication) TranslatedApplication.instance).
                        getAssets(), fontName + "-Bold.ttf");
                // If the load returns null, the system bold face is stored, so later calls return
                // it directly.
                if (boldCache == null) {
                    boldCache = Typeface.DEFAULT_BOLD;
                }
                return boldCache;
            } catch (Exception e) {
                e.printStackTrace();
                // The fallback is not stored, so the next call tries to load the asset again.
                return Typeface.DEFAULT_BOLD;
            }
        }
    }
}
