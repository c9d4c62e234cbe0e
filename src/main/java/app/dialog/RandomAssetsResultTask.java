/*
 * Runs on the dialog's handler to apply a photo search result to the random-assets dialog. A
 * successful result for GET_RANDOM_EXTERNAL_ASSETS replaces the adapter's items and, half a second
 * later, shows the dialog; a successful result of any other type does nothing. A null or failed
 * result ends the flow: loading and the activity overlay are hidden, an error message is shown,
 * cancel is reported and the dialog is dismissed.
 */
package app.dialog;

import android.app.Activity;
import android.os.CountDownTimer;

import app.data.result.ServiceResult;
import responses.PhotosResponse;
import app.ui.DialogUtils;
import app.ui.ExternalAssetUploader;
import app.ui3.BaseActivity;
import app.ui.Strings;

import com.parfois.linky.R;

import java.util.ArrayList;

import app.model.PhotoInfo;

public final class RandomAssetsResultTask implements Runnable {

    public final RandomExternalAssetsDialog dialog;
    public final ServiceResult response;
    public final String requestType;

    public RandomAssetsResultTask(final RandomExternalAssetsDialog dialog, final ServiceResult response, final String requestType) {
        this.dialog = dialog;
        this.response = response;
        this.requestType = requestType;
    }

    @Override
    public void run() {

        if (response != null && response.success) {

            if ("GET_RANDOM_EXTERNAL_ASSETS".equals(requestType)) {

                // Assumes a successful result of this type is a PhotosResponse; any other class
                // throws ClassCastException.
                final ArrayList<PhotoInfo> randomSuggestedAssets = ((PhotosResponse) response).photos;

                // Items are cleared and refilled in place, so the adapter keeps the same list
                // object.
                final ArrayList items = dialog.adapter.items;
                items.clear();
                items.addAll(randomSuggestedAssets);
                dialog.adapter.notifyDataSetChanged();

                // Shows the dialog after a short delay.
                new CountDownTimer(500, 500) {
                    @Override
                    public void onTick(long millis) {

                    }

                    @Override
                    public void onFinish() {
                        // Shows the dialog unless the context is an Activity that is finishing; a
                        // non-Activity context always passes.
                        if (!(dialog.getContext() instanceof Activity) || !((Activity) dialog.getContext()).isFinishing()) {
                            dialog.dialog.show();
                            dialog.hideLoading();

                            ((BaseActivity) ((ExternalAssetUploader) dialog.listener).context).hideProgressOverlay();
                        }
                    }
                }.start();
            }
        } else {
            dialog.hideLoading();
            ((BaseActivity) ((ExternalAssetUploader) dialog.listener).context).hideProgressOverlay();

            DialogUtils.showMessageDialog(dialog.getContext(), Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));

            // The listener must be an ExternalAssetUploader whose context is a BaseActivity, or
            // these casts throw.
            final ExternalAssetUploader.CancelListener cancelListener = ((ExternalAssetUploader) dialog.listener).cancelListener;
            if (cancelListener != null) {
                cancelListener.onCancelled();
            }

            dialog.dialog.dismiss();
        }
    }
}
