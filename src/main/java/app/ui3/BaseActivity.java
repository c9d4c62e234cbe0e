package app.ui3;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.k_2;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.l_2;

import app.analytics.LocalStore;
import app.async2.SearchTask;
import app.data.result.RequestExecutor;
import app.data.result.ResponseHandler;
import app.data.result.ServiceCallback;
import app.data.result.ServiceRequest;
import app.data.result.ServiceResult;
import app.dialog.NetworkConnectionDialog;
import app.model.ColorEntity;
import app.model.QuizSettings;
import app.parse.JsonParser;
import app.ui.SessionManager;
import app.ui.Strings;
import app.app.TranslatedApplication;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.parfois.linky.R;

import api.ApiRequest;
import api.ResponseParser;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;


import logging.Logger2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.DialogUtils;
import text.StringUtils;

import app.model.ColorParser;

/**
 * Activity base con toolbar, progress dialog y overlay de progreso.
 * <p>
 * Gestiona header/toolbar, progress dialog y lifecycle.
 * Aplica los colores de ColorEntity a la toolbar y al overlay de progreso.
 * </p>
 */
public abstract class BaseActivity extends AppCompatActivity implements ServiceCallback {

    /**
     * Shared by every activity. When true, updateTranslationsIfNeeded downloads even if the stored
     * version is current, and the download branch resets it to false.
     */
    public static boolean translationsLoading;

    /** Read by the maintenance notice (androidx.activity.k_2); nothing sets it. */
    public static boolean active;

    public AppBarLayout appBarLayout;
    public Toolbar toolbar;
    public ActionBar actionBar;

    public RelativeLayout progressContainer;
    public ProgressWheel progressWheel;
    public ProgressDialog progressDialog;

    public ColorEntity userSettings;
    public QuizSettings appSettings;

    /**
     * Not read or written by any of this class's own methods.
     */
    public boolean restartPending;

    /** Handler principal para despachar a UI desde callbacks/hilos de fondo. */
    public final Handler mainHandler = new Handler();

    /**
     * Oculta el overlay de progreso si existe y MenuActivity no pide mantenerlo visible.
     */

    public final void hideProgressOverlay() {
        // The overlay stays visible while MenuActivity.keepProgressVisible is set, even if this
        // activity asked to hide it.
        if (this.progressContainer != null && this.progressWheel != null && !MenuActivity.keepProgressVisible) {
            this.progressContainer.setVisibility(View.GONE);
            this.progressWheel.stopSpinning();
        }
    }

