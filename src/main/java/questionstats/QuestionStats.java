package questionstats;

import app.questions.QuestionResult;

/**
 * The review of one of the user's questions as "GET_QUESTION_INFO" answers it: its title, status,
 * points and median rating (the fields of QuestionResult, which the answer dialog reads).
 */
public final class QuestionStats extends QuestionResult {
}
