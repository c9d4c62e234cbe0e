/*
 * Concrete settings type that adds nothing to what it inherits.
 */
package app.model;

public final class DefaultSettings extends RankingUserBase {
	public DefaultSettings() {
	}
}
