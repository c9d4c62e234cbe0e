/*
 * Turns a question response into a JSONObject holding question id, response time, answer type and
 * points, and into a one-line text form.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class QuestionResponse extends CategoryBase {
    public QuestionResponse()
    {

    }

    public final JSONObject toJsonObject(boolean useStoredPoints) {
        JSONObject object = new JSONObject();

        try {
            object.put("question_id", this.getQuestionId());
            object.put("response_time", this.getResponseTime());
            object.put("answer_type", this.getAnswerType());
            // false writes getPoints(); true writes the raw Float stored in values under
            // columns.points. A JSONException is only printed, so a partly filled object can still
            // be returned.
            if (!useStoredPoints) {
                object.put("points", this.getPoints());
            } else {
                object.put("points", (Float)this.values.get(this.columns.points));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    @Override
    public final String toString() {
        return "Question Oid: " + this.getQuestionId() + " Time: " + this.getResponseTime() + " Points: " + this.getPoints() + " AnswerType: " + this.getAnswerType();
    }
}
