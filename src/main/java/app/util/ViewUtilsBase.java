/*
 * Wraps an object and exposes it through ValueSupplier.get and the ViewWrapper calls, with
 * setVisibility treating the wrapped object as a View. The static fields cache reflective lookups,
 * and setVisibilityFlags looks up the mViewFlags field once per process and reuses it.
 */
package app.util;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import views.ViewWrapper;

public class ViewUtilsBase implements ValueSupplier, ViewWrapper {
  public static Method ghostSetMethod;
  public static boolean ghostSetMethodFetched;
  public static Method ghostGetMethod;
  public static boolean ghostGetMethodFetched;
  public static Class ghostViewClass;
  public static boolean ghostViewClassFetched;
  public static Field viewFlagsField;
  public static boolean viewFlagsFetched;

  public Object wrapped;

  @Override
  public void attach(final View view, final ViewGroup parent) {
  }

  @Override
  public Object get() {
    return wrapped;
  }

  /**
   * Throws ClassCastException if the wrapped object is not a View.
   */
  @Override
  public void setVisibility(int visibility) {
    ((View) wrapped).setVisibility(visibility);
  }

  // Writes the visibility bits straight into View.mViewFlags via reflection.
  public void setVisibilityFlags(View view, int visibility) {
    // The lookup runs only once: the fetched flag is set even when the field is missing, so later
    // calls skip the lookup and change nothing.
    if (!viewFlagsFetched) {
      try {
        viewFlagsField = View.class.getDeclaredField("mViewFlags");
        viewFlagsField.setAccessible(true);
      } catch (NoSuchFieldException ignore) {
        Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
      }

      viewFlagsFetched = true;
    }

    if(viewFlagsField != null) {
      try {
        final int i = viewFlagsField.getInt(view);
        // Clears the bits in mask 0xc and ORs in visibility, so visibility should only use those
        // bits. For example, flags 0x1005 with visibility 8 become 0x1001 | 8 = 0x1009. An
        // IllegalAccessException leaves the flags unchanged.
        viewFlagsField.setInt(view, (i & ~0xc) | visibility);
      } catch (IllegalAccessException ignore) {
      }
    }
  }

  public ViewUtilsBase(Object wrapped) {
    this.wrapped = wrapped;
  }

  public ViewUtilsBase() {
  }
}
