/*
 * Applies a subcategory list response to SelectWikiquizSubcategoryActivity. A non-empty list
 * replaces its subcategories and refreshes the grid. An empty one hides the progress wheel and
 * shows a dialog whose button closes the activity.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import app.ui.Strings;
import app.network.request.CategoryListResponse;
import app.data.result.ServiceResult;

import com.parfois.linky.R;

import app.ui.DialogUtils;

/**
 * Tarea que procesa la respuesta a la petición al servicio web de subcategorías.
 */
public final class SubcategoriesLoadedTask implements Runnable {
    public final ServiceResult result;
    public final SelectWikiquizSubcategoryActivity activity;

    /**
     * Constructor.
     *
     * @param pActivity la actividad.
     */
    public SubcategoriesLoadedTask(SelectWikiquizSubcategoryActivity pActivity, ServiceResult pResult) {
        activity = pActivity;
        result = pResult;
    }

    @Override
    public void run() {
        // Parsear el resultado como CategoryListResponse
        CategoryListResponse categoryListResponse = (CategoryListResponse) result;

        // The cast above throws ClassCastException for any other result type.
        if (categoryListResponse.categories.size() > 0) {
            // INVISIBLE hides the loading container but keeps its space in the layout, unlike the
            // GONE used for the wheel below.
            activity.loadingContainer.setVisibility(View.INVISIBLE);
            activity.subcategories = categoryListResponse.categories;
            activity.refreshAdapter();
        }
        else {
            activity.progressWheel6.setVisibility(View.GONE);

            // No dialog is shown once the activity is finishing; the wheel is hidden either way.
            if (activity != null && activity instanceof Activity && !activity.isFinishing())
                DialogUtils.showDialog(activity, Strings.getString(R.string.TR_NO_EXISTEN_CATEGORIAS), Strings.getString(R.string.TR_ACEPTAR), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                });
        }
    }
}
