/*
 * Runs the search screen. SearchTextWatcher debounces typing into a PendingSearch on handler,
 * which loads popular searches for an empty box and otherwise sends a search request. Replies
 * arrive in onSuccess and go to SearchResultsTask on the handler, while showResults fills the
 * results list and its title. Eight filter toggles share one index across filterStates,
 * filterIcons and filterLayouts. applyFilters narrows the documents list locally, or reruns
 * performSearch when no toggle is on. searchInProgress holds back debounced requests from
 * performSearch until an error, or until two seconds after showResults.
 */
package com.zenmeren.wikiquiz.search;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.l_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TagAdapter;
import app.analytics.LocalStore;
import app.network.api.ApiRequest;
import app.network.api.ResponseParser;
import app.app.TranslatedApplication;
import app.ui3.BaseActivity;
import app.content.type.ContentType;
import app.dialogs.DocumentAnimationDialog;
import app.search.DocumentAdapter;
import app.ui5.FolderEvents;
import app.search.ui.SearchEditorActionListener;
import app.search.ui.SearchResultComparator;
import app.search.ui.SearchResultsTask;
import keyboard.KeyboardUtils;
import app.network.parsers.PopularSearchTask;
import api.ResponseParser2;
import app.api.parsers.DocumentRequest;
import app.data.result.ServiceResult;
import app.session.DocumentListCallback;
import app.ui.DrawableFactory;
import app.ui.ImageLoader2;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import text.StringUtils;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.custom.SafeFlexboxLayoutManager;
import com.parfois.linky.R;

import java.util.ArrayList;

import model2.Content;
import app.model.Folder;
import app.model.Label;
import app.model.TextValue;

public class SearchActivity extends BaseActivity implements View.OnClickListener, FolderEvents, DocumentListCallback, TagAdapter.TagListener {

    public static final int DEFAULT_POSITION = 0;

    public ImageView filtersButton;
    public DocumentAdapter resultsAdapter;
    public SafeFlexboxLayoutManager flexLayoutManager;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Full result list that applyFilters narrows; the code here creates it empty and afterwards
     * only reads it.
     */
    public ArrayList<Content> documents;
    public ArrayList<String> recentSearches;
    public ArrayList<String> suggestions;
    public EditText searchText;
    /**
     * Set by performSearch when it sends a request, and cleared by onError or 2000 ms after
     * showResults. While it is true, PendingSearch sends no search for non-empty text.
     */
    public boolean searchInProgress;
    /**
     * One flag per filter, indexed 0 play, 1 test, 2 completed, 3 favourite, 4 new, 5 share link,
     * 6 download, 7 ranking. onCreate builds filterLayouts and filterIcons in the same order, and
     * each icon's tag carries its index.
     */
    public ArrayList<Boolean> filterStates;
    public View filterPanel;
    public ImageView closeSearchButton;
    public TextView searchesTitle;
    public TextView popularTitle;
    public ScrollView resultsScroll;
    public View searchesContainer;

    public RecyclerView tagSearchesView;
    /**
     * Most recently scheduled debounced search. SearchTextWatcher cancels it by this reference
     * before posting a replacement, so it must be the same object that was posted.
     */
    public PendingSearch pendingSearch;

    public TagAdapter tagAdapter;

    public Boolean testEnabled;
    public Boolean playEnabled;
    /**
     * Created in onCreate on the main thread, so every runnable posted here runs on the UI thread.
     */
    public Handler handler;

    /**
     * Set only by onShowAnimationPath and dismissed in onDestroy.
     */
    public DocumentAnimationDialog progressDialog;
    public View filterPlayLayout;
    public View filterTestLayout;
    public View filterCompletedLayout;
    public View filterFavLayout;
    public View filterNewLayout;
    public View filterShareLinkLayout;
    public View filterRankingLayout;
    public View filterDownloadLayout;
    public ArrayList<View> filterLayouts;
    public ArrayList<ImageView> filterIcons;
    public ImageView completedIcon;
    public ImageView playableIcon;
    public ImageView testIcon;
    public ImageView shareLinkIcon;
    public ImageView favIcon;
    public ImageView rankingIcon;
    public ImageView downloadIcon;
    public ImageView newIcon;
    public boolean filtersVisible;

    /**
     * Search handling runnable.
     */
    public class PendingSearch implements Runnable {

