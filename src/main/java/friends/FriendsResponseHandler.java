/*
 * Applies one service result to FriendsFragment, as a Runnable that FriendsFragment.onSuccess
 * posts to uiHandler. After hiding the progress overlay it checks maintenance, then version error,
 * then success. The first two checks need a context, so without one a result falls through to the
 * later checks. Successful results are dispatched on the request type: directory results fill the
 * segment bar, sub-segments replace the friends adapter, and friends refill the shared list.
 */
package friends;

import android.view.View;

import app.ui.social.SubsegmentAdapter;

import app.challenge.ChallengeResponse;

import com.parfois.linky.R;

import directory.DirectoryResponse;

import java.util.ArrayList;

import logging.Logger2;

import app.model.IndexedLabel;

import app.data.result.ServiceResult;

import frienddata.FriendsResponse;

import quizzes.QuizListResponse;

import text.StringUtils;

import app.ui.DialogUtils;
import app.ui.Strings;

public final class FriendsResponseHandler implements Runnable
{
    public final FriendsFragment fragment;
    public final ServiceResult response;
    public final String requestType;

    public FriendsResponseHandler(FriendsFragment baseFragment, ServiceResult response, String requestType)
    {
        this.fragment = baseFragment;
        this.response = response;
        this.requestType = requestType;
    }

    @Override
    public final void run()
    {
        final FriendsFragment baseFragment = this.fragment;
        baseFragment.hideProgressOverlay();
        final ServiceResult response = this.response;
        if (response != null && response.serviceUnavailable && baseFragment.getContext() != null)
        {
            Logger2.info("[FriendsFragment] appInMaintenance");
            DialogUtils.showMaintenanceDialog(baseFragment.getContext());
        }
        else if (response != null && response.versionError && baseFragment.getContext() != null)
        {

            Logger2.warn("[FriendsFragment] received version_error: ", Boolean.toString(response.versionError));
            DialogUtils.showUpdateDialog(baseFragment.getContext());
        }
        else if (response != null && Boolean.TRUE.equals(response.success))
        {
            // requestType is the string passed to onSuccess; an unlisted type does nothing.
            switch (this.requestType) {
                case "USER_DIRECTORY_CONFIGURATION": {
                    final DirectoryResponse directoryResponse = (DirectoryResponse) response;
                    final ArrayList<IndexedLabel> segments = directoryResponse.items;
                    // Non-empty segments fill the bar and become chatUsers for selectChat; an
                    // empty or missing list hides the bar.
                    if (segments != null && segments.size() > 0) {
                        baseFragment.chatAdapter.setItems(directoryResponse.items);
                        baseFragment.chatUsers = segments;
                        baseFragment.chatList.setAdapter(baseFragment.chatAdapter);
                        baseFragment.chatAdapter.notifyDataSetChanged();
                    } else {
                        baseFragment.chatList.setVisibility(View.GONE);
                    }
                }
                break;
                case "SUBSEGMENTS_INFO": {
                    final QuizListResponse response2 = (QuizListResponse)response;
                    baseFragment.searchResults = response2.items;
                    // Replaces FriendsAdapter with a SubsegmentAdapter over searchResults; the
                    // next updateFriendsList call sees a different adapter and installs a new
                    // FriendsAdapter.
                    final SubsegmentAdapter adapter = new SubsegmentAdapter(baseFragment);
                    final ArrayList<IndexedLabel> list2 = baseFragment.searchResults;
                    adapter.items.clear();
                    adapter.items.addAll(list2);
                    baseFragment.friendsList.setAdapter(adapter);
                    baseFragment.friendsList.getRecycledViewPool().clear();
                    adapter.notifyDataSetChanged();
                    // Uses the same empty-state rule as updateFriendsList.
                    if (baseFragment.searchResults.size() <= 0 && (baseFragment.searchInput.getText().toString().trim().length() > 0 || baseFragment.selectedUserId != -1L)) {
                        baseFragment.noResultsView.setVisibility(View.VISIBLE);
                        baseFragment.friendsList.setVisibility(View.GONE);
                    } else {
                        baseFragment.noResultsView.setVisibility(View.GONE);
                        baseFragment.friendsList.setVisibility(View.VISIBLE);
                    }
                }
                break;
                case "FOLLOW": {
                    ChallengeResponse response3 = (ChallengeResponse)response;
                }
                break;
                case "FRIENDS": {
                    final FriendsResponse response4 = (FriendsResponse)response;
                    // Refilled in place, keeping the object that FriendsAdapter and the receivers
                    // hold.
                    baseFragment.friends.clear();
                    baseFragment.friends.addAll(response4.friends);
                    if (baseFragment.searchInput.getText().toString().trim().length() != 0) {//hay algun texto en la barra de b√∫squeda
                        baseFragment.searchIcon.setImageResource(R.drawable.ic_cross);//cambiamos el icono de la barra
                        // The cross clears the query, reloads and restores the search icon; this
                        // listener stays attached afterwards.
                        baseFragment.searchIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                baseFragment.searchInput.setText("");
                                baseFragment.loadFriends();
                                baseFragment.searchIcon.setImageResource(R.drawable.ico_search);//cambiamos el icono de la barra
                            }
                        });
                    }
                    baseFragment.updateFriendsList();
                }
                break;
            }
        }
        else
        {
            // Any unsuccessful or null result shows the result's message when it is present,
            // otherwise the generic retrieval-error string.
            DialogUtils.showMessageDialog(baseFragment.getActivity(), response != null && !StringUtils.isEmpty(response.message) ? response.message : Strings.getString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
        }
    }
}
