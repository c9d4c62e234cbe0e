package app.model;

/**
 * Plain holder for label, weight and color. Every field may be null.
 */
public final class Tag2 
{
	public String label;
	public Integer weight;
	public String color;
}
