package app.model;

public final class AppSingleton2 extends LevelTable {

  public static AppSingleton2 instance;

  public AppSingleton2() {
    super();

    // Each construction replaces the static instance, so the last one built wins.
    instance = this;
  }

}
