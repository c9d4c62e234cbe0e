/*
 * Shows a completion notice that cannot be cancelled, using the dialog_path_complete layout with
 * the same view ids as the blocked-content dialog. All texts are fixed, and the condition line is
 * tinted with the ColorEntity color. The accept button, white text on a black stroked selector,
 * closes the dialog through DismissClickListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.ColorEntity;
import app.ui.DrawableFactory;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import com.parfois.linky.R;

public final class PathCompleteDialog extends RoundBaseDialog {
    public static long DEFAULT_TIME;

    public PathCompleteDialog(Context context) {
        super(context, null);

        final Dialog dialog = this.dialog;
        // With cancelling disabled, back presses and outside touches do nothing, leaving the
        // accept button to close the dialog.
        dialog.setCancelable(false);

        final ImageView imageView = (ImageView)this.contentView.findViewById(R.id.iv_block);
        final TextView textView = (TextView)this.contentView.findViewById(R.id.tv_title);
        final TextView textView2 = (TextView)this.contentView.findViewById(R.id.tv_to_unblock);
        final TextView textView3 = (TextView)this.contentView.findViewById(R.id.tv_condition);
        final TextView textView4 = (TextView)this.contentView.findViewById(R.id.tv_access_game);
        textView.setTypeface(TypefaceProvider.getInstance().black);
        textView2.setTypeface(TypefaceProvider.getInstance().regular);
        textView3.setTypeface(TypefaceProvider.getInstance().getBold());
        textView4.setTypeface(TypefaceProvider.getInstance().getBold());
        textView.setText(Strings.getString(R.string.TR_COMPLETADO));
        textView2.setText(Strings.getString(R.string.TR_AHORA_QUE_HAS_TERMINADO));

        textView3.setText(Strings.getString(R.string.TR_PUEDES_VOLVER_AL_CURSO));

        // findInstance() is dereferenced directly, so a ColorEntity instance must exist when this
        // dialog is built.
        final int colorInt = ColorEntity.findInstance().getColorInt();
        textView3.setTextColor(colorInt);
        textView4.setText(Strings.getString(R.string.TR_ACEPTAR));
        textView4.setTextColor(-1);
        // 0xFF000000 is opaque black; the -1 text color set above is opaque white.
        textView4.setBackground(DrawableFactory.createStrokedSelector(0xFF000000, 5, 300));
        textView4.setOnClickListener(new DismissClickListener(this));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_path_complete;
    }
}
