/*
 * Binds one document row's author, date and progress views and opens the author's profile on
 * click. The constructor reads the author's image and name from jsonDocument.values at the columns
 * named by typedRecord, hiding each view when the item is null or the value empty, and fills date
 * and time from content. bindStatus is called separately to set the progress text and icon, and
 * onClick reads the user world id from the same values map.
 */
package app.documents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.commons.widget.CircularImageView;
import com.parfois.linky.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import model2.Content;
import app.model.JsonItem;
import app.model.QuizSettings;
import app.ui.IntentNavigator;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import keyboard.KeyboardUtils;
import app.ui.ImageLoader;
import text.StringUtils;

public final class DocumentItemHolder implements View.OnClickListener {

    /**
     * May be null; the author views are then hidden and clicks on them open nothing.
     */
    public final JsonItem document;
    public final Context context;

    public final TextView progressText;
    public final ImageView progressIcon;

    public DocumentItemHolder(Context context, View view, Content content, JsonItem jsonDocument) {
        this.context = context;
        this.document = jsonDocument;

        CircularImageView ivAuthorAvatar = view.findViewById(R.id.img_show_doc_author_avatar);
        // The avatar gets this listener even when hidden or when jsonDocument is null, and onClick
        // checks the null case itself.
        if (jsonDocument != null
                && !StringUtils.isEmpty((String) jsonDocument.values.get(jsonDocument.typedRecord.imageColumn))) {
            ImageLoader.with(this.context).load((String) jsonDocument.values.get(jsonDocument.typedRecord.imageColumn)).asBitmap().into(ivAuthorAvatar);
            ivAuthorAvatar.setVisibility(View.VISIBLE);
        } else {
            ivAuthorAvatar.setVisibility(View.GONE);
        }
        ivAuthorAvatar.setBorder(false);
        ivAuthorAvatar.setOnClickListener(this);

        TextView tvAuthorName = view.findViewById(R.id.tv_item_document_author_name);
        if (jsonDocument != null
                && !StringUtils.isEmpty((String) jsonDocument.values.get(jsonDocument.typedRecord.nameColumn))) {
            tvAuthorName.setTypeface(TypefaceProvider.getInstance().getBold());
            tvAuthorName.setOnClickListener(this);
            tvAuthorName.setText((String) jsonDocument.values.get(jsonDocument.typedRecord.nameColumn));
            tvAuthorName.setVisibility(View.VISIBLE);
        } else {
            tvAuthorName.setVisibility(View.GONE);
        }

        // Extract date
        TextView tvDocDate = (TextView) view.findViewById(R.id.tv_item_document_doc_date);
        TextView tvDocTime = (TextView) view.findViewById(R.id.tv_item_document_doc_time);

        // A null date or a time of 0 ms hides both the date and the time views.
        if (content.getDate() != null && content.getDate().getTime() != 0) {
            tvDocDate.setText(String.format("%s", KeyboardUtils.formatDate(context, content.getDate().getTime())));
            tvDocDate.setTypeface(TypefaceProvider.getInstance().regular);
            tvDocDate.setVisibility(View.VISIBLE);

            tvDocTime.setText(String.format("%s", KeyboardUtils.formatTime(context, content.getDate().getTime())));
            tvDocTime.setTypeface(TypefaceProvider.getInstance().regular);
            tvDocTime.setVisibility(View.VISIBLE);
        } else {
            tvDocDate.setVisibility(View.GONE);
            tvDocTime.setVisibility(View.GONE);
        }

        this.progressText = (TextView) view.findViewById(R.id.tv_content_progress_text);
        this.progressIcon = (ImageView) view.findViewById(R.id.iv_progress);
        ImageView newIcon = (ImageView) view.findViewById(R.id.img_item_document_new_icon);

    }

    /**
     * The parameter named document shadows the JsonItem field, so every use of document in this
     * method is the Content argument.
     */
    public void bindStatus(Content document) {
        // Extract status info and bind it
        if (QuizSettings.getInstance().isProgressEnabled()) {
            // Completed is checked first, so a document that is both completed and in progress
            // shows the completed state.
            if (document.isCompleted()) {
                this.progressText.setText(Strings.getString(R.string.TR_COMPLETADO));
                this.progressText.setTextColor(context.getResources().getColor(R.color.colorOk));
                this.progressIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_task_done_material));

                // Broadcast a bars refresh for this document
                Intent updateImage = new Intent();
                updateImage.setAction("REFRESH_BARS");
                Bundle bundle = new Bundle();
                bundle.putLong("DOC_ID", document.getId());
                updateImage.putExtras(bundle);
                LocalBroadcastManager.getInstance(context).sendBroadcast(updateImage);
            } else {
                if (document.isInProgress()) {
                    this.progressText.setText(Strings.getString(R.string.TR_EN_PROCESO));
                    this.progressText.setTextColor(context.getResources().getColor(R.color.colorSEMDark));
                    this.progressIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_in_process_32));

                } else {
                    this.progressText.setText(Strings.getString(R.string.TR_SIN_INICIAR));
                    this.progressText.setTextColor(context.getResources().getColor(R.color.colorTextDarkerGray));
                    this.progressIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_not_attempted_32));
                }
            }
            this.progressText.setVisibility(View.VISIBLE);
            this.progressIcon.setVisibility(View.VISIBLE);
        } else {
            this.progressText.setVisibility(View.GONE);
            this.progressIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the avatar and author-name views lead to navigation, and only while profiles are
        // enabled.
        if ((v.getId() == R.id.img_show_doc_author_avatar
                || v.getId() == R.id.tv_item_document_author_name)
                && QuizSettings.getInstance().isProfileEnabled()) {
            // A user world id of 0 opens no profile; the context is cast to Activity for the
            // navigation call.
            if (this.document != null &&
                    (Long) this.document.values.get(this.document.typedRecord.userWorldIdColumn) != 0) {
                IntentNavigator.openProfileSimple((Activity) this.context, (Long) this.document.values.get(this.document.typedRecord.userWorldIdColumn));
            }
        }
    }
}
