/*
 * A screen for choosing an image from an external source: it shows a topic list and a result list,
 * then broadcasts the chosen asset and closes. It loads topics, topic results or free-text search
 * results, each through executeRequest with this activity as listener. onSuccess hands results to
 * ExternalAssetResultRunnable on the main handler. mode records which request ran last (0 topics,
 * 1 search, 2 topic), and page and query carry paging state. ignoreTextChange lets
 * SearchTextWatcher skip the edit made when the search field is cleared in code.
 */
package com.zenmeren.wikiquiz.utils;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.l_2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiRequest;
import api.ResponseParser;
import api.ResponseParser2;

import app.adapter.TopicAdapter;
import app.asset.AssetListener;
import app.asset.ExternalAssetAdapter;
import app.data.result.ServiceResult;
import app.model.PhotoInfo;
import app.ui.CancelUploadListener;
import app.ui.ClearTextListener;
import app.ui.ExternalAssetResultRunnable;
import app.ui.PaginationScrollListener;
import app.ui.SearchEditorListener;
import app.ui.Strings;
import app.ui.TagListToggleListener;
import app.ui.TypefaceProvider;
import app.ui.UnsplashLinkListener;
import app.ui3.BaseActivity;
import text.StringUtils;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.parfois.linky.R;

import java.util.ArrayList;

public class ExternalAssetActivity extends BaseActivity implements TopicAdapter.TopicListener, AssetListener {

    public static final int defaultMode = 0;
    public TopicAdapter tagAdapter;
    public RecyclerView tagList;
    public EditText searchField;
    public ExternalAssetAdapter imageAdapter;
    public boolean isArticle;

    public RecyclerView imageList;
    public ArrayList<PhotoInfo> assets = new ArrayList<>();

    /**
     * Set right after the search field is cleared in code; the next delayed run of
     * SearchTextWatcher resets it instead of searching.
     */
    public boolean ignoreTextChange = false;

    public Handler handler;
    public String query;
    public Runnable searchRunnable;

    public boolean hasPendingLoad;

    public String lastQuery;

    public int mode;

    public int page;

    /**
     * Switches to free-text search mode, clears the selected topic and requests the given result
     * page for query.
     */
    public static void searchAssets(int page, ExternalAssetActivity activity, String query) {

        activity.mode = 1;
        final TopicAdapter tagAdapter = activity.tagAdapter;

        tagAdapter.selectedTopic = null;
        tagAdapter.notifyDataSetChanged();

        activity.showProgressOverlay();

        activity.executeRequest(new app.network.api.ApiRequest(page, query), new ResponseParser(6), activity);
    }

