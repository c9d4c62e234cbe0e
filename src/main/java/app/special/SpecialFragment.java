/*
 * Builds its list in code rather than from a layout. A FrameLayout with a generated id holds a
 * ScrollView with one TextView per FragmentFactory from QuizSettings.getFeaturedItems. A tap asks
 * that factory for a fragment and, if it gets one, hides the list and swaps the fragment into the
 * frame through the child fragment manager with a back-stack entry. A back-stack listener shows
 * the list again once the stack is empty.
 */
package app.special;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import com.parfois.linky.R;

import app.challenges.BaseQuizFragment;
import app.model.FragmentFactory;
import app.model.QuizSettings;

/**
 * The grouped tab (type -1111112, built by FolderPagerAdapter in the new layout): lists the
 * sections marked "grouped" (QuizSettings.getFeaturedItems) by name; a tap shows that section's
 * own screen in place of the list, and back returns to the list.
 */
public final class SpecialFragment extends BaseQuizFragment {

    @Override
    public final String getTitle() {
        return "";
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_container;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final FrameLayout root = new FrameLayout(inflater.getContext());
        // replace needs a container id, and generateViewId gives one that does not clash with
        // resource ids.
        root.setId(View.generateViewId());
        final ScrollView scroll = new ScrollView(inflater.getContext());
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // This is 16 dp in pixels: at a density of 2.0 it gives 32 px of padding on each side.
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        ArrayList sections = QuizSettings.getFeaturedItems();
        for (Object o : sections) {
            final FragmentFactory section = (FragmentFactory) o;
            TextView row = new TextView(inflater.getContext());
            row.setText(section.getName());
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseQuizFragment fragment = section.createFragment();
                    // A null fragment leaves the list visible and adds no back-stack entry.
                    if (fragment != null) {
                        // replace swaps only fragments inside root, not the ScrollView, so the
                        // list has to be hidden by hand.
                        scroll.setVisibility(View.GONE);
                        getChildFragmentManager().beginTransaction()
                                .replace(root.getId(), fragment)
                                .addToBackStack(null)
                                .commit();
                    }
                }
            });
            list.addView(row);
        }
        scroll.addView(list);
        root.addView(scroll);
        ((ViewGroup) this.rootView).addView(root);
        // A count of 0 means every section screen has been popped, so the list shows again; any
        // other count keeps it hidden.
        getChildFragmentManager().addOnBackStackChangedListener(() -> scroll.setVisibility(
                getChildFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE));
        return this.rootView;
    }
}
