/*
 * Base record for a world: column getters and setters read and write the values map keyed by the
 * WorldTable schema, and setParentId/getParentId keep the id as a ForeignKeyRef. Four relation
 * getters load a child list from another store by SQL on first use, cache it with setRelation and
 * return it. If the record has no id they return an empty list that is not cached, and if reading
 * the rows fails they return null. Static fields hold process-wide state shared by every instance,
 * including a per-id pair of flags and a Parcelable creator that rebuilds QuizSettings objects.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.db.Column;
import app.db.ForeignKeyRef;
import app.db.Record;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ItemBase extends Record {

    public static final ArrayList itemList = new ArrayList();

    // Pair of flags per id, written by putFlags and read by getFlags
    public static final HashMap<Long, boolean[]> flagsById = new HashMap<>();
    public static String layoutStyle = "classic";

    public static String searchQuery = "";
    /** Address of the chat bot page (url_chatbot), opened by ExternalURLBotIAActivity. */
    public static String lastQuery;

    public static final ArrayList<FragmentFactory> observers = new ArrayList<>();

    public static final ArrayList<ContentBundle> filters = new ArrayList<>();
    /** Items of the tabs that carry "layouts", as the world's tabs are parsed. */
    public static final ArrayList<Item> pendingItems = new ArrayList<>();
    /**
     * Unparcelling goes through a fresh QuizSettings that fills itself from the parcel via
     * readFromParcel; newArray gives a QuizSettings array of the requested length.
     */
    public static final Parcelable.Creator<QuizSettings> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            QuizSettings settings = new QuizSettings();
            settings.readFromParcel(parcel);
            return settings;
        }

        @Override
        public final Object[] newArray(int i) {
            return new QuizSettings[i];
        }
    };

    /**
     * Set once in the constructor and used as the key source for every column and relation read in
     * this class.
     */
    public final WorldTable schema;

    /**
     * MessageStore.instance has to be assigned before any instance is built; the cast throws
     * ClassCastException if that store's table is not a WorldTable.
     */
    public ItemBase() {
        super(MessageStore.instance);
        this.schema = (WorldTable) this.table;
    }

    /**
     * Each call replaces the whole pair for the id, so putFlags(7L, true, false) then putFlags(7L,
     * false, false) leaves {false, false}.
     */
    public static void putFlags(Long l, boolean z, boolean z2) {
        flagsById.put(l, new boolean[]{z, z2});
    }

    /**
     * An unknown id gets a new {false, false} array that is not stored. A known id gets the stored
     * array itself, so writing into the returned array changes what later calls see.
     */
    public static boolean[] getFlags(Long l) {
        if (flagsById.get(l) == null) {
            return new boolean[]{false, false};
        }
        return flagsById.get(l);
    }

    /**
     * Returns the share-times relation, loading it from AnswerStore on first use. The cached list
     * is returned as is. Without an id, an empty list is returned but not cached, so a later call
     * queries again once an id is set. A load that fails caches and returns null.
     */
    public final ArrayList<ChatRoomStore> getShareTimes() {
        ArrayList<ChatRoomStore> arrayList;
        WorldTable worldTable = this.schema;
        ArrayList<ChatRoomStore> arrayList2 = getRelationList(worldTable.shareTimesRelation);
        if (arrayList2 == null) {
            if (getParentId() != null) {
                // transactional is switched off while the rows are read and put back to its
                // earlier value on both the success path and the Exception path.
                boolean b = this.transactional;
                this.transactional = false;
                AnswerStore store = AnswerStore.instance;
                Column column = store.worldIdColumn;
                Long id = getParentId();
                arrayList = new ArrayList<>();
                // Selects rows whose world-id column equals this record's id and whose status is
                // not 'D', ordered by the store's orderClause; for id 42, the bound argument is
                // "42".
                Cursor rawQuery = store.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", new Object[]{store.tableName, column.name, store.statusColumn.name, "D", store.orderClause()}), new String[]{id.toString()});
                try {
                    while (rawQuery.moveToNext()) {
                        ChatRoomStore item = null;
                        // A row the store reports as having no key still adds an entry, a null
                        // one, so callers iterating the list must allow null elements.
                        if (store.hasKey(rawQuery, null)) {
                            item = new ChatRoomStore();
                            store.readColumns(item, rawQuery, null);
                        }
                        arrayList.add(item);
                    }
                } catch (Exception unused) {
                    if (rawQuery != null) {
                        rawQuery.close();
                    }
                    arrayList = null;
                    setRelation(worldTable.shareTimesRelation, arrayList);
                    this.transactional = b;
                    return arrayList;
                } catch (Throwable th) {
                    if (rawQuery != null) {
                        rawQuery.close();
                    }
                    throw th;
                }
                rawQuery.close();
                setRelation(worldTable.shareTimesRelation, arrayList);
                this.transactional = b;
                return arrayList;
            }
            arrayList2 = new ArrayList<>();
        }
        return arrayList2;
    }

    /**
     * These getters return the stored Boolean as is, so an unset column yields null, and unboxing
     * that into a boolean at a call site throws.
     */
    public final Boolean getShowCompletedFilter() {
        return (Boolean) this.values.get(this.schema.showCompletedFilter);
    }

    public final Boolean getShowDownloadFilter() {
        return (Boolean) this.values.get(this.schema.showDownloadFilter);
    }

    public final Boolean getShowFavouriteFilter() {
        return (Boolean) this.values.get(this.schema.showFavouriteFilter);
    }

    public final Boolean getShowLinkFilter() {
        return (Boolean) this.values.get(this.schema.showLinkFilter);
    }

    public final Boolean getShowNewFilter() {
        return (Boolean) this.values.get(this.schema.showNewFilter);
    }

    public final Boolean getShowOrderFilter() {
        return (Boolean) this.values.get(this.schema.showOrderFilter);
    }

    public final Boolean getShowPlayFilter() {
        return (Boolean) this.values.get(this.schema.showPlayFilter);
    }

    public final Boolean getShowQuestionFilter() {
        return (Boolean) this.values.get(this.schema.showQuestionFilter);
    }

    public final Boolean getShowsCompletion() {
        return (Boolean) this.values.get(this.schema.showsCompletion);
    }

    public final String getStartTime() {
        return (String) this.values.get(this.schema.startTime);
    }

    public final String getSubTitle() {
        return (String) this.values.get(this.schema.subTitle);
    }

    public final Long getTranslationVersion() {
        return (Long) this.values.get(this.schema.translationVersion);
    }

    public final Boolean getUsePolicyEnabled() {
        return (Boolean) this.values.get(this.schema.usePolicyEnabled);
    }

    /** The registration form shows the privacy-policy checkbox, and then requires it. */
    public final boolean isPrivacyPolicyEnabled() {
        // Boolean.TRUE.equals turns null, or any non-Boolean value, into false instead of
        // throwing.
        return Boolean.TRUE.equals(this.values.get(this.schema.privacyPolicyEnabled));
    }

    public final boolean isPrivacyPolicyRequired() { return isPrivacyPolicyEnabled(); }

    /** The world's current privacy policy version; -1 when none. */
    public final int getLastVersionPrivacyPolicy() { Number v = (Number) this.values.get(this.schema.lastVersionPrivacyPolicy); return v == null ? -1 : v.intValue(); }

    /** The registration form shows the use-policy checkbox, and then requires it. */
    public final boolean isUsePolicyEnabled() {
        // setIsPublic writes the usePolicyEnabled column this reads, so setIsPublic(true) makes
        // both isUsePolicyEnabled and isUsePolicyRequired return true.
        return Boolean.TRUE.equals(getUsePolicyEnabled());
    }

    public final boolean isUsePolicyRequired() { return isUsePolicyEnabled(); }

    /** The world mode ("ASSESSMENT" in an assessment world). */
    public final String getAppMode() { return getWorldMode(); }

    public final Boolean getWorldAllowChallenges() {
        return (Boolean) this.values.get(this.schema.worldAllowChallenges);
    }

    /**
     * Reads the worldCompletePercentage column.
     */
    public final Integer getOrder() {
        return (Integer) this.values.get(this.schema.worldCompletePercentage);
    }

    public final String getWorldMode() {
        return (String) this.values.get(this.schema.worldMode);
    }

    /**
     * Reads the worldToken column.
     */
    public final String getImage() {
        return (String) this.values.get(this.schema.worldToken);
    }

    /**
     * Stores into hasCreateAccount, the column getIsSelected reads, so setAcceptUploads(true)
     * makes getIsSelected return TRUE.
     */
    public final void setAcceptUploads(Boolean bool) {
        this.values.put(this.schema.hasCreateAccount, bool);
    }

    /**
     * Stores into lastVersionUsePolicy; getIconSize reads answerMaxCharacters instead, so a value
     * set here is not returned by getIconSize.
     */
    public final void setIconSize(Integer num) {
        this.values.put(this.schema.lastVersionUsePolicy, num);
    }

    /**
     * Wraps the id in a ForeignKeyRef tied to this schema, or stores null, and getParentId unwraps
     * it. A null id makes every lazy relation getter return an unsaved empty list.
     */
    public final void setParentId(Long l) {
        HashMap<Column, Object> hashMap = this.values;
        WorldTable worldTable = this.schema;
        hashMap.put(worldTable.objectId, l == null ? null : new ForeignKeyRef(l, worldTable));
    }

    /**
     * setIcon, setImageUrl, setColorCode and setGameTitle write privacyPolicyText,
     * privacyPolicyTitle, splashBgImage and splashFgImage respectively; no getter in this class
     * reads those columns.
     */
    public final void setIcon(String str) {
        this.values.put(this.schema.privacyPolicyText, str);
    }

    public final void setImageUrl(String str) {
        this.values.put(this.schema.privacyPolicyTitle, str);
    }

    public final void setColorCode(String str) {
        this.values.put(this.schema.splashBgImage, str);
    }

    public final void setGameTitle(String str) {
        this.values.put(this.schema.splashFgImage, str);
    }

    /**
     * The avatar list is created and attached on first use. In transactional mode, the whole list
     * is passed to putRelated under "avatars" after each addition.
     */
    public final void addAvatar(ShareLinkOrder avatar) {
        WorldTable worldTable = this.schema;
        ArrayList arrayList = getRelationList(worldTable.avatarsRelation);
        if (arrayList == null) {
            arrayList = new ArrayList();
            setRelation(worldTable.avatarsRelation, arrayList);
        }
        arrayList.add(avatar);
        if (this.transactional) {
            putRelated(arrayList, "avatars");
        }
    }

    public final void setThirdPartyAuthentication(Boolean bool) {
        this.values.put(this.schema.thirdPartyAuthentication, bool);
    }

    /**
     * A stored value that is not a Boolean makes the cast throw, and the catch turns that into
     * FALSE; an unset column still returns null.
     */
    public final Boolean getAdvancedViewMode() {
        Boolean bool;
        try {
            bool = (Boolean) this.values.get(this.schema.advancedDocumentationViewMode);
        } catch (Exception unused) {
            bool = Boolean.FALSE;
        }
        return bool;
    }

    /**
     * Stores into the thirdPartyAuthenticationUrl column.
     */
    public final void setImage(String str) {
        this.values.put(this.schema.thirdPartyAuthenticationUrl, str);
    }

    /**
     * Reads answerMaxCharacters, cast to Integer.
     */
    public final Integer getIconSize() {
        return (Integer) this.values.get(this.schema.answerMaxCharacters);
    }

    /**
     * Stores into usePolicyCheckbox; setSubtitle and setThumbnail below likewise write
     * usePolicyText and usePolicyTitle.
     */
    public final void setDescription(String str) {
        this.values.put(this.schema.usePolicyCheckbox, str);
    }

    /**
     * From here to getIsTrashed, each getter returns the Boolean of the permission or chat column
     * named in its body, with null when unset.
     */
    public final Boolean getHidden() {
        return (Boolean) this.values.get(this.schema.canChangeDocumentationViewMode);
    }

    public final void setIsPublic(Boolean bool) {
        this.values.put(this.schema.usePolicyEnabled, bool);
    }

    public final Boolean getIsFavorite() {
        return (Boolean) this.values.get(this.schema.canCommentDocumentation);
    }

    public final void setSubtitle(String str) {
        this.values.put(this.schema.usePolicyText, str);
    }

    public final Boolean getIsShared() {
        return (Boolean) this.values.get(this.schema.canDownloadDocumentation);
    }

    public final void setThumbnail(String str) {
        this.values.put(this.schema.usePolicyTitle, str);
    }

    public final Boolean getIsStarred() {
        return (Boolean) this.values.get(this.schema.canFavouriteDocumentation);
    }

    public final Boolean getIsEditable() {
        return (Boolean) this.values.get(this.schema.canLikeDocuments);
    }

    public final Boolean getIsHidden() {
        return (Boolean) this.values.get(this.schema.canRateDocumentation);
    }

    public final Boolean getIsDeleted() {
        return (Boolean) this.values.get(this.schema.canShareDocuments);
    }

    public final Boolean getIsArchived() {
        return (Boolean) this.values.get(this.schema.chatShareDocuments);
    }

    public final Boolean getIsTrashed() {
        return (Boolean) this.values.get(this.schema.chatSupportEnabled);
    }

    /** Version (time stamp) of the world's custom icons; 0 when the world has none. */
    public final long getIconsTimestamp() {
        // A missing value gives 0; a stored value that is not a Long makes the cast throw
        // ClassCastException.
        Long version = (Long) this.values.get(this.schema.customIconsVersion);
        return version == null ? 0L : version;
    }

    /**
     * Reads the same customIconsVersion column as getIconsTimestamp but never throws: null and
     * Boolean values are returned as they are, and any other type, such as a Long version, gives
     * FALSE.
     */
    public final Boolean getIsOffline() {
        Object value = this.values.get(this.schema.customIconsVersion);
        if (value == null || value instanceof Boolean) {
            return (Boolean) value;
        }
        return Boolean.FALSE;
    }

    public final Long getModifiedAt() {
        return (Long) this.values.get(this.schema.modificationDate);
    }

    /** The share-time levels a challenge sheet offers (the share-times relation). */
    public final ArrayList<ChatRoomStore> getShareLevels() { return getShareTimes(); }

    /** The four document size / difficulty levels (the difficulties relation). */
    public final ArrayList<Notification2> getDocumentSizes() { return getFiles(); }

    /**
     * Same lazy load as getShareTimes, reading the difficulties relation from AppContext rows
     * whose world-id column equals this record's id.
     */
    public final ArrayList<Notification2> getFiles() {
        ArrayList<Notification2> arrayList;
        WorldTable worldTable = this.schema;
        ArrayList<Notification2> arrayList2 = getRelationList(worldTable.difficultiesRelation);
        if (arrayList2 == null) {
            if (getParentId() != null) {
                boolean b = this.transactional;
                this.transactional = false;
                AppContext store = AppContext.instance;
                Column column = store.worldIdColumn;
                Long id = getParentId();
                arrayList = new ArrayList<>();
                Cursor rawQuery = store.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", new Object[]{store.tableName, column.name, store.statusColumn.name, "D", store.orderClause()}), new String[]{id.toString()});
                try {
                    while (rawQuery.moveToNext()) {
                        Notification2 notification2 = null;
                        if (store.hasKey(rawQuery, null)) {
                            notification2 = new Notification2();
                            store.readColumns(notification2, rawQuery, null);
                        }
                        arrayList.add(notification2);
                    }
                } catch (Exception unused) {
                    if (rawQuery != null) {
                        rawQuery.close();
                    }
                    arrayList = null;
                    setRelation(worldTable.difficultiesRelation, arrayList);
                    this.transactional = b;
                    return arrayList;
                } catch (Throwable th) {
                    if (rawQuery != null) {
                        rawQuery.close();
                    }
                    throw th;
                }
                rawQuery.close();
                setRelation(worldTable.difficultiesRelation, arrayList);
                this.transactional = b;
                return arrayList;
            }
            arrayList2 = new ArrayList<>();
        }
        return arrayList2;
    }

    public final Boolean getIsSynced() {
        return (Boolean) this.values.get(this.schema.documentationAutoplay);
    }

    public final Boolean getIsPinned() {
        return (Boolean) this.values.get(this.schema.documentationGameMode);
    }

    /**
     * Reads the endTime column, which getAvailableUntil also returns.
     */
    public final String getPath() {
        return (String) this.values.get(this.schema.endTime);
    }

    /** The time window in which the game can be played (start_time, end_time). */
    public final String getAvailableFrom() { return getStartTime(); }
    public final String getAvailableUntil() { return getPath(); }

    public final Boolean getIsSelected() {
        return (Boolean) this.values.get(this.schema.hasCreateAccount);
    }

    public final Boolean getIsReadOnly() {
        return (Boolean) this.values.get(this.schema.isPublic);
    }

    public final Integer getCount() {
        return (Integer) this.values.get(this.schema.numCategories);
    }

    /**
     * Returns null both when no id was set and when setParentId(null) was called; a value that is
     * not a ForeignKeyRef in that column makes the cast throw.
     */
    public final Long getParentId() {
        ForeignKeyRef ref = (ForeignKeyRef) this.values.get(this.schema.objectId);
        if (ref == null) {
            return null;
        }
        return ref.getId();
    }

    public final Boolean getIsExpanded() {
        return (Boolean) this.values.get(this.schema.playInGroups);
    }

    /**
     * Same lazy load pattern; the rows come from World.instance and are matched on that store's
     * own id column against this record's id.
     */
    public final ArrayList<UserPrivacyRecord> getChildFolderItems() {
        ArrayList<UserPrivacyRecord> arrayList;
        WorldTable worldTable = this.schema;
        ArrayList<UserPrivacyRecord> arrayList2 = getRelationList(worldTable.privacyConfigurationRelation);
        if (arrayList2 == null) {
            if (getParentId() != null) {
                boolean b = this.transactional;
                this.transactional = false;
                World store = World.instance;
                Column column = store.id;
                Long id = getParentId();
                arrayList = new ArrayList<>();
                Cursor rawQuery = store.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", new Object[]{store.tableName, column.name, store.statusColumn.name, "D", store.orderClause()}), new String[]{id.toString()});
                try {
                    while (rawQuery.moveToNext()) {
                        UserPrivacyRecord userPrivacyRecord = null;
                        if (store.hasKey(rawQuery, null)) {
                            userPrivacyRecord = new UserPrivacyRecord();
                            store.readColumns(userPrivacyRecord, rawQuery, null);
                        }
                        arrayList.add(userPrivacyRecord);
                    }
                } catch (Exception unused) {
                    if (rawQuery != null) {
                        rawQuery.close();
                    }
                    arrayList = null;
                    setRelation(worldTable.privacyConfigurationRelation, arrayList);
                    this.transactional = b;
                    return arrayList;
                } catch (Throwable th) {
                    if (rawQuery != null) {
                        rawQuery.close();
                    }
                    throw th;
                }
                rawQuery.close();
                setRelation(worldTable.privacyConfigurationRelation, arrayList);
                this.transactional = b;
                return arrayList;
            }
            arrayList2 = new ArrayList<>();
        }
        return arrayList2;
    }

    public final Boolean getCanSearchFriends() {
        return (Boolean) this.values.get(this.schema.canSearchFriends);
    }

    /**
     * Same lazy load pattern for the profile-customization relation, reading SettingsHolder rows
     * whose worldId column equals this record's id.
     */
    public final ArrayList<PrivacySettings> getProfileCustomizations() {
        ArrayList<PrivacySettings> arrayList;
        WorldTable worldTable = this.schema;
        ArrayList<PrivacySettings> arrayList2 = getRelationList(worldTable.profileCustomizationRelation);
        if (arrayList2 == null) {
            if (getParentId() != null) {
                boolean b = this.transactional;
                this.transactional = false;
                SettingsHolder store = SettingsHolder.instance;
                Column column = store.worldId;
                Long id = getParentId();
                arrayList = new ArrayList<>();
                Cursor rawQuery = store.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", new Object[]{store.tableName, column.name, store.statusColumn.name, "D", store.orderClause()}), new String[]{id.toString()});
                try {
                    while (rawQuery.moveToNext()) {
                        PrivacySettings item = null;
                        if (store.hasKey(rawQuery, null)) {
                            item = new PrivacySettings();
                            store.readColumns(item, rawQuery, null);
                        }
                        arrayList.add(item);
                    }
                } catch (Exception unused) {
                    if (rawQuery != null) {
                        rawQuery.close();
                    }
                    arrayList = null;
                    setRelation(worldTable.profileCustomizationRelation, arrayList);
                    this.transactional = b;
                    return arrayList;
                } catch (Throwable th) {
                    if (rawQuery != null) {
                        rawQuery.close();
                    }
                    throw th;
                }
                rawQuery.close();
                setRelation(worldTable.profileCustomizationRelation, arrayList);
                this.transactional = b;
                return arrayList;
            }
            arrayList2 = new ArrayList<>();
        }
        return arrayList2;
    }
}
