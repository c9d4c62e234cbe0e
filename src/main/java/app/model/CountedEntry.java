/*
 * IndexedLabel that also carries an int count; the no-argument constructor leaves count at zero.
 */
package app.model;

public final class CountedEntry extends IndexedLabel {

	public int count;

	public CountedEntry(final int index, final int count, final String text) {
		super(index, text);
		
		this.count = count;
		
	}

	public CountedEntry() {
		
		
	}

}
