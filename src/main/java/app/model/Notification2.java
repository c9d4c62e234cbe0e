/*
 * Final subclass of BaseRecord that declares no members of its own.
 */
package app.model;

public final class Notification2 extends BaseRecord
{
}
