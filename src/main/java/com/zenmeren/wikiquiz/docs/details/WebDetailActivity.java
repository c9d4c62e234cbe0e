/*
 * Shows one document in a detail screen, either as a local pdf drawn page by page through the
 * inner PageView, or in a web view. The web view loads the page's own address, or the embedded
 * document viewer pointed at that address. onCreate sets url from TARGET_URL or the document's
 * file name. setupBackButton, which onDocumentUpdated also runs, finds the views and wires the
 * page buttons. onDataReady chooses the mode and does nothing until setupBackButton has set
 * webView. PageView and the activity share currentPage: showPage stores the drawn index and then
 * refreshes the label and buttons through updatePageControls, and onDestroy closes the renderer.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import app.content.type.ContentType;
import app.docs.detail.DocumentActivity;
import app.docs.detail.NextPageListener;
import app.docs.detail.PreviousPageListener;
import app.model.Folder;
import app.model.JsonItem;
import app.model.LessonUnit;
import app.model.QuizResult;
import app.model.TileSettings;
import app.ui.Strings;
import app.viewer.OnNextPageListener;
import app.viewer.OnPreviousPageListener;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;

import java.io.File;
import java.io.IOException;

import model2.Content;
import text.StringUtils;

/**
 * Detail of a web page (URL), shown from its address, or of a pdf or office document. A downloaded
 * pdf is shown one page at a time, with previous and next buttons and the page number; any other
 * document is shown by the embedded document viewer from its url (TARGET_URL for a document shared
 * in a chat).
 */
public class WebDetailActivity extends DocumentActivity {

    public static final int DEFAULT_VALUE = 0;

    public WebView webView;
    public PageView pageView;
    public TextView pageNumber;
    public View previousButton;
    public View nextButton;
    /**
     * Zero-based index of the pdf page on screen; only PageView.showPage sets it, so it stays 0
     * until a page has been drawn.
     */
    public int currentPage;
    /**
     * TARGET_URL from the intent, else the document's file name; it may be a remote address or a
     * local path, which onDataReady tells apart with File.isFile.
     */
    public String url;

