package app.quiz;

import app.data.result.ServiceResult;
import model2.Content;

/**
 * Service result holding one path item; correctAnswer is the item after it and wrongAnswer the
 * item before it ("next" and "previous" in the answer).
 */
public final class QuestionSet extends ServiceResult {

    public Content question = null;
    public Content correctAnswer = null;
    public Content wrongAnswer = null;

}
