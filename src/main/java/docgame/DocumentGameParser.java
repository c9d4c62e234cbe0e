/*
 * Parses the server's reply to a finished documentation game into a GameResponse. The common part
 * is read first, then the optional user, test and game objects from the result.
 */
package docgame;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.result.ResponseHandler;
import app.game.GameResponse;
import app.model.GameResult;
import app.model.UserWorld;
import app.ui.JsonParser;

/**
 * Reads the answer to a finished documentation game: the user's updated world, and the test and
 * game results that the resume dialog shows.
 */
public final class DocumentGameParser extends ResponseHandler<GameResponse> {

    @Override
    public final GameResponse parseBody(String body) {
        GameResponse resp = new GameResponse();
        parseResponse(resp, body);
        // If result is still null after parseResponse, there is no usable reply, so the answer
        // fails without reading any part.
        if (result == null) {
            resp.success = false;
            return resp;
        }
        try {
            // optJSONObject gives null for a missing key, so each part is optional and left unset
            // when absent.
            JSONObject user = result.optJSONObject("user");
            if (user != null) {
                UserWorld userWorld = new UserWorld();
                JsonParser.parseUserDetails(userWorld, user);
                resp.userWorld = userWorld;
            }
            JSONObject test = result.optJSONObject("test");
            if (test != null) {
                resp.testResult = new GameResult(test);
            }
            JSONObject game = result.optJSONObject("game");
            if (game != null) {
                resp.gameResult = new GameResult(game);
            }
        } catch (JSONException e) {
            // Parts parsed before the failure stay set on the response; only the success flag is
            // cleared.
            e.printStackTrace();
            resp.success = false;
        }
        return resp;
    }
}
