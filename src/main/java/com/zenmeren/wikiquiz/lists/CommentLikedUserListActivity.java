package com.zenmeren.wikiquiz.lists;

import com.parfois.linky.R;

import app.swipe.UserListActivity;

/**
 * List of users who liked a comment (list type 5: the users who like the comment).
 */
public class CommentLikedUserListActivity extends UserListActivity {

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
        return 5;
    }
}
