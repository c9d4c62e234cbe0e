/*
 * Manages choosing and uploading an external asset for an ExternalAssetView, including server
 * requests, local broadcasts and image picks. The constructor registers two LocalBroadcastManager
 * receivers and an activity-lifecycle callback that unregisters them when the owning activity is
 * destroyed. Both broadcast-triggered uploads and uploadAsset go through request, which either
 * shows a no-connection dialog or sends the request asynchronously with this object as the
 * callback. onSuccess passes results to UploadResultRunnable and onError shows a generic error
 * dialog, and both are posted to the handler. Picked images arrive through RequestCallbackAdapter.
 */
package app.ui;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity;
import com.parfois.linky.R;

import app.api.parsers.PublishBottomSheet;
import app.data.result.RequestExecutor;
import app.data.result.ResponseHandler;
import app.data.result.ServiceCallback;
import app.data.result.ServiceRequest;
import app.data.result.ServiceResult;
import app.dialog.ChooseExternalAssetDialog;
import app.dialog.DismissClickListener;
import app.dialog.NetworkConnectionDialog;
import app.dialog.RandomExternalAssetsDialog;
import app.network.parsers.PopularSearchTask;
import app.model.ColorParser;

/**
 * Component to upload an external asset to server
 */
public final class ExternalAssetUploader implements ChooseExternalAssetDialog.OnAssetSourceListener,
        RandomExternalAssetsDialog.RandomAssetsListener, ServiceCallback {

    /**
     * Invoked on each cancel broadcast; while it is null, cancel broadcasts are ignored.
     */
    public CancelListener cancelListener;
    /**
     * Dismissed, when not null, after a successful upload or a picked image.
     */
    public RandomExternalAssetsDialog uploadDialog;
    /**
     * Dismissed only after an image is picked, and only when not null.
     */
    public ChooseExternalAssetDialog progressDialog;

    public final Context context;
    public final String assetId;
    public final boolean canUpload;
    public final ExternalAssetView view;
    /**
     * Not final, so the value read by uploadAsset can be changed after construction.
     */
    public String assetUrl;
    public ImageFileRequest imageRequest;
    /**
     * A Handler created with no Looper is bound to the thread that runs the constructor, and every
     * posted result runs on that thread.
     */
    public final Handler handler;

    public ExternalAssetUploader(Context context, ExternalAssetView view, Bundle instance, String assetId,
                          String assetUrl, boolean canUpload) {
        this.context = context;
        this.assetId = assetId;
        this.assetUrl = assetUrl;
        this.view = view;

        // Receivers are registered here and unregistered when the owning activity is destroyed.
        IntentFilter filter = androidx.activity.l_2.m("UPLOAD_EXTERNAL_ASSET");
        LocalBroadcastManager.getInstance(context).registerReceiver(uploadReceiver, filter);

        IntentFilter filterCancel = new IntentFilter();
        filterCancel.addAction("CANCEL_UPLOAD_EXTERNAL_ASSET");
        LocalBroadcastManager.getInstance(context).registerReceiver(cancelReceiver, filterCancel);

        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        final Activity owner = (Activity) context;
        owner.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                // These callbacks fire for every activity in the application, so only the owner's
                // destruction unregisters the receivers, and the callback then removes itself.
                if (destroyed == owner) {
                    LocalBroadcastManager.getInstance(owner).unregisterReceiver(uploadReceiver);
                    LocalBroadcastManager.getInstance(owner).unregisterReceiver(cancelReceiver);
                    owner.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });

        // Picked images go to a RequestCallbackAdapter, which reaches the view through this
        // uploader's handler.
        imageRequest = new ImageFileRequest((Activity) context,
                new RequestCallbackAdapter(this), instance);

        handler = new Handler();
        this.canUpload = canUpload;
    }

    public interface ExternalAssetView {

        void showProgress();

        void onAssetChosen(String filePath);

        void onUploadSuccess(String filePath);

        void onUploadFailure();

        void onUploadCancelled();

    }

    public final BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            boolean isArticle = bundle.getBoolean("IS_ARTICLE");

            // Every live uploader receives this broadcast; the IS_ARTICLE flag together with the
            // view's type decides which one acts on it.
            if ((isArticle && view instanceof CreateArticleActivity) ||
                    (!isArticle && view instanceof PublishBottomSheet)) {
                String assetUrl = bundle.getString("EXTERNAL_ASSET_URL");
                String assetId = bundle.getString("EXTERNAL_ASSET_ID");

                // The asset id and url come from the broadcast extras, not from this object's
                // fields, and the result returns to onSuccess.
                request(new PopularSearchTask(assetId, assetUrl), new app.network.parsers.ResponseParser(7), ExternalAssetUploader.this);
            }
        }
    };

    public final BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // A cancel broadcast with no listener set has no effect.
            if (cancelListener != null) {
                cancelListener.onCancelled();
            }
        }
    };

    @Override
    public final void onError(androidx.appcompat.widget.l_2 errorResult) {
        // The error dialog is posted so that it appears on the handler's thread, whichever thread
        // delivers the error.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                DialogUtils.showMessageDialog(context, Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
            }
        });
    }

    public final void uploadAsset() {
        // Uses the assetId and assetUrl fields and the parser with code 6, unlike the broadcast
        // path, which uses code 7.
        request(new PopularSearchTask(1, assetId, assetUrl),
                new api.ResponseParser(6), this);
    }

    public final <E extends ServiceResult> void request(ServiceRequest request, ResponseHandler<E> responseParser,
                              ServiceCallback callback) {
        Context context = this.context;
        // Without a network, only cacheable requests are sent; otherwise a dialog appears and the
        // callback is never invoked.
        if (!ColorParser.isNetworkAvailable(context) && !request.cacheable) {
            final NetworkConnectionDialog dialog = new NetworkConnectionDialog(context,
                    Strings.getString(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO),
                    Strings.getString(R.string.TR_ACEPTAR));

            dialog.setCancelListener(new DismissClickListener(dialog));

            dialog.show();
        } else {
            // A new executor is built for each call; its type E ties it to the result type the
            // parser produces.
            RequestExecutor<E> service = new RequestExecutor<E>(responseParser);
            service.sendAsync(request, callback);
        }
    }

    @Override
    public final void onSuccess(final ServiceResult response, final String actionName) throws Exception {
        // Posted so that UploadResultRunnable reads and changes the view and dialogs on the
        // handler's thread.
        handler.post(new UploadResultRunnable(this, response, actionName));
    }

    public interface CancelListener {

        void onCancelled();

    }

}
