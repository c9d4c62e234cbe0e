package app.quiz;

import app.data.result.ServiceResult;
import model2.Content;

/**
 * Service result holding one question with a correct and a wrong answer.
 */
public final class QuestionSet extends ServiceResult {

    public Content question = null;
    public Content correctAnswer = null;
    public Content wrongAnswer = null;

}
