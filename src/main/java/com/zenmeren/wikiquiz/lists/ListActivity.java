/*
 * Abstract base for a list screen with a collapsing header, a search bar and a back button.
 * onCreate plays the enter animation, reads the "DOCUMENT" extra, binds views and listeners, and
 * styles the collapsing title. It then prepares a vertical list with one divider and calls the
 * subclass hooks onListReady and fetchItems, in that order. Subclasses supply the header icon and
 * title through the abstract methods. The public fields are shared with them and with the listener
 * objects, each of which receives this activity.
 */
package com.zenmeren.wikiquiz.lists;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui3.BaseActivity;
import model2.Content;
import app.swipe.AppBarExpandListener;
import app.swipe.BackClickListener;
import app.swipe.EndOfListScrollListener;
import app.swipe.SearchActionListener;
import app.swipe.ToolbarFadeListener;
import app.swipe.ToolbarToggleListener;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.model.ColorParser;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.parfois.linky.R;

import java.util.Objects;

public abstract class ListActivity extends BaseActivity {
    public CollapsingToolbarLayout collapsingToolbar;
    public NestedScrollView nestedScroll;
    public EditText searchInput;
    public TextView placeholderView;
    public ImageView searchIcon;
    public ImageView headerIcon;
    public TextView usersCountView;
    public RecyclerView recyclerView;
    public Toolbar toolbar2;
    public boolean isSearchOpen;
    /**
     * Starts at 0; NotificationsListActivity sends it as the page of each request.
     */
    public int currentPage;
    public Handler handler;
    /**
     * Null when the intent carries no "DOCUMENT" extra.
     */
    public Content document;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_list;
    }

    /**
     * Reverses the entry animation set in onCreate, so the screen leaves toward the right.
     */
    @Override
    public final void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        super.onCreate(savedInstanceState);
        this.handler = new Handler();
        this.document = (Content)this.getIntent().getParcelableExtra("DOCUMENT");
        AppBarLayout appBar = (AppBarLayout)this.findViewById(R.id.app_bar);
        this.collapsingToolbar = (CollapsingToolbarLayout)this.findViewById(R.id.toolbar_layout);
        this.headerIcon = (ImageView)this.findViewById(R.id.ctl_icon);
        this.usersCountView = (TextView)this.findViewById(R.id.users_number);
        final View searchBar = this.findViewById(R.id.container_searcher);
        this.searchInput = (EditText)this.findViewById(R.id.et_search);
        this.toolbar2 = (Toolbar)this.findViewById(R.id.toolbar);
        ImageView backButton = (ImageView)this.findViewById(R.id.iv_back);
        ImageView searchButton = (ImageView)this.findViewById(R.id.iv_search);
        this.searchIcon = (ImageView)this.findViewById(R.id.fragment_search_icon);
        // -16777216 is opaque black (0xFF000000).
        this.usersCountView.setTextColor(-16777216);
        this.usersCountView.setTypeface(TypefaceProvider.getInstance().medium);
        Toolbar toolbar = this.toolbar2;
        this.getDelegate().setSupportActionBar(toolbar);
        this.headerIcon.setImageResource(this.getIconRes());
        appBar.addOnOffsetChangedListener(new ToolbarFadeListener(this));
        this.searchInput.setOnEditorActionListener(new SearchActionListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        // Calls the subclass's getTitleRes, so that method must work before any subclass setup in
        // onListReady.
        this.setupCollapsingToolbar();
        // These are the views' own LayoutParams objects, handed to ToolbarToggleListener. The two
        // casts need the users count and icon views to sit directly in the
        // CollapsingToolbarLayout, or they throw ClassCastException.
        ViewGroup.LayoutParams toolbarParams = this.toolbar2.getLayoutParams();
        CollapsingToolbarLayout.LayoutParams usersParams = (CollapsingToolbarLayout.LayoutParams)this.usersCountView.getLayoutParams();
        CollapsingToolbarLayout.LayoutParams iconParams = (CollapsingToolbarLayout.LayoutParams)this.headerIcon.getLayoutParams();
        // Second listener on the same AppBarLayout; both it and ToolbarFadeListener get every
        // offset change.
        appBar.addOnOffsetChangedListener(new AppBarExpandListener(this));
        searchButton.setOnClickListener(new ToolbarToggleListener(this, searchBar, appBar, toolbarParams, usersParams, iconParams));
        this.nestedScroll = (NestedScrollView)this.findViewById(R.id.nested_scroll_view);
        this.placeholderView = (TextView)this.findViewById(R.id.tv_show_doc_placeholder);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler);
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(mgr);
        this.recyclerView.setHasFixedSize(true);
        // -1 is opaque white.
        this.recyclerView.setBackgroundColor(-1);
        this.recyclerView.setNestedScrollingEnabled(false);
        // Adds a single divider only while none exists. Its orientation follows the layout
        // manager, which is vertical for LinearLayoutManager(Context).
        if(this.recyclerView.getItemDecorationCount() == 0) {
            Context context = this.recyclerView.getContext();
            RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
            Objects.requireNonNull(layoutManager);
            int orientation = ((LinearLayoutManager)layoutManager).getOrientation();
            DividerItemDecoration itemDecoration = new DividerItemDecoration(context, orientation);
            this.recyclerView.addItemDecoration(itemDecoration);
        }

        // onListReady runs before the end-of-list listener is added and before the first
        // fetchItems, so subclasses can set up list state first.
        this.onListReady();
        this.recyclerView.addOnScrollListener(new EndOfListScrollListener(this));
        this.fetchItems();
    }

    /**
     * Drawable id shown in the header icon.
     */
    public abstract int getIconRes();

    /**
     * String id for the collapsing title, read during onCreate.
     */
    public abstract int getTitleRes();

    public abstract void onListReady();

    /**
     * Loads items; called once at the end of onCreate.
     */
    public abstract void fetchItems();

    private void setupCollapsingToolbar() {
        this.collapsingToolbar.setTitleEnabled(true);
        this.collapsingToolbar.setTitle(Strings.getString(this.getTitleRes()));
        this.collapsingToolbar.setCollapsedTitleTextColor(-16777216);
        // Gravity 17 is center on both axes (CENTER_VERTICAL | CENTER_HORIZONTAL).
        this.collapsingToolbar.setCollapsedTitleGravity(17);
        this.collapsingToolbar.setCollapsedTitleTypeface(TypefaceProvider.getInstance().black);
        this.collapsingToolbar.setExpandedTitleGravity(17);
        this.collapsingToolbar.setExpandedTitleColor(-16777216);
        this.collapsingToolbar.setExpandedTitleTypeface(TypefaceProvider.getInstance().black);
        this.collapsingToolbar.setExpandedTitleMarginTop(ColorParser.dpToPx(218));
    }
}
