/*
 * Clickable text span that opens a user's profile and draws the link in a fixed color with no
 * underline.
 */
package app.documents;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.ui.IntentNavigator;

public final class ProfileLinkSpan extends ClickableSpan {

    public final int       linkColor;
    public final Context   context;
    public final String    userId;


    public ProfileLinkSpan(int linkColor, Context context, String userId) {
        this.linkColor = linkColor;
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void onClick(View widget) {
        // userId must parse as a long and context must be an Activity, or the click throws.
        IntentNavigator.openProfile((Activity)context, Long.valueOf(userId));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(linkColor);
        ds.setUnderlineText(false);
    }
}
