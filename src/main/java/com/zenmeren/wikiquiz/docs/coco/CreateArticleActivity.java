/*
 * Runs an article editor whose page lives in a WebView and whose edits travel as events over the
 * socket held by the application's shared SocketHelper. onCreate clears the helper's static
 * editorToken, reads the extras, wires the toolbar and WebView and registers this activity as the
 * helper's editorView. With no document it binds the editor to an empty initialData; with one it
 * fills initialData with the document's title, cover and html and shows the bottom sheet. Image,
 * upload and external-content results from pickers and dialogs are turned into socket events, or
 * kept in the helper's pendingImage while it is disconnected. The save button only asks the socket
 * for the editor's current content.
 */
package com.zenmeren.wikiquiz.docs.coco;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.content.type.ContentType;
import app.api.parsers.CreateArticleImageCallback;
import app.api.parsers.CreateArticleWebClient;
import app.api.parsers.DocumentDetailActivity;
import app.model.ColorEntity;
import model2.Content;
import app.model.GameRecordBase;
import app.model.LinkPreview;
import app.session.EditorView;
import app.session.SocketHelper;
import app.ui.DialogUtils;
import app.ui.ExternalAssetUploader;
import app.ui.ImageFileRequest;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateArticleActivity extends DocumentDetailActivity implements ExternalAssetUploader.CancelListener, EditorView, ExternalAssetUploader.ExternalAssetView {

    public static final int DEFAULT_FLAG = 0;
    public ExternalAssetUploader externalContentDialog;
    public ImageView backButton2;
    public TextView saveButton;
    public ImageFileRequest permissionHelper;

    public SocketHelper editor;
    public Handler handler2;
    public View topBar;
    public WebView webView;

    public boolean editorReady;
    public boolean pendingReset;

    public boolean bottomSheetVisible;
    public String editorToken;

    public JSONObject initialData;

    /**
     * Passing a null article opens an empty editor: FOLDER is then null too, and the article is
     * stored under the "doc" extra.
     */
    public static void openCreateArticle(Context context, Content article, String COCO_TYPE) {
        Intent intent = new Intent(context, CreateArticleActivity.class);
        intent.putExtra("COCO_TYPE", COCO_TYPE);
        intent.putExtra("FOLDER", article != null ? article.getFolderId() : null);
        intent.putExtra("doc", article);
        context.startActivity(intent);
    }

    @Override
    public final void showProgress() {
        // Despite its name, this launches the image picker owned by the asset uploader dialog.
        externalContentDialog.imageRequest.launchPicker();
    }

    @Override
    public final void onUploadCancelled() {
        SocketHelper s = editor;
        // Calling getClass() on the local copy throws NullPointerException when editor is null, so
        // the static emit below is only reached once an editor has been set.
        s.getClass();
        SocketHelper.socket.emit("editor_cancel_operation");
    }

    @Override
    public final void onUploadSuccess(String cdnBase) {
        SocketHelper s = editor;
        // Holding the helper's lock makes the disconnected check and the choice between sending
        // now and parking the URL one step for any code that locks the same helper. While
        // disconnected only one URL is kept, so a second upload replaces the first. The false flag
        // marks an uploaded CDN path; onAssetChosen passes true.
        synchronized (s) {
            if (!s.disconnected)
                SocketHelper.sendEditorImage(cdnBase, false);
            else
                s.pendingImage = cdnBase;
        }
    }

    @Override
    public final void onCancelled() {
        onUploadCancelled();
    }

    @Override
    public final void openEditor() {
        SocketHelper s = editor;
        s.getClass();
        // The static token is cleared before hideBottomSheet rebinds the editor, so the new
        // binding starts without the previous session's token.
        SocketHelper.editorToken = null;
        hideBottomSheet();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_create_article;
    }

    @Override
    public final ContentType getDocumentType() {
        return ContentType.ARTICLE;
    }

    @Override
    public final int getContainerId() {
        return R.id.activity_create_article;
    }

    @Override
    public final void onAssetChosen(String uri) {
        SocketHelper s = editor;
        synchronized (s) {
            if (!s.disconnected)
                SocketHelper.sendEditorImage(uri, true);
            else
                s.pendingImage = uri;
        }
    }

    /**
     * Switches from the document sheet to editing: the sheet, spacer, back and edit buttons are
     * hidden, the top bar is shown, and the editor is bound to initialData, which is still empty
     * for a new article.
     */
    public final void hideBottomSheet() {

        bottomSheetVisible = false;
        backButton.setVisibility(View.GONE);
        editButton.setVisibility(View.GONE);

        findViewById(R.id.container_bs_create_document).setVisibility(View.GONE);
        findViewById(R.id.view_space).setVisibility(View.GONE);
        topBar.setVisibility(View.VISIBLE);

        final SocketHelper s = editor;
        final JSONObject data = initialData;
        s.getClass();
        SocketHelper.bindEditor(data);
    }

    /**
     * Used from onCreate only when a document exists. After binding, applyRemoteContent pushes the
     * prefilled title, cover and html from initialData into the editor.
     */
    public final void showBottomSheet() {

        showTransition(true);
        bottomSheetVisible = true;

        findViewById(R.id.container_bs_create_document).setVisibility(View.VISIBLE);
        findViewById(R.id.view_space).setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.VISIBLE);
        topBar.setVisibility(View.GONE);


        final SocketHelper s = editor;
        final JSONObject data = initialData;
        s.getClass();
        SocketHelper.bindEditor(data);
        applyRemoteContent(initialData);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Codes 2000 and 2001 come from image picks and are passed to the uploader's image request
        // after the base class has seen them.
        if (requestCode == 2000 || requestCode == 2001)
            externalContentDialog.imageRequest.onActivityResult(requestCode, resultCode, data);

        // Result of picking external content for the editor
        if(requestCode == 8748) {
            // A null result intent is ignored completely: the overlay stays up and no cancel event
            // is sent.
            if (data != null) {
                hideProgressOverlay();

                // The parcelable is cast to LinkPreview; a missing CONTENT_EXTERNAL extra gives
                // null and takes the cancel branch below.
                final GameRecordBase extra = (LinkPreview) data.getExtras().getParcelable("CONTENT_EXTERNAL");
                if (extra != null) {
                    final SocketHelper s = editor;
                    s.getClass();

                    try {
                        final JSONObject j = new JSONObject();
                        // The preview's icon URL goes out as "url" and its title as "iframe". If
                        // building or sending the payload throws, the exception is only printed
                        // and no cancel event follows.
                        j.put("url", extra.getIconUrl());
                        j.put("iframe", extra.getTitle());
                        SocketHelper.socket.emit("editor_send_external_content", j.toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } else {
                    // Without a preview, the editor's pending operation is cancelled so it is not
                    // left waiting.
                    final SocketHelper s = editor;
                    s.getClass();
                    SocketHelper.socket.emit("editor_cancel_operation");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The two checks are independent and run after the base class has handled its own views.
        if (v.getId() == R.id.iv_back_bar)
            finish();

        if (v.getId() == R.id.iv_save) {
            final SocketHelper s = editor;
            s.getClass();
            // Save stores nothing here; it only emits a request for the editor's current content
            // over the socket.
            SocketHelper.socket.emit("editor_content_request");
        }


    }

    @Override
    public final void onCreate(Bundle state) {

        super.onCreate(state);

        handler2 = new Handler();
        userSettings = ColorEntity.findInstance();

        initialData = new JSONObject();

        // Every editor shares the application-wide helper, and the token is cleared so that
        // nothing from an earlier editor carries over.
        editor = WikiQuizApplication.serviceLocator;
        editor.getClass();
        SocketHelper.editorToken = null;

        // Extras are read before the base views are built and before document is tested further
        // down.
        readIntentExtras();
        super.initViews(state);


        externalContentDialog = new ExternalAssetUploader(this, this, state, "ARTICLE", "",true);
        // With the listener set, a cancelled upload goes through onCancelled and ends as
        // editor_cancel_operation on the socket.
        externalContentDialog.cancelListener = this;

        permissionHelper = new ImageFileRequest(this, new CreateArticleImageCallback(this), state);

        backButton2 = (ImageView) findViewById(R.id.iv_back_bar);
        backButton2.setOnClickListener(this);
        backButton2.setColorFilter(new PorterDuffColorFilter(userSettings.getMainColor(), PorterDuff.Mode.SRC_IN));

        saveButton = ((TextView) findViewById(R.id.iv_save));
        saveButton.setTextColor(userSettings.getMainColor());
        saveButton.setText(Strings.getString(R.string.TR_CONTINUAR));
        saveButton.setTypeface(TypefaceProvider.getInstance().medium);
        saveButton.setOnClickListener(this);

        topBar = findViewById(R.id.bar);
        topBar.setBackgroundColor(userSettings.getBarColor());

        if (webView != null) {
            webView = null;
        }

        // The editor page needs JavaScript and DOM storage. Content and file access are allowed,
        // but file URLs may not reach other files or other origins.
        webView = (WebView) findViewById(R.id.webview_article);
        WebSettings b = webView.getSettings();
        b.setMediaPlaybackRequiresUserGesture(false);
        b.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        b.setJavaScriptEnabled(true);
        b.setJavaScriptCanOpenWindowsAutomatically(true);
        b.setLoadWithOverviewMode(true);
        b.setUseWideViewPort(true);
        b.setBuiltInZoomControls(true);
        b.setDisplayZoomControls(false);
        b.setAllowContentAccess(true);
        b.setAllowFileAccess(true);
        b.setAllowFileAccessFromFileURLs(false);
        b.setAllowUniversalAccessFromFileURLs(false);
        b.setSupportZoom(true);
        b.setLoadsImagesAutomatically(true);
        b.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        b.setDomStorageEnabled(true);
        webView.setWebViewClient(new CreateArticleWebClient(this));

        // Registered before any bind below so the helper can reach this activity from the first
        // binding onward.
        editor.editorView = this;

        if (document == null)
            hideBottomSheet();
        else {

            // Each value is read through its column key and cast to String. A missing value
            // becomes null, and org.json's put with a null value removes that key rather than
            // storing null.
            final String cover = (String) document.values.get(document.keys.articleCoverColumn);
            final String title = (String) document.values.get(document.keys.articleTitleColumn);
            final String html = (String) document.values.get(document.keys.articleHtmlColumn);

            try {
                initialData.put("initial_title", title);
                initialData.put("initial_cover", cover);
                initialData.put("initial_html", html);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            showBottomSheet();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the base teardown, and the shared helper's token is
        // cleared so the next editor starts fresh.
        webView.destroy();

        final SocketHelper s = editor;
        s.getClass();
        SocketHelper.editorToken = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        hideProgressOverlay();
        webView.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Codes 300 and 301 are left to the base class, and an empty result, as from an
        // interrupted request, is ignored. Only the first grant result decides: granted goes to
        // permissionHelper, denied shows the permission-denied dialog.
        if(requestCode == 300 || requestCode == 301 || grantResults.length == 0)
            return;

        if (grantResults[0] != PackageManager.PERMISSION_DENIED)
            permissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        else
            DialogUtils.showFinishDialog(this, Strings.getString(R.string.TR_PERMISSION_DENIED));
    }

    @Override
    public final void onResume() {
        super.onResume();
        webView.onResume();
    }
}
