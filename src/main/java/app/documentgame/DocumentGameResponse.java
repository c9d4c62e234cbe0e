/*
 * Holds the fields of that answer: questions come as NfcTagRecord items, and wildcardCounts maps
 * each wildcard key to a count.
 */
package app.documentgame;

import app.data.result.ServiceResult;
import app.model.NfcTagRecord;
import java.util.ArrayList;
import java.util.Map;

/**
 * Service answer that starts a document game: its id, questions and wildcard counts.
 */
public final class DocumentGameResponse extends ServiceResult {
    public long gameId;
    public ArrayList<NfcTagRecord> questions;
    public Map<String, Integer> wildcardCounts;
}
