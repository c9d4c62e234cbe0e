/*
 * Binds Folder entries as square tiles in a RecyclerView. Text and icon colour come from the first
 * TileSettings of the adapter's own folder. Icon style, visibility, lines, info button and tint
 * come from the first TileSettings of parentFolder, when there is one. Each binding wires an
 * InfoClickListener that opens the folder's description, an ItemClickListener that reports the
 * click to the FolderPresenter, and a MaxLinesRunnable that trims the name after layout.
 * parentFolder and accentColor are public fields read during binding and on click, so callers set
 * them before tiles are shown or tapped.
 */
package app.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.app.TranslatedApplication;
import app.db.Column;
import app.documentation.download.DocumentationManager;
import app.documentation.download.FilePathUtils;
import app.ui5.FolderPresenter;
import app.ui.ImageLoader;
import app.session.SocketHelper;
import app.ui.DrawableFactory;
import app.ui.ScreenUtils;
import app.ui.TypefaceProvider;
import app.model.ColorParser;

import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import text.StringUtils;
import app.model.Folder;
import app.model.TileSettings;
import app.model.FolderVisualModeTable;

public final class DocumentLinearAdapter extends RecyclerView.Adapter {

    public final ArrayList documents;

    public final FolderPresenter listener;
    public final Folder folder;
    public final Context context;
    /**
     * Half the screen width in pixels, for example 1080 gives 540. onCreateViewHolder uses it as
     * both the width and the height of every tile.
     */
    public final int thumbSize;

    public int accentColor;
    public Folder parentFolder;


    public DocumentLinearAdapter(Context context, FolderPresenter listener, Folder folder) {
        this.context = context;
        documents = new ArrayList();
        this.listener = listener;
        this.folder = folder;
        this.thumbSize = ScreenUtils.getScreenWidth(context) / 2;
    }

    @Override
    public final int getItemCount() {
        return documents.size();
    }

    /** Shows these folders instead of the current ones; the caller redraws. */
    public final void replaceItems(ArrayList items) {
        documents.clear();
        documents.addAll(items);
    }

