package themedata;

import app.data.result.ServiceResult;
import app.model.ColorEntity;
import app.model.QuizSettings;

/**
 * A world's theme as the server returns it: its colours and, when sent, its settings.
 */
public class ThemeResult extends ServiceResult {
    public ColorEntity colors;
    public QuizSettings settings;
}
