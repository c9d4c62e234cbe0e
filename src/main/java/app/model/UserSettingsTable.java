/*
 * Final subclass of AbstractRecordItemTwo that adds no members of its own.
 */
package app.model;

public final class UserSettingsTable extends AbstractRecordItemTwo {

}
