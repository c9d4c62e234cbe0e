/*
 * Recycler header row that shows one of three layouts for a content item (home, generic section or
 * folder) and fills it. bind scans the static ItemBase.pendingItems list to match the content's
 * section and folder, then makes exactly one of the three layouts visible. The home layout greets
 * the SessionManager user, starts an async request whose reply comes back through onSuccess, and
 * registers pointsReceiver so broadcast points and rank reach updatePoints. The folder and generic
 * layouts read ItemBase.getFlags for the content's folder to set which toggle button is
 * highlighted and the pendingActive and completeActive fields.
 */
package app.ui2;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.BaseBundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.Locale;

import app.adapter.FrontlinersAdapter;
import app.async2.MessageTask;
import app.async2.ResultTask;
import app.chat.listeners.ActionClickListener;
import app.data.result.RequestExecutor;
import app.data.result.ServiceCallback;
import app.data.result.ServiceResult;
import app.model.ColorEntity;
import model2.Content;
import app.model.Folder;
import app.model.Item;
import app.model.ItemBase;
import app.model.UserWorld;
import app.model.UserWorld;
import app.network.api.ApiRequest;
import app.network.api.ResponseParser;
import app.network.api.UserResponse;
import app.ui.CircleCropTransformation;
import app.ui.SessionManager;
import app.ui.Strings;
import app.keys.DensityUtils;

public final class HeaderViewHolder extends RecyclerView.ViewHolder implements ServiceCallback {
    /**
     * After bind, completeActive follows flag 0 and pendingActive follows flag 1 of
     * ItemBase.getFlags for the bound folder, and at most one of them is true.
     */
    public boolean completeActive;
    public Context context;
    public final UserWorld quizData;
    public FrontlinersAdapter folderListener;
    /**
     * This field is static and shared by all instances. hideMenuBars stores the current time in
     * milliseconds here, and it stays 0 until the first hide.
     */
    public static Long lastMenuHideTime = 0L;
    public boolean pendingActive;
    /**
     * Supplies the app color used to tint buttons, counters, the points circle and icons; it is
     * looked up once in the constructor.
     */
    public final ColorEntity appSettings;
    /**
     * Holds the Content last passed to bind. Its folder id keys the flag lookups and is captured
     * by the toggle listeners.
     */
    public Content listener;
    /**
     * Only the ActionListener constructor sets callback; with the adapter constructor it stays
     * null.
     */
    public DocumentViewHolder.ActionListener callback = null;
    /**
     * bind registers this receiver for the home layout. An intent carrying both POINTS and RANK
     * extras goes to updatePoints; otherwise a MessageTask built from this receiver is posted on a
     * new Handler after 1500 ms.
     */
    public final BroadcastReceiver pointsReceiver = new BroadcastReceiver() {
        public static final int DEFAULT_VALUE = 0;

        @Override
        public final void onReceive(Context context, Intent intent) {
            BaseBundle extras = intent.getExtras();
            if (extras == null || !extras.containsKey("POINTS") || !extras.containsKey("RANK")) {
                new Handler().postDelayed(new MessageTask(15, this), 1500L);
            } else {
                HeaderViewHolder.this.updatePoints(extras.getInt("POINTS"), extras.getInt("RANK"));
            }
        }
    };
    /**
     * mainLayout is null when the row has no main_layout view, and onSuccess then drops the reply.
     */
    public final View mainLayout;

    /**
     * The ActionListener variant of the constructor, where the other constructor takes a
     * FrontlinersAdapter instead. quizData and appSettings come from singleton lookups made here.
     */
    public HeaderViewHolder(View view, DocumentViewHolder.ActionListener listener) {
        super(view);
        this.pendingActive = false;
        this.completeActive = false;
        this.mainLayout = view.findViewById(R.id.main_layout);
        this.callback = listener;
        this.quizData = UserWorld.getInstance();
        this.appSettings = ColorEntity.findInstance();
    }

    /**
     * Hides the four static bars that MenuActivity exposes and records when this happened. Each
     * bar is null-checked, because a static view field may not be set.
     */
    public static void hideMenuBars() {
        lastMenuHideTime = Long.valueOf(System.currentTimeMillis());
        View topBarView = MenuActivity.topBarView;
        if (topBarView != null) {
            topBarView.setVisibility(View.GONE);
        }
        View toolbarView = MenuActivity.toolbarView;
        if (toolbarView != null) {
            toolbarView.setVisibility(View.GONE);
        }
        AppBarLayout appBarLayout = MenuActivity.appBarLayout;
        if (appBarLayout != null) {
            appBarLayout.setVisibility(View.GONE);
        }
        View bottomBarView = MenuActivity.bottomBarView;
        if (bottomBarView != null) {
            bottomBarView.setVisibility(View.GONE);
        }
    }

