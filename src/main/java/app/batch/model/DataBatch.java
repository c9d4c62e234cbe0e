/*
 * Service result carrying a batch of NfcTagRecord segments, a name-to-index map, and position and
 * time markers.
 */
package app.batch.model;

import app.data.result.ServiceResult;

import app.model.NfcTagRecord;

import java.util.List;
import java.util.Map;

public final class DataBatch extends ServiceResult {
    public Map<String, Integer> indexByName;
    public int lastIndex = Integer.MIN_VALUE;
    public List<NfcTagRecord> segments;
    public long timestamp = Long.MIN_VALUE;
}
