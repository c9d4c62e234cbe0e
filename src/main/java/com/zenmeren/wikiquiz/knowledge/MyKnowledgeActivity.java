/*
 * Shows the user's knowledge per category, either through a WebView (RADAR mode) or as a
 * RecyclerView list (LISTA mode). onCreate picks the mode by comparing the category count with the
 * num_max_categories resource and starts the matching request. onSuccess posts results to
 * mainHandler3 as tasks chosen by action name. showCategory drills into a category or goes back,
 * and populateCategories fills the list while tracking list depth in viewMode.
 */
package com.zenmeren.wikiquiz.knowledge;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.l_2;
import androidx.camera.core.r_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.TypefaceProvider;
import app.ui.Strings;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.knowledge.CategoryClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.List;

import editor.EditorState;

import text.StringUtils;

import app.model.ColorGroup;
import app.model.QuizSettings;

import app.ui3.BaseActivity;

import app.knowledge.categories.CategoryAdapter;

import app.knowledge.tasks.CategoriesResultTask;
import app.knowledge.tasks.ShowCategoriesTask;
import app.knowledge.tasks.ShowRadarTask;
import app.knowledge.tasks.WebPageLoadTask;

import app.data.result.ServiceResult;

import api.ApiRequest;
import api.ResponseParser;
import api.ResponseParser2;



import app.ui.ImageLoader;

