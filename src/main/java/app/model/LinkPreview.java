/*
 * Builds a link preview record from a JSON object by copying known keys into the inherited values
 * map, and reads them back through typed getters. The JSON constructor accepts two layouts: one
 * with a meta object holding title, description, date and site details, and a flat one with
 * duration, media and a site object carrying the logo. Any exception while parsing is caught and
 * printed, so the record keeps whatever values were stored before the failure.
 */
package app.model;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonChecks;

public final class LinkPreview extends GameRecordBase {

  public LinkPreview() {

  }

  public LinkPreview(
    JSONObject json2
  ) {
    try {
      JSONObject json = json2;
      if (json == null) {
        // throwNotExist() always throws
        JsonChecks.throwNotExist(LinkPreview.class);
        // Never reached because throwNotExist() throws; it keeps the compiler from treating json as
        // possibly null below.
        throw null;
      }
      JSONObject metaDict;
      metaDict = json.optJSONObject("meta");
      // With meta present the logo is still read from the top level, not from meta; title,
      // description, date, canonical, short_link and site are set only in this branch.
      if (metaDict != null) {

        String title = metaDict.optString("title");
        this.values.put(this.schema.titleColumn, title);
        String description = metaDict.optString("description");
        this.values.put(this.schema.descriptionColumn, description);
        // Seconds to milliseconds: 90 becomes 90000; a missing date gives 0.
        Date date = new Date(metaDict.optLong("date") * 1000);
        this.values.put(this.schema.dateColumn, date);
        String canonical = metaDict.optString("canonical");
        this.values.put(this.schema.canonicalColumn, canonical);
        String shortLink = metaDict.optString("short_link");
        this.values.put(this.schema.shortLinkColumn, shortLink);
        Long duration = metaDict.optLong("duration");
        this.values.put(this.schema.durationColumn, duration);
        String site = metaDict.optString("site");
        this.values.put(this.schema.siteColumn, site);

        String media = metaDict.optString("media");
        this.values.put(this.schema.mediaColumn, media);

        String logo = json.optString("logo");
        this.values.put(this.schema.logoColumn, logo);
      } else {
        Long duration = json.optLong("duration");
        this.values.put(this.schema.durationColumn, duration);
        String media = json.optString("media");
        this.values.put(this.schema.mediaColumn, media);

        JSONObject siteDict = json.optJSONObject("site");
        // Without a site object no logo is stored.
        if (siteDict != null) {
          String logo = siteDict.optString("logo");
          this.values.put(this.schema.logoColumn, logo);
        }
      }
      JSONArray rel = json.optJSONArray("rel");
      if (rel != null) {
        JSONArray r = rel;
        // Only indices 0 and 1 are checked; optString gives an empty string past the end, so a
        // shorter array is fine. Example: rel ["photo", "summary"] sets media to "summary", while
        // ["a", "b", "summary"] leaves it as it was; this runs after both branches, so it
        // overrides either one's media.
        for (int i = 0; i <= 1; i++) {
          if (r.optString(i).equals("summary")) {
            this.values.put(this.schema.mediaColumn, "summary");
          }
        }
      }

      {
        // Read in both layouts, after the rel check.
        String url = json.optString("url");
        this.values.put(this.schema.urlColumn, url);
        String html = json.optString("html");
        this.values.put(this.schema.htmlColumn, html);
        String htmlCard = json.optString("html_card");
        this.values.put(this.schema.htmlCardColumn, htmlCard);
        String favicon = json.optString("favicon");
        this.values.put(this.schema.faviconColumn, favicon);
        String thumbnail = json.optString("thumbnail");
        this.values.put(this.schema.thumbnailColumn, thumbnail);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

    /**
     * Returns the site value, which only the meta layout stores.
     */
    public final String getPlayerType() { return (String) values.get(schema.siteColumn); }
    public final String getIconType() { return (String) values.get(schema.faviconColumn); }
    public final String getUrl() { return (String) values.get(schema.urlColumn); }
    public final String getMedia() { return (String) values.get(schema.mediaColumn); }
    public final String getLogo() { return (String) values.get(schema.logoColumn); }
    /** The preview's title (meta "title"). */
    public final String getLabel() { return (String) values.get(schema.titleColumn); }
    /** The preview's HTML ("html"), sent back as the content's "document". */
    public final String getDocument() { return (String) values.get(schema.htmlColumn); }
}
