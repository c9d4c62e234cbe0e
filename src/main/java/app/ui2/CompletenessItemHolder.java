/*
 * A DocumentViewHolder for rows with a completeness indicator. It looks up the progress image, the
 * line above, the circular progress bar, the blocked icon and the card views once, so binding code
 * can use the fields directly.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.parfois.linky.R;

public final class CompletenessItemHolder extends DocumentViewHolder {

    public final ImageView progressImage;
    public final View lineUp;
    public final CircularProgressBar completenessBar;
    public final ImageView blockedIcon;
    public final View item_document;
    public final View cardView;
    public final View container;

    public CompletenessItemHolder(Context context, View itemView,
            ActionListener actionListener) {
        // The superclass takes the listener before the view, the reverse of this constructor's
        // order.
        super(context, actionListener,itemView);

        this.progressImage = itemView.findViewById(R.id.iv_progress);
        this.lineUp = itemView.findViewById(R.id.line_up);
        this.completenessBar = itemView.findViewById(R.id.cpimg_completeness);
        this.blockedIcon = itemView
                .findViewById(R.id.iv_blocked);
        this.container = itemView.findViewById(R.id.container_completeness);
        this.item_document = itemView.findViewById(R.id.item_document);
        this.cardView = itemView.findViewById(R.id.cv);

        View lineDown = itemView.findViewById(R.id.line_down);
    }
}
