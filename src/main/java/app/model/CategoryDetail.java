/*
 * Game resume record type that adds one public label string and no behavior of its own.
 */
package app.model;

public final class CategoryDetail extends IndividualGameResumeBase {
    public String label;
}
