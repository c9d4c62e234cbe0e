/*
 * Builds a relation spec of kind 3 from a JSON field description. It reads the required and order
 * values and a subcategory map from numeric ids to labels, kept in a sorted map.
 */
package app.model;

import android.annotation.SuppressLint;

import app.ui.Strings;

import com.parfois.linky.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
public final class SubcategoryField extends RelationSpec {
	public TreeMap subcategories;

	@SuppressWarnings("unchecked")
	public SubcategoryField(String name, JSONObject json){
		this.name = name;
		this.table = name;
		
		this.targetType = json.optBoolean("required");
		this.sourceType = json.optInt("order");
		this.kind = 3;
		this.subcategories = new TreeMap();

		try {
			JSONObject subcat = json.optJSONObject("subcat");
			if (subcat != null && subcat.length() > 0){
				// The -1 key holds the prompt entry and is added only when subcat has entries.
				subcategories.put(Long.valueOf(-1), String.format(Strings.getString(R.string.TR_SELECCIONA), ""));
				Iterator<String> i = subcat.keys();
				// Loops subcat.length() times, so the key iterator advances exactly once per
				// entry.
				for (int j = 0; j < subcat.length(); j++){
					String key = i.next();
					String value = subcat.getString(key);
					subcategories.put(Long.parseLong(key), value);
				}
			}
			
			// Copies the entries into a map ordered by a NameComparator built from a snapshot of
			// the same id-to-label pairs. With no subcat entries the result is an empty map.
			TreeMap sm = new TreeMap(new NameComparator( new HashMap(subcategories)));
			sm.putAll(subcategories);
			subcategories = sm;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
