/*
 * Parses answer bodies with a ResponseParser built for kind 7 and checks the TagsResponse it
 * gives: string entries are kept in order, a result object without tags fails the answer, and an
 * answer without a result object stays successful with no tags.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.tags.TagsResponse;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tag list answer (kind 7) that the document screen asks for. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    /**
     * The cast throws ClassCastException, failing the test, if the parser for this kind gives
     * another type.
     */
    private static TagsResponse parse(String body) {
        return (TagsResponse) new ResponseParser(7).parseBody(body);
    }

    @Test
    public void tagAnswerKeepsTheStringEntries() {
        TagsResponse tags = parse("{\"success\":true,\"result\":{\"tags\":[\"art\",\"history\"]}}");

        assertTrue(tags.success);
        assertEquals(Arrays.asList("art", "history"), tags.tags);
    }

    @Test
    public void resultWithoutTagsFailsButAnAnswerWithoutResultDoesNot() {
        TagsResponse noTags = parse("{\"success\":true,\"result\":{}}");
        // A result object without a tags key turns success to false and leaves tags null.
        assertFalse(noTags.success);
        assertNull(noTags.tags);

        TagsResponse noResult = parse("{\"success\":true}");
        // With no result object at all, the answer keeps its success flag and tags stay null.
        assertTrue(noResult.success);
        assertNull(noResult.tags);
    }
}
