/*
 * Contract for the encoders and decoders that turn source data T and cached files into Z.
 */
package app.provider;

import java.io.File;

import app.transform.DataLoader;
import app.transform.Encoder;
import app.transform.ResourceEncoder;

public interface DataProvider<T, Z> {
    Encoder<T> getSourceEncoder();

    ResourceEncoder<Z> getEncoder();

    DataLoader<T, Z> getSourceDecoder();

    DataLoader<File, Z> getCacheDecoder();
}
