/*
 * Base for fragments that call web services. onCreateView inflates the subclass's layout into
 * rootView, and executeRequest sends a request or warns once that the device is offline. onSuccess
 * and onError turn common result flags and failures into dialogs, logout or navigation. Dialog
 * work is posted through one Handler instead of running inline.
 */
package app.profile.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.l_2;
import androidx.fragment.app.Fragment;

import com.parfois.linky.R;

import app.model.ColorParser;
import app.dialog.NetworkConnectionDialog;
import app.model.ColorEntity;
import app.model.QuizSettings;
import app.data.result.RequestExecutor;
import app.data.result.ResponseHandler;
import app.data.result.ServiceCallback;
import app.data.result.ServiceRequest;
import app.data.result.ServiceResult;
import app.ui.DialogUtils;
import app.ui.IntentNavigator;
import app.ui.SessionManager;
import app.ui.Strings;

public abstract class WikiquizBaseFragment extends Fragment implements ServiceCallback {

    /**
     * Static, so the once-per-offline-stretch rule is shared by every instance; executeRequest
     * resets it to 0 whenever the network is available.
     */
    public static int offlineDialogCount;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the fragment.
     */
    public final Handler handler = new Handler();
    public QuizSettings session;
    public View rootView;

    @Override
    public void onError(l_2 errorResult) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                DialogUtils.showMessageDialog(WikiquizBaseFragment.this.getContext(), Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }
        });
    }

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ColorEntity.findInstance();
        this.session = QuizSettings.getInstance();
        this.rootView = inflater.inflate(getLayoutId(), container, false);
        return null;
    }

    @Override
    public void onSuccess(ServiceResult services, String message) throws Exception {
        // Only the first matching flag is handled, in this order: maintenance, version error,
        // logout, expired password.
        if (services.serviceUnavailable) {
            handler.post(new MaintenanceRunnable(this));
        } else if (services.versionError) {
            handler.post(new VersionErrorRunnable(this, services));
        } else if (services.logout) {
            SessionManager.getInstance().logout(getActivity());
            // After logout, the thrown Exception reaches the caller of onSuccess, so code after a
            // super.onSuccess call does not run for a logout result.
            throw new Exception();
        } else if (services.expiredPassword && !QuizSettings.hasGoogleLogin()) {
            IntentNavigator.openWelcome((Activity) getContext(), true);
        }
    }

    public final <E extends ServiceResult> void executeRequest(ServiceRequest request, ResponseHandler<E> responseHandler, ServiceCallback callback) {
        if (getContext() != null && ColorParser.isNetworkAvailable(getContext())) {
            offlineDialogCount = 0;
        }

        // Cacheable requests are sent even when offline; with a null context, nothing is sent and
        // no dialog is shown.
        if (getContext() != null && (ColorParser.isNetworkAvailable(getContext()) || request.cacheable)) {
            RequestExecutor<E> requestExecutor = new RequestExecutor<E>(responseHandler);
            requestExecutor.sendAsync(request, callback);
        } else if (getContext() != null && !ColorParser.isNetworkAvailable(getContext()) && offlineDialogCount == 0) {
            // Offline warning is shown only once until the connection comes back
            Context context = getContext();
            String messageText = Strings.getString(R.string.TR_NO_TIENES_CONEXION_A_INTERNET_SOLO_ESTARAN_DISPONIBLES_LAS_FUNCIONES_OFFLINE);
            String btnOk = Strings.getString(R.string.TR_ACEPTAR);

            NetworkConnectionDialog dialog = new NetworkConnectionDialog(context, messageText, btnOk);
            // Cancelling the dialog dismisses it through DismissClickListener.
            dialog.setCancelListener(new DismissClickListener(dialog));
            dialog.show();

            offlineDialogCount++;
        }
    }
}
