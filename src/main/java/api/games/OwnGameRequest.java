/*
 * Builds the requests that start an own game for a document and submit its answers.
 */
package api.games;

import app.data.result.ApiUrls;

import api.request.ApiRequest;

import java.util.List;
import java.util.Map;

import app.model.QuestionResponse;

public final class OwnGameRequest extends ApiRequest {
  public OwnGameRequest(long docId) {
    super(docId, 10);

    // Overrides the baseUrl set by the code-10 branch of ApiRequest.
    baseUrl = "NEW_OWN_TEST";
  }

  public OwnGameRequest(long docId, List<QuestionResponse> questions, long gameId, Map wildcards) {
    super(questions, gameId, wildcards, false);

    baseUrl = "COMPLETE_OWN_GAME";
    // The parent sets a fixed submission path; it is replaced with one built from docId.
    path = String.format(ApiUrls.COMPLETE_OWN_GAME_URL, docId);
  }
}
