/*
 * Wraps a full provider and answers every getter from it. The exception is a non-null
 * sourceEncoder or sourceDecoder set on this object, which replaces the wrapped one. Both
 * overrides are public mutable fields that start null and are set after construction, and setting
 * one back to null restores the wrapped value. clone gives a copy whose overrides can then be
 * changed without touching the original.
 */
package app.provider;

import java.io.File;

import app.transform.DataLoader;
import app.transform.Encoder;
import app.transform.ResourceEncoder;
import loader.ModelLoader;
import transcode.ResourceTranscoder;

/**
 * Delegates to a wrapped provider, with optional overrides for the source encoder and decoder.
 */
public final class OverrideProvider<A, T, Z, R> implements FullProvider<A, T, Z, R>, Cloneable {
    public final FullProvider<A, T, Z, R> wrapped;
    public Encoder<T> sourceEncoder;
    public DataLoader<T, Z> sourceDecoder;

    public OverrideProvider(ProviderBundle wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public final Encoder<T> getSourceEncoder() {
        return this.sourceEncoder != null ? this.sourceEncoder : this.wrapped.getSourceEncoder();
    }

    @Override
    public final ResourceTranscoder<Z, R> getTranscoder() {
        return this.wrapped.getTranscoder();
    }

    @Override
    public final ResourceEncoder<Z> getEncoder() {
        return this.wrapped.getEncoder();
    }

    @Override
    public final DataLoader<T, Z> getSourceDecoder() {
        return this.sourceDecoder != null ? this.sourceDecoder : this.wrapped.getSourceDecoder();
    }

    @Override
    public final DataLoader<File, Z> getCacheDecoder() {
        return this.wrapped.getCacheDecoder();
    }

    @Override
    public final ModelLoader<A, T> getModelLoader() {
        return this.wrapped.getModelLoader();
    }

    @Override
    public final OverrideProvider<A, T, Z, R> clone() {
        try {
            // Object.clone is shallow, so the copy shares the wrapped provider and the same
            // override objects.
            return (OverrideProvider) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
