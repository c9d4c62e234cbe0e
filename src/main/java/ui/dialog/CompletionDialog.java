/*
 * Builds an alert dialog from a custom layout. It shows a fixed title string, the given header and
 * body text, an optional image, and accept and close controls. Both controls get listeners that
 * dismiss the dialog and cancel the notification for itemId. The dialog is only created here;
 * showing it is left to the caller, through the dialog field.
 */
package ui.dialog;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ui.DrawableFactory;
import app.ui.ImageLoader2;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.ui3.BaseActivity;

import com.parfois.linky.R;

import text.StringUtils;

public final class CompletionDialog {
    public final AlertDialog dialog;

    public CompletionDialog(BaseActivity a, String header, String body, String resource, long itemId, boolean icon) {
        View dialogView = LayoutInflater.from(a).inflate(R.layout.dialog_complete_world, null);
        ((ImageView)dialogView.findViewById(R.id.img_dialog_close)).setOnClickListener(new CloseDialogListener(this, itemId, a));
        TextView dialogHeaderText = (TextView)dialogView.findViewById(R.id.tv_dialog_title);
        TypefaceProvider provider = TypefaceProvider.getInstance();
        dialogHeaderText.setTypeface(provider.medium);
        TextView dialogSubtitleText = (TextView)dialogView.findViewById(R.id.tv_dialog_subtitle);
        provider = TypefaceProvider.getInstance();
        dialogSubtitleText.setTypeface(provider.light);
        TextView dialogText = (TextView)dialogView.findViewById(R.id.tv_dialog_description);
        provider = TypefaceProvider.getInstance();
        dialogText.setTypeface(provider.medium);
        ViewGroup viewGroup = (ViewGroup)dialogView.findViewById(R.id.container_dialog_center);
        viewGroup.setBackground(DrawableFactory.createSelector(a.getResources().getColor(R.color.colorOk), -1, 0, 300));

        ImageView dialogImage = (ImageView)dialogView.findViewById(R.id.img_dialog_icon);
        // Starts INVISIBLE rather than GONE, so the image keeps its space in the layout even when
        // nothing is shown.
        dialogImage.setVisibility(View.INVISIBLE);
        Button dialogButton = (Button)dialogView.findViewById(R.id.btn_dialog_accept);

        provider = TypefaceProvider.getInstance();
        dialogButton.setTypeface(provider.medium);
        dialogButton.setText(Strings.getString(R.string.TR_ACEPTAR));
        dialogButton.setBackgroundColor(a.getResources().getColor(R.color.colorOk));
        dialogButton.setOnClickListener(new AcceptDialogListener(this, itemId, a));
        dialogButton.setTextColor(-1);
        dialogHeaderText.setText(Strings.getString(R.string.TR_ENHORABUENA));
        dialogSubtitleText.setText(header);
        dialogText.setText(body);
        dialogButton.setBackground(DrawableFactory.createStrokedSelector(a.getResources().getColor(R.color.colorOk), 10, 300));

        // icon takes precedence over resource. When icon is true, the image view's current
        // drawable is shown through a SRC_IN colour filter and the resource string is ignored.
        if (icon) {
            dialogImage.setColorFilter(new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_IN));
            dialogImage.setVisibility(View.VISIBLE);
        } else if (!StringUtils.isEmpty(resource)) {
            ImageLoader2.loadImage(dialogImage, resource);
            dialogImage.setVisibility(View.VISIBLE);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder((Context)a, R.style.AlertDialogTheme);

        builder.setView(dialogView);
        this.dialog = builder.create();
        // Touches outside the dialog do not dismiss it.
        this.dialog.setCanceledOnTouchOutside(false);
    }
}
