/*
 * Each construction overwrites the static instance field with the newest object.
 */
package app.model;


public final class AppContext extends DocumentationDifficultyTable {
   public static AppContext instance = null;

   public AppContext() {
      instance = this;
   }
}
