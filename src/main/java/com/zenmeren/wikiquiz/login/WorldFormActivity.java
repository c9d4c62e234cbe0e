/*
 * Gets a world token in one of two ways. A VIEW intent supplies it in its world_token query
 * parameter, and it is submitted at once together with a pending shortcut; otherwise the user
 * types it into a form. Submitting shows a progress dialog and runs an ApiRequest through
 * BaseActivity's executeRequest, with this activity passed as the listener. onSuccess lets the
 * base class handle the result first, then queues two further tasks built from this activity, the
 * result and the request code.
 */
package com.zenmeren.wikiquiz.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.l1_2;

import app.chat.listeners.ActionClickListener;
import app.app.TranslatedApplication;
import app.data.result.ServiceResult;
import app.model.ShortcutItem;
import app.network.request.ApiRequest;
import app.parse.JsonParser;
import app.ui.DrawableFactory;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.ui3.BaseActivity;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

public class WorldFormActivity extends BaseActivity {


    /*** VARIABLES ***/
    public static final int DEFAULT_CODE = 0;

    /**
     * Created in onCreate; onSuccess posts its follow-up task onto it.
     */
    public Handler handler;
    public EditText tokenInput;
    public String subType;
    public String resource;
    /**
     * Set only from a link's world_token parameter. When the link has no such parameter it is
     * null, and that null is still passed to submitWorldToken.
     */
    public String worldToken;
    /** The user and code the world's theme named, kept for the login that follows. */
    public String worldUser;
    public String worldCode;

    /*** INIT ***/
    @Override
    public final int getLayoutResId() {
        return R.layout.activity_world_form;
    }

    /*** METHODS ***/
    public final void submitWorldToken(String worldToken) {
        // The dialog is shown before the request so it covers the wait; this activity is passed as
        // the request's listener, and the result comes back to onSuccess.
        showProgressDialog(Strings.getString(R.string.TR_TITULO_ALERTA_INFORMACION),
                Strings.getString(R.string.TR_ENVIANDO_INFORMACION));

        executeRequest(new ApiRequest(worldToken, 9, DEFAULT_CODE), new JsonParser(5), this);
    }

    /*** LIFECYCLE ***/
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        restartPending = true;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        //Formulario
        View containerTokenView = this.findViewById(R.id.container_token);
        // The form and the button start hidden and are shown only when the activity was not opened
        // by a link.
        containerTokenView.setVisibility(View.GONE);

        //Botón
        Button worldFormAcceptView = (Button) this.findViewById(R.id.btn_world_form_accept);
        worldFormAcceptView.setVisibility(View.GONE);

        handler = new Handler();

        //Obtención el tipo/subtipo de mundo si la actividad se lanzó a través de un enlace
        boolean launchedViaUri = false;
        View content = findViewById(android.R.id.content);
        content.setBackgroundColor(((WikiQuizApplication) TranslatedApplication.instance).splashColor);
        Intent intent = getIntent();
        // Only the VIEW action counts as a link. getData may be null, and then all three
        // parameters are null.
        if (intent.getAction() != null && intent.getAction().equals("android.intent.action.VIEW")) {
            Uri intentUri = intent.getData();
            worldToken = intentUri != null ? intentUri.getQueryParameter("world_token") : null;
            String linkSubType = intentUri != null ? intentUri.getQueryParameter("sub_type") : null;
            String linkResource = intentUri != null ? intentUri.getQueryParameter("resource") : null;

            // Almacenamos el shortcut para procesarlo después
            WikiQuizApplication application = (WikiQuizApplication) TranslatedApplication.instance;
            // The shortcut is created even when both link parameters are missing, in which case it
            // holds two nulls.
            application.pendingShortcut = new ShortcutItem(linkResource, linkSubType);
            submitWorldToken(worldToken);
            launchedViaUri = true;
        }

        if (!launchedViaUri) {
            hideProgressOverlay();
            containerTokenView.setVisibility(View.VISIBLE);
            // The action bar is hidden only when the activity has one.
            if(actionBar != null) actionBar.hide();


            //Edit text
            tokenInput = (EditText) findViewById(R.id.edit_world_form_token);
            // Apply the regular typeface to the EditText
            tokenInput.setTypeface(TypefaceProvider.getInstance().regular);
            tokenInput.setHint(Strings.getString(R.string.TR_INTRODUCE_EL_TOKEN).toUpperCase());

            //Textwatcher para eliminar los espacios del token
            tokenInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String inputText = s.toString();
                    // Eliminar los espacios en blanco usando replaceAll
                    String modifiedText = inputText.replaceAll(" ", "");
                    // setText triggers afterTextChanged again. This check ends that loop, because
                    // the second pass finds no spaces. The cursor is then moved to the end, since
                    // setText resets it.
                    if (!s.toString().equals(modifiedText)) {
                        tokenInput.setText(modifiedText);
                        tokenInput.setSelection(modifiedText.length());
                    }
                }
            });

            worldFormAcceptView.setTypeface(TypefaceProvider.getInstance().medium);
            worldFormAcceptView.setText(Strings.getString(R.string.TR_ACEPTAR));
            Drawable drawable = DrawableFactory.createStrokedSelector(((WikiQuizApplication) TranslatedApplication.instance).tokenButtonColor, 10, 300);
            worldFormAcceptView.setBackground(drawable);
            worldFormAcceptView.setTextColor(((WikiQuizApplication) TranslatedApplication.instance).tokenButtonTextColor);
            worldFormAcceptView.setOnClickListener(new ActionClickListener(16, this));
            worldFormAcceptView.setBackground(DrawableFactory.createStrokedSelector(((WikiQuizApplication) TranslatedApplication.instance).tokenButtonColor, 10, 300));
            worldFormAcceptView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onSuccess(ServiceResult result, final String requestCode) {
        try {
            // When the base class's handling throws, the exception is printed and both follow-up
            // tasks are skipped.
            super.onSuccess(result, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // One task runs on the UI thread; the other is posted to the handler with the result and
        // request code.
        runOnUiThread(new l1_2(12, this));

        handler.post(new androidx.camera.view.l_2(this, result, requestCode, 7));
    }
}
