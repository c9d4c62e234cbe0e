/*
 * Supplies UserListActivity with list type 1, the eye icon and the TR_VISUALIZACIONES title, for a
 * list of users.
 */
package com.zenmeren.wikiquiz.lists;

import com.parfois.linky.R;

import app.swipe.UserListActivity;

public class ContentSeenUserListActivity extends UserListActivity {

    @Override
    public final int getIconRes() {
        return R.drawable.ic_eye_on;
    }

    @Override
    public final int getTitleRes() {
        return R.string.TR_VISUALIZACIONES;
    }

    @Override
    public final int getListType() {
        return 1;
    }
}
