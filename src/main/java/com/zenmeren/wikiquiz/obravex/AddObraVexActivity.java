/*
 * Screen for attaching external content. It has a four-column grid of named icons, a URL field
 * with a clear button and an error label, and a preview container holding a WebView that is shown
 * in place of the selector. onCreate wires up the views, shows a progress overlay and issues a
 * PopularSearchTask request. onSuccess and onError pass their results to ShowRunnable through the
 * handler created in onCreate, so that display work runs on the thread onCreate ran on. Saving
 * returns RESULT_OK carrying obraVex under CONTENT_EXTERNAL, while both back paths return
 * RESULT_OK with NOT_SHOW_DIALOG instead.
 */
package com.zenmeren.wikiquiz.obravex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.l_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.obravex.listeners.AddContentEditorActionListener;
import app.obravex.listeners.AddContentWebViewClient;
import app.obravex.listeners.ShowRunnable;
import app.data.result.ServiceResult;
import app.model.LinkPreview;
import app.network.parsers.PopularSearchTask;
import app.network.parsers.ResponseParser;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.ui3.BaseActivity;

import com.parfois.linky.R;

public class AddObraVexActivity extends BaseActivity implements View.OnClickListener, ExternalContentAdapter.ContentAdapterListener {
    public static final int NO_FLAGS = 0;
    public ExternalContentAdapter adapter;
    public View contentPreviewView;
    public View contentSelectorView;
    /**
     * Parceled into the result under CONTENT_EXTERNAL when save is tapped, read as it stands at
     * that moment, null included.
     */
    public LinkPreview obraVex;
    public ImageView clearTextButton;
    public Handler handler;
    public ImageView typeImageView;
    public EditText urlEditText;
    public TextView saveButton;
    public TextView titleTypeView;
    public TextView urlErrorView;
    public WebView webView;

    /**
     * A fresh ARGB_8888 bitmap is fully transparent, so video elements with no poster of their own
     * get a blank 10 × 10 image rather than null.
     */
    public final class ContentWebChromeClient extends WebChromeClient {
        @Override
        public final Bitmap getDefaultVideoPoster() {
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_add_content_external;
    }

