/*
 * Provides a fragment base that inflates the subclass layout, tints a progress overlay from
 * ColorEntity and the layout style, and sends service requests through RequestExecutor only when
 * an activity is attached and the network is up or the request is cacheable. Responses come back
 * through the ServiceCallback methods. onError and the maintenance and version branches of
 * onSuccess post their dialogs to mainHandler, while logout and expired-password handling run on
 * the calling thread. onCreateView is what looks up progressContainer and progressWheel, so until
 * it runs the show, hide and color methods do nothing.
 */
package app.ui3;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.l_2;

import app.data.result.RequestExecutor;
import app.data.result.ResponseHandler;
import app.data.result.ServiceCallback;
import app.data.result.ServiceRequest;
import app.data.result.ServiceResult;
import app.dialog.NetworkConnectionDialog;
import app.model.ColorEntity;
import app.model.ItemBase;
import app.model.QuizSettings;
import app.ui.DialogUtils;
import app.ui.IntentNavigator;
import app.ui.SessionManager;
import app.ui.Strings;

import com.parfois.linky.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import androidx.fragment.app.Fragment;

import app.model.ColorParser;

/**
 * Fragment base con overlay de progreso y ejecución de peticiones.
 * <p>
 * Carga recursos compartidos como ColorEntity, QuizSettings y el overlay de progreso.
 * </p>
 */
public abstract class BaseFragment extends Fragment implements ServiceCallback {

    /**
     * Static, so every fragment shares it. It counts the no-connection warnings shown since a
     * connection was last seen, which limits the dialog to one per offline spell; executeRequest
     * resets it to 0 whenever the network is available.
     */
    public static int offlineWarningCount = 0;

    public int pendingRetries;

    public QuizSettings appSettings;
    public ColorEntity userSettings;

    public RelativeLayout progressContainer;
    public ProgressWheel progressWheel;

    public View rootView;

    /**
     * Created with no explicit Looper, so it is bound to the thread that constructs the fragment,
     * and the callbacks post their dialog work through it.
     */
    public final Handler mainHandler = new Handler();

    /**
     * Las subclases pueden sobrescribirlo; por defecto devuelve false.
     */
    public boolean allowsOffline() {
        return false;
    }

    /** Ejecuta la petición si hay conexión o es cacheable; si no, avisa una sola vez de que no hay conexión. */
    public final <E extends ServiceResult> void executeRequest(ServiceRequest request, ResponseHandler<E> responseHandler, ServiceCallback callback) {
        // Seeing a connection clears the count, so the next offline spell shows the warning again.
        if (this.getActivity() != null && ColorParser.isNetworkAvailable(this.getActivity())) {
            offlineWarningCount = 0;
        }

        // Cacheable requests are sent even when offline. With no attached activity, nothing is
        // sent and no dialog is shown.
        if (this.getActivity() != null && (ColorParser.isNetworkAvailable(this.getActivity()) || request.cacheable)) {
            RequestExecutor<E> executor = new RequestExecutor<E>(responseHandler);
            executor.sendAsync(request, callback);
        } else if (this.getActivity() != null && !ColorParser.isNetworkAvailable(this.getActivity()) && offlineWarningCount == 0) {
            // The request is offline, not cacheable, and no warning has been shown yet, so the
            // warning shows once and the count goes up. Later offline calls drop the request
            // silently until a connection resets the count.
            NetworkConnectionDialog dialog = new NetworkConnectionDialog(
                    this.getActivity(), Strings.getString(R.string.TR_NO_TIENES_CONEXION_A_INTERNET_SOLO_ESTARAN_DISPONIBLES_LAS_FUNCIONES_OFFLINE),
                    Strings.getString(R.string.TR_ACEPTAR));

            dialog.setCancelListener(new DismissViewClickListener(dialog));
            dialog.show();
            offlineWarningCount++;
        }
    }

