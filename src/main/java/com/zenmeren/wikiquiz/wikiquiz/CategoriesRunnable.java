/*
 * Applies a category list response to SelectWikiquizCategoryActivity. It hides the progress
 * overlay, then either stores the categories and refreshes the screen, or shows a dialog whose
 * only button closes the activity.
 */
package com.zenmeren.wikiquiz.wikiquiz;

import android.app.Activity;
import android.content.DialogInterface;

import app.ui.Strings;
import app.network.request.CategoryListResponse;
import app.data.result.ServiceResult;

import com.parfois.linky.R;

import app.ui.DialogUtils;

/**
 * Tarea que procesa la respuesta a la petición al servicio web de categorías.
 */
public final class CategoriesRunnable implements Runnable {
    public final ServiceResult result;
    public final SelectWikiquizCategoryActivity activity;

    /**
     * Constructor.
     */
    public CategoriesRunnable(SelectWikiquizCategoryActivity pActivity, ServiceResult pResult) {
        activity = pActivity;
        result = pResult;
    }

    @Override
    public void run() {
        // Parsear el resultado como CategoryListResponse
        CategoryListResponse categoryListResponse = (CategoryListResponse) result;

        // Mostrar interfaz de contenido.
        activity.hideProgressOverlay();

        // The cast above throws ClassCastException for any other result type; an empty list takes
        // the dialog path.
        if (categoryListResponse.categories.size() > 0) {
            activity.categories = categoryListResponse.categories;
            activity.refreshData();
        }
        else {
            // The dialog is skipped once the activity is finishing, so no window is attached to a
            // closing screen.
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
