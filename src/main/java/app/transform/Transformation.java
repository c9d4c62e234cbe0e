/*
 * Turns one recyclable resource into another for given output dimensions, identified by id.
 */
package app.transform;

import app.cache.engine.RecyclableResource;

public interface Transformation<T>
{
  String getId();
  RecyclableResource<T> transform(RecyclableResource<T> resource, int outputWidth, int outputHeight);
}
