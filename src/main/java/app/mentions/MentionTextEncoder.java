/*
 * Walks the mention spans in text order, copying the plain text between them and replacing each
 * span's text with its suggestible id in braces, then appends whatever follows the last span.
 */
package app.mentions;

import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.MentionsEditable;
import com.linkedin.android.spyglass.ui.MentionsEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Turns the text of a comment box into the comment that is sent: each mention of a user is
 * written as "@{user id}" (as EditCommentDialog reads a stored comment), the rest of the text as
 * typed.
 */
public final class MentionTextEncoder {

    private MentionTextEncoder() {
    }

    public static String encode(MentionsEditText input) {
        MentionsEditable text = input.getMentionsText();
        // Copied so that sorting doesn't reorder the list the editable returned; spans are sorted
        // by their start position.
        List<MentionSpan> spans = new ArrayList<>(text.getMentionSpans());
        Collections.sort(spans, new Comparator<MentionSpan>() {
            @Override
            public int compare(MentionSpan a, MentionSpan b) {
                return Integer.compare(text.getSpanStart(a), text.getSpanStart(b));
            }
        });
        StringBuilder out = new StringBuilder();
        int position = 0;
        for (MentionSpan span : spans) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            // A span that starts inside text already written, because it overlaps the previous
            // span, is skipped, so no text is emitted twice.
            if (start < position) {
                continue;
            }
            out.append(text, position, start);
            // Example: "Hi Ann!" with a span over 3..6 for id 42 writes "Hi ", then "@{42}", sets
            // position to 6, and the tail adds "!", giving "Hi @{42}!".
            out.append("@{").append(span.getMention().getSuggestibleId()).append('}');
            position = end;
        }
        out.append(text, position, text.length());
        return out.toString();
    }
}
