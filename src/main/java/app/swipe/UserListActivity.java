/*
 * Shows the users tied to the intent's document, one page at a time, for the list type a subclass
 * names. onListReady attaches a FriendsAdapter to the recycler view. fetchItems sends an
 * ApiRequest with the document id, list type, current offset and search text, which
 * ResponseParser2 reads. onSuccess then posts to the main thread to append the users, advance the
 * offset and show the total and the placeholder. The adapter has to exist before the first answer
 * arrives, because onSuccess writes into it.
 */
package app.swipe;

import android.view.View;

import api.ResponseParser2;

import app.data.result.ServiceResult;
import app.network.request.ApiRequest;
import app.ui.Strings;
import app.ui.social.FriendsAdapter;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.lists.ListActivity;

import users.UserListResponse;

/**
 * The users related to the document of the intent (who saw, liked, kept, completed it, or liked a
 * comment), 50 a page, searchable by name. Subclasses give the list type sent to the server, the
 * icon and the title.
 */
public abstract class UserListActivity extends ListActivity {

    public FriendsAdapter adapter;

    public abstract int getListType();

    @Override
    public void onListReady() {
        this.adapter = new FriendsAdapter(this, false, false);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void fetchItems() {
        // With no document there is nothing to ask about, so no request is sent and no overlay is
        // shown.
        if (this.document == null) {
            return;
        }
        this.showProgressOverlay();
        // currentPage is an item offset, advanced by 50 per answer.
        this.executeRequest(new ApiRequest(this.document.getDocumentId(), getListType(), this.currentPage, this.searchInput.getText().toString()), new ResponseParser2(7), this);
    }

    @Override
    public void onSuccess(final ServiceResult result, String requestType) {
        // If the base handling throws, the answer is dropped before any row changes.
        try {
            super.onSuccess(result, requestType);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The adapter and views change on the handler's thread. The overlay is hidden there even
        // when the answer failed or has another type.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                hideProgressOverlay();
                if (!(result instanceof UserListResponse) || !result.success) {
                    return;
                }
                UserListResponse users = (UserListResponse) result;
                // Offset 0 is a fresh first page, so the old rows go.
                if (currentPage == 0) {
                    adapter.friends.clear();
                }
                adapter.friends.addAll(users.users);
                adapter.refresh();
                // After the first answer, currentPage goes from 0 to 50, so the next fetchItems
                // asks from item 50 even if fewer than 50 rows came.
                currentPage = currentPage + 50;
                usersCountView.setText(String.valueOf(users.total));
                // A search that finds nobody says so, as the friends' search does.
                placeholderView.setText(Strings.getString(R.string.TR_NO_RESULTS_FOUND));
                // The placeholder shows only when the adapter holds no rows after the merge.
                placeholderView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
