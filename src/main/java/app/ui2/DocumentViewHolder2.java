/*
 * Binds one document card: the title, description, thumbnail, type icon, duration, one of two
 * swipe buttons, a collapsible instructions block, and a resources block built from the link,
 * location, date and associated document ids. Each associated id is fetched asynchronously with
 * this holder as callback, and onSuccess posts the parsed response back onto the main layout as a
 * SearchTask. Completion and comment state come from the document or from two static id lists
 * shared by every holder. bindRelated fills a related-item slot and needs bind to have run first
 * so that context is set.
 */
package app.ui2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.l_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.wikiquiz.components.SwipeButton;
import com.zenmeren.wikiquiz.components.SwipeButtonUploadFile;
import com.parfois.linky.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.chat.ClickHandler;
import app.comments.ClickActionListener;
import app.comments.ActionClickListener;
import app.content.type.ContentType;
import app.async2.SearchTask;
import app.data.result.RequestExecutor;
import app.data.result.ServiceCallback;
import app.data.result.ServiceResult;
import api.ResponseParser2;
import app.data.content.ContentResponse;
import app.tasks.DocumentFetchTask;
import app.network.api.ApiRequest;
import app.profile.dialogs.MultiActionClickListener;
import app.ui.ImageLoader2;
import app.ui.Strings;
import text.StringUtils;
import model2.Content;
import app.model.QuizSettings;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class DocumentViewHolder2 extends RecyclerView.ViewHolder implements ServiceCallback {
    public final View mainLayout;
    public final DocumentViewHolder.ActionListener listener;
    public Context context;
    public Content document;
    /**
     * Ids of the associated documents requested by the last bind, in list order. Bind clears and
     * refills this list, and resets selectedIndex to 0, only when it finds a non-empty associated
     * list; otherwise the previous ids stay.
     */
    public final ArrayList<Long> selectedIds = new ArrayList();
    public int selectedIndex = 0;
    public ImageView fileTypeIcon;
    public TextView durationText;
    /**
     * Static, so an id in this list marks its document as completed for every holder in the
     * process, on top of the document's own flag. commentedIds below works the same way for
     * comments.
     */
    public static final ArrayList completedIds = new ArrayList<>();
    public static final ArrayList commentedIds = new ArrayList<>();

    public DocumentViewHolder2(View v, DocumentViewHolder.ActionListener listener) {
        super(v);
        mainLayout = v.findViewById(R.id.main_layout);
        this.listener = listener;
    }

    /**
     * Stores document and context before anything else, because OpenLinkListener, bindRelated and
     * the other click handlers read these fields later.
     */
    public final void bind(Context context, Content document) {
        this.document = document;
        this.context = context;

        View v = itemView;
        SwipeButtonUploadFile uploadFileSwipeButton = (SwipeButtonUploadFile) v.findViewById(R.id.swipe_btn_upload_file);
        SwipeButton noFileSwipeButton = (SwipeButton) v.findViewById(R.id.swipe_btn_no_file);
        ImageView videoImageView = (ImageView) v.findViewById(R.id.imageView2);

        // The value is unboxed to boolean, so the document must hold a Boolean under this key; a
        // null value throws NullPointerException.
        boolean requiresUpload = (Boolean) this.document.values.get(this.document.keys.requiresFileUploadColumn);
        // Only one of the two swipe buttons is made visible; the other is hidden.
        if (requiresUpload) {
            uploadFileSwipeButton.setVisibility(View.VISIBLE);
            noFileSwipeButton.setVisibility(View.GONE);
        } else {
            noFileSwipeButton.setVisibility(View.VISIBLE);
            uploadFileSwipeButton.setVisibility(View.GONE);
        }

        // A document counts as completed if its own flag says so or if its id is in the shared
        // static list; comments are decided the same way just below.
        boolean isCompleted = this.document.isCompleted() || completedIds.contains(this.document.getId());
        uploadFileSwipeButton.setCompleted(isCompleted);

        boolean isCommented = this.document.isCommented() || commentedIds.contains(this.document.getId());
        uploadFileSwipeButton.setCommented(isCommented);

        // Both buttons get the same document and listener, so whichever one is visible can act on
        // this card.
        uploadFileSwipeButton.setDocumment(this.document);
        uploadFileSwipeButton.setCallback(this.listener);

        isCompleted = this.document.isCompleted() || completedIds.contains(this.document.getId());
        noFileSwipeButton.setCompleted(isCompleted);

        isCommented = this.document.isCommented() || commentedIds.contains(this.document.getId());
        noFileSwipeButton.setCommented(isCommented);

        noFileSwipeButton.setDocumment(this.document);
        noFileSwipeButton.setCallback(this.listener);

        // With an image URL the thumbnail is requested at the image view's maximum width and
        // height; without one, Glide shows the generic upload icon instead.
        if (!StringUtils.isEmpty(this.document.getImageUrl())) {
            ImageLoader2.loadThumbnail(context, this.document, this.document.getImageUrl(), videoImageView.getMaxWidth(), videoImageView.getMaxHeight(), true, videoImageView, videoImageView);
        } else {
            com.bumptech.glide.Glide.with(context).load(R.drawable.generic_icon_upload).into(videoImageView);
        }

        fileTypeIcon = (ImageView) v.findViewById(R.id.img_item_document_icon_type);
        if (fileTypeIcon != null && !StringUtils.isEmpty(this.document.getTypeImage())) {
            com.bumptech.glide.Glide.with(context).load(this.document.getTypeImage()).into(fileTypeIcon);
        }

        // The white tint is applied whenever the view exists, even when no type image was loaded.
        // SRC_IN keeps only the icon's alpha, so its shape shows in white.
        if (fileTypeIcon != null) {
            fileTypeIcon.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN);
        }

        durationText = (TextView) v.findViewById(R.id.tv_item_document_duration);
        String duration = this.document.getFormattedDuration();
        if (durationText != null) {
            // Duration shows only when the item is not a gallery, quiz settings exist with
            // progress enabled, and the formatted duration is not blank. Otherwise the view is
            // hidden, so a recycled card does not keep an old value.
            if (!this.document.getContentType().equals(ContentType.GALLERY) && QuizSettings.getInstance() != null && QuizSettings.getInstance().isProgressEnabled() && !StringUtils.isBlank(duration)) {
                durationText.setText(duration);
                durationText.setVisibility(View.VISIBLE);
            } else {
                durationText.setVisibility(View.GONE);
            }
        }

        TextView titleText = (TextView) v.findViewById(R.id.textViewTitle);
        titleText.setText(this.document.getTitle());

        TextView descText = (TextView) v.findViewById(R.id.textViewDescription);
        // getDescription must not return null, because isEmpty is called on it. The text is
        // rendered as HTML.
        if (!this.document.getDescription().isEmpty()) {
            descText.setText(Html.fromHtml(this.document.getDescription()));
            descText.setVisibility(View.VISIBLE);
        } else {
            descText.setVisibility(View.GONE);
        }

        TextView instructionTitleText = (TextView) v.findViewById(R.id.textViewInstructions);
        instructionTitleText.setText(Strings.getString(R.string.TR_INSTRUCTIONS));

        TextView instructionText = (TextView) v.findViewById(R.id.text_instructions);
        String instructions = (String) this.document.values.get(this.document.keys.instructionsColumn);

        ConstraintLayout instructionLayout = (ConstraintLayout) v.findViewById(R.id.layout_instructions);
        // The literal string "null" is treated like a missing value and hides the whole
        // instructions block. When the block is shown, tapping its header toggles the content and
        // swaps the chevron.
        if (instructions != null && !instructions.equals("null")) {
            instructionText.setText(Html.fromHtml(instructions));
            instructionLayout.setVisibility(View.VISIBLE);
            ImageView instructionChevron = (ImageView) v.findViewById(R.id.image_view_instructions_chevron);
            LinearLayout instructionContent = (LinearLayout) v.findViewById(R.id.layout_instructions_content);
            instructionLayout.setOnClickListener(new ExpandToggleListener(instructionContent, instructionChevron, context));
        } else {
            instructionLayout.setVisibility(View.GONE);
        }

        TextView resourcesTitleText = (TextView) v.findViewById(R.id.textViewResources);
        resourcesTitleText.setText(Strings.getString(R.string.TR_RESOURCES));

        ImageView resourcesChevron = (ImageView) v.findViewById(R.id.image_view_resources_chevron);
        ConstraintLayout resourcesLayout = (ConstraintLayout) v.findViewById(R.id.layout_resources);
        LinearLayout resourcesContent = (LinearLayout) v.findViewById(R.id.layout_resources_content);
        // The resources header always gets its toggle listener. Whether the block is shown at all
        // is decided later through hasResources, after the link, location, date and associated
        // documents have been checked.
        resourcesLayout.setOnClickListener(new MultiActionClickListener(resourcesContent, resourcesChevron, context, 1));

        ConstraintLayout resourceItemLayout = (ConstraintLayout) v.findViewById(R.id.layout_resources_link);
        boolean hasResources = false;
        // Same null-or-"null" rule as the instructions. A link makes its row visible, and tapping
        // the row opens the link through OpenLinkListener.
        if (this.document.getLink() != null && !this.document.getLink().equals("null")) {
            TextView resourceItemText = (TextView) v.findViewById(R.id.text_view_resources_link);
            resourceItemText.setText(this.document.getLink());
            resourceItemLayout.setVisibility(View.VISIBLE);
            resourceItemLayout.setOnClickListener(new OpenLinkListener(this, context));
            hasResources = true;
        } else {
            resourceItemLayout.setVisibility(View.GONE);
        }

        resourceItemLayout = (ConstraintLayout) v.findViewById(R.id.layout_resources_location);
        if (this.document.getLocation() != null && !this.document.getLocation().equals("null")) {
            TextView resourceItemText = (TextView) v.findViewById(R.id.text_view_resources_location);
            resourceItemText.setText(this.document.getLocation());
            resourceItemLayout.setVisibility(View.VISIBLE);
            // With coordinates the row uses ClickHandler with argument 2; without them it uses
            // ClickActionListener with argument 3. Either way the location text is shown.
            if (this.document.getLocationCoordinates() != null) {
                resourceItemLayout.setOnClickListener(new app.chat.ClickHandler(this, 2, context));
            } else {
                resourceItemLayout.setOnClickListener(new ClickActionListener(this, 3, context));
            }
            hasResources = true;
        } else {
            resourceItemLayout.setVisibility(View.GONE);
        }

        resourceItemLayout = (ConstraintLayout) v.findViewById(R.id.layout_resources_calendar);
        // A date whose time is 0 or earlier counts as absent. The row shows day, short month name,
        // two-digit year and 24-hour time, in the locale taken from the resources configuration.
        if (this.document.getDate() != null && this.document.getDate().getTime() > 0) {
            TextView resourceItemText = (TextView) v.findViewById(R.id.text_view_resources_calendar);
            long date = this.document.getDate().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy HH:mm", context.getResources().getConfiguration().locale);
            String dateStr = String.format("%s", sdf.format(new Date(date)));
            resourceItemText.setText(dateStr);
            resourceItemLayout.setVisibility(View.VISIBLE);
            resourceItemLayout.setOnClickListener(new ClickHandler(this, 2, context));
            hasResources = true;
        } else {
            resourceItemLayout.setVisibility(View.GONE);
        }

        // The column holds ids as text. For example "[12,34]" is stripped to "12,34" and split
        // into 12 and 34; each id is stored in selectedIds and fetched with its own request. A
        // list with no ids changes nothing.
        String associatedDocs = (String) this.document.values.get(this.document.keys.documentsColumn);
        if (associatedDocs != null) {
            associatedDocs = associatedDocs.replace("[", "").replace("]", "");
            if (associatedDocs.length() > 0) {
                // Each associated document is requested separately
                String[] ids = associatedDocs.split(",");
                this.selectedIds.clear();
                this.selectedIndex = 0;
                int len = ids.length;
                for (int i = 0; i < len; i++) {
                    // Long.parseLong throws NumberFormatException on any token that is not a plain
                    // number, including one with a space after the comma, so the column must use
                    // no spaces.
                    Long id = Long.parseLong(ids[i]);
                    selectedIds.add(id);
                    // Each request passes this holder as the callback, so results come back
                    // through onSuccess below.
                    new RequestExecutor<>(new DocumentFetchTask(context, null)).sendAsync(new ApiRequest(id.longValue(), 4), this);
                }
                hasResources = true;
            }
        }

        // With nothing to list, the resources block is hidden and the instructions block takes
        // over its bottom margin. This keeps the same space below the last visible section.
        if (!hasResources) {
            resourcesLayout.setVisibility(View.GONE);
            if (instructionLayout.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams instructionParams = (LinearLayout.LayoutParams) instructionLayout.getLayoutParams();
                LinearLayout.LayoutParams resourcesParams = (LinearLayout.LayoutParams) resourcesLayout.getLayoutParams();
                instructionParams.setMargins(instructionParams.leftMargin, instructionParams.topMargin, instructionParams.rightMargin, resourcesParams.bottomMargin);
                instructionLayout.setLayoutParams(instructionParams);
            }
        } else {
            resourcesLayout.setVisibility(View.VISIBLE);
        }

        // A tap anywhere on the main layout goes to ActionClickListener with argument 17 and this
        // holder.
        ActionClickListener clickListener = new ActionClickListener(17, this);
        mainLayout.setOnClickListener(clickListener);
    }

    /**
     * Image and type icon are loaded with Picasso, fitted and center-cropped with a placeholder,
     * and the icon is tinted black. It reads the context field, so bind must have run on this
     * holder first.
     */
    public final void bindRelated(final Content relatedItem, ConstraintLayout container, ImageView imageView, TextView text, ImageView iconView, TextView infoView) {
        container.setVisibility(View.VISIBLE);
        RequestCreator builder = Picasso.get()
                .load(relatedItem.getImageUrl());
        builder.fit();
        builder.centerCrop();
        builder.placeholder(R.drawable.ico_placeholder_img);
        builder.into(imageView);
        text.setText(relatedItem.getTitle());
        RequestCreator builder2 = Picasso.get().load(relatedItem.getTypeImage());
        builder2.fit();
        builder2.centerCrop();
        builder2.placeholder(R.drawable.ico_placeholder_img);
        builder2.into(iconView);
        iconView.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.SRC_IN);
        infoView.setText(relatedItem.getDetailText());
        container.setOnClickListener(new DocumentClickListener(this, relatedItem));
    }

    @Override
    public final void onSuccess(ServiceResult result, String xmlResponse) throws Exception {
        ContentResponse response = (ContentResponse) result;
        mainLayout.post(new SearchTask(this, 8, response));
    }


    @Override
    public final void onError(l_2 error) {
    }
}
