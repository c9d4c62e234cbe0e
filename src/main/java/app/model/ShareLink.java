/*
 * Share link record that formats its expiry for display and can be filled from a JSON object.
 * getExpiryColor and getExpiryText both turn getDate() into whole days from now. getExpiryColor
 * picks a colour from that count, and getExpiryText picks a localized phrase. A null date gets the
 * colorTie colour and the TR_INDEFINITE text.
 */
package app.model;

import android.content.Context;

import com.parfois.linky.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.db.ForeignKeyRef;
import app.ui.Strings;
import app.util2.ScoreFormatter;

public final class ShareLink extends DatedRecord {
    public final int getExpiryColor(Context ctx) {
        int color = 0;
        if (getDate() != null) {
            // Divides the milliseconds until getDate down to whole days, whatever the variable
            // name says. Division truncates toward zero, so 15.9 days gives 15 and a past date
            // gives zero or less. Anything under 16, including a past date, picks colorError.
            long total_minutes = (getDate().getTime() - System.currentTimeMillis()) / 1000L / 60L / 60L / 24L;
            if (getDate() == null) {
                color = ctx.getResources().getColor(R.color.blue_light);
            } else if (total_minutes < 16L) {
                color = ctx.getResources().getColor(R.color.colorError);
            } else {
                color = ctx.getResources().getColor(R.color.cpb_green);
            }
        } else {
            color = ctx.getResources().getColor(R.color.colorTie);
        }

        return color;
    }

    public final String getExpiryText(Context ctx) {
        String text = "";
        if (getDate() != null) {
            // Uses the same day count as getExpiryColor. For example, 0 gives empty text, 45 gives
            // TR_MESES with formatNumber of 1.5, and 400 gives TR_YEARS with about 1.096. Exactly
            // 1, 30 and 365 use the singular strings. A date more than a day past gives a negative
            // count, which lands in the TR_DIAS branch.
            long total_minutes = (getDate().getTime() - System.currentTimeMillis()) / 1000L / 60L / 60L / 24L;

            if (total_minutes == 0L) {
                text = "";
            } else if (total_minutes == 1L) {
                text = String.format(ctx.getResources().getConfiguration().locale, Strings.getString(R.string.TR_DIA), new Object[]{Integer.valueOf(1)});
            } else if (total_minutes < 30L) {
                text = String.format(ctx.getResources().getConfiguration().locale, Strings.getString(R.string.TR_DIAS), new Object[]{Long.valueOf(total_minutes)});
            } else if (total_minutes == 30L) {
                text = String.format(ctx.getResources().getConfiguration().locale, Strings.getString(R.string.TR_MES), new Object[]{Integer.valueOf(1)});
            } else if (total_minutes < 365L) {
                text = String.format(ctx.getResources().getConfiguration().locale, Strings.getString(R.string.TR_MESES), new Object[]{ScoreFormatter.formatNumber(ctx, total_minutes / 30.0D)});
            } else if (total_minutes == 365L) {
                text = String.format(ctx.getResources().getConfiguration().locale, Strings.getString(R.string.TR_YEAR), new Object[]{Integer.valueOf(1)});
            } else {
                text = String.format(ctx.getResources().getConfiguration().locale, Strings.getString(R.string.TR_YEARS), new Object[]{ScoreFormatter.formatNumber(ctx, total_minutes / 365.0D)});
            }
        } else {
            text = Strings.getString(R.string.TR_INDEFINITE);
        }

        return text;
    }

    public ShareLink() {}

    /**
     * Missing fields take the org.json defaults: 0 for the id, views and time, and an empty string
     * for the url and name.
     */
    public ShareLink(JSONObject jsonRecord) throws JSONException {
        Long id = jsonRecord.optLong("share_link_id");
        this.values.put(this.schema.oidColumn, id == null ? null : new ForeignKeyRef(id, this.schema));

        String shareUrl = jsonRecord.optString("share_url");
        this.values.put(this.schema.shareUrlColumn, shareUrl);

        String name = jsonRecord.optString("share_link_name");
        this.values.put(this.schema.shareLinkNameColumn, name);


        Integer views = Integer.valueOf(jsonRecord.optInt("share_link_views"));
        this.values.put(this.schema.shareLinkViewsColumn, views);

        Integer time = Integer.valueOf(jsonRecord.optInt("share_link_time"));
        this.values.put(this.schema.shareLinkTimeColumn, time);

        // Parses day-month-year in the default locale and time zone. A missing or malformed value
        // throws ParseException, which is printed and leaves the expiration column unset.
        DateFormat patternDate = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date expirationDate = patternDate.parse(jsonRecord.optString("share_link_expiration_date"));
            this.values.put(this.schema.shareLinkExpirationDateColumn, expirationDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
