/*
 * Holds a title plus a list of entries, each with a name, a description and a minimum and maximum
 * integer.
 */
package app.model;

import java.util.List;

public final class ContentBundle extends FragmentFactory {
   public List<ContentEntry> entries;
   public String title;

   public static final class ContentEntry {
      public String name;
      public String description;
      public int minValue;
      public int maxValue;
   }
}
