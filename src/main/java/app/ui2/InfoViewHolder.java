/*
 * Extends the base document row with an extra info text: the name text is white in the black
 * typeface, and the info text is bold.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.parfois.linky.R;

import app.ui.TypefaceProvider;

public final class InfoViewHolder extends DocumentViewHolder {
    public final TextView infoView;

    public InfoViewHolder(Context context, View view, ActionListener actionListener) {
        super(context, actionListener, view);
        // -1 is the ARGB int for opaque white.
        this.nameText.setTextColor(-1);
        this.nameText.setTypeface(TypefaceProvider.getInstance().black);
        TextView textView = (TextView) view.findViewById(R.id.tv_extra_info);
        this.infoView = textView;
        textView.setTypeface(TypefaceProvider.getInstance().getBold());
    }


}
