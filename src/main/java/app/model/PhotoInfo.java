/*
 * Copies photo id, author name, author page and regular URL out of a JSON object; missing keys
 * become empty strings through optString.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonChecks;

public final class PhotoInfo {

	public String authorName, authorPage, urlRegular, id;

	public PhotoInfo(JSONObject photoInfo) {
		try {

			if (photoInfo == null) JsonChecks.throwNotExist(PhotoInfo.class);

			this.id = photoInfo.optString("id");

			photoInfo.optInt("width");
			photoInfo.optInt("height");


			this.authorName = photoInfo.optString("author_name");
			this.authorPage = photoInfo.optString("author_page");
			this.urlRegular = photoInfo.optString("url_regular");


		} catch (JSONException e) {
			// A JSONException is printed, and the object keeps whatever fields were assigned
			// before it.
			e.printStackTrace();
		}
	}

}
