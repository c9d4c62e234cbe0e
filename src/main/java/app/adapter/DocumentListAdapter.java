/*
 * Binds Content items from the base adapter's items list into RecyclerView holders chosen by
 * getItemViewType. Rows whose type is not 0 or 14 to 20 share one path: a document id of -1 hides
 * the row; otherwise the title, icon and an optional duration subtitle are filled in. Section rows
 * then tighten their constraint guidelines against neighbouring section rows, and type 13 rows add
 * click handling, a progress icon, a thumbnail, accent colors, a new badge and a bottom spacer.
 * originalPercent keeps each guideline's first percent in a view tag, so repeated binds of a
 * recycled holder start from the same value. The context, listener and accentColor used here come
 * from the base adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.app.TranslatedApplication;
import app.content.type.ContentType;
import app.documentation.download.DocumentationManager;
import app.documentation.download.FilePathUtils;
import app.ui.TypefaceProvider;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

import logging.Logger2;

import java.io.File;

import app.ui.ImageLoader;

import app.ui5.FolderEvents;
import app.ui5.FragmentListener;

import model2.Content;
import app.model.GameSessionRecord;
import app.model.QuizGame;
import app.model.QuizSettings;
import app.model.WorldInfo;

import text.StringUtils;

import app.model.ColorParser;

public abstract class DocumentListAdapter extends BaseItemAdapter {
    /**
     * Fallback for click feedback on type 13 rows: showLoading is called on it only when the base
     * listener is null.
     */
    public FragmentListener selectionListener;
    /**
     * When true, the bottom spacer on the last type 13 row stays hidden. The constructor passes
     * its own flag to the superclass and does not assign this field.
     */
    public boolean compactMode;

    public DocumentListAdapter(Context context, FolderEvents presenter, boolean isCompactMode) {
        super(context, presenter, isCompactMode);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every entry in items is a Content; the view type, not the class, then
        // decides which holder cast follows.
        Content currentItem = (Content) items.get(position);

        int itemType = getItemViewType(position);
        if (itemType == 0) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            String headline = currentItem.headlineText;
            throw null;
        }
        switch (itemType) {
            case 14: {
                TextHolder textHolder = (TextHolder) holder;
                String text = currentItem.headlineText;
                throw null;
            }

            case 15:
            case 16: {
                ValueHolder valueHolder = (ValueHolder) holder;
                throw null;
            }

            case 17: {
                SubtitleHolder subtitleHolder = (SubtitleHolder) holder;
                String text = currentItem.headlineText;
                throw null;
            }

            case 18: {
                LabelHolder labelHolder = (LabelHolder) holder;
                String text = currentItem.headlineText;
                throw null;
            }

            case 19: {
                LabelHolder labelHolder = (LabelHolder) holder;
                String text = currentItem.headlineText;
                throw null;
            }

            case 20: {
                CaptionHolder captionHolder = (CaptionHolder) holder;
                String text = currentItem.headlineText;
                throw null;
            }

            default: {
                ItemHolder itemHolder = (ItemHolder) holder;

                // An id of -1 hides the row with GONE while it stays in items, so neighbouring
                // positions and the section checks below still count it.
                long id = currentItem.getDocumentId();

                if (id == -1) {
                    itemHolder.rootView.setVisibility(View.GONE);
                } else {
                    itemHolder.rootView.setVisibility(View.VISIBLE);
                    itemHolder.titleText.setText(currentItem.getTitle());

                    // Icon choice: a non-empty image URL wins; with none, URL-type content gets
                    // the external-link drawable; any other type leaves the icon view as it was.
                    if (!StringUtils.isEmpty(currentItem.getImageUrl())) {
                        ImageLoader.with(context).load(currentItem.getImageUrl()).into(itemHolder.iconImage);
                    } else if (currentItem.getContentType().equals(ContentType.URL)) {
                        ImageLoader.with(context).load(R.drawable.ico_content_app_external).into(itemHolder.iconImage);
                    }

                    String textDuration = currentItem.getFormattedDuration();

                    // subtitleText can be null when the layout lacks that view. The duration shows
                    // only for non-gallery content when QuizSettings exists, progress is enabled
                    // and the text is not blank; every other case hides the view.
                    if (itemHolder.subtitleText != null) {
                        if (!currentItem.getContentType().equals(ContentType.GALLERY) && QuizSettings.getInstance() != null && QuizSettings.getInstance().isProgressEnabled() && !StringUtils.isBlank(textDuration)) {
                            itemHolder.subtitleText.setText(textDuration);
                            itemHolder.subtitleText.setTypeface(TypefaceProvider.getInstance().medium);
                            itemHolder.subtitleText.setVisibility(View.VISIBLE);
                        } else {
                            itemHolder.subtitleText.setVisibility(View.GONE);
                        }
                    }

                }

                // Consecutive section rows share their margins, so shrink the guidelines between them
                if (isSectionType(getItemViewType(position))) {
                    // Halving the top guideline moves it toward the edge, for example 0.10 becomes
                    // 0.05. Each bind starts from the guideline's first bound value, so rebinding
                    // a recycled holder does not halve it again.
                    boolean sectionBefore = position > 0
                            && isSectionType(getItemViewType(position - 1));
                    // At position 0 sectionBefore is false, so the first row keeps its original
                    // top guideline.
                    Guideline top = itemHolder.rootView.findViewById(R.id.g_margin_top);
                    Guideline topQuiz;
                    ConstraintLayout.LayoutParams newParams = (ConstraintLayout.LayoutParams) top.getLayoutParams();
                    // Both branches assign a value, so a holder moved from a row after a section
                    // to a first section row gets its original percent back.
                    newParams.guidePercent = sectionBefore ? originalPercent(top) / 2 : originalPercent(top);
                    top.setLayoutParams(newParams);

                    // Test content also has a top mark guideline, which is divided by 2.1 instead
                    // of 2, for example 0.21 becomes 0.10.
                    if(currentItem.getContentType().equals(ContentType.TEST)){
                        topQuiz = itemHolder.rootView.findViewById(R.id.g_top_mark);
                        ConstraintLayout.LayoutParams newParams2 = (ConstraintLayout.LayoutParams) topQuiz.getLayoutParams();
                        newParams2.guidePercent = sectionBefore ? originalPercent(topQuiz) / 2.1F : originalPercent(topQuiz);
                        topQuiz.setLayoutParams(newParams2);
                    }

                    boolean sectionAfter = position < items.size() - 1
                            && isSectionType(getItemViewType(position + 1));
                    // sectionAfter is false on the last position, and the short-circuit keeps the
                    // view type lookup at position + 1 inside the list.
                    Guideline bottom = itemHolder.rootView.findViewById(R.id.g_margin_bottom);
                    ConstraintLayout.LayoutParams bottomParams = (ConstraintLayout.LayoutParams) bottom.getLayoutParams();
                    // This moves the bottom guideline halfway toward 1, for example 0.90
                    // becomes 0.95. Like the top guideline, it starts from its first bound value.
                    bottomParams.guidePercent = sectionAfter ? (originalPercent(bottom) + 1) / 2 : originalPercent(bottom);
                    bottom.setLayoutParams(bottomParams);
                }

                if (getItemViewType(position) == 10) {
                    QuizHolder quizItemHolder = (QuizHolder) holder;
                    QuizGame qGame = currentItem.getQuizGames().get(0);
                    throw null;
                }

                if (getItemViewType(position) == 11) {
                    GameHolder gameItemHolder = (GameHolder) holder;
                    GameSessionRecord gameRecord = currentItem.getGameRecords().get(0);
                    throw null;
                }

                if (getItemViewType(position) == 9) {
                    ScoreHolder scoreHolder = (ScoreHolder) holder;
                    WorldInfo world = currentItem.getWorlds().get(0);
                    if (QuizSettings.getInstance().isEnabled()) {
                        currentItem.isFavourite().booleanValue();
                    }
                    throw null;
                }

                if (getItemViewType(position) == 13) {
                    DocumentViewHolder documentViewHolder = (DocumentViewHolder) holder;

                    Content itemDocument = (Content) items.get(position);

                    // The click listener is set only for rows with a real id. On click, the base
                    // listener's onStarted takes precedence over selectionListener.showLoading, so
                    // at most one of them runs before onItemClick gets the document with 0, 0 and
                    // null.
                    if (itemDocument.getDocumentId() != -1) {
                        documentViewHolder.itemContainer.setOnClickListener(v -> {
                            if (listener != null) {
                                listener.onStarted();
                            } else if (selectionListener != null) {
                                selectionListener.showLoading();
                            }

                            onItemClick(itemDocument, 0, 0, null);
                        });
                    }

                    // Status order: finished wins over in progress, which wins over not attempted;
                    // with progress disabled the icon is hidden.
                    if (QuizSettings.getInstance().isProgressEnabled()) {
                        if (itemDocument.isFinished()) {
                            documentViewHolder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.status_green));
                        } else if (itemDocument.isInProgress()) {
                            documentViewHolder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_in_process_32));
                        } else {
                            documentViewHolder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_not_attempted_32));
                        }

                        documentViewHolder.statusIcon.setVisibility(View.VISIBLE);
                    } else {
                        documentViewHolder.statusIcon.setVisibility(View.GONE);
                    }

                    // A cached file loads from the app images directory under the last segment of
                    // the document's file path, with the ic_trans placeholder; otherwise the
                    // preview URL built from the file path loads with the generic_icon_upload
                    // placeholder. Both requests decode to a bitmap and center-crop into the
                    // thumbnail.
                    if (DocumentationManager.isFileInCache(itemDocument.getFilePath())) {

                        String url = "file:///" + ((WikiQuizApplication) TranslatedApplication.instance).getImagesDir() + File.separator + FilePathUtils.getLastSegment(itemDocument.getFilePath());
                        final File file = new File(url);

                        com.bumptech.glide.BitmapRequestBuilder request = ImageLoader.with(context)
                                .load(file.getPath())
                                .asBitmap();
                        request.placeholder(R.drawable.ic_trans);
                        request.centerCrop();
                        request.into(documentViewHolder.thumbnailImage);

                    } else {
                        // Not present
                        com.bumptech.glide.BitmapRequestBuilder request = ImageLoader.with(context)
                                .load(StringUtils.toPreviewUrl(itemDocument.getFilePath()))
                                .asBitmap();
                        request.placeholder(R.drawable.generic_icon_upload);
                        request.centerCrop();
                        request.into(documentViewHolder.thumbnailImage);
                    }

                    // When accentColor is null, the line and spacer keep their layout colors;
                    // fabSpace is checked because findViewById gives null when the layout lacks
                    // the view.
                    if (accentColor != null) {
                        documentViewHolder.lineDown.setBackgroundColor(ColorParser.parseColor(accentColor));
                        if (documentViewHolder.fabSpace != null) {
                            documentViewHolder.fabSpace.setBackgroundColor(ColorParser.parseColor(accentColor));
                        }
                    }

                    // Both branches set visibility, so a recycled holder does not keep an earlier
                    // row's new badge.
                    if (itemDocument.isNew()) {
                        documentViewHolder.newIcon.setVisibility(View.VISIBLE);
                    } else {
                        documentViewHolder.newIcon.setVisibility(View.GONE);
                    }

                    if (position == getItemCount() - 1) {
                        Logger2.log("");
                    }



                    // The spacer shows only on the last row of the whole list when compactMode is
                    // false; for example with 5 items it is visible at position 4 and gone at 0 to
                    // 3.
                    documentViewHolder.fabSpace.setVisibility(position != getItemCount() - 1 || compactMode ? View.GONE : View.VISIBLE);

                }

                break;
            }
        }
    }

    /**
     * Returns the guideline's percent as it was when first read, stored in the view's tag under
     * the guideline's own id. The first read must come before the guideline is changed, which
     * onBindViewHolder ensures by calling this before each setLayoutParams.
     */
    private float originalPercent(Guideline guide) {
        Object saved = guide.getTag(guide.getId());
        // instanceof also rejects a null tag, so a fresh view takes this branch and saves its
        // layout's percent.
        if (!(saved instanceof Float)) {
            saved = ((ConstraintLayout.LayoutParams) guide.getLayoutParams()).guidePercent;
            guide.setTag(guide.getId(), saved);
        }
        return (Float) saved;
    }

    /**
     * Holder for type 13 rows; its views are looked up once when the holder is created, and
     * fabSpace can be null if the layout lacks that view.
     */
    public class DocumentViewHolder extends ItemHolder{
        public final ImageView thumbnailImage;
        public final ImageView newIcon;
        public final View lineDown;
        public final View itemContainer;
        public final View fabSpace;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            thumbnailImage = itemView.findViewById(R.id.img_item_document_image);
            ImageView imgFavIcon = itemView.findViewById(R.id.img_item_document_fav_icon);
            itemContainer = itemView.findViewById(R.id.item_document);
            newIcon = itemView.findViewById(R.id.img_item_document_new_icon);
            lineDown = itemView.findViewById(R.id.view_line_down);
            fabSpace = itemView.findViewById(R.id.fab_button_space);
        }
    }

}
