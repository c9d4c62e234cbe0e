/*
 * Opens a chatbot page in a WebView, loading the address held in ItemBase.lastQuery. It sends the
 * same headers as ExternalURLActivity: content type, language, world token, and X-WSSE when logged
 * in. The stock WebViewClient keeps navigations inside the WebView. The back button is handled by
 * ClickActionListener.
 */
package com.zenmeren.wikiquiz.external_url;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.parfois.linky.R;

import app.analytics.LocalStore;
import app.chat.listeners.ClickActionListener;
import app.data.result.ServiceRequest;
import app.model.ItemBase;
import app.model.QuizSettings;
import app.ui.SessionManager;
import app.ui3.BaseActivity;

import logging.Logger2;

import java.util.HashMap;
import java.util.Map;

public class ExternalURLBotIAActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_external_chatbot_url;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        QuizSettings settings = QuizSettings.getInstance();
        // When there are no settings, the activity closes before any view is wired or any page is
        // requested.
        if (settings == null) {
            finish();
            return;
        }

        final ImageButton backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(new ClickActionListener(5, this));

        // Only JavaScript, content access and DOM storage are enabled here. No download listener
        // or JavaScript interface is attached.
        WebView myWebView = findViewById(R.id.webview);
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        myWebView.setWebViewClient(new WebViewClient());

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put("Language", LocalStore.getInstance().getLanguage());
        headers.put("appversion", "10");

        headers.put("world-token", ServiceRequest.getWorldToken());
        Logger2.debug("[LANGUAGE REQUEST]: " + LocalStore.getInstance().getLanguage());
        headers.put("Accept", "application/json");
        if (SessionManager.getInstance().isLoggedIn()) {
            headers.put("X-WSSE", SessionManager.getInstance().buildWsseHeader());
        }

        // lastQuery is static, so it must hold the chatbot address before this activity starts.
        myWebView.loadUrl(ItemBase.lastQuery, headers);

    }


}
