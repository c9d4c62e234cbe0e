/*
 * Parses a server response string into a GamesResult holding one QuizResult per object in the
 * "games" JSON array. parse makes a fresh result on each call, has the base class read the string
 * into json through readJson, then walks the array. getResult returns that same instance, so it
 * reflects the most recent parse.
 */
package api.games;

import parsing.ResponseBase;
import parsing.ResponseParserBase;

import java.util.ArrayList;

import app.model.QuizResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GamesResponseParser extends ResponseParserBase {
  /**
   * Replaced on every parse call, so a result returned earlier is not changed by later parses.
   */
  public GamesResult result;

  @Override
  public final ResponseBase getResult() {
    return result;
  }

  @Override
  public final Object parse(final String s) {
    this.result = new GamesResult();
    this.readJson(s);
    try {
      // When json is still null after readJson, the result keeps the empty games list from its
      // constructor and success is left untouched.
      if (json != null) {
        final JSONArray jsonArray = json.optJSONArray("games");
        if (jsonArray != null && jsonArray.length() > 0) {
          final ArrayList<QuizResult> list = new ArrayList<QuizResult>();

          for (int i = 0; i < jsonArray.length(); ++i) {
            try {
              // An element that is not an object throws JSONException here; it is logged and
              // skipped, so one bad entry does not drop the others.
              final JSONObject jsonObject = jsonArray.getJSONObject(i);
              if (jsonObject != null) {
                list.add(new QuizResult(jsonObject));
              }
            } catch (final JSONException ex2) {
              ex2.printStackTrace();
            }
          }

          // An absent or empty array skips this, leaving the constructor's empty list.
          this.result.games = list;
        }
      }
    } catch (Exception ex3) {
      ex3.printStackTrace();
      // Any other failure marks the result unsuccessful, but the result is still returned.
      this.result.success = false;
    }
    return this.result;
  }
}
