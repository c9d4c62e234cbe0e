/*
 * Provider that supplies nothing: each of its four getters returns null. The shared raw INSTANCE
 * can be assigned to a DataProvider of any T and Z.
 */
package app.provider;

import java.io.File;

import app.transform.DataLoader;
import app.transform.Encoder;
import app.transform.ResourceEncoder;

public final class EmptyProvider<T, Z> implements DataProvider<T, Z> {
    public static final EmptyProvider INSTANCE = new EmptyProvider();

    @Override
    public final Encoder<T> getSourceEncoder() {
        return null;
    }

    @Override
    public final ResourceEncoder<Z> getEncoder() {
        return null;
    }

    @Override
    public final DataLoader<T, Z> getSourceDecoder() {
        return null;
    }

    @Override
    public final DataLoader<File, Z> getCacheDecoder() {
        return null;
    }
}
