/*
 * Adds a Z-to-R transcoder and an A-to-T model loader to a data provider.
 */
package app.provider;

import loader.ModelLoader;
import transcode.ResourceTranscoder;

public interface FullProvider<A, T, Z, R> extends DataProvider<T, Z> {

    ResourceTranscoder<Z, R> getTranscoder();

    ModelLoader<A, T> getModelLoader();
}
