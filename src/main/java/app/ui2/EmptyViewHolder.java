/*
 * Placeholder row shown when a list has no documents, filling its title and description with the
 * translated "nothing yet" and "check back soon" strings.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.parfois.linky.R;

import app.ui.Strings;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View view) {
        super(view);
        view.findViewById(R.id.main_layout);
        ((TextView) view.findViewById(R.id.empty_documents_list_title)).setText(Strings.getString(R.string.TR_THERE_IS_NOTHING_YET));
        ((TextView) view.findViewById(R.id.empty_documents_list_description)).setText(Strings.getString(R.string.TR_CHECK_BACK_SOON));
    }
}
