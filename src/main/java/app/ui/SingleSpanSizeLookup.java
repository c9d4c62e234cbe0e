/*
 * Span-size provider that gives every grid item exactly one span, whatever its position.
 */
package app.ui;

import app.grid.SpanConfig;
import app.grid.SpanSizeProvider;

public final class SingleSpanSizeLookup extends SpanSizeProvider {

	public SingleSpanSizeLookup(SpanConfig config) {
		super(config);
	}

	@Override
	public final int getSpanSize() {
		return 1;
	}

}
