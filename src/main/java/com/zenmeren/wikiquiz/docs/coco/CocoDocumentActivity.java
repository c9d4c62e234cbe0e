/*
 * Lets the user pick a pdf or office file for a new document, or shows an existing document's url
 * in a web view through an online document viewer. onCreate decides which: without a viewable
 * document it hides the layout and opens the system picker. onActivityResult then shows the
 * layout, builds the views and stores the picked file's path in the presenter's form for
 * publishing. Views are built on only one of those two paths, so webView stays null while the
 * picker is open, which the lifecycle methods check.
 */
package com.zenmeren.wikiquiz.docs.coco;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.api.parsers.DocViewerWebClient;
import app.api.parsers.DocumentDetailActivity;
import app.content.type.ContentType;
import app.documentation.download.FilePathUtils;
import app.model.Folder;
import app.ui.DialogUtils;
import app.ui.Strings;

import com.github.barteksc.pdfviewer.PDFView;
import com.parfois.linky.R;

import model2.Content;
import text.StringUtils;

/**
 * Creates or edits a pdf or office document: a new one starts with the device's document picker,
 * an existing one is shown by the embedded document viewer from its url. The publish sheet below
 * (DocumentDetailActivity) sends it.
 */
public class CocoDocumentActivity extends DocumentDetailActivity {

    /** Request code of the document picker. */
    public static final int PICK_DOCUMENT = 58972;

    public WebView webView;
    public PDFView pdfView;
    /**
     * The creation bundle, kept so the views can be built with it once the picker returns.
     */
    public Bundle savedState;
    /** Blank pages the viewer reloaded so far; it gives up after defaultLimit + 1 (DocViewerWebClient). */
    public int pageIndex;
    public final int defaultLimit = 3;

    public static void launch(final Context context, final Content content, final String cocoType, final Folder folder) {
        Intent intent = new Intent(context, CocoDocumentActivity.class);
        intent.putExtra("doc", content);
        intent.putExtra("COCO_TYPE", cocoType);
        // An explicit folder takes precedence over the content's own one.
        if (folder != null) {
            intent.putExtra("FOLDER", folder);
        } else {
            // A new document has no content, so FOLDER is null when no folder is given either.
            intent.putExtra("FOLDER", content != null ? content.getFolder() : null);
        }
        // Only the first external entry is passed on; the cast picks the Parcelable overload of
        // putExtra.
        if (content != null && content.getContentExternals().size() > 0) {
            intent.putExtra("CONTENT_EXTERNAL", (Parcelable) content.getContentExternals().get(0));
        }
        context.startActivity(intent);
    }

    /** A document with a url can be shown by the embedded viewer; a picked, unsent file cannot. */
    public final boolean isViewableDocument() {
        // The subject holds the document's url; a null or url-less document opens the picker
        // instead.
        return document != null && !StringUtils.isEmpty(document.getSubject());
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_coco_document;
    }

    @Override
    public final int getContainerId() {
        return R.id.activity_coco_document;
    }

    @Override
    public final ContentType getDocumentType() {
        return ContentType.DOC;
    }

    @Override
    public final void openEditor() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf", "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"});
        startActivityForResult(intent, PICK_DOCUMENT);
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pdfView = (PDFView) findViewById(R.id.pdf_view);
        webView = (WebView) findViewById(R.id.web_activity_document);
        WebSettings settings = webView.getSettings();
        // The viewer page needs JavaScript and DOM storage; zoom is by pinch only, with the
        // on-screen buttons hidden.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new DocViewerWebClient(this));
    }

    public final void loadContent() {
        showProgressOverlay();
        // Resetting the counter gives each load its own allowance of blank-page reloads.
        pageIndex = 0;
        pdfView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // The url is encoded so its own query characters stay inside the viewer's url parameter
        // instead of splitting it.
        webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(document.getSubject()));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base class still sees its own results.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_DOCUMENT) {
            return;
        }
        // Leaving the picker without a document leaves nothing to publish.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            // An existing document stays open with what it showed; only a new one closes.
            if (document == null) {
                finish();
            }
            return;
        }
        String path = FilePathUtils.getPathFromUri(this, data.getData(), getApplicationInfo().loadLabel(getPackageManager()).toString());
        // A uri that cannot be turned into a file path only shows a message, and for a new
        // document the layout stays hidden.
        if (path == null) {
            DialogUtils.showMessageDialog(this, Strings.getString(R.string.TR_DOCUMENTO_NO_ACCESIBLE));
            return;
        }
        // For a new document onCreate skipped initViews, so the views are built only now, with the
        // creation bundle.
        findViewById(getContainerId()).setVisibility(View.VISIBLE);
        initViews(savedState);
        // This path is what the publish sheet sends.
        presenter.form.documentUrl = path;
        // A picked file has no url yet, so only the publish sheet shows it.
        webView.setVisibility(View.GONE);
        pdfView.setVisibility(View.VISIBLE);
        pdfView.jumpTo(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        findViewById(getContainerId()).setVisibility(View.INVISIBLE);
        // The layout stays invisible behind the picker until a file comes back.
        if (!isViewableDocument()) {
            openEditor();
        } else {
            findViewById(getContainerId()).setVisibility(View.VISIBLE);
            showTransition(true);
            initViews(savedInstanceState);
            loadContent();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        hideProgressOverlay();
        // The null check covers pausing while the picker is open, before the views are built.
        if (webView != null) {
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
}
