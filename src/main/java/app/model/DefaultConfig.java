/*
 * Concrete config that adds nothing to what it inherits.
 */
package app.model;

public final class DefaultConfig extends BaseConfig {

	public DefaultConfig() {

	}
}
