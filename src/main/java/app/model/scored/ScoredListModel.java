/*
 * Service result with an integer score and Content entries, which start out null.
 */
package app.model.scored;

import app.data.result.ServiceResult;
import model2.Content;

import java.util.ArrayList;

public final class ScoredListModel extends ServiceResult {

  public int score;
  public ArrayList<Content> entries;

}
