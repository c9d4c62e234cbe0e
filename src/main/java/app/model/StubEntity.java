/*
 * Final GroupBase subclass that adds no fields, methods or constructor logic.
 */
package app.model;

public final class StubEntity extends GroupBase {
    public StubEntity ()
	{
	}
}
