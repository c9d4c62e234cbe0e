/*
 * Applies a service response to the path detail screen, dispatching on the action string. GET_PATH
 * compares the screen's current LessonUnit with the freshly loaded one to decide whether to open
 * the pending test or show the completion dialog. It then swaps in the new unit, updates lock and
 * published flags, builds the tab pager once, and either loads the lone item or binds the page.
 * GET_COMPLETED_USERS_DOC fills the list of users who finished, and GET_PATH_ITEM_MONO binds the
 * loaded item for single-item paths. Since it edits views, it has to run on the main thread.
 */
package app.pathdetail.handlers;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.zenmeren.wikiquiz.utils.list.MenuViewPager;
import com.parfois.linky.R;

import app.docs.detail.DocumentPagerAdapter;
import app.dialog.PathCompleteDialog;
import documents.DeepLinkHandler;
import app.documents.DocumentRepository;
import app.keys.DensityUtils;
import app.async.SmartListFragment;
import app.model.ItemList;
import app.model.LessonUnit;
import app.model.UserWorld;
import app.quiz.CategoryHolder;
import app.quiz.QuestionSet;
import app.quiz.QuizList;
import app.data.result.ServiceResult;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.ui4.UserListBinder;
import text.StringUtils;

import java.util.ArrayList;

public final class PathDetailUpdater implements Runnable {
    public final PathDetailActivity activity;
    public final ServiceResult result;
    public final String action;
    public PathDetailUpdater(PathDetailActivity activity, ServiceResult result, String action) {
        this.activity = activity;
        this.result = result;
        this.action = action;
    }

