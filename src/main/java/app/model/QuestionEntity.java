/*
 * Typed accessors over one question row. The string and number getters cast values stored under
 * schema columns, and getParentId unwraps the ForeignKeyRef held in idColumn6. The two add methods
 * append to a relation list, creating and storing that list on first use. getVoteRecords fills the
 * answers relation with a raw SQL query on AnswerPollTableImpl. getQuestionCategories builds
 * questionCategoryCache either from links already on the record or from a joined QueryBuilder
 * load. Both loaders switch transactional off while loading and restore the saved value when they
 * return normally.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.db.Column;
import app.db.ForeignKeyRef;
import app.db.Record;
import app.db.Relation;
import app.sql.QueryBuilder;

import java.util.ArrayList;

/**
 * Record base for QuestionTableImpl's table. Related answers and categories are loaded lazily and kept
 * on the record.
 */
public abstract class QuestionEntity extends Record
{
    /**
     * Same object as the inherited table, cast once so the getters can reach QuestionTable's
     * columns and relations; the constructor throws ClassCastException if the table is not a
     * QuestionTable.
     */
    public final QuestionTable schema;
    /**
     * Once non-null it is returned as is by getQuestionCategories; addQuestionCategory does not
     * touch it, so only setting this field back to null makes the next call rebuild it.
     */
    public ArrayList<ColorGroup> questionCategoryCache;

    public QuestionEntity() {
        super(QuestionTableImpl.instance);
        schema = (QuestionTable) table;
    }

