/*
 * Builds a dialog that the user cannot cancel, explaining why a piece of content is locked and
 * what unlocks it. The constructor fills views from the contentView of RoundBaseDialog and sets
 * the fixed title texts. It then picks one condition message by checking, in order, the
 * isRootDepthValid flag, a required date that is still in the future, and the challenge type. The
 * condition line is tinted with the ColorEntity color, and the accept button gets an
 * ActionClickListener tied to this dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.listeners.ActionClickListener;
import app.model.ColorEntity;
import app.ui.DrawableFactory;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import com.parfois.linky.R;
import imaging.ImageRequests;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class BlockedDialog extends RoundBaseDialog {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * isRootDepthValid is unboxed, so it must be non-null; requiredPrevCompleteDate and
     * challengeType may be null.
     */
    public BlockedDialog(Context menuActivity, Integer challengeType, Date requiredPrevCompleteDate, Boolean isRootDepthValid) {
        super(menuActivity, null);

        final Dialog dialog = this.dialog;
        // setCancelable(false) stops back presses and outside touches from closing the dialog.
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
        textView.setText(Strings.getString(R.string.TR_BLOQUEADO));
        textView2.setText(Strings.getString(R.string.TR_PARA_DESBLOQUEARLO));

        if (isRootDepthValid) {
            textView3.setText(Strings.getString(R.string.TR_COMPLETA_TODOS_LOS_CONTENIDOS));
        }
        else if (requiredPrevCompleteDate != null && new Date().getTime() < requiredPrevCompleteDate.getTime()) {
            final String format = new SimpleDateFormat("dd-MM-yy", menuActivity.getResources().getConfiguration().locale).format(new Date(requiredPrevCompleteDate.getTime()));
            textView3.setText(String.format(Strings.getString(R.string.TR_ACCEDE_A_PARTIR_DE), new Object[] { format }));
            ImageRequests.with(menuActivity).placeholder(R.drawable.ico_content_app_calendar).circleCrop().into(imageView);
        }
        else if (challengeType == null || (challengeType != 2 && challengeType != 4 && challengeType != 6)) {
            textView3.setText(Strings.getString(R.string.TR_COMPLETA_TODOS_LOS_CONTENIDOS));
        }
        else {
            textView3.setText(Strings.getString(R.string.TR_COMPLETA_TODAS_LAS_SECCIONES));
        }

        // findInstance() is dereferenced directly, so a ColorEntity instance must exist when this
        // dialog is built.
        final int colorInt = ColorEntity.findInstance().getColorInt();
        textView3.setTextColor(colorInt);
        textView4.setText(Strings.getString(R.string.TR_ACEPTAR));
        // -16777216 is 0xFF000000, which is opaque black.
        textView4.setBackground(DrawableFactory.createSelector(0, -16777216, 5, 300));
        textView4.setOnClickListener(new ActionClickListener(3, this));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_blocker;
    }
}
