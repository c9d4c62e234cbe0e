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
}
