/*
 * Holds the topics as parsed records in a public list, null until set.
 */
package topics;

import app.data.result.ServiceResult;
import app.model.ParsedRecord;
import java.util.ArrayList;

/**
 * Service answer with a list of topics.
 */
public final class TopicListResponse extends ServiceResult {
    public ArrayList<ParsedRecord> topics;
}
