/*
 * Builds the request that submits a document's answered questions, choosing the poll or
 * documentation-game endpoint by kind.
 */
package docgame;

import app.data.result.ApiUrls;

import api.request.ApiRequest;

import java.util.List;
import java.util.Map;

import app.model.QuestionResponse;

/**
 * Submits the answers of a poll (kind 1) or of a simple documentation game (kind 0); the body is
 * that of an individual game.
 */
public final class DocumentGameRequest extends ApiRequest {
  public DocumentGameRequest(Long docId, List<QuestionResponse> questions, long gameId, Map wildcards,
      int kind) {
    super(questions, gameId, wildcards, false);

    // Only kind 1 goes to the poll endpoint; 0 or any other value goes to the documentation game.
    // In both cases docId is formatted into the URL template.
    if (kind == 1) {
      baseUrl = "COMPLETE_OWN_POLL";
      path = String.format(ApiUrls.COMPLETE_OWN_POLL_URL, docId);
    } else {
      baseUrl = "COMPLETE_DOCUMENTATION_GAME";
      path = String.format(ApiUrls.COMPLETE_DOCUMENTATION_GAME_URL, docId);
    }
  }
}
