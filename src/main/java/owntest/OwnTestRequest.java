/*
 * Builds the own-test submission on the parent's game-body constructor, then sets its label and a
 * path carrying the document id, overriding anything super set.
 */
package owntest;

import app.data.result.ApiUrls;

import api.request.ApiRequest;

import java.util.List;
import java.util.Map;

import app.model.QuestionResponse;

/**
 * Submits the answers of an own test; the body is that of an individual game.
 */
public final class OwnTestRequest extends ApiRequest {
  public OwnTestRequest(Long docId, List<QuestionResponse> questions, long gameId, Map wildcards) {
    super(questions, gameId, wildcards, false);

    baseUrl = "COMPLETE_OWN_TEST";
    path = String.format(ApiUrls.COMPLETE_OWN_TEST_URL, docId);
  }
}
