/*
 * Holds the id and title read from a JSON object; each is an empty string when its key is absent,
 * as optString returns.
 */
package app.model;

import app.json.JsonChecks;
import org.json.JSONException;
import org.json.JSONObject;

public final class ParsedRecord {
	public String recordId;
	public String title;

	public ParsedRecord() {
	}

	public ParsedRecord(JSONObject j) throws JSONException {
		try {
			// The throw null after throwNotExist ends the branch even if that call returns, by
			// throwing NullPointerException.
			if(j == null) { JsonChecks.throwNotExist(ParsedRecord.class);throw null; }
			recordId = j.optString("id");
			j.optString("slug");
			title = j.optString("title");
			j.optString("description");
		} catch (JSONException ex) {
			ex.printStackTrace();
			throw ex;
		}
	}
}
