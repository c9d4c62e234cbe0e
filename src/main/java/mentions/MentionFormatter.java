/*
 * Rebuilds the text into a SpannableStringBuilder, copying plain stretches and replacing each
 * resolved mention with styled, clickable text.
 */
package mentions;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.documents.ProfileLinkSpan;

/**
 * Shows a comment or notification text whose mentions are written "@{user id}" (as
 * EditCommentDialog reads them): each one whose name is known (mentions) becomes "@name" in bold
 * and the given colour, a ProfileLinkSpan that opens that user's profile.
 */
public final class MentionFormatter {
    private static final Pattern MENTION = Pattern.compile("@\\{(\\d+)\\}");

    private MentionFormatter() {
    }

    public static CharSequence format(Context context, String text, int color, HashMap<Long, String> mentions) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        if (text == null) {
            // Null text gives an empty builder, never null.
            return out;
        }
        Matcher matcher = MENTION.matcher(text);
        int position = 0;
        while (matcher.find()) {
            // group(1) is only digits, so Long.valueOf cannot fail on its format, though a number
            // too long for a long would throw.
            String name = mentions == null ? null : mentions.get(Long.valueOf(matcher.group(1)));
            if (name == null) {
                // position stays put, so the raw "@{7}" is copied with the next stretch, and with
                // no mentions map every mention stays raw.
                continue;
            }
            out.append(text, position, matcher.start());
            int start = out.length();
            out.append('@').append(name);
            out.setSpan(new StyleSpan(Typeface.BOLD), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            out.setSpan(new ProfileLinkSpan(color, context, matcher.group(1)), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            position = matcher.end();
        }
        // Copies the tail after the last replaced mention, so "hi @{7}!" with 7 mapped to N gives
        // "hi @N!".
        out.append(text, position, text.length());
        return out;
    }
}
