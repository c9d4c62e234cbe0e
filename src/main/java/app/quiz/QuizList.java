/*
 * ServiceResult holding a count, starting at zero, and an initially empty list of UserWorld
 * entries.
 */
package app.quiz;

import java.util.ArrayList;

import app.data.result.ServiceResult;
import app.model.UserWorld;

public final class QuizList extends ServiceResult {

    public int count = 0;
    public ArrayList<UserWorld> items = new ArrayList<>();


}
