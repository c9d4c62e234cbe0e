/*
 * A click listener that expands or collapses the activity's tag list by rewriting its
 * RelativeLayout height. The activity's hasPendingLoad field holds the expanded state they share.
 * The toggle label is set to offer the opposite action.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmeren.wikiquiz.utils.ExternalAssetActivity;
import com.parfois.linky.R;

import app.model.ColorParser;

/**
 * Switches the tag list between a 100dp collapsed height and wrap_content (-2), and updates the
 * label to match.
 */
public final class TagListToggleListener implements View.OnClickListener {
    public final ExternalAssetActivity activity;
    public final TextView toggleLabel;

    public TagListToggleListener(ExternalAssetActivity externalAssetActivity, TextView textView) {
        this.activity = externalAssetActivity;
        this.toggleLabel = textView;
    }

    public final void onClick(View view) {
        ExternalAssetActivity externalAssetActivity = this.activity;
        // The cast expects the tag list to sit in a RelativeLayout; any other parent type throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) externalAssetActivity.tagList.getLayoutParams();
        // Here hasPendingLoad is used as the expanded flag; when true, the list collapses.
        if (externalAssetActivity.hasPendingLoad) {
            externalAssetActivity.hasPendingLoad = false;
            // 100dp is converted to pixels for this activity's screen, so the collapsed height
            // matches across densities.
            layoutParams.height = ColorParser.dpToPx(externalAssetActivity, 100);
            this.toggleLabel.setText(Strings.getString(R.string.TR_VER_TODOS_LOS_TEMAS));
        } else {
            externalAssetActivity.hasPendingLoad = true;
            layoutParams.height = -2;
            this.toggleLabel.setText(Strings.getString(R.string.TR_VER_MENOS));
        }
        // Setting the params back makes the view lay out again with the new height.
        externalAssetActivity.tagList.setLayoutParams(layoutParams);
    }
}
