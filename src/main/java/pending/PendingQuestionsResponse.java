/*
 * Result type for pending-review questions, held as a list of NfcTagRecord entries.
 */
package pending;

import app.data.result.ServiceResult;
import app.model.NfcTagRecord;
import java.util.ArrayList;

/**
 * Service answer with the questions pending review.
 */
public final class PendingQuestionsResponse extends ServiceResult {
    public ArrayList<NfcTagRecord> questions;
}
