/*
 * A Transformation that hands back the very resource it receives, ignoring width and height, with
 * an empty string as its id; INSTANCE is one raw-typed shared object usable for any resource type.
 */
package app.transform2;

import app.cache.engine.RecyclableResource;
import app.transform.Transformation;

public final class IdentityTransformation<T> implements Transformation<T> {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation<>();

    @Override
    public String getId() {
        return "";
    }

    @Override
    public RecyclableResource<T> transform(RecyclableResource<T> recyclableResource, int width, int height) {
        return recyclableResource;
    }
}
