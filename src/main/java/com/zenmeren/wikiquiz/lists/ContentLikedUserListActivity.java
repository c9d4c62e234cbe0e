/*
 * Supplies UserListActivity with list type 2, the empty heart icon and the TR_ME_GUSTA title, for
 * a list of users.
 */
package com.zenmeren.wikiquiz.lists;

import com.parfois.linky.R;

import app.swipe.UserListActivity;

public class ContentLikedUserListActivity extends UserListActivity {

    @Override
    public final int getIconRes() {
        return R.drawable.ic_heart_empty;
    }

    @Override
    public final int getTitleRes() {
        return R.string.TR_ME_GUSTA;
    }

    @Override
    public final int getListType() {
        return 2;
    }
}
