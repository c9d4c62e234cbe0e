/*
 * Builds a summary record from a JSON object, copying points, name, last name and username into
 * typedRecord's columns.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserSummary extends ParcelableRecord
{

    public UserSummary() {
        super();
    }
    
    public UserSummary(JSONObject data) 
            throws JSONException
    {
    	super();
    	// optInt and optString do not throw for missing keys: points becomes 0 and text fields get
    	// optString's default.
    	Integer propValue = data.optInt("points");
    	this.values.put(typedRecord.pointsColumn, propValue);
    	String nameValue = data.optString("name");
    	this.values.put(typedRecord.nameColumn, nameValue);
    	nameValue = data.optString("last_name");
    	this.values.put(typedRecord.lastNameColumn, nameValue);
    	nameValue = data.optString("username");
    	this.values.put(typedRecord.usernameColumn, nameValue);
    }
}
