/*
 * Holds condition strings or nested clauses joined by operator, plus bound arguments.
 */
package app.sql;

import java.util.ArrayList;

public final class WhereClause {
    
    public int operator;
    public final ArrayList<Object> conditions = new ArrayList<Object>();
    public final ArrayList<Object> args = new ArrayList<Object>();

}
