/*
 * Loads a model as a recyclable resource sized to width and height.
 */
package app.transform;

import app.cache.engine.RecyclableResource;
import java.io.IOException;

public interface DataLoader<T, Z>
{
  RecyclableResource<Z> load(int width, int height, T model) throws IOException;
  String getId();
}
