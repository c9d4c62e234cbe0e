/*
 * Applies several transformations in sequence, feeding each one's result to the next and freeing
 * intermediate results along the way. Its id is the concatenation of the member ids, built once
 * and cached.
 */
package app.transform;

import app.cache.engine.RecyclableResource;
import java.util.Arrays;
import java.util.List;

public final class MultiTransformation<T> implements Transformation<T>
{
  public final List<Transformation<T>> transformations;
  public String id;
  
  @SafeVarargs
  public MultiTransformation(Transformation<T>... transformations)
  {
    if(transformations.length < 1)
      throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
    this.transformations = Arrays.asList(transformations);
  }

  @Override
  public final RecyclableResource<T> transform(RecyclableResource<T> resource, int outputWidth, int outputHeight)
  {
    RecyclableResource<T> previous = resource;
    for(int i = 0, size = transformations.size(); i < size; i++)
    {
      Transformation<T> transformation = transformations.get(i);
      RecyclableResource<T> transformed = transformation.transform(previous, outputWidth, outputHeight);
      // The caller's input and the resource just returned are never recycled; with A then B and
      // input R, A yields R1, then B yields R2, R1 is recycled and R2 is returned.
      if(previous != null && !previous.equals(resource) && !previous.equals(transformed))
        previous.recycle();
      previous = transformed;
    }
    return previous;
  }

  @Override
  public final String getId()
  {
    if(id == null)
    {
      final StringBuilder sb = new StringBuilder();
      for(int i = 0, size = transformations.size(); i < size; i++)
      {
        final Transformation<T> transformation = transformations.get(i);
        sb.append(transformation.getId());
      }
      id = sb.toString();
    }
    return id;
  }
}
