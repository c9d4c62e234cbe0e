/*
 * A final ChoiceBase subtype that adds no members of its own.
 */
package app.model;

public final class EntityVariantA extends ChoiceBase
{
}
