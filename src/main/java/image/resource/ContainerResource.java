/*
 * Adapts a ResourceContainer to the cache's RecyclableResource contract. get hands back the
 * container itself, while size and recycling are passed on to whichever of its bitmap or gif
 * resources is set.
 */
package image.resource;

import app.cache.engine.RecyclableResource;

public final class ContainerResource implements RecyclableResource {
    public final ResourceContainer container;

    @Override
    public final Object get() {
        return this.container;
    }

    @Override
    public final int getSize() {
        // The container always holds exactly one resource, so when there is no bitmap the gif
        // resource is read without a null check.
        RecyclableResource res = this.container.bitmapResource;
        return res != null ? res.getSize() : this.container.gifResource.getSize();
    }

    @Override
    public final void recycle() {
        RecyclableResource resource = this.container.bitmapResource;
        if (resource != null) {
            resource.recycle();
        }

        resource = this.container.gifResource;
        if (resource != null) {
            resource.recycle();
        }

    }

    public ContainerResource(ResourceContainer container) {
        this.container = container;
    }
}
