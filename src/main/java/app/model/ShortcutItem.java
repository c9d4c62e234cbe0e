/*
 * Shortcut record whose values map is filled either from the JSON keys resource, sub_type and
 * shortcut_tab_id, or directly from a resource and a sub-type. shortcutType turns the stored
 * sub-type into an int code.
 */
package app.model;

import app.async2.ShortcutType;
import app.json.JsonChecks;
import logging.Logger2;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShortcutItem extends NamedEntityBase {
    public ShortcutItem() {
    }

    /**
     * A null json is passed to JsonChecks.throwNotExist and nothing is stored. optString gives an
     * empty string for a missing key, so an absent sub_type still reaches the lookup loop in
     * shortcutType instead of returning 0.
     */
    public ShortcutItem(JSONObject json) throws JSONException {
        if (json != null) {
            String value;
            value = json.optString("resource");
            this.values.put(this.columns.resourceColumn, value);
            value = json.optString("sub_type");
            this.values.put(this.columns.subTypeColumn, value);
            value = json.optString("shortcut_tab_id");
            this.values.put(this.columns.shortcutTabIdColumn, value);
        } else {
            JsonChecks.throwNotExist(ShortcutItem.class);
        }
    }

    public ShortcutItem(String resource, String subType) {
        this.values.put(this.columns.resourceColumn, resource);
        this.values.put(this.columns.subTypeColumn, subType);
    }

    /**
     * Returns 0 only when no sub-type value is stored at all, for example after the two-argument
     * constructor is given a null subType. Any stored string goes through the code lookup instead.
     */
    public final int shortcutType() {
        int type;
        String v;
        Logger2.log("ShortcutType: " + (String) this.values.get(this.columns.subTypeColumn));

        v = (String) this.values.get(this.columns.subTypeColumn);
        if (v != null) {
            v = (String) this.values.get(this.columns.subTypeColumn);

            // Busca el código cuyo nombre coincide con el subtipo; si no hay, queda 5.
            int[] codes = ShortcutType.codesFor(5);
            type = 5;
            for (int code : codes) {
                if (v.equals(androidx.camera.core.r_2.l(code))) {
                    type = code;
                    break;
                }
            }
        } else {
            type = 0;
        }

        return type;
    }

    /** The id of the folder or document the shortcut points at. */
    public final String getTargetId() { return getName(); }
    public final String getItemId() { return getName(); }
}
