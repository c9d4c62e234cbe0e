/*
 * Holds two integers in the answer-type and count columns; the no-argument constructor leaves both
 * unset.
 */
package app.model;

import org.json.JSONException;

public final class IntPairRecord extends ParcelableRecord3 {
    public IntPairRecord() {
    }

    public IntPairRecord(int firstValue, int secondValue) throws JSONException {
        this.values.put(columns.answerTypeColumn, firstValue);
        this.values.put(columns.countColumn, secondValue);
    }
}
