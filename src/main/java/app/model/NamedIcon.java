package app.model;

import app.json.JsonChecks;
import org.json.JSONException;
import org.json.JSONObject;

/** Model representation of a JSON object: 'NamedIcon'. */
public final class NamedIcon {

	/** Object fields. */
	public String id;
	public String icon;
	public String name;

	/**
	 * Constructor.
	 *
	 * @param object 
	 */
	public NamedIcon(JSONObject object) {
		// A null object is passed to JsonChecks.throwNotExist before any field is read, so no
		// field read runs on null.
		try {
			if (object == null) {
				JsonChecks.throwNotExist(NamedIcon.class);
			}
			/** Field 'id'. */
			id = object.optString("id");

			/** Field 'icon'. */
			icon = object.optString("icon");

			/** Field 'icon_size', read but not stored. */
			object.optInt("icon_size");

			/** Field 'name'. */
			name = object.optString("name");
		} catch(JSONException e) {
			// A JSONException is only printed; the fields already set stay as they are and the
			// constructor still completes.
			e.printStackTrace();
		}
	}
}
