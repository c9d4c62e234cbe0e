/*
 * A rounded confirmation dialog that tells the user their password was changed. The constructor
 * fills in the localized title and description and styles the accept button in the app colour.
 * show() then shows the window wrapped to its content, bottom-aligned and lifted 50dp. getLayoutId
 * gives RoundBaseDialog the layout from which contentView is found.
 */
package app.profile.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.parfois.linky.R;

import app.dialog.RoundBaseDialog;
import app.ui.DrawableFactory;
import app.ui.Strings;
import app.model.ColorEntity;

public final class PasswordChangedDialog extends RoundBaseDialog {

    public PasswordChangedDialog(Context context) {
        // The lines below rely on RoundBaseDialog having already created dialog and contentView.
        super(context, null);

        // A ColorEntity instance must exist, because getColorInt is called on it directly for the
        // button background.
        ColorEntity colorEntity = ColorEntity.findInstance();

        // Unlike the force-update sheet, this dialog can be closed with back or an outside tap as
        // well as with the button.
        dialog.setCancelable(true);

        TextView title       = contentView.findViewById(R.id.tv_title);
        TextView description = contentView.findViewById(R.id.tv_description);

        title.setText(Strings.getString(R.string.TR_CONTRASENA_CAMBIADA));
        description.setText(Strings.getString(R.string.TR_NEW_PASSWORD_UPDATED_SUCCESS));

        Button acceptButton = contentView.findViewById(R.id.btn_welcome_accept);
        // The selector uses the app colour with 0 and 300 as its other arguments.
        Drawable strokeDrawable = DrawableFactory.createStrokedSelector(colorEntity.getColorInt(), 0, 300);
        acceptButton.setBackground(strokeDrawable);
        acceptButton.setTextColor(Color.WHITE);

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Pressing accept only closes the dialog; nothing else is triggered.
                dismiss();
            }
        });
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_changed_password;
    }

    @Override
    public final void show() {

        Dialog dialog = this.dialog;

        // Wrapped so that a failure while showing or styling the window is logged instead of
        // crashing the caller.
        try {
            dialog.show();
            Window window = dialog.getWindow();
            // The window can be null, and then the dialog is shown without the size, background or
            // position changes.
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

                ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
                window.setBackgroundDrawable(colorDrawable);
                // The rounded_dialog_background resource is set last, so it is the background that
                // remains.
                window.setBackgroundDrawableResource(R.drawable.rounded_dialog_background);

                WindowManager.LayoutParams attributes = window.getAttributes();
                // With bottom gravity, attributes.y is the distance from the bottom edge of the
                // screen.
                attributes.gravity = Gravity.BOTTOM;
                window.setAttributes(attributes);
                // 50dp is converted to pixels by density; for example, a density of 2.0 gives 100
                // pixels. The attributes are applied again so that this offset takes effect.
                attributes.y = (int) (50 * getContext().getResources().getDisplayMetrics().density);
                window.setAttributes(attributes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
