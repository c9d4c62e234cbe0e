/*
 * Gives typed access to one row of the document table. Scalar getters and setters read and write
 * the values store through column handles held in keys, and relation getters return lists kept on
 * the record. Many accessors share one column under different names, so a write through any setter
 * shows in every getter on that column. Relation lists are created on first read; in a
 * transaction, replacing a list or adding to one also hands the list and its name to putRelated.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.db.Record;
import app.db.Relation;
import model2.Content;

/**
 * Record base over the document table (Category's DocumentTable); every getter reads the column
 * or relation its name points at. Parcels come back as Content.
 */
public abstract class Document extends Record {
    /**
     * Builds an empty Content and lets readFromParcel restore its fields from the parcel.
     */
    public static final Parcelable.Creator<Content> CREATOR = new Parcelable.Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel in) {
            Content content = new Content();
            content.readFromParcel(in);
            return content;
        }

        @Override
        public Content[] newArray(int size) {
            // Supplies typed Content arrays, which Parcelable.Creator needs to unparcel arrays.
            return new Content[size];
        }
    };

    /**
     * The record's table, cast once to DocumentTable so that each accessor reaches column and
     * relation handles without casting again.
     */
    public final DocumentTable keys;

    public Document() {
        // The table comes from Category.instance. The cast on the next line holds only if that
        // table is a DocumentTable; otherwise construction throws ClassCastException.
        super(Category.instance);
        this.keys = (DocumentTable) this.table;
    }

    /** The list held under a relation; an empty one is stored on first use. */
    public final ArrayList relationList(Relation relation) {
        // Example: the first call finds null, stores a new empty list and returns it. A second
        // call returns that same list, so items added to it stay on the record.
        ArrayList list = getRelationList(relation);
        if (list == null) {
            list = new ArrayList();
            setRelation(relation, list);
        }
        return list;
    }

    /** Replaces a relation's list; in a transaction the change is recorded under its name. */
    public final void replaceRelation(Relation relation, ArrayList list, String name) {
        // The list is stored whether or not a transaction is open; putRelated is called only when
        // transactional is set.
        setRelation(relation, list);
        if (this.transactional) {
            putRelated(list, name);
        }
    }

    /**
     * Reads the related Folder object, not parentOidColumn, which getFolderId reads instead;
     * getParentFolder is the same call under another name.
     */
    public final Folder getFolder() { return (Folder) getRelation(keys.folderParentRelation); }
    public final Folder getParentFolder() { return getFolder(); }

    public final void setFolder(Folder folder) {
        setRelation(keys.folderParentRelation, folder);
        // Keeps the column in step with the relation. Without this write, getFolderId would still
        // return the previous folder's id. A null folder clears both.
        values.put(keys.parentOidColumn, folder == null ? null : folder.getId());
    }
    public final void setParentFolder(Folder folder) { setFolder(folder); }

    public final Comment getLastComment() { return (Comment) getRelation(keys.lastCommentRelation); }

    public final void setLastComment(Comment comment) {
        setRelation(keys.lastCommentRelation, comment);
        // Uses the same pairing as setFolder: the relation and lastCommentIdColumn are set
        // together, and null clears both.
        values.put(keys.lastCommentIdColumn, comment == null ? null : comment.getId());
    }

    /**
     * getUserId, getDocumentId, getRemoteId and getDocumentKey all read docIdColumn, the column
     * that setDocumentId writes. Every getter casts what values holds, so a value of another type
     * there throws ClassCastException at the call.
     */
    public final Long getUserId() { return (Long) values.get(keys.docIdColumn); }
    public final Long getDocumentId() { return (Long) values.get(keys.docIdColumn); }
    public final Long getRemoteId() { return (Long) values.get(keys.docIdColumn); }
    public final Long getDocumentKey() { return (Long) values.get(keys.docIdColumn); }
    public final void setDocumentId(Long value) { values.put(keys.docIdColumn, value); }
    public final Long getFolderId() { return (Long) values.get(keys.parentOidColumn); }
    /**
     * The other setters put into values directly, but setId goes through setValue.
     */
    public final void setId(Long value) { setValue(keys.idColumn, value); }
    /**
     * getName and getTitle both read nameColumn; getType and getTypeName both read typeColumn.
     */
    public final String getName() { return (String) values.get(keys.nameColumn); }
    public final void setName(String value) { values.put(keys.nameColumn, value); }
    public final String getTitle() { return (String) values.get(keys.nameColumn); }
    public final String getTypeName() { return (String) values.get(keys.typeColumn); }
    public final String getType() { return (String) values.get(keys.typeColumn); }
    public final void setTypeName(String value) { values.put(keys.typeColumn, value); }
    /**
     * Seven getters read iconColumn under different names, and setContent writes it, so all seven
     * change together.
     */
    public final String getContent() { return (String) values.get(keys.iconColumn); }
    public final String getImageUrl() { return (String) values.get(keys.iconColumn); }
    public final String getIconUrl() { return (String) values.get(keys.iconColumn); }
    public final String getImage() { return (String) values.get(keys.iconColumn); }
    public final String getThumbnailUrl() { return (String) values.get(keys.iconColumn); }
    public final String getFilePath() { return (String) values.get(keys.iconColumn); }
    public final String getImageName() { return (String) values.get(keys.iconColumn); }
    public final void setContent(String value) { values.put(keys.iconColumn, value); }
    /**
     * The ten getters from getSubject to getPlaybackUrl read urlColumn; this class has no setter
     * for that column.
     */
    public final String getSubject() { return (String) values.get(keys.urlColumn); }
    public final String getUrl() { return (String) values.get(keys.urlColumn); }
    public final String getFileName() { return (String) values.get(keys.urlColumn); }
    public final String getFileUrl() { return (String) values.get(keys.urlColumn); }
    public final String getMediaUrl() { return (String) values.get(keys.urlColumn); }
    public final String getVideoUrl() { return (String) values.get(keys.urlColumn); }
    public final String getStreamUrl() { return (String) values.get(keys.urlColumn); }
    public final String getDownloadUrl() { return (String) values.get(keys.urlColumn); }
    public final String getSourceUrl() { return (String) values.get(keys.urlColumn); }
    public final String getPlaybackUrl() { return (String) values.get(keys.urlColumn); }
    public final String getLink() { return (String) values.get(keys.linkColumn); }
    /**
     * The rating is a Float from ratingAverageColumn. getVersion and getRatingCount share
     * ratingAmountColumn, which setVersion writes.
     */
    public final Float getRating() { return (Float) values.get(keys.ratingAverageColumn); }
    public final void setRating(Float value) { values.put(keys.ratingAverageColumn, value); }
    public final Long getVersion() { return (Long) values.get(keys.ratingAmountColumn); }
    public final Long getRatingCount() { return (Long) values.get(keys.ratingAmountColumn); }
    public final void setVersion(Long value) { values.put(keys.ratingAmountColumn, value); }
    /**
     * Every getter from getIsPinned to isBookmarked reads isFavouriteColumn. setVisible and
     * setFavourite write that same column, so either one changes all of these getters.
     */
    public final Boolean getIsPinned() { return (Boolean) values.get(keys.isFavouriteColumn); }
    public final Boolean isVisible() { return (Boolean) values.get(keys.isFavouriteColumn); }
    public final Boolean getIsVisible() { return (Boolean) values.get(keys.isFavouriteColumn); }
    public final Boolean getVisible() { return (Boolean) values.get(keys.isFavouriteColumn); }
    public final Boolean isFavourite() { return (Boolean) values.get(keys.isFavouriteColumn); }
    public final Boolean isFavorite() { return (Boolean) values.get(keys.isFavouriteColumn); }
    public final Boolean getIsFavorite() { return (Boolean) values.get(keys.isFavouriteColumn); }
    public final Boolean isBookmarked() { return (Boolean) values.get(keys.isFavouriteColumn); }
    public final void setVisible(Boolean value) { values.put(keys.isFavouriteColumn, value); }
    public final void setFavourite(Boolean value) { values.put(keys.isFavouriteColumn, value); }
    /**
     * isLiked and setLiked read and write likeColumn.
     */
    public final Boolean isLiked() { return (Boolean) values.get(keys.likeColumn); }
    public final void setLiked(Boolean value) { values.put(keys.likeColumn, value); }
    /**
     * isReadColumn backs seven getters and three setters, so marking a document read also changes
     * what isLocked, getIsHidden and isInProgress report.
     */
    public final Boolean isLocked() { return (Boolean) values.get(keys.isReadColumn); }
    public final Boolean getIsLocked() { return (Boolean) values.get(keys.isReadColumn); }
    public final Boolean isRead() { return (Boolean) values.get(keys.isReadColumn); }
    public final Boolean getIsRead() { return (Boolean) values.get(keys.isReadColumn); }
    public final Boolean isViewed() { return (Boolean) values.get(keys.isReadColumn); }
    public final Boolean getIsHidden() { return (Boolean) values.get(keys.isReadColumn); }
    public final Boolean isInProgress() { return (Boolean) values.get(keys.isReadColumn); }
    public final void setLocked(Boolean value) { values.put(keys.isReadColumn, value); }
    public final void setRead(Boolean value) { values.put(keys.isReadColumn, value); }
    public final void setViewed(Boolean value) { values.put(keys.isReadColumn, value); }
    /**
     * getCompleted delegates to isCompleted; setCompleted, setFinished and setPublished all write
     * isCompletedColumn, which getPublished and isPublished also read.
     */
    public final Boolean isCompleted() { return (Boolean) values.get(keys.isCompletedColumn); }
    public final Boolean getCompleted() { return isCompleted(); }
    public final Boolean getPublished() { return (Boolean) values.get(keys.isCompletedColumn); }
    public final Boolean isPublished() { return (Boolean) values.get(keys.isCompletedColumn); }
    public final void setCompleted(Boolean value) { values.put(keys.isCompletedColumn, value); }
    public final void setFinished(Boolean value) { values.put(keys.isCompletedColumn, value); }
    public final void setPublished(Boolean value) { values.put(keys.isCompletedColumn, value); }
    /**
     * isNewColumn is read as either new or enabled, and setNew and setEnabled write the same
     * value.
     */
    public final Boolean isNew() { return (Boolean) values.get(keys.isNewColumn); }
    public final Boolean isEnabled() { return (Boolean) values.get(keys.isNewColumn); }
    public final Boolean getEnabled() { return (Boolean) values.get(keys.isNewColumn); }
    public final Boolean getIsEnabled() { return (Boolean) values.get(keys.isNewColumn); }
    public final void setNew(Boolean value) { values.put(keys.isNewColumn, value); }
    public final void setEnabled(Boolean value) { values.put(keys.isNewColumn, value); }
    /**
     * userRatingColumn holds one Integer, read as the order, the user rating or the level.
     */
    public final Integer getOrder() { return (Integer) values.get(keys.userRatingColumn); }
    public final Integer getUserRating() { return (Integer) values.get(keys.userRatingColumn); }
    public final Integer getLevel() { return (Integer) values.get(keys.userRatingColumn); }
    public final void setOrder(Integer value) { values.put(keys.userRatingColumn, value); }
    public final void setUserRating(Integer value) { values.put(keys.userRatingColumn, value); }
    /**
     * timeCompletableRemainingColumn is read only through getPageCount; setPageCount and
     * setTimeCompletableRemaining both write it.
     */
    public final Integer getPageCount() { return (Integer) values.get(keys.timeCompletableRemainingColumn); }
    public final void setPageCount(Integer value) { values.put(keys.timeCompletableRemainingColumn, value); }
    public final void setTimeCompletableRemaining(Integer value) { values.put(keys.timeCompletableRemainingColumn, value); }
    /**
     * Tries, group id and tries used are one stored Long in triesColumn, so setGroupId overwrites
     * the tries count.
     */
    public final Long getTries() { return (Long) values.get(keys.triesColumn); }
    public final Long getGroupId() { return (Long) values.get(keys.triesColumn); }
    public final Long getTriesUsed() { return (Long) values.get(keys.triesColumn); }
    public final Long getUsedTries() { return (Long) values.get(keys.triesColumn); }
    public final void setTries(Long value) { values.put(keys.triesColumn, value); }
    public final void setGroupId(Long value) { values.put(keys.triesColumn, value); }
    /**
     * getMaxTries and getMaxAttempts read maximumTriesColumn; this class has no setter for it.
     */
    public final Long getMaxTries() { return (Long) values.get(keys.maximumTriesColumn); }
    public final Long getMaxAttempts() { return (Long) values.get(keys.maximumTriesColumn); }
    /** A maximum of 0 (the default when the server sends none) means unlimited tries. */
    public final boolean isTriesLimited() { return getMaxTries() != null && getMaxTries() > 0; }
    /**
     * hasAttemptsLimit delegates to isTriesLimited. For example, a maximum of 3 gives true, while
     * null, 0 or a negative number gives false. getAttempts returns getTriesUsed.
     */
    public final boolean hasAttemptsLimit() { return isTriesLimited(); }
    public final Long getAttempts() { return getTriesUsed(); }
    /**
     * totalCommentsColumn serves as both the end time and the comment count; setEndTime and
     * setCommentCount write the same Long.
     */
    public final Long getEndTime() { return (Long) values.get(keys.totalCommentsColumn); }
    public final Long getCommentCount() { return (Long) values.get(keys.totalCommentsColumn); }
    public final void setEndTime(Long value) { values.put(keys.totalCommentsColumn, value); }
    public final void setCommentCount(Long value) { values.put(keys.totalCommentsColumn, value); }
    /**
     * totalLikesColumn serves as both sync token and like count; setLikeCount further down writes
     * it too.
     */
    public final Long getSyncToken() { return (Long) values.get(keys.totalLikesColumn); }
    public final Long getLikeCount() { return (Long) values.get(keys.totalLikesColumn); }
    public final void setSyncToken(Long value) { values.put(keys.totalLikesColumn, value); }
    /**
     * totalFavouritesColumn is read as the revision or the favourite count; setRevision and the
     * later setFavouriteCount both write it.
     */
    public final Long getRevision() { return (Long) values.get(keys.totalFavouritesColumn); }
    public final Long getFavouriteCount() { return (Long) values.get(keys.totalFavouritesColumn); }
    public final void setRevision(Long value) { values.put(keys.totalFavouritesColumn, value); }
    /**
     * isSharedColumn backs the deleted, reviewed and shared getters; setDeleted is the only setter
     * for it here.
     */
    public final Boolean isDeleted() { return (Boolean) values.get(keys.isSharedColumn); }
    public final Boolean getDeleted() { return (Boolean) values.get(keys.isSharedColumn); }
    public final Boolean getIsDeleted() { return (Boolean) values.get(keys.isSharedColumn); }
    public final Boolean getIsReviewed() { return (Boolean) values.get(keys.isSharedColumn); }
    public final Boolean isShared() { return (Boolean) values.get(keys.isSharedColumn); }
    public final void setDeleted(Boolean value) { values.put(keys.isSharedColumn, value); }
    /**
     * setVisualizations and setOwnerUserId both write visualizationsColumn.
     */
    public final Long getVisualizations() { return (Long) values.get(keys.visualizationsColumn); }
    public final Long getViewCount() { return (Long) values.get(keys.visualizationsColumn); }
    public final void setVisualizations(Long value) { values.put(keys.visualizationsColumn, value); }
    /** The view count, read and written under this name by the list screens (see VisualizationResult.ownerUserId). */
    public final Long getOwnerUserId() { return getVisualizations(); }
    public final void setOwnerUserId(Long value) { setVisualizations(value); }
    /**
     * getMediaDuration and getDuration read mediaDurationColumn. getProgress reads
     * timeCompletableTotalColumn, which setProgress further down writes.
     */
    public final Long getMediaDuration() { return (Long) values.get(keys.mediaDurationColumn); }
    public final Long getDuration() { return (Long) values.get(keys.mediaDurationColumn); }
    public final Integer getProgress() { return (Integer) values.get(keys.timeCompletableTotalColumn); }
    /**
     * getPriority and getPoints both read completedPointsColumn.
     */
    public final Long getPriority() { return (Long) values.get(keys.completedPointsColumn); }
    public final Long getPoints() { return (Long) values.get(keys.completedPointsColumn); }
    /**
     * Three date columns are read here: createdAtColumn, dateColumn and fechaModColumn. The casts
     * require java.util.Date values in them.
     */
    public final java.util.Date getDate() { return (java.util.Date) values.get(keys.createdAtColumn); }
    public final java.util.Date getStartDate() { return (java.util.Date) values.get(keys.dateColumn); }
    public final java.util.Date getModifiedDate() { return (java.util.Date) values.get(keys.fechaModColumn); }
    /**
     * Width and height come back as Long from widthColumn and heightColumn, each under two names.
     */
    public final Long getWidth() { return (Long) values.get(keys.widthColumn); }
    public final Long getVideoWidth() { return (Long) values.get(keys.widthColumn); }
    public final Long getHeight() { return (Long) values.get(keys.heightColumn); }
    public final Long getVideoHeight() { return (Long) values.get(keys.heightColumn); }
    /**
     * getIconSize reads iconSizeColumn, while getImageSize and getTypeImageSize both read
     * iconTypeSizeColumn.
     */
    public final Integer getIconSize() { return (Integer) values.get(keys.iconSizeColumn); }
    public final Integer getImageSize() { return (Integer) values.get(keys.iconTypeSizeColumn); }
    public final Integer getTypeImageSize() { return (Integer) values.get(keys.iconTypeSizeColumn); }
    /** URL of the icon shown for the document type (icon_type); getTypeImageSize is its size. */
    public final String getTypeImage() { return (String) values.get(keys.iconTypeColumn); }
    /**
     * getColorCode and getBackgroundColor read bgColorColumn; getLocation and getSubtitle share
     * labelColumn.
     */
    public final String getColorCode() { return (String) values.get(keys.bgColorColumn); }
    public final String getBackgroundColor() { return (String) values.get(keys.bgColorColumn); }
    public final String getTags() { return (String) values.get(keys.tagsColumn); }
    public final String getLocation() { return (String) values.get(keys.labelColumn); }
    public final String getSubtitle() { return (String) values.get(keys.labelColumn); }
    /** Points a test is worth (test_points). */
    public final Long getScore() { return (Long) values.get(keys.testPointsColumn); }
    /** The location's latitude (lat), paired with lonColumn in the maps links. */
    public final Double getLatitude() { return (Double) values.get(keys.latColumn); }
    /**
     * htmlDescriptionColumn feeds three getters; isSubmitted and isCommented both read
     * commentedColumn.
     */
    public final String getDescription() { return (String) values.get(keys.htmlDescriptionColumn); }
    public final String getSummary() { return (String) values.get(keys.htmlDescriptionColumn); }
    public final String getDetailText() { return (String) values.get(keys.htmlDescriptionColumn); }
    public final Boolean isSubmitted() { return (Boolean) values.get(keys.commentedColumn); }
    public final Boolean isCommented() { return (Boolean) values.get(keys.commentedColumn); }
    public final Boolean hasTest() { return (Boolean) values.get(keys.hasTestColumn); }
    /**
     * pathIdColumn holds text. A value that text.StringUtils.isEmpty accepts gives null; anything
     * else goes through Long.valueOf. For example, "42" gives 42, while "abc" throws
     * NumberFormatException.
     */
    public final Long getPathId() { String id = (String) values.get(keys.pathIdColumn); return text.StringUtils.isEmpty(id) ? null : Long.valueOf(id); }

    /**
     * The relation getters return the raw stored list under a typed signature, so element types
     * are checked only when items are read. getResults and getGames return the gameParentRelation
     * list; setResults and setGames replace it and record it as game in a transaction.
     */
    public final ArrayList<QuizResult> getResults() { return relationList(keys.gameParentRelation); }
    public final ArrayList<QuizResult> getGames() { return relationList(keys.gameParentRelation); }
    public final ArrayList<GameSessionRecord> getGameRecords() { return relationList(keys.ownTestRelation); }
    public final void setResults(ArrayList list) { replaceRelation(keys.gameParentRelation, list, "game"); }
    public final void setGames(ArrayList list) { replaceRelation(keys.gameParentRelation, list, "game"); }
    public final void setGameRecords(ArrayList list) { replaceRelation(keys.ownOwnGameRelation, list, "own_game"); }

    /**
     * getQuizGames delegates to getOwnGames, and setOwnGames records the ownOwnGameRelation list
     * under own_game.
     */
    public final ArrayList<QuizGame> getOwnGames() { return relationList(keys.ownOwnGameRelation); }
    public final ArrayList<QuizGame> getQuizGames() { return getOwnGames(); }
    public final void setOwnGames(ArrayList list) { replaceRelation(keys.ownOwnGameRelation, list, "own_game"); }

    /**
     * Three names return the ownTestRelation list; both setters record it under own_test.
     */
    public final ArrayList<GameSessionRecord> getOwnTests() { return relationList(keys.ownTestRelation); }
    public final ArrayList<GameSessionRecord> getGameSessions() { return relationList(keys.ownTestRelation); }
    public final ArrayList<GameSessionRecord> getTests() { return relationList(keys.ownTestRelation); }
    public final void setOwnTests(ArrayList list) { replaceRelation(keys.ownTestRelation, list, "own_test"); }
    public final void setTestRecords(ArrayList list) { replaceRelation(keys.ownTestRelation, list, "own_test"); }

    /**
     * The ownPollRelation list is reachable under four getter names and is recorded as own_poll
     * when replaced in a transaction.
     */
    public final ArrayList<WorldInfo> getOwnPolls() { return relationList(keys.ownPollRelation); }
    public final ArrayList<WorldInfo> getEntries() { return getOwnPolls(); }
    public final ArrayList<WorldInfo> getWorldInfos() { return relationList(keys.ownPollRelation); }
    public final ArrayList<WorldInfo> getWorlds() { return relationList(keys.ownPollRelation); }
    public final void setOwnPolls(ArrayList list) { replaceRelation(keys.ownPollRelation, list, "own_poll"); }
    public final void setPollRecords(ArrayList list) { replaceRelation(keys.ownPollRelation, list, "own_poll"); }

    /**
     * These getters return the live obraVexRelation list. Adding to it directly skips putRelated,
     * which addPost calls in a transaction.
     */
    public final ArrayList<LinkPreview> getPosts() { return relationList(keys.obraVexRelation); }
    public final ArrayList<LinkPreview> getPreviews() { return relationList(keys.obraVexRelation); }
    public final ArrayList<LinkPreview> getContentExternals() { return relationList(keys.obraVexRelation); }
    /**
     * Appends to the stored list, creating it if absent. In a transaction the whole list is
     * recorded under content_external.
     */
    public final void addPost(LinkPreview item) { ArrayList<LinkPreview> list = relationList(keys.obraVexRelation); list.add(item); if (this.transactional) putRelated(list, "content_external"); }

    /**
     * The galleryRelation list is reachable under five names; this class has no setter or adder
     * for it.
     */
    public final ArrayList<MediaResource> getQuestions() { return relationList(keys.galleryRelation); }
    public final ArrayList<MediaResource> getMediaResources() { return relationList(keys.galleryRelation); }
    public final ArrayList<MediaResource> getImages() { return relationList(keys.galleryRelation); }
    public final ArrayList<MediaResource> getMedia() { return relationList(keys.galleryRelation); }
    public final ArrayList<MediaResource> getDownloadFiles() { return relationList(keys.galleryRelation); }

    /**
     * The authorsRelation list is returned as JsonItem under two names, and the shortcutRelation
     * list below as ShortcutItem.
     */
    public final ArrayList<JsonItem> getItems() { return relationList(keys.authorsRelation); }
    public final ArrayList<JsonItem> getAttachments() { return relationList(keys.authorsRelation); }

    public final ArrayList<ShortcutItem> getShortcuts() { return relationList(keys.shortcutRelation); }
    public final ArrayList<ShortcutItem> getShortcutItems() { return relationList(keys.shortcutRelation); }

    public final ArrayList<ColorGroup> getQuestionCategories() { return relationList(keys.questionCategoriesRelation); }
    /**
     * Follows the same pattern as addPost for questionCategoriesRelation, recording the list under
     * documentQuestionCategories.
     */
    public final void addQuestionCategory(ColorGroup item) { ArrayList<ColorGroup> list = relationList(keys.questionCategoriesRelation); list.add(item); if (this.transactional) putRelated(list, "documentQuestionCategories"); }

    /**
     * getLabel reads typeI18nColumn, and getPath is getPathId under another name.
     */
    public final String getLabel() { return (String) values.get(keys.typeI18nColumn); }
    public final Long getPath() { return getPathId(); }
    /**
     * setProgress writes timeCompletableTotalColumn, and setFavouriteCount and setLikeCount write
     * the counter columns read above.
     */
    public final void setProgress(Integer value) { values.put(keys.timeCompletableTotalColumn, value); }
    public final void setFavouriteCount(Long value) { values.put(keys.totalFavouritesColumn, value); }
    public final void setLikeCount(Long value) { values.put(keys.totalLikesColumn, value); }
    /** Open (not blocked) for the user; galleries show their default images then. */
    public abstract boolean isOpen();
    /**
     * getIsActive simply returns isOpen, so each subclass decides both answers with one method.
     */
    public final boolean getIsActive() { return isOpen(); }
}
