/*
 * Builds the document info bottom sheet: a pager of detail, optional comments and feed fragments,
 * all given the same arguments, with custom tab views. It also binds the sheet's
 * LockableBottomSheetBehavior, which starts collapsed and not hideable, with SheetStateCallback
 * receiving its state changes. show() must run before DocumentDetailsView uses sheetBehavior,
 * tabLayout or infoFragment. Tab events reach the owner's action bar to open or close its comment
 * box, and they lock swiping on the activity tab.
 */
package app.docs.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import app.comments.ActionClickListener2;
import app.ui3.BaseActivity;
import app.chat.listeners.ActionClickListener;
import app.comments2.BaseDocumentFragment;
import app.comments2.CommentsFragment;
import app.comments2.DocumentDetailFragment;
import app.comments2.DocumentFeedFragment;
import app.documents.DocumentActionBar;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import com.zenmeren.wikiquiz.custom.LockableBottomSheetBehavior;
import com.zenmeren.wikiquiz.utils.list.MenuViewPager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.parfois.linky.R;


import app.model.ColorEntity;
import model2.Content;
import app.model.Folder;
import app.model.JsonItem;
import app.model.QuizSettings;

public final class DocumentInfoSheet {
    public LockableBottomSheetBehavior<View> sheetBehavior;
    public MenuViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Holds a DocumentDetailsView; the tab listener casts it back to that type to reach its action
     * bar.
     */
    public final RecordItem callbacks;
    public final Context context;
    public final View sheetRoot;
    public final View sheetView;
    public final DocumentDetailsView owner;
    /**
     * When true, collapsing the sheet finishes the activity, through SheetStateCallback.
     */
    public final boolean closeOnHide;
    public DocumentDetailFragment infoFragment;

    public DocumentInfoSheet(DocumentDetailsView document, Context context, View sheetRoot, View sheetContainer, DocumentDetailsView listener, boolean hideActivityOnHideSheet) {
        owner = document;
        this.sheetRoot = sheetRoot;
        sheetView = sheetContainer;
        this.context = context;
        callbacks = listener;
        closeOnHide = hideActivityOnHideSheet;
    }

    public final void show(Content document, Folder folder, JsonItem documentAuthor) {
        // One argument set, keyed by the names below, is handed to every fragment; DOCUMENT_ID
        // carries document.getUserId().
        Bundle args = new Bundle();
        args.putParcelable("ARGS_DOCUMENT", document);
        args.putParcelable("ARGS_PATH", document.getContentPath());
        args.putParcelable("ARGS_FOLDER_PARENT", folder);
        args.putParcelable("DOCUMENT_AUTHOR", documentAuthor);
        args.putLong("DOCUMENT_ID", document.getUserId());
        // The context must be a BaseActivity, which supplies the support fragment manager and the
        // layout inflater.
        BaseActivity activity = (BaseActivity) context;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        final DocumentPagerAdapter adapter = new DocumentPagerAdapter(fragmentManager);
        viewPager = (MenuViewPager) sheetView.findViewById(R.id.viewpager_doc_info);
        viewPager.setAdapter(adapter);
        tabLayout = (TabLayout) sheetView.findViewById(R.id.tablayout_doc_info);
        infoFragment = new DocumentDetailFragment();
        infoFragment.setArguments(args);
        adapter.addItem(infoFragment);
        // The comments tab exists only when comments are enabled, so the tabs are [details,
        // comments, feed] or [details, feed]. Every check on position 1 therefore also tests
        // isCommentsEnabled.
        if (QuizSettings.getInstance().isCommentsEnabled()) {
            CommentsFragment commentsFragment = new CommentsFragment();
            commentsFragment.setArguments(args);
            adapter.addItem(commentsFragment);
        }
        DocumentFeedFragment feedFragment = new DocumentFeedFragment();
        feedFragment.setArguments(args);
        adapter.addItem(feedFragment);
        // The adapter is filled before setupWithViewPager, which builds one tab per adapter page.
        adapter.notifyItemsChanged();
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(ColorEntity.findInstance().getColorInt());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(tab.getCustomView());
                // Leaving the comments tab closes an open comment box by clicking its container.
                if (tab.getPosition() == 1 && QuizSettings.getInstance().isCommentsEnabled()) {
                    DocumentActionBar actionBar = ((DocumentDetailsView) callbacks).detailsViews;
                    if (actionBar.commentLayout.getVisibility() == View.VISIBLE) {
                        actionBar.commentContainer.callOnClick();
                    }
                }
            }

            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                tab.setCustomView(tab.getCustomView());
                ((BaseDocumentFragment) adapter.getItem(tab.getPosition())).reloadData();
                if (tab.getPosition() == 1 && QuizSettings.getInstance().isCommentsEnabled()) {
                    DocumentActionBar actionBar = ((DocumentDetailsView) callbacks).detailsViews;
                    actionBar.commentLayout.setVisibility(View.VISIBLE);
                    actionBar.commentButtonSelector.setVisibility(View.VISIBLE);
                }
                // Swiping the sheet is disabled only on the tab whose content description matches
                // TR_ACTIVIDAD; the owner's updateGradeView can enable it again.
                if (tab.getContentDescription().equals(Strings.getString(R.string.TR_ACTIVIDAD))) {
                    sheetBehavior.swipeEnabled = false;
                } else {
                    sheetBehavior.swipeEnabled = true;
                }
            }
        });
        // Custom tab views are set after setupWithViewPager, because that call rebuilds the tabs
        // from the adapter and would drop views set earlier.
        for (int i = 0; i < adapter.getCount(); i++) {
            View layoutTabLine = activity.getLayoutInflater().inflate(R.layout.item_tablayout_doc_details, null);
            TextView textTab = (TextView) layoutTabLine.findViewById(R.id.tv_item_tablayout_title);
            textTab.setText(adapter.getPageTitle(i));
            textTab.setTypeface(TypefaceProvider.getInstance().medium);
            textTab.setTextColor(context.getResources().getColor(R.color.colorTextBlack2));
            tabLayout.getTabAt(i).setCustomView(layoutTabLine);
        }
        TextView title = (TextView) sheetView.findViewById(R.id.tv_additional_data_fragment_title);
        title.setTypeface(TypefaceProvider.getInstance().medium);
        title.setText(document.getName());
        ((ImageView) sheetView.findViewById(R.id.iv_additional_data_close_sheet)).setOnClickListener(new ActionClickListener2(11, this));
        ViewGroup.LayoutParams layoutParams = sheetView.getLayoutParams();
        // The sheet view must be a direct child of a CoordinatorLayout with a
        // LockableBottomSheetBehavior. Otherwise an IllegalArgumentException is thrown, after the
        // pager and tabs are already set up.
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
            if (behavior instanceof LockableBottomSheetBehavior) {
                (sheetBehavior = (LockableBottomSheetBehavior<View>) behavior).setHideable(false);
                sheetBehavior.setState(4);
                sheetView.findViewById(R.id.view_peek).setOnClickListener(new ActionClickListener(10, this));
                owner.scheduleBackHide();
                BottomSheetBehavior bottomSheet = sheetBehavior;
                SheetStateCallback callback = new SheetStateCallback(this);
                // Replaces every registered sheet callback with this one
                bottomSheet.setBottomSheetCallback(callback);
                return;
            }
            throw new IllegalArgumentException("The view is not associated with LockableBottomSheetBehavior");
        }
        throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
    }
}
