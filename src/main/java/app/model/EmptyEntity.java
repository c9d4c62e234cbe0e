/*
 * Final ContainerRecord subclass that adds no fields, methods or constructor logic.
 */
package app.model;

public final class EmptyEntity extends ContainerRecord {
    public EmptyEntity ()
	{
	}
}
