/*
 * Final concrete subclass of DocumentGameRecord that adds no members.
 */
package app.model;

public final class DefaultTable2
        extends DocumentGameRecord {}
