/*
 * Builds a rounded dialog with a title, two descriptions, an extra text line and an optional
 * accept button, each shown only when its constructor argument is given. Each text view is filled
 * and set visible only when its argument is non-null, so a null argument leaves that view out. The
 * accept button dismisses the dialog. When a callback was passed, it then resumes a document
 * action chosen by the callback's loginPromptReason. Two factory methods cover the common argument
 * sets.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.parfois.linky.R;

import app.callbacks.GameCallback;
import app.documents.DocumentActionBar;
import app.ui.Strings;
import text.StringUtils;

public final class AttentionDialog extends RoundBaseDialog {

    public AttentionDialog(Context context, final GameCallback callback, String title, String description1, String description2, String description2Arg, boolean show_accept,
                           String externalLink, Integer drawableIconResId, Integer colorInt, boolean useAnimation) {
        super(context, externalLink, colorInt, true);

        // The animation is written into the window's existing attributes object. When the window
        // is null, the default animation stays.
        if(useAnimation) {
            if(this.dialog.getWindow() != null) {
                WindowManager.LayoutParams lp = this.dialog.getWindow().getAttributes();
                lp.windowAnimations = R.style.SlidingFastDialogAnimation;
            }
        }

        if(drawableIconResId != null) {
            ((ImageView)this.contentView.findViewById(R.id.icon)).setImageResource(drawableIconResId);
        }

        if(title != null) {
            TextView titleView = this.contentView.findViewById(R.id.tv_dialog_download_attention_title);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        if(description1 != null) {
            TextView description1View = this.contentView.findViewById(R.id.tv_dialog_download_attention_description1);
            description1View.setVisibility(View.VISIBLE);
            description1View.setText(description1);
        }

        // Note the mapping: description2 goes to the view with the _size id, while description2Arg
        // below goes to the _description2 id.
        if(description2 != null) {
            TextView description2View = this.contentView.findViewById(R.id.tv_dialog_download_attention_size);
            description2View.setVisibility(View.VISIBLE);
            description2View.setText(description2);
        }

        if(description2Arg != null) {
            TextView description2ArgView = this.contentView.findViewById(R.id.tv_dialog_download_attention_description2);
            description2ArgView.setVisibility(View.VISIBLE);
            description2ArgView.setText(description2Arg);
        }

        // The button row, its divider and the accept label are only revealed here. With
        // show_accept false, none of them is made visible and no click listener is attached.
        if(show_accept) {
            this.contentView.findViewById(R.id.container_buttons_attention_dialog).setVisibility(View.VISIBLE);
            this.contentView.findViewById(R.id.dialog_download_docs_horizontal_divider).setVisibility(View.VISIBLE);

            TextView actionLabel            = this.contentView.findViewById(R.id.tv_download_docs_attention_accept_view);

            actionLabel.setText(Strings.getString(R.string.TR_ACEPTAR));

            actionLabel.setVisibility(View.VISIBLE);

            View subitsWrapper              = this.contentView.findViewById(R.id.container_download_docs_attention_accept_view);

            subitsWrapper.setVisibility(View.VISIBLE);

            {
                subitsWrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismissing first closes the prompt before the resumed action runs. The
                        // callback must be a DocumentActionBar for the cast. A reason other than
                        // 2, 3 or 12 only dismisses.
                        dismiss();
                        if(callback != null) {
                            DocumentActionBar documentActionBar = (DocumentActionBar)callback;
                            // resume the action that asked for the prompt
                            switch (documentActionBar.loginPromptReason) {
                                case 2:
                                    documentActionBar.toggleLike();
                                    break;
                                case 3:
                                    documentActionBar.toggleRatingBar();
                                    break;
                                case 12:
                                    documentActionBar.toggleFavourite();
                                    break;
                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * Even this simple form shows the accept button, but with a null callback a tap only
     * dismisses.
     */
    public static AttentionDialog createSimple(Context context, String title, String description1, String description2, String description2Arg) {
        return new AttentionDialog(context, null, title, description1, description2, description2Arg, true, null, null, null, false);
    }

    /**
     * Passes only the title and first description. An accept tap resumes the callback's pending
     * action; for example, reason 12 leads to toggleFavourite.
     */
    public static AttentionDialog createWithAccept(Context context, final GameCallback callback, String title, String description1) {
        return new AttentionDialog(context, callback, title, description1, null, null, true, null, null, null, false);
    }

    /**
     * Chooses the layout from the inherited tag: a non-empty tag gives the notification layout,
     * and a null or empty tag gives the standard round one. The ids looked up in the constructor
     * are read from whichever layout is chosen.
     */
    @Override
    public final int getLayoutId() {
        return !StringUtils.isEmpty(this.tag) ? R.layout.layout_document_notification : R.layout.dialog_round_standard;
    }
}
