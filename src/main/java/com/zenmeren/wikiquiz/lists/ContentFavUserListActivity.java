/*
 * Supplies UserListActivity with list type 3, the favourite icon and the TR_FAVORITOS title, for a
 * list of users.
 */
package com.zenmeren.wikiquiz.lists;

import com.parfois.linky.R;

import app.swipe.UserListActivity;

public class ContentFavUserListActivity extends UserListActivity {

    @Override
    public final int getIconRes() {
        return R.drawable.ic_favourite_32;
    }

    @Override
    public final int getTitleRes() {
        return R.string.TR_FAVORITOS;
    }

    @Override
    public final int getListType() {
        return 3;
    }
}
