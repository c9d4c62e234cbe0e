/*
 * Feeds a RecyclerView with Content rows, choosing each row's look from its content type, its
 * owner's rights, its own games, tests and worlds, and the adapter's layout and span modes.
 * getItemViewType turns a row into a number, onCreateViewHolder builds the holder and layout for
 * that number, and onBindViewHolder fills it, so the same numbers must mean the same thing in all
 * three. The items list is the shared state: applyItems and setItems load it without notifying,
 * setLoading adds or drops a trailing row whose marker is -50, and toggleSection flips row
 * visibility, which bind then turns into zero-height rows. DPAD keys move selectedPosition through
 * moveSelection, and openItemAt and openItem open a content as a document or an individual game,
 * or show BlockedDialog when it is blocked.
 */
package app.smartlist;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.d_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.adapter.CarouselAdapter;
import app.async2.ContentFetchTask;
import app.comments.ClickActionListener;
import app.data.result.RequestExecutor;
import app.db.Column;
import app.dialog.BlockedDialog;
import documents.DeepLinkHandler;
import app.network.parsers.PopularSearchTask;
import app.session.DocumentListCallback;
import app.session.SocketHelper;
import app.ui.DrawableFactory;
import app.ui.IntentNavigator;
import app.ui.ScreenUtils;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.ui2.ActionClickListener;
import app.ui2.ActionViewHolder;
import app.ui2.BannerHolder;
import app.ui2.BannerSizeTask;
import app.ui2.BannerViewHolder;
import app.ui2.BannerViewHolder2;
import app.ui2.ColorBadgeView;
import app.ui2.CompletenessClickListener;
import app.ui2.CompletenessItemHolder;
import app.ui2.CourseCardViewHolder;
import app.ui2.CourseSectionViewHolder;
import app.ui2.DecoratedItemHolder;
import app.ui2.CourseDetailsClickListener;
import app.ui2.DocumentItemHolder;
import app.ui2.WideDocumentHolder;
import app.ui2.DocumentTestViewHolder;
import app.ui2.DocumentViewHolder;
import app.ui2.DocumentViewHolder2;
import app.ui2.DocumentViewHolder3;
import app.ui2.EmptyViewHolder;
import app.ui2.ExpandRunnable;
import app.ui2.ExpandableSectionHolder;
import app.ui2.FabSpaceItemHolder;
import app.ui2.GalleryViewHolder;
import app.ui2.HeaderViewHolder;
import app.ui2.ImageBannerHolder;
import app.ui2.InfoViewHolder;
import app.ui2.LightTextItemHolder;
import app.ui2.PlayClickListener;
import app.ui2.PreviewCardHolder;
import app.ui2.ProgressClickListener;
import app.ui2.QuizCounterViewHolder;
import app.ui2.RelativeResizeRunnable;
import app.ui2.ResizeLayoutRunnable;
import app.ui2.ResizeRunnable;
import app.ui2.ScrollerHeightRunnable;
import app.ui2.SectionClickListener;
import app.ui2.SectionHeaderClickListener;
import app.ui2.SectionHeaderHolder;
import app.ui2.SectionHeightRunnable;
import app.ui2.SectionImageLoader;
import app.ui2.SimpleSectionHolder;
import app.ui2.SwipeTouchListener;
import app.util2.ScoreFormatter;
import api.ResponseParser2;
import app.ui4.UserListBinder;
import app.model.ColorParser;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.parfois.linky.R;
import app.keys.DensityUtils;
import app.ui.ImageLoader;
import com.bumptech.glide.DrawableRequestBuilder;
import logging.Logger2;
import app.model.ColorEntity;
import model2.Content;
import app.model.DocumentOwnGameTable;
import app.model.GameSessionRecord;
import app.model.ItemBase;
import app.model.LessonUnit;
import app.model.QuizGame;
import app.model.QuizResult;
import app.model.QuizSettings;
import app.model.WorldInfo;
import text.StringUtils;
import app.content.type.ContentType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Adapter for the smart content list. Picks a view holder for every content
 * depending on its type, the owner's rights and the configured layout and span modes.
 */
public final class SmartListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        DocumentViewHolder.ActionListener, CourseCardViewHolder.CardActionListener {

    /**
     * Assigned from WikiQuizApplication.serviceLocator on every onCreateViewHolder call and read
     * by openItemAt, so openItemAt depends on at least one holder having been created first;
     * before that the field is still null.
     */
    public SocketHelper quizApp;

    /**
     * Row picked by DPAD keys. moveSelection keeps it between 0 and getItemCount() - 1 and
     * notifies both the old and the new row, so the two rows rebind when it changes.
     */
    public int selectedPosition = 0;
    public final Context context;
    public final ActionCallback listener;
    /**
     * Backing list for every method here. It may end with a marker row whose getMarker() is -50;
     * that row counts in getItemCount, and applyItems and setLoading add or remove it.
     */
    public final ArrayList<Content> items;
    /**
     * Returned unchanged as the view type for any content that no other rule matches, so it must
     * be a number onCreateViewHolder handles. Bind also compares it with 2 to 5, when spanMode is
     * 2, to decide the recycler padding.
     */
    public final int layoutMode;
    /**
     * Compared with 0, 1 and 2 throughout. The game, test, world and editable view types need 0,
     * while 1 and 2 change item widths in onCreateViewHolder and margins and padding in bind.
     */
    public final int spanMode;
    public final RecyclerView recyclerView;
    /**
     * Can be null. Bind passes unit != null to several holders, display mode 8 reorders rows in
     * applyItems, and openItemAt reads attempts and expiry from it for blocked content.
     */
    public final LessonUnit section;
    /**
     * new Handler() takes the Looper of the thread that runs the constructor, so the adapter has
     * to be built on a thread with a Looper. Content loads and refreshes are posted through it, so
     * they run after the current bind or call has returned.
     */
    public final Handler handler;
    public final boolean flatList;
    public final int cardStyle;
    public final String sourceTag;
    /**
     * Final and set to false in the only constructor, so every !this.disabled test in
     * getItemViewType passes.
     */
    public final boolean disabled;

    /**
     * Stores the configuration and starts with an empty items list; there are no rows until
     * setItems or applyItems fills the list and the caller notifies the adapter.
     */
    public SmartListAdapter(Context context, ActionCallback listener, int layoutMode, int spanMode, RecyclerView recyclerView, LessonUnit lessonUnit, boolean flatList, int cardStyle, String sourceTag) {
        this.disabled = false;
        this.items = new ArrayList<>();
        this.listener = listener;
        this.context = context;
        this.layoutMode = layoutMode;
        this.spanMode = spanMode;
        new DensityUtils();
        this.recyclerView = recyclerView;
        this.section = lessonUnit;
        this.handler = new Handler();
        this.flatList = flatList;
        this.cardStyle = cardStyle;
        this.sourceTag = sourceTag;
    }

