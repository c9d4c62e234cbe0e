/*
 * Shows a two-column grid of subcategories for a parent category passed in the launching Intent.
 * The title is for writing or for correcting questions, depending on the select type. onCreate
 * sends one request, and onSuccess posts the outcome through a Handler to a task.
 * SubcategoriesLoadedTask stores the list in subcategories and calls refreshAdapter, which
 * onResume also calls. Errors end in a dialog that finishes the screen, and any result from a
 * launched activity closes this one with result 7812.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.l_2;
import androidx.camera.core.r_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.WikiquizCategoryAdapter;
import app.ui3.BaseActivity;
import app.ui.Strings;
import app.model.ColorGroup;
import app.network.request.ApiRequest;
import app.network.parsers.ResponseParser;
import app.data.result.ServiceResult;
import app.app.SelectSubcategoryMaintenanceTask;
import app.app.SelectSubcategoryVersionErrorTask;

import com.google.android.material.appbar.AppBarLayout;
import com.parfois.linky.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

import text.StringUtils;

public class SelectWikiquizSubcategoryActivity extends BaseActivity {

    private static final int FORMULAR_PREGUNTAS = 6688;
    private static final String TAG_CATEGORIES = "CATEGORIES_WIKI";
    private static final String SELECT_TYPE = "SELECT_TYPE";

    public List<ColorGroup> subcategories;
    public RecyclerView recyclerView;
    public WikiquizCategoryAdapter adapter;
    public Handler handler;
    public RelativeLayout loadingContainer;
    public ProgressWheel progressWheel6;
    public int parentColor, selectType;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_select_category;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar((Toolbar) findViewById(R.id.toolbar), (AppBarLayout) findViewById(R.id.app_bar_layout));
        showActionBar();

        // A no-argument Handler binds to the current thread's Looper, so tasks posted from
        // onSuccess run on the thread that ran onCreate.
        handler = new Handler();

        // Long.MIN_VALUE marks a missing parent id.
        long categoryOid = Long.MIN_VALUE;
        String parentName = null, parentImage = null;
        Intent intent = getIntent();
        if (intent.hasExtra("PARENT_CATEGORY_OID")) {
            categoryOid = intent.getLongExtra("PARENT_CATEGORY_OID", Long.MIN_VALUE);
            // selectType and parentColor default to Integer.MIN_VALUE when their extras are
            // absent; any selectType other than FORMULAR_PREGUNTAS gets the correction title.
            selectType = getIntent().getIntExtra(SELECT_TYPE, Integer.MIN_VALUE);
            parentName = intent.getStringExtra("PARENT_CATEGORY_NAME");
            parentColor = getIntent().getIntExtra("PARENT_CATEGORY_COLOR", Integer.MIN_VALUE);
            parentImage = intent.getStringExtra("PARENT_CATEGORY_IMAGE");
        }
        else {
            // Without the extra this lookup yields the Long.MIN_VALUE default, so the check below
            // stops here.
            categoryOid = getIntent().getLongExtra("PARENT_CATEGORY_OID", Long.MIN_VALUE);
        }

        if (categoryOid == Long.MIN_VALUE) {
            showFinishDialog(this, Strings.getString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            // Returning before the views are set up leaves recyclerView null, so the
            // refreshAdapter call from onResume returns at once.
            return;
        }

        setToolbarColor(parentColor);
        if (selectType == FORMULAR_PREGUNTAS) super.setTitle(Strings.getString(R.string.TR_FORMULAR_PREGUNTAS));
        else super.setTitle(Strings.getString(R.string.TR_CORREGIR_PREGUNTAS));

        loadingContainer = (RelativeLayout) findViewById(R.id.container_fragment_challenges_progress_loading);

        progressWheel6 = (ProgressWheel) findViewById(R.id.progress_view_fragment_challenge);
        progressWheel6.setBarColor(parentColor);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_tokens);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new WikiquizCategoryAdapter(this);
        recyclerView.setAdapter(adapter);

        // The answer arrives in onSuccess or onError.
        executeRequest(new ApiRequest(r_2.e(), categoryOid, 0), new ResponseParser(1), this);
    }

    @Override
    public void onError(l_2 errorResult) {
        // The error's s field is the message only when it is a non-empty string; otherwise the
        // generic categories error is shown.
        if (errorResult != null && !StringUtils.isEmpty((String) errorResult.s)) showFinishDialog(this, (String) errorResult.s);
        else showFinishDialog(this, Strings.getString(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS));
    }

    @Override
    public void onSuccess(ServiceResult result, String callerId) {
        try {
            // If the base handling throws, the trace is printed and the result is dropped without
            // any dialog.
            super.onSuccess(result, callerId);
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Checked in order: maintenance, then version error, then success. A successful result
        // from any caller other than TAG_CATEGORIES is ignored.
        if (result.serviceUnavailable) handler.post(new SelectSubcategoryMaintenanceTask(this));
        else if (result.versionError) handler.post(new SelectSubcategoryVersionErrorTask(this, result));
        else if (Boolean.TRUE.equals(result.success)) {
            if (TAG_CATEGORIES.equals(callerId)) handler.post(new SubcategoriesLoadedTask(this, result));
        }
        else {
            // Si hay un error controlado, mostramos el mensaje al usuario.
            String errMsg = (!StringUtils.isEmpty(result.message)) ? result.message : Strings.getString(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS);
            showFinishDialog(this, errMsg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAdapter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 8855 && resultCode == 8866) {
            // Either branch sets result 7812 and finishes, whatever the request or result code.
            setResult(7812);
            finish();
        } else {
            setResult(7812);
            finish();
        }
    }

    public void refreshAdapter() {
        System.out.println("Refresh data");
        if (recyclerView == null) return;
        // Reads the adapter back from the view and creates a new one only if the view has none.
        adapter = (WikiquizCategoryAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            adapter = new WikiquizCategoryAdapter(this);
            recyclerView.setAdapter(adapter);
        }

        List<ColorGroup> categories = subcategories;
        // Items are replaced only once subcategories has arrived; before that, as on the first
        // onResume, the adapter is refreshed with its current items.
        if (categories != null) {
            adapter.items.clear();
            adapter.items.addAll(categories);
        }

        // selectType is pushed on every refresh, so the adapter follows the value read in
        // onCreate.
        adapter.selectType = selectType;
        adapter.refresh();
    }
}
