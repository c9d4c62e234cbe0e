/*
 * Builds a bottom-sheet prompt on the splash screen from AppConfig values. It always has an update
 * button, and it has a remind-later button unless config.isLoading is set. The update tap goes to
 * UpdateClickListener. The later tap goes to RemindLaterClickListener, which sends a request with
 * this object as its ServiceCallback and then dismisses the sheet through the public dialog field.
 */
package app.profile.dialogs;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenmeren.wikiquiz.main.SplashActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.parfois.linky.R;

import app.config.AppConfig;
import app.data.result.ServiceCallback;
import app.data.result.ServiceResult;
import app.ui.Strings;
import app.model.ColorEntity;

public final class ForceUpdateDialog implements ServiceCallback {
    /**
     * Public so that RemindLaterClickListener can close the sheet after sending its request.
     */
    public final BottomSheetDialog dialog;

    public ForceUpdateDialog(SplashActivity splashActivity, AppConfig config) {
        BottomSheetDialog dialogObj = new BottomSheetDialog(splashActivity, R.style.CustomBottomSheetRoundedDialog);
        this.dialog = dialogObj;
        this.dialog.setContentView(R.layout.layout_force_update);
        // Not cancellable, so a back press or an outside tap cannot close it; it closes only from
        // code.
        this.dialog.setCancelable(false);
        TextView tvTitle = this.dialog.findViewById(R.id.tv_title);
        TextView tvDescription = this.dialog.findViewById(R.id.tv_description);
        Button btnUpdate = this.dialog.findViewById(R.id.btn_update);
        Button btnLater = this.dialog.findViewById(R.id.btn_later);
        // The title comes from config.message2 and the description from config.code.
        tvTitle.setText(config.message2);
        tvDescription.setText(config.code);

        // BACKGROUND DEL BOTÓN ACTUALIZAR (con color principal)
        GradientDrawable updateBg = new GradientDrawable();
        // A missing ColorEntity instance and a colour int of 0 both fall back to the fixed default
        // colour.
        if (ColorEntity.findInstance() != null && ColorEntity.findInstance().getColorInt() != 0) {
            updateBg.setColor(ColorEntity.findInstance().getColorInt());
        } else {
            updateBg.setColor(Color.parseColor("#EB1C79"));  // color por defecto
        }
        // GradientDrawable radii are in pixels, so the rounding looks different on screens of
        // different density.
        updateBg.setCornerRadius(50F);
        btnUpdate.setBackground(updateBg);
        btnUpdate.setText(Strings.getString(R.string.TR_UPDATE));
        btnUpdate.setTextColor(Color.WHITE);

        // Clearing the state list animator and the elevation stops the button from drawing the
        // default raised shadow and press lift over the custom background.
        btnUpdate.setStateListAnimator(null);
        btnUpdate.setElevation(0f);

        btnUpdate.setOnClickListener(new UpdateClickListener(splashActivity));
        // When isLoading is true, the later button is removed from the layout, so updating is the
        // only way forward.
        if (config.isLoading) {
            btnLater.setVisibility(View.GONE);
        } else {
            // BACKGROUND DEL BOTÓN LUEGO (color gris)
            GradientDrawable laterBg = new GradientDrawable();
            laterBg.setColor(Color.parseColor("#F2F2F2"));  // gris claro
            laterBg.setCornerRadius(50F);
            btnLater.setBackground(laterBg);
            btnLater.setText(Strings.getString(R.string.TR_REMIND_ME_LATER));
            btnLater.setTextColor(Color.BLACK);
            btnLater.setVisibility(View.VISIBLE);

            btnLater.setStateListAnimator(null);
            btnLater.setElevation(0f);

            btnLater.setOnClickListener(new RemindLaterClickListener(this, splashActivity));
        }
    }

    @Override
    public final void onError(androidx.appcompat.widget.l_2 error) {
    }

    @Override
    public final void onSuccess(ServiceResult result, String action) throws Exception {
    }
}
