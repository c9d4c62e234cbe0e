/*
 * Record base bound to ServiceSingleton.instance at construction. Its table is cast to QuizTable,
 * so getToken reads the token column through schema, and the cast throws if that table is another
 * type.
 */
package app.model;

import app.db.Record;

/**
 * Record base over the quiz token table (ServiceSingleton's QuizTable).
 */
public abstract class Tag extends Record {
    public final QuizTable schema;

    public Tag() {
        super(ServiceSingleton.instance);
        this.schema = (QuizTable) this.table;
    }

    /** The project's world token, sent with every request once it is the current project. */
    public final String getToken() {
        return (String) values.get(schema.token);
    }
}
