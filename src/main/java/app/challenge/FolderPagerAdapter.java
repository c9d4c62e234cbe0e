/*
 * Pager adapter that builds its tab list once, at construction, from QuizSettings, and serves page
 * titles and fragments from that list by position. Under the "newLayout" style it keeps only tabs
 * whose item is present and not active, and appends a synthetic tab when any tab was dropped.
 * Under any other style every available tab is used.
 */
package app.challenge;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.documents.DocumentManagerFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.challenges.BaseQuizFragment;

import app.model.WorldTabTable;
import app.model.Item;
import app.model.FragmentFactory;
import app.model.ItemBase;
import app.model.QuizSettings;

import app.db.Column;

public final class FolderPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Raw list of FragmentFactory entries; its order is the page order.
     */
    public final ArrayList tabs;

    public FolderPagerAdapter(FragmentManager fm) {
        super(fm);
        QuizSettings.getInstance().getClass();
        ArrayList availableItems = QuizSettings.getAvailableItems();

        QuizSettings.getInstance().getClass();
        if (ItemBase.layoutStyle.equals("newLayout")) {
            ArrayList items = new ArrayList();
            for (Object o : availableItems) {
                FragmentFactory tab = (FragmentFactory) o;
                // Tabs with a null item are dropped too, and they count toward adding the extra
                // tab. For example, 5 available tabs with 2 active gives 3 kept tabs plus the
                // extra one.
                if (tab.item != null && !tab.item.isActive) {
                    items.add(tab);
                }
            }
            // Tabs left out above are shown together in one extra grouped tab
            if (availableItems.size() != items.size()) {
                // The synthetic tab is visible, has an item with an empty icon, and uses -11111
                // for both the world and folder tab ids.
                FragmentFactory tab0 = new FragmentFactory();
                HashMap<Column, Object> values = tab0.values;
                WorldTabTable table = tab0.schema;
                values.put(table.visibleColumn, Boolean.TRUE);
                values.put(table.nameColumn, "tabAgrupadas");
                // hasGroupedTab looks for this same -1111112 value through getType.
                values.put(table.typeColumn, -1111112);
                Item item = new Item();
                item.icon = "";
                tab0.item = item;
                values.put(table.worldTabIdColumn, -11111L);
                values.put(table.folderTabIdColumn, -11111L);
                items.add(tab0);
            }
            tabs = items;
        } else {
            tabs = availableItems;
        }
    }

    /**
     * Linear scan over tabs that returns true only when some tab's type is -1111112, which the
     * constructor's synthetic tab has.
     */
    public final boolean hasGroupedTab() {
        Iterator it = tabs.iterator();
        while (it.hasNext()) {
            if (((FragmentFactory) it.next()).getType().intValue() == -1111112) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int getCount() {
        return this.tabs.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return ((FragmentFactory) this.tabs.get(position)).getName();
    }

    @Override
    public final Fragment getItem(int position) {
        BaseQuizFragment fragment = ((FragmentFactory) this.tabs.get(position)).createFragment();
        // tabId is set to the tab's getEndTime() value narrowed to int, before the fragment is
        // handed to the pager.
        fragment.tabId = ((FragmentFactory) this.tabs.get(position)).getEndTime().intValue();
        // Only the document manager fragment gets a FOLDER_ID argument, and only when the
        // tab has a folder id.
        if ((fragment instanceof DocumentManagerFragment) && ((FragmentFactory) this.tabs.get(position)).getFolderId() != null) {
            Bundle args = new Bundle();
            args.putLong("FOLDER_ID", ((FragmentFactory) this.tabs.get(position)).getFolderId().longValue());
            fragment.setArguments(args);
        }
        return fragment;
    }

    public final FragmentFactory getTab(int position) {
        return (FragmentFactory) this.tabs.get(position);
    }
}
