/*
 * Checks that TypefaceProvider, built from scratch, loads every typeface and stays one shared
 * instance. It also checks that getBold reloads a cleared bold face and then returns the cached
 * one.
 */
package app.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's font (the manifest's FONT_NAME) is loaded once from assets/fonts in every weight. */
@RunWith(RobolectricTestRunner.class)
public class TypefaceProviderTest {

    @Test
    public void loadsEveryWeightOnceAndReloadsAClearedBold() {
        // Clearing the static instance forces getInstance to build a new provider, so a provider
        // left over from another test cannot pass these checks.
        TypefaceProvider.instance = null;
        TypefaceProvider fonts = TypefaceProvider.getInstance();

        assertNotNull(fonts.regular);
        assertNotNull(fonts.light);
        assertNotNull(fonts.medium);
        assertNotNull(fonts.condensedBold);
        assertNotNull(fonts.condensedRegular);
        assertSame(fonts, TypefaceProvider.getInstance());

        // With the cache emptied, the first getBold must load the face again, and the second must
        // return that same object from boldCache.
        fonts.boldCache = null;
        assertNotNull(fonts.getBold());
        assertSame(fonts.boldCache, fonts.getBold());
    }
}
