/*
 * ServiceResult carrying a single LessonUnit, null until set.
 */
package app.quiz;

import app.data.result.ServiceResult;
import app.model.LessonUnit;

public final class CategoryHolder extends ServiceResult {
    public LessonUnit category = null;
}
