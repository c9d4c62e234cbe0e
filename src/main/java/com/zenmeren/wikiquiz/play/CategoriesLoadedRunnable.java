/*
 * Handles a finished category-list request for SelectPlayCategoryActivity. It hides the progress
 * overlay first. A non-empty list is handed to the activity, which then refreshes. A null or empty
 * list instead shows a message dialog whose button closes the activity.
 */
package com.zenmeren.wikiquiz.play;

import android.content.DialogInterface;

import app.ui.DialogUtils;
import app.data.result.ServiceResult;
import app.network.request.CategoryListResponse;
import app.ui.Strings;

import com.parfois.linky.R;

import java.util.List;

import app.model.ColorGroup;

public final class CategoriesLoadedRunnable implements Runnable {

	public final SelectPlayCategoryActivity activity;
	public final ServiceResult result;

	public CategoriesLoadedRunnable(SelectPlayCategoryActivity activity, ServiceResult result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public final void run() {
		// The cast assumes the result is a CategoryListResponse. Any other ServiceResult throws
		// ClassCastException before the overlay is hidden.
		CategoryListResponse listResponse = (CategoryListResponse) result;
		final int count = 0;

		activity.hideProgressOverlay();

		List<ColorGroup> catlist = listResponse.categories;
		if (catlist != null && catlist.size() > count) {
			activity.categories = listResponse.categories;
			activity.refreshData();
		} else {
			//Si el activity no se está cerrando, avisamos y salimos.
			if (!activity.isFinishing()) {
				DialogUtils.showMessage(activity, Strings.getString(R.string.TR_NO_EXISTEN_CATEGORIAS), Strings.getString(R.string.TR_ACEPTAR), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				});
			}
		}
	}
}
