/*
 * Wraps the world settings record that getInstance fetches from MessageStore under id
 * Long.MAX_VALUE. The static helpers sort and filter that record's shared observers list, and read
 * flags from the settings row, the static filters bundles and LocalStore. Instance methods read
 * world columns from values and load the bets relation from the Avatar table by a raw query,
 * sorting it. They also decide whether the game is open from its end date and a daily HH:mm
 * window. Many getters are alternate names for one column, and the setters write policy, splash
 * and login values into values.
 */
package app.model;

import android.database.Cursor;

import app.analytics.LocalStore;
import app.db.Column;
import app.db.Relation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public final class QuizSettings extends ItemBase
{
    public ArrayList<PollChoice> questions;
    public ArrayList<ProfileQuestion> quizzes;
    public ArrayList<SubcategoryField> answers;

    /**
     * Sorts the shared tab list in place, which changes the order for every other user of it. In
     * the old layout, scores above 26 and those from 14 to 16 are left out, and 2 is kept only
     * when isMonitorDocumentation holds.
     */
    public static ArrayList getAvailableItems()
    {
        ArrayList availableFiles = new ArrayList();
        ArrayList<FragmentFactory> featuredFiles = getInstance().observers;
        // Requires the settings row to exist: getInstance() is dereferenced here and below without
        // the null check that hasChatAccess makes.
        Collections.sort(featuredFiles, new TitleComparator());
        // layoutStyle must be non-null here; isNewLayout compares the other way round and returns
        // false for null.
        if (getInstance().layoutStyle.equals("newLayout"))
        {
            for (ScoreRecordBase featuredFile : featuredFiles)
            {
                if (featuredFile.isCompleted())
                    availableFiles.add(featuredFile);
            }
        }
        else
        {
            for (FragmentFactory featuredFile : featuredFiles)
            {
                // Example in the old layout, with every entry completed and isMonitorDocumentation
                // false: types 1, 2, 15, 20 and 30 leave 1 and 20. A null type throws
                // NullPointerException on unboxing, as does a null monitor flag once it is reached
                // for type 2.
                if (featuredFile.isCompleted() && featuredFile.getType() <= 26
                        && (featuredFile.getType() < 14 || featuredFile.getType() > 16)
                        && (featuredFile.getType() != 2 || featuredFile.getType() == 2 && getInstance().isMonitorDocumentation()))
                    availableFiles.add(featuredFile);
            }
        }
        return availableFiles;
    }

    public static QuizSettings getInstance()
    {
        // Each call looks the row up again through findById; the cast throws ClassCastException if
        // that id holds another record type.
        return (QuizSettings) MessageStore.instance.findById(Long.MAX_VALUE);
    }

    public static ArrayList getFeaturedItems()
    {
        ArrayList featuredFiles = new ArrayList();
        ArrayList<FragmentFactory> files = getInstance().observers;
        // Sorts the same shared observers list as getAvailableItems, but with KeyOrderComparator,
        // so whichever of the two ran last decides the order other readers see.
        Collections.sort(files, new KeyOrderComparator());
        // Keeps completed entries whose item is set and active, in key order.
        for (FragmentFactory file : files)
            if (file.isCompleted() && file.item != null && file.item.isActive)
                featuredFiles.add(file);
        return featuredFiles;
    }


    /** Documents may be sent to a chat (the world's chat_share_documents flag). */
    public static boolean hasChatAccess()
    {
        QuizSettings settings = getInstance();
        // Boolean.TRUE.equals turns both an unset flag and false into false, and the settings null
        // check makes a missing row return false too.
        return settings != null && Boolean.TRUE.equals(settings.values.get(settings.schema.chatShareDocuments));
    }

    public static boolean hasGoogleLogin()
    {
        LocalStore cfg = LocalStore.getInstance();
        // Boolean.parseBoolean gives true only for "true" in any letter case and false for null;
        // any exception from LocalStore also ends in false.
        try { return Boolean.parseBoolean(cfg.getSavedValue("KEY_HAS_GOOGLE_LOGIN")); } catch (Exception e){}
        return false;
    }

    public static boolean isType19Unlocked()
    {
        // Any entry with minValue 19 in any of the static filters bundles is enough, and the
        // observers are not consulted in that case.
        for (ContentBundle filter : QuizSettings.filters)
            for (ContentBundle.ContentEntry item : filter.entries)
                if (item.minValue == 19)
                    return true;

        // Only the first observer of type 19 decides: it counts if completed, or else by its
        // visible column. A null type or a null visible value throws NullPointerException. With no
        // type-19 observer the result is false.
        for (FragmentFactory heading : getInstance().observers)
        {
            if (heading.getType().equals(19))
                return heading.isCompleted() || (Boolean) heading.values.get(heading.schema.visibleColumn);
        }
        return false;
    }

    public final ArrayList<SimpleRecord> getSortedAnswers()
    {
        // Follows the same load as QuestionEntity.getVoteRecords, here on Avatar.instance,
        // filtered by its worldId column against getParentId(). Without a parent id, a new
        // unstored empty list is sorted and returned.
        Relation relation = schema.betsRelation;
        ArrayList relatedRecords = getRelationList(relation);
        if (relatedRecords == null)
        {
            if (getParentId() != null)
            {
                // transactional stays off for the query and for setRelation; only the normal path
                // restores the saved value.
                boolean wasTransactional = transactional;
                transactional = false;
                Avatar answerTable = Avatar.instance;
                Column foreignKey = answerTable.worldId;
                Long parentId = getParentId();
                ArrayList loaded = new ArrayList();
                // Only the parent id is bound as an argument; 'D' and orderClause() go into the
                // SQL text, and rows marked D or with a NULL status are excluded.
                Cursor cursor = answerTable.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
                        answerTable.tableName, foreignKey.name, answerTable.statusColumn.name, "D", answerTable.orderClause()),
                        new String[]{parentId.toString()});
                boolean failed = false;
                try
                {
                    while (cursor.moveToNext())
                    {
                        SimpleRecord answer;
                        // A row without a key is added as a null entry, keeping one entry per row.
                        if (!answerTable.hasKey(cursor, null))
                            answer = null;
                        else
                        {
                            answer = new SimpleRecord();
                            answerTable.readColumns(answer, cursor, null);
                        }
                        loaded.add(answer);
                    }
                }
                catch (Exception e)
                {
                    // An Exception closes the cursor and leaves relatedRecords null; any other
                    // Throwable closes the cursor and propagates.
                    if (cursor != null)
                        cursor.close();
                    failed = true;
                }
                catch (Throwable e)
                {
                    if (cursor != null)
                        cursor.close();
                    throw e;
                }
                // on a failed query the relation is stored as null
                if (!failed)
                {
                    cursor.close();
                    relatedRecords = loaded;
                }
                setRelation(relation, relatedRecords);
                transactional = wasTransactional;
            }
            else
                relatedRecords = new ArrayList();
        }
        // Sorted in place by ScoreComparator on every call, before it is returned.
        Collections.sort(relatedRecords, new ScoreComparator());
        return relatedRecords;
    }

    public final Boolean isOpen()
    {
        // Open means dateGameEnd is still ahead and the current HH:mm lies in the daily window;
        // with the end date tomorrow and a 09:00–17:00 window, 12:30 gives true.
        return !isExpired() && isInTimeWindow();
    }

    public final boolean isSpecialActive()
    {
        // An unset showUserLevel throws NullPointerException on unboxing. When it is true, the
        // result comes from the first child folder item's is_level_visible, which needs at least
        // one such item.
        boolean show = (Boolean) values.get(schema.showUserLevel);
        if (show)
        {
            UserPrivacyRecord data = getChildFolderItems().get(0);
            show = (Boolean) data.values.get(data.columns.is_level_visible);
        }
        return show;
    }

    public final boolean isEnabled()
    {
        // Unboxed, so an unset showOtherGroupUsersInRanking throws NullPointerException.
        return (Boolean) values.get(schema.showOtherGroupUsersInRanking);
    }

    public final String getActiveLabel()
    {
        // Uses dateGameExpired, not the dateGameEnd that isExpired reads. With that date an hour
        // in the past it returns messageGameExpired; before that date it returns messageGameEnd.
        // The date must be set.
        return((Date)values.get(schema.dateGameExpired)).getTime() < System.currentTimeMillis()
                ? (String) values.get(schema.messageGameExpired) : (String) values.get(schema.messageGameEnd);
    }

    public final boolean isFirstStateEnabled()
    {
        // Both profile flags read the first profile customization, so at least one must exist;
        // get(0) on an empty list throws IndexOutOfBoundsException.
        PrivacySettings restriction = getProfileCustomizations().get(0);
        return (Boolean) restriction.values.get(restriction.schema.showProfileKnowledge);
    }

    public final boolean isFirstStateSpecial()
    {
        PrivacySettings restriction = getProfileCustomizations().get(0);
        return (Boolean) restriction.values.get(restriction.schema.showOpponentName);
    }

    public final boolean isExpired()
    {
        // An end date equal to the current millisecond already counts as expired.
        return ((Date)values.get(schema.dateGameEnd)).getTime() <= System.currentTimeMillis();
    }

    public final boolean isInTimeWindow()
    {
        // Formats the current time in the default time zone. HH:mm strings compare correctly as
        // text because both fields are two-digit and 24-hour. getStartTime() is the window's start
        // and getPath() its end, and both are compared in this format.
        String currentTime = new SimpleDateFormat("HH:mm").format(new Date());
        // Start before end gives a same-day window, open strictly between the two: with 09:00 and
        // 17:00, 12:30 is open and 09:00 itself is not.
        if (this.getStartTime().compareTo(this.getPath()) < 0)
        {
            return this.getStartTime().compareTo(currentTime) < 0 && currentTime.compareTo(this.getPath()) < 0;
        }
        else if (this.getStartTime().compareTo(this.getPath()) == 0)
        {
            // Equal start and end mean the window is always open.
            return true;
        }
        // Start after end means the window crosses midnight: with 22:00 and 06:00, both 23:15 and
        // 03:00 are open and 12:00 is not.
        return this.getStartTime().compareTo(currentTime) < 0 || currentTime.compareTo(this.getPath()) < 0;
    }

    // Settings read by the screens; each reads the world column its name points at.
    public static QuizSettings getCurrent() { return getInstance(); }
    /**
     * The world id is this settings record's parent id.
     */
    public final Long getWorldId() { return getParentId(); }
    public final String getLayoutTypeNullAndVignette() { return layoutStyle; }
    /**
     * Compares from the constant side, so a null layoutStyle gives false here rather than the
     * NullPointerException that layoutStyle.equals gives in getAvailableItems.
     */
    public final boolean isNewLayout() { return "newLayout".equals(layoutStyle); }
    public final boolean isNewLayoutEnabled() { return isNewLayout(); }
    public final boolean layoutStyleNew() { return isNewLayout(); }
    /**
     * The getters below return the stored Boolean, Integer or String as is, so an unset column
     * gives null and a caller that unboxes it throws NullPointerException. Several names share one
     * column, and a name does not always match its column: shouldShowAnimation reads
     * pointsDocumentation, and isOfflinePromptEnabled reads canDownloadDocumentation.
     */
    public final Boolean isCommentsEnabled() { return (Boolean) values.get(schema.canCommentDocumentation); }
    public final Boolean isCommentEnabled() { return (Boolean) values.get(schema.canCommentDocumentation); }
    public final Boolean hasCommentAction() { return (Boolean) values.get(schema.canCommentDocumentation); }
    public final Boolean isCommentActionEnabled() { return (Boolean) values.get(schema.canCommentDocumentation); }
    public final Boolean isSwipeCommentEnabled() { return (Boolean) values.get(schema.canCommentDocumentation); }
    public final Boolean isRatingEnabled() { return (Boolean) values.get(schema.canRateDocumentation); }
    public final Boolean isRateEnabled() { return (Boolean) values.get(schema.canRateDocumentation); }
    public final Boolean hasRatingAction() { return (Boolean) values.get(schema.canRateDocumentation); }
    public final Boolean isRatingActionEnabled() { return (Boolean) values.get(schema.canRateDocumentation); }
    public final Boolean isSwipeRatingEnabled() { return (Boolean) values.get(schema.canRateDocumentation); }
    public final Boolean isRankingEnabled() { return (Boolean) values.get(schema.showUserRanking); }
    public final Boolean isFavouritesEnabled() { return (Boolean) values.get(schema.canFavouriteDocumentation); }
    public final Boolean isFavouriteEnabled() { return (Boolean) values.get(schema.canFavouriteDocumentation); }
    public final Boolean isFavoritesEnabled() { return (Boolean) values.get(schema.canFavouriteDocumentation); }
    public final Boolean isFavEnabled() { return (Boolean) values.get(schema.canFavouriteDocumentation); }
    public final Boolean hasFavouriteAction() { return (Boolean) values.get(schema.canFavouriteDocumentation); }
    public final Boolean isFavouriteActionEnabled() { return (Boolean) values.get(schema.canFavouriteDocumentation); }
    public final Boolean isSwipeFavouriteEnabled() { return (Boolean) values.get(schema.canFavouriteDocumentation); }
    public final Boolean isBookmarksEnabled() { return (Boolean) values.get(schema.canFavouriteDocumentation); }
    public final Boolean isLikesEnabled() { return (Boolean) values.get(schema.canLikeDocuments); }
    public final Boolean isLikeActionEnabled() { return (Boolean) values.get(schema.canLikeDocuments); }
    public final Boolean isDownloadEnabled() { return (Boolean) values.get(schema.canDownloadDocumentation); }
    public final Boolean hasDownloadAction() { return (Boolean) values.get(schema.canDownloadDocumentation); }
    public final Boolean isDownloadActionEnabled() { return (Boolean) values.get(schema.canDownloadDocumentation); }
    public final Boolean isSwipeDownloadEnabled() { return (Boolean) values.get(schema.canDownloadDocumentation); }
    public final Boolean isOfflinePromptEnabled() { return (Boolean) values.get(schema.canDownloadDocumentation); }
    public final Boolean isShareLinkEnabled() { return (Boolean) values.get(schema.canShareDocuments); }
    public final Boolean isShareEnabled() { return (Boolean) values.get(schema.canShareDocuments); }
    public final Boolean hasShareAction() { return (Boolean) values.get(schema.canShareDocuments); }
    public final Boolean isShareActionEnabled() { return (Boolean) values.get(schema.canShareDocuments); }
    public final Boolean isSwipeShareEnabled() { return (Boolean) values.get(schema.canShareDocuments); }
    public final Boolean isUploadEnabled() { return (Boolean) values.get(schema.canUploadDocuments); }
    public final Boolean isDocumentUploadEnabled() { return (Boolean) values.get(schema.canUploadDocuments); }
    public final Boolean isChatEnabled() { return (Boolean) values.get(schema.chatSupportEnabled); }
    public final Boolean isAssistanceEnabled() { return (Boolean) values.get(schema.chatSupportEnabled); }
    public final Integer getAnswerMaxLength() { return (Integer) values.get(schema.answerMaxCharacters); }
    public final String getGameType() { return (String) values.get(schema.worldMode); }
    public final String getMode() { return (String) values.get(schema.worldMode); }
    public final String getQuizType() { return (String) values.get(schema.worldMode); }
    public final String getQuizMode() { return (String) values.get(schema.worldMode); }
    public final Integer getCategoryCount() { return (Integer) values.get(schema.numCategories); }
    public final Boolean isAutoplayEnabled() { return (Boolean) values.get(schema.documentationAutoplay); }
    public final Boolean isAutoPlay() { return (Boolean) values.get(schema.documentationAutoplay); }
    public final Boolean isAutoPlayEnabled() { return (Boolean) values.get(schema.documentationAutoplay); }
    public final String getWorldToken() { return (String) values.get(schema.worldToken); }
    public final String getToken() { return (String) values.get(schema.worldToken); }
    public final Boolean isChallengeEnabled() { return (Boolean) values.get(schema.worldAllowChallenges); }
    public final Boolean isDocumentationEnabled() { return (Boolean) values.get(schema.documentationGameMode); }
    public final Boolean isPointsEnabled() { return (Boolean) values.get(schema.pointsDocumentation); }
    public final Boolean isScoringEnabled() { return (Boolean) values.get(schema.pointsDocumentation); }
    public final Boolean shouldShowAnimation() { return (Boolean) values.get(schema.pointsDocumentation); }
    public final Boolean isMonitorDocumentation() { return (Boolean) values.get(schema.monitorDocumentation); }
    public final Boolean isGroupMode() { return (Boolean) values.get(schema.playInGroups); }
    /**
     * Delegates to isGroupMode, so it reads playInGroups.
     */
    public final Boolean isGroupView() { return isGroupMode(); }
    public final Boolean isPlayEnabled() { return (Boolean) values.get(schema.canPlay); }
    public final Boolean isPlayable() { return (Boolean) values.get(schema.canPlay); }
    public final Boolean isListModeSwitchEnabled() { return (Boolean) values.get(schema.canChangeDocumentationViewMode); }
    public final Boolean isLayoutSwitchEnabled() { return (Boolean) values.get(schema.canChangeDocumentationViewMode); }
    public final Boolean hasAdvancedMode() { return (Boolean) values.get(schema.canChangeDocumentationViewMode); }
    public final Boolean isAdvancedModeEnabled() { return (Boolean) values.get(schema.canChangeDocumentationViewMode); }
    public final Boolean isCompletedFilterEnabled() { return (Boolean) values.get(schema.showCompletedFilter); }
    public final Boolean showCompletedFilter() { return (Boolean) values.get(schema.showCompletedFilter); }
    public final Boolean isCompletedEnabled() { return (Boolean) values.get(schema.showCompletedFilter); }
    public final Boolean isGameFilterEnabled() { return (Boolean) values.get(schema.showPlayFilter); }
    public final Boolean showPlayFilter() { return (Boolean) values.get(schema.showPlayFilter); }
    public final Boolean isPlayFilterEnabled() { return (Boolean) values.get(schema.showPlayFilter); }
    public final Boolean isGamesEnabled() { return (Boolean) values.get(schema.showPlayFilter); }
    public final Boolean showTestFilter() { return (Boolean) values.get(schema.showQuestionFilter); }
    public final Boolean isTestFilterEnabled() { return (Boolean) values.get(schema.showQuestionFilter); }
    public final Boolean isTestEnabled() { return (Boolean) values.get(schema.showQuestionFilter); }
    public final Boolean isTestsEnabled() { return (Boolean) values.get(schema.showQuestionFilter); }
    public final Boolean showFavouriteFilter() { return (Boolean) values.get(schema.showFavouriteFilter); }
    public final Boolean isFavouriteFilterEnabled() { return (Boolean) values.get(schema.showFavouriteFilter); }
    public final Boolean showNewFilter() { return (Boolean) values.get(schema.showNewFilter); }
    public final Boolean isNewFilterEnabled() { return (Boolean) values.get(schema.showNewFilter); }
    public final Boolean isNewEnabled() { return (Boolean) values.get(schema.showNewFilter); }
    public final Boolean showRankingFilter() { return (Boolean) values.get(schema.showOrderFilter); }
    public final Boolean isRankingFilterEnabled() { return (Boolean) values.get(schema.showOrderFilter); }
    public final Boolean showDownloadFilter() { return (Boolean) values.get(schema.showDownloadFilter); }
    public final Boolean isDownloadFilterEnabled() { return (Boolean) values.get(schema.showDownloadFilter); }
    public final Boolean showShareLinkFilter() { return (Boolean) values.get(schema.showLinkFilter); }
    public final Boolean isShareLinkFilterEnabled() { return (Boolean) values.get(schema.showLinkFilter); }
    /**
     * The two completeness getters read different columns: worldCompletePercentage as an Integer
     * and levelCompletion as a Boolean.
     */
    public final Integer getCompleteness() { return (Integer) values.get(schema.worldCompletePercentage); }
    public final Boolean getCompletenessUnlocked() { return (Boolean) values.get(schema.levelCompletion); }
    public final Boolean isProgressEnabled() { return (Boolean) values.get(schema.showsCompletion); }
    public final Boolean isCourseMode() { return (Boolean) values.get(schema.showsCompletion); }
    public final Boolean isLoginEnabled() { return (Boolean) values.get(schema.hasCreateAccount); }
    /**
     * The setters write straight into values; setThirdPartyUrl and setThirdPartyLoginUrl both
     * write thirdPartyAuthenticationUrl.
     */
    public final void setUsePolicyEnabled(Boolean value) { values.put(schema.usePolicyEnabled, value); }
    public final void setLastVersionUsePolicy(Integer value) { values.put(schema.lastVersionUsePolicy, value); }
    public final void setUsePolicyCheckbox(String value) { values.put(schema.usePolicyCheckbox, value); }
    public final void setUsePolicyText(String value) { values.put(schema.usePolicyText, value); }
    public final void setUsePolicyTitle(String value) { values.put(schema.usePolicyTitle, value); }
    public final void setPrivacyPolicyTitle(String value) { values.put(schema.privacyPolicyTitle, value); }
    public final void setSplashBgImage(String value) { values.put(schema.splashBgImage, value); }
    public final void setSplashFgImage(String value) { values.put(schema.splashFgImage, value); }
    public final void setThirdPartyUrl(String value) { values.put(schema.thirdPartyAuthenticationUrl, value); }
    public final void setThirdPartyLoginUrl(String value) { values.put(schema.thirdPartyAuthenticationUrl, value); }
    public final void setThirdPartyEnabled(Boolean value) { values.put(schema.thirdPartyAuthentication, value); }
    /**
     * worldBrandPrivacy and ccButton are plain fields, held outside the values map that the column
     * setters fill.
     */
    public String worldBrandPrivacy;
    public final void setWorldBrandPrivacy(String value) { worldBrandPrivacy = value; }
    public boolean ccButton;
    public final void setCcButton(boolean value) { ccButton = value; }
    /** The settings row is kept under id Long.MAX_VALUE (see getInstance). */
    public final void setId(long id) { setValue(schema.objectId, id); }
    /** The GDPR dialog pages through its steps when a privacy or use policy must be accepted. */
    public final boolean hasLegalSteps() { return isPrivacyPolicyEnabled() || isUsePolicyEnabled(); }
    /** Profiles of other users open from chats and lists when users may edit their profiles. */
    public final boolean isProfileEnabled() { return Boolean.TRUE.equals(values.get(schema.userCanEditProfile)); }
    /** Without offline downloads a document needs a connection to open. */
    public final boolean requiresConnection() { return !Boolean.TRUE.equals(values.get(schema.canDownloadDocumentation)); }
    /** Tablets (smallest width 600dp or more) get a wider grid. */
    public final boolean isLargeScreen() { return android.content.res.Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600; }
    /** The world's profile customizations (the "profile_customization" relation). */
    public final ArrayList<PrivacySettings> getWorldProfiles() {
        // When the relation is unset, a new empty list is returned without being stored, so adding
        // to it does not change the record's relation.
        ArrayList<PrivacySettings> list = getRelationList(schema.profileCustomizationRelation);
        return list == null ? new ArrayList<PrivacySettings>() : list;
    }
}