    /** Cierra el progress dialog si existe. */
    public final void dismissProgressDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /** Cierra el progress dialog en el hilo principal al recibir un error. */
    @Override
    public void onError(l_2 errorResult) {
        // Posted because callbacks may arrive off the main thread, and dialogs must be dismissed
        // on it.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Bloquea la orientación en retrato para la actividad.
     */
    public final void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Permite que el sistema recalcule la orientación de la actividad.
     */
    public final void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Devuelve el layout root a inflar para la actividad.
     */
    public abstract int getLayoutResId();

    /** Inicializa layout, toolbar, colores y overlay de progreso. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        
        // The same cast and empty lock appear in each lifecycle method; they only wait for any
        // other holder of the application lock to release it.
        WikiQuizApplication app = (WikiQuizApplication) TranslatedApplication.instance;


        synchronized (app) {}

        // Either of these may be null, and every use below checks for that before applying colors.
        this.userSettings = ColorEntity.findInstance();
        this.appSettings = QuizSettings.getInstance();

        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.appBarLayout = (AppBarLayout) this.findViewById(R.id.app_bar_layout);

        // Layouts without a toolbar or app bar skip all toolbar setup, and actionBar then comes
        // only from the line further down.
        if (this.toolbar != null && this.appBarLayout != null) {
            this.toolbar.setNavigationIcon(2131231116);
            // Must run before showActionBar and setToolbarColor, because those two do nothing
            // while actionBar is null.
            this.setupToolbar(this.toolbar, this.appBarLayout);
            this.showActionBar();

            if (this.userSettings != null) {
                this.toolbar.setTitleTextColor(this.userSettings.getSeventhColorInt());
                this.setToolbarColor(this.userSettings.getColorInt());
            } else {
                // Without stored colors the toolbar falls back to black text on a white bar.
                this.toolbar.setTitleTextColor(Color.BLACK);
                this.setToolbarColor(Color.WHITE);
            }
        }

        this.progressContainer = (RelativeLayout) this.findViewById(R.id.container_fragment_challenges_progress_loading);
        // The overlay background is made transparent only when color settings exist; otherwise the
        // layout's own background stays.
        if (this.progressContainer != null && ColorEntity.findInstance() != null) {
            this.progressContainer.setBackgroundColor(0);
        }

        this.progressWheel = (ProgressWheel) this.findViewById(R.id.progress_view_fragment_challenge);
        if (this.userSettings != null && this.progressWheel != null) {
            this.progressWheel.setBarColor(this.userSettings.getColorInt());
        }

        // Set again here so the field is filled even when setupToolbar did not run.
        this.actionBar = this.getSupportActionBar();
        int statusBarColor = this.getResources().getColor(R.color.colorStatusBar);
        this.getWindow().setStatusBarColor(statusBarColor);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WikiQuizApplication app = (WikiQuizApplication) TranslatedApplication.instance;
        synchronized (app) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closed on pause so no dialog or spinner is left attached to an activity that is leaving
        // the screen.
        this.dismissProgressDialog();
        this.hideProgressOverlay();
        System.gc();
        WikiQuizApplication app2 = (WikiQuizApplication) TranslatedApplication.instance;
        synchronized (app2) {
        }
    }

    /**
     * Recibe un nuevo intent lanzado hacia esta actividad.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Opens the menu on the page (tab) with this id, passed as the "shortcut_tab_id" extra, as a
     * notification's internal link does.
     */
    public void changePage(int pageId) {
        Intent intent = new Intent(this, MenuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("shortcut_tab_id", pageId);
        startActivity(intent);
    }

    /**
     * Trata el botón home como un back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Goes straight to the superclass back handling, so any subclass override of
                // onBackPressed is skipped.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WikiQuizApplication app2 = (WikiQuizApplication) TranslatedApplication.instance;
        synchronized (app2) {
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        WikiQuizApplication app = (WikiQuizApplication) TranslatedApplication.instance;

        synchronized (app) {}
    }

    @Override
    public final void onStop() {
        super.onStop();
        WikiQuizApplication app = (WikiQuizApplication) TranslatedApplication.instance;

        synchronized (app) {}
    }


    /**
     * Gestiona mantenimiento, versión obsoleta y cierre de sesión de la respuesta.
     */
    @Override
    public void onSuccess(ServiceResult result, String message) throws Exception {
        // Checks run in order: maintenance, then outdated version, then logout; only the first
        // matching flag is handled.
        if (result != null && result.serviceUnavailable) {
            this.mainHandler.post(new k_2(15, this));
        } else if (result != null && result.versionError) {
            this.mainHandler.post(new SearchTask(this, 7, result));
        } else {
            if (result != null && result.logout) {
                SessionManager.getInstance().logout(this);
                // The exception after logout stops the caller from processing the result further;
                // callers must expect it.
                throw new Exception();
            }

            this.runOnUiThread(new androidx.activity.e(9, this));
        }

    }

    /** Ejecuta la petición si hay conexión o es cacheable; si no, avisa de que se requiere conexión. */
    public <E extends ServiceResult> void executeRequest(ServiceRequest request, ResponseHandler<E> handler, ServiceCallback callback) {
        
         // Cacheable requests are sent even when offline, presumably to be answered from cache.
         if (ColorParser.isNetworkAvailable(this) || request.cacheable) {
            RequestExecutor<E> executor = new RequestExecutor<E>(handler);
            executor.sendAsync(request, callback);
        } else {
            // Offline with a request that is not cacheable: the progress dialog is closed and
            // nothing is sent.
            this.dismissProgressDialog();
            String title = Strings.getString(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO);
            String btnText = Strings.getString(R.string.TR_ACEPTAR);
            final NetworkConnectionDialog dialog = new NetworkConnectionDialog(this, title, btnText);
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Closing the notice also hides the overlay, so the screen does not keep
                    // spinning for a request that was never sent.
                    hideProgressOverlay();
                }
            });
            dialog.show();
        }
    }

    /** Descarga los iconos si la versión recibida es más nueva que la guardada. */
    public final boolean updateIconsIfNeeded(long version, String uri) {
        Long currentVersion = LocalStore.getInstance().getLong("KEY_ICONS_VERSION");
        // A missing stored version always downloads; an equal or lower version does not. For
        // example, stored 5 skips 5 and 4 but downloads 6.
        if (currentVersion != null && version <= (long) currentVersion) {
            return false;
        } else {
            // The return value true only means the request was started, not that it succeeded.
            app.network.request.ApiRequest request = new app.network.request.ApiRequest(uri, (long) 1, 10);
            JsonParser parser = new JsonParser(6);
            this.executeRequest(request, parser, this);
            return true;
        }
    }

    /** Descarga las traducciones si hay una versión nueva; si no, aplica las guardadas. */
    public final boolean updateTranslationsIfNeeded(long version, String uri) {
        Long currentVersion = LocalStore.getInstance().getLong("KEY_TRANSLATIONS_VERSION");
        // Uses stored translations only when no reload is pending and the stored version is at
        // least the received one.
        if (!translationsLoading && currentVersion != null && version <= (long) currentVersion) {
            SharedPreferences preferences = LocalStore.getInstance().preferences;
            JSONObject object = null;
            // If no translations are stored, nothing is cached and the method still returns false.
            if (preferences.contains("TRANSLATIONS")) {
                String parsedJson = preferences.getString("TRANSLATIONS", null);

                try {
                    object = new JSONObject(parsedJson);
                } catch (JSONException exception) {
                    // Corrupt stored JSON is not recovered from; it crashes with a
                    // RuntimeException.
                    throw new RuntimeException(exception);
                }
            }


            if (object != null) {
                java.util.HashMap<String, String> map = ResponseParser.jsonToMap(object);
                WikiQuizApplication app = (WikiQuizApplication) TranslatedApplication.instance;
                app.cacheTranslations(map);
            }

            return false;
        } else {
            // The flag is cleared when the download starts, not when it finishes.
            translationsLoading = false;
            ApiRequest request = new ApiRequest(19, 1, uri);
            ResponseParser parser = new ResponseParser(17);
            this.executeRequest(request, parser, this);
            return true;
        }
    }

    /** Muestra un Toast largo con el texto y lo registra en el log. */
    public final void showToast(String mensaje) {
        // Uses the application context so the toast does not hold a reference to this activity.
        Toast.makeText(this.getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
        Logger2.log("Toast: " + mensaje);
    }

    /** Hace visible el overlay de progreso y arranca el spinner. */
    public final void showProgressOverlay() {
        if (this.progressContainer != null && this.progressWheel != null) {
            this.progressContainer.setVisibility(View.VISIBLE);
            // Alpha is reset in case an earlier animation left the overlay faded.
            this.progressContainer.setAlpha(1.0F);
            this.progressWheel.spin();
        }
    }

    /** Aplica el color al action bar y al AppBarLayout. */
    public final void setToolbarColor(int color) {
        ActionBar actionBar = this.actionBar;
        if (actionBar != null) {
            // The app bar is colored only when an action bar exists; with no action bar, neither
            // gets the color.
            actionBar.setBackgroundDrawable(new ColorDrawable(color));
            if (this.appBarLayout != null) {
                this.appBarLayout.setBackgroundColor(color);
            }
        }
    }

    /** Usa la toolbar como action bar de la actividad. */
    public final void setupToolbar(Toolbar toolbar, AppBarLayout appBarLayout) {
        this.getDelegate().setSupportActionBar(toolbar);
        // Replaces the stored appBarLayout with the one passed in.
        this.appBarLayout = appBarLayout;
        this.actionBar = this.getSupportActionBar();
    }

    /** Actualiza el título visible dentro del action bar. */
    public final void setActionBarTitle(String title) {
        if (this.actionBar == null) {
            return;
        }

        // An empty or null title clears the title instead of setting an empty string.
        if (StringUtils.isEmpty(title)) {
            this.actionBar.setTitle(null);
        } else {
            this.actionBar.setTitle(title);
        }
    }

    /** Muestra el action bar asegurando acción back en hijas. */
    public final void showActionBar() {
        ActionBar actionBar = this.actionBar;
        if (actionBar != null) {
            // Every activity gets the up arrow, which onOptionsItemSelected handles as back.
            actionBar.setDisplayHomeAsUpEnabled(true);
            this.actionBar.show();
        }
    }

    /** Publica en el hilo principal un diálogo con el mensaje y el botón aceptar. */
    public final void showOkDialog(Context context, String text) {
        this.mainHandler.post(new ShowOkDialogRunnable(context, text));
    }

    /** Publica en el hilo principal un diálogo con título y mensaje. */
    public final void showTitledDialog(Context context, String title, String message) {
        this.mainHandler.post(new ShowTitledDialogRunnable(context, title, message));
    }

    /** Muestra un mensaje y cierra la actividad al aceptar. */
    public final void showFinishDialog(Context context, String message) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The check runs when the post executes, since the activity may have begun
                // finishing since it was posted.
                if (context != null && context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing()) {
                        String acceptText = Strings.getString(R.string.TR_ACEPTAR);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Finishes this activity, which may differ from the context the
                                // dialog is shown on.
                                BaseActivity.this.finish();
                            }
                        };
                        DialogUtils.showMessageWithListener(context, message, acceptText, listener);
                    }
                }
            }
        });
    }

    /** Muestra un diálogo con título y mensaje y cierra la actividad al aceptar. */
    public final void showDialogAndFinish(Context context, String title, String message) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (context != null && context instanceof Activity) {
                    Activity activity = (Activity) context;
                    // Nothing is shown for an empty message, so the activity then stays open.
                    if (!activity.isFinishing() && !StringUtils.isEmpty(message)) {
                        String tr_accept = Strings.getString(R.string.TR_ACEPTAR);
                        (new AlertDialog.Builder(context))
                                .setIcon( android.R.drawable.ic_dialog_info)
                                .setTitle(title)
                                .setMessage(message)
                                .setPositiveButton(tr_accept, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        BaseActivity.this.finish();
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }
                }
            }
        });
    }

    /** Publica el progress dialog global tras cerrar uno previo. */
    public final void showProgressDialog(String title, String message) {
        // Only one progress dialog is kept, and any earlier one is closed first.
        this.dismissProgressDialog();
        progressDialog = ProgressDialog.show(this, title, message);
        // The user can cancel it; this does not stop the running request.
        progressDialog.setCancelable(true);
    }

}
