/*
 * Shows a round dialog listing suggested photos for a query and source, fetched over the network.
 * The constructor wires the refresh, close and attribution icons and the list, then sends the
 * first search with this object as callback. The result is posted to the handler, where
 * RandomAssetsResultTask fills the adapter and shows the dialog. Picking an asset hands its
 * preview and original URLs to the listener, which must be an ExternalAssetUploader whose context
 * is a BaseActivity. Closing, or a failed first load, reports cancel and hides the uploader's
 * progress overlay.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.HapticFeedbackConstants;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.l_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ResponseParser;
import app.asset.AssetListener;
import app.asset.ExternalAssetAdapter;
import app.data.result.ServiceResult;
import app.network.parsers.PopularSearchTask;
import app.ui.ExternalAssetUploader;
import app.ui3.BaseActivity;
import app.ui.IntentNavigator;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import com.parfois.linky.R;

public final class RandomExternalAssetsDialog extends RoundBaseDialog implements AssetListener {

    public interface RandomAssetsListener {

    }

    public final RandomAssetsListener listener;

    public final ExternalAssetAdapter adapter;

    public final String query;
    public final String source;

    public RandomExternalAssetsDialog(Context context, final RandomAssetsListener listener, final String query, final String source) {
        super(context, "", null, true);

        // showLoading only touches views found by the base constructor, so it works before the
        // fields below are set.
        showLoading();

        this.query = query;
        this.source = source;
        this.listener = listener;

        final ImageView refreshIcon = (ImageView) contentView.findViewById(R.id.iv_refresh);
        // Loaded once and reused on every refresh tap.
        final Animation rotateAnimation = AnimationUtils.loadAnimation(this.context, R.anim.rotate_anticlockwise_360);

        refreshIcon.setOnClickListener(v -> {
            refreshIcon.performHapticFeedback(HapticFeedbackConstants.CONFIRM, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);

            refreshIcon.startAnimation(rotateAnimation);

            showLoading();
            // Refresh repeats the same search with the stored query and source; the result again
            // goes through onSuccess and replaces the list.
            sendRequest(new PopularSearchTask(3, query, source), new ResponseParser(6), this);
        });

        final ImageView closeIcon = (ImageView) contentView.findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(v -> {
            // Closing dismisses the inner dialog first, then reports cancel if a cancel listener
            // exists, then hides the overlay on the uploader's activity.
            dialog.dismiss();
            final ExternalAssetUploader uploader = (ExternalAssetUploader) listener;
            final ExternalAssetUploader.CancelListener cancelListener = uploader.cancelListener;
            if (cancelListener != null) {
                cancelListener.onCancelled();
            }
            ((BaseActivity) uploader.context).hideProgressOverlay();
        });

        final ImageView ivIconUnsplash = (ImageView) contentView.findViewById(R.id.iv_icon_unsplash);

        ivIconUnsplash.setOnClickListener(v -> IntentNavigator.openLink(RandomExternalAssetsDialog.this.context, "https://unsplash.com/?utm_source=SampleApp&utm_medium=referral"));

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvTitle.setText(Strings.getString(R.string.TR_SUGERENCIAS));
        tvTitle.setTypeface(TypefaceProvider.getInstance().getBold());

        TextView tvText = (TextView) contentView.findViewById(R.id.tv_text);
        tvText.setText(Strings.getString(R.string.TR_TE_RECOMENDAMOS_IMAGENES));
        tvText.setTypeface(TypefaceProvider.getInstance().medium);

        TextView tvPoweredBy = (TextView) contentView.findViewById(R.id.tv_powered_by);
        tvPoweredBy.setTypeface(TypefaceProvider.getInstance().medium);

        RecyclerView randomImagesRecycler = (RecyclerView) contentView.findViewById(R.id.rv_random_images);
        randomImagesRecycler.setHasFixedSize(true);
        randomImagesRecycler.setBackgroundColor(Color.WHITE);
        randomImagesRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        adapter = new ExternalAssetAdapter(context, this);
        randomImagesRecycler.setAdapter(adapter);

        // Loading is shown again before the first request and stays visible until the result task
        // or onError hides it.
        showLoading();
        sendRequest(new PopularSearchTask(3, query, source), new ResponseParser(6), this);

    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_random_external_asset;
    }

    @Override
    public final void onSuccess(ServiceResult response, String serviceId) {

        // super posts the maintenance and version check first, so that check runs before the
        // result task posted next on the same handler.
        super.onSuccess(response, serviceId);

        final Runnable runnable = new RandomAssetsResultTask(this, response, serviceId);

        handler.post(runnable);
    }

    @Override
    public final void onError(l_2 errorResult) {

        super.onError(errorResult);

        // Called directly, not through the handler, after super has posted the generic error
        // message.
        hideLoading();

        // A first load that fails never shows the dialog: the uploader's overlay is hidden and
        // cancel reported on the main thread, as the close icon does.
        handler.post(() -> {
            // If the dialog is already showing, for example after a failed refresh, it stays open
            // and only the error message appears.
            if (!dialog.isShowing()) {
                final ExternalAssetUploader uploader = (ExternalAssetUploader) listener;
                final ExternalAssetUploader.CancelListener cancelListener = uploader.cancelListener;
                if (cancelListener != null) {
                    cancelListener.onCancelled();
                }
                ((BaseActivity) uploader.context).hideProgressOverlay();
            }
        });
    }

    @Override
    public final void onAssetSelected(String imageUrlPreview, String imageUrlOriginal) {
        final ExternalAssetUploader uploader = (ExternalAssetUploader) listener;
        // The uploader makes the follow-up request and receives its result itself; this dialog is
        // not the callback.
        uploader.request(new PopularSearchTask(imageUrlPreview, imageUrlOriginal), new app.network.parsers.ResponseParser(7), uploader);
    }
}
