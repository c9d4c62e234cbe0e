/*
 * Runnable that puts the tags of a tags response into the upload sheet's file adapter, then shows
 * the file list and hides the error text.
 */
package app.challenges;

import android.view.View;

import com.zenmeren.wikiquiz.menu.MenuActivity;

import java.util.ArrayList;

import app.data.result.ServiceResult;
import app.tags.TagsResponse;
import app.upload.UploadSheet;

public final class UpdateMenuQuestionsRunnable implements Runnable {
    public final MenuActivity activity;
    public final ServiceResult response;

    public UpdateMenuQuestionsRunnable(MenuActivity activity, ServiceResult response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        // The cast assumes a TagsResponse. Null tags end the run, and an empty list leaves the
        // adapter and views as they are.
        ArrayList<String> tags = ((TagsResponse) this.response).tags;
        if (tags == null) {
            return;
        }

        UploadSheet uploadSheet = activity.uploadSheet;
        uploadSheet.getClass();
        if (tags.size() > 0) {
            // Earlier tags are dropped, so the list holds exactly the response's tags in their
            // given order.
            ArrayList<String> categories = uploadSheet.fileAdapter.tags;
            categories.clear();
            categories.addAll(tags);

            // Notifies the adapter after the list change and before the list is shown and the
            // error text is hidden.
            uploadSheet.fileAdapter.notifyDataSetChanged();
            uploadSheet.fileList.setVisibility(View.VISIBLE);
            uploadSheet.errorText.setVisibility(View.GONE);
        }
    }
}
