package transcode;

import app.cache.engine.RecyclableResource;

/**
 * A ResourceTranscoder that returns its input resource as is.
 *
 * @param <Z> The type of resource to transcode.
 */
public final class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    /**
     * One shared instance serves every type, since transcode keeps no state and returns its input.
     */
    public static final IdentityTranscoder<?> IDENTITY = new IdentityTranscoder<>();

    @Override
    public RecyclableResource<Z> transcode(RecyclableResource<Z> toTranscode) {
        return toTranscode;
    }

    @Override public String getId() {
        // An empty id leaves nothing added to any key built from transcoder ids.
        return "";
    }
}
