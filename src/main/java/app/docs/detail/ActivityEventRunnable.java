/*
 * Applies the result of a finished service call to the document screen, choosing the work by the
 * action string it was built with; a null or unsuccessful result changes nothing. GET_PATH_ITEM
 * swaps in the fetched question, patches its neighbours in the path's first section, refreshes the
 * bottom sheet and navigation, and may post a CompletionAnimationRunnable. GET_USER_SUGGESTIONS
 * fills the mention list. Every other action goes to the last branch, where the three link actions
 * update the ShareLinkController's list and adapter, and then a progress update is sent.
 */
package app.docs.detail;

import android.view.View;

import app.adapter.SharedLinksAdapter;
import app.keys.DensityUtils;
import app.documents.DocumentActionBar;
import app.documents.ShareLinkController;
import model2.Content;
import app.model.ShareLink;
import app.model.UserWorld;
import app.quiz.QuestionSet;
import app.data.result.ServiceResult;
import sharing.ObtainLinkResult;
import sharing.SharedLinksResult;
import app.ui.social.FriendListAdapter;
import app.ui.social.FriendSelectListener;
import stats.VisualizationResult;
import frienddata.FriendsResponse;
import text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class ActivityEventRunnable implements Runnable
{
	public ActivityEventRunnable(DocumentActivity activity, ServiceResult event, String action)
	{
		this.activity = activity;
		this.event = event;
		this.action = action;
	}

	@Override
	public final void run()
	{
		ServiceResult result = this.event;
		if (result == null || !result.success)
		{
			return;
		}

		String action = this.action;

		if (action.equals("VISUALIZATION_INCREASE"))
		{
			// The cast assumes the action matches the result's subclass; a mismatch throws
			// ClassCastException.
			VisualizationResult res = (VisualizationResult)result;
			activity.document.setOwnerUserId(res.ownerUserId);
		}
		else if (action.equals("GET_PATH_ITEM"))
		{
			QuestionSet questionSet = (QuestionSet)result;
			// pendingData is a static field, so the question set stays reachable beyond this
			// activity instance.
			DocumentActivity.pendingData = questionSet;

			Content question = questionSet.question;
			if (question != null)
			{
				activity.document = question;
			}
			else
			{
				// With no question in the result, the current document is kept but marked blocked.
				activity.document.blocked = true;
			}

			// The first attachment becomes documentAuthor; an empty attachment list gives null.
			activity.documentAuthor = activity.document.getAttachments().size() > 0 ? activity.document.getAttachments().get(0) : null;
			activity.setupBackButton();
			DocumentActivity.reinitBottomSheet(activity);
			if (activity.getPath() != null)
			{
				// Each item in the first section whose user id matches the document is replaced by
				// it, the next slot by correctAnswer and the previous slot by wrongAnswer. The
				// bounds checks skip slots that would fall outside the list. Example: with 3 items
				// and a match at index 0, item 1 becomes correctAnswer and no earlier slot is
				// written.
				for (int i = 0; i < activity.getPath().sections.get(0).getItems().size(); i++)
				{
					if (activity.document.getUserId().equals(activity.getPath().sections.get(0).getItems().get(i).getUserId()))
					{
						activity.getPath().sections.get(0).getItems().set(i, activity.document);
						if (i < activity.getPath().sections.get(0).getItems().size() - 1)
						{
							activity.getPath().sections.get(0).getItems().set(i + 1, questionSet.correctAnswer);
						}

						if (i > 0)
						{
							activity.getPath().sections.get(0).getItems().set(i - 1, questionSet.wrongAnswer);
						}
					}
				}

				// The document counts as published once every path item is completed.
				if (activity.getPath().getCompletedCount() == activity.getPath().getItemCount())
				{
					activity.document.setPublished(true);
				}

				DocumentDetailsView details = activity.bottomSheet;
				details.document = activity.document;
				details.progress = activity.document.getContentPath();
			}

			activity.onDataReady();
			activity.setupNavigation(questionSet.question, questionSet.correctAnswer, questionSet.wrongAnswer);
			activity.showTopBar();
			// isLoaded is cleared before posting, so later results do not replay the animation
			// until isLoaded is set again. The animation also needs at least one answer, and the
			// document priority is passed as the points it shows.
			if (activity.isLoaded)
			{
				activity.isLoaded = false;
				if (questionSet.correctAnswer != null || questionSet.wrongAnswer != null)
				{
					long priority = activity.document.getPriority();
					activity.mainHandler2.post(new CompletionAnimationRunnable(activity, priority));
				}
			}
		}
		else if (action.equals("GET_USER_SUGGESTIONS"))
		{
			FriendsResponse suggestions = (FriendsResponse)result;

			List<UserWorld> usuarios = suggestions.friends;
			DocumentActionBar actionBar = activity.bottomSheet.detailsViews;

			// The action bar's context must also implement FriendSelectListener or this cast
			// throws.
			FriendListAdapter adapter = new FriendListAdapter(actionBar.context, usuarios, (FriendSelectListener)actionBar.context);
			actionBar.mentionsList.setAdapter(adapter);
			actionBar.displaySuggestions(usuarios.size() > 0);
		}
		else
		{
			DocumentActionBar actionBar = activity.bottomSheet.detailsViews;
			switch (action)
			{
				case "OBTAIN_LINK":
					// OBTAIN_LINK marks the content as having links and hides the link options,
					// then falls into the shared link handling below.
					actionBar.content.setHasSharedLinks(Boolean.TRUE);
					actionBar.setLinkOptionsVisible(false);
					// falls through to the shared link handling
				case "DELETE_LINK":
				case "GET_SHARED_DOCUMENT_LINKS":
				{
					ShareLinkController controller = actionBar.shareLinkController;
					switch (action)
					{
						case "OBTAIN_LINK":
						{
							ObtainLinkResult linkResult = (ObtainLinkResult)result;
							// A new link (not an edited one, linkLoaded) is shared once it is non-empty;
							// the form and the creating-link views are hidden either way.
							if (!StringUtils.isEmpty(linkResult.link) && !controller.linkLoaded)
							{
								controller.shareLink(linkResult.link);
							}

							controller.linkContainer.setVisibility(View.GONE);
							controller.creatingLinkLayout.setVisibility(View.GONE);
							break;
						}
						case "DELETE_LINK":
						{
							for (int i = 0; i < controller.links.size(); i++)
							{
								// Only the first link whose id equals lastUpdate is removed,
								// because of the break.
								if (controller.links.get(i).getId().longValue() == controller.lastUpdate)
								{
									controller.links.remove(i);
									break;
								}
							}

							// When no links remain, the flag is cleared and the options hidden
							// through the listener, which is cast to DocumentActionBar.
							if (controller.links.size() == 0)
							{
								controller.document.setHasSharedLinks(Boolean.FALSE);
								((DocumentActionBar)controller.listener).setLinkOptionsVisible(false);
							}

							SharedLinksAdapter linksAdapter = controller.linksAdapter;
							ArrayList<ShareLink> links = controller.links;
							ArrayList<ShareLink> items = linksAdapter.links;
							// The adapter's own list is cleared and refilled rather than replaced,
							// so the adapter keeps the same list object while its contents follow
							// controller.links.
							items.clear();
							items.addAll(links);
							controller.linksAdapter.notifyDataSetChanged();
							break;
						}
						case "GET_SHARED_DOCUMENT_LINKS":
						{
							// controller.links takes the result's list itself; the adapter
							// receives a copy of its elements.
							ArrayList links = controller.links = ((SharedLinksResult)result).links;
							ArrayList items = controller.linksAdapter.links;
							items.clear();
							items.addAll(links);
							controller.linksAdapter.notifyDataSetChanged();
							controller.linkListContainer.setVisibility(View.VISIBLE);
							controller.linkContainer.setVisibility(View.GONE);
							break;
						}
					}
					break;
				}
				default:
					break;
			}

			// Runs after every action handled in this branch, including unknown ones that reach
			// the default case.
			DensityUtils.sendProgressUpdate(activity, activity.document);
		}
	}

	public final String action;
	public final DocumentActivity activity;
	public final ServiceResult event;
}
