/*
 * Shows the wiki quiz categories in a two-column grid and routes a tapped category to the next
 * screen. onCreate reads SELECT_CATEGORY_TYPE, builds the RecyclerView and adapter, and requests
 * the category list. onSuccess handles maintenance, version-error, success and failure in that
 * order. refreshData copies categories into the adapter and configures it on every onResume. A
 * category with children opens the subcategory screen for a result; when that screen returns
 * result code 7812 for request 7845, this screen also finishes.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.widget.l_2;
import androidx.camera.core.r_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.app.SelectCategoryMaintenanceTask;
import app.app.SelectCategoryVersionErrorTask;
import app.data.result.ServiceResult;
import app.model.ColorGroup;
import app.network.parsers.ResponseParser;
import app.network.request.ApiRequest;
import app.ui3.BaseActivity;

import app.ui.IntentNavigator;
import app.ui.Strings;

import com.parfois.linky.R;

import java.util.List;

import listener.CategoryCallback;

import text.StringUtils;

import adapters.WikiquizCategoryAdapter;

public class SelectWikiquizCategoryActivity extends BaseActivity
{
    /**
     * Select type in which choosing a category without subcategories opens the add-question screen.
     */
    public final static int SELECT_CATEGORY_TYPE_ADD_QUESTION = 6688;
    public final static int NO_RESULT = 0;

    /**
     * Compared only against SELECT_CATEGORY_TYPE_ADD_QUESTION; every other value is treated as
     * plain play.
     */
    public int selectType;
    public Handler handler;

    public List<ColorGroup> categories;
    public RecyclerView recyclerView;
    public WikiquizCategoryAdapter categoryAdapter;

    @Override
    public final void onError(l_2 result) {
        if (result != null && !StringUtils.isEmpty((String) result.s))
            showFinishDialog(this, (String) result.s);
        else
            showFinishDialog(this, Strings.getString(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS));
    }

    @Override
    public final int getLayoutResId()
    {
        return R.layout.activity_select_category;
    }

    @Override
    public final void onSuccess(ServiceResult result, String nameServiceInvoked)
    {
        try {
            super.onSuccess(result, nameServiceInvoked);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Maintenance and version errors are checked before the success flag, so they win even
        // when success is set.
        if(result.serviceUnavailable)
            handler.post(new SelectCategoryMaintenanceTask(this));
        else if(result.versionError)
            handler.post(new SelectCategoryVersionErrorTask(this, result));
        else if(Boolean.TRUE.equals(result.success))
        {
            // A successful reply under any other service name is ignored.
            if("CATEGORIES_WIKI".equals(nameServiceInvoked))
                handler.post(new CategoriesRunnable(this, result));
        }
        else
        {
            showFinishDialog(this, !StringUtils.isEmpty(result.message) ? result.message : Strings.getString(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // When the extra is missing, the error dialog is shown but setup continues, with
        // selectType left at 0.
        if(intent.hasExtra("SELECT_CATEGORY_TYPE"))
            selectType = intent.getIntExtra("SELECT_CATEGORY_TYPE", Integer.MIN_VALUE);
        else
            showFinishDialog(this, Strings.getString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));

        setActionBarTitle(Strings.getString(R.string.TR_SELECCIONA_UNA_CATEGORIA));
        handler = new Handler();
        // Uses the fourth color of the inherited userSettings as the screen background.
        findViewById(android.R.id.content).setBackgroundColor(userSettings.getFourthColorInt());

        recyclerView = (RecyclerView)findViewById(R.id.recycler_tokens);
        recyclerView.setHasFixedSize(true);
        categoryAdapter = new WikiquizCategoryAdapter(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(categoryAdapter);

        showProgressOverlay();
        executeRequest(new ApiRequest(r_2.e(), 0, 0),
                new ResponseParser(1),
                this);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // onResume also runs right after onCreate. At that point categories may still be null, so
        // the adapter is only reconfigured and refreshed with its current items.
        refreshData();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // 7845 is the request code used when the subcategory screen is opened below.
        if(requestCode == 7845
                && resultCode == 7812)
                finish();
    }

    public final void refreshData()
    {
        System.out.println("Refresh data");
        // Re-reads the adapter from the RecyclerView and creates a new one only if none is
        // attached.
        this.categoryAdapter = (WikiquizCategoryAdapter) recyclerView.getAdapter();
        if (this.categoryAdapter == null)
        {
            this.categoryAdapter = new WikiquizCategoryAdapter(this);
            recyclerView.setAdapter(this.categoryAdapter);
        }

        // The adapter's items are replaced, not appended, so repeated refreshes do not duplicate
        // categories.
        if (categories != null)
        {
            this.categoryAdapter.items.clear();
            this.categoryAdapter.items.addAll(categories);
        }

        WikiquizCategoryAdapter adapter = this.categoryAdapter;
        // Only the add-question type turns navigation off.
        adapter.navigable = (this.selectType != SELECT_CATEGORY_TYPE_ADD_QUESTION);
        adapter.showImages = false;
        adapter.showDescriptions = false;
        adapter.clickListener = new CategoryClickListener();
        adapter.refresh();
    }

    public final class CategoryClickListener implements CategoryCallback {

        @Override
        public final void onQuestionsSelected()
        {
            handler.post(new OpenQuestionsRunnable());
        }

        public final class OpenQuestionsRunnable implements Runnable
        {
            @Override
            public final void run()
            {
                // No extras are passed, so RightQuestionActivity takes its icon from the stored
                // ColorEntity if one exists.
                Intent rightQuestion = new Intent(SelectWikiquizCategoryActivity.this, RightQuestionActivity.class);
                startActivity(rightQuestion);
                finish();
            }
        }

        @Override
        public final void onCategorySelected(ColorGroup category)
        {
            handler.post(new OpenCategoryRunnable(category));
        }

        public final class OpenCategoryRunnable implements Runnable
        {
            public final ColorGroup category;

            public OpenCategoryRunnable(ColorGroup category)
            {
                this.category = category;
            }

            @Override
            public final void run()
            {
                // The value is unboxed from Boolean, so a null in the children column throws here.
                if((Boolean)category.values.get(category.schema.hasChildrenColumn))
                {
                    Long parentCategoryOid = category.getId();
                    String catName = category.getName();
                    int categoryColor = category.getPrimaryColor();
                    String catImage = category.getImageUrl();

                    Intent intent = new Intent(SelectWikiquizCategoryActivity.this, SelectWikiquizSubcategoryActivity.class);
                    intent.putExtra("PARENT_CATEGORY_OID", parentCategoryOid);
                    intent.putExtra("PARENT_CATEGORY_NAME", catName);
                    intent.putExtra("PARENT_CATEGORY_COLOR", categoryColor);
                    intent.putExtra("PARENT_CATEGORY_IMAGE", catImage);
                    intent.putExtra("SELECT_TYPE", selectType);
                    // The parent's id, name, color, image and the select type are passed on to the
                    // subcategory screen.
                    startActivityForResult(intent, 7845);
                }
                else if(selectType == SELECT_CATEGORY_TYPE_ADD_QUESTION)
                {
                    IntentNavigator.openAddQuestion(SelectWikiquizCategoryActivity.this, category.getId(), category.getName(), category.getPrimaryColor(), category.getImageUrl());
                }
                else
                {
                    IntentNavigator.openRightQuestion(SelectWikiquizCategoryActivity.this, category.getId(), category.getPrimaryColor(), category.getImageUrl());
                }
            }
        }
    }
}