    public static String getFileUri(String str) {
        SocketHelper socketHelper = WikiQuizApplication.serviceLocator;
        String uriValue = "file:///" + ((WikiQuizApplication) TranslatedApplication.instance).getImagesDir() + File.separator + FilePathUtils.getLastSegment(str);

        File f = new File(uriValue);
        return f.getPath();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        // Holders come only from onCreateViewHolder and elements only from the list setters, so
        // both casts assume FolderViewHolder and Folder.
        final Folder document = (Folder) documents.get(position);

        // Folders without a parent id are hidden and get no further binding.
        if (document.getParentId() == null) {
            folderViewHolder.rootView.setVisibility(View.INVISIBLE);
            // Returning here leaves every other view of a recycled holder as the previous binding
            // left it.
            return;
        }
        folderViewHolder.rootView.setVisibility(View.VISIBLE);

        // The adapter's folder must have at least one TileSettings entry, or get(0) throws
        // IndexOutOfBoundsException; a null first entry is allowed.
        TileSettings topResultOrNull = folder.getTileSettings().get(0);
        // As an ARGB int, -1 is opaque white. It becomes the icon tint colour only when the
        // folder's tile has a non-empty background image.
        int color = -1;

        if (topResultOrNull != null && topResultOrNull.getBackgroundImage() != null && !topResultOrNull.getBackgroundImage().equals("")) {
            color = topResultOrNull.getIconTintColor();
        }


        folderViewHolder.contentView.setVisibility(View.VISIBLE);

        TileSettings tileSettings = null;
        // Stays null when there is no parent folder or it has no tile settings; every later
        // tileSettings rule then falls back to a default.
        if (parentFolder != null && parentFolder.getTileSettings() != null && parentFolder.getTileSettings().size() != 0) {
            tileSettings = parentFolder.getTileSettings().get(0);
        }

        View.OnClickListener infoClickListener = new InfoClickListener(folderViewHolder, document);
        TextView infoIconView = folderViewHolder.infoIconView;

        // Set on every binding, even when the info button ends up hidden.
        infoIconView.setOnClickListener(infoClickListener);

        {
            TextView nameView = folderViewHolder.nameView;
            TextView countView = folderViewHolder.countView;

            // Reset to two lines on each binding, because MaxLinesRunnable may have cut a recycled
            // holder's name to one line.
            nameView.setMaxLines(2);
            nameView.setText(document.getDescription());

            Runnable shrinkDescriptionRunnable = new MaxLinesRunnable(folderViewHolder);
            countView.post(shrinkDescriptionRunnable);

            int value;
            // Documents take priority over subfolders. For example, 0 documents and 3 folders show
            // "(3)", and 5 documents show "(5)" whatever the folder count.
            if (document.totalDocumentChildren != 0) {
                value = document.totalDocumentChildren;
            } else {
                value = document.totalFolderChildren;
            }

            String formatted = String.format("(%s)", value);
            countView.setText(formatted);

            nameView.setTextColor(color);
            countView.setTextColor(color);
        }

        // Icon style of the tile; 4 when the parent has no tile settings
        int value = 4;
        if (tileSettings != null) {
            HashMap<Column, Object> map = tileSettings.values;
            FolderVisualModeTable table = tileSettings.schema;
            // A missing icon type keeps style 4. Example: a stored 2 selects the circular image
            // with a ring below.
            Integer num = (Integer) map.get(table.iconTypeColumn);
            if (num != null) {
                value = (Integer) map.get(table.iconTypeColumn);
            } else {
                value = 4;
            }
        }

        View nameContainer = folderViewHolder.nameContainer;
        // The show-title column must hold a non-null Boolean, since unboxing null throws. Nothing
        // in this method makes these views visible again.
        if (tileSettings != null && !(Boolean) tileSettings.values.get(tileSettings.schema.showTitleColumn)) {

            folderViewHolder.countView.setVisibility(View.GONE);
            nameContainer.setVisibility(View.GONE);
        }



        View iconContainer = folderViewHolder.iconContainer;
        ImageView iconView = folderViewHolder.iconView;
        // Styles outside 1 to 4 leave the icon views untouched.
        switch (value) {
            case 1:
                iconContainer.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);

                // A header image already in the cache loads from its local path via getFileUri;
                // otherwise it loads from its own address. The other image loads below follow the
                // same rule.
                if (document.getHeaderImage() != null) {
                    boolean fileExists = DocumentationManager.isFileInCache(document.getHeaderImage());
                    if (fileExists) {
                        com.bumptech.glide.BitmapRequestBuilder imageRequest = ImageLoader.with(context).load(getFileUri(document.getHeaderImage())).asBitmap();
                        imageRequest.centerCrop();
                        imageRequest.into(iconView);
                    } else {
                        com.bumptech.glide.BitmapRequestBuilder imageRequest = ImageLoader.with(context).load(document.getHeaderImage()).asBitmap();
                        imageRequest.centerCrop();
                        imageRequest.into(iconView);
                    }
                }

                // SRC_IN keeps the image's shape and alpha but paints it entirely in the tile
                // colour.
                PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
                iconView.setColorFilter(filter);
                break;
            // Circular variant: the header image is circle-cropped, and a ring drawable in the
            // tile colour from DrawableFactory is placed over it.
            case 2:
                iconContainer.setVisibility(View.VISIBLE);
                CircularImageView imageView = folderViewHolder.imageView;
                imageView.setVisibility(View.VISIBLE);

                ImageView ringView = folderViewHolder.ringView;
                ringView.setVisibility(View.VISIBLE);
                Drawable selector = DrawableFactory.createSelector(0, color, 3, 300);
                ringView.setImageDrawable(selector);

                if (document.getHeaderImage() != null) {
                    boolean fileExists = DocumentationManager.isFileInCache(document.getHeaderImage());
                    if (fileExists) {
                        com.bumptech.glide.BitmapRequestBuilder imageRequest = ImageLoader.with(context).load(getFileUri(document.getHeaderImage())).asBitmap();
                        imageRequest.transform(new app.ui.CircleCropTransformation(context));
                        imageRequest.into(imageView);
                    } else {
                        com.bumptech.glide.BitmapRequestBuilder imageRequest = ImageLoader.with(context).load(document.getHeaderImage()).asBitmap();
                        imageRequest.transform(new app.ui.CircleCropTransformation(context));
                        imageRequest.into(imageView);
                    }
                }
                break;
            // tileSettings is never null here, because style 3 can only come from a tile setting;
            // without one the style stays 4.
            case 3:
                iconContainer.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);

