/*
 * Runnable that delivers an immediately available result for request code r to the registry,
 * calling the callback now or storing the value until a callback is registered.
 */
package androidx.activity;

import contract.ResultContract;

public final class i_2 implements Runnable {
    public final ComponentActivity$a t;
    public final int r;
    public final ResultContract.SyncResult s;

    public i_2(ComponentActivity$a t, int r, ResultContract.SyncResult s) {
        this.t = t;
        this.r = r;
        this.s = s;
    }

    @Override
    public final void run() {
        int i = this.r;
        ComponentActivity$a registry = this.t;
        ResultContract.SyncResult result = this.s;
        Object value = result.value;
        String str = (String) registry.a.get(i);
        // An unknown code delivers nothing.
        if (str != null) {
            androidx.activity.result.g_2.a_2 callbackAndContract = (androidx.activity.result.g_2.a_2) registry.e.get(str);
            // Without a callback, the key is dropped from g and the value is kept in f under that
            // key.
            if (callbackAndContract == null || callbackAndContract.a == null) {
                registry.g.remove(str);
                registry.f.put(str, value);
                return;
            }
            androidx.activity.result.b_2 callback = callbackAndContract.a;
            // The callback runs only if the key was still in d, and removing it there stops a
            // repeated delivery.
            if (registry.d.remove(str)) {
                callback.c(value);
            }
        }
    }
}
