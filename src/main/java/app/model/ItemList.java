/*
 * Builds a content section from server JSON. The id, the header title, icon and bullet color, and
 * five display flags go into schema columns. Each entry of "items" becomes a Content that is added
 * to the inherited document list, which is then sorted. The counting methods walk that same list.
 */
package app.model;

import model2.Content;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.documents.DocumentRepository;
import app.json.JsonChecks;

public final class ItemList extends DocumentHolderRecord {
    public Content defaultItem;
    public boolean hasHeader = true;

    public ItemList() {
        super();
        // The flags start as false so that getFlag and other readers see false rather than null
        // before any JSON is applied.
        values.put(schema.hasAccordionColumn, false);
        values.put(schema.hasProgressBarColumn, false);
        values.put(schema.hasContentsCounterColumn, false);
        values.put(schema.hasViewAllColumn, false);
        values.put(schema.hasCompletionColumn, false);
    }
    
    public final int countCompletedItems() {
        int completed = 0;
        for (Content content : getDocuments()) {
            // The repository's copy, found by remote id, decides when it exists; the section's own
            // entry decides only when there is no copy. Example: a stale entry that is unfinished
            // but whose repository copy is finished counts as completed.
            Content full = DocumentRepository.getInstance().getDocument(content.getRemoteId());
            if ((full != null && full.isFinished()) || ((full == null) && content.isFinished())) {
                completed++;
            }
        }
        return completed;
    }
    
    public final int countActiveItems() {
        // Counts the entries whose isAccessible() returns true; an empty list gives 0.
        int completed = 0;
        for (Content content : getDocuments()) {
            if (content.isAccessible()) {
                completed++;
            }
        }
        return completed;
    }
    
    public ItemList(JSONObject json, boolean hidden) throws JSONException {
        super();
        if (null == json) {
            // If throwNotExist returns instead of throwing, throw null raises a
            // NullPointerException, so construction never goes on without JSON.
            JsonChecks.throwNotExist(ItemList.class);
            throw null;
        }
        String idTemp = json.optString("id");
        values.put(schema.sectionIdColumn, idTemp);
        JSONObject header = json.optJSONObject("header");
        // The flags are set again here because this constructor does not pass through the
        // no-argument one. The header values below overwrite them only when the matching side
        // object is present.
        values.put(schema.hasAccordionColumn, false);
        values.put(schema.hasProgressBarColumn, false);
        values.put(schema.hasContentsCounterColumn, false);
        values.put(schema.hasViewAllColumn, false);
        values.put(schema.hasCompletionColumn, false);
        if (header != null) {
            String title = header.optString("title");
            values.put(schema.titleColumn, title);
            JSONObject headerLeft = header.optJSONObject("left");
            if (headerLeft != null) {
                values.put(schema.iconColumn, headerLeft.optString("icon"));
                values.put(schema.bulletColorColumn, headerLeft.optString("bullet_color"));
                values.put(schema.hasCompletionColumn, headerLeft.optBoolean("has_completion", false));
            }
            JSONObject headerRight = header.optJSONObject("right");
            if (headerRight != null) {
                values.put(schema.hasAccordionColumn, headerRight.optBoolean("has_accordion", false));
                values.put(schema.hasProgressBarColumn, headerRight.optBoolean("has_progress_bar", false));
                values.put(schema.hasContentsCounterColumn, headerRight.optBoolean("has_contents_counter", false));
                values.put(schema.hasViewAllColumn, headerRight.optBoolean("has_view_all", false));
            }
        }
        else {
            // Without a header object, the title, icon and color columns are never written and
            // hasHeader is cleared.
            this.hasHeader = false;
        }
        // optInt yields 0 when "order" is missing or not numeric.
        Integer order = json.optInt("order");
        values.put(schema.sortOrderColumn, order);
        JSONArray items = json.optJSONArray("items");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                Content content = new Content(items.getJSONObject(i));
                // Every item takes the section's hidden flag and is marked ready. If several items
                // are outstanding, the last one parsed becomes defaultItem.
                content.hidden = hidden;
                content.ready = true;
                if (content.outstanding) {
                    defaultItem = content;
                }
                addDocument(content);
            }
        }
        // Sorting runs after all items are added, so the stored order follows
        // ContentOrderComparator rather than the order of the JSON.
        Collections.sort(getDocuments(), new ContentOrderComparator());
    }

    public final ArrayList<Content> getItems() { return getDocuments(); }
    public final void addItem(Content content) { addDocument(content); }
    /** Sections are expanded and collapsed by their id (see SmartListAdapter.toggleSection). */
    public final String getKey() { return getTitle(); }
    /** The header's title. */
    public final String getName() { return getDescription(); }
    /** No header subtitle is parsed; set by whoever builds a section with one. */
    public String subtitle;
    public final String getSubtitle() { return subtitle; }
    /** The header's "has_completion" flag: show the section's completion icon. */
    public final boolean getFlag() { return Boolean.TRUE.equals(values.get(schema.hasCompletionColumn)); }
    /** True while the section's items are being fetched. */
    public boolean loading;
    public final boolean getLoading() { return loading; }
    /** The section shows its games, tests and polls in their special view; false until set. */
    public boolean specialView;
    public final boolean canManage() { return specialView; }
}
