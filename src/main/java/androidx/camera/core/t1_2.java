/*
 * One class serves three interfaces, and each one reads r and s as different types: database and
 * payload, atomic reference and key, or context and intent. An instance must therefore be used
 * only through the interface that matches what it was built with, or the casts throw
 * ClassCastException.
 */
package androidx.camera.core;

import android.content.Context;
import android.content.Intent;

import callbacks.ResultCallback;
import compat.Compat;
import completer.Completers;
import contract.ResultContract;
import app.model.AppDatabase;
import launch.IntentLauncher;
import messages.Payload;
import provider.Providers;
import tasks.ResponseHolder;
import tasks.RetryPolicy;

import java.util.concurrent.atomic.AtomicReference;

// Shared implementation of several callbacks; what r and s hold depends on the interface used.
public final class t1_2 implements Completers.Resolver, Providers.Provider, RetryPolicy {
    public final Object r;
    public final Object s;

    public t1_2(Object first, Object second) {
        this.r = first;
        this.s = second;
    }

    @Override
    public final Object resolve() {
        AppDatabase appDatabase = (AppDatabase) this.r;
        Payload payload = (Payload) this.s;
        // The payload is submitted to the database's executor, and whatever submit returns is
        // handed back as the resolved value.
        return appDatabase.executor.submit(payload);
    }

    @Override
    public final String setCompleterAndGetStatusKey(Completers.Completer completer) {
        ((AtomicReference) this.r).set(completer);
        StringBuilder sb = new StringBuilder();
        sb.append((String) this.s);
        sb.append("-status");
        return sb.toString();
    }

    @Override
    public final Object retryOnPaymentRequired(ResponseHolder response) {
        Context context = (Context) this.r;
        Intent intent = (Intent) this.s;
        Object lock = IntentLauncher.lock;
        // The intent is launched and its result chained only when Compat.isSupported() is true and
        // the result equals 402; short-circuiting skips the Integer cast when support is missing,
        // and in every other case the response is returned unchanged.
        return Compat.isSupported() && ((Integer) response.getResult()).intValue() == 402
                ? IntentLauncher.launch(context, intent).continueWith(new ResultContract(2), new ResultCallback(5))
                : response;
    }
}
