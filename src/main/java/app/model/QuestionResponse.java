package app.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class QuestionResponse extends CategoryBase {
    public QuestionResponse()
    {

    }

    /**
     * With useStoredPoints, points come from the stored points column as a Float; otherwise the
     * second integer is used. A JSON failure is logged and whatever was added so far is returned.
     */
    public final JSONObject toJsonObject(boolean useStoredPoints) {
        JSONObject object = new JSONObject();

        try {
            object.put("question_id", this.getFirstLong());
            object.put("response_time", this.getSecondLong());
            object.put("answer_type", this.getFirstInteger());
            if (!useStoredPoints) {
                object.put("points", this.getSecondInteger());
            } else {
                // The cast fails if the stored value is not a Float, and a missing value puts
                // nothing under "points".
                object.put("points", (Float)this.values.get(this.typedRecord.pointsColumn));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    @Override
    public final String toString() {
        return "Question Oid: " + this.getFirstLong() + " Time: " + this.getSecondLong() + " Points: " + this.getSecondInteger() + " AnswerType: " + this.getFirstInteger();
    }
}
