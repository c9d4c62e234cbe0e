/*
 * Builds the own-poll questions request from the document id, which must not be null since it is
 * unboxed.
 */
package pollquestions;

import api.request.ApiRequest;

/**
 * Asks for the questions of an own poll. Like the own test request, it is the own game request
 * under its own label.
 */
public final class PollQuestionsRequest extends ApiRequest {
  public PollQuestionsRequest(Long docId) {
    super(docId.longValue(), 10);

    baseUrl = "NEW_OWN_POLL";
  }
}