    @Override
    public final void onError(l_2 result) {

        if (result != null && !StringUtils.isEmpty((String)result.s)) {

            showFinishDialog(this, (String)result.s);
        }
        else {
            showFinishDialog(this, Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_external_asset;
    }

    public final void loadTags(int page) {

        // setText("") fires SearchTextWatcher, which only acts 400 ms later. Setting the flag on
        // the next line still reaches that run and stops it from loading tags a second time.
        searchField.setText("");
        ignoreTextChange = true;

        mode = 0;

        showProgressOverlay();

        executeRequest(new ApiRequest(page, 6), new ResponseParser(6), this);
    }

    /**
     * Loads one page of results for a topic in mode 2, clearing the search field the same way
     * loadTags does and keeping the topic in query.
     */
    public final void loadAssetsByTag(int page, String tag) {

        searchField.setText("");
        ignoreTextChange = true;
        query = tag;

        mode = 2;

        showProgressOverlay();

        executeRequest(new app.network.request.ApiRequest(tag, page), new ResponseParser(6), this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created on the main thread, so posted result handling and search runs execute on the
        // main looper.
        handler = new Handler();

        findViewById(R.id.activity_bar).setBackgroundColor(userSettings.getColorInt());

        TextView tagsView = findViewById(R.id.tv_tags);
        tagsView.setTypeface(TypefaceProvider.getInstance().regular);
        tagsView.setText(Strings.getString(R.string.TR_VER_TODOS_LOS_TEMAS));
        tagsView.setOnClickListener(new TagListToggleListener(ExternalAssetActivity.this, tagsView));

        TextView poweredByTv = findViewById(R.id.tv_powered_by);
        poweredByTv.setTextColor(userSettings.getTextColor());

        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(getIntent().getStringExtra("documentName"));

        // With no document name, the title comes from the "type" extra: IMAGE, VIDEO, DOC or
        // ARTICLE pick a matching string and any other value leaves no title. The extra must be
        // present here, because equals is called on it.
        if (StringUtils.isBlank(getIntent().getStringExtra("documentName"))){

            String extAssetType = getIntent().getStringExtra("type");

            titleView.setText(extAssetType.equals("IMAGE") ? Strings.getString(R.string.TR_NUEVA_IMAGEN) :
                    extAssetType.equals("VIDEO") ? Strings.getString(R.string.TR_NUEVO_VIDEO) :
                            extAssetType.equals("DOC") ? Strings.getString(R.string.TR_NUEVO_DOCUMENTO) :
                                    extAssetType.equals("ARTICLE") ? Strings.getString(R.string.TR_NUEVO_ARTICULO) : null);
        }

        isArticle = getIntent().getBooleanExtra("isArticle", false);

        titleView.setTextColor(userSettings.getTextColor());

        ScrollView scrollView = findViewById(R.id.sv_ext_asset);
        scrollView.setSmoothScrollingEnabled(true);
        scrollView.setNestedScrollingEnabled(true);

        ImageView unsplashIcon = findViewById(R.id.iv_icon_unsplash);
        unsplashIcon.setColorFilter(new PorterDuffColorFilter(userSettings.getTextColor(), PorterDuff.Mode.SRC_IN));

        ImageView backButton = findViewById(R.id.iv_back);
        backButton.setColorFilter(new PorterDuffColorFilter(userSettings.getTextColor(), PorterDuff.Mode.SRC_IN));
        backButton.setOnClickListener(new CancelUploadListener(ExternalAssetActivity.this));

        unsplashIcon.setOnClickListener(new UnsplashLinkListener(this));

        final FlexboxLayoutManager linearLayoutManager = new FlexboxLayoutManager(this);
        linearLayoutManager.setFlexWrap(1);
        if (linearLayoutManager.getJustifyContent() != 0) {
            linearLayoutManager.setJustifyContent(0);
            linearLayoutManager.requestLayout();
        }
        tagList = findViewById(R.id.tag_list);
        tagList.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off for both lists so the outer ScrollView does the scrolling, and
        // its scroll changes reach the PaginationScrollListener added below.
        tagList.setNestedScrollingEnabled(false);

        if (tagAdapter == null) {
            tagAdapter = new TopicAdapter(this);
        }

        tagList.setAdapter(tagAdapter);

        imageList = findViewById(R.id.rv_images);
        imageList.setNestedScrollingEnabled(false);
        imageList.setHasFixedSize(true);
        imageList.setBackgroundColor(Color.WHITE);
        LinearLayoutManager imageListLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        imageList.setLayoutManager(imageListLayoutManager);
        imageAdapter = new ExternalAssetAdapter(this, this);
        imageList.setAdapter(imageAdapter);

        searchField = findViewById(R.id.et_search);
        searchField.setHint(Strings.getString(R.string.TR_BUSCAR_EN_UNSPLASH));
        ImageView unsplashSearchClear = findViewById(R.id.iv_search_clear);
        unsplashSearchClear.setOnClickListener(new ClearTextListener(ExternalAssetActivity.this));

        searchField.addTextChangedListener(new SearchTextWatcher(this, unsplashSearchClear));
        searchField.setOnEditorActionListener(new SearchEditorListener(this));

        scrollView.getViewTreeObserver().addOnScrollChangedListener(new PaginationScrollListener(this, scrollView));

        // Starts with the initial topic request, shown behind the progress overlay.
        showProgressOverlay();
        executeRequest(new api.request.ApiRequest(5), new ResponseParser2(6), this);

        page = 0;
    }

    @Override
    public final void onTopicSelected(String topic) {

        // A new topic choice starts again from the first page; a null topic goes back to the topic
        // list.
        page = 0;

        tagAdapter.notifyDataSetChanged();

        if (topic != null) {
            loadAssetsByTag(page, topic);
        }
        else {
            loadTags(page);
        }
    }

    @Override
    public final void onSuccess(ServiceResult result, String requestTag) {

        // If the base handling throws, the error is logged and the result goes no further.
        // Otherwise ExternalAssetResultRunnable handles it on a later pass of the main looper, not
        // inside this call.
        try {

            super.onSuccess(result, requestTag);
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }

        handler.post(new ExternalAssetResultRunnable(this, result, requestTag));
    }

    @Override
    public final void onAssetSelected(String imageId, String imageUrl) {

        // Sends the image URL, its id and the article flag under UPLOAD_EXTERNAL_ASSET by local
        // broadcast, which stays within this app's process, then closes the screen.
        boolean isArticle = this.isArticle;
        Intent intent = androidx.activity.l_2.l("UPLOAD_EXTERNAL_ASSET");
        Bundle bundle = new Bundle();
        bundle.putString("EXTERNAL_ASSET_URL", imageUrl);
        bundle.putString("EXTERNAL_ASSET_ID", imageId);
        bundle.putBoolean("IS_ARTICLE", isArticle);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }
}
