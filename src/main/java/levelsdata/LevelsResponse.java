/*
 * Service answer with a level list, which stays null until assigned because no initialiser creates
 * it.
 */
package levelsdata;

import java.util.ArrayList;

import app.data.result.ServiceResult;
import app.model.ColorParser;

/**
 * The list of levels of the world ("levels" of the result).
 */
public class LevelsResponse extends ServiceResult {
    public ArrayList<ColorParser> levels;
}
