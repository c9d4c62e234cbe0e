/*
 * Snapshot of a document-type JSON object held in final fields; absent keys read as 0 or empty
 * strings through org.json's opt methods. cachedName alone is mutable and is left unset by the
 * constructor.
 */
package app.model;

import org.json.JSONObject;

public final class DocTypeInfo {
    public String cachedName;
    public final String doctypeIcon;
    public final String icon;
    public final long id;
    public final String name;
    public final int type;
    public final String url;

    public DocTypeInfo(JSONObject jSONObject) {
        this.id = jSONObject.optLong("id");
        this.type = jSONObject.optInt("type");
        this.url = jSONObject.optString("url");
        this.icon = jSONObject.optString("icon");
        this.name = jSONObject.optString("name");
        this.doctypeIcon = jSONObject.optString("doctype_icon");
    }
}
