/*
 * Subclasses name a layout, and the constructor inflates it, colours the optional loading views
 * and wraps the view in an AlertDialog. After that, show and close drive the dialog. request hands
 * a request and its parser to a new RequestExecutor. The default callbacks only hide the loading
 * overlay through the handler.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.l_2;

import app.data.result.RequestExecutor;
import app.data.result.ResponseHandler;
import app.data.result.ServiceCallback;
import app.data.result.ServiceRequest;
import app.data.result.ServiceResult;
import app.json.Callback;
import app.model.ColorEntity;

import com.parfois.linky.R;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Dialog built from getLayoutId() inside an AlertDialog, with an optional loading overlay, that
 * sends service requests and receives their answers as a ServiceCallback.
 */
public abstract class BaseDialog implements ServiceCallback {

    public Context context;
    public final AlertDialog dialog;
    public final View rootView;
    /** Told when the user closes the dialog through its own controls. */
    public Callback listener;
    /**
     * Bound to the looper of the thread that builds the dialog, so posted work runs on that
     * thread.
     */
    public final Handler handler = new Handler();
    public final ViewGroup loadingContainer;
    public final ProgressWheel loadingWheel;

    public abstract int getLayoutId();

    /** getLayoutId is called from here, before the subclass's own fields are set. */
    public BaseDialog(Context context) {
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        ColorEntity colors = ColorEntity.findInstance();
        this.loadingContainer = rootView.findViewById(R.id.container_fragment_challenges_progress_loading);
        // The container is made transparent only when a colour entity exists.
        if (loadingContainer != null && colors != null) {
            loadingContainer.setBackgroundColor(Color.TRANSPARENT);
        }
        this.loadingWheel = rootView.findViewById(R.id.progress_view_fragment_challenge);
        if (loadingWheel != null && colors != null) {
            loadingWheel.setBarColor(colors.getColorInt());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogThemeDocs);
        builder.setView(rootView);
        this.dialog = builder.create();
    }

    public final <E> void request(ServiceRequest request, ResponseHandler<E> parser, ServiceCallback callback) {
        new RequestExecutor(parser).sendAsync(request, callback);
    }

    /** Hides the loading overlay, if the layout has one. */
    public final void hideProgress() {
        // Both views must be present. A layout that has only one of them leaves it showing.
        if (loadingContainer != null && loadingWheel != null) {
            loadingContainer.setVisibility(View.GONE);
            loadingWheel.stopSpinning();
        }
    }

    public void show() {
        dialog.show();
    }

    public final void close() {
        // dismiss can throw when the window is already gone. The failure is only printed.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The answer has arrived: the loading overlay is hidden on the main thread. */
    @Override
    public void onSuccess(ServiceResult result, String proc) {
        handler.post(this::hideProgress);
    }

    @Override
    public void onError(l_2 errorResult) {
        // Subclasses that override onSuccess or onError have to call super, or hide the overlay
        // themselves, or it stays visible.
        handler.post(this::hideProgress);
    }
}
