/*
 * Saves records into AppDatabase and reads them back through the same finders the screens use.
 * Themes and worlds are saved under the fixed id Long.MAX_VALUE, so saving again replaces the row
 * instead of adding one. Question categories are reached through the question_question_category
 * link table, where deleting a link only marks it. The helpers save categories and links, and
 * build a question that holds only a foreign-key reference. The @Before step clears the cached
 * theme so that each findInstance reads the database.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Color;

import app.db.ForeignKeyRef;
import app.ui.JsonParser;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Records saved into the database the application opens, and read back the way the screens read
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordSaveLoadTest {

    @Before
    public void fresh() {
        ColorEntity.colorInstance = null;
    }

    /**
     * Reads column 0 of the first row. The caller must pass a query that returns a row, as
     * COUNT(*) does. The finally block closes the cursor even when the read throws.
     */
    private static int count(String sql) {
        Cursor c = AppDatabase.getInstance().rawQuery(sql, null);
        try {
            c.moveToNext();
            return c.getInt(0);
        } finally {
            c.close();
        }
    }

    /** As the login screens do: the theme of each answer is stored under one fixed id. */
    @Test
    public void themeFromAnswerIsSavedOnceAndReadBack() throws Exception {
        ColorEntity theme = new ColorEntity();
        JsonParser.parseTheme(theme, new JSONObject("{\"color_1\":\"00FF00\",\"logo\":\"l.png\"}"));
        // The fixed id together with markPersisted makes a later save with the same id update this
        // row instead of inserting a second one.
        theme.setId(Long.MAX_VALUE);
        theme.markPersisted();
        theme.save();
        // Cleared so that findInstance reads the stored row and not this object.
        ColorEntity.colorInstance = null;

        ColorEntity loaded = ColorEntity.findInstance();
        // "00FF00" is read with full alpha, which gives 0xFF00FF00, the value of Color.GREEN.
        assertEquals(Color.GREEN, loaded.getFirstColorInt());
        assertEquals("l.png", loaded.getLogoUrl());

        ColorEntity next = new ColorEntity();
        JsonParser.parseTheme(next, new JSONObject("{\"color_1\":\"0000FF\"}"));
        next.setId(Long.MAX_VALUE);
        next.markPersisted();
        next.save();

        // Both saves used Long.MAX_VALUE, so one row remains and it holds the later "0000FF",
        // which is blue.
        assertEquals(1, count("SELECT COUNT(*) FROM theme"));
        assertEquals(Color.BLUE, ColorEntity.findInstance().getFirstColorInt());
    }

    private static ColorGroup savedCategory(long id, String name) {
        ColorGroup category = new ColorGroup();
        category.setId(id);
        category.setName(name);
        category.save();
        return category;
    }

    private static QuestionCategory savedLink(long questionId, long categoryId) {
        QuestionCategory link = new QuestionCategory();
        link.setValue(link.schema.questionIdColumn, questionId);
        link.setValue(link.schema.questionCategoryIdColumn, categoryId);
        link.save();
        return link;
    }

    /**
     * No question row is saved. The record carries only a ForeignKeyRef to the question table,
     * which is enough for getQuestionCategories to query the link table.
     */
    private static ArrayList<ColorGroup> categoriesOfQuestion(long questionId) {
        NfcTagRecord question = new NfcTagRecord();
        question.values.put(question.schema.idColumn6, new ForeignKeyRef(questionId, QuestionTableImpl.instance));
        return question.getQuestionCategories();
    }

    @Test
    public void questionLoadsItsCategoriesThroughTheLinkTable() {
        savedCategory(11L, "History");
        savedCategory(12L, "Science");
        QuestionCategory link = savedLink(7L, 11L);
        savedLink(8L, 12L);

        // A new link row gets a temporary negative id.
        assertTrue(link.getId() < 0);
        ArrayList<ColorGroup> categories = categoriesOfQuestion(7L);

        // Only link 7→11 matches question 7; link 8→12 belongs to another question.
        assertEquals(1, categories.size());
        assertEquals(Long.valueOf(11L), categories.get(0).getId());
        assertEquals("History", categories.get(0).getName());
        assertNotNull(ActiveConnection.instance.findById(12L));
    }

    /** A category saved with an emptied link list marks its old links deleted ('D'). */
    @Test
    public void savingEmptiedChildListSoftDeletesOldLinks() {
        ColorGroup category = savedCategory(11L, "History");
        QuestionCategory link = savedLink(7L, 11L);
        // This link to category 12 is saved before category 12 itself exists, and the later join
        // still finds it.
        savedLink(7L, 12L);
        savedCategory(12L, "Science");

        category.transactional = true;
        // Setting an empty "questionQuestionCategories" list on a transactional category makes its
        // save mark category 11's existing links.
        category.putRelated(new ArrayList<QuestionCategory>(), "questionQuestionCategories");
        category.save();

        // Both link rows stay in the table, because the deletion only changes their status.
        assertEquals(2, count("SELECT COUNT(*) FROM question_question_category"));
        assertNull(ConfigTable.instance.findById(link.getId()));
        // Question 7 keeps just its link to category 12, since that link is not owned by the
        // category that was saved.
        ArrayList<ColorGroup> categories = categoriesOfQuestion(7L);
        assertEquals(1, categories.size());
        assertEquals(Long.valueOf(12L), categories.get(0).getId());
    }

    /**
     * As the login saves the world (fixed id, save, then saveRelations), twice: its profile
     * customization is written and read back, and no transaction is left open.
     */
    @Test
    public void worldSavedAgainKeepsItsProfileCustomization() throws Exception {
        // Runs twice with the same fixed id, first false and then true, so the second save and
        // saveRelations overwrite the first.
        for (boolean nameShown : new boolean[] {false, true}) {
            QuizSettings world = new QuizSettings();
            JsonParser.parseWorld(world, new JSONObject("{\"id\":3,\"token\":\"t\","
                    + "\"profile_customization\":{\"show_opponent_name\":" + nameShown + "}}"));
            world.setId(Long.MAX_VALUE);
            world.save();
            world.saveRelations();
        }

        assertFalse(AppDatabase.getInstance().inTransaction());
        // The value read back is the one from the second pass, true, not the first.
        assertTrue(QuizSettings.getInstance().isFirstStateSpecial());
    }

    /** The world's profile customization keeps the opponent email flag as the answer sends it. */
    @Test
    public void opponentEmailFlagIsKeptAsSent() throws Exception {
        PrivacySettings shown = new PrivacySettings(new JSONObject("{\"show_opponent_email\":true}"), 3L);
        PrivacySettings absent = new PrivacySettings(new JSONObject("{}"), 3L);

        assertEquals(Boolean.TRUE, shown.values.get(shown.schema.showOpponentEmail));
        // A missing key reads as Boolean.FALSE, not null.
        assertEquals(Boolean.FALSE, absent.values.get(absent.schema.showOpponentEmail));
    }
}
