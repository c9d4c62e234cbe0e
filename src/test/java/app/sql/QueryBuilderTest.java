/*
 * Checks the SQL text and the bound argument list that QueryBuilder produces for tables of
 * AppDatabase. Each test builds a QueryBuilder on one table, adds joins and equality conditions,
 * and calls buildSelect or buildUpdate. Both return an SqlWithArgs whose payload lists the values
 * in the order of their placeholders. Two of the selects are run through rawQueryWithArgs, which
 * checks that the generated SQL works against the schema.
 */
package app.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import app.model.AppDatabase;
import app.model.QuestionCategoryTable;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The query a question runs for its categories (QuestionEntity.getQuestionCategories), built on
 * the tables the application opens at start.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryBuilderTest {

    @Test
    public void joinedSelectPutsArgumentsInPlaceholderOrderAndRuns() {
        AppDatabase db = AppDatabase.getInstance();
        QuestionCategoryTable categories = db.questionCategoryTable;
        QueryBuilder query = new QueryBuilder(categories);
        // The join puts a status != ? test into its ON clause, and the base table adds one to
        // WHERE, so "D" is bound twice before 7.
        query.addJoin(categories.questionCategoryRelation);
        query.addWhereEquals(db.questionQuestionCategoryTable.questionIdColumn, 7L);

        SqlWithArgs select = query.buildSelect();
        String sql = (String) select.sql;

        // Each column is aliased as table_column, for example question_category_id.
        assertTrue(sql, sql.startsWith("SELECT question_category.id AS question_category_id, "));
        assertTrue(sql, sql.contains("\nFROM question_category question_category\nINNER JOIN "
                + "question_question_category question_question_category ON "
                + "(question_question_category.question_category_id = question_category.id"
                + " AND question_question_category.status != ?)"));
        assertTrue(sql, sql.contains("\nWHERE ((question_category.status != ?) AND "
                + "(question_question_category.question_id = ?))"));
        assertTrue(sql, sql.endsWith("\nORDER BY question_category.id ASC"));
        // The join's placeholder comes before the WHERE ones.
        assertEquals(Arrays.asList("D", "D", 7L), select.payload);

        // The payload list is converted to an array for binding. Running the query confirms the
        // SQL is valid, and this test's database holds no matching links.
        Cursor cursor = db.rawQueryWithArgs(sql, ((java.util.ArrayList) select.payload).toArray());
        assertEquals(0, cursor.getCount());
        cursor.close();
    }

    /** A stored answer finds its game question by the game question's own id. */
    @Test
    public void answerJoinsItsGameQuestionById() {
        AppDatabase db = AppDatabase.getInstance();
        // Both rows have status 'A', so neither is filtered out by a status != 'D' condition.
        db.execute("INSERT INTO game_question (id, question_id, status) VALUES (5, 99, 'A')", null);
        db.execute("INSERT INTO game_question_user_answer (id, game_question_id, status) VALUES (1, 5, 'A')", null);
        QueryBuilder query = new QueryBuilder(db.gameQuestionUserAnswerTable);
        query.addJoin(db.gameQuestionUserAnswerTable.gameQuestionRelation);

        SqlWithArgs select = query.buildSelect();
        Cursor cursor = db.rawQueryWithArgs((String) select.sql, ((java.util.ArrayList) select.payload).toArray());
        // The single row shows that the join matches game_question_id against the game question's
        // own id, 5, and not its question_id, 99.
        assertEquals(1, cursor.getCount());
        cursor.close();
    }

    @Test
    public void softDeleteUpdateBindsParentValueFirstAndSkipsOrder() {
        AppDatabase db = AppDatabase.getInstance();
        QueryBuilder query = new QueryBuilder(db.questionQuestionCategoryTable);
        query.addWhereEquals(db.questionQuestionCategoryTable.questionCategoryIdColumn, 11L);
        // A null value is rendered as IS NULL and adds no argument, so the payload has three
        // entries and not four.
        query.addWhereEquals(db.questionQuestionCategoryTable.questionIdColumn, null);

        // The value 500 is bound first, to the fechabaja placeholder in SET, and then "D" and 11
        // follow for the WHERE clause.
        SqlWithArgs update = query.buildUpdate(500L);
        String sql = (String) update.sql;

        assertTrue(sql, sql.startsWith("UPDATE question_question_category SET status = 'D', fechabaja = ?"));
        assertTrue(sql, sql.contains("question_question_category.question_id IS NULL"));
        assertTrue(sql, !sql.contains("ORDER BY"));
        assertEquals(Arrays.asList(500L, "D", 11L), update.payload);
    }
}
