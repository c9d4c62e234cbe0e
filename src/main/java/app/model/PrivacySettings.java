package app.model;

import org.json.JSONException;
import org.json.JSONObject;

import app.db.ForeignKeyRef;

public final class PrivacySettings extends ItemBase2
{

    public PrivacySettings() {
        super();
    }
    
    /**
     * The world id is both the key and the world_id column that the world loads its list by.
     */
    public PrivacySettings(JSONObject settings, Long id) 
            throws JSONException
    {
        super();
        this.values.put(this.schema.id, id == null ? null : new ForeignKeyRef(id, MessageStore.instance));
        this.setRelation(this.schema.worldRelation, null);
        Long isPatchValue = id;
        this.values.put(this.schema.worldId, isPatchValue);
        // Opponent flags default to false and profile flags default to true when their keys are
        // absent.
        Boolean boolValue = settings.optBoolean("show_opponent_profile", false);
        this.values.put(this.schema.showOpponentProfile, boolValue);
        // the email flag is stored as sent, like the other opponent flags
        boolValue =  settings.optBoolean("show_opponent_email", false);
        this.values.put(this.schema.showOpponentEmail, boolValue);
        boolValue = settings.optBoolean("show_opponent_name", false);
        this.values.put(this.schema.showOpponentName, boolValue);
        boolValue = settings.optBoolean("show_opponent_phone", false);
        this.values.put(this.schema.showOpponentPhone, boolValue);
        boolValue = settings.optBoolean("show_profile_summary", true);
        this.values.put(this.schema.showProfileSummary, boolValue);
        boolValue = settings.optBoolean("show_profile_level", true);
        this.values.put(this.schema.showProfileLevel, boolValue);
        boolValue = settings.optBoolean("show_profile_challenges", true);
        this.values.put(this.schema.showProfileChallenges, boolValue);
        boolValue = settings.optBoolean("show_profile_groups", true);
        this.values.put(this.schema.showProfileGroups, boolValue);
        boolValue = settings.optBoolean("show_profile_knowledge", true);
        this.values.put(this.schema.showProfileKnowledge, boolValue);
        boolValue = settings.optBoolean("show_profile_rankings", true);
        this.values.put(this.schema.showProfileRankings, boolValue);
        // Marks the record as already stored, so these values are not treated as pending changes.
        this.markPersisted();
        this.propagateRelations();
    }

    /** No parser reads a folder layout for a profile; 0 keeps the list layout until one is set. */
    public Integer folderLayoutType = 0;
    public final Integer getFolderLayoutType() { return folderLayoutType; }
}