        /**
         * Editable passed to afterTextChanged. Only its length is checked; the query itself is
         * reread from searchText when the delay ends.
         */
        private Editable editable;

        PendingSearch(Editable editable) {
            this.editable = editable;
        }

        @Override
        public void run() {
            // An emptied box shows popular searches again, and this path ignores searchInProgress.
            if (editable.length() == 0) {
                loadPopularSearches();
            } else {
                if (!searchInProgress) {
                    TextValue find = new TextValue(searchText.getText().toString().trim());
                    // Example: typing "cell" sends an ApiRequest with TextValue "cell" 400 ms
                    // after the last key, unless the flag set by performSearch is still on.
                    executeRequest(new ApiRequest(find), new ResponseParser(3), SearchActivity.this);
                }
            }
        }
    }



    /**
     * Checks all eight flags. If any is on, each document is tested against every active filter
     * and the survivors are shown, sorted when ranking is on. With no flag on, it falls back to
     * performSearch, which asks the server again for the current text and does nothing for a blank
     * box.
     */
    public final void applyFilters() {

        if (filterStates.get(2) || filterStates.get(3) || filterStates.get(4) || filterStates.get(7) || filterStates.get(0) || filterStates.get(1) || filterStates.get(6)|| filterStates.get(5)) {
            ArrayList<Content> filtered = new ArrayList<Content>();
            for (Content document : documents) {
                // A document is kept only when no active filter excludes it
                Boolean add = true;
                // The else-if chain stops at the first active filter the document fails, since one
                // failure is enough to exclude it. A document that passes a check falls through to
                // the next one.
                if (filterStates.get(2) && !document.isCompleted()) {
                    add = false;
                } else if (filterStates.get(0) && (!document.isPlayable() || document.hasTest())) {
                    add = false;
                } else if (filterStates.get(1) && (!document.hasTest() || !document.isPlayable())) {
                    add = false;
                } else if (filterStates.get(3) && !document.isFavorite()) {
                    add = false;
                } else if (filterStates.get(4) && !document.isNew()) {
                    add = false;
                } else if (filterStates.get(5) && !document.isShared()) {
                    add = false;
                } else if (filterStates.get(6) && !document.isDownloaded() && !LocalStore.getInstance().containsId(document.getId())) {
                    add = false;
                }
                if (add) {
                    filtered.add(document);
                }
            }
            // Ranking never excludes anything. It only reorders the list with
            // SearchResultComparator, and only when the setting shows that filter. With only flag
            // 7 on, every document passes and the list is simply sorted.
            if (appSettings.showRankingFilter() && filterStates.get(7)) {
                java.util.Collections.sort(filtered, new SearchResultComparator());
            }
            showResults(filtered);
        } else {
            performSearch();
        }
    }

    /**
     * Returns true when index i names a filter that the current settings allow. onCreate uses it
     * to decide which filters to show and wire up, and onClick uses it to pick the on-state
     * background. Filter 2 depends on testEnabled, and filters 0 and 1 depend on playEnabled, so
     * both must be read before the first call. Any index outside 0–7 returns false.
     */
    public final boolean isFilterEnabled(int i) {
        return ((i == 2) && testEnabled && appSettings.showCompletedFilter()) ||
                ((i == 0) && playEnabled && appSettings.showPlayFilter()) ||
                ((i == 1) && playEnabled && appSettings.showTestFilter()) ||
                ((i == 3) && appSettings.showFavouriteFilter() && appSettings.isFavEnabled()) ||
                ((i == 4) && appSettings.showNewFilter()) ||
                ((i == 7) && appSettings.showRankingFilter() && appSettings.isRatingEnabled()) ||
                ((i == 6) && appSettings.showDownloadFilter() && appSettings.isDownloadEnabled()) ||
                ((i == 5) && appSettings.showShareLinkFilter() && appSettings.isShareEnabled());
    }

    public final void resetFilters() {

        filterPanel.setVisibility(View.GONE);
        // Builds a new list rather than clearing the old one. It must hold exactly eight entries,
        // because applyFilters and onClick read every index from 0 to 7.
        filterStates = new ArrayList<Boolean>(8);
        for (int i = 0; i < 8; i++) filterStates.add(false);
        filtersButton.setBackground(null);
        // Every icon goes back to the gray off background, including icons of filters that are not
        // shown.
        for (ImageView iv : filterIcons) {
            iv.setBackground(((WikiQuizApplication) TranslatedApplication.instance).getResources().getDrawable(R.drawable.bg_corner_gray));
        }
    }

