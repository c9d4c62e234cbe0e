package app.api.parsers;

import app.data.result.ApiUrls;

import com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity;

/**
 * Builds the editor URL from the base, the pending content and the current locale, then loads it.
 */
public final class ArticleUrlLoader implements Runnable {

    public final CreateArticleActivity activity;

    public ArticleUrlLoader(CreateArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int flag = CreateArticleActivity.DEFAULT_FLAG;
        activity.showProgressOverlay();
        // The alternate editor URL is used while the bottom sheet is visible.
        String baseUrl = !activity.bottomSheetVisible ? ApiUrls.ARTICLE_EDITOR_URL : ApiUrls.ARTICLE_EDITOR_ALT_URL;
        // The result is the base URL, then the editor token, then "?locale=" and the locale's string
        // form, for example "en_US".
        String url = new StringBuilder(baseUrl)
                .append(activity.editorToken).append("?locale=")
                .append(activity.getResources().getConfiguration().locale).toString();
        activity.webView.loadUrl(url);
    }
}
