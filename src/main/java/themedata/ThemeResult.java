package themedata;

import app.data.result.ServiceResult;
import app.model.ColorEntity;
import app.model.QuizSettings;

import java.util.HashMap;

/**
 * A world's theme as the server returns it: its colours and, when sent, its settings; the user's
 * name (or a fallback name) when the world lets the user in straight away; and the countries the
 * registration form offers, keyed by code.
 */
public class ThemeResult extends ServiceResult {
    public ColorEntity colors;
    public QuizSettings settings;
    public String userName;
    public String fallbackName;
    public HashMap<String, String> countries;
}