    public final void loadPopularSearches() {
        // The overlay is shown here; onError hides it, and replies go through onSuccess.
        showProgressOverlay();
        executeRequest(new PopularSearchTask(), new app.network.parsers.ResponseParser(3), this);
    }

    public final void performSearch() {

        // Whitespace-only text counts as empty, so no request is sent and searchInProgress is left
        // unchanged.
        if (!StringUtils.isEmpty(searchText.getText().toString().trim())) {
            // Set only when a request is sent: an error or a later showResults clears it.
            searchInProgress = true;
            showProgressOverlay();
            KeyboardUtils.hideKeyboard(SearchActivity.this);
            Label search = new Label(searchText.getText().toString().trim());
            executeRequest(new DocumentRequest(search), new ResponseParser2(4), this);
        }
    }

    public final void showResults(ArrayList<Content> result) {

        // Switches the screen from the tag cloud to the results list.
        tagSearchesView.setVisibility(View.GONE);
        closeSearchButton.setVisibility(View.VISIBLE);
        resultsAdapter.setItems(result);
        resultsAdapter.notifyDataSetChanged();
        searchesContainer.setVisibility(View.GONE);
        // Example: three documents give the TR_X_RESULTADOS text with 3 filled in, and an empty
        // list gives TR_NO_RESULTS_FOUND.
        popularTitle.setText(result.size() > 0 ? String.format(Strings.getString(R.string.TR_X_RESULTADOS), result.size()) : Strings.getString(R.string.TR_NO_RESULTS_FOUND));
        resultsScroll.setVisibility(View.VISIBLE);
        // The flag is cleared only after 2000 ms, so debounced searches for non-empty text are not
        // sent during that window.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchInProgress = false;
            }
        }, 2000);
    }

    @Override
    public void onClick(View view) {

        // Clearing the text also fires SearchTextWatcher, which schedules a PendingSearch for the
        // empty box and so loads popular searches again 400 ms later.
        if (view.getId() == com.parfois.linky.R.id.iv_close_search) {
            searchesContainer.setVisibility(View.GONE);
            searchText.setText("");
            loadPopularSearches();
        } else if (view.getId() == com.parfois.linky.R.id.iv_back) {
            finish();
            // No enter animation, and a fade-out for the closing screen.
            overridePendingTransition(0, android.R.anim.fade_out);
        } else if (view.getId() == R.id.iv_filters) {
            // Closing an open panel clears every filter and reapplies them, which with nothing on
            // runs performSearch for the current text.
            if (filterPanel.getVisibility() == View.VISIBLE) {
                resetFilters();
                applyFilters();
                filterPanel.setVisibility(View.GONE);
                filtersButton.setBackground(null);
            } else {
                filterPanel.setVisibility(View.VISIBLE);
                filtersButton.setBackground(DrawableFactory.createSelector(getResources().getColor(R.color.colorBlackTrans), Color.WHITE, 0, 300));
            }
        } else {
            // Any other clickable view is a filter icon. onCreate gives a listener only to icons
            // of enabled filters and tags each with its index, so the cast and the lookups use
            // indexes 0–7.
            Integer id = (Integer) view.getTag();
            filterStates.set(id, !filterStates.get(id));
            Boolean isOn = filterStates.get(id);
            ImageView iv = filterIcons.get(id);
            // The darker background marks an active filter and gray an inactive one. Filters are
            // reapplied on every toggle.
            if (isFilterEnabled(id) && isOn) {
                iv.setBackground(((WikiQuizApplication) TranslatedApplication.instance).getResources().getDrawable(R.drawable.bg_corner_dark_gray));
            } else {
                iv.setBackground(((WikiQuizApplication) TranslatedApplication.instance).getResources().getDrawable(R.drawable.bg_corner_gray));
            }
            applyFilters();
        }
    }

    /**
     * These interface callbacks, down to onItemSelected, are left empty: this screen takes no
     * action on them.
     */
    @Override
    public final void onSizeChanged(int newPosition, int selectedPosition) {

    }

    @Override
    public final void onDismiss() {

    }

    @Override
    public final void onItemClick(Folder folder, int position) {

    }

    @Override
    public final void onIdChanged(Long id, int position) {

    }

    @Override
    public final void onStarted() {

    }

    @Override
    public final void onRefresh() {

    }

    @Override
    public final void onLoadingChanged(boolean loading) {
    }

    @Override
    public final void onRefreshChanged(boolean connected) {

    }

    @Override
    public final void onItemSelected(Content document) {

    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_search;
    }

    /**
     * Called when the activity is first created.
     * This is where you should do all of your normal static set up to create views,
     * bind data to lists, and so on.  This method is passed a Bundle object containing the
     * previous state of the activity, if there was one.
     * Always followed by onStart().
     *
     * @param savedInstanceState bundle with data
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read once here; isFilterEnabled relies on them, so they must be set
        // before the filter loop below.
        testEnabled = appSettings.isTestEnabled();
        playEnabled = appSettings.isPlayEnabled();

        handler = new Handler();
        documents = new ArrayList<Content>();
        recentSearches = new ArrayList<String>();
        suggestions = new ArrayList<String>();
        filtersButton = (ImageView) findViewById(R.id.iv_filters);
        filterPanel = findViewById(R.id.flexbox_layout);
        filterPanel.setVisibility(View.GONE);

        filtersButton.setOnClickListener(this);
        findViewById(R.id.container_button_search).setVisibility(View.GONE);
        filterPlayLayout = findViewById(R.id.layout_filter_play); //Filtros
        filterTestLayout = findViewById(R.id.layout_filter_test); //Filtros
        filterCompletedLayout = findViewById(R.id.layout_filter_completed); //Filtros
        filterFavLayout = findViewById(R.id.layout_filter_fav);
        filterNewLayout = findViewById(R.id.layout_filter_new); //Filtros
        filterRankingLayout = findViewById(R.id.layout_filter_ranking); //Filtros
        filterDownloadLayout = findViewById(R.id.layout_filter_download); //Filtros
        filterShareLinkLayout = findViewById(R.id.layout_filter_share_link);

        completedIcon = (ImageView) findViewById(R.id.img_document_search_completed_icon); //Filtros
        playableIcon = (ImageView) findViewById(R.id.img_document_search_playable_icon); //Filtros
        testIcon = (ImageView) findViewById(R.id.img_document_search_test_icon);
        shareLinkIcon = (ImageView) findViewById(R.id.img_document_search_share_link_icon);
        favIcon = (ImageView) findViewById(R.id.img_document_search_fav_icon);
        rankingIcon = (ImageView) findViewById(R.id.img_document_search_ranking_icon); //Filtros
        downloadIcon = (ImageView) findViewById(R.id.img_document_search_download_icon); //Filtros
        newIcon = (ImageView) findViewById(R.id.img_document_search_new_icon);

        ImageLoader2.loadImage(rankingIcon, "DOCUMENTATION_TOOLBAR_FILTER_RATE"); //Filtros
        ImageLoader2.loadImage(downloadIcon, "DOCUMENTATION_TOOLBAR_FILTER_DOWNLOAD_SEARCH_BAR"); //Filtros
        ImageLoader2.loadImage(completedIcon, "DOCUMENTATION_TOOLBAR_FILTER_NOT_SEEN"); //Filtros
        ImageLoader2.loadImage(playableIcon, "DOCUMENTATION_TOOLBAR_FILTER_PLAY"); //Filtros
        ImageLoader2.loadImage(testIcon, "DOCUMENTATION_TOOLBAR_FILTER_TEST");
        ImageLoader2.loadImage(shareLinkIcon, "DOCUMENTATION_TOOLBAR_FILTER_SHARE_LINK");

        // Starts with eight flags, all off. The two view lists below must be filled in the same
        // index order as these flags.
        filterStates = new ArrayList<Boolean>(8);
        for (int i = 0; i < 8; i++) filterStates.add(false);

        filterLayouts = new ArrayList<View>();
        filterLayouts.add(filterPlayLayout);
        filterLayouts.add(filterTestLayout);
        filterLayouts.add(filterCompletedLayout);
        filterLayouts.add(filterFavLayout);
        filterLayouts.add(filterNewLayout);
        filterLayouts.add(filterShareLinkLayout);
        filterLayouts.add(filterDownloadLayout);
        filterLayouts.add(filterRankingLayout);
        filterIcons = new ArrayList<ImageView>();
        filterIcons.add(playableIcon); //Filtros
        filterIcons.add(testIcon);
        filterIcons.add(completedIcon); //Filtros
        filterIcons.add(favIcon);
        filterIcons.add(newIcon); //Filtros
        filterIcons.add(shareLinkIcon);
        filterIcons.add(downloadIcon); //Filtros
        filterIcons.add(rankingIcon); //Filtros

        // Filters that the settings disable keep their layout's default visibility and get no
        // click listener, so their icons cannot be toggled.
        for (int i = 0; i < filterStates.size(); i++) {
            ImageView iv = filterIcons.get(i);
            View layout = filterLayouts.get(i);

            if (isFilterEnabled(i)) {
                filtersVisible = true;
                layout.setVisibility(View.VISIBLE);
                iv.setTag(i);
                iv.setOnClickListener(this);
            }
        }

        searchesTitle = (TextView) findViewById(R.id.searches_title);
        searchesTitle.setTypeface(TypefaceProvider.getInstance().italic);

        popularTitle = (TextView) findViewById(R.id.tv_popular_title);
        popularTitle.setTypeface(TypefaceProvider.getInstance().medium);

        searchesContainer = findViewById(R.id.container_searches);
        findViewById(R.id.container_search_searcher).setBackgroundColor(userSettings.getAlternateColorInt());
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
        closeSearchButton = (ImageView) findViewById(R.id.iv_close_search);
        closeSearchButton.setOnClickListener(this);

        tagSearchesView = (RecyclerView) findViewById(R.id.tag_searches);
        searchText = (EditText) findViewById(R.id.et_search_text);
        searchText.setHint(Strings.getString(R.string.TR_BUSCAR));
        // Each edit restarts a 400 ms delay in SearchTextWatcher; the keyboard's action key is
        // handled by SearchEditorActionListener.
        searchText.addTextChangedListener(new SearchTextWatcher(this));
        searchText.setOnEditorActionListener(new SearchEditorActionListener(this));
        resultsScroll = (ScrollView) findViewById(R.id.sv_search);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_finder_results);
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        resultsAdapter = new DocumentAdapter(this, this);
        rv.setAdapter(resultsAdapter);

        flexLayoutManager = new SafeFlexboxLayoutManager(this);
        flexLayoutManager.setFlexDirection(0);
        flexLayoutManager.setFlexWrap(1);

        // Reset the justify-content to 0 (flex start), requesting a new layout only when it changes
        if (flexLayoutManager.getJustifyContent() != 0) {
            flexLayoutManager.setJustifyContent(0);
        }

        tagAdapter = new TagAdapter(this, true);
        tagAdapter.listener = this;
        tagSearchesView.setLayoutManager(flexLayoutManager);
        tagSearchesView.setAdapter(tagAdapter);

        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        tagSearchesView.setLayoutManager(flexLayoutManager);

        tagAdapter.highlighted = true;

        // recentSearches was created empty above, so the tag list starts empty here.
        ArrayList<String> items = tagAdapter.tags;
        items.clear();
        items.addAll(recentSearches);
        tagAdapter.notifyDataSetChanged();

        // The screen opens with popular searches, which also shows the progress overlay.
        loadPopularSearches();
    }


    @Override
    public final void onSuccess(ServiceResult result, String tag) {
        try {
            // If the base handling throws, the stack trace is printed and the result is dropped,
            // so no SearchResultsTask is posted.
            super.onSuccess(result, tag);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        // The result and its tag go to SearchResultsTask, run on the UI thread through handler.
        handler.post(new SearchResultsTask(this, result, tag));
    }

    @Override
    public final void onError(final l_2 result) {
        // Cleared at once, unlike after a success, so the next debounced search can be sent
        // straight away. The overlay is hidden on the UI thread.
        searchInProgress = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideProgressOverlay();
            }
        });
    }

    @Override
    public final void onFinished() {

    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onToggle(Boolean success) {

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The dialog is only created in onShowAnimationPath, so it may still be null when the
        // activity is destroyed.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onShowAnimationPath(final Content document, final long id) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog appears only for non-PATH content with a positive id. Each call
                // overwrites progressDialog, so onDestroy dismisses only the latest dialog.
                if (!document.getContentType().equals(ContentType.PATH) && id > 0) {
                    progressDialog = DocumentAnimationDialog.create(SearchActivity.this, id);
                    progressDialog.show();
                }
            }
        });
    }
}
