/*
 * Opens the user list for the challenge held by a UserListBinder, passing the fixed value 4 and
 * the context given at construction.
 */
package app.ui4;

import android.content.Context;
import android.view.View;

import model2.Content;
import app.ui.IntentNavigator;

public final class ShareClickListener implements View.OnClickListener
{

    public final UserListBinder holder;
    public final Context context;

    public ShareClickListener(UserListBinder holder, Context context)
    {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public final void onClick(View view)
    {
        Content mChallenge = this.holder.challenge;
        IntentNavigator.openUserList(4, this.context, mChallenge);
    }
}
