package transcode;

import app.cache.engine.RecyclableResource;

/**
 * An interface for classes that can transform a <code>RecyclableResource</code> containing one type of resource into
 * a <code>RecyclableResource</code> containing another type of resource.
 *
 * @param <Z> The type of the resource that will be transcoded from.
 * @param <R> The type of the resource that will be transcoded to.
 */
public interface ResourceTranscoder<Z, R> {
    /**
     * Returns a <code>RecyclableResource</code> containing the transcoded data.
     *
     * @param toTranscode The resource to transform.
     */
    RecyclableResource<R> transcode(RecyclableResource<Z> toTranscode);

    /**
     * Returns an identifier for the transformation.
     */
    String getId();
}