    /**
     * Clears the overlay background to transparent and tints the wheel. It does nothing until
     * onCreateView has found both views.
     */
    public final void setProgressColor(int color) {
        if (this.progressContainer != null && this.progressWheel != null) {
            this.progressContainer.setBackgroundColor(Color.TRANSPARENT);
            this.progressWheel.setBarColor(color);
        }
    }

    public final void showProgressOverlay() {
        if (this.progressContainer != null && this.progressWheel != null) {
            this.progressContainer.setVisibility(View.VISIBLE);
            this.progressContainer.setAlpha(1f);
            this.progressWheel.spin();
        }
    }

    /**
     * Muestra en el hilo principal un mensaje de error al obtener información.
     */
    @Override
    public void onError(l_2 errorResult) {
        // errorResult is not read, so every error shows the same message, posted through
        // mainHandler.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showMessageDialog(BaseFragment.this.getActivity(),
                        Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }
        });
    }


    /**
     * Devuelve el identificador de layout a inflar para el fragment.
     */
    public abstract int getLayoutResId();

    /** Infla el layout y configura el overlay de progreso; las subclases usan rootView. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both settings objects are fetched again on every view creation.
        this.userSettings = ColorEntity.findInstance();
        this.appSettings = QuizSettings.getInstance();

        // attachToRoot is false, so the container only supplies layout parameters and the fragment
        // framework adds the view itself.
        this.rootView = inflater.inflate(this.getLayoutResId(), container, false);
        this.progressContainer = (RelativeLayout) this.rootView.findViewById(R.id.container_fragment_challenges_progress_loading);

        if (this.progressContainer != null && this.userSettings != null) {
            QuizSettings.getInstance();

            // The newLayout style gets a transparent overlay, other styles use the fourth
            // ColorEntity color, and with no ColorEntity the overlay is transparent.
            if (ItemBase.layoutStyle.equals("newLayout")) {
                this.progressContainer.setBackgroundColor(Color.TRANSPARENT);
            } else {
                this.progressContainer.setBackgroundColor(this.userSettings.getFourthColorInt());
            }
        } else if (this.progressContainer != null) {
            this.progressContainer.setBackgroundColor(Color.TRANSPARENT);
        }

        this.progressWheel = (ProgressWheel) this.rootView.findViewById(R.id.progress_view_fragment_challenge);
        if (this.progressWheel != null) {
            // The wheel always starts gray here, and setProgressColor can recolor it later.
            this.progressWheel.setBarColor(Color.GRAY);
        }

        return null;
    }


    /** Gestiona mantenimiento, versión obsoleta, cierre de sesión y contraseña caducada. */
    @Override
    public void onSuccess(ServiceResult result, String message) throws Exception {
        // Checks are ordered: maintenance wins over version error, which wins over logout and
        // expired password. A null result passes every check and does nothing.
        if (result != null && result.serviceUnavailable) {
            this.mainHandler.post(new FragmentMaintenanceRunnable(this));
        } else if (result != null && result.versionError) {
            this.mainHandler.post(new FragmentVersionErrorRunnable(this, result));
        } else {
            if (result != null && result.logout) {
                SessionManager.getInstance().logout(this.getActivity());
                // After logout the exception ends onSuccess and propagates to whoever delivered
                // the result. It carries no message.
                throw new Exception();
            }

            // An expired password opens the welcome screen unless QuizSettings reports a Google
            // login. The cast requires the fragment's context to be an Activity.
            if (result != null && result.expiredPassword && !QuizSettings.hasGoogleLogin()) {
                IntentNavigator.openWelcome((Activity) this.getContext(), true);
            }

        }
    }

    /** Oculta el overlay de progreso si existe. */
    public void hideProgressOverlay() {
        if (this.progressContainer != null && this.progressWheel != null) {

            this.progressContainer.setVisibility(View.GONE);
            this.progressWheel.stopSpinning();
        }
    }
}
