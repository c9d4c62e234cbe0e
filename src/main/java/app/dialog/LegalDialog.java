/*
 * Shows a legal text in a themed dialog whose body is a WebView. The constructor wires the close
 * icon, if present, and the accept button; both call listener.onDone and then close. Content
 * arrives later: onSuccess posts a LegalContentLoader that fills the views, and onError posts a
 * separate task to the same handler.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.parfois.linky.R;

import app.data.result.ServiceResult;
import app.json.Callback;
import app.model.ColorEntity;
import app.ui.DrawableFactory;
import app.ui.Strings;
import app.ui.TypefaceProvider;

public class LegalDialog extends BaseDialog {

    public final WebView contentView;
    public final ImageView closeButton;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ColorEntity theme;

    @SuppressLint("StringFormatInvalid")
    public LegalDialog(Context context) {
	    super(context);
        // The theme must be available here, because its colours are read without a null check on
        // this and the following lines.
        this.theme = ColorEntity.findInstance();
        ((ViewGroup)this.rootView.findViewById(R.id.container_dialog_legal_header)).setBackgroundColor(this.theme.getColorInt());
        this.closeButton = this.rootView.findViewById(R.id.img_dialog_help_close);
        // The close icon and the subtitle view may be absent from the layout, so both are
        // null-checked here. LegalContentLoader checks subtitleView again before writing to it.
        if(this.closeButton != null) {
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so one assigned after construction still
                    // runs. It is notified before the dialog closes.
                    Callback callback = listener;
                    if(callback != null) {
                        callback.onDone();
                    }

                    close();
                }
            });

        }

        AppCompatTextView acceptLabel = this.rootView.findViewById(R.id.tv_dialog_legal_accept);
        this.titleView = this.rootView.findViewById(R.id.tv_dialog_legal_title);
        this.titleView.setTypeface(TypefaceProvider.getInstance().medium);
        this.titleView.setTextColor(this.theme.getSeventhColorInt());
        this.subtitleView = this.rootView.findViewById(R.id.tv_dialog_legal_subtitle);
        if(this.subtitleView != null) {
            this.subtitleView.setTypeface(TypefaceProvider.getInstance().light);
            this.subtitleView.setTextColor(this.theme.getSeventhColorInt());
        }
        this.contentView    = this.rootView.findViewById(R.id.tv_dialog_legal_text);
        this.contentView.setLayerType(View.LAYER_TYPE_NONE, null);

        View acceptButton = this.rootView.findViewById(R.id.btn_dialog_legal_accept);

        acceptLabel.setTypeface(TypefaceProvider.getInstance().medium);
        acceptLabel.setText(Strings.getString(R.string.TR_ACEPTAR));
        acceptLabel.setTextColor(theme.getSeventhColorInt());
        acceptButton.setBackground(DrawableFactory.createStrokedSelector(theme.getColorInt(), 10, 300));

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback callback = listener;
                if(callback != null) {
                    callback.onDone();
                }
                close();
            }
        });
    }

    @Override
    public void onError(androidx.appcompat.widget.l_2 widget) {
        super.onError(widget);
        // Runs the base error handling first, then posts a follow-up task built from the code 12
        // and this dialog.
        this.handler.post(new androidx.activity.m_2(12, this));

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_legal;
    }

    @Override
    public void onSuccess(ServiceResult result, String msg) {
        // The base onSuccess runs first. The loader then receives the raw result and chooses
        // between filling the dialog, closing it with an error, or showing the maintenance or
        // update dialog.
        super.onSuccess(result, msg);
        // The content is applied on a later handler pass rather than inline inside onSuccess.
        this.handler.post(new LegalContentLoader(this, result));
    }




}
