/*
 * Builds a round dialog that offers two asset sources, the device and an external catalog, each
 * picked by tapping its icon. The base constructor inflates the layout from getLayoutId before
 * this constructor runs, so the views here are looked up in contentView. Texts and bold typefaces
 * are then applied, and both icons get click listeners that carry the caller's listener.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.TextView;

import app.comments.ActionClickListener;
import app.comments.NavigationClickListener;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import com.parfois.linky.R;

/**
 * Dialog that asks from what source the user wants to choose an asset.
 */
public final class ChooseExternalAssetDialog extends RoundBaseDialog {

    public interface OnAssetSourceListener {

    }

    public ChooseExternalAssetDialog(Context context, OnAssetSourceListener listener) {
        // Passes an empty tag, null gravity so the window keeps its default position, and a dimmed
        // background.
        super(context, "", null, true);

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tvMyDevice = (TextView) contentView.findViewById(R.id.tv_my_device);
        TextView tvUnsplash = (TextView) contentView.findViewById(R.id.tv_unsplash);

        ImageView myDeviceIcon = (ImageView) contentView.findViewById(R.id.iv_icon_my_device);
        ImageView unsplashIcon = (ImageView) contentView.findViewById(R.id.iv_icon_unsplash);

        tvTitle.setText(Strings.getString(R.string.TR_SELECCIONAR_DESDE));
        tvMyDevice.setText(Strings.getString(R.string.TR_MI_DISPOSITIVO));
        tvUnsplash.setText(Strings.getString(R.string.TR_CATALOGO));

        tvTitle.setTypeface(TypefaceProvider.getInstance().getBold());
        tvMyDevice.setTypeface(TypefaceProvider.getInstance().getBold());
        tvUnsplash.setTypeface(TypefaceProvider.getInstance().getBold());

        // Only the icons are clickable; the text labels beside them get no listener.
        myDeviceIcon.setOnClickListener(new NavigationClickListener(3, listener));
        unsplashIcon.setOnClickListener(new ActionClickListener(3, listener));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_choose_external_asset;
    }

    @Override
    public final void setOnCancelListener(final DialogInterface.OnCancelListener listener) {
        // The cancel listener goes to the inner dialog that is actually shown, not to this outer
        // one.
        dialog.setOnCancelListener(listener);
    }
}
