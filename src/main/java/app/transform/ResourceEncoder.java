/*
 * An encoder whose input is a recyclable resource of the given type.
 */
package app.transform;

import app.cache.engine.RecyclableResource;

public interface ResourceEncoder<T> extends Encoder<RecyclableResource<T>>
{
}