    /**
     * Maps row i to a view type number. Bind calls it several times for the same row, so it must
     * keep returning the same number for a row during one bind and must match the number the
     * holder was created for.
     */
    @Override
    public final int getItemViewType(int i) {
        Content item = items.get(i);
        // Despite its name, contentType is whether the item is checked for its owner's id. It is
        // false when there is no owner, and every special type below needs it to be false.
        boolean contentType = item.getOwner() != null ? item.isChecked(item.getOwner().getId()) : false;
        // the loading marker row carries the id -50
        if (ContentType.fromName(item.getTypeName()) != ContentType.SECTION && i == items.size() - 1 && item.getMarker().longValue() == -50) {
            // A non-section last row whose marker is -50 becomes type 500, which
            // onCreateViewHolder turns into a RecordItem loader row.
            return 500;
        }
        int ordinal = ContentType.fromName(item.getTypeName()).ordinal();
        // The labels decide how many of the three checks after the switch run. Ordinal 9, and a
        // failed 27 or 28, leave the switch and try own games, then tests, then worlds; ordinal 10
        // skips own games; ordinal 11 goes straight to worlds. Each check returns on success,
        // otherwise control reaches the next and finally layoutMode.
        checkWorlds:
        {
            checkTests:
            {
                switch (ordinal) {
                    case 9:
                        break;
                    case 10:
                        break checkTests;
                    case 11:
                        break checkWorlds;
                    case 15:
                        return 0;
                    case 16:
                        return 20;
                    case 17:
                        return 18;
                    case 18:
                        return 19;
                    case 19:
                        return 17;
                    case 20:
                        return 16;
                    case 21:
                        return 15;
                    case 22:
                        return 14;
                    case 23:
                        // Type 24 needs an owner who canManage, the checked flag false and
                        // spanMode 0; any failed part leaves the row at layoutMode.
                        if (!this.disabled && item.getOwner() != null && item.getOwner().canManage() && !contentType && this.spanMode == 0) {
                            return 24;
                        }
                        return this.layoutMode;
                    case 24:
                        return 200;
                    case 25:
                        return 201;
                    case 26:
                        // Type 23 needs only an owner, the checked flag false and spanMode 0, with
                        // no canManage test.
                        if (!this.disabled && item.getOwner() != null && !contentType && this.spanMode == 0) {
                            return 23;
                        }
                        // falls through
                    case 29:
                        return 25;
                    case 27:
                        if (!this.disabled && item.getOwner() != null && !contentType && this.spanMode == 0) {
                            return 22;
                        }
                        // falls through
                    case 28:
                        // Reached from ordinal 27 this test has already failed, so only ordinal 28
                        // can return 21 here. A failure breaks out of the switch into the
                        // own-games check.
                        if (!this.disabled && item.getOwner() != null && !contentType && this.spanMode == 0) {
                            return 21;
                        }
                        break;
                    default:
                        return this.layoutMode;
                }
                // Only the first own game is read. It qualifies when its specialViewColumn value
                // is true or the owner can manage, with the checked flag false and spanMode 0. The
                // value is cast to Boolean and unboxed, so a missing entry would throw a
                // NullPointerException.
                if (!this.disabled && item.getOwnGames().size() != 0) {
                    QuizGame quizGame = item.getOwnGames().get(0);
                    if (((Boolean) quizGame.values.get(quizGame.columns.specialViewColumn) || (item.getOwner() != null && item.getOwner().canManage())) && !contentType && this.spanMode == 0) {
                        return 10;
                    }
                }
            }
            // Same rule as for own games, applied to the first test through
            // table2.specialViewColumn; success gives type 11.
            if (!this.disabled && item.getTests().size() != 0) {
                GameSessionRecord gameSessionRecord = item.getTests().get(0);
                if (((Boolean) gameSessionRecord.values.get(gameSessionRecord.table2.specialViewColumn) || (item.getOwner() != null && item.getOwner().canManage())) && !contentType && this.spanMode == 0) {
                    return 11;
                }
            }
        }
        // Last check, applied to the first world through schema.specialViewColumn; success gives
        // type 9, otherwise the row falls back to layoutMode.
        if (!this.disabled && item.getWorlds().size() != 0) {
            WorldInfo worldInfo = item.getWorlds().get(0);
            if (((Boolean) worldInfo.values.get(worldInfo.schema.specialViewColumn) || (item.getOwner() != null && item.getOwner().canManage())) && !contentType && this.spanMode == 0) {
                return 9;
            }
        }
        return this.layoutMode;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The recyclerView parameter shadows the field. The listener looks up the layout manager
        // on each key press, so a manager set after attach is still used.
        Logger2.debug("recycler_onattached advanced");
        recyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View view, int i, KeyEvent keyEvent) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Only key-down events (action 0) are handled; other actions return false so the
                // key passes on.
                if (keyEvent.getAction() != 0) {
                    return false;
                }
                // Keycode 20 is DPAD down and 19 is DPAD up. Each moves the selection one row and
                // returns whether it moved, so at either end of the list the key is left for other
                // handlers.
                if (i == 20) {
                    return moveSelection(SmartListAdapter.this, layoutManager, 1);
                }
                if (i == 19) {
                    return moveSelection(SmartListAdapter.this, layoutManager, -1);
                }
                return false;
            }
        });
    }

    /**
     * Fills a holder for row i. Most branches set sizes and visibilities in both directions
     * because a holder that showed one row is reused for another, and any state left unset keeps
     * the earlier row's value.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        Content item = items.get(i);
        // Binding goes ahead for type 201, for any row that is not last, or when the marker is not
        // -50. A last row carrying -50 lands in the RecordItem branch at the end, which sets
        // nothing.
        if (getItemViewType(i) == 201 || i != items.size() - 1 || !item.getMarker().equals(-50L)) {
            int itemViewType = getItemViewType(i);
            switch (itemViewType) {
                case 0: {
                    // 17 is Gravity.CENTER, kept unless the alignment is LEFT or RIGHT, which
                    // switch to START (8388611) and END (8388613).
                    int gravity = 17;
                    SectionHeaderHolder sectionHeaderHolder = (SectionHeaderHolder) holder;
                    TextView textView = sectionHeaderHolder.titleView;
                    textView.setText(item.headlineText);
                    textView.setTextColor(ColorParser.parseColor(item.headlineTextColor));
                    int backgroundColor = ColorParser.parseColor(item.getColorCode());
                    View background = sectionHeaderHolder.decoratorBackground;
                    background.setBackgroundColor(backgroundColor);
                    // Base margins are 12dp vertical and 16dp horizontal. TOP moves all vertical
                    // space below the text and BOTTOM moves it above: if dp(12) returns 36, TOP
                    // gives top 0 and bottom 72, BOTTOM gives top 72 and bottom 0, and any other
                    // value keeps 36 on both sides.
                    int verticalMargin = ColorParser.dp(12);
                    int horizontalMargin = ColorParser.dp(16);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    marginLayoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
                    if (item.horizontalAlignment.equals("LEFT")) {
                        gravity = 8388611;
                    } else if (item.horizontalAlignment.equals("RIGHT")) {
                        gravity = 8388613;
                    }
                    if (item.verticalAlignment.equals("TOP")) {
                        marginLayoutParams.setMargins(horizontalMargin, 0, horizontalMargin, verticalMargin * 2);
                    } else if (item.verticalAlignment.equals("BOTTOM")) {
                        marginLayoutParams.setMargins(horizontalMargin, verticalMargin * 2, horizontalMargin, 0);
                    }
                    textView.setGravity(gravity);
                    textView.setLayoutParams(marginLayoutParams);
                    background.setOnClickListener(new SectionHeaderClickListener(sectionHeaderHolder, item));
                    // Only the last row in the list posts a size runnable after layout; every
                    // other row hides its divider instead.
                    if (i == ((SmartListAdapter) sectionHeaderHolder.callback).getItemCount() - 1) {
                        sectionHeaderHolder.itemView.post(new SectionHeightRunnable(sectionHeaderHolder, context));
                    } else {
                        sectionHeaderHolder.dividerView.setVisibility(View.GONE);
                    }
                    return;
                }
                case 14: {
                    GalleryViewHolder galleryViewHolder = (GalleryViewHolder) holder;
                    galleryViewHolder.item = item;
                    CarouselAdapter carouselAdapter = galleryViewHolder.adapter;
                    // When GalleryViewHolder.cache has an entry under the item id as a string, the
                    // carousel gets that map and the current item and re-sorts before the request
                    // goes out, so stored values show at once. The PopularSearchTask request is
                    // sent on every bind, with the holder as callback.
                    if (GalleryViewHolder.cache.containsKey(item.getId().toString())) {
                        carouselAdapter.currentUser = galleryViewHolder.item;
                        carouselAdapter.statusByItem = (HashMap) GalleryViewHolder.cache.get(item.getId().toString());
                        carouselAdapter.sortItems();
                    }
                    new RequestExecutor<>(new ResponseParser2(0)).sendAsync(new PopularSearchTask(item.getId().longValue()), galleryViewHolder);
                    // The size and the full image list are set on every bind, replacing whatever a
                    // reused holder showed before.
                    carouselAdapter.setImageSize(item.carouselHeight);
                    carouselAdapter.replaceItems(item.getImages());
                    if (!StringUtils.isEmpty(item.getColorCode())) {
                        galleryViewHolder.growViewPager.setBackgroundColor(ColorParser.parseColor(item.getColorCode()));
                    }
                    // Change animations are turned off so carousel updates redraw in place;
                    // animators that are not SimpleItemAnimator are left as they are.
                    RecyclerView.ItemAnimator itemAnimator = galleryViewHolder.growViewPager.getItemAnimator();
                    if (itemAnimator instanceof SimpleItemAnimator) {
                        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                    }
                    // The holder's listener is cast to SmartListAdapter to reach getItemCount, so
                    // it must be an adapter of this class. Posting delays the resize until after
                    // the current layout pass.
                    if (i == ((SmartListAdapter) galleryViewHolder.listener).getItemCount() - 1) {
                        galleryViewHolder.itemView.post(new ResizeLayoutRunnable(galleryViewHolder));
                        return;
                    } else {
                        galleryViewHolder.divider.setVisibility(View.GONE);
                        return;
                    }
                }
                case 15:
                case 16: {
                    final ImageBannerHolder imageBannerHolder = (ImageBannerHolder) holder;
                    imageBannerHolder.context = context;
                    imageBannerHolder.chapter = item;
                    // A cached map for this id is applied through bindBanners before the new
                    // PopularSearchTask request, so the banners do not stay blank while it runs.
                    if (ImageBannerHolder.bannerCache.containsKey(item.getId().toString())) {
                        imageBannerHolder.bindBanners(imageBannerHolder.context, imageBannerHolder, imageBannerHolder.chapter, (HashMap) ImageBannerHolder.bannerCache.get(item.getId().toString()));
                    }
                    new RequestExecutor<>(new ResponseParser2(0)).sendAsync(new PopularSearchTask(item.getId().longValue()), imageBannerHolder);
                    // max is the larger of getItemProgress(0) and (1). Example with a screen width
                    // of 1080, max 0.5 and two images: pass 0 sets the decorator height to
                    // floor(1080 / 1 * 0.5) = 540, pass 1 to floor(1080 / 2 * 0.5) = 270, so 270
                    // stays.
                    float max = Math.max(item.getItemProgress(0), item.getItemProgress(1));
                    View view = imageBannerHolder.decorator;
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.width = ScreenUtils.getScreenWidth(context);
                    if (item.getImages().size() > 0) {
                        for (int i2 = 0; i2 < item.getImages().size(); i2++) {
                            if (imageBannerHolder.banners.get(i2) != null) {
                                // The decorator height is overwritten on each pass, so the last
                                // image index that has a non-null banner slot decides it.
                                layoutParams.height = Math.round((float) Math.floor(((float) layoutParams.width) / ((float) (i2 + 1)) * max));
                                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) imageBannerHolder.banners.get(i2).getLayoutParams();
                                // With more than one image each banner gets half the width rounded
                                // up, e.g. ceil(1080 / 2) = 540; a single image gets the full
                                // width. The banner height is that width times getItemProgress for
                                // the same index, rounded up.
                                layoutParams2.width = item.getImages().size() > 1 ? Math.round((float) Math.ceil(((float) layoutParams.width) / 2.0f)) : layoutParams.width;
                                layoutParams2.height = (int) Math.ceil(((float) layoutParams2.width) * item.getItemProgress(i2));
                                imageBannerHolder.banners.get(i2).setScaleType(ImageView.ScaleType.FIT_CENTER);
                                imageBannerHolder.banners.get(i2).setLayoutParams(layoutParams2);
                            }
                        }
                        // The decorator is shown only when the item has images; with none it is
                        // set to GONE and no sizes are touched.
                        view.setLayoutParams(layoutParams);
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                    if (i == ((SmartListAdapter) imageBannerHolder.listener).getItemCount() - 1) {
                        view.post(new BannerSizeTask(imageBannerHolder, context));
                        return;
                    } else {
                        imageBannerHolder.divider.setVisibility(View.GONE);
                        return;
                    }
                }
                case 17: {
                    BannerViewHolder2 bannerViewHolder2 = (BannerViewHolder2) holder;
                    // Binding happens once per holder: a holder that already has an item returns
                    // at once, and the content request, sizing and last-row handling are skipped
                    // for it.
                    if (bannerViewHolder2.currentItem != null) {
                        return;
                    }
                    bannerViewHolder2.context = context;
                    bannerViewHolder2.currentItem = item;
                    if (item != null) {
                        new RequestExecutor<>(new ResponseParser2(0)).sendAsync(new PopularSearchTask(item.getId().longValue()), bannerViewHolder2);
                    }
                    // Sizing uses the same formula as types 15 and 16, but the images sit in a
                    // ConstraintLayout and are cropped with CENTER_CROP instead of fitted.
                    float max2 = Math.max(item.getItemProgress(0), item.getItemProgress(1));
                    View view2 = bannerViewHolder2.decoratorView;
                    ViewGroup.LayoutParams layoutParams3 = view2.getLayoutParams();
                    layoutParams3.width = ScreenUtils.getScreenWidth(context);
                    if (item.getImages().size() > 0) {
                        for (int i3 = 0; i3 < item.getImages().size(); i3++) {
                            if (bannerViewHolder2.bannerImages.get(i3) != null) {
                                layoutParams3.height = Math.round((float) Math.floor(((float) layoutParams3.width) / ((float) (i3 + 1)) * max2));
                                ConstraintLayout.LayoutParams imageLayoutParams = (ConstraintLayout.LayoutParams) bannerViewHolder2.bannerImages.get(i3).getLayoutParams();
                                imageLayoutParams.width = item.getImages().size() > 1 ? Math.round((float) Math.ceil(((float) layoutParams3.width) / 2.0f)) : layoutParams3.width;
                                imageLayoutParams.height = (int) Math.ceil(((float) imageLayoutParams.width) * item.getItemProgress(i3));
                                bannerViewHolder2.bannerImages.get(i3).setScaleType(ImageView.ScaleType.CENTER_CROP);
                                bannerViewHolder2.bannerImages.get(i3).setLayoutParams(imageLayoutParams);
                            }
                        }
                        view2.setLayoutParams(layoutParams3);
                        view2.setVisibility(View.VISIBLE);
                    } else {
                        view2.setVisibility(View.GONE);
                    }
                    if (i == ((SmartListAdapter) bannerViewHolder2.callback).getItemCount() - 1) {
                        view2.post(new ResizeRunnable(bannerViewHolder2, context));
                        return;
                    } else {
                        bannerViewHolder2.dividerView.setVisibility(View.GONE);
                        return;
                    }
                }
                case 18: {
                    BannerHolder bannerHolder = (BannerHolder) holder;
                    // Once a chapter is stored the holder returns early, so the request is sent
                    // and the last-row check made only on the first bind.
                    if (bannerHolder.chapter != null) {
                        return;
                    }
                    bannerHolder.chapter = item;
                    if (item != null) {
                        new RequestExecutor<>(new ResponseParser2(0)).sendAsync(new PopularSearchTask(item.getId().longValue()), bannerHolder);
                    }
                    if (i == ((SmartListAdapter) bannerHolder.listener).getItemCount() - 1) {
                        bannerHolder.itemView.post(new ScrollerHeightRunnable(bannerHolder));
                        return;
                    } else {
                        bannerHolder.divider.setVisibility(View.GONE);
                        return;
                    }
                }
                case 19: {
                    BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                    // Same once-per-holder rule as types 17 and 18, keyed on the content field.
                    if (bannerViewHolder.content != null) {
                        return;
                    }
                    bannerViewHolder.content = item;
                    if (item != null) {
                        new RequestExecutor<>(new ResponseParser2(0)).sendAsync(new PopularSearchTask(item.getId().longValue()), bannerViewHolder);
                    }
                    // The first banner gets a SwipeTouchListener built from this holder, so touch
                    // gestures on it go to the holder.
                    bannerViewHolder.banner1View.setOnTouchListener(new SwipeTouchListener(bannerViewHolder));
                    if (i == ((SmartListAdapter) bannerViewHolder.listener).getItemCount() - 1) {
                        bannerViewHolder.itemView.post(new RelativeResizeRunnable(bannerViewHolder));
                        return;
                    } else {
                        bannerViewHolder.divider.setVisibility(View.GONE);
                        return;
                    }
                }
                case 20: {
                    DecoratedItemHolder decoratedItemHolder = (DecoratedItemHolder) holder;
                    // The carousel gets a copy of the images minus the first one, then is sorted.
                    // remove(0) needs at least one image, since on an empty copy it throws
                    // IndexOutOfBoundsException.
                    String carouselHeight = item.carouselHeight;
                    CarouselAdapter carouselAdapter = decoratedItemHolder.bannerLoader;
                    carouselAdapter.setImageSize(carouselHeight);
                    ArrayList arrayList = new ArrayList<>(item.getImages());
                    arrayList.remove(0);
                    carouselAdapter.replaceItems(arrayList);
                    carouselAdapter.sortItems();
                    decoratedItemHolder.bannerView.setOnClickListener(new SectionClickListener(decoratedItemHolder, item));
                    // The image load waits until the decorator has been through layout, by posting
                    // to that view.
                    decoratedItemHolder.decorator.post(new SectionImageLoader(decoratedItemHolder, item));
                    if (i == ((SmartListAdapter) decoratedItemHolder.listener).getItemCount() - 1) {
                        decoratedItemHolder.itemView.post(new ExpandRunnable(decoratedItemHolder));
                        return;
                    } else {
                        decoratedItemHolder.divider.setVisibility(View.GONE);
                        return;
                    }
                }
                case 21: {
                    ActionViewHolder actionViewHolder = (ActionViewHolder) holder;
                    // Title and count come from the headline fields; the count view is set only
                    // when headlineText is not the empty string.
                    actionViewHolder.item2 = item;
                    View view3 = actionViewHolder.itemView;
                    ((TextView) view3.findViewById(R.id.tv_title)).setText(item.headlineTextColor);
                    TextView textView = (TextView) view3.findViewById(R.id.tv_elements_count);
                    if (!Objects.equals(item.headlineText, "")) {
                        textView.setText(item.headlineText);
                        return;
                    }
                    return;
                }
                // Types 23, 24 and 25 bind and return in the switch below; every other number,
                // including layoutMode values, 200 and 201, reaches the generic path.
                default:
                    switch (itemViewType) {
                        case 23:
                            ((HeaderViewHolder) holder).bind(context, item);
                            return;
                        case 24:
                            ((DocumentViewHolder2) holder).bind(context, item);
                            return;
                        case 25:
                            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                            return;
                        default: {
                            Handler handler = this.handler;
                            ActionCallback actionCallback = this.listener;
                            // Only the first matching load is posted: a PATH content without a
                            // path fetches with mode 5, an unresolved linked content that is not
                            // type 200 or 201 goes to ContentLoadRunnable, and an unresolved type
                            // 200 fetches with mode 7. With no listener nothing is loaded.
                            if (actionCallback != null && item.getContentType().equals(ContentType.PATH) && item.getContentPath() == null) {
                                handler.post(new ContentFetchTask(this, 5, item));
                            } else if (actionCallback != null && item.getLink() != null && !item.resolved && getItemViewType(i) != 200 && getItemViewType(i) != 201) {
                                handler.post(new ContentLoadRunnable(this, item, i));
                            } else if (actionCallback != null && !item.resolved && getItemViewType(i) == 200) {
                                handler.post(new ContentFetchTask(this, 7, item));
                            }
                            View view4 = holder.itemView;
                            ViewGroup.LayoutParams layoutParams4 = view4.getLayoutParams();
                            // Rows whose id is null or -1 are collapsed to zero height and hidden,
                            // except type 201 sections, which are always bound.
                            if (item.getId() != null && item.getId().longValue() != -1 || getItemViewType(i) == 201) {
                                if (getItemViewType(i) != 200 && getItemViewType(i) != 201) {
                                    // Every type other than 200 and 201 that reaches here is cast
                                    // to DocumentViewHolder, so those holders must extend it. bind
                                    // gets true only for type 7.
                                    final DocumentViewHolder documentViewHolder = (DocumentViewHolder) holder;
                                    documentViewHolder.bind(item, getItemViewType(i) == 7);
                                    int dp = ColorParser.dp(7);
                                    int dp2 = ColorParser.dp(19);
                                    int dp3 = ColorParser.dp(5);
                                    View view5 = recyclerView;
                                    // The padding is set on the whole RecyclerView, not the row:
                                    // 7dp on each side when spanMode is 2 and layoutMode is 2 to
                                    // 5, otherwise 0. It is set again on each such bind.
                                    if (spanMode == 2) {
                                        int mode = layoutMode;
                                        if (mode == 5 || mode == 4 || mode == 3 || mode == 2) {
                                            view5.setPadding(dp, dp, dp, dp);
                                        } else {
                                            view5.setPadding(0, 0, 0, 0);
                                        }
                                    } else {
                                        view5.setPadding(0, 0, 0, 0);
                                    }
                                    int itemViewType3 = getItemViewType(i);
                                    // Card types 2 to 5, 9, 10 and 11 get row margins; dp uses
                                    // 7dp, dp2 19dp and dp3 5dp.
                                    if (itemViewType3 == 10 || itemViewType3 == 11 || itemViewType3 == 9 || itemViewType3 == 5 || itemViewType3 == 4 || itemViewType3 == 3 || itemViewType3 == 2) {
                                        View view6 = documentViewHolder.cardView;
                                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view6.getLayoutParams();
                                        ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) documentViewHolder.itemView.getLayoutParams();
                                        if (item.visible) {
                                            if (spanMode == 2) {
                                                marginLayoutParams2.setMargins(dp, dp, dp, dp);
                                            } else if (spanMode == 1) {
                                                // In spanMode 1 the first row gets 19dp on all sides
                                                // and later rows only 5dp on the left, so neighbours
                                                // do not double the gap between them.
                                                if (i == 0) {
                                                    marginLayoutParams2.setMargins(dp2, dp2, dp2, dp2);
                                                } else {
                                                    marginLayoutParams2.setMargins(dp3, dp2, dp2, dp2);
                                                }
                                            } else if (i != 0) {
                                                int itemViewType2 = getItemViewType(i - 1);
                                                if (itemViewType2 == 10 || itemViewType2 == 11 || itemViewType2 == 9 || itemViewType2 == 5 || itemViewType2 == 4 || itemViewType2 == 3 || itemViewType2 == 2) {
                                                    marginLayoutParams2.setMargins(dp2, dp3, dp2, dp2);
                                                } else {
                                                    marginLayoutParams2.setMargins(dp2, dp2, dp2, dp2);
                                                }
                                            } else {
                                                marginLayoutParams2.setMargins(dp2, dp2, dp2, dp2);
                                            }
                                        } else {
                                            // A hidden card loses its margins, so the zero-height
                                            // row collapsed further below leaves no gap.
                                            marginLayoutParams2.setMargins(0, 0, 0, 0);
                                        }
                                        boolean isContentBlocked = false;
                                        try {
                                            isContentBlocked = item.blocked;
                                        } catch (Exception ignored) {

                                        }
                                        if (isContentBlocked) {
                                            // Blocked content gets a foreground drawable over the
                                            // card; the foreground is only set here, never
                                            // cleared.
                                            view6.setForeground(context.getResources().getDrawable(R.drawable.bg_blocked_card_view));
                                        }
                                        view6.requestLayout();
                                        // Only type 5 in spanMode 0 makes the card fill the width
                                        // (-1, MATCH_PARENT).
                                        if (getItemViewType(i) == 5 && spanMode == 0) {
                                            marginLayoutParams.width = -1;
                                        }
                                    }
                                }
                                int viewType = getItemViewType(i);
                                if (viewType != 200) {
                                    final LessonUnit unit = this.section;
                                    if (viewType != 201) {
                                        switch (viewType) {
                                            case 1: {
                                                FabSpaceItemHolder fabSpaceItemHolder = (FabSpaceItemHolder) holder;
                                                boolean isMenu = context instanceof MenuActivity;
                                                fabSpaceItemHolder.styleSpace(item, sourceTag);
                                                // Each numbered case sets the row height back to
                                                // WRAP_CONTENT (-2), undoing a zero height left by
                                                // an earlier hidden row on the same holder.
                                                layoutParams4.height = -2;
                                                break;
                                            }
                                            case 2: {
                                                WideDocumentHolder wideDocumentHolder = (WideDocumentHolder) holder;
                                                wideDocumentHolder.bind(item);
                                                layoutParams4.height = -2;
                                                break;
                                            }
                                            case 3: {
                                                PreviewCardHolder previewCardHolder = (PreviewCardHolder) holder;
                                                previewCardHolder.bind(item);
                                                layoutParams4.height = -2;
                                                break;
                                            }
                                            case 4: {
                                                SimpleSectionHolder simpleSectionHolder = (SimpleSectionHolder) holder;
                                                simpleSectionHolder.bind(item);
                                                layoutParams4.height = -2;
                                                break;
                                            }
                                            case 5: {
                                                ColorBadgeView colorBadgeView = (ColorBadgeView) holder;
                                                colorBadgeView.bind(item);
                                                layoutParams4.height = -2;
                                                break;
                                            }
                                            case 6: {
                                                InfoViewHolder infoViewHolder = (InfoViewHolder) holder;
                                                Object[] formatArgs = new Object[2];
                                                // A duration, when present, gets a middle dot
                                                // appended before the label: a duration of 5 min and
                                                // a label Video give "5 min· Video". With no
                                                // duration the text is a space followed by the
                                                // label.
                                                formatArgs[0] = !StringUtils.isEmpty(item.getFormattedDuration()) ? item.getFormattedDuration() + "\u00b7" : "";
                                                formatArgs[1] = item.getLabel();
                                                infoViewHolder.infoView.setText(String.format("%s %s", formatArgs));
                                                infoViewHolder.bind(item);
                                                layoutParams4.height = -2;
                                                break;
                                            }
                                            case 7: {
                                                DocumentViewHolder3 documentViewHolder3 = (DocumentViewHolder3) holder;
                                                documentViewHolder3.bind(item, this, this.context, i, unit != null);
                                                layoutParams4.height = -2;
                                                break;
                                            }
                                            case 8: {
                                                final CompletenessItemHolder completenessItemHolder = (CompletenessItemHolder) holder;
                                                completenessItemHolder.bind(item);
                                                completenessItemHolder.imageCard.setVisibility(View.GONE);
                                                completenessItemHolder.progressText.setTextColor(-1);
                                                // The connector line above the row is hidden on the
                                                // first row and after a PATH_WALL row, and shown
                                                // otherwise.
                                                completenessItemHolder.lineUp.setVisibility((i == 0 || items.get(i - 1).getContentType().equals(ContentType.PATH_WALL)) ? View.GONE : View.VISIBLE);
                                                boolean isContentBlocked3 = false;
                                                try {
                                                    isContentBlocked3 = item.blocked;
                                                } catch (Exception ignored) {

                                                }
                                                // Unblocked rows hide the blocked icon and colour
                                                // the bar with colorOk when completed or
                                                // colorGrayLines when not; blocked rows show the
                                                // icon with a gray bar.
                                                if (!isContentBlocked3) {
                                                    completenessItemHolder.blockedIcon.setVisibility(View.GONE);
                                                    int colorOk = item.isCompleted() ? context.getResources().getColor(R.color.colorOk) : context.getResources().getColor(R.color.colorGrayLines);
                                                    completenessItemHolder.completenessBar.setBackgroundProgressColor(colorOk);
                                                } else {
                                                    completenessItemHolder.blockedIcon.setVisibility(View.VISIBLE);
                                                    completenessItemHolder.completenessBar.setBackgroundProgressColor(context.getResources().getColor(R.color.colorGrayLines));
                                                }
                                                // TEST rows hide the completeness container and use
                                                // fixed 364dp boxes with 25, 65, 25, 35 dp margins
                                                // in a 414dp row. Other rows place a 250dp document
                                                // next to the container in a 231dp row.
                                                if (ContentType.fromName(item.getTypeName()) == ContentType.TEST) {
                                                    completenessItemHolder.container.setVisibility(View.GONE);
                                                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(-1, ColorParser.dp(364));
                                                    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, ColorParser.dp(364));
                                                    layoutParams1.setMargins(ColorParser.dp(25), ColorParser.dp(65), ColorParser.dp(25), ColorParser.dp(35));
                                                    completenessItemHolder.item_document.setLayoutParams(layoutParams1);
                                                    completenessItemHolder.cardView.setLayoutParams(layoutParams2);
                                                    layoutParams4.height = ColorParser.dp(414);
                                                    break;
                                                } else {
                                                    completenessItemHolder.container.setVisibility(View.VISIBLE);
                                                    RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ColorParser.dp(250), -2);
                                                    layoutParams3.setMargins(ColorParser.dp(5), ColorParser.dp(5), ColorParser.dp(60), ColorParser.dp(5));
                                                    // Rule 15 is CENTER_VERTICAL and rule 17 is END_OF,
                                                    // so the document is centered vertically after the
                                                    // completeness container.
                                                    layoutParams3.addRule(15, -1);
                                                    layoutParams3.addRule(17, R.id.container_completeness);
                                                    completenessItemHolder.item_document.setLayoutParams(layoutParams3);
                                                    RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(ColorParser.dp(243), ColorParser.dp(206));
                                                    completenessItemHolder.cardView.setLayoutParams(layoutParams5);
                                                    layoutParams4.height = ColorParser.dp(231);
                                                    break;
                                                }
                                            }
                                            case 9: {
                                                QuizCounterViewHolder quizCounterViewHolder = (QuizCounterViewHolder) holder;
                                                // Only the first world is read; the view type rules
                                                // guarantee the list is not empty for type 9. Both
                                                // counts are cast to Integer, so a missing value
                                                // would throw.
                                                WorldInfo worldInfo = item.getWorlds().get(0);
                                                HashMap<Column, Object> worldValues = worldInfo.values;
                                                quizCounterViewHolder.questionCountView.setText(String.format(Strings.getString(R.string.TR_X_PREG), (Integer) worldValues.get(worldInfo.schema.numQuestionsColumn)));
                                                quizCounterViewHolder.answerCountView.setText(String.format(Strings.getString(R.string.TR_VOTOS), ScoreFormatter.format(quizCounterViewHolder.context, ((Integer) worldValues.get(worldInfo.schema.numEntriesColumn)).intValue())));
                                                // With games, the button shows the gratitude label
                                                // on a filled white selector with white text;
                                                // without games it shows the play label with a
                                                // stroke and text in the theme colours from
                                                // ColorEntity.
                                                if (worldInfo.getGames().size() > 0) {
                                                    quizCounterViewHolder.buttonView.setText((String) worldValues.get(worldInfo.schema.gratitudeLabel));
                                                    quizCounterViewHolder.actionButton.setBackground(DrawableFactory.createSelector(0, -1, 3, 300));
                                                    quizCounterViewHolder.answerCountView.setTextColor(-1);
                                                    quizCounterViewHolder.buttonView.setTextColor(-1);
                                                } else {
                                                    quizCounterViewHolder.buttonView.setText((String) worldValues.get(worldInfo.schema.playLabel));
                                                    quizCounterViewHolder.actionButton.setBackground(DrawableFactory.createStrokedSelector(ColorEntity.findInstance().getColorInt(), 0, 300));
                                                    quizCounterViewHolder.answerCountView.setTextColor(ColorEntity.findInstance().getSeventhColorInt());
                                                    quizCounterViewHolder.buttonView.setTextColor(ColorEntity.findInstance().getSeventhColorInt());
                                                }
                                                boolean isContentBlocked2 = false;
                                                try {
                                                    isContentBlocked2 = item.blocked;
                                                } catch (Exception ignored) {

                                                }
                                                // Blocked content replaces the button background
                                                // with a gray stroke and hides the label and count;
                                                // the else branch shows both again for reused
                                                // holders.
                                                if (isContentBlocked2) {
                                                    quizCounterViewHolder.actionButton.setBackground(DrawableFactory.createStrokedSelector(quizCounterViewHolder.context.getResources().getColor(R.color.colorAnotherGray2), 0, 300));
                                                    quizCounterViewHolder.buttonView.setVisibility(View.GONE);
                                                    quizCounterViewHolder.answerCountView.setVisibility(View.GONE);
                                                } else {
                                                    quizCounterViewHolder.buttonView.setVisibility(View.VISIBLE);
                                                    quizCounterViewHolder.answerCountView.setVisibility(View.VISIBLE);
                                                }
                                                quizCounterViewHolder.bind(item);
                                                layoutParams4.height = -2;
                                                break;
                                            }
                                            case 10: {
                                                DocumentItemHolder documentItemHolder = (DocumentItemHolder) holder;
                                                QuizGame quizGame = item.getOwnGames().get(0);
                                                // Results are shown instead of play only when the
                                                // game has results and the item is completed; then
                                                // the tries line is hidden.
                                                boolean shouldViewResults = quizGame.getResults().size() > 0 && item.isCompleted();
                                                DocumentOwnGameTable documentOwnGameTable = quizGame.columns;
                                                HashMap<Column, Object> values = quizGame.values;

                                                if (shouldViewResults) {
                                                    documentItemHolder.actionButton.setText(Strings.getString(R.string.TR_VER_RESULTADOS));
                                                    documentItemHolder.buttonTriesView.setVisibility(View.GONE);
                                                } else {
                                                    documentItemHolder.actionButton.setText((String) values.get(documentOwnGameTable.playLabelColumn));
                                                    documentItemHolder.buttonTriesView.setVisibility(View.VISIBLE);
                                                    // remaining is total games minus tries, floored at
                                                    // 0. Example: 3 total and 1 try gives 2, so the
                                                    // plural tries string gets 2; 1 remaining uses the
                                                    // single string; a total of 0 clears the text.
                                                    int remaining = Math.max(quizGame.getTotalGames().intValue() - ((Integer) values.get(documentOwnGameTable.triesColumn)).intValue(), 0);
                                                    if (remaining == 1) {
                                                        documentItemHolder.buttonTriesView.setText(Strings.getString(R.string.TR_QUEDA_1_PARTIDA));
                                                    } else if (quizGame.getTotalGames().intValue() == 0) {
                                                        documentItemHolder.buttonTriesView.setText("");
                                                    } else if (remaining > 1) {
                                                        documentItemHolder.buttonTriesView.setText(String.format(Strings.getString(R.string.TR_QUEDAN_X_PARTIDAS), Integer.valueOf(remaining)));
                                                    }
                                                }
                                                if (quizGame.getResults().size() > 0) {
                                                    Long score = quizGame.getLatestGame().getPoints();
                                                    // The plus sign shows only for a score above 0; zero
                                                    // and negative scores hide it.
                                                    documentItemHolder.pointsPlusSignView.setVisibility((score > 0L ? 1 : (score == 0L ? 0 : -1)) > 0 ? View.VISIBLE : View.GONE);
                                                    documentItemHolder.pointsView.setText(ScoreFormatter.format(context, score));
                                                    documentItemHolder.pointsView.setVisibility(View.VISIBLE);
                                                    documentItemHolder.iconVeil.setVisibility(View.VISIBLE);
                                                    documentItemHolder.pointsIcon.setVisibility(View.VISIBLE);
                                                    documentItemHolder.infoButton.setVisibility(View.GONE);
                                                    // SINGLE mode hides the info box; other modes show
                                                    // correct answers over questions, e.g. 7/10, and the
                                                    // user rank with an ordinal sign, e.g. 3º.
                                                    if (((String) values.get(documentOwnGameTable.gameModeColumn)).equals("SINGLE")) {
                                                        documentItemHolder.informationContainer.setVisibility(View.GONE);
                                                    } else {
                                                        QuizResult quizResult = quizGame.getResults().get(0);
                                                        documentItemHolder.informationContainer.setVisibility(View.VISIBLE);
                                                        documentItemHolder.hitView.setText(String.format("%s/%s", quizResult.getCorrectCount(), quizGame.getQuestionCount()));
                                                        documentItemHolder.hitLabel.setText(Strings.getString(R.string.TR_ACIERTOS));
                                                        documentItemHolder.rankView.setText(String.format("%s\u00ba", quizGame.getUserRank()));
                                                        documentItemHolder.rankLabel.setText(Strings.getString(R.string.TR_RANKING));
                                                        documentItemHolder.estimatedTimeLabel.setText(Strings.getString(R.string.TR_TIEMPO));
                                                    }
                                                } else {
                                                    documentItemHolder.iconVeil.setVisibility(View.GONE);
                                                    documentItemHolder.pointsView.setVisibility(View.GONE);
                                                    documentItemHolder.pointsPlusSignView.setVisibility(View.GONE);
                                                    documentItemHolder.pointsIcon.setVisibility(View.GONE);
                                                    documentItemHolder.informationContainer.setVisibility(View.GONE);
                                                    documentItemHolder.durationView.setText(String.format(Strings.getString(R.string.TR_X_PREG), quizGame.getQuestionCount()));
                                                    documentItemHolder.infoButton.setVisibility(View.VISIBLE);
                                                }
                                                boolean isContentBlocked = false;
                                                try {
                                                    isContentBlocked = item.blocked;
                                                } catch (Exception ignored) {

                                                }
                                                // Blocked content gets a gray stroke and hides both
                                                // the tries line and the action button; unblocked
                                                // content shows the action button again.
                                                if (isContentBlocked) {
                                                    documentItemHolder.buttonView.setBackground(DrawableFactory.createStrokedSelector(context.getResources().getColor(R.color.colorAnotherGray2), 0, 300));
                                                    documentItemHolder.buttonTriesView.setVisibility(View.GONE);
                                                    documentItemHolder.actionButton.setVisibility(View.GONE);
                                                } else {
                                                    documentItemHolder.buttonView.setBackground(DrawableFactory.createStrokedSelector(ColorEntity.findInstance().getColorInt(), 0, 300));
                                                    documentItemHolder.actionButton.setVisibility(View.VISIBLE);
                                                }
                                                documentItemHolder.bind(item);
                                                layoutParams4.height = -2;
                                                break;
                                            }
                                            case 11: {
                                                DocumentTestViewHolder documentTestViewHolder = (DocumentTestViewHolder) holder;
                                                documentTestViewHolder.bindTest(context, item, unit != null);
                                                layoutParams4.height = -2;
                                                break;
                                            }
                                            case 12: {
                                                LightTextItemHolder lightTextItemHolder = (LightTextItemHolder) holder;
                                                lightTextItemHolder.bind(item);
                                                layoutParams4.height = -2;
                                                break;
                                            }
                                            default:
                                                switch (viewType) {
                                                    case 23:
                                                        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                                                        headerViewHolder.bind(context, item);
                                                        break;
                                                    case 24:
                                                        DocumentViewHolder2 documentViewHolder2 = (DocumentViewHolder2) holder;
                                                        documentViewHolder2.bind(context, item);
                                                        break;
                                                    case 25:
                                                        EmptyViewHolder emptyViewHolder2 = (EmptyViewHolder) holder;
                                                        break;
                                                }
                                                break;
                                        }
                                    } else {
                                        // Type 201 passes a flag for display mode 5. If anything
                                        // in the first call throws, the trace is printed and the
                                        // section is bound again with that flag false.
                                        try {
                                            ((CourseSectionViewHolder) holder).bindSection(this.context, item.section, this, unit.getDisplayMode().equals(5), unit.getDisplayMode());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ((CourseSectionViewHolder) holder).bindSection(this.context, item.section, this, false, unit.getDisplayMode());
                                        }
                                    }
                                } else {
                                    // Type 200 fills a CourseCardViewHolder from the item and its
                                    // content path, which is stored as course and read throughout.
                                    final CourseCardViewHolder courseCardViewHolder = (CourseCardViewHolder) holder;
                                    courseCardViewHolder.item = item;
                                    courseCardViewHolder.course = item.getContentPath();
                                    Context cardContext = courseCardViewHolder.context;
                                    // The card background loads the item image center-cropped,
                                    // with a placeholder while loading and a fallback icon on
                                    // error.
                                    DrawableRequestBuilder load = ImageLoader.with(cardContext).load(item.getImageUrl());
                                    load.centerCrop();
                                    load.placeholder(R.drawable.ic_progres_splash);
                                    load.error(R.drawable.generic_icon_upload);
                                    load.into(courseCardViewHolder.backgroundView);
                                    // The user list is bound only when the item has children.
                                    if (item.children != null && item.children.size() > 0) {
                                        new UserListBinder(courseCardViewHolder.usersListView, item).bind(item.scale, cardContext, item.children);
                                    }
                                    // Display modes 8 and 5 show the course title in the black
                                    // typeface; other modes leave the title view as it is.
                                    if (courseCardViewHolder.course.getDisplayMode().equals(8) || courseCardViewHolder.course.getDisplayMode().equals(5)) {
                                        String subTitle = courseCardViewHolder.course.getTitle();
                                        courseCardViewHolder.titleView.setText(subTitle);
                                        courseCardViewHolder.titleView.setVisibility(View.VISIBLE);
                                        courseCardViewHolder.titleView.setTypeface(TypefaceProvider.getInstance().black);
                                    }
                                    courseCardViewHolder.indexIcon.setOnClickListener(new ActionClickListener(courseCardViewHolder, 0));
                                    courseCardViewHolder.detailsIcon.setVisibility(View.VISIBLE);
                                    courseCardViewHolder.detailsIcon.setOnClickListener(new CourseDetailsClickListener(courseCardViewHolder, 0));
                                    courseCardViewHolder.materialsIcon.setOnClickListener(new ProgressClickListener(courseCardViewHolder, 0));
                                    courseCardViewHolder.commentIcon.setOnClickListener(new CompletenessClickListener(courseCardViewHolder, 0));
                                    courseCardViewHolder.favoriteIcon.setOnClickListener(new app.chat.listeners.ClickActionListener(8, courseCardViewHolder));
                                    courseCardViewHolder.likeIcon.setOnClickListener(new ClickActionListener(courseCardViewHolder, 2, item));
                                    courseCardViewHolder.titleText.setText(item.getTitle());
                                    String htmlDescription = item.getHtmlDescription();
                                    courseCardViewHolder.descriptionText.setText(htmlDescription);
                                    LessonUnit course = courseCardViewHolder.course;
                                    String categoryTitle = course.categoryTitle;
                                    // The subtitle joins the category title (or the general
                                    // string), an optional date, and the content count, each
                                    // followed by a middle dot. Example with category Math, no
                                    // date and game state 3: Math · count · #3 · , always ending
                                    // with the dot.
                                    String dateText = course.getDate() != null ? DeepLinkHandler.formatDuration(courseCardViewHolder.course.getDate().getTime()) + " \u00b7 " : "";
                                    String countText = String.format(Strings.getString(R.string.TR_X_CONTENIDOS), Integer.valueOf(courseCardViewHolder.course.itemCount()));
                                    String summary = String.format("%s%s%s", StringUtils.isEmpty(categoryTitle) ? Strings.getString(R.string.TR_GENERAL) + " \u00b7 " : categoryTitle + " \u00b7 ", dateText, countText);
                                    String subtitle = (courseCardViewHolder.course.getGameState() > 0 ? summary + " \u00b7 " + String.format("%s", "#" + courseCardViewHolder.course.getGameState()) : summary) + " \u00b7 ";
                                    courseCardViewHolder.subtitleText.setText(subtitle);
                                    courseCardViewHolder.bindProgress(item);
                                    // Game courses get a white filled button that starts play;
                                    // others hide it.
                                    if (courseCardViewHolder.course.hasGameContent()) {
                                        courseCardViewHolder.accessGameText.setBackground(DrawableFactory.createSelector(0, -1, 5, 300));
                                        courseCardViewHolder.accessGameText.setTypeface(TypefaceProvider.getInstance().getBold());
                                        courseCardViewHolder.accessGameText.setText(Strings.getString(R.string.TR_ACCEDE_AL_JUEGO));
                                        courseCardViewHolder.accessGameText.setTextColor(-1);
                                        courseCardViewHolder.accessGameText.setOnClickListener(new PlayClickListener(courseCardViewHolder));
                                        courseCardViewHolder.accessGameText.setVisibility(View.VISIBLE);
                                    } else {
                                        courseCardViewHolder.accessGameText.setVisibility(View.GONE);
                                    }
                                    courseCardViewHolder.updateIcons(item, courseCardViewHolder.course);
                                    // The branching check runs after the game button setup so it
                                    // can hide the button again, and it limits the description to
                                    // 4 lines.
                                    if (courseCardViewHolder.course.isBranching()) {
                                        courseCardViewHolder.accessGameText.setVisibility(View.GONE);
                                        courseCardViewHolder.descriptionText.setMaxLines(4);
                                    }
                                    if (!courseCardViewHolder.course.hasNavigableContent()) {
                                        courseCardViewHolder.indexIcon.setVisibility(View.GONE);
                                    }
                                    courseCardViewHolder.bindCallToAction(item, courseCardViewHolder.course);
                                    courseCardViewHolder.backView.setOnClickListener(new ActionClickListener(courseCardViewHolder, 1));
                                    courseCardViewHolder.descriptionText.setVisibility(StringUtils.isEmpty(item.getHtmlDescription()) ? View.GONE : View.VISIBLE);
                                }
                                // Visibility is set on both the item container and the row view. A
                                // hidden row is also set to zero height, since GONE alone inside a
                                // RecyclerView can still leave space.
                                if (getItemViewType(i) != 200 && getItemViewType(i) != 201) {
                                    if (item.visible) {
                                        ((DocumentViewHolder) holder).itemContainer.setVisibility(View.VISIBLE);
                                        view4.setVisibility(View.VISIBLE);
                                    } else {
                                        layoutParams4.height = 0;
                                        ((DocumentViewHolder) holder).itemContainer.setVisibility(View.GONE);
                                        view4.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                layoutParams4.height = 0;
                                view4.setVisibility(View.GONE);
                            }
                            // The height chosen above only takes effect through this
                            // setLayoutParams call, which every generic branch reaches.
                            view4.setLayoutParams(layoutParams4);
                            return;
                        }
                    }
            }
        } else {
            RecordItem recordItem = (RecordItem) holder;
        }
    }

    /**
     * Partial bind. For type 7 with payloads and a QuizSettings instance, only PAYLOAD_PROGRESS
     * payloads are applied through updateProgressState, skipping a full rebind; other payloads are
     * ignored.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i, List<Object> list) {
        if (QuizSettings.getInstance() != null && getItemViewType(i) == 7 && !list.isEmpty()) {
            DocumentViewHolder3 documentViewHolder3 = (DocumentViewHolder3) holder;
            try {
                Iterator<Object> it = list.iterator();
                while (it.hasNext()) {
                    Object payload = it.next();
                    Content item = items.get(i);
                    if (payload.equals("PAYLOAD_PROGRESS") && item != null) {
                        documentViewHolder3.updateProgressState(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger2.debug("payload_full_" + i);
        } else {
            Logger2.debug("payload_empty_" + i);
            // Without payloads, or for any other type, the full bind runs.
            onBindViewHolder(holder, i);
        }
    }

    /**
     * Builds the holder for a view type. Each case passes its own layout resource to d_2.e with
     * the parent and wraps the returned view in the holder the bind switch casts to. A number with
     * no case returns null.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Refreshed on every call, so openItemAt sees the locator once any holder has been
        // created.
        this.quizApp = WikiQuizApplication.serviceLocator;
        View view;
        // Type 200 course cards are as wide as the screen and wrap their height.
        if (i == 200) {
            view = d_2.e(parent, R.layout.layout_basic_path, parent, false);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            layoutParams.height = -2;
            layoutParams.width = ScreenUtils.getScreenWidth(this.context);
            view.setLayoutParams(layoutParams);
            return new CourseCardViewHolder(this.context, this, view);
        } else if (i != 201) {
            switch (i) {
                case 0:
                    view = d_2.e(parent, R.layout.item_decorator_text, parent, false);
                    return new SectionHeaderHolder(view, this);
                case 1:
                    view = d_2.e(parent, R.layout.item_smart_list_list_type, parent, false);
                    return new FabSpaceItemHolder(this.context, this, view);
                case 2: {
                    view = d_2.e(parent, R.layout.item_smart_list_wide, parent, false);
                    WideDocumentHolder wideDocumentHolder = new WideDocumentHolder(this.context, view, this);
                    // Wide items are 48dp narrower than the screen unless spanMode is 2, where the
                    // grid decides their width.
                    if (this.spanMode != 2) {
                        RecyclerView.LayoutParams layoutParams2 = (RecyclerView.LayoutParams) view.getLayoutParams();
                        layoutParams2.width = ScreenUtils.getScreenWidth(this.context) - ColorParser.dp(48);
                        view.setLayoutParams(layoutParams2);
                    }
                    return wideDocumentHolder;
                }
                case 3: {
                    view = d_2.e(parent, R.layout.item_smart_list_tall_type, parent, false);
                    PreviewCardHolder previewCardHolder = new PreviewCardHolder(this.context, view, this);
                    RecyclerView.LayoutParams layoutParams3 = (RecyclerView.LayoutParams) view.getLayoutParams();
                    // spanMode 1 makes the item wrap its width; other modes fill the width.
                    layoutParams3.width = this.spanMode != 1 ? -1 : -2;
                    view.setLayoutParams(layoutParams3);
                    return previewCardHolder;
                }
                case 4: {
                    view = d_2.e(parent, R.layout.item_smart_list_square_type, parent, false);
                    SimpleSectionHolder simpleSectionHolder = new SimpleSectionHolder(this.context, view, this);
                    RecyclerView.LayoutParams layoutParams4 = (RecyclerView.LayoutParams) view.getLayoutParams();
                    layoutParams4.width = this.spanMode != 1 ? -1 : -2;
                    view.setLayoutParams(layoutParams4);
                    return simpleSectionHolder;
                }
                case 5: {
                    view = d_2.e(parent, R.layout.item_smart_list_art_card_type, parent, false);
                    ColorBadgeView colorBadgeView = new ColorBadgeView(this.context, view, this);
                    RecyclerView.LayoutParams layoutParams5 = (RecyclerView.LayoutParams) view.getLayoutParams();
                    // Unlike types 3 and 4, type 5 fills the width only in spanMode 2 and wraps it
                    // otherwise.
                    layoutParams5.width = this.spanMode == 2 ? -1 : -2;
                    view.setLayoutParams(layoutParams5);
                    return colorBadgeView;
                }
                case 6:
                    view = d_2.e(parent, R.layout.item_smart_list_cover_type, parent, false);
                    return new InfoViewHolder(this.context, view, this);
                case 7: {
                    view = d_2.e(parent, R.layout.item_smart_list_wall_type, parent, false);
                    DocumentViewHolder3 documentViewHolder3 = new DocumentViewHolder3(this.cardStyle, this.context, view, this, this.sourceTag);
                    // The snap helper makes the gallery images inside the wall item settle one
                    // page at a time.
                    new PagerSnapHelper().attachToRecyclerView(documentViewHolder3.galleryImagesRecycler);
                    return documentViewHolder3;
                }
                case 8:
                    view = d_2.e(parent, R.layout.item_smart_list_wide_variant, parent, false);
                    return new CompletenessItemHolder(this.context, view, this);
                case 9:
                    view = d_2.e(parent, R.layout.item_smart_list_poll_type, parent, false);
                    return new QuizCounterViewHolder(this.context, view, this);
                case 10:
                    view = d_2.e(parent, R.layout.item_smart_list_game_type, parent, false);
                    return new DocumentItemHolder(this.context, view, this);
                case 11:
                    view = d_2.e(parent, R.layout.item_smart_list_test_type, parent, false);
                    return new DocumentTestViewHolder(this.context, view, this);
                case 12:
                    view = d_2.e(parent, R.layout.item_smart_list_highlight_type, parent, false);
                    return new LightTextItemHolder(this.context, view, this);
                default:
                    switch (i) {
                        case 14: {
                            view = d_2.e(parent, R.layout.item_decorator_carrousel, parent, false);
                            Object cache = GalleryViewHolder.cache;
                            return new GalleryViewHolder(this.cardStyle, this.context, view, this, this.sourceTag);
                        }
                        case 15:
                            view = d_2.e(parent, R.layout.item_decorator_banner2, parent, false);
                            return new ImageBannerHolder(view, this.sourceTag, this);
                        case 16:
                            view = d_2.e(parent, R.layout.item_decorator_banner1, parent, false);
                            return new ImageBannerHolder(view, this.sourceTag, this);
                        case 17:
                            view = d_2.e(parent, R.layout.item_decorator_banner_safe, parent, false);
                            return new BannerViewHolder2(view, this.sourceTag, this);
                        case 18:
                            view = d_2.e(parent, R.layout.item_decorator_banner_swipe, parent, false);
                            return new BannerHolder(this.context, view, this, this.sourceTag);
                        case 19:
                            view = d_2.e(parent, R.layout.item_decorator_banner_discover, parent, false);
                            return new BannerViewHolder(this.context, view, this, this.sourceTag);
                        case 20: {
                            view = d_2.e(parent, R.layout.item_decorator_banner_progress, parent, false);
                            int instanceCount = DecoratedItemHolder.instanceCount;
                            return new DecoratedItemHolder(this.cardStyle, this.context, view, this, this.sourceTag);
                        }
                        case 21:
                            view = d_2.e(parent, R.layout.item_smart_list_profile_tab, parent, false);
                            return new ActionViewHolder(this.context, this, view);
                        case 22: {
                            view = d_2.e(parent, R.layout.item_smart_list_skeleton_type, parent, false);
                            ExpandableSectionHolder expandableSectionHolder = new ExpandableSectionHolder(this.context, this, view);
                            new PagerSnapHelper().attachToRecyclerView(null);
                            return expandableSectionHolder;
                        }
                        case 23:
                            view = d_2.e(parent, R.layout.item_decorator_frontliners_cover, parent, false);
                            return new HeaderViewHolder(view, this);
                        case 24:
                            view = d_2.e(parent, R.layout.item_decorator_task, parent, false);
                            return new DocumentViewHolder2(view, this);
                        case 25:
                            view = d_2.e(parent, R.layout.empty_documents_list_placeholder, parent, false);
                            return new EmptyViewHolder(view);
                        // Type 500 is the loader row that getItemViewType returns for the trailing
                        // -50 marker.
                        case 500:
                            view = d_2.e(parent, R.layout.item_loader, parent, false);
                            return new RecordItem(view);
                        // Unknown types, including a layoutMode that no case handles, return null.
                        default:
                            return null;
                    }
            }
        } else {
            // Type 201 builds a section holder that receives flatList.
            view = d_2.e(parent, R.layout.item_smart_list_section, parent, false);
            return new CourseSectionViewHolder(this.context, view, this.flatList);
        }
    }


    /**
     * Adds the given contents. A flat list skips sections; in display mode 8 every
     * section is moved behind the contents that follow it.
     *
     * @param contents list of content
     * @param x        true to append the loading marker
     */
    public final void applyItems(List<Content> contents, boolean x) {
        // A flat list only appends: sections are skipped, each other content is marked not hidden,
        // and no loading marker is added. setItems clears the list first when a replacement is
        // needed.
        if (flatList) {
            for (Content c : contents) {
                if (!c.getContentType().equals(ContentType.SECTION)) {
                    c.hidden = false;
                    this.items.add(c);
                }
            }
        } else {
            // A trailing loading marker is dropped first so new contents do not end up behind it.
            if (this.items.size() > 0 && items.get(items.size() - 1).getMarker().equals(-50L)) {
                this.items.remove(this.items.size() - 1);
            }
            // The first two contents stay in front and each later section moves behind the rows
            // that follow it. Example: A, B, S1, x, y, S2, z becomes A, B, x, y, S1, z, S2.
            if (this.section != null && this.section.getDisplayMode().intValue() == 8) {
                try {
                    List<Content> currentItems = new ArrayList<>();
                    List<Content> orderedItems = new ArrayList<>();
                    orderedItems.add(contents.get(0));
                    orderedItems.add(contents.get(1));
                    for (int i = 2; i < contents.size(); i++) {
                        currentItems.add(contents.get(i));
                    }
                    Content lastSection = null;
                    for (Content c2 : currentItems) {
                        if (ContentType.fromName(c2.getTypeName()) == ContentType.SECTION) {
                            if (lastSection != null) {
                                orderedItems.add(lastSection);
                            }
                            lastSection = c2;
                        } else {
                            orderedItems.add(c2);
                        }
                    }
                    if (lastSection != null) {
                        orderedItems.add(lastSection);
                    }
                    this.items.clear();
                    this.items.addAll(orderedItems);
                } catch (Exception e) {
                    this.items.addAll(contents);
                }
                // The marker is added only when contents is non-empty and x is true.
                if (contents.size() > 0 && x) {
                    Content content = new Content();
                    content.setMarker(-50L);
                    this.items.add(content);
                }
            } else {
                this.items.clear();
                this.items.addAll(contents);
                if (contents.size() > 0 && x) {
                    QuizSettings.getInstance();
                    // With the layout style newLayout no marker row is added even when x is true.
                    if (!ItemBase.layoutStyle.equals("newLayout")) {
                        Content content2 = new Content();
                        content2.setMarker(-50L);
                        this.items.add(content2);
                    }
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        // The count includes the trailing marker row when present.
        return items.size();
    }

    @Override
    public final long getItemId(int i) {
        // The id comes straight from the content's getId(); a row whose id is null would throw
        // here.
        return items.get(i).getId().longValue();
    }


    /**
     * Shows or drops the trailing loading marker row (id -50).
     * @param loading true to append the marker, false to remove it
     */
    public final void setLoading(boolean loading) {
        // Long.valueOf(-50L).equals(...) gives false instead of throwing when the last marker is
        // null.
        boolean shown = !this.items.isEmpty() && Long.valueOf(-50L).equals(this.items.get(this.items.size() - 1).getMarker());
        if (loading && !shown) {
            Content content = new Content();
            content.setMarker(-50L);
            this.items.add(content);
            // The marker is only added when loading and not already present, so repeated calls add
            // it once.
            notifyItemInserted(this.items.size() - 1);
        } else if (!loading && shown) {
            this.items.remove(this.items.size() - 1);
            // After removal the list size equals the removed index: with 6 rows ending in the
            // marker, index 5 is removed and notifyItemRemoved(5) is sent.
            notifyItemRemoved(this.items.size());
        }
    }

    /**
     * Replaces the current items with the given ones.
     * @param contents list of new items
     * @param x       true to append the loading marker
     */
    public final void setItems(List<Content> contents, boolean x) {
        // Clearing first makes setItems replace the list even in flat mode, where applyItems on
        // its own appends. Neither method notifies the adapter.
        this.items.clear();
        applyItems(contents, x);
    }

    /**
     * Stores the flags for the given content and posts a refresh.
     * @param id content id
     * @param followed first flag
     * @param y second flag
     */
    public final void setFollowed(Long id, boolean followed, boolean y) {
        QuizSettings.getInstance();
        // The flags are stored through ItemBase.putFlags, and the refresh is posted so it runs
        // after this call returns.
        ItemBase.putFlags(id, followed, y);
        this.handler.post(new NotifyChangedRunnable(this, followed, y));
    }


    /**
     * Opens a content from the list. Blocked content shows BlockedDialog built from this adapter's
     * section; other content opens as a document or, for game types, as an individual game.
     */
    public final void openItemAt(final Content content, final int category, final Integer position, final String source) {
        boolean isContentPath = false;
        boolean isContentBlocked = false;
        // A failure while reading blocked leaves isContentBlocked false, so the content opens
        // normally.
        try {
            isContentBlocked = content.blocked;
        } catch (Exception e5) {
        }
        Context context = this.context;
        final LessonUnit contentPath = this.section;
        if (!isContentBlocked) {
            if (!content.isGameType() && !content.isGameSession() && !content.isIndividualGame()) {
                // The listener is cast to DocumentListCallback, so it must implement that
                // interface; quizApp must already be set by onCreateViewHolder.
                this.quizApp.addListener((DocumentListCallback) this.listener);
                // typeLabel is cleared on the content before the document opens.
                content.typeLabel = null;
                DeepLinkHandler.openDocumentWithConnectionCheck(false, this.context, content, this.cardStyle, category, position, false, source, false, false, false);
            } else {
                // Game, game session and individual game content first reports progress and
                // viewing through quizApp, then opens through IntentNavigator.
                this.quizApp.sendInProgress(context, content);
                this.quizApp.startViewing(context, content);
                // The flags passed are whether a section exists and, from the content's own path,
                // whether it has an assessment, a game assessment and an assessment object; a
                // missing path turns the last three false.
                IntentNavigator.openIndividualGame(this.context, content, null, false, contentPath != null, content.getContentPath() != null && content.getContentPath().hasAssessment(), content.getContentPath() != null && content.getContentPath().gameAssessment != null, content.getContentPath() != null && content.getContentPath().assessment != null);
            }
        } else {
            // Attempts and expiry are read before reload is called. The dialog flag is true when
            // the section has an assessment but no assessment content.
            Integer attemptsLeft = contentPath.getAttemptsLeft();
            Date expiryDate = contentPath.getExpiryDate();
            contentPath.reload();
            if (contentPath.hasAssessment() && !contentPath.hasAssessmentContent()) isContentPath = true;
            (new BlockedDialog(context, attemptsLeft, expiryDate, isContentPath)).show();
        }
    }

    public final Content getItem(int i) {
        // Returns the row at i, including the marker row when i is the last index.
        return items.get(i);
    }


    public final int getStartIndex() {
        ActionCallback actionCallback = this.listener;
        // Without a listener the start index is 0; otherwise it is the listener's getListHeight.
        return actionCallback != null ? actionCallback.getListHeight() : 0;
    }


    /**
     * Flips visible on every non-section item whose section title equals str, each one separately,
     * so items already in different states stay different. Returns the last flipped value, or
     * false when nothing matched.
     */
    public final boolean toggleSection(String str) {
        boolean z = false;
        for (Content item : this.items) {
            if (!item.getContentType().equals(ContentType.SECTION) && item.section != null && item.section.getTitle() != null && item.section.getTitle().equals(str)) {
                z = !item.visible;
                item.visible = z;
            }
        }
        // A full refresh is needed because matching rows can be anywhere; bind then collapses the
        // hidden ones.
        notifyDataSetChanged();
        return z;

    }

    /**
     * Moves the selection up or down in the recycler view.
     * @param adapter adapter holding the selection
     * @param layoutManager layout manager of the recycler
     * @param direction +1 to move down or -1 to move up
     * @return true if selection moved, false if reached boundary
     */
    public static boolean moveSelection(final SmartListAdapter adapter, RecyclerView.LayoutManager layoutManager, int direction) {
        // Example: with selectedPosition 0 and direction -1 the new position is -1, so nothing
        // changes and false is returned.
        final int newPosition = adapter.selectedPosition + direction;
        if (newPosition >= 0 && newPosition < adapter.getItemCount()) {
            // Both the old and the new row are notified so each rebinds with its selection state,
            // then the list scrolls to the new row.
            adapter.notifyItemChanged(adapter.selectedPosition);
            adapter.selectedPosition = newPosition;
            adapter.notifyItemChanged(newPosition);
            layoutManager.scrollToPosition(adapter.selectedPosition);
            return true;
        }
        return false;
    }

    /**
     * Opens a content using the content path passed in, not this adapter's section. Blocked
     * content shows BlockedDialog, an individual game opens through IntentNavigator, and anything
     * else opens as a document.
     */
    public final void openItem(Content holder, boolean hasWorld, LessonUnit contentPath) {
        boolean isContentBlocked = false;
        try {
            isContentBlocked = holder.blocked;
        } catch (Exception e5) {
        }
        Context context = this.context;
        if (isContentBlocked) {
            // In the blocked case the dialog data comes from the content's own path; attempts and
            // expiry are read before reload.
            Integer attemptsLeft = holder.getContentPath().getAttemptsLeft();
            Date expiryDate = holder.getContentPath().getExpiryDate();
            holder.getContentPath().reload();
            Boolean hasPendingAssessment = holder.getContentPath().hasAssessment() && !holder.getContentPath().hasAssessmentContent();
            (new BlockedDialog(context, attemptsLeft, expiryDate, hasPendingAssessment)).show();
        } else if (holder.isIndividualGame()) {
            // The service locator is read directly here, so this method does not depend on quizApp
            // being set.
            WikiQuizApplication.serviceLocator.sendInProgress(context, holder);
            WikiQuizApplication.serviceLocator.startViewing(context, holder);
            // contentPath must not be null on both non-blocked branches, since its assessments and
            // content flags are read.
            IntentNavigator.openIndividualGame(this.context, holder, null, false, true, hasWorld, contentPath.gameAssessment != null, contentPath.assessment != null);
        } else {
            // The document opens with -1 for style, category and position and a null source, with
            // hasWorld and the path's game and test flags.
            DeepLinkHandler.openDocumentWithConnectionCheck(false, this.context, holder, -1, -1, -1, false, null, hasWorld, contentPath.hasGameContent(), contentPath.hasTest());
        }
    }
}
