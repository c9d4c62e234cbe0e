/*
 * Base for dialogs that inflate a subclass layout, show it inside an inner AlertDialog and make
 * network requests. Each constructor inflates getLayoutId(), colours the optional loading spinner
 * and builds the inner dialog; show and dismiss act on that inner dialog. Requests go through
 * sendRequest, and results arrive in onSuccess or onError, which post their UI work to the handler
 * so it runs on the thread that built the dialog. Overrides that call super keep the maintenance,
 * version and error handling.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.l_2;

import app.data.result.RequestExecutor;
import app.data.result.ResponseHandler;
import app.data.result.ServiceCallback;
import app.data.result.ServiceRequest;
import app.data.result.ServiceResult;
import app.model.ColorParser;
import app.json.Callback;
import app.ui.DialogUtils;
import app.ui.Strings;

import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.parfois.linky.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import app.model.ColorEntity;

public abstract class RoundBaseDialog extends AlertDialog implements ServiceCallback {

    public final Context context;

    public final AlertDialog dialog;

    public Callback callback;

    /**
     * Created with the no-argument constructor, so it uses the looper of the constructing thread,
     * and the dialog must be built on a thread that has one.
     */
    public final Handler handler;

    public final String tag;

    /**
     * Views in it are optional: each lookup may return null, and every use below checks for that.
     */
    public final View contentView;

    public final ViewGroup loadingContainer;

    public final ProgressWheel progressWheel;

    public ViewGroup progressBarContainer;

    public ProgressBar progressBar;

    /**
     * Called from the constructors before subclass fields are assigned, so it must return a
     * constant and not read instance state.
     */
    public abstract int getLayoutId();

    public RoundBaseDialog(Context context, String tag) {
        super(context, 0);
        this.context = context;
        this.handler = new Handler();
        this.tag = tag;
        contentView = LayoutInflater.from(this.context).inflate(getLayoutId(), null);

        final ColorEntity colors = ColorEntity.findInstance();

        loadingContainer = (ViewGroup) contentView.findViewById(R.id.container_fragment_challenges_progress_loading);

        // The background is made transparent only when a ColorEntity exists, the same condition as
        // for the bar colour.
        if (loadingContainer != null && colors != null) {
            loadingContainer.setBackgroundColor(Color.TRANSPARENT);
        }

        progressWheel = (ProgressWheel) contentView.findViewById(R.id.progress_view_fragment_challenge);

        if (progressWheel != null && colors != null) {
            progressWheel.setBarColor(colors.getColorInt());
        }

        progressBarContainer = contentView.findViewById(R.id.container_progress_bar_loading);
        progressBar = contentView.findViewById(R.id.determinateBar);

        final Builder builder = new Builder(context, R.style.AlertDialogThemeDocs);
        builder.setView(contentView);
        dialog = builder.create();
    }

    public RoundBaseDialog(Context context, String tag, Integer gravity, boolean dimBackground) {

        this(context, tag);

        // Null gravity keeps the window's default. A false dimBackground removes FLAG_DIM_BEHIND
        // from both the attribute copy and the window, and setAttributes then applies the result.
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams windowLayout = window.getAttributes();

        if (gravity != null) {
            windowLayout.gravity = gravity;
        }

        if (!dimBackground) {
            windowLayout.flags &= (~WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        window.setAttributes(windowLayout);
    }

    public RoundBaseDialog(Context profileActivity) {
        // The fullscreen theme applies to this outer dialog only; the inner dialog built below
        // still uses AlertDialogThemeDocs, and tag stays null.
        super(profileActivity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        this.context = profileActivity;
        this.handler = new Handler();
        this.tag = null;
        contentView = LayoutInflater.from(this.context).inflate(getLayoutId(), null);

        final ColorEntity colors = ColorEntity.findInstance();

        loadingContainer = (ViewGroup) contentView.findViewById(R.id.container_fragment_challenges_progress_loading);

        if (loadingContainer != null && colors != null) {
            loadingContainer.setBackgroundColor(Color.TRANSPARENT);
        }

        progressWheel = (ProgressWheel) contentView.findViewById(R.id.progress_view_fragment_challenge);

        if (progressWheel != null && colors != null) {
            progressWheel.setBarColor(colors.getColorInt());
        }

        progressBarContainer = contentView.findViewById(R.id.container_progress_bar_loading);
        progressBar = contentView.findViewById(R.id.determinateBar);

        final Builder builder = new Builder(profileActivity, R.style.AlertDialogThemeDocs);
        builder.setView(contentView);
        dialog = builder.create();
    }

    /**
     * The handler parameter parses the response and hides the handler field within this method.
     */
    public final <E extends ServiceResult> void sendRequest(ServiceRequest request, ResponseHandler<E> handler, ServiceCallback listener) {

        // Offline requests are sent only if marked cacheable. Otherwise the progress bar is
        // hidden, a network dialog is shown and nothing is sent, so no callback arrives.
        if (!ColorParser.isNetworkAvailable(context) && !request.cacheable) {

            if (progressBarContainer != null && progressBar != null) {
                progressBarContainer.setVisibility(View.GONE);
            }

            final String title = Strings.getString(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO);
            final String accept = Strings.getString(R.string.TR_ACEPTAR);
            final NetworkConnectionDialog networkConnectionDialog = new NetworkConnectionDialog(context, title, accept);
            networkConnectionDialog.setCancelListener(new DismissClickListener(networkConnectionDialog));
            networkConnectionDialog.show();
        } else {
            // Sent asynchronously with listener as the callback, which need not be this dialog.
            new RequestExecutor<>(handler).sendAsync(request, listener);
        }
    }

    public final void showLoading() {
        // Both views must exist; a layout lacking either never shows or hides loading.
        if (loadingContainer != null && progressWheel != null) {
            loadingContainer.setVisibility(View.VISIBLE);
        }
    }

    public final void hideLoading() {
        if (loadingContainer != null && progressWheel != null) {
            loadingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(final ServiceResult response, String serviceId) {
        // Posted so the maintenance and version dialogs open on the handler's thread.
        final Runnable task = new ResponseHandlerTask(this, response);
        handler.post(task);
    }

    @Override
    public void onError(l_2 errorResult) {
        final Runnable sendMessageErrorRunnable = new Runnable() {
            @Override
            public void run() {
                DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }
        };
        handler.post(sendMessageErrorRunnable);
    }

    @Override
    public void show() {
        try {
            dialog.show();
            // Loading is turned on after each show, so the spinner stays visible until hideLoading
            // is called.
            showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void dismiss() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
