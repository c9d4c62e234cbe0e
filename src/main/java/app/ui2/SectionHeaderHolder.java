/*
 * Holds a section header row's title, decorator background, divider and action listener.
 * SectionHeightRunnable later sizes the divider using the listener as a SmartListAdapter.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.parfois.linky.R;

public final class SectionHeaderHolder extends RecyclerView.ViewHolder {

    //region "members"
    public final DocumentViewHolder.ActionListener callback;
    public final TextView titleView;
    public final View decoratorBackground;
    /**
     * Made visible and resized by SectionHeightRunnable to fill the space below the header.
     */
    public final View dividerView;
//endregion

    //region "constructors"
    public SectionHeaderHolder(@NonNull View itemView, DocumentViewHolder.ActionListener callback) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_item_decorator_text);
        decoratorBackground = itemView.findViewById(R.id.bg_decorator_title);
        dividerView = itemView.findViewById(R.id.view_extended_divider);
        this.callback = callback;
    }
//endregion

}
