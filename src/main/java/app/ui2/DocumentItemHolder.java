/*
 * Extends DocumentViewHolder for a document row that shows points, hits, rank, duration and an
 * action button with a tries count. The constructor looks up the extra views, gives the button
 * texts the seventh theme color and sets fonts from TypefaceProvider. It then moves the tap
 * target: the row container gets no listener, and the button area opens the document through
 * OpenDocumentItemClickListener. nameText and itemContainer come from the superclass, so the super
 * call has to run before they are used.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.parfois.linky.R;

import app.model.ColorEntity;
import app.ui.TypefaceProvider;

public final class DocumentItemHolder extends DocumentViewHolder {

    public final ImageView iconVeil;
    public final TextView pointsView,
            pointsPlusSignView,
            hitView,
            hitLabel,
            rankView,
            rankLabel,
            durationView,
            estimatedTimeLabel,
            buttonTriesView;

    public final View infoButton;
    public final ImageView pointsIcon;
    public final View informationContainer;
    public final TextView actionButton;
    public final View buttonView;

    /**
     * Set and cleared by OpenDocumentItemClickListener to ignore repeated button taps.
     */
    public boolean clickBlocked = false;

    public DocumentItemHolder(Context context, View view, ActionListener callback) {
        // The superclass binds nameText and itemContainer, which are styled and rewired below.
        super(context, callback, view);

        this.iconVeil = view.findViewById(R.id.iv_doc_icon_veil);
        this.pointsView = view.findViewById(R.id.tv_points);
        this.pointsPlusSignView = view.findViewById(R.id.tv_points_plus_sign);
        this.hitView = view.findViewById(R.id.tv_hit);
        this.hitLabel = view.findViewById(R.id.tv_hit_label);
        this.rankView = view.findViewById(R.id.tv_rank);
        this.rankLabel = view.findViewById(R.id.tv_rank_label);
        this.durationView = view.findViewById(R.id.tv_item_document_duration);
        this.estimatedTimeLabel = view.findViewById(R.id.tv_estimated_time_label);

        this.infoButton = view.findViewById(R.id.info_button);

        this.buttonView = view.findViewById(R.id.view_button);
        this.pointsIcon = view.findViewById(R.id.ico_points);
        this.informationContainer = view.findViewById(R.id.container_information);
        this.actionButton = view.findViewById(R.id.tv_button);
        this.buttonTriesView = view.findViewById(R.id.tv_button_tries);


        // The button label and tries count share the same theme color from the ColorEntity
        // instance.
        this.actionButton.setTextColor(ColorEntity.findInstance().getSeventhColorInt());
        this.buttonTriesView.setTextColor(ColorEntity.findInstance().getSeventhColorInt());
        // Points use bold, the stat values and labels use medium, and the tries count uses
        // condensed italic.
        this.pointsView.setTypeface(TypefaceProvider.getInstance().getBold());
        this.pointsPlusSignView.setTypeface(TypefaceProvider.getInstance().getBold());
        this.hitView.setTypeface(TypefaceProvider.getInstance().medium);
        this.hitLabel.setTypeface(TypefaceProvider.getInstance().medium);
        this.rankView.setTypeface(TypefaceProvider.getInstance().medium);
        this.rankLabel.setTypeface(TypefaceProvider.getInstance().medium);
        this.estimatedTimeLabel.setTypeface(TypefaceProvider.getInstance().medium);
        this.durationView.setTypeface(TypefaceProvider.getInstance().medium);
        this.actionButton.setTypeface(TypefaceProvider.getInstance().getBold());
        this.nameText.setTypeface(TypefaceProvider.getInstance().getBold());
        this.buttonTriesView.setTypeface(TypefaceProvider.getInstance().condensedItalic);

        // With no listener on the row container, only buttonView reacts to taps.
        this.itemContainer.setOnClickListener(null);
        this.buttonView.setOnClickListener(new OpenDocumentItemClickListener(this, callback));


    }
}
