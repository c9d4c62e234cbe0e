/*
 * Concrete AbstractRecordItem that adds nothing beyond the inherited no-argument construction.
 */
package app.model;

public final class DefaultRecord extends AbstractRecordItem {

    public DefaultRecord() {
        super();
    }
}