    public final void bind(Context context, Content listener) {
        Item item = null;
        this.listener = listener;
        this.context = context;
        // Find the tab item matching this content's section
        boolean found = false;
        // In the first pass, the first pending item whose id equals the content's sectionId
        // becomes item, and later matches are ignored. If none matches, item stays null.
        int index = 0;
        while (!found) {
            ArrayList items = ItemBase.pendingItems;
            if (index >= items.size()) {
                break;
            }
            if (((Item) items.get(index)).id == this.listener.sectionId) {
                item = (Item) items.get(index);
                found = true;
            }
            index++;
        }
        // Check whether the content's folder is one of the tab items
        boolean found2 = false;
        // The second pass only records whether any pending item has the content folder's id as its
        // folderId; the matching item is not kept. Both passes are linear in the size of
        // pendingItems.
        int folderIndex = 0;
        while (!found2) {
            ArrayList items = ItemBase.pendingItems;
            if (folderIndex >= items.size()) {
                break;
            }
            if (((Item) items.get(folderIndex)).folderId == this.listener.getFolder().getId().longValue()) {
                found2 = true;
            }
            folderIndex++;
        }
        View view = this.itemView;
        // A folder that no tab item points at, or content whose section matches no tab item,
        // gets the folder header. The other branches dereference item.
        if (!found2 || item == null) {
            view.findViewById(R.id.layout_header_home).setVisibility(View.GONE);
            view.findViewById(R.id.layout_header_generic).setVisibility(View.GONE);
            view.findViewById(R.id.layout_header_folder).setVisibility(View.VISIBLE);
            ImageView backSpaces = (ImageView) view.findViewById(R.id.iv_back_spaces);
            backSpaces.setColorFilter(-1);
            // Without content or a folder, only the layout switch and the back icon setup above
            // apply.
            if (listener != null && listener.getFolder() != null) {
                hideMenuBars();
                Folder folder = listener.getFolder();
                ImageView backgroundFolder = (ImageView) view.findViewById(R.id.iv_background_folder);
                com.bumptech.glide.Glide.with(this.context).load(folder.getImageUrl()).asBitmap().into(backgroundFolder);
                TextView tv_item_name_folder = (TextView) view.findViewById(R.id.tv_item_name_folder);
                TextView tv_item_description_folder = (TextView) view.findViewById(R.id.tv_item_description_folder);
                TextView tv_contents_folder = (TextView) view.findViewById(R.id.tv_contents_folder);
                tv_item_name_folder.setText(folder.getDescription());
                // A name that is null or the literal text "null" hides the description line.
                // Otherwise the name is parsed as HTML to plain text and trimmed.
                if (folder.getName() == null || folder.getName().equals("null")) {
                    tv_item_description_folder.setVisibility(View.GONE);
                } else {
                    tv_item_description_folder.setText(Html.fromHtml(folder.getName(), 0).toString().trim());
                }
                // The count shows folder children and falls back to document children when there
                // are no folders: 0 folders and 7 documents give "7 " plus the contents label.
                int i = folder.totalFolderChildren;
                if (i == 0) {
                    i = folder.totalDocumentChildren;
                }
                tv_contents_folder.setText(i + " " + Strings.getString(R.string.TR_CONTENTS));
                tv_contents_folder.setTextColor(this.appSettings.getColorInt());
                Button button_pending_folder = (Button) view.findViewById(R.id.button_pending_folder);
                Button button_complete_folder = (Button) view.findViewById(R.id.button_complete_folder);
                Drawable defaultBackground = ContextCompat.getDrawable(context, R.drawable.round_button_frontliners_headers);
                // The tinted drawable, colored with the app color, marks the highlighted button,
                // and defaultBackground marks the other.
                GradientDrawable gradientDrawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.round_button_frontliners_headers_tinted);
                gradientDrawable.setColor(this.appSettings.getColorInt());
                // Flag 0 is checked first, so it wins when both flags are true. With flag 0 the
                // pending button is tinted and completeActive becomes true; with flag 1 the
                // complete button is tinted and pendingActive becomes true.
                if (ItemBase.getFlags(this.listener.getFolder().getId())[0]) {
                    this.completeActive = true;
                    this.pendingActive = false;
                    button_pending_folder.setBackground(gradientDrawable);
                    button_complete_folder.setBackground(defaultBackground);
                } else if (ItemBase.getFlags(this.listener.getFolder().getId())[1]) {
                    this.completeActive = false;
                    this.pendingActive = true;
                    button_pending_folder.setBackground(defaultBackground);
                    button_complete_folder.setBackground(gradientDrawable);
                } else {
                    button_pending_folder.setBackground(defaultBackground);
                    button_complete_folder.setBackground(defaultBackground);
                    this.pendingActive = false;
                    this.completeActive = false;
                }
                Long folderId = this.listener.getFolder().getId();
                backSpaces.setOnClickListener(new BackPressClickListener(0, context, folderId));
                // Each toggle listener gets the folder id, the opposite button and both drawables.
                button_pending_folder.setOnClickListener(new ToggleButtonClickListener(this, folderId, button_complete_folder, defaultBackground, button_pending_folder, gradientDrawable, 0));
                button_complete_folder.setOnClickListener(new ItemToggleListener(this, folderId, button_pending_folder, defaultBackground, button_complete_folder, gradientDrawable, 0));
            }
        } else if (item.type.equals("home")) {
            // The request runs asynchronously with this holder as ServiceCallback, and the reply
            // arrives in onSuccess or onError.
            ApiRequest apiRequest = new ApiRequest(androidx.camera.core.r_2.e(), 0);
            ResponseParser parser = new ResponseParser(0);
            new RequestExecutor<>(parser).sendAsync(apiRequest, this);
            try {
                // Unregistering before registering keeps a rebound holder from holding the
                // receiver twice; any exception here is printed and ignored.
                LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.pointsReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            IntentFilter filter = androidx.activity.l_2.m("UPDATE_POINTS_FROM_HOME");
            LocalBroadcastManager.getInstance(context).registerReceiver(this.pointsReceiver, filter);
            view.findViewById(R.id.layout_header_home).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_header_generic).setVisibility(View.GONE);
            view.findViewById(R.id.layout_header_folder).setVisibility(View.GONE);
            ImageView icon_home = (ImageView) view.findViewById(R.id.icon_home);
            TextView tv_item_tablayout_title_home = (TextView) view.findViewById(R.id.tv_item_tablayout_title_home);
            ConstraintLayout layout_header_home = (ConstraintLayout) view.findViewById(R.id.layout_header_home);
            TextView textView = (TextView) view.findViewById(R.id.pointsTextViewHome);
            View findViewById = view.findViewById(R.id.circleViewHome);
            TextView textView2 = (TextView) view.findViewById(R.id.rankTextViewHome);
            SessionManager.getInstance();
            // The greeting uses the user's name, or the username when the name is empty. The name
            // must not be null, since equals is called on it.
            if (!SessionManager.getCurrentUser().getName().equals("")) {
                String string = Strings.getString(R.string.TR_HI_X);
                SessionManager.getInstance();
                tv_item_tablayout_title_home.setText(String.format(string, SessionManager.getCurrentUser().getName()));
            } else {
                String string2 = Strings.getString(R.string.TR_HI_X);
                SessionManager.getInstance();
                tv_item_tablayout_title_home.setText(String.format(string2, SessionManager.getCurrentUser().getUsername()));
            }
            com.bumptech.glide.RequestManager imageLoader = com.bumptech.glide.Glide.with(this.context);
            SessionManager.getInstance();
            com.bumptech.glide.BitmapTypeRequest<String> imageRequest = imageLoader.load(SessionManager.getCurrentUser().getAvatarUrl()).asBitmap();
            // The avatar is circle-cropped before it is placed in the home icon.
            imageRequest.transform(new CircleCropTransformation(this.context));
            imageRequest.into(icon_home);
            icon_home.setOnClickListener(new ActionClickListener(19, this));
            SessionManager.getInstance();
            int points = SessionManager.getCurrentUser().getPoints();
            // %,d groups digits by the default locale, so 12345 points shows as "12,345" in an
            // English locale, followed by the lowercased points label.
            textView.setText(String.format(Locale.getDefault(), "%,d %s", Integer.valueOf(points), Strings.getString(R.string.TR_PUNTOS).toLowerCase()));
            // SRC_ATOP paints the app color only where the circle's background already has pixels,
            // which keeps its shape.
            findViewById.getBackground().setColorFilter(new PorterDuffColorFilter(this.appSettings.getColorInt(), PorterDuff.Mode.SRC_ATOP));
            ((LinearLayout) view.findViewById(R.id.pointsRankLayoutHome)).setOnClickListener(new OpenFragmentListener(this));
            SessionManager.getInstance();
            int rank = SessionManager.getCurrentUser().getRank();
            // The rank text is built up front but shown only for a positive rank: rank 4 gives "#4
            // " plus the rank label, and 0 or less shows the no-rank label.
            String format = String.format(Locale.getDefault(), "#%,d %s", Integer.valueOf(rank), Strings.getString(R.string.TR_RANGO));
            if (rank > 0) {
                textView2.setText(format);
            } else {
                textView2.setText(Strings.getString(R.string.TR_NO_RANK));
            }
        } else {
            view.findViewById(R.id.layout_header_home).setVisibility(View.GONE);
            view.findViewById(R.id.layout_header_generic).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_header_folder).setVisibility(View.GONE);
            TextView tv_item_tablayout_title = (TextView) view.findViewById(R.id.tv_item_tablayout_title);
            TextView tv_item_tablayout_subtitle = (TextView) view.findViewById(R.id.tv_item_tablayout_subtitle);
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            String str = item.title;
            // A null title leaves the view's current text in place.
            if (str != null) {
                tv_item_tablayout_title.setText(DensityUtils.capitalize(str));
            }
            tv_item_tablayout_subtitle.setText(item.description);
            com.bumptech.glide.Glide.with(this.context).load(item.icon).asBitmap().into(new TintedBitmapTarget(this, icon));
            Button button_pending = (Button) view.findViewById(R.id.button_pending);
            Button button_complete = (Button) view.findViewById(R.id.button_complete);
            Drawable defaultBackground = ContextCompat.getDrawable(context, R.drawable.round_button_frontliners_headers);
            GradientDrawable gradientDrawable2 = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.round_button_frontliners_headers_tinted);
            gradientDrawable2.setColor(this.appSettings.getColorInt());
            // Uses the same flag rule as the folder header, where flag 0 wins over flag 1.
            if (ItemBase.getFlags(this.listener.getFolder().getId())[0]) {
                this.completeActive = true;
                this.pendingActive = false;
                button_pending.setBackground(gradientDrawable2);
                button_complete.setBackground(defaultBackground);
            } else if (ItemBase.getFlags(this.listener.getFolder().getId())[1]) {
                this.completeActive = false;
                this.pendingActive = true;
                button_pending.setBackground(defaultBackground);
                button_complete.setBackground(gradientDrawable2);
            } else {
                button_pending.setBackground(defaultBackground);
                button_complete.setBackground(defaultBackground);
                this.pendingActive = false;
                this.completeActive = false;
            }
            Long folderId = this.listener.getFolder().getId();
            // As in the folder header, the listeners capture the folder id, the opposite button
            // and both drawables.
            button_pending.setOnClickListener(new SecondaryToggleListener(this, folderId, button_complete, defaultBackground, button_pending, gradientDrawable2, 0));
            button_complete.setOnClickListener(new SwitchToggleListener(this, folderId, button_pending, defaultBackground, button_complete, gradientDrawable2));
        }
    }

    /**
     * Stores the new points in the profile fetched first and the new rank in the SessionManager
     * current user, each keyed by its schema field. It then refreshes the home texts with the same
     * formats bind uses: digits grouped by the default locale, and "#n" only for a positive rank.
     * The views are looked up from itemView whichever layout is visible.
     */
    public final void updatePoints(int i, int i2) {
        UserWorld profile = androidx.activity.a0_2.g();
        profile.values.put(profile.schema.points, Integer.valueOf(i));
        SessionManager.getInstance();
        UserWorld currentUser = SessionManager.getCurrentUser();
        currentUser.values.put(currentUser.schema.rank, Integer.valueOf(i2));
        View view = this.itemView;
        ((TextView) view.findViewById(R.id.pointsTextViewHome)).setText(String.format(Locale.getDefault(), "%,d %s", Integer.valueOf(i), Strings.getString(R.string.TR_PUNTOS).toLowerCase()));
        TextView textView = (TextView) view.findViewById(R.id.rankTextViewHome);
        String format = String.format(Locale.getDefault(), "#%,d %s", Integer.valueOf(i2), Strings.getString(R.string.TR_RANGO));
        if (i2 > 0) {
            textView.setText(format);
        } else {
            textView.setText(Strings.getString(R.string.TR_NO_RANK));
        }
    }

    /**
     * Request failures leave the header showing the points and rank taken from the stored user.
     */
    @Override
    public final void onError(androidx.appcompat.widget.l_2 error) {
    }

    @Override
    public final void onSuccess(ServiceResult result, String message) throws Exception {
        UserResponse userResponse = (UserResponse) result;
        View view = this.mainLayout;
        if (view != null) {
            view.post(new ResultTask(this, 6, userResponse));
        }
    }

    /**
     * The adapter variant of the constructor, which leaves callback at its initial null.
     */
    public HeaderViewHolder(View view, FrontlinersAdapter adapter) {
        super(view);
        this.pendingActive = false;
        this.completeActive = false;
        this.mainLayout = view.findViewById(R.id.main_layout);
        this.folderListener = adapter;
        this.quizData = UserWorld.getInstance();
        this.appSettings = ColorEntity.findInstance();
    }
}
