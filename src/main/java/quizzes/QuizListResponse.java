/*
 * Result type listing quizzes as IndexedLabel entries.
 */
package quizzes;

import app.data.result.ServiceResult;
import app.model.IndexedLabel;
import java.util.ArrayList;

/**
 * Service answer with a list of quizzes.
 */
public final class QuizListResponse extends ServiceResult {
    public ArrayList<IndexedLabel> items;
}
