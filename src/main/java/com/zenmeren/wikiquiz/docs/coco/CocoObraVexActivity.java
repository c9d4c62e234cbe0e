/*
 * Shows one external link item in a WebView, either as inline HTML taken from the preview's title
 * or by loading its URL. onCreate reads the LinkPreview from the CONTENT_EXTERNAL extra or builds
 * one from the document subject; if neither exists, it starts AddObraVexActivity for a result.
 * onActivityResult then takes the returned preview, rebuilds the views, fills the presenter's
 * publish sheet with the label, description and image, and loads the content. initViews must run
 * before loadContent, because loadContent uses the WebView that initViews selects. The progress
 * overlay that loadContent shows is hidden when the page finishes or the activity pauses.
 */
package com.zenmeren.wikiquiz.docs.coco;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.api.parsers.DocumentDetailActivity;
import app.api.parsers.PublishBottomSheet;
import app.content.type.ContentType;
import app.data.result.ApiConfig;
import app.ui.DialogUtils;
import app.ui.Strings;
import text.StringUtils;

import com.zenmeren.wikiquiz.obravex.AddObraVexActivity;
import com.parfois.linky.R;

import model2.Content;
import app.model.Folder;
import app.model.LinkPreview;

public class CocoObraVexActivity extends DocumentDetailActivity {

    public final static int DEFAULT_CODE = 0;

    /**
     * Link being shown; null until it is read from the intent, built in onCreate or returned by
     * the editor.
     */
    public LinkPreview content;
    /**
     * Kept from onCreate so initViews can be rerun with it after the editor returns.
     */
    public Bundle savedState;
    public View htmlContainer;
    public WebView webView;

    /**
     * The folder argument is used when given; otherwise the content's own folder is sent, or null.
     * Only the first external entry is sent, cast to Parcelable.
     */
    public static void launch(final Context context, final Content content, final String cocoType, final Folder folder) {
        Intent intent = new Intent(context, CocoObraVexActivity.class);
        intent.putExtra("doc", content);
        intent.putExtra("COCO_TYPE", cocoType);

        if (folder != null) {
            intent.putExtra("FOLDER", folder);
        } else {
            intent.putExtra("FOLDER", content != null ? content.getFolder() : null);
        }
        if (content != null && content.getContentExternals().size() > 0) {
            intent.putExtra("CONTENT_EXTERNAL", (Parcelable) content.getContentExternals().get(0));
        }

        context.startActivity(intent);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_coco_content_external;
    }

    @Override
    public final void openEditor() {
        // Both web views are hidden so no stale page shows while the editor is open.
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        if (htmlContainer != null) {
            htmlContainer.setVisibility(View.GONE);
        }

        // 58971 is the request code that onActivityResult matches for the editor's result.
        startActivityForResult(new Intent(this, AddObraVexActivity.class), 58971);
    }

    @Override
    public final ContentType getDocumentType() {
        return ContentType.URL;
    }

