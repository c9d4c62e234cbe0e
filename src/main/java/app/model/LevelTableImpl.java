/*
 * Final LevelTable subclass that runs the superclass constructor and then stores itself in
 * instance.
 */
package app.model;

public final class LevelTableImpl extends LevelTable {

  public static LevelTableImpl instance;

  public LevelTableImpl() {
    super();

    // Each construction replaces the static instance, so the last one built wins.
    instance = this;
  }

}
