/*
 * Shows a loading spinner in a transparent window that outside touches cannot close. showMessage
 * can switch it to a white box with a black message.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.parfois.linky.R;

public final class SpinnerDialog extends RoundBaseDialog {
    public SpinnerDialog(Context context) {
        super(context, null);
        Dialog dialog = this.dialog;
        if(dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

        this.spinnerText = this.contentView.findViewById(R.id.spinner_text);
        // The loading container and the window background are both made transparent, so only the
        // spinner shows until a message is set.
        this.contentView.findViewById(R.id.container_fragment_challenges_progress_loading).setBackgroundColor(this.context.getResources().getColor(R.color.colorTransparent));

        if(this.dialog.getWindow() != null) {
            this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // progressBarContainer and progressBar come from the base class; the container is revealed
        // only when both are present.
        if(this.progressBarContainer != null && this.progressBar != null) {
            this.progressBarContainer.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public final int getLayoutId() {
        return R.layout.dialog_spinner;
    }

    public final TextView spinnerText;
    public final void showMessage(String msg) {
        this.spinnerText.setText(msg);
        this.spinnerText.setTextColor(Color.BLACK);
        // Replacing the transparent window background with white gives the black text a backdrop.
        if(this.dialog.getWindow() != null) {
            this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        this.spinnerText.setVisibility(View.VISIBLE);
    }
}
