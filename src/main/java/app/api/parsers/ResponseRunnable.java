/*
 * Turns the result of a finished request into form updates on the main thread.
 * DocumentDetailActivity posts one of these for each onSuccess call. run hides the progress
 * overlay, maps the action string to a local index, and branches on whether the response is
 * present and successful. Publish-type results reach PublishBottomSheet as a PublishResultRunnable
 * posted through two handlers in turn. Tag results refill the tag list, and upload folders fill
 * the spinner and stop the transition animation.
 */
package app.api.parsers;

import android.os.CountDownTimer;
import android.view.View;

import app.data.result.ServiceResult;
import app.model.Folder;

import app.tags.TagsResponse;

import java.util.ArrayList;

public final class ResponseRunnable implements Runnable {
    public final DocumentDetailActivity activity;
    public final ServiceResult response;
    public final String action;

    public ResponseRunnable(DocumentDetailActivity activity, ServiceResult response, String action) {
        this.activity = activity;
        this.response = response;
        this.action = action;
    }

    /**
     * action must be non-null, because switching on a null string throws NullPointerException.
     */
    public void run() {
        final DocumentDetailActivity activity = this.activity;
        activity.hideProgressOverlay();

        // 4 is the index left for actions with no explicit case, namely CREATE_CONTENT_EXTERNAL on
        // success and UPLOAD_DRAFT on failure. The numbers mean different things in the two
        // branches.
        int actionIndex = 4;
        String action = this.action;
        ServiceResult response = this.response;
        if (response != null && response.success) {
            switch (action) {
                case "UPLOAD":
                    actionIndex = 0;
                    break;
                case "GET_DOCUMENTATION_TAGS":
                    actionIndex = 1;
                    break;
                case "DELETE_DOCUMENT":
                    actionIndex = 2;
                    break;
                case "EDIT_CONTENT_EXTERNAL":
                    actionIndex = 3;
                    break;
                case "CREATE_CONTENT_EXTERNAL":
                    break;
                case "GET_UPLOAD_FOLDERS":
                    actionIndex = 5;
                    break;
                case "UPLOAD_DRAFT":
                    actionIndex = 6;
                    break;
                default:
                    actionIndex = -1;
                    break;
            }

            // Upload, edit, create and draft successes all report a plain success to the form with
            // the flags true and false, while a delete passes true and true.
            switch (actionIndex) {
                case 0:
                case 3:
                case 4:
                case 6:
                    activity.handler.post(new Runnable() {
                        public final void run() {
                            PublishBottomSheet form = ResponseRunnable.this.activity.presenter.form;
                            form.handler.post(new PublishResultRunnable(form, true, false));
                        }
                    });
                    break;
                case 1:
                    activity.handler.post(new Runnable() {
                        public final void run() {
                            ResponseRunnable outer = ResponseRunnable.this;
                            outer.activity.hideProgressOverlay();
                            // The response is cast to TagsResponse, so this action must produce
                            // one. A null or empty list leaves the existing tags and the list's
                            // visibility as they are.
                            ArrayList<String> tags = ((TagsResponse) outer.response).tags;
                            if (tags != null) {
                                PublishBottomSheet form = outer.activity.presenter.form;
                                if (tags.size() > 0) {
                                    ArrayList<String> items = form.tagAdapter.tags;
                                    items.clear();
                                    items.addAll(tags);
                                    form.tagAdapter.notifyDataSetChanged();
                                    View tagList = form.tagList;
                                    if (tagList != null) {
                                        tagList.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                        }
                    });
                    break;
                case 2:
                    activity.handler.post(new Runnable() {
                        public final void run() {
                            PublishBottomSheet form = ResponseRunnable.this.activity.presenter.form;
                            form.handler.post(new PublishResultRunnable(form, true, true));
                        }
                    });
                    break;
                case 5:
                    // The folders come from the static Folder.allFolders rather than from this
                    // response. The overlay is hidden and the timer cancelled first, so the
                    // timer's onFinish does not run afterwards.
                    ArrayList<Folder> folders = Folder.allFolders;
                    View container = activity.transitionContainer;
                    if (container != null) {
                        container.setVisibility(View.GONE);
                    }
                    CountDownTimer timer = activity.transitionTimer;
                    if (timer != null) {
                        timer.cancel();
                    }

                    activity.presenter.form.setSpinnerItems(folders);
                    break;
                default:
                    break;
            }
        } else {
            // A null response or an unsuccessful one lands here. Failures of upload, delete, edit,
            // create and draft tell the form with false and false; any other failed action,
            // including folders and tags, only hides the overlay.
            switch (action) {
                case "UPLOAD":
                    actionIndex = 0;
                    break;
                case "DELETE_DOCUMENT":
                    actionIndex = 1;
                    break;
                case "EDIT_CONTENT_EXTERNAL":
                    actionIndex = 2;
                    break;
                case "CREATE_CONTENT_EXTERNAL":
                    actionIndex = 3;
                    break;
                case "UPLOAD_DRAFT":
                    break;
                default:
                    actionIndex = -1;
                    break;
            }

            switch (actionIndex) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    activity.handler.post(new Runnable() {
                        public final void run() {
                            PublishBottomSheet form = ResponseRunnable.this.activity.presenter.form;
                            form.handler.post(new PublishResultRunnable(form, false, false));
                        }
                    });
                    break;
                default:
                    break;
            }
        }

    }
}
