/*
 * Result holder whose games list starts empty rather than null.
 */
package api.games;

import parsing.ResponseBase;

import java.util.ArrayList;

import app.model.QuizResult;

public final class GamesResult extends ResponseBase {
  public ArrayList<QuizResult> games;

  public GamesResult() {
    games = new ArrayList();
  }
}