    /**
     * Back still returns RESULT_OK, marked NOT_SHOW_DIALOG with no content, so the caller has
     * to check for that flag.
     */
    @Override
    public final void onBackPressed() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putBoolean("NOT_SHOW_DIALOG", true);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        Intent intent;
        // The bar's back button ends the screen with exactly the same result as onBackPressed.
        if (v.getId() == R.id.iv_back_bar) {
            bundle = new Bundle();
            intent = new Intent();
            bundle.putBoolean("NOT_SHOW_DIALOG", true);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.tv_save) {
            bundle = new Bundle();
            intent = new Intent();
            bundle.putParcelable("CONTENT_EXTERNAL", this.obraVex);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.iv_clear_text) {
            this.urlEditText.setText("");
            this.clearTextButton.setVisibility(View.GONE);
            this.urlErrorView.setVisibility(View.GONE);
        } else if (v.getId() == R.id.iv_back_type) {
            this.urlEditText.setText("");
            this.contentSelectorView.setVisibility(View.VISIBLE);
            this.contentPreviewView.setVisibility(View.GONE);
            this.webView.loadUrl("");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before the request at the end of onCreate, because that request's
        // callbacks post to it.
        this.handler = new Handler();
        this.contentSelectorView = findViewById(R.id.container_content_selector);
        this.contentPreviewView = findViewById(R.id.container_content_preview);
        this.contentSelectorView.setVisibility(View.VISIBLE);
        this.contentPreviewView.setVisibility(View.GONE);
        ImageView backButton = (ImageView) findViewById(R.id.iv_back_bar);
        backButton.setOnClickListener(this);
        backButton.setColorFilter(new PorterDuffColorFilter(userSettings.getMainColor(), PorterDuff.Mode.SRC_IN));
        this.saveButton = (TextView) findViewById(R.id.tv_save);
        // Save starts gray and disabled, so its onClick branch can only run once something enables
        // the button.
        this.saveButton.setTextColor(getResources().getColor(R.color.colorTextGray));
        this.saveButton.setEnabled(false);
        // The label is TR_AÑADIR only when the launching intent has is_article set to true. A null
        // intent or a missing extra gives TR_CONTINUAR.
        this.saveButton.setText(Strings.getString((getIntent() == null || !getIntent().getBooleanExtra("is_article", false)) ? R.string.TR_CONTINUAR : R.string.TR_AÑADIR));
        this.saveButton.setTypeface(TypefaceProvider.getInstance().medium);
        this.saveButton.setOnClickListener(this);
        findViewById(R.id.bar).setBackgroundColor(userSettings.getBarColor());
        this.webView = (WebView) findViewById(R.id.webview_content_external);
        WebSettings settings = this.webView.getSettings();
        // Pages may run JavaScript, open windows, use DOM storage and play media without a tap.
        // Local file access and cross-origin access from file URLs are turned off.
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Overview mode zooms pages out to fit the view's width. Zooming works by pinch only,
        // since the on-screen zoom controls are hidden.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(false);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowContentAccess(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSupportZoom(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setDomStorageEnabled(true);
        this.webView.setWebChromeClient(new ContentWebChromeClient());
        this.webView.setWebViewClient(new AddContentWebViewClient(this));
        TextView titleView = (TextView) findViewById(R.id.tv_content_external_title);
        titleView.setText(Strings.getString(R.string.TR_CONTENIDO_EXTERNO));
        titleView.setTypeface(TypefaceProvider.getInstance().getBold());
        this.typeImageView = (ImageView) findViewById(R.id.iv_content_external_type);
        TextView subtitleView = (TextView) findViewById(R.id.tv_content_external_subtitle);
        subtitleView.setText(Strings.getString(R.string.TR_COMPARTE_LOS_CONTENIDOS_DESDE));
        subtitleView.setTypeface(TypefaceProvider.getInstance().regular);
        this.titleTypeView = (TextView) findViewById(R.id.tv_content_external_type);
        this.titleTypeView.setTypeface(TypefaceProvider.getInstance().getBold());
        this.urlEditText = (EditText) findViewById(R.id.et_content_external_url);
        this.urlEditText.setHint(Strings.getString(R.string.TR_URL));
        this.urlEditText.setTypeface(TypefaceProvider.getInstance().regular);
        ((ImageView) findViewById(R.id.iv_back_type)).setOnClickListener(this);
        this.urlErrorView = (TextView) findViewById(R.id.tv_url_error);
        this.urlErrorView.setTypeface(TypefaceProvider.getInstance().regular);
        this.urlErrorView.setText(Strings.getString(R.string.TR_FORMATO_NO_RECONOCIDO));
        this.clearTextButton = (ImageView) findViewById(R.id.iv_clear_text);
        this.clearTextButton.setOnClickListener(this);
        // Entry in the URL field is handled by AddContentEditorActionListener, which is given this
        // activity.
        this.urlEditText.setOnEditorActionListener(new AddContentEditorActionListener(this));
        // The four columns here match the row width that ExternalContentAdapter computes: a
        // quarter of the screen width less 40 dp.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_content_external);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setBackgroundColor(-1);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter casts this activity to ContentAdapterListener, so the activity must keep
        // implementing that interface.
        this.adapter = new ExternalContentAdapter(this);
        recyclerView.setAdapter(this.adapter);
        // The overlay shown here is hidden in onError. The request takes the task, its parser and
        // this activity as the callback.
        showProgressOverlay();
        executeRequest(new PopularSearchTask(3, 0), new ResponseParser(2), this);
    }

    @Override
    public final void onError(l_2 error) {
        super.onError(error);
        // The overlay shown before the request is hidden, and the screen shows the error it
        // shows for a missing result.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                hideProgressOverlay();
            }
        });
        // This is queued after the hide on the same handler, so ShowRunnable runs once the overlay
        // is gone.
        this.handler.post(new ShowRunnable(this, null, null, 0));
    }

    @Override
    public final void onSuccess(ServiceResult response, String tag) {
        // If the base class's handling throws, the error is printed and nothing is posted, so
        // ShowRunnable never receives that response.
        try {
            super.onSuccess(response, tag);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Display work goes through the handler, so it runs on the thread onCreate ran on.
        this.handler.post(new ShowRunnable(this, response, tag, 0));
    }

    /**
     * Required by ContentAdapterListener, the type ExternalContentAdapter casts this activity to;
     * a reset does nothing here.
     */
    @Override
    public final void onReset() {
    }
}
