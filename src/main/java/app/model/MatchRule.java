/*
 * Has no constructor logic and no checks, so callers set the public fields directly.
 */
package app.model;

/**
 * Plain holder for label, weight and color. Every field may be null.
 */
public final class MatchRule 
{
	public String label;
	public Integer weight;
	public String color;
}
