/*
 * Turns a JSON array of rule objects into MatchRule entries, kept in array order.
 */
package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MatchRules {
        public final ArrayList<MatchRule> matchRules = new ArrayList<>();
        public MatchRules(JSONArray rawJson) throws JSONException {
            for(int i = 0; i < rawJson.length(); ++i) {
                MatchRule newMatchRule = new MatchRule();
                JSONObject rawRuleJson = rawJson.optJSONObject(i);
                // A missing match weight becomes -1; an element that is not a JSON object makes
                // optJSONObject return null, and this call then throws.
                newMatchRule.weight = rawRuleJson.optInt("match", -1);
                newMatchRule.color = rawRuleJson.optString("highlight");
                newMatchRule.label = rawRuleJson.optString("match_type");
                this.matchRules.add(newMatchRule);
            }
        }
    }
