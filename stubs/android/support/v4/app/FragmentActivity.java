// Stand-in for the old support library's FragmentActivity (android.support is not served; the app
// uses androidx). Glide 3.7.0 checks contexts against it; no activity of the app is one.
package android.support.v4.app;

import android.app.Activity;

/**
 * Has no getSupportFragmentManager in this stub, unlike the support library's FragmentActivity.
 */
public class FragmentActivity extends Activity {
}
