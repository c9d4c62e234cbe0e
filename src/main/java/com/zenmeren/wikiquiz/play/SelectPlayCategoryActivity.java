/*
 * Top-level category picker. It reads the selection type from the intent, then either asks the
 * server for categories, when QuizSettings allows choosing, or goes straight on with a random
 * category. The server reply is posted to CategoriesLoadedRunnable on the handler. refreshData
 * shows the contents of categories in a two-column CategoryAdapter whose picks go to
 * CategoryPickListener. Results from child screens decide whether this screen closes and which
 * code it passes back.
 */
package com.zenmeren.wikiquiz.play;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.widget.l_2;
import androidx.camera.core.r_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui3.BaseActivity;

import app.category.grid.CategoryAdapter;

import com.parfois.linky.R;

import app.db.Column;

import app.model.ColorGroup;
import app.model.QuestionCategoryTable;
import app.model.QuizSettings;

import app.network.parsers.PopularSearchTask;
import app.network.parsers.ResponseParser;

import app.data.result.ServiceResult;

import app.play.ui.SelectCategoryMaintenanceTask;
import app.play.ui.SelectCategoryVersionErrorTask;
import app.play.ui.SessionState;

import text.StringUtils;

import app.ui.IntentNavigator;
import app.ui.Strings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectPlayCategoryActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public CategoryAdapter adapter;
    /**
     * Created in onCreate on the main thread; CategoryPickListener and onSuccess post their tasks
     * through it, so those tasks run on that thread.
     */
    public Handler handler;
    /**
     * While this is null, refreshData leaves the adapter's items untouched.
     */
    public List<ColorGroup> categories;
    /**
     * Taken from SELECT_CATEGORY_TYPE, or 5588 when that extra is absent. The value 5577 routes
     * picks to points selection and changes which result is passed back.
     */
    public int categoryType;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_select_category;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent.hasExtra("SELECT_CATEGORY_TYPE")) {
            categoryType = intent.getIntExtra("SELECT_CATEGORY_TYPE", Integer.MIN_VALUE);
        } else {
            categoryType = 5588;
        }

        super.setTitle(Strings.getString(R.string.TR_SELECCIONA_UNA_CATEGORIA));

        handler = new Handler();

        QuizSettings quizSettings;
        // The inner assignment caches getInstance() for the read. canSelectCategory is unboxed, so
        // a settings row without that value would throw here.
        if (QuizSettings.getInstance() != null &&
                (Boolean) (quizSettings = QuizSettings.getInstance()).values.get(quizSettings.schema.canSelectCategory)) {
            this.showProgressOverlay();
            executeRequest(new PopularSearchTask(r_2.e(), 2), new ResponseParser(1), this);
        } else {

            // Without category choice, the same random category that RandomCategoryTask builds is
            // created here and used at once.
            final ColorGroup category = new ColorGroup();
            category.setId(0L);
            category.setName(Strings.getString(R.string.TR_CATEGORIA_ALEATORIA));

            if (userSettings != null) {
                HashMap<Column, Object> values = category.values;
                QuestionCategoryTable table = category.schema;

                String colorThemeName = userSettings.getIconLocalPath();
                values.put(table.colorColumn, colorThemeName);

                String darkColorThemeName = userSettings.getImageLocalPath();
                values.put(table.darkColorColumn, darkColorThemeName);

                String colorThemeNameTitle = userSettings.getTitle();
                values.put(table.iconColumn, colorThemeNameTitle);
            }

            SessionState.instance.config = category;
            // With type 5577 this screen finishes as soon as points selection opens. Otherwise it
            // stays open, because the game is opened for a result.
            if (categoryType == 5577) {
                IntentNavigator.openSelectPoints(this);
                finish();
            } else {
                IntentNavigator.openIndividualGameForResult(this);
            }
        }

        // Everything from here runs on both branches. This sets recyclerView before onResume calls
        // refreshData, which uses it without a null check.
        if (userSettings != null) {
            findViewById(android.R.id.content).setBackgroundColor(userSettings.getFourthColorInt());
        }

        recyclerView = ( RecyclerView ) findViewById(R.id.recycler_tokens);

        recyclerView.setHasFixedSize(true);

        adapter = new CategoryAdapter(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onResume() {
        super.onResume();

        refreshData();
    }

    public final void refreshData() {
        System.out.println("Refresh data");
        // Normally this returns the adapter set in onCreate; the null branch creates a
        // replacement.
        adapter = (CategoryAdapter) recyclerView.getAdapter();

        if (adapter == null) {
            adapter = new CategoryAdapter(this);
            recyclerView.setAdapter(adapter);
        }

        // The list is cleared and refilled in place, so the adapter keeps the same list object.
        if (categories != null) {
            ArrayList values = adapter.items;
            values.clear();
            values.addAll(categories);
        }

        adapter.selectable = true;
        // A fresh listener is attached on every refresh, so a pick always reaches this activity
        // through CategoryPickListener.
        adapter.categorySelectListener = new CategoryPickListener(this);
        adapter.refresh();

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Example: 8855 with 8866 returns 5566 and finishes. 7845 with 7812, the subcategory
        // screen's close signal, finishes and passes 5566 only when categoryType is 5577. 9876
        // from any request just finishes.
        if (requestCode == 8855 &&
                resultCode == 8866) {
            // nos cargamos el intent también
            setResult(5566);
            finish();
        } else if (requestCode == 7845 &&
                resultCode == 7812) {
            if (categoryType == 5577) {
                setResult(5566);
            }
            finish();
        } else if (resultCode == 9876) {
            // Cerramos el intent sin el flujo
            finish();
        }
    }

    @Override
    public final void onSuccess(ServiceResult result, String key) {

        // If the base handling throws, the exception is printed and the reply is dropped, so none
        // of the branches below run.
        try {
            super.onSuccess(result, key);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        // The checks run in order: maintenance, then version error, then success. Only a
        // successful reply keyed CATEGORY_ITEM loads the grid; other successful keys do nothing.
        if (result.serviceUnavailable) {
            this.handler.post(new SelectCategoryMaintenanceTask(this));
        } else if (result.versionError) {
            this.handler.post(new SelectCategoryVersionErrorTask(this, result));
        } else if (Boolean.TRUE.equals(result.success)) {
            if ("CATEGORY_ITEM".equals(key)) {
                this.handler.post(new CategoriesLoadedRunnable(this, result));
            }
        } else {
            String msg = result.message;
            // An empty server message falls back to the localized category-loading error.
            msg = !StringUtils.isEmpty(msg) ? msg : Strings.getString(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS);
            this.showFinishDialog(this, msg);
        }
    }

    @Override
    public final void onError(l_2 result) {
        // A null result or empty text falls back to the same localized message that onSuccess
        // uses.
        String message = result != null && !StringUtils.isEmpty((String) result.s) ? (String) result.s :
                Strings.getString(R.string.TR_ERROR_OBTENIENDO_CATEGORIAS);
        this.showFinishDialog(this, message);
    }
}
