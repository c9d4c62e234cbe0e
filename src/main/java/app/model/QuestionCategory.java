/*
 * A final LinkedItemBase subtype that adds no members of its own.
 */
package app.model;

public final class QuestionCategory extends LinkedItemBase
{
}
