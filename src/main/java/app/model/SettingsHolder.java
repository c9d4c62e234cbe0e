/*
 * Every construction stores the new object in the static instance field.
 */
package app.model;

public final class SettingsHolder extends WorldProfileSchema {
   public static SettingsHolder instance;

   public SettingsHolder() {
      instance = this;
   }
}
