/*
 * Constructing one replaces the static instance field with that newest object.
 */
package app.model;

public final class ConfigHolder extends ThemeRecord {
   public static ConfigHolder instance;

   public ConfigHolder() {
      instance = this;
   }
}
