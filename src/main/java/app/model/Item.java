/*
 * Plain holder for an item's texts, flag and ids, with a readable toString.
 */
package app.model;

public final class Item {
   public String description = null;
   public String completedText = null;
   public String inProgressText = null;
   public String notStartedText = null;
   public String type;
   public String itemText = null;
   public boolean isActive;
   public int folderId;
   public String title;
   public int id;
   public String icon;

   @Override
   public final String toString() {
      // Some labels differ from the field names: itemText prints as item, and the three state
      // texts print as notStarted, inProgress and completed. isActive is not printed, and unset
      // strings appear as null. Example: id 3 and type quiz, with all else unset, gives Item{id=3,
      // type='quiz', icon='null', folderId=0, title='null', and so on.
      StringBuilder builder = new StringBuilder("Item{id=");
      builder.append(this.id);
      builder.append(", type='");
      builder.append(this.type);
      builder.append('\'');
      builder.append(", icon='");
      builder.append(this.icon);
      builder.append('\'');
      builder.append(", folderId=");
      builder.append(this.folderId);
      builder.append(", title='");
      builder.append(this.title);
      builder.append('\'');
      builder.append(", description='");
      builder.append(this.description);
      builder.append('\'');
      builder.append(", item='");
      builder.append(this.itemText);
      builder.append('\'');
      builder.append(", notStarted='");
      builder.append(this.notStartedText);
      builder.append('\'');
      builder.append(", inProgress='");
      builder.append(this.inProgressText);
      builder.append('\'');
      builder.append(", completed='");
      builder.append(this.completedText);
      builder.append("'}");
      return builder.toString();
   }
}
