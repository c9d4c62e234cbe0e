package app.db;

/**
 * One entry of a table's ordering clauses. No table defines any, so the list stays empty.
 */
public final class JoinSpec {
}
