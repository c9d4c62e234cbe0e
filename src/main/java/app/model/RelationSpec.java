/*
 * Plain mutable holder of a relation's kind, types, name and table.
 */
package app.model;

public class RelationSpec {
    public int kind;
    public boolean targetType;
    public int sourceType;
    public String name;
    public String table;
}
