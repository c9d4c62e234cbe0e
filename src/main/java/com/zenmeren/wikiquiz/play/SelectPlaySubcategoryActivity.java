/*
 * Second-level picker opened for a category with children. It reads the parent's id, color and
 * select type from the intent, tints the toolbar and the progress wheel with that color, and
 * requests the categories for the parent id. The reply goes through onSuccess to
 * SubcategoriesLoadedRunnable on the handler, and refreshData copies categories into the
 * two-column adapter. Every finish from onActivityResult returns 7812, which the parent screen
 * checks under request code 7845 so that it closes too.
 */
package com.zenmeren.wikiquiz.play;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.l_2;
import androidx.camera.core.r_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui3.BaseActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.parfois.linky.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import app.category.grid.CategoryAdapter;

import app.model.ColorGroup;

import app.network.parsers.PopularSearchTask;
import app.network.parsers.ResponseParser;

import app.data.result.ServiceResult;

import app.play.ui.SelectSubcategoryMaintenanceTask;
import app.play.ui.SelectSubcategoryVersionErrorTask;

import text.StringUtils;

import app.ui.Strings;

import java.util.ArrayList;
import java.util.List;

public class SelectPlaySubcategoryActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public CategoryAdapter adapter;
    public Handler handler;
    public RelativeLayout loadingContainer;
    public List<ColorGroup> categories;
    public ProgressWheel progressWheel2;
    /**
     * Copied from SELECT_TYPE, which the parent sets from its categoryType; refreshData gives it
     * to the adapter as its mode.
     */
    public int selectType;
    /**
     * The parent's primary color, used for both the toolbar and the progress wheel.
     */
    public int parentColor;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_select_category;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        this.setupToolbar(toolbar, appBarLayout);
        this.showActionBar();

        this.handler = new Handler();

        long parentId;

        Intent intent = this.getIntent();
        // When the extra is absent, the else branch reads Long.MIN_VALUE, which the check below
        // turns into the error dialog.
        if (intent.hasExtra("PARENT_CATEGORY_OID")) {
            parentId = intent.getLongExtra("PARENT_CATEGORY_OID", Long.MIN_VALUE);
            this.selectType = intent.getIntExtra("SELECT_TYPE", Integer.MIN_VALUE);

            intent.getStringExtra("PARENT_CATEGORY_NAME");

            this.parentColor = intent.getIntExtra("PARENT_CATEGORY_COLOR", Integer.MIN_VALUE);
            intent.getStringExtra("PARENT_CATEGORY_IMAGE");

        } else {
            parentId = intent.getLongExtra("PARENT_CATEGORY_OID", Long.MIN_VALUE);
        }

        // Returning here leaves recyclerView null, which is why refreshData checks it before use.
        if (parentId == Long.MIN_VALUE) {
            this.showFinishDialog(
                    this,
                    Strings.getString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            return;
        }

        super.setTitle(Strings.getString(R.string.TR_SELECCIONA_UNA_CATEGORIA));

        this.setToolbarColor(this.parentColor);

        loadingContainer = (RelativeLayout) findViewById(R.id.container_fragment_challenges_progress_loading);
        progressWheel2 = (ProgressWheel) findViewById(R.id.progress_view_fragment_challenge);

        progressWheel2.setBarColor(this.parentColor);

        recyclerView = ( RecyclerView ) findViewById(R.id.recycler_tokens);

        recyclerView.setHasFixedSize(true);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CategoryAdapter(this);
        recyclerView.setAdapter(adapter);

        // TouchIgnoreListener never intercepts, so grid items still receive their own touches.
        recyclerView.addOnItemTouchListener(new TouchIgnoreListener());

        // Same request type and parser as the top-level screen, but built with parentId.
        executeRequest(new PopularSearchTask(parentId, r_2.e()), new ResponseParser(1), this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        refreshData();
    }

    public final void refreshData() {
        System.out.println("Refresh data");

        if (recyclerView == null)return;
        adapter = (CategoryAdapter) recyclerView.getAdapter();


        if (adapter == null) {
            adapter = new CategoryAdapter(this);
            recyclerView.setAdapter(adapter);
        }

        if (categories != null) {
            // categories is only staged in pendingItems. items is always rebuilt from
            // pendingItems, so while categories is null the grid shows what was pending before.
            adapter.pendingItems = categories;
        }

        adapter.mode = selectType;
        ArrayList values = adapter.items;
        values.clear();
        values.addAll(adapter.pendingItems);

        adapter.refresh();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both branches return 7812: for request 8855 with result 8866, and for result 9876 or
        // 8866 from any request. The parent receives it under 7845 and finishes, passing 5566 up
        // when its type is 5577.
        if (requestCode == 8855 &&
                resultCode == 8866) {
            // nos cargamos el intent también
            setResult(7812);
            finish();
        } else if (resultCode == 9876 ||
                resultCode == 8866) {
            // Cerramos el intent sin el flujo
            // Enviamos el indicador de que tenemos que cerrar más intents
            setResult(7812);
            finish();
        }
    }

    @Override
    public final void onSuccess(ServiceResult result, String key) {

        // A throw in the base handling prints the exception and drops the reply.
        try {
            super.onSuccess(result, key);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        // The checks follow the same order as the top-level screen: maintenance, version error,
        // success keyed CATEGORY_ITEM, and otherwise an error dialog with the server message or
        // the localized fallback.
        if (result.serviceUnavailable) {
            this.handler.post(new SelectSubcategoryMaintenanceTask(this));
        } else if (result.versionError) {
            this.handler.post(new SelectSubcategoryVersionErrorTask(this, result));
        } else if (Boolean.TRUE.equals(result.success)) {
            if ("CATEGORY_ITEM".equals(key)) {
                this.handler.post(new SubcategoriesLoadedRunnable(this, result));
            }
        } else {
            String msg = result.message;
            msg = !StringUtils.isEmpty(msg) ? msg : Strings.getString(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS);
            this.showFinishDialog(this, msg);
        }
    }

    @Override
    public final void onError(l_2 result) {
        // A null result or empty text falls back to the localized category-loading error.
        String message = result != null && !StringUtils.isEmpty((String) result.s) ? (String) result.s :
                Strings.getString(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS);
        this.showFinishDialog(this, message);
    }
}
