// Stand-in for the old support library's Fragment (android.support is not served; the app uses
// androidx). Glide 3.7.0 names it in Glide.with overloads, so javac and Glide's request-manager
// lookup need the class to exist; the app never hands Glide one.
package android.support.v4.app;

/**
 * Empty in this stub, unlike the support library's Fragment, which has a lifecycle and a view.
 */
public class Fragment {
}
