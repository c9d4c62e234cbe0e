/*
 * ServiceResult subclass of public progress fields; progressList starts as an empty list rather
 * than null, while categories stays null until something assigns it.
 */
package app.profile;

import java.util.ArrayList;

import app.data.result.ServiceResult;
import model.Category;
import stats.PageProgress;

/**
 * A user's progress: per page (the profile's performance) and in answers and categories.
 */
public class ProgressResponse extends ServiceResult {
    public ArrayList<PageProgress> progressList = new ArrayList<>();
    public int progress;
    public int correctAnswers;
    public int incorrectAnswers;
    public int totalAnswers;
    public int totalQuestions;
    public ArrayList<Category> categories;
}
