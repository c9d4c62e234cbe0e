package mentions;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.IntentNavigator;

/**
 * Shows a comment or notification text whose mentions are written "@[name](user id)" (see
 * MentionTextEncoder): each becomes "@name" in bold and color, and a tap on it opens that user's
 * profile. The name known for the id (mentions) wins over the one in the text.
 */
public final class MentionFormatter {
    private static final Pattern MENTION = Pattern.compile("@\\[([^\\]]*)\\]\\((\\d+)\\)");

    private MentionFormatter() {
    }

    public static CharSequence format(final Context context, String text, final int color, HashMap<Long, String> mentions) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        if (text == null) {
            return out;
        }
        Matcher matcher = MENTION.matcher(text);
        int position = 0;
        while (matcher.find()) {
            out.append(text, position, matcher.start());
            final long userId = Long.parseLong(matcher.group(2));
            String name = mentions != null && mentions.get(userId) != null ? mentions.get(userId) : matcher.group(1);
            int start = out.length();
            out.append('@').append(name);
            out.setSpan(new StyleSpan(Typeface.BOLD), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            out.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (context instanceof Activity) {
                        IntentNavigator.openProfile((Activity) context, userId);
                    }
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(color);
                    paint.setUnderlineText(false);
                }
            }, start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            position = matcher.end();
        }
        out.append(text, position, text.length());
        return out;
    }
}
