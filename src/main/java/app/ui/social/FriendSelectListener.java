/*
 * Callback that receives the UserWorld picked from a friend list.
 */
package app.ui.social;

import app.model.UserWorld;

public interface FriendSelectListener {
   void onFriendSelected(UserWorld user);
}
