/*
 * Feeds a folder list whose position 0 is a header built from the first Folder in items; every
 * later position is a folder card. The header shows one of two views. The folder view describes
 * the parent folder found through the first item's parent id, and the generic view describes an
 * entry of ItemBase.pendingItems. Both views wire pending and complete toggle buttons whose state
 * comes from ItemBase flags. Folder cards show an image, title, counts, subtitle and colour, and
 * report taps to the FolderPresenter. controller must be set before the header is bound or
 * updateItemState is called.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ImageLoader;

import ui.tabs.DocumentActionListener;

import app.model.AppContext;
import app.model.ColorEntity;
import app.model.Folder;
import app.model.FolderSchema;
import app.model.Item;
import app.model.ItemBase;
import app.model.QuizSettings;

import app.ui5.FolderPresenter;

import app.ui.ScreenUtils;
import app.ui.Strings;

import app.ui2.BackPressClickListener;
import app.ui2.HeaderViewHolder;
import app.ui2.ItemToggleListener;
import app.ui2.ListToggleListener;
import app.ui2.SecondaryToggleListener;
import app.ui2.TintedBitmapTarget;
import app.ui2.ToggleButtonClickListener;

import app.keys.DensityUtils;

import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.Collections;

public final class FrontlinersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Supplies the column count stored into the header folder and receives toggle state from
     * updateItemState.
     */
    public DocumentActionListener controller;
    public final Context context;
    /**
     * Raw list of Folder objects; index 0 also serves as the source of the header.
     */
    public final ArrayList items;
    public final FolderPresenter listener;

    public static final class FolderHolder extends RecyclerView.ViewHolder
    {
        public final ImageView imageView;
        public final TextView titleView;
        public final TextView contentsView;
        public final TextView subtitleView;
        public final View colorView;
        public final View rootView;

        public FolderHolder(View view)
        {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageViewFolder);
            titleView = (TextView) view.findViewById(R.id.textViewTitle);
            contentsView = (TextView) view.findViewById(R.id.textViewContents);
            subtitleView = (TextView) view.findViewById(R.id.textViewSubtitle);
            colorView = view.findViewById(R.id.constraintLayout_folder_color);
            rootView = view;
        }
    }

    public FrontlinersAdapter(Context context, FolderPresenter listener)
    {
        this.context = context;
        items = new ArrayList<>();
        this.listener = listener;
        int halfScreenWidth = ScreenUtils.getScreenWidth(context) / 2;
    }

    @Override
    public final int getItemCount()
    {
        return items.size();
    }

    // Position 0 is the header, every other position is a folder.
    @Override
    public final int getItemViewType(int i)
    {
        return i != 0 ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        final Folder folder = (Folder) items.get(i);
        boolean isHeader = i == 0;
        Context context = this.context;
        if (isHeader)
        {
            // On each bind, the header folder's selectedIconId is overwritten with the
            // controller's column count and then used as the id searched for in pendingItems.
            folder.selectedIconId = controller.getColumnCount();
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            holder.context = context;
            Folder parentFolder = null;
            Item selectedItem = null;
            boolean found = false;
            int index = 0;
            // Linear scan that stops at the first pending item with a matching id; selectedItem
            // stays null when none matches.
            while (!found && index < ItemBase.pendingItems.size())
            {
                if (ItemBase.pendingItems.get(index).id == folder.selectedIconId)
                {
                    selectedItem = ItemBase.pendingItems.get(index);
                    found = true;
                }
                index++;
            }
            boolean isGeneric = false;
            index = 0;
            // Decides the header kind: it is generic when any pending item of type "generic"
            // belongs to this folder's parent id. getParentId must be non-null here, because
            // longValue is called on it.
            while (!isGeneric && index < ItemBase.pendingItems.size())
            {
                if (ItemBase.pendingItems.get(index).type.equals("generic")
                        && ItemBase.pendingItems.get(index).folderId == folder.getParentId().longValue())
                {
                    isGeneric = true;
                }
                index++;
            }
            // holder.appSettings supplies the theme colour used for the tinted buttons and the
            // contents text.
            ColorEntity appSettings = holder.appSettings;
            View itemView = holder.itemView;
            if (!isGeneric)
            {
                // Resolve the related folder, using the cached relation when it still matches.
                FolderSchema schema = folder.schema;
                Folder cachedFolder = (Folder) folder.getRelation(schema.parentRelation);
                Long parentId = folder.getParentId();
                // The cached relation is reused only when it reports the same parent id as this
                // folder. Otherwise it is cleared and, if there is a parent id, replaced by a
                // fresh AppContext lookup, which may store null.
                if (cachedFolder != null && parentId != null && parentId.equals(cachedFolder.getParentId()))
                {
                    parentFolder = cachedFolder;
                } else
                {
                    if (cachedFolder != null)
                    {
                        folder.setRelation(schema.parentRelation, null);
                    }
                    if (parentId != null)
                    {
                        parentFolder = (Folder) AppContext.instance.findById(parentId);
                        folder.setRelation(schema.parentRelation, parentFolder);
                    }
                }
                // Only one of the three header layouts is visible at a time; the folder header
                // hides the home and generic ones.
                itemView.findViewById(R.id.layout_header_home).setVisibility(View.GONE);
                itemView.findViewById(R.id.layout_header_generic).setVisibility(View.GONE);
                itemView.findViewById(R.id.layout_header_folder).setVisibility(View.VISIBLE);
                ImageView backView = (ImageView) itemView.findViewById(R.id.iv_back_spaces);
                // -1 as a colour int is opaque white.
                backView.setColorFilter(-1);
                // When no parent folder is found, the folder layout stays visible but its texts,
                // buttons and listeners are left as they were.
                if (parentFolder != null)
                {
                    HeaderViewHolder.hideMenuBars();
                    ImageView backgroundView = (ImageView) itemView.findViewById(R.id.iv_background_folder);
                    ImageLoader.with(context).load(parentFolder.getModifiedDate()).asBitmap().into(backgroundView);
                    TextView nameView = (TextView) itemView.findViewById(R.id.tv_item_name_folder);
                    TextView descriptionView = (TextView) itemView.findViewById(R.id.tv_item_description_folder);
                    TextView contentsView = (TextView) itemView.findViewById(R.id.tv_contents_folder);
                    nameView.setText(parentFolder.getDescription());
                    // The literal string "null" is treated like a missing name.
                    if (parentFolder.getName() != null && !parentFolder.getName().equals("null"))
                    {
                        // Here the HTML is reduced to trimmed plain text, whereas folder cards
                        // keep the styled Html result.
                        descriptionView.setText(Html.fromHtml(parentFolder.getName(), 0).toString().trim());
                    } else
                    {
                        descriptionView.setVisibility(View.GONE);
                    }
                    // Folder children take priority: 3 subfolders and 8 documents show "3", while
                    // 0 subfolders and 8 documents show "8", followed by the TR_CONTENTS text.
                    int folderCount = parentFolder.totalFolderChildren;
                    contentsView.setText((folderCount == 0 ? parentFolder.totalDocumentChildren : folderCount) + " "
                            + Strings.getString(R.string.TR_CONTENTS));
                    contentsView.setTextColor(appSettings.getColorInt());
                    Button pendingButton = (Button) itemView.findViewById(R.id.button_pending_folder);
                    Button completeButton = (Button) itemView.findViewById(R.id.button_complete_folder);
                    // Only the tinted drawable gets the theme colour from the holder's
                    // ColorEntity; the plain one keeps its resource look.
                    Drawable plainDrawable = ContextCompat.getDrawable(context, R.drawable.round_button_frontliners_headers);
                    Drawable tintedDrawable = ContextCompat.getDrawable(context,
                            R.drawable.round_button_frontliners_headers_tinted);
                    ((GradientDrawable) tintedDrawable).setColor(appSettings.getColorInt());
                    // Flag 0 takes precedence over flag 1. With flag 0 set, completeActive is true
                    // and the pending button is tinted. With only flag 1 set, pendingActive is
                    // true and the complete button is tinted. With neither, both buttons are plain
                    // and inactive.
                    if (ItemBase.getFlags(parentFolder.getParentId())[0])
                    {
                        holder.completeActive = true;
                        holder.pendingActive = false;
                        pendingButton.setBackground(tintedDrawable);
                        completeButton.setBackground(plainDrawable);
                    } else
                    if (ItemBase.getFlags(parentFolder.getParentId())[1])
                    {
                        holder.completeActive = false;
                        holder.pendingActive = true;
                        pendingButton.setBackground(plainDrawable);
                        completeButton.setBackground(tintedDrawable);
                    } else
                    {
                        pendingButton.setBackground(plainDrawable);
                        completeButton.setBackground(plainDrawable);
                        holder.pendingActive = false;
                        holder.completeActive = false;
                    }
                    // The back arrow and both buttons act on the parent folder's own parent id,
                    // not on the header folder's id.
                    Long folderId = parentFolder.getParentId();
                    backView.setOnClickListener(new BackPressClickListener(1, context, folderId));
                    pendingButton.setOnClickListener(new ItemToggleListener(holder, folderId, completeButton, plainDrawable,
                            pendingButton, tintedDrawable, 1));
                    completeButton.setOnClickListener(new ListToggleListener(holder, folderId, pendingButton, plainDrawable,
                            completeButton, tintedDrawable));
                }
            } else
            {
                itemView.findViewById(R.id.layout_header_home).setVisibility(View.GONE);
                itemView.findViewById(R.id.layout_header_generic).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.layout_header_folder).setVisibility(View.GONE);
                TextView titleView = (TextView) itemView.findViewById(R.id.tv_item_tablayout_title);
                TextView subtitleView = (TextView) itemView.findViewById(R.id.tv_item_tablayout_subtitle);
                ImageView iconView = (ImageView) itemView.findViewById(R.id.icon);
                // This branch dereferences selectedItem without a check, so it relies on the first
                // scan having matched an item.
                String title = selectedItem.title;
                if (title != null)
                {
                    titleView.setText(DensityUtils.capitalize(title));
                }
                subtitleView.setText(selectedItem.description);
                ImageLoader.with(holder.context).load(selectedItem.icon).asBitmap()
                        .into(new TintedBitmapTarget(holder, iconView));
                Button pendingButton = (Button) itemView.findViewById(R.id.button_pending);
                Button completeButton = (Button) itemView.findViewById(R.id.button_complete);
                Drawable plainDrawable = ContextCompat.getDrawable(holder.context, R.drawable.round_button_frontliners_headers);
                Drawable tintedDrawable = ContextCompat.getDrawable(holder.context,
                        R.drawable.round_button_frontliners_headers_tinted);
                ((GradientDrawable) tintedDrawable).setColor(appSettings.getColorInt());
                // Same flag precedence as the folder header, but read for the header folder's own
                // parent id.
                if (ItemBase.getFlags(folder.getParentId())[0])
                {
                    holder.completeActive = true;
                    holder.pendingActive = false;
                    pendingButton.setBackground(tintedDrawable);
                    completeButton.setBackground(plainDrawable);
                } else
                if (ItemBase.getFlags(folder.getParentId())[1])
                {
                    holder.completeActive = false;
                    holder.pendingActive = true;
                    pendingButton.setBackground(plainDrawable);
                    completeButton.setBackground(tintedDrawable);
                } else
                {
                    pendingButton.setBackground(plainDrawable);
                    completeButton.setBackground(plainDrawable);
                    holder.pendingActive = false;
                    holder.completeActive = false;
                }
                // This view wires ToggleButtonClickListener and SecondaryToggleListener, where the
                // folder header uses ItemToggleListener and ListToggleListener.
                Long folderId = folder.getParentId();
                pendingButton.setOnClickListener(new ToggleButtonClickListener(holder, folderId, completeButton,
                        plainDrawable, pendingButton, tintedDrawable, 1));
                completeButton.setOnClickListener(new SecondaryToggleListener(holder, folderId, pendingButton,
                        plainDrawable, completeButton, tintedDrawable, 1));
            }
            // The header position never falls through to card binding.
            return;
        }
        FolderHolder holder = (FolderHolder) viewHolder;
        // Cards with no parent id are not bound at all, so a recycled holder keeps the previous
        // card's contents.
        if (folder.getParentId() != null)
        {
            // The image is loaded from whatever getModifiedDate returns, with a placeholder shown
            // until it arrives.
            com.bumptech.glide.BitmapRequestBuilder imageRequestBuilder = ImageLoader.with(context).load(folder.getModifiedDate()).asBitmap();
            imageRequestBuilder.placeholder(R.drawable.ic_placeholder);
            imageRequestBuilder.into(holder.imageView);
            holder.titleView.setText(folder.getDescription());
            int documentCount = folder.totalDocumentChildren;
            int folderCount = folder.totalFolderChildren;
            // Same count rule as the header: the subfolder count if it is non-zero, otherwise the
            // document count.
            String contents = (folderCount != 0 ? folderCount : documentCount) + " " + Strings.getString(R.string.TR_CONTENTS);
            holder.contentsView.setText(contents);
            String name = folder.getName();
            TextView subtitleView = holder.subtitleView;
            if (name != null && !folder.getName().equals("null"))
            {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(Html.fromHtml(folder.getName()));
            } else
            {
                subtitleView.setVisibility(View.GONE);
            }
            GradientDrawable colorDrawable = (GradientDrawable) context.getResources()
                    .getDrawable(R.drawable.frontliners_rounded_spaces);
            colorDrawable.setColor(folder.getColorValue());
            holder.colorView.setBackground(colorDrawable);
            View.OnClickListener clickListener = new View.OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    // The presenter is read at click time, and a null presenter makes the tap do
                    // nothing.
                    FolderPresenter listener = FrontlinersAdapter.this.listener;
                    if (listener != null)
                    {
                        listener.onItemClick(folder, folder.getColorValue());
                    }
                }
            };
            View rootView = holder.rootView;
            rootView.setOnClickListener(clickListener);
            // Empty folders are not clickable: 0 subfolders and 0 documents give false, while 2
            // subfolders or 1 document give true.
            rootView.setClickable(folderCount + documentCount > 0);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i)
    {
        // View type 0, which getItemViewType returns for position 0, builds the header holder with
        // a reference back to this adapter; every other type builds a folder card.
        if (i == 0)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_decorator_frontliners_cover, parent, false);
            return new HeaderViewHolder(view, this);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_frontliners, parent, false);
        return new FolderHolder(view);
    }

    /**
     * Appends without notifying the adapter.
     */
    public final void addItems(ArrayList arraylist)
    {
        items.addAll(arraylist);
    }

    /**
     * Stores the two flags for the given id in ItemBase, the same store the header reads its
     * button state from, then pushes them to controller.
     */
    public final void updateItemState(Long long1, boolean flag, boolean flag1)
    {
        QuizSettings.getInstance().getClass();
        ItemBase.putFlags(long1, flag, flag1);
        controller.setToggleState(flag, flag1);
    }

    /**
     * Sorts every entry, including the header source at index 0, with OrderComparator, then
     * redraws the whole list.
     */
    public final void sortItems()
    {
        Collections.sort(items, new OrderComparator());
        notifyDataSetChanged();
    }

    /**
     * Clears and then appends; like addItems, it does not notify, so callers follow with sortItems
     * or a notify.
     */
    public final void replaceItems(ArrayList arraylist)
    {
        items.clear();
        addItems(arraylist);
    }
}
