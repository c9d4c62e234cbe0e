/*
 * Each new object overwrites the static instance, so the most recent construction is the one
 * reachable globally.
 */
package app.model;

@SuppressWarnings("WeakerAccess")
public final class App extends LegalInfoTable {

	public static App instance;

	public App() {
		instance = this;
	}
}
