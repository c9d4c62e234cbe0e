// Stand-in for the old support library's FragmentManager (android.support is not served), named
// by Glide 3.7.0's request-manager lookup for support fragments, which the app never uses.
package android.support.v4.app;

/**
 * No methods in this stub, unlike the support library's FragmentManager, which has
 * beginTransaction.
 */
public abstract class FragmentManager {
}
