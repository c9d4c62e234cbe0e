/*
 * Handles a finished subcategory-list request for SelectPlaySubcategoryActivity. A non-empty list
 * hides the loading container and refreshes the activity with it. An empty list hides the second
 * progress wheel and shows a dialog whose button finishes the activity.
 */
package com.zenmeren.wikiquiz.play;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import app.ui.DialogUtils;
import app.data.result.ServiceResult;
import app.network.request.CategoryListResponse;
import app.ui.Strings;

import com.parfois.linky.R;

public final class SubcategoriesLoadedRunnable implements Runnable {

	public final SelectPlaySubcategoryActivity activity;
	public final ServiceResult result;

	public SubcategoriesLoadedRunnable(SelectPlaySubcategoryActivity activity, ServiceResult result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public final void run() {
		final CategoryListResponse listResponse = (CategoryListResponse) result;
		// This reads categories.size() directly, so the response must carry a non-null list,
		// unlike the null check in the category handler.
		if (listResponse.categories.size() > 0) {
			activity.loadingContainer.setVisibility(View.INVISIBLE);
			activity.categories = listResponse.categories;
			activity.refreshData();
		} else {
			activity.progressWheel2.setVisibility(View.GONE);

			if (activity instanceof Activity)//Si no hay activity, salimos.
			{
				Activity act = (Activity) activity;
				// The message is shown only when the activity is not already finishing.
				if (act != null && !act.isFinishing()) {
					DialogUtils.showMessage(act, Strings.getString(R.string.TR_NO_EXISTEN_CATEGORIAS), Strings.getString(R.string.TR_ACEPTAR), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							activity.finish();
						}
					});
				}
			}
		}
	}
}
