/*
 * Applies a category-list service result to MyKnowledgeActivity. It hides the progress overlay
 * first. A non-empty list is stored and either shown or, when a category load was pending,
 * followed by a posted CategorySelectTask for the remembered category id. An empty list shows a
 * message dialog instead.
 */
package app.knowledge.tasks;

import app.data.result.ServiceResult;
import app.network.request.CategoryListResponse;
import app.ui.Strings;

import com.zenmeren.wikiquiz.knowledge.CategorySelectTask;
import com.zenmeren.wikiquiz.knowledge.MyKnowledgeActivity;
import com.parfois.linky.R;

import java.util.ArrayList;

import app.ui.DialogUtils;

public final class CategoriesResultTask implements Runnable {
    public final MyKnowledgeActivity activity;
    public final ServiceResult response;

    public CategoriesResultTask(MyKnowledgeActivity activity, ServiceResult response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        int unused = MyKnowledgeActivity.DEFAULT_VALUE;
        MyKnowledgeActivity activity = this.activity;
        activity.hideProgressOverlay();
        // The result must be a CategoryListResponse; any other ServiceResult throws
        // ClassCastException here.
        CategoryListResponse listResponse = (CategoryListResponse) this.response;
        if (listResponse.categories.size() > 0) {
            ArrayList list = activity.categories = (ArrayList) listResponse.categories;
            if (!activity.pendingCategoryLoad) {
                activity.populateCategories(list);
            } else {
                // The pending flag is cleared before posting, so the next result takes the
                // populate path.
                activity.pendingCategoryLoad = false;
                long selectedCategoryId = activity.selectedCategoryId;
                activity.mainHandler3.post(new CategorySelectTask(activity, selectedCategoryId));
            }
        } else if (!activity.isFinishing()) {
            DialogUtils.showMessage(activity, Strings.getString(R.string.TR_NO_EXISTEN_CATEGORIAS), Strings.getString(R.string.TR_ACEPTAR), null);
        }
    }
}
