package app.model;

public final class DefaultRecord2 extends DeepLinkHandler {
	/**
	 * Adds no behavior to DeepLinkHandler.
	 */
	public DefaultRecord2() {}
}