    /**
     * Rebuilds an NfcTagRecord from a Parcel through readFromParcel; newArray sizes NfcTagRecord
     * arrays.
     */
    public final static Parcelable.Creator<NfcTagRecord> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            NfcTagRecord questionEntity = new NfcTagRecord();
            questionEntity.readFromParcel(in);
            return questionEntity;
        }

        @Override
        public Object[] newArray(int size) {
            return new NfcTagRecord[size];
        }
    };

    /**
     * Appends to the answers list already on the record, first creating and storing an empty list
     * when none is set, so the first call on a bare record leaves a one-element list. With
     * transactional on, the whole list is also passed to putRelated under "answers_data".
     */
    public final void addAnswer(IntPairRecord answer)
    {
        Relation relation = schema.answersRelation;
        ArrayList relatedRecords = getRelationList(relation);
        if (relatedRecords == null)
        {
            relatedRecords = new ArrayList();
            setRelation(relation, relatedRecords);
        }
        relatedRecords.add(answer);
        if (transactional)
            putRelated(relatedRecords, "answers_data");
    }

    /**
     * Same steps as addAnswer, but for the question categories relation and under the key
     * "questionQuestionCategories"; questionCategoryCache is left unchanged.
     */
    public final void addQuestionCategory(QuestionCategory category)
    {
        Relation relation = schema.questionCategoriesRelation;
        ArrayList relatedRecords = getRelationList(relation);
        if (relatedRecords == null)
        {
            relatedRecords = new ArrayList();
            setRelation(relation, relatedRecords);
        }
        relatedRecords.add(category);
        if (transactional)
            putRelated(relatedRecords, "questionQuestionCategories");
    }

    /**
     * Each getter below returns the raw object under the column shown, whatever the method name
     * suggests (for example, getLanguageCode reads answer2Column); a stored value of another type
     * throws ClassCastException.
     */
    public final String getLanguageCode()
    {
        return (String) values.get(schema.answer2Column);
    }

    public final String getImageUrl()
    {
        return (String) values.get(schema.answer3Column);
    }

    public final String getAudioUrl()
    {
        return (String) values.get(schema.answer4Column);
    }

    /**
     * A list already on the record is returned unchanged. Otherwise, when there is a parent id,
     * the answers are read from AnswerPollTableImpl and stored. Without a parent id a new empty
     * list is returned and not stored, so the next call checks again.
     */
    public final ArrayList<IntPairRecord> getVoteRecords()
    {
        Relation relation = schema.answersRelation;
        ArrayList relatedRecords = getRelationList(relation);
        if (relatedRecords == null)
        {
            if (getParentId() != null)
            {
                // transactional stays off for the query and for the setRelation that stores the
                // result; only the normal path restores the saved value.
                boolean wasTransactional = transactional;
                transactional = false;
                AnswerPollTableImpl answerTable = AnswerPollTableImpl.instance;
                Column foreignKey = answerTable.idColumn13;
                Long parentId = getParentId();
                ArrayList loaded = new ArrayList();
                // Produces SELECT * FROM <answer table> WHERE <idColumn13 name> = ? AND <status
                // name> != 'D' <orderClause()>, binding only the parent id (for example, "42" for
                // id 42). In SQL a NULL status also fails the != test, so rows with no status are
                // left out along with those marked D.
                Cursor cursor = answerTable.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
                        answerTable.tableName, foreignKey.name, answerTable.statusColumn.name, "D", answerTable.orderClause()),
                        new String[]{parentId.toString()});
                boolean failed = false;
                try
                {
                    while (cursor.moveToNext())
                    {
                        IntPairRecord answer;
                        // A row without a key still takes a slot as null, so the list has one
                        // entry per row returned.
                        if (!answerTable.hasKey(cursor, null))
                            answer = null;
                        else
                        {
                            answer = new IntPairRecord();
                            answerTable.readColumns(answer, cursor, null);
                        }
                        loaded.add(answer);
                    }
                }
                catch (Exception e)
                {
                    // An Exception while reading closes the cursor and marks the load failed; any
                    // other Throwable closes the cursor and propagates.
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
                // on a failed query the relation is stored and returned as null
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
        return relatedRecords;
    }

    public final String getDescription()
    {
        return (String) values.get(schema.correctAnswerColumn);
    }

    public final String getThumbnailUrl()
    {
        return (String) values.get(schema.multimediaColumn);
    }

    /**
     * Both loaders filter on this value; it is null when no ForeignKeyRef is stored under
     * idColumn6.
     */
    public final Long getParentId()
    {
        ForeignKeyRef foreignKey = (ForeignKeyRef) values.get(schema.idColumn6);
        return foreignKey == null ? null : foreignKey.getId();
    }

    public final Integer getOrderIndex()
    {
        return (Integer) values.get(schema.qtypeColumn);
    }

    /**
     * A non-null cache is returned at once. Relation links already on the record are resolved into
     * a new cache. Otherwise, when there is a parent id, the categories are loaded by query. With
     * neither links nor a parent id the cache stays null and null is returned.
     */
    public final ArrayList<ColorGroup> getQuestionCategories()
    {
        if (questionCategoryCache == null)
        {
            Relation relation = schema.questionCategoriesRelation;
            ArrayList relatedRecords = getRelationList(relation);
            if (relatedRecords == null)
            {
                if (getParentId() != null)
                {
                    boolean wasTransactional = transactional;
                    transactional = false;
                    if (getParentId() != null)
                    {
                        AppDatabase database = (AppDatabase) table.database;
                        QuestionCategoryTable colorGroupTable = database.questionCategoryTable;
                        // Loads category rows joined through questionCategoryRelation, keeping
                        // those whose link row has questionIdColumn equal to the parent id; a
                        // parent id of 7 returns only categories linked with questionIdColumn 7.
                        QueryBuilder query = new QueryBuilder(colorGroupTable);
                        query.addJoin(colorGroupTable.questionCategoryRelation);
                        query.addWhereEquals(database.questionQuestionCategoryTable.questionIdColumn, getParentId());
                        ArrayList<ColorGroup> categories = new ArrayList<>();
                        colorGroupTable.loadWithRelations(query, categories);
                        questionCategoryCache = categories;
                    }
                    else
                        questionCategoryCache = null;
                    transactional = wasTransactional;
                }
            }
            else
            {
                questionCategoryCache = new ArrayList();
                // Each element must be a QuestionCategory or the loop throws ClassCastException.
                // resolveItem() is called twice per link, once to test for null and once to add,
                // and links that resolve to null are skipped.
                for (QuestionCategory link : (ArrayList<QuestionCategory>) relatedRecords)
                    if (link.resolveItem() != null)
                        questionCategoryCache.add(link.resolveItem());
            }
        }
        return questionCategoryCache;
    }
}