                if (document.getHeaderImage() != null) {
                    boolean fileExists = DocumentationManager.isFileInCache(document.getHeaderImage());
                    if (fileExists) {
                        com.bumptech.glide.BitmapRequestBuilder imageRequest = ImageLoader.with(context).load(getFileUri(document.getHeaderImage())).asBitmap();
                        imageRequest.centerCrop();
                        imageRequest.into(iconView);
                    } else {
                        com.bumptech.glide.BitmapRequestBuilder imageRequest = ImageLoader.with(context).load(document.getHeaderImage()).asBitmap();
                        imageRequest.centerCrop();
                        imageRequest.into(iconView);
                    }
                }
                // Unlike style 1, the tint is applied only when the parent's tile settings carry a
                // non-empty background image.
                if (tileSettings.getBackgroundImage() != null && tileSettings.getBackgroundImage().length() > 0) {
                    PorterDuffColorFilter tintFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
                    iconView.setColorFilter(tintFilter);
                }
                break;
            // Text-only style: with WRAP_CONTENT size, the name container is centred in the parent
            // (rule 13), and the count sits below it (rule 3) centred horizontally (rule 14) with
            // a 5 dp top margin.
            case 4:
                RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(-2, -2);
                nameParams.addRule(13);
                nameContainer.setLayoutParams(nameParams);
                RelativeLayout.LayoutParams countParams = new RelativeLayout.LayoutParams(-2, -2);
                countParams.addRule(3, nameContainer.getId());
                countParams.addRule(14);
                countParams.topMargin = ColorParser.dp(5);
                folderViewHolder.countView.setLayoutParams(countParams);
                break;
        }

        // Draws the folder's own background image, but only when the parent's settings enable tile
        // backgrounds and hold a tile background; otherwise backgroundView keeps its previous
        // content.
        if (tileSettings != null && (Boolean) tileSettings.values.get(tileSettings.schema.showTileBackgroundColumn) && tileSettings.getTileBackground() != null) {
            boolean fileExists = DocumentationManager.isFileInCache(document.getBackgroundImage());
            ImageView backgroundView = folderViewHolder.backgroundView;
            if (fileExists) {
                com.bumptech.glide.BitmapRequestBuilder imageRequest = ImageLoader.with(context).load(getFileUri(document.getBackgroundImage())).asBitmap();
                imageRequest.centerCrop();
                imageRequest.into(backgroundView);
            } else {
                com.bumptech.glide.BitmapRequestBuilder imageRequest = ImageLoader.with(context).load(document.getBackgroundImage()).asBitmap();
                imageRequest.centerCrop();
                imageRequest.into(backgroundView);
            }
        }

        {
            View tintView = folderViewHolder.tintView;
            // Tiles that follow the parent colour are tinted with the parent folder's colour
            if (tileSettings != null
                    && (Boolean) tileSettings.values.get(tileSettings.schema.tileIsParentColorColumn)
                    && ((Boolean) tileSettings.values.get(tileSettings.schema.showTileBackgroundColumn)
                    || !(Boolean) tileSettings.values.get(tileSettings.schema.showTileBackgroundColumn) && tileSettings.isTileParentColorSet() && !tileSettings.isShowTileBackground())) {
                int fraction = tileSettings.getBackgroundOpacity();
                tintView.setBackgroundColor(DrawableFactory.withAlphaFraction(parentFolder.getColorValue(), fraction));
            } else if (tileSettings != null) {
                int fraction = tileSettings.getBackgroundOpacity();
                tintView.setBackgroundColor(DrawableFactory.withAlphaFraction(document.getColorValue(), fraction));
            } else {
                tintView.setBackgroundColor(document.getColorValue());
            }
        }

        View.OnClickListener itemClickListener = new ItemClickListener(this, tileSettings, document);
        View rootView = folderViewHolder.rootView;

        rootView.setOnClickListener(itemClickListener);
        // A folder with no documents and no subfolders (0 + 0) stays unclickable, though its
        // listener is still set.
        rootView.setClickable(document.totalDocumentChildren + document.totalFolderChildren > 0);

        {
            View downLineView;
            // When lines are off, neither line view is touched, so both keep their layout or
            // previous state.
            if (tileSettings != null && (Boolean) tileSettings.values.get(tileSettings.schema.showLinesColumn)) {

                // Even positions (0, 2, 4 …) show the right-side line and odd positions hide it;
                // the down line shows on every tile. Both use the tile colour at full alpha.
                if (position % 2 == 0) {
                    folderViewHolder.rightEyeView.setVisibility(View.VISIBLE);
                    folderViewHolder.rightEyeView.setBackgroundColor(DrawableFactory.withAlphaValue(color, 255));
                } else {
                    folderViewHolder.rightEyeView.setVisibility(View.GONE);
                }
                downLineView = folderViewHolder.downLineView;
                downLineView.setVisibility(View.VISIBLE);
                downLineView.setBackgroundColor(DrawableFactory.withAlphaValue(color, 255));
            }
        }

        {
            // The info button needs the show-more-info setting and a non-empty name. Its "i" glyph
            // is bold and uses the tile colour at alpha 180.
            if (tileSettings != null && (Boolean) tileSettings.values.get(tileSettings.schema.showMoreInfoColumn) && !StringUtils.isEmpty(document.getName())) {

                final View infoButton = folderViewHolder.infoButton;

                infoButton.setVisibility(View.VISIBLE);
                infoIconView.setTextColor(DrawableFactory.withAlphaValue(color, 180));
                infoIconView.setText("i");
                TypefaceProvider instance = TypefaceProvider.getInstance();
                Typeface typeface = instance.getBold();
                infoIconView.setTypeface(typeface);
            } else {
                folderViewHolder.infoButton.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every tile uses one layout; viewType is not consulted, since getItemViewType is not
        // overridden.
        View itemView = androidx.activity.result.d_2.e(parent, R.layout.item_folder, parent, false);
        FolderViewHolder folderViewHolder = new FolderViewHolder(itemView);
        View itemFolder = folderViewHolder.rootView;
        // The inflated view's params were generated by the RecyclerView parent, which is why the
        // cast to RecyclerView.LayoutParams holds.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) itemFolder.getLayoutParams();
        layoutParams.height = thumbSize;
        layoutParams.width = thumbSize;
        itemFolder.setLayoutParams(layoutParams);
        return folderViewHolder;
    }

    public final void addItems(ArrayList documents) {
        // Appends without notifying; sortItems or the caller must trigger the redraw.
        this.documents.addAll(documents);
    }

    public final void sortItems() {
        // Orders tiles by ascending position through OrderComparator, then redraws everything.
        Collections.sort(documents, new OrderComparator());
        notifyDataSetChanged();
    }

    public final void setItems(ArrayList items) {
        // Goes through addItems, so it does not notify either.
        documents.clear();
        addItems(items);

    }



    public static final class FolderViewHolder extends RecyclerView.ViewHolder {


        public final View rootView;
        public final View tintView;
        public final ImageView backgroundView;

        public final View rightEyeView;
        public final View downLineView;


        public final ImageView ringView;
        public final CircularImageView imageView;
        public final View iconContainer;
        public final ImageView iconView;
        public final TextView nameView;
        public final TextView countView;
        public final View contentView;
        public final View nameContainer;
        public final View infoButton;
        public final TextView infoIconView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.backgroundView = (ImageView) itemView.findViewById(com.parfois.linky.R.id.img_item_folder_background);
            this.tintView = itemView.findViewById(com.parfois.linky.R.id.view_item_folder_tint);
            this.rightEyeView = itemView.findViewById(com.parfois.linky.R.id.view_item_folder_right_eye);
            this.downLineView = itemView.findViewById(com.parfois.linky.R.id.view_item_folder_down_line);
            this.ringView = (ImageView) itemView.findViewById(com.parfois.linky.R.id.img_item_folder_ring);
            this.imageView = (CircularImageView) itemView.findViewById(com.parfois.linky.R.id.img_item_folder_image);
            this.iconContainer = itemView.findViewById(com.parfois.linky.R.id.container_item_folder_icon);
            this.iconView = (ImageView) itemView.findViewById(com.parfois.linky.R.id.img_item_folder_icon);
            ImageView typeIcon = (ImageView) itemView.findViewById(com.parfois.linky.R.id.img_item_icon);
            this.nameView = (TextView) itemView.findViewById(com.parfois.linky.R.id.tv_item_folder_name);
            this.countView = (TextView) itemView.findViewById(com.parfois.linky.R.id.tv_item_folder_count);
            this.infoButton = itemView.findViewById(com.parfois.linky.R.id.container_item_folder_description_button);
            this.infoIconView = (TextView) itemView.findViewById(com.parfois.linky.R.id.tv_item_folder_button_icon);
            this.contentView = itemView.findViewById(com.parfois.linky.R.id.document_content);
            this.nameContainer = itemView.findViewById(com.parfois.linky.R.id.container_item_folder_name);

            // Fonts and border are fixed once per holder here rather than on every binding.
            this.imageView.setBorder(false);
            this.nameView.setTypeface(TypefaceProvider.getInstance().medium);
            this.countView.setTypeface(TypefaceProvider.getInstance().condensedItalic);
        }
    }
}