public class MyKnowledgeActivity extends BaseActivity implements EditorState {
    public static final int DEFAULT_VALUE = 0;
	/**
	 * Current list depth: 0 before any list is shown, then toggled between 1 and 2 by
	 * populateCategories and set to 1 on going back. It is copied into the adapter's mode.
	 */
	public int viewMode;
    public RecyclerView recyclerView;
    public WebView webView;
    public TextView secondaryTitleView;
    public ImageView secondaryImageView;
    public View secondaryToolbar;
    public View backArrowContainer;
    public int backgroundColor;
    /**
     * Mode of the top level, either RADAR or LISTA. It is set in onCreate and forced to LISTA
     * whenever populateCategories lands on depth 1.
     */
    public String primaryMode;
	/**
	 * Null until a second list level is shown, then LISTA; showCategory(null, ...) checks whether
	 * it is RADAR.
	 */
	public String secondaryMode;
    public long selectedCategoryId;
    /**
     * Category sent with the next RADAR request, where null stands for the top level. It is set
     * together with savedHeight just before each such request.
     */
    public Long savedCategoryId;
    public Integer savedHeight;
    public boolean pendingCategoryLoad;
	/**
	 * Null until the category list has arrived; CategorySelectTask uses null to decide whether it
	 * must load the list first.
	 */
	public ArrayList<ColorGroup> categories;
	public Handler mainHandler3;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_knowledge;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onError(l_2 languageResult) {
        // The text in languageResult.s is shown when present and not blank. A null result or blank
        // text falls back to the generic information error.
        if (languageResult != null && !StringUtils.isBlank((String)languageResult.s)) {
            showFinishDialog(this, (String)languageResult.s);
        }
        else {
            showFinishDialog(this, Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
        }
    }

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Registers this activity, as the EditorState it implements, in the locator's editorCache
        // before any request is made.
        WikiQuizApplication.serviceLocator.editorCache = this;
		// Created on the main thread before executeRequest runs, because onSuccess and the tasks
		// post their view work through it.
		mainHandler3 = new Handler();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_knowledge);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);

        View customView = getLayoutInflater().inflate(R.layout.toolbar, toolbar, false);
        TextView toolbarTitle = (TextView) customView.findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setTypeface(TypefaceProvider.getInstance().medium);
        toolbarTitle.setText(Strings.getString(R.string.TR_MI_CONOCIMIENTO));
        toolbarTitle.setTextColor(userSettings.getSeventhColorInt());
        toolbar.addView(customView);
        toolbar.setBackgroundColor(userSettings.getColorInt());
        toolbar.setNavigationIcon(2131231116);
        setupToolbar(toolbar, appBarLayout);
        showActionBar();

        secondaryToolbar = findViewById(R.id.secondary_toolbar);

        secondaryTitleView = (TextView)findViewById(R.id.tv_toolbar_title_secondary);
        secondaryTitleView.setTypeface(TypefaceProvider.getInstance().medium);
        secondaryTitleView.setTextColor(Color.WHITE);

        secondaryImageView = (ImageView)findViewById(R.id.tv_toolbar_category_secondary);
        backArrowContainer = findViewById(R.id.container_back_arrow);

		int colorInt = Color.LTGRAY;
		// The third color replaces light gray only when its own column (color2) has no text.
		if (userSettings != null && !StringUtils.hasText((String) userSettings.values.get(userSettings.columns.color2))) {
			colorInt = userSettings.getThirdColorInt();
		}

        backgroundColor = colorInt;
		findViewById(android.R.id.content).setBackgroundColor(colorInt);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_knowledge);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        webView = (WebView)findViewById(R.id.webview_knowledge);
        webView.setWebViewClient(new LinkWebViewClient());

        // Example with a limit of 6: 5 categories start RADAR mode with no saved category, while 8
        // show the list under a progress overlay and request the category list.
        if (QuizSettings.getInstance().getCategoryCount() <= getResources().getInteger(R.integer.num_max_categories)) {
            primaryMode = "RADAR";
            savedHeight = webView.getHeight();
            savedCategoryId = null;
            executeRequest(new ApiRequest(2), new ResponseParser(2), this);
        }
        else {
            primaryMode = "LISTA";
            webView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            showProgressOverlay();
            executeRequest(new api.request.ApiRequest(r_2.e()), new ResponseParser2(1), this);
        }
	}

    /**
     * A null colorGroup goes back, showing the WebView or the second-level list again, or listing
     * the top categories anew. A group with 1 up to num_max_categories children makes the RADAR
     * request for its id. More children are listed, and with none the content stays unchanged but
     * the toolbar still updates.
     */
    public final void showCategory(ColorGroup colorGroup, ArrayList<ColorGroup> subCategories) {
        if (colorGroup == null) {
            if (primaryMode.equals("RADAR")) {
                webView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                viewMode = 1;
            }
            else if ("RADAR".equals(secondaryMode)) {
                webView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                viewMode = 1;
            }
            else {
                populateCategories(categories);
            }
        }
        else {
            if (subCategories != null && subCategories.size() > 0 && subCategories.size() <= getResources().getInteger(R.integer.num_max_categories)) {
                savedHeight = webView.getHeight();
                savedCategoryId = colorGroup.getId();
                executeRequest(new ApiRequest(2), new ResponseParser(2), this);
            }
            else if (subCategories != null && subCategories.size() > 0) {
                populateCategories(subCategories);
            }
        }

        if (colorGroup == null) {
            secondaryToolbar.setVisibility(View.GONE);
        } else {
            String name = colorGroup.getName();
            int primaryColor = colorGroup.getPrimaryColor();
            String imageUrl = colorGroup.getImageUrl();

            secondaryTitleView.setText(name);
            secondaryToolbar.setVisibility(View.VISIBLE);
            secondaryToolbar.setBackgroundColor(primaryColor);

            if (imageUrl != null) {
                ImageLoader.with(secondaryImageView.getContext()).load(imageUrl).into(secondaryImageView);
                secondaryImageView.setVisibility(View.VISIBLE);
            } else {
                secondaryImageView.setVisibility(View.GONE);
            }

            // A new listener is attached on each drill-down, and a tap on the back arrow later
            // calls showCategory(null, null).
            backArrowContainer.setOnClickListener(new CategoryClickListener(this));
        }
    }

	public final void populateCategories(List<ColorGroup> categories) {
        // Null lists and lists of at most num_max_categories entries are ignored here; those sizes
        // take the RADAR path in onCreate and showCategory.
        if (categories == null || categories.size() <= getResources().getInteger(R.integer.num_max_categories)) {
			return;
		}

        CategoryAdapter categoryAdapter = (CategoryAdapter) recyclerView.getAdapter();
        if (categoryAdapter == null) {
            categoryAdapter = new CategoryAdapter(this, this);
            recyclerView.setAdapter(categoryAdapter);
        }

        webView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // filteredCategories is refilled first and categories is then copied from it, so both hold
        // the same items before the adapter redraws.
        categoryAdapter.filteredCategories.clear();
        categoryAdapter.filteredCategories.addAll(categories);
        categoryAdapter.categories.clear();
        categoryAdapter.categories.addAll(categoryAdapter.filteredCategories);
        categoryAdapter.notifyDataSetChanged();

        // alternates between list level 1 and 2
        if (viewMode == 2) {
            viewMode--;
        } else {
            viewMode++;
        }

        // Depth 2 marks a sub-list, so the secondary mode becomes LISTA and the secondary toolbar
        // is shown; depth 1 makes the top level a list.
        if (viewMode == 2) {
            secondaryMode = "LISTA";
            secondaryToolbar.setVisibility(View.VISIBLE);
        } else {
            primaryMode = "LISTA";
        }
        categoryAdapter.mode = viewMode;
	}

	@Override
	public final void onSuccess(ServiceResult serviceResult, String action) {
		// If the base class throws while handling the result, the error is printed and nothing
		// else runs for this response.
		try {
            super.onSuccess(serviceResult, action);
		} catch (Exception e) {
            e.printStackTrace();
            return;
		}

		// Outages and version errors are each handed to their own task and end processing, so
		// success is checked only when neither flag is set.
		if (serviceResult.serviceUnavailable) {
			mainHandler3.post(new ShowCategoriesTask(this));
			return;
		}

        if (serviceResult.versionError) {
            mainHandler3.post(new ShowRadarTask(this));
            return;
        }

		// Only CHART_TOKEN and CATEGORIES_INFO results are acted on, by posting a task to
		// mainHandler3; other actions are ignored.
		if (Boolean.TRUE.equals(serviceResult.success)) {
			switch (action) {
			case "CHART_TOKEN":
				mainHandler3.post(new WebPageLoadTask(this, serviceResult));
				break;
			case "CATEGORIES_INFO":
				mainHandler3.post(new CategoriesResultTask(this, serviceResult));
				break;
            default:
                break;
			}
		}
		else {
			// error en el servicio, mostramos mensaje en pantalla
			showFinishDialog(this, (! StringUtils.isBlank(serviceResult.message))
                    ? serviceResult.message
                    : Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
		}
	}
}
