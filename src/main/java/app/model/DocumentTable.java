package app.model;

import android.database.Cursor;

import app.db.Column;
import app.db.Record;
import app.db.Relation;
import app.db.SyncMode;
import app.db.Table;

import java.util.ArrayList;

/**
 * Abstract schema for the "document" table: defines its columns and relations and reads rows into
 * Content records; subclasses supply the rest of the Table contract.
 */
public abstract class DocumentTable extends Table {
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
     * The audit and status columns are declared after the relations but defined last in
     * defineColumns, after every document-specific column.
     */
    public Column idColumn;
    public Column rowStatusColumn;
    public Column userAltaColumn;
    public Column userModColumn;
    public Column userBajaColumn;
    public Column fechaAltaColumn;
    public Column fechaModColumn;
    public Column fechaBajaColumn;
    public Column sinVersionColumn;

    public DocumentTable() {
        // Schema version of this table definition; the default values set on columns below are
        // Long numbers that sit at or below this value.
        version = 9L;
        tableName = "document";
        // Read-write sync mode: rows of this table are both read from and written back through the
        // sync layer.
        syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final Record readRow(Cursor cursor) {
        Content content;

        // A null alias means the column names are read without any prefix.
        if (!hasKey(cursor, null))
            content = null;
        else {
            content = new Content();
            readColumns(content, cursor, null);
        }

        return content;
    }

    @Override
    public final Record readPrefixedRow(Cursor cursor, String alias) {
        Content content;

        // When the aliased key is absent the joined document does not exist for this row, so null
        // is returned instead of a half-filled Content.
        if (!hasKey(cursor, alias))
            content = null;
        else {
            content = new Content();
            readColumns(content, cursor, alias);
        }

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
        // The Java name is "id" but the stored column is "oid"; code that builds SQL must use the
        // column name, not the field name.
        idColumn.setColumnName("oid");
        idColumn.setType(3);
        idColumn.setSize(1);
        // The only primary key of the table; it is non-nullable and indexed, and every relation
        // below links through it or through lastCommentIdColumn.
        idColumn.setPrimaryKey(true);
        idColumn.setNullable(false);
        idColumn.setIndexed(true);
        (docIdColumn = androidx.activity.b_2.e(this, idColumn)).setName("doc_id");
        docIdColumn.setColumnName("doc_id");
        docIdColumn.setType(2);
        docIdColumn.setSize(1);
        docIdColumn.setPrimaryKey(false);
        docIdColumn.setIndexed(false);
        docIdColumn.setNullable(true);
        // setIndexed(false) is called twice for this and every later column; the second call
        // repeats the same value and has no extra effect.
        docIdColumn.setIndexed(false);
        (parentOidColumn = androidx.activity.b_2.e(this, docIdColumn)).setName("parent_oid");
        parentOidColumn.setColumnName("parent_oid");
        parentOidColumn.setType(1);
        parentOidColumn.setSize(1);
        parentOidColumn.setPrimaryKey(false);
        parentOidColumn.setIndexed(false);
        parentOidColumn.setNullable(true);
        parentOidColumn.setIndexed(false);
        (nameColumn = androidx.activity.b_2.e(this, parentOidColumn)).setName("name");
        nameColumn.setColumnName("name");
        nameColumn.setType(6);
        nameColumn.setSize(8);
        nameColumn.setPrimaryKey(false);
        nameColumn.setIndexed(false);
        nameColumn.setNullable(true);
        nameColumn.setIndexed(false);
        (iconColumn = androidx.activity.b_2.e(this, nameColumn)).setName("icon");
        iconColumn.setColumnName("icon");
        iconColumn.setType(6);
        iconColumn.setSize(8);
        iconColumn.setPrimaryKey(false);
        iconColumn.setIndexed(false);
        iconColumn.setNullable(true);
        iconColumn.setIndexed(false);
        (urlColumn = androidx.activity.b_2.e(this, iconColumn)).setName("url");
        urlColumn.setColumnName("url");
        urlColumn.setType(6);
        urlColumn.setSize(8);
        urlColumn.setPrimaryKey(false);
        urlColumn.setIndexed(false);
        urlColumn.setNullable(true);
        urlColumn.setIndexed(false);
        (htmlZipColumn = androidx.activity.b_2.e(this, urlColumn)).setName("html_zip");
        htmlZipColumn.setColumnName("html_zip");
        htmlZipColumn.setType(6);
        htmlZipColumn.setSize(8);
        htmlZipColumn.setPrimaryKey(false);
        htmlZipColumn.setIndexed(false);
        htmlZipColumn.setNullable(true);
        htmlZipColumn.setIndexed(false);
        (typeColumn = androidx.activity.b_2.e(this, htmlZipColumn)).setName("type");
        typeColumn.setColumnName("type");
        typeColumn.setType(6);
        typeColumn.setSize(8);
        typeColumn.setPrimaryKey(false);
        typeColumn.setIndexed(false);
        typeColumn.setNullable(true);
        typeColumn.setIndexed(false);
        // From here on, many columns get a Long default value; columns sharing a value reuse the
        // same local Long, so changing one local changes every column that uses it.
        Column column = bannerOpenedColumn = androidx.activity.b_2.e(this, typeColumn);
        // This value is reused later for commentedColumn through lonColumn, not only for the two
        // columns that follow.
        Long since30 = 30L;
        column.setDefaultValue(since30);
        bannerOpenedColumn.setName("banner_opened");
        bannerOpenedColumn.setColumnName("banner_opened");
        bannerOpenedColumn.setType(24);
        bannerOpenedColumn.setSize(2);
        bannerOpenedColumn.setPrimaryKey(false);
        bannerOpenedColumn.setIndexed(false);
        bannerOpenedColumn.setNullable(true);
        bannerOpenedColumn.setIndexed(false);
        (isStaticDecoratorColumn = androidx.activity.b_2.e(this, bannerOpenedColumn)).setDefaultValue(since30);
        isStaticDecoratorColumn.setName("is_static_decorator");
        isStaticDecoratorColumn.setColumnName("is_static_decorator");
        isStaticDecoratorColumn.setType(24);
        isStaticDecoratorColumn.setSize(2);
        isStaticDecoratorColumn.setPrimaryKey(false);
        isStaticDecoratorColumn.setIndexed(false);
        isStaticDecoratorColumn.setNullable(true);
        isStaticDecoratorColumn.setIndexed(false);
        (typeI18nColumn = androidx.activity.b_2.e(this, isStaticDecoratorColumn)).setName("type_i18n");
        typeI18nColumn.setColumnName("type_i18n");
        typeI18nColumn.setType(6);
        typeI18nColumn.setSize(8);
        typeI18nColumn.setPrimaryKey(false);
        typeI18nColumn.setIndexed(false);
        typeI18nColumn.setNullable(true);
        typeI18nColumn.setIndexed(false);
        (iconTypeColumn = androidx.activity.b_2.e(this, typeI18nColumn)).setName("icon_type");
        iconTypeColumn.setColumnName("icon_type");
        iconTypeColumn.setType(6);
        iconTypeColumn.setSize(8);
        iconTypeColumn.setPrimaryKey(false);
        iconTypeColumn.setIndexed(false);
        iconTypeColumn.setNullable(true);
        iconTypeColumn.setIndexed(false);
        (externalColumn = androidx.activity.b_2.e(this, iconTypeColumn)).setName("external");
        externalColumn.setColumnName("external");
        externalColumn.setType(24);
        externalColumn.setSize(2);
        externalColumn.setPrimaryKey(false);
        externalColumn.setIndexed(false);
        externalColumn.setNullable(true);
        externalColumn.setIndexed(false);
        (versionColumn = androidx.activity.b_2.e(this, externalColumn)).setName("version");
        versionColumn.setColumnName("version");
        versionColumn.setType(1);
        versionColumn.setSize(1);
        versionColumn.setPrimaryKey(false);
        versionColumn.setIndexed(false);
        versionColumn.setNullable(true);
        versionColumn.setIndexed(false);
        // This value is shared by iconSize, iconTypeSize, size and userRating, and also by
        // ratingAverage and ratingAmount, which get a different column type.
        Column column1 = iconSizeColumn = androidx.activity.b_2.e(this, versionColumn);
        Long since10 = 10L;
        column1.setDefaultValue(since10);
        iconSizeColumn.setName("icon_size");
        iconSizeColumn.setColumnName("icon_size");
        iconSizeColumn.setType(1);
        iconSizeColumn.setSize(1);
        iconSizeColumn.setPrimaryKey(false);
        iconSizeColumn.setIndexed(false);
        iconSizeColumn.setNullable(true);
        iconSizeColumn.setIndexed(false);
        (iconTypeSizeColumn = androidx.activity.b_2.e(this, iconSizeColumn)).setDefaultValue(since10);
        iconTypeSizeColumn.setName("icon_type_size");
        iconTypeSizeColumn.setColumnName("icon_type_size");
        iconTypeSizeColumn.setType(1);
        iconTypeSizeColumn.setSize(1);
        iconTypeSizeColumn.setPrimaryKey(false);
        iconTypeSizeColumn.setIndexed(false);
        iconTypeSizeColumn.setNullable(true);
        iconTypeSizeColumn.setIndexed(false);
        (sizeColumn = androidx.activity.b_2.e(this, iconTypeSizeColumn)).setName("size");
        sizeColumn.setColumnName("size");
        sizeColumn.setType(1);
        sizeColumn.setSize(1);
        sizeColumn.setPrimaryKey(false);
        sizeColumn.setIndexed(false);
        sizeColumn.setNullable(true);
        sizeColumn.setIndexed(false);
        (ratingAverageColumn = androidx.activity.b_2.e(this, sizeColumn)).setDefaultValue(since10);
        ratingAverageColumn.setName("rating_average");
        ratingAverageColumn.setColumnName("rating_average");
        ratingAverageColumn.setType(4);
        ratingAverageColumn.setSize(5);
        ratingAverageColumn.setPrimaryKey(false);
        ratingAverageColumn.setIndexed(false);
        ratingAverageColumn.setNullable(true);
        ratingAverageColumn.setIndexed(false);
        (ratingAmountColumn = androidx.activity.b_2.e(this, ratingAverageColumn)).setDefaultValue(since10);
        ratingAmountColumn.setName("rating_amount");
        ratingAmountColumn.setColumnName("rating_amount");
        ratingAmountColumn.setType(2);
        ratingAmountColumn.setSize(1);
        ratingAmountColumn.setPrimaryKey(false);
        ratingAmountColumn.setIndexed(false);
        ratingAmountColumn.setNullable(true);
        ratingAmountColumn.setIndexed(false);
        // Shared by isFavourite, isRead, isCompleted, isNew, completedTime and completedPoints;
        // userRating, defined in between, uses the previous value instead.
        Column column3 = isFavouriteColumn = androidx.activity.b_2.e(this, ratingAmountColumn);
        Long since11 = 11L;
        column3.setDefaultValue(since11);
        isFavouriteColumn.setName("is_favourite");
        isFavouriteColumn.setColumnName("is_favourite");
        isFavouriteColumn.setType(24);
        isFavouriteColumn.setSize(2);
        isFavouriteColumn.setPrimaryKey(false);
        isFavouriteColumn.setIndexed(false);
        isFavouriteColumn.setNullable(true);
        isFavouriteColumn.setIndexed(false);
        (isReadColumn = androidx.activity.b_2.e(this, isFavouriteColumn)).setDefaultValue(since11);
        isReadColumn.setName("is_read");
        isReadColumn.setColumnName("is_read");
        isReadColumn.setType(24);
        isReadColumn.setSize(2);
        isReadColumn.setPrimaryKey(false);
        isReadColumn.setIndexed(false);
        isReadColumn.setNullable(true);
        isReadColumn.setIndexed(false);
        (isCompletedColumn = androidx.activity.b_2.e(this, isReadColumn)).setDefaultValue(since11);
        isCompletedColumn.setName("is_completed");
        isCompletedColumn.setColumnName("is_completed");
        isCompletedColumn.setType(24);
        isCompletedColumn.setSize(2);
        isCompletedColumn.setPrimaryKey(false);
        isCompletedColumn.setIndexed(false);
        isCompletedColumn.setNullable(true);
        isCompletedColumn.setIndexed(false);
        (userRatingColumn = androidx.activity.b_2.e(this, isCompletedColumn)).setDefaultValue(since10);
        userRatingColumn.setName("user_rating");
        userRatingColumn.setColumnName("user_rating");
        userRatingColumn.setType(1);
        userRatingColumn.setSize(1);
        userRatingColumn.setPrimaryKey(false);
        userRatingColumn.setIndexed(false);
        userRatingColumn.setNullable(true);
        userRatingColumn.setIndexed(false);
        (isNewColumn = androidx.activity.b_2.e(this, userRatingColumn)).setDefaultValue(since11);
        isNewColumn.setName("is_new");
        isNewColumn.setColumnName("is_new");
        isNewColumn.setType(24);
        isNewColumn.setSize(2);
        isNewColumn.setPrimaryKey(false);
        isNewColumn.setIndexed(false);
        isNewColumn.setNullable(true);
        isNewColumn.setIndexed(false);
        (completedTimeColumn = androidx.activity.b_2.e(this, isNewColumn)).setDefaultValue(since11);
        completedTimeColumn.setName("completed_time");
        completedTimeColumn.setColumnName("completed_time");
        completedTimeColumn.setType(2);
        completedTimeColumn.setSize(1);
        completedTimeColumn.setPrimaryKey(false);
        completedTimeColumn.setIndexed(false);
        completedTimeColumn.setNullable(true);
        completedTimeColumn.setIndexed(false);
        (completedPointsColumn = androidx.activity.b_2.e(this, completedTimeColumn)).setDefaultValue(since11);
        completedPointsColumn.setName("completed_points");
        completedPointsColumn.setColumnName("completed_points");
        completedPointsColumn.setType(2);
        completedPointsColumn.setSize(1);
        completedPointsColumn.setPrimaryKey(false);
        completedPointsColumn.setIndexed(false);
        completedPointsColumn.setNullable(true);
        completedPointsColumn.setIndexed(false);
        // Shared by every column from hasTest through mediaDuration.
        Column column4 = hasTestColumn = androidx.activity.b_2.e(this, completedPointsColumn);
        Long since12 = 12L;
        column4.setDefaultValue(since12);
        hasTestColumn.setName("has_test");
        hasTestColumn.setColumnName("has_test");
        hasTestColumn.setType(24);
        hasTestColumn.setSize(2);
        hasTestColumn.setPrimaryKey(false);
        hasTestColumn.setIndexed(false);
        hasTestColumn.setNullable(true);
        hasTestColumn.setIndexed(false);
        (hasQuestionsColumn = androidx.activity.b_2.e(this, hasTestColumn)).setDefaultValue(since12);
        hasQuestionsColumn.setName("has_questions");
        hasQuestionsColumn.setColumnName("has_questions");
        hasQuestionsColumn.setType(24);
        hasQuestionsColumn.setSize(2);
        hasQuestionsColumn.setPrimaryKey(false);
        hasQuestionsColumn.setIndexed(false);
        hasQuestionsColumn.setNullable(true);
        hasQuestionsColumn.setIndexed(false);
        (maximumTriesColumn = androidx.activity.b_2.e(this, hasQuestionsColumn)).setDefaultValue(since12);
        maximumTriesColumn.setName("maximum_tries");
        maximumTriesColumn.setColumnName("maximum_tries");
        maximumTriesColumn.setType(2);
        maximumTriesColumn.setSize(1);
        maximumTriesColumn.setPrimaryKey(false);
        maximumTriesColumn.setIndexed(false);
        maximumTriesColumn.setNullable(true);
        maximumTriesColumn.setIndexed(false);
        (triesColumn = androidx.activity.b_2.e(this, maximumTriesColumn)).setDefaultValue(since12);
        triesColumn.setName("tries");
        triesColumn.setColumnName("tries");
        triesColumn.setType(2);
        triesColumn.setSize(1);
        triesColumn.setPrimaryKey(false);
        triesColumn.setIndexed(false);
        triesColumn.setNullable(true);
        triesColumn.setIndexed(false);
        (minimumQualificationColumn = androidx.activity.b_2.e(this, triesColumn)).setDefaultValue(since12);
        minimumQualificationColumn.setName("minimum_qualification");
        minimumQualificationColumn.setColumnName("minimum_qualification");
        minimumQualificationColumn.setType(5);
        minimumQualificationColumn.setSize(4);
        minimumQualificationColumn.setPrimaryKey(false);
        minimumQualificationColumn.setIndexed(false);
        minimumQualificationColumn.setNullable(true);
        minimumQualificationColumn.setIndexed(false);
        (testPointsColumn = androidx.activity.b_2.e(this, minimumQualificationColumn)).setDefaultValue(since12);
        testPointsColumn.setName("test_points");
        testPointsColumn.setColumnName("test_points");
        testPointsColumn.setType(2);
        testPointsColumn.setSize(1);
        testPointsColumn.setPrimaryKey(false);
        testPointsColumn.setIndexed(false);
        testPointsColumn.setNullable(true);
        testPointsColumn.setIndexed(false);
        (htmlDescriptionColumn = androidx.activity.b_2.e(this, testPointsColumn)).setDefaultValue(since12);
        htmlDescriptionColumn.setName("html_description");
        htmlDescriptionColumn.setColumnName("html_description");
        htmlDescriptionColumn.setType(6);
        htmlDescriptionColumn.setSize(8);
        htmlDescriptionColumn.setPrimaryKey(false);
        htmlDescriptionColumn.setIndexed(false);
        htmlDescriptionColumn.setNullable(true);
        htmlDescriptionColumn.setIndexed(false);
        (timeReadingColumn = androidx.activity.b_2.e(this, htmlDescriptionColumn)).setDefaultValue(since12);
        timeReadingColumn.setName("time_reading");
        timeReadingColumn.setColumnName("time_reading");
        timeReadingColumn.setType(2);
        timeReadingColumn.setSize(1);
        timeReadingColumn.setPrimaryKey(false);
        timeReadingColumn.setIndexed(false);
        timeReadingColumn.setNullable(true);
        timeReadingColumn.setIndexed(false);
        (totalCommentsColumn = androidx.activity.b_2.e(this, timeReadingColumn)).setDefaultValue(since12);
        totalCommentsColumn.setName("total_comments");
        totalCommentsColumn.setColumnName("total_comments");
        totalCommentsColumn.setType(2);
        totalCommentsColumn.setSize(1);
        totalCommentsColumn.setPrimaryKey(false);
        totalCommentsColumn.setIndexed(false);
        totalCommentsColumn.setNullable(true);
        totalCommentsColumn.setIndexed(false);
        (isSharedColumn = androidx.activity.b_2.e(this, totalCommentsColumn)).setDefaultValue(since12);
        isSharedColumn.setName("is_shared");
        isSharedColumn.setColumnName("is_shared");
        isSharedColumn.setType(24);
        isSharedColumn.setSize(2);
        isSharedColumn.setPrimaryKey(false);
        isSharedColumn.setIndexed(false);
        isSharedColumn.setNullable(true);
        isSharedColumn.setIndexed(false);
        (mediaDurationColumn = androidx.activity.b_2.e(this, isSharedColumn)).setDefaultValue(since12);
        mediaDurationColumn.setName("media_duration");
        mediaDurationColumn.setColumnName("media_duration");
        mediaDurationColumn.setType(2);
        mediaDurationColumn.setSize(1);
        mediaDurationColumn.setPrimaryKey(false);
        mediaDurationColumn.setIndexed(false);
        mediaDurationColumn.setNullable(true);
        mediaDurationColumn.setIndexed(false);
        // Shared by createdAt, width, height and tags; the next three columns each get their own
        // literal value instead of a shared local.
        Column column5 = createdAtColumn = androidx.activity.b_2.e(this, mediaDurationColumn);
        Long since14 = 14L;
        column5.setDefaultValue(since14);
        createdAtColumn.setName("created_at");
        createdAtColumn.setColumnName("created_at");
        createdAtColumn.setType(17);
        createdAtColumn.setSize(1);
        createdAtColumn.setPrimaryKey(false);
        createdAtColumn.setIndexed(false);
        createdAtColumn.setNullable(true);
        createdAtColumn.setIndexed(false);
        (widthColumn = androidx.activity.b_2.e(this, createdAtColumn)).setDefaultValue(since14);
        widthColumn.setName("width");
        widthColumn.setColumnName("width");
        widthColumn.setType(2);
        widthColumn.setSize(1);
        widthColumn.setPrimaryKey(false);
        widthColumn.setIndexed(false);
        widthColumn.setNullable(true);
        widthColumn.setIndexed(false);
        (heightColumn = androidx.activity.b_2.e(this, widthColumn)).setDefaultValue(since14);
        heightColumn.setName("height");
        heightColumn.setColumnName("height");
        heightColumn.setType(2);
        heightColumn.setSize(1);
        heightColumn.setPrimaryKey(false);
        heightColumn.setIndexed(false);
        heightColumn.setNullable(true);
        heightColumn.setIndexed(false);
        (tagsColumn = androidx.activity.b_2.e(this, heightColumn)).setDefaultValue(since14);
        tagsColumn.setName("tags");
        tagsColumn.setColumnName("tags");
        tagsColumn.setType(7);
        tagsColumn.setSize(7);
        tagsColumn.setPrimaryKey(false);
        tagsColumn.setIndexed(false);
        tagsColumn.setNullable(true);
        tagsColumn.setIndexed(false);
        (bgColorColumn = androidx.activity.b_2.e(this, tagsColumn)).setDefaultValue(15L);
        bgColorColumn.setName("bg_color");
        bgColorColumn.setColumnName("bg_color");
        bgColorColumn.setType(12);
        bgColorColumn.setSize(8);
        bgColorColumn.setPrimaryKey(false);
        bgColorColumn.setIndexed(false);
        bgColorColumn.setNullable(true);
        bgColorColumn.setIndexed(false);
        (enabledLinksColumn = androidx.activity.b_2.e(this, bgColorColumn)).setDefaultValue(22L);
        enabledLinksColumn.setName("enabled_links");
        enabledLinksColumn.setColumnName("enabled_links");
        enabledLinksColumn.setType(24);
        enabledLinksColumn.setSize(2);
        enabledLinksColumn.setPrimaryKey(false);
        enabledLinksColumn.setIndexed(false);
        enabledLinksColumn.setNullable(true);
        enabledLinksColumn.setIndexed(false);
        (visualizationsColumn = androidx.activity.b_2.e(this, enabledLinksColumn)).setDefaultValue(26L);
        visualizationsColumn.setName("visualizations");
        visualizationsColumn.setColumnName("visualizations");
        visualizationsColumn.setType(2);
        visualizationsColumn.setSize(1);
        visualizationsColumn.setPrimaryKey(false);
        visualizationsColumn.setIndexed(false);
        visualizationsColumn.setNullable(true);
        visualizationsColumn.setIndexed(false);
        // Shared by timeCompletableTotal through articleCover.
        Column column6 = timeCompletableTotalColumn = androidx.activity.b_2.e(this, visualizationsColumn);
        Long since28 = 28L;
        column6.setDefaultValue(since28);
        timeCompletableTotalColumn.setName("time_completable_total");
        timeCompletableTotalColumn.setColumnName("time_completable_total");
        timeCompletableTotalColumn.setType(1);
        timeCompletableTotalColumn.setSize(1);
        timeCompletableTotalColumn.setPrimaryKey(false);
        timeCompletableTotalColumn.setIndexed(false);
        timeCompletableTotalColumn.setNullable(true);
        timeCompletableTotalColumn.setIndexed(false);
        (timeCompletableRemainingColumn = androidx.activity.b_2.e(this, timeCompletableTotalColumn)).setDefaultValue(since28);
        timeCompletableRemainingColumn.setName("time_completable_remaining");
        timeCompletableRemainingColumn.setColumnName("time_completable_remaining");
        timeCompletableRemainingColumn.setType(1);
        timeCompletableRemainingColumn.setSize(1);
        timeCompletableRemainingColumn.setPrimaryKey(false);
        timeCompletableRemainingColumn.setIndexed(false);
        timeCompletableRemainingColumn.setNullable(true);
        timeCompletableRemainingColumn.setIndexed(false);
        (isPublished = androidx.activity.b_2.e(this, timeCompletableRemainingColumn)).setDefaultValue(since28);
        isPublished.setName("is_published");
        isPublished.setColumnName("is_published");
        isPublished.setType(24);
        isPublished.setSize(2);
        isPublished.setPrimaryKey(false);
        isPublished.setIndexed(false);
        isPublished.setNullable(true);
        isPublished.setIndexed(false);
        (scheduledAtColumn = androidx.activity.b_2.e(this, isPublished)).setDefaultValue(since28);
        scheduledAtColumn.setName("scheduled_at");
        scheduledAtColumn.setColumnName("scheduled_at");
        scheduledAtColumn.setType(17);
        scheduledAtColumn.setSize(1);
        scheduledAtColumn.setPrimaryKey(false);
        scheduledAtColumn.setIndexed(false);
        scheduledAtColumn.setNullable(true);
        scheduledAtColumn.setIndexed(false);
        (articleHtmlColumn = androidx.activity.b_2.e(this, scheduledAtColumn)).setDefaultValue(since28);
        articleHtmlColumn.setName("article_html");
        articleHtmlColumn.setColumnName("article_html");
        articleHtmlColumn.setType(7);
        articleHtmlColumn.setSize(7);
        articleHtmlColumn.setPrimaryKey(false);
        articleHtmlColumn.setIndexed(false);
        articleHtmlColumn.setNullable(true);
        articleHtmlColumn.setIndexed(false);
        (articleTitleColumn = androidx.activity.b_2.e(this, articleHtmlColumn)).setDefaultValue(since28);
        articleTitleColumn.setName("article_title");
        articleTitleColumn.setColumnName("article_title");
        articleTitleColumn.setType(6);
        articleTitleColumn.setSize(8);
        articleTitleColumn.setPrimaryKey(false);
        articleTitleColumn.setIndexed(false);
        articleTitleColumn.setNullable(true);
        articleTitleColumn.setIndexed(false);
        (articleCoverColumn = androidx.activity.b_2.e(this, articleTitleColumn)).setDefaultValue(since28);
        articleCoverColumn.setName("article_cover");
        articleCoverColumn.setColumnName("article_cover");
        articleCoverColumn.setType(6);
        articleCoverColumn.setSize(8);
        articleCoverColumn.setPrimaryKey(false);
        articleCoverColumn.setIndexed(false);
        articleCoverColumn.setNullable(true);
        articleCoverColumn.setIndexed(false);
        // Shared by pathId, lastCommentId, totalFavourites, totalLikes and like; the columns after
        // like go back to the earlier value held in since30.
        Column column7 = pathIdColumn = androidx.activity.b_2.e(this, articleCoverColumn);
        Long since29 = 29L;
        column7.setDefaultValue(since29);
        pathIdColumn.setName("path_id");
        pathIdColumn.setColumnName("path_id");
        pathIdColumn.setType(6);
        pathIdColumn.setSize(8);
        pathIdColumn.setPrimaryKey(false);
        pathIdColumn.setIndexed(false);
        pathIdColumn.setNullable(true);
        pathIdColumn.setIndexed(false);
        (lastCommentIdColumn = androidx.activity.b_2.e(this, pathIdColumn)).setDefaultValue(since29);
        lastCommentIdColumn.setName("last_comment_id");
        lastCommentIdColumn.setColumnName("last_comment_id");
        // Same type as idColumn, because lastCommentRelation matches this column against the
        // comment table's id.
        lastCommentIdColumn.setType(3);
        lastCommentIdColumn.setSize(1);
        lastCommentIdColumn.setPrimaryKey(false);
        lastCommentIdColumn.setIndexed(false);
        lastCommentIdColumn.setNullable(true);
        lastCommentIdColumn.setIndexed(false);
        (totalFavouritesColumn = androidx.activity.b_2.e(this, lastCommentIdColumn)).setDefaultValue(since29);
        totalFavouritesColumn.setName("total_favourites");
        totalFavouritesColumn.setColumnName("total_favourites");
        totalFavouritesColumn.setType(2);
        totalFavouritesColumn.setSize(1);
        totalFavouritesColumn.setPrimaryKey(false);
        totalFavouritesColumn.setIndexed(false);
        totalFavouritesColumn.setNullable(true);
        totalFavouritesColumn.setIndexed(false);
        (totalLikesColumn = androidx.activity.b_2.e(this, totalFavouritesColumn)).setDefaultValue(since29);
        totalLikesColumn.setName("total_likes");
        totalLikesColumn.setColumnName("total_likes");
        totalLikesColumn.setType(2);
        totalLikesColumn.setSize(1);
        totalLikesColumn.setPrimaryKey(false);
        totalLikesColumn.setIndexed(false);
        totalLikesColumn.setNullable(true);
        totalLikesColumn.setIndexed(false);
        (likeColumn = androidx.activity.b_2.e(this, totalLikesColumn)).setDefaultValue(since29);
        likeColumn.setName("like");
        likeColumn.setColumnName("like");
        likeColumn.setType(24);
        likeColumn.setSize(2);
        likeColumn.setPrimaryKey(false);
        likeColumn.setIndexed(false);
        likeColumn.setNullable(true);
        likeColumn.setIndexed(false);
        (commentedColumn = androidx.activity.b_2.e(this, likeColumn)).setDefaultValue(since30);
        commentedColumn.setName("commented");
        commentedColumn.setColumnName("commented");
        commentedColumn.setType(24);
        commentedColumn.setSize(2);
        commentedColumn.setPrimaryKey(false);
        commentedColumn.setIndexed(false);
        commentedColumn.setNullable(true);
        commentedColumn.setIndexed(false);
        (requiresFileUploadColumn = androidx.activity.b_2.e(this, commentedColumn)).setDefaultValue(since30);
        requiresFileUploadColumn.setName("requires_file_upload");
        requiresFileUploadColumn.setColumnName("requires_file_upload");
        requiresFileUploadColumn.setType(24);
        requiresFileUploadColumn.setSize(2);
        requiresFileUploadColumn.setPrimaryKey(false);
        requiresFileUploadColumn.setIndexed(false);
        requiresFileUploadColumn.setNullable(true);
        requiresFileUploadColumn.setIndexed(false);
        (uploadInstructionsColumn = androidx.activity.b_2.e(this, requiresFileUploadColumn)).setDefaultValue(since30);
        uploadInstructionsColumn.setName("upload_instructions");
        uploadInstructionsColumn.setColumnName("upload_instructions");
        uploadInstructionsColumn.setType(6);
        uploadInstructionsColumn.setSize(8);
        uploadInstructionsColumn.setPrimaryKey(false);
        uploadInstructionsColumn.setIndexed(false);
        uploadInstructionsColumn.setNullable(true);
        uploadInstructionsColumn.setIndexed(false);
        (instructionsColumn = androidx.activity.b_2.e(this, uploadInstructionsColumn)).setDefaultValue(since30);
        instructionsColumn.setName("instructions");
        instructionsColumn.setColumnName("instructions");
        instructionsColumn.setType(6);
        instructionsColumn.setSize(8);
        instructionsColumn.setPrimaryKey(false);
        instructionsColumn.setIndexed(false);
        instructionsColumn.setNullable(true);
        instructionsColumn.setIndexed(false);
        (linkColumn = androidx.activity.b_2.e(this, instructionsColumn)).setDefaultValue(since30);
        linkColumn.setName("link");
        linkColumn.setColumnName("link");
        linkColumn.setType(6);
        linkColumn.setSize(8);
        linkColumn.setPrimaryKey(false);
        linkColumn.setIndexed(false);
        linkColumn.setNullable(true);
        linkColumn.setIndexed(false);
        (dateColumn = androidx.activity.b_2.e(this, linkColumn)).setDefaultValue(since30);
        dateColumn.setName("date");
        dateColumn.setColumnName("date");
        dateColumn.setType(17);
        dateColumn.setSize(1);
        dateColumn.setPrimaryKey(false);
        dateColumn.setIndexed(false);
        dateColumn.setNullable(true);
        dateColumn.setIndexed(false);
        (documentsColumn = androidx.activity.b_2.e(this, dateColumn)).setDefaultValue(since30);
        documentsColumn.setName("documents");
        documentsColumn.setColumnName("documents");
        documentsColumn.setType(6);
        documentsColumn.setSize(8);
        documentsColumn.setPrimaryKey(false);
        documentsColumn.setIndexed(false);
        documentsColumn.setNullable(true);
        documentsColumn.setIndexed(false);
        (labelColumn = androidx.activity.b_2.e(this, documentsColumn)).setDefaultValue(since30);
        labelColumn.setName("label");
        labelColumn.setColumnName("label");
        labelColumn.setType(6);
        labelColumn.setSize(8);
        labelColumn.setPrimaryKey(false);
        labelColumn.setIndexed(false);
        labelColumn.setNullable(true);
        labelColumn.setIndexed(false);
        (latColumn = androidx.activity.b_2.e(this, labelColumn)).setDefaultValue(since30);
        latColumn.setName("lat");
        latColumn.setColumnName("lat");
        latColumn.setType(5);
        latColumn.setSize(4);
        latColumn.setPrimaryKey(false);
        latColumn.setIndexed(false);
        latColumn.setNullable(true);
        latColumn.setIndexed(false);
        (lonColumn = androidx.activity.b_2.e(this, latColumn)).setDefaultValue(since30);
        lonColumn.setName("lon");
        lonColumn.setColumnName("lon");
        lonColumn.setType(5);
        lonColumn.setSize(4);
        lonColumn.setPrimaryKey(false);
        lonColumn.setIndexed(false);
        lonColumn.setNullable(true);
        lonColumn.setIndexed(false);
        (rowStatusColumn = androidx.activity.b_2.e(this, lonColumn)).setName("status");
        rowStatusColumn.setColumnName("status");
        // Type 25 is used only by this column; it is the column that findAllByField compares with
        // "D".
        rowStatusColumn.setType(25);
        rowStatusColumn.setSize(6);
        rowStatusColumn.setPrimaryKey(false);
        rowStatusColumn.setIndexed(false);
        rowStatusColumn.setNullable(true);
        rowStatusColumn.setIndexed(false);
        (userAltaColumn = androidx.activity.b_2.e(this, rowStatusColumn)).setName("useralta");
        userAltaColumn.setColumnName("useralta");
        userAltaColumn.setType(3);
        userAltaColumn.setSize(1);
        userAltaColumn.setPrimaryKey(false);
        userAltaColumn.setIndexed(false);
        userAltaColumn.setNullable(true);
        userAltaColumn.setIndexed(false);
        (userModColumn = androidx.activity.b_2.e(this, userAltaColumn)).setName("usermod");
        userModColumn.setColumnName("usermod");
        userModColumn.setType(3);
        userModColumn.setSize(1);
        userModColumn.setPrimaryKey(false);
        userModColumn.setIndexed(false);
        userModColumn.setNullable(true);
        userModColumn.setIndexed(false);
        (userBajaColumn = androidx.activity.b_2.e(this, userModColumn)).setName("userbaja");
        userBajaColumn.setColumnName("userbaja");
        userBajaColumn.setType(3);
        userBajaColumn.setSize(1);
        userBajaColumn.setPrimaryKey(false);
        userBajaColumn.setIndexed(false);
        userBajaColumn.setNullable(true);
        userBajaColumn.setIndexed(false);
        (fechaAltaColumn = androidx.activity.b_2.e(this, userBajaColumn)).setName("fechaalta");
        fechaAltaColumn.setColumnName("fechaalta");
        fechaAltaColumn.setType(1);
        fechaAltaColumn.setSize(1);
        fechaAltaColumn.setPrimaryKey(false);
        fechaAltaColumn.setIndexed(false);
        fechaAltaColumn.setNullable(true);
        fechaAltaColumn.setIndexed(false);
        (fechaModColumn = androidx.activity.b_2.e(this, fechaAltaColumn)).setName("fechamod");
        fechaModColumn.setColumnName("fechamod");
        fechaModColumn.setType(1);
        fechaModColumn.setSize(1);
        fechaModColumn.setPrimaryKey(false);
        fechaModColumn.setIndexed(false);
        fechaModColumn.setNullable(true);
        fechaModColumn.setIndexed(false);
        (fechaBajaColumn = androidx.activity.b_2.e(this, fechaModColumn)).setName("fechabaja");
        fechaBajaColumn.setColumnName("fechabaja");
        fechaBajaColumn.setType(1);
        fechaBajaColumn.setSize(1);
        fechaBajaColumn.setPrimaryKey(false);
        fechaBajaColumn.setIndexed(false);
        fechaBajaColumn.setNullable(true);
        fechaBajaColumn.setIndexed(false);
        (sinVersionColumn = androidx.activity.b_2.e(this, fechaBajaColumn)).setName("sin_version");
        sinVersionColumn.setColumnName("sin_version");
        sinVersionColumn.setType(1);
        sinVersionColumn.setSize(1);
        sinVersionColumn.setPrimaryKey(false);
        sinVersionColumn.setIndexed(false);
        sinVersionColumn.setNullable(true);
        sinVersionColumn.setIndexed(false);
        // The helper only registers the column passed to it, so the last column returned must be
        // added here by hand; dropping this call leaves sin_version out of the table.
        addColumn(sinVersionColumn);
        // These assignments must come after the columns are created; the base class reads its
        // creation, modification, deletion and status columns from these fields, and
        // findAllByField depends on statusColumn being set.
        creationDateColumn = fechaAltaColumn;
        modificationDateColumn = fechaModColumn;
        deletionDateColumn = fechaBajaColumn;
        statusColumn = rowStatusColumn;
    }

    /**
     * Defines the relations of the table.
     */
    @Override
    public final void defineRelations() {
        // The first nine relations run from this table's id to a column of another table, with
        // targetTable and kind set to per-relation instances. The last three reverse that: the
        // other table's column is local and this table's column is remote, and the two instances
        // swap roles.
        hasCommentRelation = new Relation();
        hasCommentRelation.targetTable = SharedInstanceHolder.instance;
        hasCommentRelation.kind = Category.instance;
        hasCommentRelation.name = "has_comment";
        hasCommentRelation.alias = "comment_from_document";
        // Cardinality 2 is used by the first seven relations, 4 by the own_* relations and
        // last_comment, and 1 by owned_by_section and folder_parent.
        hasCommentRelation.cardinality = (byte)2;
        hasCommentRelation.setLocalColumn(idColumn);
        hasCommentRelation.setRemoteColumn(((AppDatabase)database).commentTable.idColumn);
        addIndex(hasCommentRelation);

        galleryRelation = new Relation();
        galleryRelation.targetTable = SettingsHolder2.instance;
        galleryRelation.kind = Category.instance;
        galleryRelation.name = "has_gallery";
        galleryRelation.alias = "gallery_from_document";
        galleryRelation.cardinality = (byte)2;
        galleryRelation.setLocalColumn(idColumn);
        galleryRelation.setRemoteColumn(((AppDatabase)database).galleryTable.idColumn);
        addIndex(galleryRelation);

        shortcutRelation = new Relation();
        shortcutRelation.targetTable = MainSingleton.instance;
        shortcutRelation.kind = Category.instance;
        shortcutRelation.name = "has_shortCut";
        shortcutRelation.alias = "shortcut_from_document";
        shortcutRelation.cardinality = (byte)2;
        shortcutRelation.setLocalColumn(idColumn);
        shortcutRelation.setRemoteColumn(((AppDatabase)database).shortcutTable.idColumn);
        addIndex(shortcutRelation);

        gameParentRelation = new Relation();
        gameParentRelation.targetTable = ActiveSession.instance;
        gameParentRelation.kind = Category.instance;
        gameParentRelation.name = "game";
        // The alias "document_parent" is shared by this relation, content_external and the three
        // own_* relations, so two of them can't appear under that alias in one query.
        gameParentRelation.alias = "document_parent";
        gameParentRelation.cardinality = (byte)2;
        gameParentRelation.setLocalColumn(idColumn);
        gameParentRelation.setRemoteColumn(((AppDatabase)database).gameTable.idColumn);
        addIndex(gameParentRelation);

        obraVexRelation = new Relation();
        obraVexRelation.targetTable = SessionHolder.obraVex;
        obraVexRelation.kind = Category.instance;
        obraVexRelation.name = "content_external";
        obraVexRelation.alias = "document_parent";
        obraVexRelation.cardinality = (byte)2;
        obraVexRelation.setLocalColumn(idColumn);
        obraVexRelation.setRemoteColumn(((AppDatabase)database).externalContentTable.idColumn);
        addIndex(obraVexRelation);

        authorsRelation = new Relation();
        authorsRelation.targetTable = SchemaHolder.authors;
        authorsRelation.kind = Category.instance;
        authorsRelation.name = "authors";
        authorsRelation.alias = "author";
        authorsRelation.cardinality = (byte)2;
        authorsRelation.setLocalColumn(idColumn);
        authorsRelation.setRemoteColumn(((AppDatabase)database).authorTable.idColumn);
        addIndex(authorsRelation);

        questionCategoriesRelation = new Relation();
        questionCategoriesRelation.targetTable = AppInstanceHolder.instance;
        questionCategoriesRelation.kind = Category.instance;
        questionCategoriesRelation.name = "documentQuestionCategories";
        questionCategoriesRelation.alias = "document";
        questionCategoriesRelation.cardinality = (byte)2;
        questionCategoriesRelation.setLocalColumn(idColumn);
        questionCategoriesRelation.setRemoteColumn(((AppDatabase)database).questionCategoryTable.idColumn);
        addIndex(questionCategoriesRelation);

        ownOwnGameRelation = new Relation();
        ownOwnGameRelation.targetTable = ProfileSettingsTable.ownGame;
        ownOwnGameRelation.kind = Category.instance;
        ownOwnGameRelation.name = "own_game";
        ownOwnGameRelation.alias = "document_parent";
        ownOwnGameRelation.cardinality = (byte)4;
        ownOwnGameRelation.setLocalColumn(idColumn);
        ownOwnGameRelation.setRemoteColumn(((AppDatabase)database).ownGameTable.idColumn);
        addIndex(ownOwnGameRelation);

        ownTestRelation = new Relation();
        ownTestRelation.targetTable = GlobalStateHolder.primaryInstance;
        ownTestRelation.kind = Category.instance;
        ownTestRelation.name = "own_test";
        ownTestRelation.alias = "document_parent";
        ownTestRelation.cardinality = (byte)4;
        ownTestRelation.setLocalColumn(idColumn);
        ownTestRelation.setRemoteColumn(((AppDatabase)database).ownTestTable.idColumn);
        addIndex(ownTestRelation);

        ownPollRelation = new Relation();
        ownPollRelation.targetTable = ServiceHost.instance;
        ownPollRelation.kind = Category.instance;
        ownPollRelation.name = "own_poll";
        ownPollRelation.alias = "document_parent";
        ownPollRelation.cardinality = (byte)4;
        ownPollRelation.setLocalColumn(idColumn);
        ownPollRelation.setRemoteColumn(((AppDatabase)database).ownPollTable.idColumn);
        addIndex(ownPollRelation);

        ownedBySectionRelation = new Relation();
        ownedBySectionRelation.targetTable = Category.instance;
        ownedBySectionRelation.kind = ProfileHolder.instance;
        ownedBySectionRelation.name = "owned_by_section";
        ownedBySectionRelation.alias = "owned_by_section";
        ownedBySectionRelation.cardinality = (byte)1;
        ownedBySectionRelation.setLocalColumn(((AppDatabase)database).sectionTable.idColumn);
        // The remote side here is this table's own id, so the section table's id is matched
        // against the document id.
        ownedBySectionRelation.setRemoteColumn(idColumn);
        addIndex(ownedBySectionRelation);

        lastCommentRelation = new Relation();
        lastCommentRelation.targetTable = Category.instance;
        lastCommentRelation.kind = SharedInstanceHolder.instance;
        lastCommentRelation.name = "last_comment";
        lastCommentRelation.alias = "last_comment";
        lastCommentRelation.cardinality = (byte)4;
        lastCommentRelation.setLocalColumn(((AppDatabase)database).commentTable.idColumn);
        // The only relation that joins through lastCommentIdColumn instead of the document id.
        lastCommentRelation.setRemoteColumn(lastCommentIdColumn);
        addIndex(lastCommentRelation);

        folderParentRelation = new Relation();
        folderParentRelation.targetTable = Category.instance;
        folderParentRelation.kind = AppContext3.instance;
        folderParentRelation.name = "folder_parent";
        folderParentRelation.alias = "folder_parent";
        folderParentRelation.cardinality = (byte)1;
        folderParentRelation.setLocalColumn(((AppDatabase)database).folderTable.idColumn);
        folderParentRelation.setRemoteColumn(idColumn);
        addIndex(folderParentRelation);

    }

    /**
     * Returns every row whose findby column equals value, excluding rows whose status is "D",
     * sorted by orderClause(); entries are whatever readRow gives back, so a row without a key
     * becomes a null entry. Returns an empty list when nothing matches, and null if reading the
     * cursor throws.
     */
    public final ArrayList findAllByField(Column findby, Long value){
        ArrayList results = new ArrayList();

        // Only the value is passed as a bound argument; the table, column and status names and the
        // order clause are pasted into the SQL text. The value is bound as a string from
        // value.toString(), so a null value throws before the query runs.
        Cursor cursor = database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", tableName, findby.columnName, statusColumn.columnName, "D", orderClause()), new String[]{value.toString()});

        try {
            while (cursor.moveToNext()) {
                Record record = readRow(cursor);
                results.add(record);
            }

            // The list is returned only once the whole cursor has been read; a failure partway
            // through gives null, not a partial list.
            return results;
        }
        catch (Exception error) {
            // Any exception while reading is swallowed and turned into a null result, so callers
            // must tell null (failure) apart from an empty list (no match).
            return null;
        }
        finally {
            // The cursor is closed on every path, including after the null return from the catch
            // block.
            if (cursor != null)
                cursor.close();
        }
    }

}
