/*
 * Supplies UserListActivity with list type 4, the content-completed icon and the TR_COMPLETADOS
 * title, for a list of users.
 */
package com.zenmeren.wikiquiz.lists;

import com.parfois.linky.R;

import app.swipe.UserListActivity;

public class ContentCompletedUserListActivity extends UserListActivity {

    @Override
    public final int getIconRes() {
        return R.drawable.ico_content_completed_black_64;
    }

    @Override
    public final int getTitleRes() {
        return R.string.TR_COMPLETADOS;
    }

    @Override
    public final int getListType() {
        return 4;
    }
}
