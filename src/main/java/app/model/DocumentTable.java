/*
 * Describes the local "document" table for a table-driven data layer and reads its rows into
 * Content records. The constructor fixes the table name, sync mode and starting sync time.
 * defineColumns builds every Column: local and remote name, type code, size, key and nullability
 * flags, and for later columns the schema version they appeared in. It also tells the base Table
 * which columns hold the uid, id, parent and status. defineRelations links this table to the
 * others through the Column handles and needs defineColumns to have run first, since it reads
 * idColumn and lastCommentIdColumn. The two finders load rows, either by raw SQL that skips rows
 * whose status is 'D' or through a query builder that also loads relations.
 */
package app.model;

import model2.Content;
import android.database.Cursor;

import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

import java.util.ArrayList;

/**
 * Abstract schema class whose public Column and Relation fields stay null until defineColumns and
 * defineRelations fill them. Code that reads them earlier gets null. readRow, createRow and both
 * define methods are final, so subclasses cannot change how documents are described or decoded.
 */
public abstract class DocumentTable extends Table {
    /**
     * Each handle below gets its value from the chained helper call in defineColumns, in the order
     * written there. The list of fields has a different order from the chain, so the chain, not
     * this list, decides column order.
     */
    public Column docIdColumn;
    public Column parentOidColumn;
    public Column nameColumn;
    public Column iconColumn;
    public Column urlColumn;
    public Column htmlZipColumn;
    public Column typeColumn;
    public Column bannerOpenedColumn;
    public Column isStaticDecoratorColumn;
    public Column typeI18nColumn;
    public Column iconTypeColumn;
    public Column externalColumn;
    public Column versionColumn;
    public Column iconSizeColumn;
    public Column iconTypeSizeColumn;
    public Column sizeColumn;
    public Column ratingAverageColumn;
    public Column ratingAmountColumn;
    public Column isFavouriteColumn;
    public Column isReadColumn;
    public Column isCompletedColumn;
    public Column userRatingColumn;
    public Column isNewColumn;
    public Column completedTimeColumn;
    public Column completedPointsColumn;
    public Column hasTestColumn;
    public Column hasQuestionsColumn;
    public Column maximumTriesColumn;
    public Column triesColumn;
    public Column minimumQualificationColumn;
    public Column testPointsColumn;
    public Column htmlDescriptionColumn;
    public Column timeReadingColumn;
    public Column totalCommentsColumn;
    public Column isSharedColumn;
    public Column mediaDurationColumn;
    public Column createdAtColumn;
    public Column widthColumn;
    public Column heightColumn;
    public Column tagsColumn;
    public Column bgColorColumn;
    public Column enabledLinksColumn;
    public Column visualizationsColumn;
    public Column timeCompletableTotalColumn;
    public Column timeCompletableRemainingColumn;
    /**
     * A Column like its neighbours despite the name without the Column suffix. It is filled in
     * defineColumns as "is_published".
     */
    public Column isPublished;
    public Column scheduledAtColumn;
    public Column articleHtmlColumn;
    public Column articleTitleColumn;
    public Column articleCoverColumn;
    public Column pathIdColumn;
    public Column lastCommentIdColumn;
    public Column totalFavouritesColumn;
    public Column totalLikesColumn;
    public Column likeColumn;
    public Column commentedColumn;
    public Column requiresFileUploadColumn;
    public Column uploadInstructionsColumn;
    public Column instructionsColumn;
    public Column linkColumn;
    public Column dateColumn;
    public Column documentsColumn;
    public Column labelColumn;
    public Column latColumn;
    public Column lonColumn;
    /**
     * Filled only by defineRelations. Each relation joins this table's idColumn,
     * lastCommentIdColumn or a column of another table to a column of the other side.
     */
    public Relation hasCommentRelation;
    public Relation galleryRelation;
    public Relation shortcutRelation;
    public Relation gameParentRelation;
    public Relation obraVexRelation;
    public Relation authorsRelation;
    public Relation questionCategoriesRelation;
    public Relation ownOwnGameRelation;
    public Relation ownTestRelation;
    public Relation ownPollRelation;
    public Relation ownedBySectionRelation;
    public Relation lastCommentRelation;
    public Relation folderParentRelation;
    /**
     * This field hides the inherited idColumn. Inside this class, plain idColumn is the local "id"
     * column that the relations use. super.idColumn is set separately to fechaModColumn at the end
     * of defineColumns.
     */
    public Column idColumn;
    /**
     * Also stored as the inherited statusColumn. findAllByField compares that column's name
     * against 'D' to leave such rows out.
     */
    public Column rowStatusColumn;
    /**
     * The six audit columns (user and date of alta, mod and baja) come right after rowStatusColumn
     * in the chain. The three date columns are handed to the base class as its uid, id and parent
     * columns.
     */
    public Column userAltaColumn;
    public Column userModColumn;
    public Column userBajaColumn;
    public Column fechaAltaColumn;
    public Column fechaModColumn;
    public Column fechaBajaColumn;
    /**
     * Last column in the chain. defineColumns registers it with addColumn directly, because no
     * later helper call receives it.
     */
    public Column sinVersionColumn;

