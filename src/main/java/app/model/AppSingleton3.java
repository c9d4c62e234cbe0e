package app.model;

/**
 * Each construction overwrites the static instance, so the last one created wins.
 */
public final class AppSingleton3 extends PathTable {

	public static AppSingleton3 instance;

	public AppSingleton3() {
		instance = this;
	}

}
