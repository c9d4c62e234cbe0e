package app.provider;

import java.io.File;

import app.transform.DataLoader;
import app.transform.Encoder;
import app.transform.ResourceEncoder;
import loader.ModelLoader;
import transcode.ResourceTranscoder;

/**
 * Combines a model loader, a transcoder and a data provider.
 *
 * @param <A> The type of model that will be loaded.
 * @param <T> The type of data that can be loaded locally for the provided model.
 * @param <Z> The type that the loaded data will be decoded to.
 * @param <R> The type of resource the decoded data will be transcoded to.
 */
public final class ProviderBundle<A, T, Z, R> implements FullProvider<A, T, Z, R>
{
    public final ModelLoader<A, T> modelLoader;
    public final ResourceTranscoder<Z, R> transcoder;
    public final DataProvider<T, Z> dataProvider;

    public ProviderBundle(ModelLoader<A, T> modelLoader, ResourceTranscoder<Z, R> transcoder, DataProvider<T, Z> dataProvider)
    {
        // Only the model loader is checked here. A null transcoder or data provider is accepted.
        if(modelLoader == null) {
            throw new NullPointerException("ModelLoader must not be null");
        } else {
            this.modelLoader = modelLoader;
            this.transcoder = transcoder;
            this.dataProvider = dataProvider;
        }
    }

    @Override
    public final Encoder<T> getSourceEncoder()
    {
        // The four data getters delegate to dataProvider. A null dataProvider therefore fails with
        // NullPointerException on the first call, not at construction.
        return this.dataProvider.getSourceEncoder();
    }

    @Override
    public final ResourceTranscoder<Z, R> getTranscoder()
    {
        // This may be null, since the constructor does not check it.
        return this.transcoder;
    }

    @Override
    public final ResourceEncoder<Z> getEncoder()
    {
        return this.dataProvider.getEncoder();
    }

    @Override
    public final DataLoader<T, Z> getSourceDecoder()
    {
        return this.dataProvider.getSourceDecoder();
    }

    @Override
    public final DataLoader<File, Z> getCacheDecoder()
    {
        return this.dataProvider.getCacheDecoder();
    }

    @Override
    public final ModelLoader<A, T> getModelLoader()
    {
        return this.modelLoader;
    }
}
