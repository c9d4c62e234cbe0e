/*
 * Applies the outcome of a finished service request to a list fragment, and the action string
 * picks the work. GET_PATH_ITEM swaps a freshly loaded item into the adapter list but keeps the
 * old item's list state. GET_COMPLETED_USERS_DOC feeds completed-user data into path-wall items.
 * GET_PATH rebinds section views, refreshes the list and may show a path-complete dialog. Nothing
 * happens unless the request exists and succeeded, and any other action is ignored.
 */
package app.async;

import android.content.Context;
import android.os.Handler;

import app.content.type.ContentType;
import app.data.result.ServiceResult;
import app.dialog.PathCompleteDialog;
import app.quiz.CategoryHolder;
import app.quiz.QuestionSet;
import app.quiz.QuizList;
import app.ui2.CourseSectionViewHolder;
import app.ui2.DocumentViewHolder;

import model2.Content;

import java.util.Random;

public final class ActionRunnable implements Runnable {
    /**
     * Fragment whose adapter and handler the branches read and update.
     */
    public final SmartListFragment owner;
    /**
     * Must be the result type that matches the action, because run casts it and a mismatch throws
     * ClassCastException.
     */
    public final ServiceResult request;
    public final String action;

    public ActionRunnable(SmartListFragment owner, ServiceResult request, String action) {
        this.owner = owner;
        this.request = request;
        this.action = action;
    }

    @Override
    public final void run() {
        if (request != null && request.success ) {
            int i;
            if (action.equals("GET_PATH_ITEM")) {
                // Replaces the first adapter item whose id matches the loaded question. The
                // question takes that item's visible, section, remoteId, blocked and ready values
                // and is marked loaded.
                QuestionSet questionSet = (QuestionSet) request;
                if (questionSet.question != null) {
                    for (i = 0; i < owner.adapter.items.size(); i++) {
                        if (questionSet.question.getId().equals(owner.adapter.items.get(i).getId())) {
                            // Hidden is true unless the adapter section's code equals 7.
                            questionSet.question.hidden = !owner.adapter.section.getCode().equals(7);
                            questionSet.question.visible = owner.adapter.items.get(i).visible;
                            questionSet.question.loaded = true;
                            questionSet.question.section = owner.adapter.items.get(i).section;
                            questionSet.question.remoteId = owner.adapter.items.get(i).remoteId;
                            // If reading blocked throws, the item is treated as not blocked.
                            try {
                                questionSet.question.blocked = owner.adapter.items.get(i).blocked;
                            } catch (Exception e) {
                                questionSet.question.blocked = false;
                            }
                            questionSet.question.ready = owner.adapter.items.get(i).ready;
                            owner.adapter.items.set(i, questionSet.question);
                            break;
                        }
                    }
                    // The list is redrawn even when no id matched.
                    owner.adapter.notifyDataSetChanged();
                    return;
                } else {
                    return;
                }
            }
            if (action.equals("GET_COMPLETED_USERS_DOC")) {
                QuizList quizList = (QuizList) request;
                // Scale stays 0 until count reaches 28. Above that it is ((count - 3) % 25) * 25,
                // so count 40 gives 37 % 25 = 12, times 25 = 300, and count 53 gives 0.
                int scale=0;
                if(quizList.count-3>=25){
                    scale = (quizList.count-3)%25*25;
                }
                for (Content item : owner.adapter.items) {
                    if (item.getContentType().equals(ContentType.PATH_WALL)) {
                        item.loaded = true;
                        item.scale = scale;
                        // Every path-wall item gets the same children list reference.
                        item.children = quizList.items;

                    }
                }
                owner.adapter.notifyDataSetChanged();
                return;
            } else if (action.equals("GET_PATH")) {
                CategoryHolder categoryHolder = (CategoryHolder) request;
                // After 10 ms on the owner's handler, rebinds the views in
                // DocumentViewHolder.sEmptyList, logging and skipping any that throw, then queues
                // a RefreshTask.
                owner.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (CourseSectionViewHolder view : DocumentViewHolder.sEmptyList) {
                            try {
                                view.bindSectionWithClick(owner.getContext());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            if (owner.adapter != null) {
                                // new Handler() binds to the looper of the thread running this
                                // callback, so the refresh follows on that same thread.
                                new Handler().post(new RefreshTask(owner));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 10L);
                // The dialog is considered only when every item is completed. If the path has a
                // test, the test must also be finished.
                if ((categoryHolder.category.getCount() == categoryHolder.category.getCompletedCount() && !categoryHolder.category.hasTest()) || (categoryHolder.category.getCount() == categoryHolder.category.getCompletedCount() && categoryHolder.category.hasTest() && categoryHolder.category.test.content.isFinished())) {
                    // Delay of 1 to 200 ms: nextInt(200) yields 0 to 199, plus 1.
                    Random random = new Random();
                    int nextInt = random.nextInt(200) + 1;
                    owner.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            long beginTime = System.currentTimeMillis();
                            // beginTime and DEFAULT_TIME are both in milliseconds. A DEFAULT_TIME
                            // of 0 means no dialog has been shown yet.
                            if (PathCompleteDialog.DEFAULT_TIME == 0 || (PathCompleteDialog.DEFAULT_TIME + 2000) < beginTime) {
                                try {
                                    Context context = owner.getContext();
                                    // The timestamp is recorded before the dialog is built, so
                                    // even a failed show holds off further dialogs for 2000 ms.
                                    PathCompleteDialog.DEFAULT_TIME = System.currentTimeMillis();
                                    PathCompleteDialog dialog = new PathCompleteDialog(context);
                                    dialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, nextInt);
                }
            }
        }
    }
}
