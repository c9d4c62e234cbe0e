/*
 * Final subclass of ReportBase that adds no members of its own.
 */
package app.model;

public final class QuestionTable2 extends ReportBase {
}
