/*
 * Base for JSON-backed models: a null object is reported through JsonChecks with the runtime
 * class.
 */
package app.levels.tasks;

import app.json.JsonChecks;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonModel {

  public JsonModel(JSONObject object) throws JSONException {
    if (object == null) {
      JsonChecks.throwNotExist(getClass());
    }
  }
}
