/*
 * Saves the activity's result registry into a Bundle, holding the registered codes and keys, the
 * launched keys and a copy of the pending results.
 */
package androidx.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public final class g_2 implements androidx.savedstate.a_2.b_2 {
    public final ComponentActivity a;

    public g_2(ComponentActivity a) {
        this.a = a;
    }

    @Override
    public final Bundle a() {
        ComponentActivity componentActivity = this.a;
        componentActivity.getClass();
        Bundle bundle = new Bundle();
        androidx.activity.result.g_2 registry = componentActivity.A;
        registry.getClass();
        HashMap registered = registry.b;
        // Codes and keys come from one unchanged HashMap, whose values and keySet iterate in the
        // same order, so index i of each list forms one pair.
        bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList(registered.values()));
        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList(registered.keySet()));
        bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList(registry.d));
        // A clone is stored so that later changes to the registry's pending results do not alter
        // the saved Bundle.
        bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) registry.g.clone());
        return bundle;
    }
}
