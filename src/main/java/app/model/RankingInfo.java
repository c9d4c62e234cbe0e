/*
 * Final concrete record type that adds nothing to what ParcelableRecordBase inherits.
 */
package app.model;

public final class RankingInfo extends ParcelableRecordBase {	
}
