/*
 * Writes a cover, title and HTML body into the article activity's initialData JSON under the
 * initial_title, initial_cover and initial_html keys. It shows the progress overlay before the
 * writes and opens the bottom sheet after them.
 */
package app.api.parsers;

import com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity;

import org.json.JSONException;

public final class ArticleDraftRunnable implements Runnable {

    public final CreateArticleActivity activity;
    public final String cover;
    public final String title;
    public final String html;

    public ArticleDraftRunnable(CreateArticleActivity activity, String cover, String title, String html) {
        this.activity = activity;
        this.cover = cover;
        this.title = title;
        this.html = html;
    }

    @Override
    public void run() {
        activity.showProgressOverlay();
        String newTitle = title;
        String newCover = cover;
        String newHtml = html;

        // A JSONException from put is only printed, so the bottom sheet still opens with whichever
        // keys were stored before the failure.
        try {
            activity.initialData.put("initial_title", newTitle);
            activity.initialData.put("initial_cover", newCover);
            activity.initialData.put("initial_html", newHtml);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        activity.showBottomSheet();
    }
}