    /**
     * Sets only the inherited table-level state. Columns and relations are built later by the
     * define methods, not here.
     */
    public DocumentTable() {
        // Starting value for the inherited sync timestamp before any sync has stored its own.
        lastSyncTime = 9L;
        // findAllByField puts this name into its SQL text, so changing it changes which table the
        // raw query reads.
        tableName = "document";
        // Marks the table for sync in both directions, as the enum constant's name says.
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    /**
     * Decodes the current cursor row with no column alias, the form used by findAllByField. The
     * cursor must already be on a row.
     */
    @Override
    public final Record readRow(Cursor cursor) {
        // Stays null when the row has no key, and null is then returned.
        Content content;

        // hasKey decides whether the row holds a document at all. Passing null means columns are
        // looked up without an alias.
        if (!hasKey(cursor, null))
            content = null;
        else {
            // A fresh Content for each row. The method returns it as a Record, so Content is a
            // Record subtype.
            content = new Content();
            // Copies the cursor's column values into the new object through the base class, using
            // the same null alias as the key check.
            readColumns(content, cursor, null);
        }

        // Either a filled Content or null. Callers that collect rows, such as findAllByField, add
        // null entries without checking.
        return content;
    }

    /**
     * Same as readRow, except that the caller's alias goes to both hasKey and readColumns instead
     * of null. Both calls must use the same alias so the key check and the value reads look at the
     * same columns.
     */
    @Override
    public final Record createRow(Cursor cursor, String alias) {
        // Null unless the aliased key is present.
        Content content;

        // Uses the caller's alias, unlike readRow, which always passes null.
        if (!hasKey(cursor, alias))
            content = null;
        else {
            // New record for each call. Nothing is reused between rows.
            content = new Content();
            // Same alias again so values come from the columns the key check tested.
            readColumns(content, cursor, alias);
        }

        // Null when the aliased key is absent, otherwise the filled record.
        return content;
    }

    /**
     * Defines the columns of the table.
     * <p>
     * The helper registers the column it is given with this table and returns a new one;
     * the last column is added explicitly.
     */
    @Override
    public final void defineColumns() {
        (idColumn = new Column()).setName("id");
        // "oid" is the one remote name that differs from its local name. Every other column below
        // uses the same string for both.
        idColumn.setRemoteName("oid");
        // Type code 3 is also used by last_comment_id and the three user audit columns.
        idColumn.setType(3);
        idColumn.setSize(1);
        // The only column marked primary key, non-nullable and unique. Every other column sets all
        // three the other way.
        idColumn.setPrimaryKey(true);
        idColumn.setNullable(false);
        idColumn.setUnique(true);
        (docIdColumn = androidx.activity.b_2.e(this, idColumn)).setName("doc_id");
        docIdColumn.setRemoteName("doc_id");
        docIdColumn.setType(2);
        docIdColumn.setSize(1);
        docIdColumn.setPrimaryKey(false);
        docIdColumn.setUnique(false);
        docIdColumn.setNullable(true);
        // Each block sets unique to false twice. Both calls pass the same value, so the column
        // ends non-unique either way.
        docIdColumn.setUnique(false);
        (parentOidColumn = androidx.activity.b_2.e(this, docIdColumn)).setName("parent_oid");
        parentOidColumn.setRemoteName("parent_oid");
        // Type 1 with size 1 is shared by version, the icon and size columns, user_rating, the
        // time_completable pair and the date audit columns.
        parentOidColumn.setType(1);
        parentOidColumn.setSize(1);
        parentOidColumn.setPrimaryKey(false);
        parentOidColumn.setUnique(false);
        parentOidColumn.setNullable(true);
        parentOidColumn.setUnique(false);
        (nameColumn = androidx.activity.b_2.e(this, parentOidColumn)).setName("name");
        nameColumn.setRemoteName("name");
        // Type 6 with size 8 is the pair most string-named columns below use as well, such as
        // icon, url, html_zip, type and article_title.
        nameColumn.setType(6);
        nameColumn.setSize(8);
        nameColumn.setPrimaryKey(false);
        nameColumn.setUnique(false);
        nameColumn.setNullable(true);
        nameColumn.setUnique(false);
        (iconColumn = androidx.activity.b_2.e(this, nameColumn)).setName("icon");
        iconColumn.setRemoteName("icon");
        iconColumn.setType(6);
        iconColumn.setSize(8);
        iconColumn.setPrimaryKey(false);
        iconColumn.setUnique(false);
        iconColumn.setNullable(true);
        iconColumn.setUnique(false);
        (urlColumn = androidx.activity.b_2.e(this, iconColumn)).setName("url");
        urlColumn.setRemoteName("url");
        urlColumn.setType(6);
        urlColumn.setSize(8);
        urlColumn.setPrimaryKey(false);
        urlColumn.setUnique(false);
        urlColumn.setNullable(true);
        urlColumn.setUnique(false);
        (htmlZipColumn = androidx.activity.b_2.e(this, urlColumn)).setName("html_zip");
        htmlZipColumn.setRemoteName("html_zip");
        htmlZipColumn.setType(6);
        htmlZipColumn.setSize(8);
        htmlZipColumn.setPrimaryKey(false);
        htmlZipColumn.setUnique(false);
        htmlZipColumn.setNullable(true);
        htmlZipColumn.setUnique(false);
        (typeColumn = androidx.activity.b_2.e(this, htmlZipColumn)).setName("type");
        typeColumn.setRemoteName("type");
        typeColumn.setType(6);
        typeColumn.setSize(8);
        typeColumn.setPrimaryKey(false);
        typeColumn.setUnique(false);
        typeColumn.setNullable(true);
        typeColumn.setUnique(false);
        // The first column with a version mark. The boxed since30 made here is reused by
        // is_static_decorator and by every column from commented to lon.
        Column column = bannerOpenedColumn = androidx.activity.b_2.e(this, typeColumn);
        Long since30 = 30L;
        // setAddedInVersion is called before setName here, unlike the earlier blocks where setName
        // comes first.
        column.setAddedInVersion(since30);
        bannerOpenedColumn.setName("banner_opened");
        bannerOpenedColumn.setRemoteName("banner_opened");
        // Type 24 with size 2 is shared by the flag-named columns such as external, is_favourite,
        // has_test, is_published and like.
        bannerOpenedColumn.setType(24);
        bannerOpenedColumn.setSize(2);
        bannerOpenedColumn.setPrimaryKey(false);
        bannerOpenedColumn.setUnique(false);
        bannerOpenedColumn.setNullable(true);
        bannerOpenedColumn.setUnique(false);
        (isStaticDecoratorColumn = androidx.activity.b_2.e(this, bannerOpenedColumn)).setAddedInVersion(since30);
        isStaticDecoratorColumn.setName("is_static_decorator");
        isStaticDecoratorColumn.setRemoteName("is_static_decorator");
        isStaticDecoratorColumn.setType(24);
        isStaticDecoratorColumn.setSize(2);
        isStaticDecoratorColumn.setPrimaryKey(false);
        isStaticDecoratorColumn.setUnique(false);
        isStaticDecoratorColumn.setNullable(true);
        isStaticDecoratorColumn.setUnique(false);
        (typeI18nColumn = androidx.activity.b_2.e(this, isStaticDecoratorColumn)).setName("type_i18n");
        typeI18nColumn.setRemoteName("type_i18n");
        typeI18nColumn.setType(6);
        typeI18nColumn.setSize(8);
        typeI18nColumn.setPrimaryKey(false);
        typeI18nColumn.setUnique(false);
        typeI18nColumn.setNullable(true);
        typeI18nColumn.setUnique(false);
        (iconTypeColumn = androidx.activity.b_2.e(this, typeI18nColumn)).setName("icon_type");
        iconTypeColumn.setRemoteName("icon_type");
        iconTypeColumn.setType(6);
        iconTypeColumn.setSize(8);
        iconTypeColumn.setPrimaryKey(false);
        iconTypeColumn.setUnique(false);
        iconTypeColumn.setNullable(true);
        iconTypeColumn.setUnique(false);
        (externalColumn = androidx.activity.b_2.e(this, iconTypeColumn)).setName("external");
        externalColumn.setRemoteName("external");
        externalColumn.setType(24);
        externalColumn.setSize(2);
        externalColumn.setPrimaryKey(false);
        externalColumn.setUnique(false);
        externalColumn.setNullable(true);
        externalColumn.setUnique(false);
        (versionColumn = androidx.activity.b_2.e(this, externalColumn)).setName("version");
        versionColumn.setRemoteName("version");
        versionColumn.setType(1);
        versionColumn.setSize(1);
        versionColumn.setPrimaryKey(false);
        versionColumn.setUnique(false);
        versionColumn.setNullable(true);
        versionColumn.setUnique(false);
        // since10 starts here and is reused through rating_amount and again for user_rating.
        Column column1 = iconSizeColumn = androidx.activity.b_2.e(this, versionColumn);
        Long since10 = 10L;
        column1.setAddedInVersion(since10);
        iconSizeColumn.setName("icon_size");
        iconSizeColumn.setRemoteName("icon_size");
        iconSizeColumn.setType(1);
        iconSizeColumn.setSize(1);
        iconSizeColumn.setPrimaryKey(false);
        iconSizeColumn.setUnique(false);
        iconSizeColumn.setNullable(true);
        iconSizeColumn.setUnique(false);
        (iconTypeSizeColumn = androidx.activity.b_2.e(this, iconSizeColumn)).setAddedInVersion(since10);
        iconTypeSizeColumn.setName("icon_type_size");
        iconTypeSizeColumn.setRemoteName("icon_type_size");
        iconTypeSizeColumn.setType(1);
        iconTypeSizeColumn.setSize(1);
        iconTypeSizeColumn.setPrimaryKey(false);
        iconTypeSizeColumn.setUnique(false);
        iconTypeSizeColumn.setNullable(true);
        iconTypeSizeColumn.setUnique(false);
        (sizeColumn = androidx.activity.b_2.e(this, iconTypeSizeColumn)).setAddedInVersion(since10);
        sizeColumn.setName("size");
        sizeColumn.setRemoteName("size");
        sizeColumn.setType(1);
        sizeColumn.setSize(1);
        sizeColumn.setPrimaryKey(false);
        sizeColumn.setUnique(false);
        sizeColumn.setNullable(true);
        sizeColumn.setUnique(false);
        (ratingAverageColumn = androidx.activity.b_2.e(this, sizeColumn)).setAddedInVersion(since10);
        ratingAverageColumn.setName("rating_average");
        ratingAverageColumn.setRemoteName("rating_average");
        // Type 4 with size 5 appears only on rating_average.
        ratingAverageColumn.setType(4);
        ratingAverageColumn.setSize(5);
        ratingAverageColumn.setPrimaryKey(false);
        ratingAverageColumn.setUnique(false);
        ratingAverageColumn.setNullable(true);
        ratingAverageColumn.setUnique(false);
        (ratingAmountColumn = androidx.activity.b_2.e(this, ratingAverageColumn)).setAddedInVersion(since10);
        ratingAmountColumn.setName("rating_amount");
        ratingAmountColumn.setRemoteName("rating_amount");
        ratingAmountColumn.setType(2);
        ratingAmountColumn.setSize(1);
        ratingAmountColumn.setPrimaryKey(false);
        ratingAmountColumn.setUnique(false);
        ratingAmountColumn.setNullable(true);
        ratingAmountColumn.setUnique(false);
        // since11 covers is_favourite through completed_points, except user_rating.
        Column column3 = isFavouriteColumn = androidx.activity.b_2.e(this, ratingAmountColumn);
        Long since11 = 11L;
        column3.setAddedInVersion(since11);
        isFavouriteColumn.setName("is_favourite");
        isFavouriteColumn.setRemoteName("is_favourite");
        isFavouriteColumn.setType(24);
        isFavouriteColumn.setSize(2);
        isFavouriteColumn.setPrimaryKey(false);
        isFavouriteColumn.setUnique(false);
        isFavouriteColumn.setNullable(true);
        isFavouriteColumn.setUnique(false);
        (isReadColumn = androidx.activity.b_2.e(this, isFavouriteColumn)).setAddedInVersion(since11);
        isReadColumn.setName("is_read");
        isReadColumn.setRemoteName("is_read");
        isReadColumn.setType(24);
        isReadColumn.setSize(2);
        isReadColumn.setPrimaryKey(false);
        isReadColumn.setUnique(false);
        isReadColumn.setNullable(true);
        isReadColumn.setUnique(false);
        (isCompletedColumn = androidx.activity.b_2.e(this, isReadColumn)).setAddedInVersion(since11);
        isCompletedColumn.setName("is_completed");
        isCompletedColumn.setRemoteName("is_completed");
        isCompletedColumn.setType(24);
        isCompletedColumn.setSize(2);
        isCompletedColumn.setPrimaryKey(false);
        isCompletedColumn.setUnique(false);
        isCompletedColumn.setNullable(true);
        isCompletedColumn.setUnique(false);
        (userRatingColumn = androidx.activity.b_2.e(this, isCompletedColumn)).setAddedInVersion(since10);
        userRatingColumn.setName("user_rating");
        userRatingColumn.setRemoteName("user_rating");
        userRatingColumn.setType(1);
        userRatingColumn.setSize(1);
        userRatingColumn.setPrimaryKey(false);
        userRatingColumn.setUnique(false);
        userRatingColumn.setNullable(true);
        userRatingColumn.setUnique(false);
        (isNewColumn = androidx.activity.b_2.e(this, userRatingColumn)).setAddedInVersion(since11);
        isNewColumn.setName("is_new");
        isNewColumn.setRemoteName("is_new");
        isNewColumn.setType(24);
        isNewColumn.setSize(2);
        isNewColumn.setPrimaryKey(false);
        isNewColumn.setUnique(false);
        isNewColumn.setNullable(true);
        isNewColumn.setUnique(false);
        (completedTimeColumn = androidx.activity.b_2.e(this, isNewColumn)).setAddedInVersion(since11);
        completedTimeColumn.setName("completed_time");
        completedTimeColumn.setRemoteName("completed_time");
        completedTimeColumn.setType(2);
        completedTimeColumn.setSize(1);
        completedTimeColumn.setPrimaryKey(false);
        completedTimeColumn.setUnique(false);
        completedTimeColumn.setNullable(true);
        completedTimeColumn.setUnique(false);
        (completedPointsColumn = androidx.activity.b_2.e(this, completedTimeColumn)).setAddedInVersion(since11);
        completedPointsColumn.setName("completed_points");
        completedPointsColumn.setRemoteName("completed_points");
        completedPointsColumn.setType(2);
        completedPointsColumn.setSize(1);
        completedPointsColumn.setPrimaryKey(false);
        completedPointsColumn.setUnique(false);
        completedPointsColumn.setNullable(true);
        completedPointsColumn.setUnique(false);
        // since12 covers has_test through media_duration, eleven columns in all.
        Column column4 = hasTestColumn = androidx.activity.b_2.e(this, completedPointsColumn);
        Long since12 = 12L;
        column4.setAddedInVersion(since12);
        hasTestColumn.setName("has_test");
        hasTestColumn.setRemoteName("has_test");
        hasTestColumn.setType(24);
        hasTestColumn.setSize(2);
        hasTestColumn.setPrimaryKey(false);
        hasTestColumn.setUnique(false);
        hasTestColumn.setNullable(true);
        hasTestColumn.setUnique(false);
        (hasQuestionsColumn = androidx.activity.b_2.e(this, hasTestColumn)).setAddedInVersion(since12);
        hasQuestionsColumn.setName("has_questions");
        hasQuestionsColumn.setRemoteName("has_questions");
        hasQuestionsColumn.setType(24);
        hasQuestionsColumn.setSize(2);
        hasQuestionsColumn.setPrimaryKey(false);
        hasQuestionsColumn.setUnique(false);
        hasQuestionsColumn.setNullable(true);
        hasQuestionsColumn.setUnique(false);
        (maximumTriesColumn = androidx.activity.b_2.e(this, hasQuestionsColumn)).setAddedInVersion(since12);
        maximumTriesColumn.setName("maximum_tries");
        maximumTriesColumn.setRemoteName("maximum_tries");
        maximumTriesColumn.setType(2);
        maximumTriesColumn.setSize(1);
        maximumTriesColumn.setPrimaryKey(false);
        maximumTriesColumn.setUnique(false);
        maximumTriesColumn.setNullable(true);
        maximumTriesColumn.setUnique(false);
        (triesColumn = androidx.activity.b_2.e(this, maximumTriesColumn)).setAddedInVersion(since12);
        triesColumn.setName("tries");
        triesColumn.setRemoteName("tries");
        triesColumn.setType(2);
        triesColumn.setSize(1);
        triesColumn.setPrimaryKey(false);
        triesColumn.setUnique(false);
        triesColumn.setNullable(true);
        triesColumn.setUnique(false);
        (minimumQualificationColumn = androidx.activity.b_2.e(this, triesColumn)).setAddedInVersion(since12);
        minimumQualificationColumn.setName("minimum_qualification");
        minimumQualificationColumn.setRemoteName("minimum_qualification");
        // Type 5 with size 4, the same pair as lat and lon.
        minimumQualificationColumn.setType(5);
        minimumQualificationColumn.setSize(4);
        minimumQualificationColumn.setPrimaryKey(false);
        minimumQualificationColumn.setUnique(false);
        minimumQualificationColumn.setNullable(true);
        minimumQualificationColumn.setUnique(false);
        (testPointsColumn = androidx.activity.b_2.e(this, minimumQualificationColumn)).setAddedInVersion(since12);
        testPointsColumn.setName("test_points");
        testPointsColumn.setRemoteName("test_points");
        testPointsColumn.setType(2);
        testPointsColumn.setSize(1);
        testPointsColumn.setPrimaryKey(false);
        testPointsColumn.setUnique(false);
        testPointsColumn.setNullable(true);
        testPointsColumn.setUnique(false);
        (htmlDescriptionColumn = androidx.activity.b_2.e(this, testPointsColumn)).setAddedInVersion(since12);
        htmlDescriptionColumn.setName("html_description");
        htmlDescriptionColumn.setRemoteName("html_description");
        htmlDescriptionColumn.setType(6);
        htmlDescriptionColumn.setSize(8);
        htmlDescriptionColumn.setPrimaryKey(false);
        htmlDescriptionColumn.setUnique(false);
        htmlDescriptionColumn.setNullable(true);
        htmlDescriptionColumn.setUnique(false);
        (timeReadingColumn = androidx.activity.b_2.e(this, htmlDescriptionColumn)).setAddedInVersion(since12);
        timeReadingColumn.setName("time_reading");
        timeReadingColumn.setRemoteName("time_reading");
        timeReadingColumn.setType(2);
        timeReadingColumn.setSize(1);
        timeReadingColumn.setPrimaryKey(false);
        timeReadingColumn.setUnique(false);
        timeReadingColumn.setNullable(true);
        timeReadingColumn.setUnique(false);
        (totalCommentsColumn = androidx.activity.b_2.e(this, timeReadingColumn)).setAddedInVersion(since12);
        totalCommentsColumn.setName("total_comments");
        totalCommentsColumn.setRemoteName("total_comments");
        totalCommentsColumn.setType(2);
        totalCommentsColumn.setSize(1);
        totalCommentsColumn.setPrimaryKey(false);
        totalCommentsColumn.setUnique(false);
        totalCommentsColumn.setNullable(true);
        totalCommentsColumn.setUnique(false);
        (isSharedColumn = androidx.activity.b_2.e(this, totalCommentsColumn)).setAddedInVersion(since12);
        isSharedColumn.setName("is_shared");
        isSharedColumn.setRemoteName("is_shared");
        isSharedColumn.setType(24);
        isSharedColumn.setSize(2);
        isSharedColumn.setPrimaryKey(false);
        isSharedColumn.setUnique(false);
        isSharedColumn.setNullable(true);
        isSharedColumn.setUnique(false);
        (mediaDurationColumn = androidx.activity.b_2.e(this, isSharedColumn)).setAddedInVersion(since12);
        mediaDurationColumn.setName("media_duration");
        mediaDurationColumn.setRemoteName("media_duration");
        mediaDurationColumn.setType(2);
        mediaDurationColumn.setSize(1);
        mediaDurationColumn.setPrimaryKey(false);
        mediaDurationColumn.setUnique(false);
        mediaDurationColumn.setNullable(true);
        mediaDurationColumn.setUnique(false);
        // since14 applies to created_at, width, height and tags.
        Column column5 = createdAtColumn = androidx.activity.b_2.e(this, mediaDurationColumn);
        Long since14 = 14L;
        column5.setAddedInVersion(since14);
        createdAtColumn.setName("created_at");
        createdAtColumn.setRemoteName("created_at");
        // Type 17 with size 1 is shared with scheduled_at and date.
        createdAtColumn.setType(17);
        createdAtColumn.setSize(1);
        createdAtColumn.setPrimaryKey(false);
        createdAtColumn.setUnique(false);
        createdAtColumn.setNullable(true);
        createdAtColumn.setUnique(false);
        (widthColumn = androidx.activity.b_2.e(this, createdAtColumn)).setAddedInVersion(since14);
        widthColumn.setName("width");
        widthColumn.setRemoteName("width");
        widthColumn.setType(2);
        widthColumn.setSize(1);
        widthColumn.setPrimaryKey(false);
        widthColumn.setUnique(false);
        widthColumn.setNullable(true);
        widthColumn.setUnique(false);
        (heightColumn = androidx.activity.b_2.e(this, widthColumn)).setAddedInVersion(since14);
        heightColumn.setName("height");
        heightColumn.setRemoteName("height");
        heightColumn.setType(2);
        heightColumn.setSize(1);
        heightColumn.setPrimaryKey(false);
        heightColumn.setUnique(false);
        heightColumn.setNullable(true);
        heightColumn.setUnique(false);
        (tagsColumn = androidx.activity.b_2.e(this, heightColumn)).setAddedInVersion(since14);
        tagsColumn.setName("tags");
        tagsColumn.setRemoteName("tags");
        // Type 7 with size 7 is used only here and on article_html.
        tagsColumn.setType(7);
        tagsColumn.setSize(7);
        tagsColumn.setPrimaryKey(false);
        tagsColumn.setUnique(false);
        tagsColumn.setNullable(true);
        tagsColumn.setUnique(false);
        (bgColorColumn = androidx.activity.b_2.e(this, tagsColumn)).setAddedInVersion(15L);
        bgColorColumn.setName("bg_color");
        bgColorColumn.setRemoteName("bg_color");
        // Type 12 appears on no other column.
        bgColorColumn.setType(12);
        bgColorColumn.setSize(8);
        bgColorColumn.setPrimaryKey(false);
        bgColorColumn.setUnique(false);
        bgColorColumn.setNullable(true);
        bgColorColumn.setUnique(false);
        (enabledLinksColumn = androidx.activity.b_2.e(this, bgColorColumn)).setAddedInVersion(22L);
        enabledLinksColumn.setName("enabled_links");
        enabledLinksColumn.setRemoteName("enabled_links");
        enabledLinksColumn.setType(24);
        enabledLinksColumn.setSize(2);
        enabledLinksColumn.setPrimaryKey(false);
        enabledLinksColumn.setUnique(false);
        enabledLinksColumn.setNullable(true);
        enabledLinksColumn.setUnique(false);
        (visualizationsColumn = androidx.activity.b_2.e(this, enabledLinksColumn)).setAddedInVersion(26L);
        visualizationsColumn.setName("visualizations");
        visualizationsColumn.setRemoteName("visualizations");
        visualizationsColumn.setType(2);
        visualizationsColumn.setSize(1);
        visualizationsColumn.setPrimaryKey(false);
        visualizationsColumn.setUnique(false);
        visualizationsColumn.setNullable(true);
        visualizationsColumn.setUnique(false);
        // since28 covers the two time_completable columns, is_published, scheduled_at and the
        // three article columns.
        Column column6 = timeCompletableTotalColumn = androidx.activity.b_2.e(this, visualizationsColumn);
        Long since28 = 28L;
        column6.setAddedInVersion(since28);
        timeCompletableTotalColumn.setName("time_completable_total");
        timeCompletableTotalColumn.setRemoteName("time_completable_total");
        timeCompletableTotalColumn.setType(1);
        timeCompletableTotalColumn.setSize(1);
        timeCompletableTotalColumn.setPrimaryKey(false);
        timeCompletableTotalColumn.setUnique(false);
        timeCompletableTotalColumn.setNullable(true);
        timeCompletableTotalColumn.setUnique(false);
        (timeCompletableRemainingColumn = androidx.activity.b_2.e(this, timeCompletableTotalColumn)).setAddedInVersion(since28);
        timeCompletableRemainingColumn.setName("time_completable_remaining");
        timeCompletableRemainingColumn.setRemoteName("time_completable_remaining");
        timeCompletableRemainingColumn.setType(1);
        timeCompletableRemainingColumn.setSize(1);
        timeCompletableRemainingColumn.setPrimaryKey(false);
        timeCompletableRemainingColumn.setUnique(false);
        timeCompletableRemainingColumn.setNullable(true);
        timeCompletableRemainingColumn.setUnique(false);
        (isPublished = androidx.activity.b_2.e(this, timeCompletableRemainingColumn)).setAddedInVersion(since28);
        isPublished.setName("is_published");
        isPublished.setRemoteName("is_published");
        isPublished.setType(24);
        isPublished.setSize(2);
        isPublished.setPrimaryKey(false);
        isPublished.setUnique(false);
        isPublished.setNullable(true);
        isPublished.setUnique(false);
        (scheduledAtColumn = androidx.activity.b_2.e(this, isPublished)).setAddedInVersion(since28);
        scheduledAtColumn.setName("scheduled_at");
        scheduledAtColumn.setRemoteName("scheduled_at");
        scheduledAtColumn.setType(17);
        scheduledAtColumn.setSize(1);
        scheduledAtColumn.setPrimaryKey(false);
        scheduledAtColumn.setUnique(false);
        scheduledAtColumn.setNullable(true);
        scheduledAtColumn.setUnique(false);
        (articleHtmlColumn = androidx.activity.b_2.e(this, scheduledAtColumn)).setAddedInVersion(since28);
        articleHtmlColumn.setName("article_html");
        articleHtmlColumn.setRemoteName("article_html");
        articleHtmlColumn.setType(7);
        articleHtmlColumn.setSize(7);
        articleHtmlColumn.setPrimaryKey(false);
        articleHtmlColumn.setUnique(false);
        articleHtmlColumn.setNullable(true);
        articleHtmlColumn.setUnique(false);
        (articleTitleColumn = androidx.activity.b_2.e(this, articleHtmlColumn)).setAddedInVersion(since28);
        articleTitleColumn.setName("article_title");
        articleTitleColumn.setRemoteName("article_title");
        articleTitleColumn.setType(6);
        articleTitleColumn.setSize(8);
        articleTitleColumn.setPrimaryKey(false);
        articleTitleColumn.setUnique(false);
        articleTitleColumn.setNullable(true);
        articleTitleColumn.setUnique(false);
        (articleCoverColumn = androidx.activity.b_2.e(this, articleTitleColumn)).setAddedInVersion(since28);
        articleCoverColumn.setName("article_cover");
        articleCoverColumn.setRemoteName("article_cover");
        articleCoverColumn.setType(6);
        articleCoverColumn.setSize(8);
        articleCoverColumn.setPrimaryKey(false);
        articleCoverColumn.setUnique(false);
        articleCoverColumn.setNullable(true);
        articleCoverColumn.setUnique(false);
        // since29 covers path_id, last_comment_id, total_favourites, total_likes and like.
        Column column7 = pathIdColumn = androidx.activity.b_2.e(this, articleCoverColumn);
        Long since29 = 29L;
        column7.setAddedInVersion(since29);
        pathIdColumn.setName("path_id");
        pathIdColumn.setRemoteName("path_id");
        pathIdColumn.setType(6);
        pathIdColumn.setSize(8);
        pathIdColumn.setPrimaryKey(false);
        pathIdColumn.setUnique(false);
        pathIdColumn.setNullable(true);
        pathIdColumn.setUnique(false);
        (lastCommentIdColumn = androidx.activity.b_2.e(this, pathIdColumn)).setAddedInVersion(since29);
        lastCommentIdColumn.setName("last_comment_id");
        lastCommentIdColumn.setRemoteName("last_comment_id");
        // Same type code as the primary id. lastCommentRelation pairs this column with the comment
        // table's oidColumn.
        lastCommentIdColumn.setType(3);
        lastCommentIdColumn.setSize(1);
        lastCommentIdColumn.setPrimaryKey(false);
        lastCommentIdColumn.setUnique(false);
        lastCommentIdColumn.setNullable(true);
        lastCommentIdColumn.setUnique(false);
        (totalFavouritesColumn = androidx.activity.b_2.e(this, lastCommentIdColumn)).setAddedInVersion(since29);
        totalFavouritesColumn.setName("total_favourites");
        totalFavouritesColumn.setRemoteName("total_favourites");
        totalFavouritesColumn.setType(2);
        totalFavouritesColumn.setSize(1);
        totalFavouritesColumn.setPrimaryKey(false);
        totalFavouritesColumn.setUnique(false);
        totalFavouritesColumn.setNullable(true);
        totalFavouritesColumn.setUnique(false);
        (totalLikesColumn = androidx.activity.b_2.e(this, totalFavouritesColumn)).setAddedInVersion(since29);
        totalLikesColumn.setName("total_likes");
        totalLikesColumn.setRemoteName("total_likes");
        totalLikesColumn.setType(2);
        totalLikesColumn.setSize(1);
        totalLikesColumn.setPrimaryKey(false);
        totalLikesColumn.setUnique(false);
        totalLikesColumn.setNullable(true);
        totalLikesColumn.setUnique(false);
        (likeColumn = androidx.activity.b_2.e(this, totalLikesColumn)).setAddedInVersion(since29);
        likeColumn.setName("like");
        likeColumn.setRemoteName("like");
        likeColumn.setType(24);
        likeColumn.setSize(2);
        likeColumn.setPrimaryKey(false);
        likeColumn.setUnique(false);
        likeColumn.setNullable(true);
        likeColumn.setUnique(false);
        (commentedColumn = androidx.activity.b_2.e(this, likeColumn)).setAddedInVersion(since30);
        commentedColumn.setName("commented");
        commentedColumn.setRemoteName("commented");
        commentedColumn.setType(24);
        commentedColumn.setSize(2);
        commentedColumn.setPrimaryKey(false);
        commentedColumn.setUnique(false);
        commentedColumn.setNullable(true);
        commentedColumn.setUnique(false);
        (requiresFileUploadColumn = androidx.activity.b_2.e(this, commentedColumn)).setAddedInVersion(since30);
        requiresFileUploadColumn.setName("requires_file_upload");
        requiresFileUploadColumn.setRemoteName("requires_file_upload");
        requiresFileUploadColumn.setType(24);
        requiresFileUploadColumn.setSize(2);
        requiresFileUploadColumn.setPrimaryKey(false);
        requiresFileUploadColumn.setUnique(false);
        requiresFileUploadColumn.setNullable(true);
        requiresFileUploadColumn.setUnique(false);
        (uploadInstructionsColumn = androidx.activity.b_2.e(this, requiresFileUploadColumn)).setAddedInVersion(since30);
        uploadInstructionsColumn.setName("upload_instructions");
        uploadInstructionsColumn.setRemoteName("upload_instructions");
        uploadInstructionsColumn.setType(6);
        uploadInstructionsColumn.setSize(8);
        uploadInstructionsColumn.setPrimaryKey(false);
        uploadInstructionsColumn.setUnique(false);
        uploadInstructionsColumn.setNullable(true);
        uploadInstructionsColumn.setUnique(false);
        (instructionsColumn = androidx.activity.b_2.e(this, uploadInstructionsColumn)).setAddedInVersion(since30);
        instructionsColumn.setName("instructions");
        instructionsColumn.setRemoteName("instructions");
        instructionsColumn.setType(6);
        instructionsColumn.setSize(8);
        instructionsColumn.setPrimaryKey(false);
        instructionsColumn.setUnique(false);
        instructionsColumn.setNullable(true);
        instructionsColumn.setUnique(false);
        (linkColumn = androidx.activity.b_2.e(this, instructionsColumn)).setAddedInVersion(since30);
        linkColumn.setName("link");
        linkColumn.setRemoteName("link");
        linkColumn.setType(6);
        linkColumn.setSize(8);
        linkColumn.setPrimaryKey(false);
        linkColumn.setUnique(false);
        linkColumn.setNullable(true);
        linkColumn.setUnique(false);
        (dateColumn = androidx.activity.b_2.e(this, linkColumn)).setAddedInVersion(since30);
        dateColumn.setName("date");
        dateColumn.setRemoteName("date");
        dateColumn.setType(17);
        dateColumn.setSize(1);
        dateColumn.setPrimaryKey(false);
        dateColumn.setUnique(false);
        dateColumn.setNullable(true);
        dateColumn.setUnique(false);
        (documentsColumn = androidx.activity.b_2.e(this, dateColumn)).setAddedInVersion(since30);
        documentsColumn.setName("documents");
        documentsColumn.setRemoteName("documents");
        documentsColumn.setType(6);
        documentsColumn.setSize(8);
        documentsColumn.setPrimaryKey(false);
        documentsColumn.setUnique(false);
        documentsColumn.setNullable(true);
        documentsColumn.setUnique(false);
        (labelColumn = androidx.activity.b_2.e(this, documentsColumn)).setAddedInVersion(since30);
        labelColumn.setName("label");
        labelColumn.setRemoteName("label");
        labelColumn.setType(6);
        labelColumn.setSize(8);
        labelColumn.setPrimaryKey(false);
        labelColumn.setUnique(false);
        labelColumn.setNullable(true);
        labelColumn.setUnique(false);
        (latColumn = androidx.activity.b_2.e(this, labelColumn)).setAddedInVersion(since30);
        latColumn.setName("lat");
        latColumn.setRemoteName("lat");
        // lat and lon share type 5 and size 4 with minimum_qualification.
        latColumn.setType(5);
        latColumn.setSize(4);
        latColumn.setPrimaryKey(false);
        latColumn.setUnique(false);
        latColumn.setNullable(true);
        latColumn.setUnique(false);
        (lonColumn = androidx.activity.b_2.e(this, latColumn)).setAddedInVersion(since30);
        lonColumn.setName("lon");
        lonColumn.setRemoteName("lon");
        lonColumn.setType(5);
        lonColumn.setSize(4);
        lonColumn.setPrimaryKey(false);
        lonColumn.setUnique(false);
        lonColumn.setNullable(true);
        lonColumn.setUnique(false);
        (rowStatusColumn = androidx.activity.b_2.e(this, lonColumn)).setName("status");
        rowStatusColumn.setRemoteName("status");
        rowStatusColumn.setType(25);
        rowStatusColumn.setSize(6);
        rowStatusColumn.setPrimaryKey(false);
        rowStatusColumn.setUnique(false);
        rowStatusColumn.setNullable(true);
        rowStatusColumn.setUnique(false);
        (userAltaColumn = androidx.activity.b_2.e(this, rowStatusColumn)).setName("useralta");
        userAltaColumn.setRemoteName("useralta");
        userAltaColumn.setType(3);
        userAltaColumn.setSize(1);
        userAltaColumn.setPrimaryKey(false);
        userAltaColumn.setUnique(false);
        userAltaColumn.setNullable(true);
        userAltaColumn.setUnique(false);
        (userModColumn = androidx.activity.b_2.e(this, userAltaColumn)).setName("usermod");
        userModColumn.setRemoteName("usermod");
        userModColumn.setType(3);
        userModColumn.setSize(1);
        userModColumn.setPrimaryKey(false);
        userModColumn.setUnique(false);
        userModColumn.setNullable(true);
        userModColumn.setUnique(false);
        (userBajaColumn = androidx.activity.b_2.e(this, userModColumn)).setName("userbaja");
        userBajaColumn.setRemoteName("userbaja");
        userBajaColumn.setType(3);
        userBajaColumn.setSize(1);
        userBajaColumn.setPrimaryKey(false);
        userBajaColumn.setUnique(false);
        userBajaColumn.setNullable(true);
        userBajaColumn.setUnique(false);
        (fechaAltaColumn = androidx.activity.b_2.e(this, userBajaColumn)).setName("fechaalta");
        fechaAltaColumn.setRemoteName("fechaalta");
        fechaAltaColumn.setType(1);
        fechaAltaColumn.setSize(1);
        fechaAltaColumn.setPrimaryKey(false);
        fechaAltaColumn.setUnique(false);
        fechaAltaColumn.setNullable(true);
        fechaAltaColumn.setUnique(false);
        (fechaModColumn = androidx.activity.b_2.e(this, fechaAltaColumn)).setName("fechamod");
        fechaModColumn.setRemoteName("fechamod");
        fechaModColumn.setType(1);
        fechaModColumn.setSize(1);
        fechaModColumn.setPrimaryKey(false);
        fechaModColumn.setUnique(false);
        fechaModColumn.setNullable(true);
        fechaModColumn.setUnique(false);
        (fechaBajaColumn = androidx.activity.b_2.e(this, fechaModColumn)).setName("fechabaja");
        fechaBajaColumn.setRemoteName("fechabaja");
        fechaBajaColumn.setType(1);
        fechaBajaColumn.setSize(1);
        fechaBajaColumn.setPrimaryKey(false);
        fechaBajaColumn.setUnique(false);
        fechaBajaColumn.setNullable(true);
        fechaBajaColumn.setUnique(false);
        (sinVersionColumn = androidx.activity.b_2.e(this, fechaBajaColumn)).setName("sin_version");
        sinVersionColumn.setRemoteName("sin_version");
        sinVersionColumn.setType(1);
        sinVersionColumn.setSize(1);
        sinVersionColumn.setPrimaryKey(false);
        sinVersionColumn.setUnique(false);
        sinVersionColumn.setNullable(true);
        sinVersionColumn.setUnique(false);
        // Registers the final column explicitly. No following helper call receives it.
        addColumn(sinVersionColumn);
        // The base class's uid is fechaalta, not the local "id" column.
        uidColumn = fechaAltaColumn;
        // Sets the inherited id to fechamod. This class's own idColumn field, which the relations
        // use, keeps the "id" column.
        super.idColumn = fechaModColumn;
        // The base class's parent column is fechabaja, not parent_oid.
        parentColumn = fechaBajaColumn;
        // findAllByField reads this column's name for its status filter.
        statusColumn = rowStatusColumn;
    }

    /**
     * Defines the relations of the table.
     */
    @Override
    public final void defineRelations() {
        // Each block builds one relation in the same order: tables, name, alias, cardinality, key
        // column, other column, then addIndex. The casts to AppDatabase assume the database is
        // one, or a ClassCastException follows. Each referenced table field must also be set, or
        // its column lookup throws NullPointerException.
        hasCommentRelation = new Relation();
        // Child and parent tables are shared singleton instances named by their holder classes,
        // not this object.
        hasCommentRelation.childTable = SharedInstanceHolder.instance;
        hasCommentRelation.parentTable = Category.instance;
        hasCommentRelation.name = "has_comment";
        hasCommentRelation.alias = "comment_from_document";
        // Cardinality 2 is used by the first seven relations, 4 by own_game, own_test, own_poll
        // and last_comment, and 1 by owned_by_section and folder_parent.
        hasCommentRelation.cardinality = (byte)2;
        // Key side is this class's idColumn, the "id" column whose remote name is "oid". It must
        // already be set by defineColumns.
        hasCommentRelation.addKeyColumn(idColumn);
        // The other side is the comment table's documentIdColumn, which must already be defined
        // there.
        hasCommentRelation.addColumn(((AppDatabase)database).commentTable.documentIdColumn);
        // Registers the finished relation with this table. It is called once for each of the
        // twelve relations.
        addIndex(hasCommentRelation);

        galleryRelation = new Relation();
        galleryRelation.childTable = GalleryImageTableImpl.instance;
        galleryRelation.parentTable = Category.instance;
        galleryRelation.name = "has_gallery";
        galleryRelation.alias = "gallery_from_document";
        galleryRelation.cardinality = (byte)2;
        galleryRelation.addKeyColumn(idColumn);
        galleryRelation.addColumn(((AppDatabase)database).galleryTable.idColumn);
        addIndex(galleryRelation);

        shortcutRelation = new Relation();
        shortcutRelation.childTable = MainSingleton.instance;
        shortcutRelation.parentTable = Category.instance;
        shortcutRelation.name = "has_shortCut";
        shortcutRelation.alias = "shortcut_from_document";
        shortcutRelation.cardinality = (byte)2;
        shortcutRelation.addKeyColumn(idColumn);
        shortcutRelation.addColumn(((AppDatabase)database).shortcutTable.idColumn);
        addIndex(shortcutRelation);

        gameParentRelation = new Relation();
        gameParentRelation.childTable = ActiveSession.instance;
        gameParentRelation.parentTable = Category.instance;
        gameParentRelation.name = "game";
        // "document_parent" is also the alias of content_external, own_game, own_test and
        // own_poll, so five relations share it.
        gameParentRelation.alias = "document_parent";
        gameParentRelation.cardinality = (byte)2;
        gameParentRelation.addKeyColumn(idColumn);
        gameParentRelation.addColumn(((AppDatabase)database).gameTable.idColumn);
        addIndex(gameParentRelation);

        obraVexRelation = new Relation();
        obraVexRelation.childTable = SessionHolder.instance;
        obraVexRelation.parentTable = Category.instance;
        obraVexRelation.name = "content_external";
        obraVexRelation.alias = "document_parent";
        obraVexRelation.cardinality = (byte)2;
        obraVexRelation.addKeyColumn(idColumn);
        obraVexRelation.addColumn(((AppDatabase)database).externalContentTable.idColumn);
        addIndex(obraVexRelation);

        authorsRelation = new Relation();
        authorsRelation.childTable = SchemaHolder.instance;
        authorsRelation.parentTable = Category.instance;
        authorsRelation.name = "authors";
        authorsRelation.alias = "author";
        authorsRelation.cardinality = (byte)2;
        authorsRelation.addKeyColumn(idColumn);
        authorsRelation.addColumn(((AppDatabase)database).authorTable.idColumn);
        addIndex(authorsRelation);

        questionCategoriesRelation = new Relation();
        questionCategoriesRelation.childTable = AppInstanceHolder.instance;
        questionCategoriesRelation.parentTable = Category.instance;
        questionCategoriesRelation.name = "documentQuestionCategories";
        questionCategoriesRelation.alias = "document";
        questionCategoriesRelation.cardinality = (byte)2;
        questionCategoriesRelation.addKeyColumn(idColumn);
        questionCategoriesRelation.addColumn(((AppDatabase)database).questionCategoryTable.idColumn);
        addIndex(questionCategoriesRelation);

        ownOwnGameRelation = new Relation();
        ownOwnGameRelation.childTable = ProfileSettingsTable.instance;
        ownOwnGameRelation.parentTable = Category.instance;
        ownOwnGameRelation.name = "own_game";
        ownOwnGameRelation.alias = "document_parent";
        // From here the three own_ relations use cardinality 4, unlike the earlier relations with
        // 2.
        ownOwnGameRelation.cardinality = (byte)4;
        ownOwnGameRelation.addKeyColumn(idColumn);
        ownOwnGameRelation.addColumn(((AppDatabase)database).ownGameTable.idColumn);
        addIndex(ownOwnGameRelation);

        ownTestRelation = new Relation();
        ownTestRelation.childTable = GlobalStateHolder.primaryInstance;
        ownTestRelation.parentTable = Category.instance;
        ownTestRelation.name = "own_test";
        ownTestRelation.alias = "document_parent";
        ownTestRelation.cardinality = (byte)4;
        ownTestRelation.addKeyColumn(idColumn);
        ownTestRelation.addColumn(((AppDatabase)database).ownTestTable.idColumn);
        addIndex(ownTestRelation);

        ownPollRelation = new Relation();
        ownPollRelation.childTable = ServiceHost.instance;
        ownPollRelation.parentTable = Category.instance;
        ownPollRelation.name = "own_poll";
        ownPollRelation.alias = "document_parent";
        ownPollRelation.cardinality = (byte)4;
        ownPollRelation.addKeyColumn(idColumn);
        ownPollRelation.addColumn(((AppDatabase)database).ownPollTable.idColumn);
        addIndex(ownPollRelation);

        // The direction is reversed here: the section table's idColumn24 is the key, and this
        // table's idColumn is the added column.
        ownedBySectionRelation = new Relation();
        ownedBySectionRelation.childTable = Category.instance;
        ownedBySectionRelation.parentTable = ProfileHolder.instance;
        ownedBySectionRelation.name = "owned_by_section";
        ownedBySectionRelation.alias = "owned_by_section";
        ownedBySectionRelation.cardinality = (byte)1;
        ownedBySectionRelation.addKeyColumn(((AppDatabase)database).sectionTable.idColumn24);
        ownedBySectionRelation.addColumn(idColumn);
        addIndex(ownedBySectionRelation);

        // Links last_comment_id to the comment table's oidColumn, with the comment table's
        // instance as parent and Category.instance as child.
        lastCommentRelation = new Relation();
        lastCommentRelation.childTable = Category.instance;
        lastCommentRelation.parentTable = SharedInstanceHolder.instance;
        lastCommentRelation.name = "last_comment";
        lastCommentRelation.alias = "last_comment";
        lastCommentRelation.cardinality = (byte)4;
        lastCommentRelation.addKeyColumn(((AppDatabase)database).commentTable.oidColumn);
        lastCommentRelation.addColumn(lastCommentIdColumn);
        addIndex(lastCommentRelation);

        // Like owned_by_section, the folder table supplies the key and this table's idColumn is
        // the added column.
        folderParentRelation = new Relation();
        folderParentRelation.childTable = Category.instance;
        folderParentRelation.parentTable = FolderTable.instance;
        folderParentRelation.name = "folder_parent";
        folderParentRelation.alias = "folder_parent";
        folderParentRelation.cardinality = (byte)1;
        folderParentRelation.addKeyColumn(((AppDatabase)database).folderTable.idColumn);
        folderParentRelation.addColumn(idColumn);
        addIndex(folderParentRelation);

    }

    /**
     * Returns every row whose given column equals value and whose status is not 'D', decoded by
     * readRow. It returns an empty list when none match and null if reading the cursor fails. A
     * null value throws NullPointerException at value.toString() before any query runs.
     */
    public final ArrayList findAllByField(Column findby, Long value){
        ArrayList results = new ArrayList();

        // Example: findby = parentOidColumn and value = 42 give "SELECT * FROM document WHERE
        // parent_oid = ? AND status != 'D'" plus orderClause(), bound to {"42"}. Rows whose status
        // is NULL also drop out, since NULL != 'D' is not true in SQL. An exception from rawQuery
        // is thrown before the try and is not caught here.
        Cursor cursor = database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", tableName, findby.name, statusColumn.name, "D", orderClause()), new String[]{value.toString()});

        try {
            // Walks forward from before the first row. An empty result skips the loop and returns
            // the empty list.
            while (cursor.moveToNext()) {
                // readRow returns null for rows without a key, and that null is added to the list
                // as is.
                Record record = readRow(cursor);
                results.add(record);
            }

            // The finally block still closes the cursor after this return.
            return results;
        }
        catch (Exception error) {
            // Any failure while iterating or decoding throws away partial results and returns
            // null, so callers must handle both null and an empty list.
            return null;
        }
        finally {
            // Runs on both the normal and the failure path, so the cursor is released either way.
            if (cursor != null)
                cursor.close();
        }
    }

    /** The stored documents whose column holds the value (a parent's children). */
    public final ArrayList findByColumn(Column column, Object value) {
        // The builder is bound to this table. No status condition is added here, unlike
        // findAllByField.
        app.sql.QueryBuilder query = new app.sql.QueryBuilder(this);
        // value can be any Object, not only a Long as findAllByField needs.
        query.addWhereEquals(column, value);
        ArrayList rows = new ArrayList();
        // Fills the rows list passed in rather than returning a new one, so the list built above
        // is what the caller receives.
        loadWithRelations(query, rows);
        return rows;
    }
}
