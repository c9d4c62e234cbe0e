package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.model.ColorGroup;
import app.model.UserWorld;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The category list of an answer, as the category screens read it; a friend of the friends list. */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    @Test
    public void categoriesAreSortedAndTheRandomOneIsNamedFromResources() throws Exception {
        ArrayList<ColorGroup> list = new ArrayList<>();
        JsonParser.parseCategories(list, new JSONArray("["
                + "{\"category\":{\"id\":5,\"name\":\"Sports\",\"order\":2,\"icon\":\"s.png\","
                + "\"has_childrens\":false,\"subcategories\":["
                + "{\"id\":9,\"name\":\"Tennis\",\"order\":3},{\"id\":8,\"name\":\"Golf\",\"order\":1}]}},"
                + "{\"other\":{}},"
                + "{\"category\":{\"id\":0,\"name\":\"ignored\",\"order\":1}}]"));

        assertEquals(2, list.size());
        assertEquals("Categoria aleatoria", list.get(0).getName());
        ColorGroup sports = list.get(1);
        assertEquals("Sports", sports.getName());
        assertEquals("s.png", sports.getImageUrl());
        // Subcategories override has_childrens and come sorted too.
        assertEquals(Boolean.TRUE, sports.values.get(sports.schema.hasChildrenColumn));
        assertEquals("Golf", sports.children.get(0).getName());
        assertEquals("Tennis", sports.children.get(1).getName());
        assertNull(list.get(0).children);
    }

    /** A friend's unread chats (chat_notifications) are the count that the friend row's chat badge shows. */
    @Test
    public void friendsUnreadChatsAreTheChatBadgesCount() throws Exception {
        UserWorld friend = new UserWorld();
        JsonParser.parseUserSummary(friend, new JSONObject("{\"user_world_id\":2,\"username\":\"ben\","
                + "\"followers\":7,\"chat_notifications\":3}"));
        assertEquals(3, friend.followers);
    }
}
