/*
 * Applies one service result to an ExternalAssetActivity. It first hides the progress overlay. A
 * missing or failed result shows a finish dialog with the server's message, or a generic error
 * when there is none. A successful result is handled by actionName: topic results refill the tag
 * adapter and load the first page of tags, and photo results are merged into the activity's assets
 * and image adapter according to activity.page.
 */
package app.ui;

import com.zenmeren.wikiquiz.utils.ExternalAssetActivity;
import com.parfois.linky.R;

import java.util.ArrayList;

import app.data.result.ServiceResult;
import app.model.PhotoInfo;
import responses.PhotosResponse;
import topics.TopicListResponse;
import text.StringUtils;

public final class ExternalAssetResultRunnable implements Runnable {

    public final ServiceResult response;
    public final String actionName;
    public final ExternalAssetActivity activity;

    public ExternalAssetResultRunnable(ExternalAssetActivity activity, ServiceResult response,
                                        String actionName) {
        this.activity = activity;
        this.response = response;
        this.actionName = actionName;
    }

    @Override
    public final void run() {
        activity.hideProgressOverlay();

        // A null response and an unsuccessful one both end here; the generic text replaces a null
        // or empty message.
        if (response == null || !response.success) {
            activity.showFinishDialog(activity, response == null || StringUtils.isEmpty(response.message) ? Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION) : response.message);
        } else {
            // Starts null so actions that carry no photos, such as topics, leave the image list
            // unchanged.
            ArrayList<PhotoInfo> photos = null;
            // actionName must be non-null, since a switch on a null String throws
            // NullPointerException. Unknown names fall to default and change nothing.
            switch (actionName) {
                case "GET_EXTERNAL_ASSET_PHOTOS":
                case "GET_EXTERNAL_ASSET_TOPICS_PHOTOS":
                    PhotosResponse photosResponse = (PhotosResponse) response;
                    photos = photosResponse.photos;
                    break;
                case "GET_EXTERNAL_ASSET_TOPICS":
                    TopicListResponse topics = (TopicListResponse) response;
                    // Topics replace the adapter's list rather than appending to it, and tag
                    // loading restarts at page 0.
                    activity.tagAdapter.topics.clear();
                    activity.tagAdapter.topics.addAll(topics.topics);
                    activity.tagAdapter.notifyDataSetChanged();
                    activity.loadTags(0);
                    break;
                case "SEARCH_EXTERNAL_ASSETS":
                    PhotosResponse photosSearch = (PhotosResponse) response;
                    photos = photosSearch.photos;
                    break;
                default:
                    break;
            }

            if (photos != null) {
                // An empty later page changes nothing; an empty page 0 clears the shown photos.
                if (photos.size() > 0 || activity.page == 0) {
                    // For example, page 0 returning 20 photos leaves 20 items, page 1 with 20 more
                    // gives 40, and page 2 with none keeps 40.
                    if (activity.page == 0) {
                        // On page 0, assets becomes the response's own list, so later pages append
                        // to that same list object.
                        activity.assets = photos;
                        activity.imageAdapter.items.clear();
                        activity.imageAdapter.items.addAll(photos);
                    } else {
                        // Later pages append to both lists, which keeps assets and the adapter's
                        // items in the same order.
                        activity.assets.addAll(photos);
                        activity.imageAdapter.items.addAll(photos);
                    }

                    activity.imageAdapter.notifyDataSetChanged();
                }
            }
        }

    }
}