    @Override
    public final int getContainerId() {
        return R.id.activity_coco_content_external;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        htmlContainer = findViewById(R.id.container_web_activity_html);

        // Summaries and contents without HTML are shown in the browser view
        webView = (WebView) findViewById(content != null
                && (content.getDescription().equals("summary") || StringUtils.isEmpty(content.getTitle()))
                ? R.id.web_activity_browser : R.id.web_activity_html);

        // JavaScript is enabled because onPageFinished runs a javascript: URL to reset the body
        // margin; zoom works by gesture without on-screen controls.
        WebSettings ws = webView.getSettings();
        ws.setMediaPlaybackRequiresUserGesture(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(false);
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);
        ws.setSupportZoom(true);
        ws.setLoadsImagesAutomatically(true);
        ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new BlankPosterChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Ends the overlay shown by loadContent.
                hideProgressOverlay();

                // Same test as the HTML branch of loadContent: only inline HTML has its body
                // margin zeroed and its container shown.
                if (!content.getDescription().equals("summary") && !StringUtils.isEmpty(content.getTitle())) {
                    webView.loadUrl("javascript:(function() {document.getElementsByTagName('body')[0].style.margin = '0';})();");
                }
                if (!content.getDescription().equals("summary") && !StringUtils.isEmpty(content.getTitle())) {
                    htmlContainer.setVisibility(View.VISIBLE);
                } else {
                    htmlContainer.setVisibility(View.GONE);
                }
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A load error shows an error dialog and closes the activity through
                // showDialogAndFinish.
                showDialogAndFinish(CocoObraVexActivity.this, Strings.getString(R.string.TR_TITULO_ALERTA_ERROR), Strings.getString(R.string.TR_ERROR_CARGANDO_RECURSO));
            }
        });

        // The listener returns false, so the WebView still handles every touch itself.
        webView.setOnTouchListener(new NoOpTouchListener());
    }

    @Override
    public final void readIntentExtras() {
        super.readIntentExtras();

        // When the extra is missing, content keeps its earlier value, which is null on first
        // creation.
        if (getIntent() != null && getIntent().hasExtra("CONTENT_EXTERNAL")) {
            this.content = getIntent().getParcelableExtra("CONTENT_EXTERNAL");
        }
    }

    public final void loadContent() {
        showProgressOverlay();

        // The title value is loaded as an HTML document, with ApiConfig.baseUrl as the base that
        // its relative links and images resolve against. A description equal to summary, or an
        // empty title, loads the item's URL instead.
        if (!StringUtils.isEmpty(content.getTitle()) && !content.getDescription().equals("summary")) {
            webView.loadDataWithBaseURL(ApiConfig.baseUrl, content.getTitle(), "text/html", "utf-8", null);
        } else {
            webView.loadUrl(content.getUrl());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches are tested in order: the NOT_SHOW_DIALOG flag closes the screen only when there
        // is no content, and a non-OK result with no content shows an exit dialog.
        if (data != null && data.getExtras() != null && data.getExtras().getBoolean("NOT_SHOW_DIALOG")) {
            if (content == null) {
                finish();
            }
        } else if (resultCode != Activity.RESULT_OK && content == null) {
            DialogUtils.showExitDialog(CocoObraVexActivity.this, Strings.getString(R.string.TR_ERROR_CARGANDO_RECURSO));
        } else if (requestCode == 58971 && data != null) {
            showTransition(true);
            hideProgressOverlay();
            // The root was made invisible in onCreate and is shown now that content has arrived.
            findViewById(R.id.activity_coco_content_external).setVisibility(View.VISIBLE);
            content = data.getExtras().getParcelable("CONTENT_EXTERNAL");

            if (this.content != null) {
                // Views are rebuilt so the WebView choice matches the new content.
                this.initViews(savedState);
                if (content != null) {
                    PublishBottomSheet sheet = presenter.form;
                    sheet.linkPreview = content;
                    // Uses the label first and falls back to the sheet's content item title.
                    if (!StringUtils.isEmpty(content.getLabel())) {
                        sheet.titleView.setText(sheet.linkPreview.getLabel());
                    } else {
                        sheet.titleView.setText(sheet.contentItem.getTitle());
                    }
                    TextView subtitleView = sheet.commentInput;
                    LinkPreview preview = sheet.linkPreview;
                    String caption;
                    // Uses the description column, or an empty string when it is blank.
                    if (!StringUtils.isEmpty((String) preview.values.get(preview.schema.descriptionColumn))) {
                        caption = (String) sheet.linkPreview.values.get(sheet.linkPreview.schema.descriptionColumn);
                    } else {
                        caption = "";
                    }
                    subtitleView.setText(caption);
                    // Only a non-empty image URL replaces remoteUrl; updatePreviewImage runs in
                    // both cases.
                    if (!StringUtils.isEmpty(sheet.linkPreview.getImageUrl())) {
                        // Protocol-relative image URLs get an explicit scheme
                        sheet.remoteUrl = sheet.linkPreview.getImageUrl().startsWith("//") ? "https:" + sheet.linkPreview.getImageUrl() : sheet.linkPreview.getImageUrl();
                        sheet.updatePreviewImage();
                    } else {
                        sheet.updatePreviewImage();
                    }
                    // Marks the sheet as edited.
                    sheet.hasChanges = true;
                    loadContent();
                } else {
                    DialogUtils.showMessageDialog(CocoObraVexActivity.this, Strings.getString(R.string.TR_ERROR_CARGANDO_RECURSO));
                }
            } else {
                DialogUtils.showExitDialog(CocoObraVexActivity.this, Strings.getString(R.string.TR_ERROR_CARGANDO_RECURSO));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden until it is known whether content exists or the editor must supply it; INVISIBLE
        // keeps its layout space.
        findViewById(R.id.activity_coco_content_external).setVisibility(View.INVISIBLE);
        savedState = savedInstanceState;

        readIntentExtras();

        // With no external content and no document subject there is nothing to show, so the editor
        // opens and the activity waits for its result.
        if (content == null && (document == null || StringUtils.isEmpty(document.getSubject()))) {
            openEditor();
        } else {

            if (content == null) {
                // Fallback preview: empty thumbnail and description, with the document subject in
                // the title column.
                content = new LinkPreview();
                content.values.put(content.schema.thumbnailColumn, "");
                content.values.put(content.schema.descriptionColumn, "");
                content.values.put(content.schema.titleColumn, document.getSubject());
            }

            findViewById(R.id.activity_coco_content_external).setVisibility(View.VISIBLE);
            showTransition(true);
            initViews(savedInstanceState);
            loadContent();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The overlay is hidden on pause so it is not left showing if the page never finishes.
        hideProgressOverlay();

        if (webView != null) {
            // webView is still null when onCreate opened the editor without running initViews.
            webView.onPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Supplies a 10 by 10 bitmap, transparent because a new bitmap's pixels start at zero, as the
     * placeholder shown before a video plays.
     */
    public final class BlankPosterChromeClient extends WebChromeClient {
        @Override
        public Bitmap getDefaultVideoPoster() {
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }
    }
}