    @Override
    public final void run() {
        PathDetailActivity activity = this.activity;
        String action = this.action;
        ServiceResult result = this.result;
        // A null or failed result is ignored; action must be non-null, and an unmatched action
        // does nothing.
        if (result != null && result.success) {
            if (action.equals("GET_PATH")) {
                // Each branch casts result to the type its action returns, so a mismatched pairing
                // throws ClassCastException.
                CategoryHolder holder = (CategoryHolder) result;
                if (activity.testCompleted) {
                    // A finished test marks the stored document published before the path state is
                    // compared.
                    DocumentRepository.getInstance().getDocument(activity.documentId).setPublished(Boolean.TRUE);
                }
                final LessonUnit path = activity.pathPresenter;
                // Opens the path's test when the old unit was exactly two items short of complete,
                // the new one is exactly one short, and the test is not yet done: for example, old
                // 6 of 8 and new 7 of 8.
                if (path != null && path.itemCount() == activity.pathPresenter.countCompletedItems() + 2 && holder.category.countCompletedItems() + 1 == holder.category.itemCount() && activity.pathPresenter.hasTest() && !activity.pathPresenter.isTestComplete()) {
                    PathDetailActivity activity1 = this.activity;
                    LessonUnit cat = holder.category;
                    DeepLinkHandler.openDocumentWithConnectionCheck(false, activity1, cat.test.content, -1, -1, -1, false, null, false, cat.hasGameContent(), holder.category.hasTest());
                }
                // Incremented before the check below, so the first successful GET_PATH sees 1.
                activity.unusedCounter++;
                LessonUnit previousPath = activity.pathPresenter;
                // True when either the old unit or the new one is fully completed and has no test
                // or a completed test.
                if ((previousPath != null && previousPath.itemCount() == activity.pathPresenter.countCompletedItems() && !activity.pathPresenter.hasTest()) || ((activity.pathPresenter != null && activity.pathPresenter.itemCount() == activity.pathPresenter.countCompletedItems() && activity.pathPresenter.hasTest() && activity.pathPresenter.test.content.isCompleted()) || ((holder.category.countCompletedItems() == holder.category.itemCount() && !holder.category.hasTest()) || (holder.category.countCompletedItems() == holder.category.itemCount() && holder.category.hasTest() && holder.category.test.content.isCompleted())))) {
                    // Only the first response may show the dialog; later completions just set
                    // shouldRefresh on the activity.
                    if (activity.unusedCounter == 1) {
                        long now = System.currentTimeMillis();
                        // DEFAULT_TIME is static, so the two-second window is shared by every
                        // PathCompleteDialog in the process; it is stamped before show, so a
                        // failing show still starts the window.
                        if (PathCompleteDialog.DEFAULT_TIME == 0 || PathCompleteDialog.DEFAULT_TIME + 2000 < now) { //Primera vez o han pasado 2 segundos
                            try {
                                PathCompleteDialog.DEFAULT_TIME = System.currentTimeMillis();
                                new PathCompleteDialog(activity).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        activity.shouldRefresh = true;
                    }
                }

                // The new unit replaces the old one only after the comparisons above; assigning it
                // earlier would compare the new state with itself.
                activity.pathPresenter = holder.category;
                if (activity.pathPresenter.hasAssessment() && activity.pathPresenter.hasAssessmentContent()) {
                    if (activity.pathPresenter.isNavigationLinear() && ! activity.pathPresenter.isSingleItem()) {
                        activity.bottomSheet.setDashboardVisible(94, true);
                        activity.setHeaderHeight(79);

                    }
                    // Assessment content locks the document whatever the navigation mode.
                    activity.document.setLocked(Boolean.TRUE);
                    if (activity.bottomSheet.infoSheet != null)
                        activity.bottomSheet.infoSheet.infoFragment.reloadData();

                    // Non-open navigation shows the game entry only when game content exists and
                    // trims the description to two lines.
                    if (!activity.pathPresenter.isNavigationOpen()) {
                        activity.gameAccessView.setVisibility(activity.pathPresenter.hasGameContent() ? View.VISIBLE : View.GONE);
                        activity.descriptionView.setMaxLines(2);
                    }
                }

                activity.document.contentPath = activity.pathPresenter;
                // Any required item also locks the document.
                if (activity.document.contentPath.countRequiredItems() > 0) {
                    activity.document.setLocked(Boolean.TRUE);
                }

                if (activity.pathPresenter.countCompletedItems() == activity.pathPresenter.itemCount()) {
                    activity.document.setPublished(true);
                }

                // The bottom sheet is pointed at the same document and its content path before the
                // grade view and info sheet redraw.
                activity.bottomSheet.document = activity.document;
                activity.bottomSheet.progress = activity.document.getContentPath();
                activity.bottomSheet.updateGradeView();
                if (activity.bottomSheet.infoSheet != null)
                    activity.bottomSheet.infoSheet.infoFragment.reloadData();

                // The pager, tabs and their custom views are built on the first GET_PATH only;
                // later responses reuse them instead of adding pages again.
                if (!activity.unusedFlag) {
                    activity.unusedFlag = true;
                    FragmentManager manager = activity.getSupportFragmentManager();
                    activity.document.getUserId();
                    DocumentPagerAdapter adapter = new DocumentPagerAdapter(manager);
                    MenuViewPager vpPager = activity.findViewById(R.id.viewpager_index);
                    vpPager.setAdapter(adapter);
                    activity.tabLayout = activity.findViewById(R.id.tablayout_index);
                    activity.tabLayout.setSelectedTabIndicatorColor(activity.userSettings.getIndicatorColor());

                    // The item list tab is added only for paths with several items and non-open
                    // navigation, titled by the path or a fallback string.
                    if (!activity.pathPresenter.isSingleItem() && !activity.pathPresenter.isNavigationOpen()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("SMART_LIST_TYPE", activity.pathPresenter.getNavigationType());
                        bundle.putInt("SMART_LIST_MODE", 0);
                        ArrayList<ItemList> list = activity.pathPresenter.sections;
                        activity.wizardHintLeft = new SmartListFragment();
                        activity.wizardHintLeft.pathId = !StringUtils.isEmpty(activity.pathPresenter.getTitle()) ? activity.pathPresenter.getTitle() : Strings.getString(R.string.TR_CURSO);
                        activity.wizardHintLeft.setArguments(bundle);
                        activity.wizardHintLeft.setData(list, activity.document);
                        adapter.addItem(activity.wizardHintLeft);

                    }
                    // The materials tab appears only when materials exist; its title comes from
                    // the schema's materials title column and falls back to a string resource when
                    // that is empty.
                    if (activity.pathPresenter.materials.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("SMART_LIST_TYPE", 4);
                        bundle.putInt("SMART_LIST_MODE", 2);
                        bundle.putBoolean("IS_MATERIAL_SECTION", true);
                        ArrayList<ItemList> list = activity.pathPresenter.materials;
                        activity.wizardHintSecond = new SmartListFragment();
                        activity.wizardHintSecond.pathId = !StringUtils.isEmpty((String) activity.pathPresenter.values.get(activity.pathPresenter.schema.materialsTitleColumn)) ? (String) activity.pathPresenter.values.get(activity.pathPresenter.schema.materialsTitleColumn) : Strings.getString(R.string.TR_MATERIALES);
                        activity.wizardHintSecond.setArguments(bundle);
                        activity.wizardHintSecond.setData(list, activity.document);
                        adapter.addItem(activity.wizardHintSecond);
                    }
                    adapter.notifyItemsChanged();
                    // Tabs are linked only when pages exist, and with one page or none the tab
                    // strip and divider are hidden.
                    if (adapter.getCount() > 0) {
                        activity.tabLayout.setupWithViewPager(vpPager);
                    }
                    if (adapter.getCount() <= 1) {
                        activity.tabLayout.setVisibility(View.GONE);
                        activity.findViewById(R.id.divider).setVisibility(View.GONE);
                    } else {
                        activity.tabLayout.setVisibility(View.VISIBLE);
                    }

                    activity.tabLayout.addOnTabSelectedListener(new TabColorListener(activity));

                    // Custom tab views are set after setupWithViewPager so that getTabAt returns a
                    // tab. The first starts black as the initial selection and the rest gray, and
                    // TabColorListener keeps these colors in step afterwards.
                    for (int i = 0; i < adapter.getCount(); i++) {
                        @SuppressLint("InflateParams")
                        View tabLayout = activity.getLayoutInflater().inflate(R.layout.item_tablayout_game_doc, null);
                        TextView tv = tabLayout.findViewById(R.id.tv_item_tablayout_title);
                        tv.setMaxLines(1);
                        tv.setEllipsize(TextUtils.TruncateAt.END);
                        tv.setText(((String) adapter.getPageTitle(i)).toString().toUpperCase());
                        tv.setTypeface(TypefaceProvider.getInstance().medium);
                        if (i == 0) {
                            tv.setTextColor(Color.BLACK);
                        } else {
                            tv.setTextColor(activity.getResources().getColor(R.color.colorGray));
                        }
                        // The title is already upper-cased above, so the view's own caps transform
                        // is turned off.
                        tv.setAllCaps(false);
                        activity.tabLayout.getTabAt(i).setCustomView(tabLayout);
                    }
                }


                // A single-item path fetches that item by its remote id instead of binding now;
                // the GET_PATH_ITEM_MONO branch below binds and dismisses loading for such paths.
                if (activity.pathPresenter.isSingleItem()) {
                    activity.loadDocumentById(activity.pathPresenter.getItemAt(0).remoteId);
                } else {
                    activity.bindDocument();
                    activity.dismissLoading();
                }

                // A fully completed path is published and handed to serviceLocator.startViewing;
                // the progress update below is sent for every successful GET_PATH.
                if (activity.pathPresenter.itemCount() == activity.pathPresenter.countCompletedItems()) {
                    activity.document.setPublished(true);
                    WikiQuizApplication.serviceLocator.startViewing(activity, activity.document);
                }

                DensityUtils.sendProgressUpdate(activity, activity.document);

            } else if (action.equals("GET_COMPLETED_USERS_DOC")) {
                QuizList obj = (QuizList) result;
                ArrayList<UserWorld> users = obj.items;
                int pos = 0;
                // pos stays 0 unless at least 25 remain after subtracting 3: a count of 31 gives
                // remaining 28 and pos (28 % 25) * 25 = 75, while any count below 28 keeps pos 0.
                int remaining = obj.count - 3;
                if (remaining >= 25)
                    pos = (remaining % 25) * 25;

                UserListBinder userBinder = new UserListBinder(activity.findViewById(R.id.path_completeness_users_list), activity.document);
                userBinder.bind(pos, activity, users);
            } else if(action.equals("GET_PATH_ITEM_MONO")){
                QuestionSet data = (QuestionSet) result;
                // The item result is applied only while the current path still has a single item.
                if(activity.pathPresenter.isSingleItem()){
                    activity.activeDocument = data.question;
                    activity.bindDocument();
                    activity.dismissLoading();
                }
            }
        }
    }
}