    /**
     * Packs the document, its context and the target address into extras, then starts the screen
     * with a fade; context must be an Activity, because the transition call casts it.
     */
    public static void launch(boolean inDialog, Context context, Content document, Folder folder, TileSettings visualMode,
                              QuizResult documentGame, JsonItem documentAuthor, String eventAdvancedView, String url,
                              int currentPosition, boolean hasPathTest) {
        Intent intent = new Intent(context, WebDetailActivity.class);
        intent.putExtra("DOCUMENT", document);
        intent.putExtra("IN_DIALOG", inDialog);
        // pathItemId, hasKeepTheLoop and typeLabel are read straight from the document, so
        // document must not be null here.
        intent.putExtra("PATH_ITEM_ID", document.pathItemId);
        intent.putExtra("HAS_KEEP_THE_LOOP", document.hasKeepTheLoop);
        intent.putExtra("SECTION_NAME", document.typeLabel);
        intent.putExtra("FOLDER", folder);
        intent.putExtra("VISUAL_MODE", visualMode);
        intent.putExtra("DOCUMENT_GAME", documentGame);
        intent.putExtra("EVENT_ADVANCED_VIEW", eventAdvancedView);
        intent.putExtra("DOCUMENT_AUTHOR", documentAuthor);
        // url may be null; onCreate then falls back to the document's file name.
        intent.putExtra("TARGET_URL", url);
        intent.putExtra("CURRENT_POSITION", currentPosition);
        intent.putExtra("HAS_PATH_TEST", hasPathTest);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public final LessonUnit getPath() {
        return null;
    }

    @Override
    public final void onDocumentUpdated() {
        // A changed document runs the view setup again, which rebinds the web view and the page
        // controls.
        setupBackButton();
    }

    @Override
    public final void onShowAnimationPath(Content receivedDocument, long docId) {
    }

    @Override
    public final void setupBackButton() {
        // The base setup runs first so the layout is in place before its views are looked up.
        super.setupBackButton();
        webView = (WebView) findViewById(R.id.webview);
        webView.setBackgroundColor(Color.WHITE);
        WebSettings settings = webView.getSettings();
        // Scripts and DOM storage are enabled for the loaded pages; pinch zoom works while the
        // on-screen zoom buttons stay hidden.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);

        // PageView only wraps the page image here; it has no renderer until onDataReady opens a
        // file with it.
        pageView = new PageView((ImageView) findViewById(R.id.iv_document_page));
        pageNumber = (TextView) findViewById(R.id.tv_document_page);
        previousButton = findViewById(R.id.iv_document_previous);
        nextButton = findViewById(R.id.iv_document_next);
        // The page buttons delegate to PreviousPageListener and NextPageListener, both built
        // around this activity.
        final OnPreviousPageListener previous = new PreviousPageListener(this);
        final OnNextPageListener next = new NextPageListener(this);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previous.onPreviousPage();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next.onNextPage();
            }
        });
    }

    @Override
    public final void onDataReady() {
        // Before setupBackButton has run, webView is null and nothing is shown.
        if (webView == null) {
            return;
        }
        // The downloaded copy, or the file that the address names (a copy kept in the temporary
        // folder).
        File local = document != null && document.hasLocalFiles() ? new File(document.getLocalPath())
                : url != null && new File(url).isFile() ? new File(url) : null;
        // With no document, as for a chat file, the type comes from the DOCS_TYPE extra; calling
        // equals on the constant keeps a missing extra from throwing.
        boolean pdf = document != null ? document.getContentType().equals(ContentType.PDF)
                : ContentType.PDF.equals(getIntent().getSerializableExtra("DOCS_TYPE"));
        // Page mode needs a local file, a pdf type and a renderer that opened it with at least one
        // page; open is tested last so no renderer is created for other files, and any failure
        // falls through to the web view.
        if (local != null && pdf && pageView.open(local)) {
            webView.setVisibility(View.GONE);
            pageView.image.setVisibility(View.VISIBLE);
            // CURRENT_POSITION is the page to start on, and a negative value becomes page 0; a
            // value at or past the page count draws nothing and leaves currentPage as it was.
            pageView.showPage(Math.max(0, getIntent().getIntExtra("CURRENT_POSITION", 0)));
            return;
        }
        // In web mode the pdf image and all its page controls are hidden.
        pageView.image.setVisibility(View.GONE);
        pageNumber.setVisibility(View.GONE);
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        // With neither TARGET_URL nor a file name there is no address, and the web view is left as
        // it is.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // The overlay stays up until onPageFinished hides it; a load error instead shows an error
        // dialog and ends the activity.
        showProgressOverlay();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgressOverlay();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showDialogAndFinish(WebDetailActivity.this, Strings.getString(R.string.TR_TITULO_ALERTA_ERROR), Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }
        });
        // A web page (URL) opens as it is; a document file through the embedded viewer.
        boolean page = document != null && document.getContentType().equals(ContentType.URL);
        // Only a document of type URL loads directly; everything else, including a chat file with
        // no document, goes through the viewer. The address is percent-encoded as a query value,
        // so a/b?c becomes a%2Fb%3Fc.
        webView.loadUrl(page ? url : "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url));
    }

    /**
     * Moves one page forward, clamped to the last page: with 4 pages and currentPage 3, min(3, 4)
     * = 3 redraws page 3.
     */
    public final void showNextPage() {
        pageView.showPage(Math.min(pageView.getPageCount() - 1, currentPage + 1));
    }

    /** Shows "page / pages" and greys out the buttons at either end. */
    public final void updatePageControls() {
        int count = pageView.getPageCount();
        // currentPage is zero-based, so the label adds 1: index 0 of a 12-page file reads 1 / 12.
        pageNumber.setText(String.format("%d / %d", currentPage + 1, count));
        // A disabled button is also drawn at 30% opacity; with a single page, or none, both
        // buttons are disabled.
        previousButton.setEnabled(currentPage > 0);
        previousButton.setAlpha(currentPage > 0 ? 1f : 0.3f);
        nextButton.setEnabled(currentPage < count - 1);
        nextButton.setAlpha(currentPage < count - 1 ? 1f : 0.3f);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("TARGET_URL");
        // A document without TARGET_URL uses its file name as the address.
        if (url == null && document != null) {
            url = document.getFileName();
        }
        // With showsDetails only the details are shown: the web view is hidden and nothing is
        // loaded here.
        if (showsDetails) {
            findViewById(R.id.webview).setVisibility(View.GONE);
        } else if (document != null) {
            WikiQuizApplication.serviceLocator.startViewing(this, document);
            // A web page opened from a list is at hand; a path item waits for its GET_PATH_ITEM
            // answer (ActivityEventRunnable), which calls onDataReady. A pdf's pages are not drawn
            // here (the platform's PdfRenderer does not run under the tests' Robolectric).
            if (pathItemId == null && document.getContentType().equals(ContentType.URL)) {
                onDataReady();
            }
        } else {
            // A file shared in a chat has no document, only its address (TARGET_URL, not local).
            onDataReady();
        }
    }

    @Override
    public final void onDestroy() {
        // The renderer holds the opened file descriptor, and closing it here releases that
        // descriptor with the screen.
        super.onDestroy();
        if (pageView != null) {
            pageView.close();
        }
    }

    @Override
    public final View getActionButton() {
        // The web view itself serves as this screen's action button.
        return webView;
    }

    @Override
    public final int getBottomSheetLayoutId() {
        return R.id.activity_web_detail;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_web_detail;
    }

    /** Draws one page of a local pdf at a time into an image view (the platform's PdfRenderer). */
    public final class PageView {
        public final ImageView image;
        /**
         * Set by open, even for a file with no pages, and cleared by close; every reader checks it
         * for null.
         */
        public PdfRenderer renderer;

        public PageView(ImageView image) {
            this.image = image;
        }

        /**
         * Opens the file read-only and returns true only when it has at least one page; an
         * unreadable or non-pdf file gives false, and the caller then uses the web view.
         */
        public boolean open(File file) {
            try {
                renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                return renderer.getPageCount() > 0;
            } catch (IOException | SecurityException e) {
                e.printStackTrace();
                return false;
            }
        }

        public int getPageCount() {
            // Gives 0 before a file is opened, so updatePageControls then disables both buttons.
            return renderer != null ? renderer.getPageCount() : 0;
        }

        public void showPage(int index) {
            // Without a renderer, or with an index at or beyond the count, nothing is drawn and
            // currentPage is left unchanged.
            if (renderer == null || index >= renderer.getPageCount()) {
                return;
            }
            // A renderer keeps only one page open at a time, so the page is closed as soon as it
            // has been rendered.
            PdfRenderer.Page page = renderer.openPage(index);
            // Rendered at the screen's width, keeping the page's proportions.
            int width = getResources().getDisplayMetrics().widthPixels;
            // The height keeps the page's proportions in integer arithmetic and is at least 1: a
            // 612x792 page on a 1080-pixel-wide screen gives 1080*792/612 = 1397.
            int height = Math.max(1, width * page.getHeight() / page.getWidth());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // A new bitmap starts transparent; filling it white gives pages without their own
            // background a white one.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            image.setImageBitmap(bitmap);
            // currentPage changes only after a successful draw, and the label and buttons then
            // follow it.
            currentPage = index;
            updatePageControls();
        }

        public void close() {
            // A second call does nothing, because the field is cleared after the first.
            if (renderer != null) {
                renderer.close();
                renderer = null;
            }
        }
    }
}
