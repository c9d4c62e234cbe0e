/*
 * Shows one folder of a document library in a RecyclerView: its subfolders as a list or grid, or
 * its documents in list mode (adapter mode 1) or advanced snap mode (mode 7), with a collapsible
 * header, a search field and up to eight filter toggles. onCreateView wires the views and
 * registers local broadcast receivers, then calls loadFolderContent. Each receiver finds the
 * matching Content items in the shared documents list, updates them in place and refreshes their
 * rows; onDestroyView unregisters the receivers. Filter taps, search text and mode switches go
 * through refreshSearchState, which either sends a filtered server request or rebuilds the list
 * locally. In advanced mode, onSnap tracks the snapped item in the lastSnap fields, drives its
 * player and media lock and reports it as seen, while onPause, onResume and releaseMediaLock keep
 * that lock paired.
 */
package app.documents;

import documents.DeepLinkHandler;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.utils.AdvancedDocumentListRecyclerView;
import com.zenmeren.wikiquiz.utils.FixAppBarLayoutBehavior;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.Collections;

import app.api.parsers.DocumentRequest;
import api.ResponseParser2;
import api.request.ApiRequest;
import app.adapter.DocumentLinearAdapter;
import app.adapter.FrontlinersAdapter;
import app.app.TranslatedApplication;
import app.challenges.PanelListener;
import app.content.type.ContentType;
import app.obravex.listeners.ShowRunnable;
import app.data.result.ServiceResult;
import app.dialog.AttentionDialog;
import app.dialog.SpinnerDialog;
import app.documentation.download.DocumentEraseManager;
import app.documentation.download.DocumentationManager;
import app.ui5.FolderEvents;
import app.ui5.FolderPresenter;
import keyboard.KeyboardUtils;
import app.comments.ActionClickListener;
import app.comments.ActionClickListener2;
import logging.Logger;
import app.comments.NavigationClickListener;
import app.dialog.RoundBaseDialog;
import app.profile.ui.AbstractProfileFragment;
import app.session.DocumentActions;
import app.session.DocumentListCallback;
import app.smartlist.ActionCallback;
import app.smartlist.SmartListAdapter;
import app.swipe.SwipeCallback;
import app.tasks.DocumentFetchTask;
import app.ui.DialogUtils;
import app.documents.DocumentOpener;
import app.ui.DrawableFactory;
import app.ui.ImageLoader;
import app.ui.ImageLoader2;
import app.ui.MediaLock;
import app.ui.ScreenUtils;
import app.ui.SessionManager;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.ui.ViewAnimations;
import app.ui2.DocumentViewHolder3;
import app.model.ColorParser;
import app.model.ColorEntity;
import app.model.Comment;
import model2.Content;
import app.model.Folder;
import app.model.QuizResult;
import app.model.QuizSettings;
import app.model.TileSettings;

public class DocumentListFragment2 extends AbstractProfileFragment implements ActionCallback, FolderEvents, DocumentListCallback, DocumentationManager.DocumentationListener, DocumentEraseManager.EraseListener
{
	/**
	 * Shared by every instance and read in onCreateView only where the user can switch modes;
	 * toggleAdvancedMode flips it, so a fragment created afterwards starts in the last chosen
	 * mode. onCreateView treats null as list mode.
	 */
	public static Boolean sAdvancedMode;

	public boolean firstLoad = true;
	public Folder folder;
	public PanelListener parentCallback;
	public RoundBaseDialog loadingDialog;
	public ColorEntity themeSettings;

	public SmartListAdapter documentAdapter;
	public FrontlinersAdapter frontlinersAdapter;
	public DocumentLinearAdapter linearAdapter;
	public FolderPresenter modeListener;
	public DocumentActions documentActions;
	/**
	 * Set by the swipe download action when the document is already downloaded; eraseReceiver
	 * forwards progress to it, so it must be assigned before SEND_ERASE_PROGRESS broadcasts
	 * arrive.
	 */
	public DocumentEraseManager activeDownload;
	/**
	 * Set by the swipe download action for documents not yet downloaded; downloadReceiver forwards
	 * its progress broadcasts here.
	 */
	public DocumentationManager eraseTask;

	/**
	 * The list the receivers search by document id. Its indices are passed to refreshItemAt, so it
	 * must keep the same order as documentAdapter's items. It stays null until a document list is
	 * loaded.
	 */
	public ArrayList<Content> documents;

	public boolean listLoaded;
	/**
	 * The lastSnap fields describe the item last handled by onSnap. They are written in a runnable
	 * posted from onSnap, so they change only after the current message finishes.
	 */
	public RecyclerView.ViewHolder lastSnapHolder;
	public Content lastSnapDocument;
	public int lastPosition;
	/**
	 * Null until the first snap; onResume replays the snap for this position, and
	 * removeNewReceiver refreshes this row.
	 */
	public Integer lastSnapPosition;
	public View lastSnapView;

	public View searchBarButtonView, searchersContainer, searchBar2Container, playFilterView, testFilterView, completedFilterView,
			downloadFilterView, shareLinkFilterView, newFilterView, rankingFilterView, favFilterView;
	public EditText searchEditText;
	/**
	 * Eight flags, all false at start, indexed like isFilterAvailable: 0 play, 1 test, 2
	 * completed, 3 favourite, 4 new, 5 share link, 6 download, 7 ranking.
	 */
	public ArrayList<Boolean> filterStates;
	public ArrayList<View> filterViews;
	public ArrayList<ImageView> filterIcons;

	public ImageView backgroundImage, searchClearIcon, playIcon, testIcon, completedIcon, searchBarIcon,
			favIcon, newIcon, rankingIcon, downloadIcon, shareLinkIcon;
	public FlexboxLayout flexboxLayout;

	public boolean advancedMode;
	/**
	 * headerHeight and searchBarHeight start at zero and are filled in by the runnables posted at
	 * the end of onCreateView or on first use in toggleSearchBar.
	 */
	public int headerHeight, worldTabId, searchBarHeight;
	public Handler mainHandler;
	public boolean searchBarOpen;
	/**
	 * True once the search clear icon shows its clear state; the next SEARCH click then empties
	 * the field instead.
	 */
	public boolean searchTextSet;

	/**
	 * snapPending is set in onPause and makes the next onSnap reprocess even the same view.
	 * resumeSnapPending turns off autoplay for the one snap that onResume replays. mediaPlaying
	 * gates both the seen report in onSnap and the release in releaseMediaLock.
	 */
	public boolean snapPending, resumeSnapPending, mediaPlaying;
	public int tileParentColor;

	public SpinnerDialog waitDialog;
	public View recyclerColorView;
	public ViewGroup headerContainer;
	public AppBarLayout appBar;
	public SwipeRefreshLayout swipeRefresh;
	public AdvancedDocumentListRecyclerView recyclerView;
	/**
	 * The single pending header-hide countdown; scheduleHeaderHide cancels it before starting a
	 * new one.
	 */
	public CountDownTimer hideTimer;

	/**
	 * These are boxed and filled in onCreateView. bindHeader, isFilterAvailable, toggleSearchBar
	 * and updateHeaderVisibility unbox them, so those methods must not run before onCreateView
	 * sets them.
	 */
	public Boolean isRootFolder;
	public Boolean gamesEnabled, testsEnabled, layoutFeatureEnabled;
	public boolean refreshEnabled;

	/**
	 * Receives UPDATE_PROGRESS with a Content parcel under DOCUMENT and passes it to
	 * updateDocumentProgress, which applies it to the first listed document with the same id.
	 */
	public final BroadcastReceiver progressReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			Content updatedDoc = intent.getExtras().getParcelable("DOCUMENT");

			updateDocumentProgress(updatedDoc);
		}
	};

	/**
	 * Receives UPDATE_DOCUMENT and copies the broadcast document's name, tries, favourite, points,
	 * completion, size and flags onto every listed Content with the same id, then refreshes those
	 * rows.
	 */
	public final BroadcastReceiver documentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			Content doc2 = bundle.getParcelable("DOCUMENT");

			// Broadcasts that arrive before a document list is loaded are ignored.
			if (documents != null)
			{
				for (int i = 0; i < documents.size(); i++)
				{
					Content doc = documents.get(i);

					if (doc.getType().equals(ContentType.INTERNAL_LINK))
					{
						Logger.debug("ye");
					}

					// The loop does not stop at the first match, so every entry with this id is
					// updated and refreshed.
					if (doc.getDocumentId().equals(doc2.getDocumentId()))
					{
						doc.setName(doc2.getName());
						doc.setTries(doc2.getTries());
						doc.setFavourite(doc2.isFavourite());
						doc.setPoints(doc2.getPoints());
						doc.setQuestionPoints(doc2.getQuestionPoints());
						doc.setCompletion(doc2.getCompletion());
                        doc.setFileSize(doc2.getFileSize());

                        // The read flag is never cleared here: a true flag stays true, and a false
                        // one takes the broadcast value.
                        if (!doc.isRead())
						    doc.setRead(doc2.isRead());

						// Progress only moves down through this broadcast: a local 80 with a
						// broadcast 30 becomes 30, while a broadcast 90 leaves 80. A null
						// broadcast progress is ignored.
						if (doc2.getProgress() != null && doc2.getProgress().intValue() < doc.getProgress().intValue())
						{
							doc.setProgress(doc2.getProgress());
						}
						doc.setNew(doc2.isNew());
						doc.setFinished(doc2.isFinished());

						refreshItemAt(i);
					}
				}
			}
		}
	};

	/**
	 * Receives REMOVE_NEW with DOC_ID and clears the new flag on matching documents. The row it
	 * refreshes is the one at lastSnapPosition, so nothing is refreshed before the first snap.
	 */
	public final BroadcastReceiver removeNewReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			long docId = intent.getExtras().getLong("DOC_ID");

			if (documents != null)
			{
				for (Content doc : documents)
				{
					if (doc.getDocumentId().equals(docId))
					{
						doc.setNew(false);
						if (documentAdapter != null)
						{
							if (lastSnapPosition != null)
							{
								refreshItemAt(lastSnapPosition);
							}
						}
					}
				}
			}
		}
	};

	/**
	 * Receives PAUSE_VIDEO and pauses the player of the last snapped holder when that holder is a
	 * DocumentViewHolder3; other holder types are left alone.
	 */
	public final BroadcastReceiver pauseVideoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (lastSnapHolder != null && lastSnapHolder instanceof DocumentViewHolder3)
				((DocumentViewHolder3) lastSnapHolder).player.pause();
		}
	};

	/**
	 * Receives UPDATE_TEST_BARS with DOC_ID, an optional TRIES count and an optional DOC_GAME
	 * result. A missing TRIES reads as the default -1 and leaves tries unchanged. A present result
	 * replaces the document's games list with a one-element list holding it.
	 */
	public final BroadcastReceiver testBarsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			long docId = bundle.getLong("DOC_ID");
			long tries = bundle.getLong("TRIES", -1);

			QuizResult game = (QuizResult) bundle.getParcelable("DOC_GAME");

			if (documents != null)
			{
				for (int i = 0; i < documents.size(); i++)
				{
					Content doc = documents.get(i);

					if (doc.getDocumentId().equals(docId))
					{
						if (tries != -1)
							doc.setTries(tries);

						if (game != null)
						{
							ArrayList games = new ArrayList<>();
							games.add(game);
							doc.setGames(games);
							doc.getGames().set(0, game);
							((QuizResult) doc.getGames().get(0)).setAmount(game.getAmount());
						}

						if (documentAdapter != null)
						{
							refreshItemAt(i);
						}
					}
				}
			}
		}
	};

	/**
	 * Holds this fragment in its fragment field, which OpenDetailRunnable reads; it is registered
	 * for UPDATE_DOC_GAME in onCreateView along with the others.
	 */
	public final UpdateDocGameReceiver docGameReceiver = new UpdateDocGameReceiver(this);

	/**
	 * Receives UPDATE_COMMENT and applies one COMMENT_ACTION to the matching document's last
	 * comment. ADD replaces that comment. EDIT and LIKE change it only when its id equals the
	 * broadcast comment's id. COMMENT_ACTION must be present, because equals is called on it.
	 */
	public final BroadcastReceiver commentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			Comment comment = bundle.getParcelable("COMMENT");
			long docId = bundle.getLong("DOC_ID");
			boolean like = bundle.getBoolean("like");
			String commentAction = bundle.getString("COMMENT_ACTION");
			long totalComments = bundle.getLong("TOTAL_COMMENTS");

			if (documents != null)
			{
				for (int i = 0; i < documents.size(); i++)
				{
					Content doc = documents.get(i);

					if (doc.getDocumentId().equals(docId))
					{
						if (commentAction.equals("COMMENT_ACTION_ADD"))
						{
							doc.setLastComment(comment);
						}
						else if (commentAction.equals("COMMENT_ACTION_EDIT"))
						{
							Comment lastComment = doc.getLastComment();

							if (comment != null && lastComment != null && lastComment.getId().equals(comment.getId()))
							{
								lastComment.setContent(comment.getContent());
								lastComment.mentions = comment.mentions;
							}
						}
						else if (commentAction.equals("COMMENT_ACTION_LIKE"))
						{
							Comment lastComment = doc.getLastComment();

							if (comment != null && lastComment != null && lastComment.getId().equals(comment.getId()))
							{
								// The like adds or removes the current session user's id in the
								// comment's likes collection.
								if (like)
									lastComment.likes.add(SessionManager.getInstance().getUserId());
								else
									lastComment.likes.remove(SessionManager.getInstance().getUserId());
							}
						}

						// The total is taken from the broadcast for every action, including an
						// unrecognised one.
						doc.setCommentCount(totalComments);
						refreshItemAt(i);
					}
				}
			}
		}
	};

	/**
	 * Receives UPDATE_FAVOURITE and applies the new flag to matching documents. The count moves by
	 * one per broadcast without checking the old flag: a count of 4 becomes 5 on true and 3 on
	 * false, and a repeated true broadcast raises it again. A missing DOC_ID reads as -1.
	 */
	public final BroadcastReceiver favouriteReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			boolean isFavourite = bundle.getBoolean("favourite");
			long docId = bundle.getLong("DOC_ID", -1);

			if (documents != null)
			{
				for (int i = 0; i < documents.size(); i++)
				{
					Content doc = documents.get(i);

					if (doc.getDocumentId().longValue() == docId)
					{
						doc.setFavourite(isFavourite);
						doc.setFavouriteCount(doc.getFavouriteCount() + (isFavourite ? +1 : -1));
						refreshItemAt(i);
					}
				}
			}
		}
	};

	/**
	 * Follows the same rule as favouriteReceiver, for UPDATE_LIKE: the like count moves by one per
	 * broadcast, whatever the previous liked flag was.
	 */
	public final BroadcastReceiver likeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			boolean isLike = bundle.getBoolean("like");
			long docId = bundle.getLong("DOC_ID", -1);

			if (documents != null)
			{
				for (int i = 0; i < documents.size(); i++)
				{
					Content doc = documents.get(i);

					if (doc.getDocumentId().longValue() == docId)
					{
						doc.setLiked(isLike);
						doc.setLikeCount(doc.getLikeCount() + (isLike ? +1 : -1));
						refreshItemAt(i);
					}
				}
			}
		}
	};

	/**
	 * Receives UPDATE_PATH and sends the play request of onDocumentPlay once for each listed
	 * document with that id.
	 */
	public final BroadcastReceiver pathReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			long docId = intent.getExtras().getLong("DOC_ID", -1);

			if (documents != null)
			{
				for (int i = 0; i < documents.size(); i++)
				{
					Content doc = documents.get(i);

					if (doc.getDocumentId().longValue() == docId)
					{
						onDocumentPlay(doc);
					}
				}
			}
		}
	};

	/**
	 * Progress broadcasts for SEND_ERASE_PROGRESS, registered through registerEraseReceiver, go to
	 * activeDownload. Missing byte counts default to 100 and missing progress to 0. activeDownload
	 * must already be set when a broadcast arrives.
	 */
	public final BroadcastReceiver eraseReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			float progress = bundle.getFloat("PROGRESS", 0f);
			float downloading = bundle.getFloat("B_DOWNLOADED", 100f);
			float total = bundle.getFloat("B_TOTAL", 100f);

			bundle.getBoolean("ERROR", false);
			activeDownload.updateProgress(progress, downloading, total);
		}
	};

	/**
	 * Progress broadcasts for countdown_broadcast, registered through registerDownloadReceiver, go
	 * to eraseTask together with the ERROR flag, so eraseTask must already be set.
	 */
	public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			float progress = bundle.getFloat("PROGRESS", 0f);
			float downloading = bundle.getFloat("B_DOWNLOADED", 100f);
			bundle.getFloat("B_TOTAL", 100f);

			boolean error = bundle.getBoolean("ERROR", false);
			eraseTask.updateProgress(progress, downloading, error);
		}
	};

	@Override
	public void onDataLoaded()
	{

	}

	/**
	 * Refreshes the folder header. The background takes the folder colour, and the title and icons
	 * take the first visual mode's text colour, or white when it has no non-empty hex. The back
	 * arrow is hidden for the root folder, and the mode switch button appears only when it
	 * applies. It runs after every list rebuild and reads whatever adapter is attached to
	 * recyclerView; nothing happens when the layout has no header container.
	 */
	public void bindHeader(View rootView2)
	{
		headerContainer = (ViewGroup) rootView2.findViewById(R.id.container_fragment_doc_header);

		if (headerContainer != null)
		{
			rootView2.findViewById(R.id.container_text).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					recyclerView.m0(0);
				}
			});

			ImageView backButton = (ImageView) rootView2.findViewById(R.id.img_header_fragment_doc_back_arrow);
			TextView mTextView = (TextView) rootView2.findViewById(R.id.tv_header_fragment_doc_title);

			View backContainer = rootView2.findViewById(R.id.container_back_arrow);
			ImageView changeModeButton = (ImageView) rootView2.findViewById(R.id.img_header_fragment_change_list_mode);

			TileSettings model = null;
			int textColor = Color.WHITE;

			// Only the first visual mode is consulted; an empty list keeps white text.
			if (folder.getVisualModes().size() != 0)
			{
				model = folder.getVisualModes().get(0);

				if (model != null && model.getTextColorHex() != null && !model.getTextColorHex().equals(""))
					textColor = model.getTextColor();
			}

			headerContainer.setBackgroundColor(folder.getColor());

            // The mode button is hidden when no adapter is set, when the list is empty, when the
            // layout feature is off, or when the adapter is the folder adapter this layout uses in
            // loadFolderContent. So it appears only over a document list.
            if (QuizSettings.getInstance().layoutType.equals("newLayout"))
            {
                if (recyclerView.getAdapter() == null || (recyclerView.getAdapter() instanceof FrontlinersAdapter) || !layoutFeatureEnabled || recyclerView.getAdapter().getItemCount() == 0)
                {
                    changeModeButton.setVisibility(View.GONE);
                }
                else
                {
                    changeModeButton.setVisibility(View.VISIBLE);

                    // The icon shows the current mode and is tinted with SRC_IN, which keeps its
                    // shape and replaces its colours with the header text colour.
                    if (advancedMode)
                    {
                        changeModeButton.setImageResource(R.drawable.ic_advanced_mode);
                    }
                    else
                    {
                        changeModeButton.setImageResource(R.drawable.ic_list_mode);
                    }
                    changeModeButton.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));

                    // Mode listener
                    changeModeButton.setOnClickListener(new ActionClickListener(9, this));
                }
            }
            else
            {
                if (recyclerView.getAdapter() == null || (recyclerView.getAdapter() instanceof DocumentLinearAdapter) || !layoutFeatureEnabled || recyclerView.getAdapter().getItemCount() == 0)
                {
                    changeModeButton.setVisibility(View.GONE);
                }
                else
                {
                    changeModeButton.setVisibility(View.VISIBLE);

                    if (advancedMode)
                    {
                        changeModeButton.setImageResource(R.drawable.ic_advanced_mode);
                    }
                    else
                    {
                        changeModeButton.setImageResource(R.drawable.ic_list_mode);
                    }
                    changeModeButton.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));

                    // Mode listener
                    changeModeButton.setOnClickListener(new ActionClickListener2(7, this));
                }
            }

			// isRootFolder is unboxed here, so onCreateView must already have read
			// ARGS_IS_ROOT_FOLDER.
			backContainer.setVisibility(isRootFolder ? View.GONE : View.VISIBLE);

			backButton.setOnClickListener(new NavigationClickListener(7, this));

			// The title shows the folder name and its total child count; for example, 12 documents
			// and 3 subfolders give "Maths (15)". The title is left unchanged until an adapter is
			// attached.
			if (recyclerView.getAdapter() != null)
			{
				mTextView.setText(String.format("%s (%s)", folder.getName(), folder.totalDocumentChildren + folder.totalFolderChildren));
			}

			mTextView.setTextColor(textColor);
		}
	}

	/**
	 * Decides whether filter index idx is offered. Every index needs its own session filter
	 * switch, and most also need a feature switch: completed needs games, play and test need
	 * tests, and favourite, ranking, download and share link need their feature. Indices outside 0
	 * to 7 return false. gamesEnabled and testsEnabled are unboxed, so they must be set first, as
	 * onCreateView does before its filter loop.
	 */
	public boolean isFilterAvailable(final int idx)
	{
		return (idx == 2 && gamesEnabled && session.isCompletedFilterEnabled()) ||
				(idx == 0 && testsEnabled && session.isPlayFilterEnabled()) ||
				(idx == 1 && testsEnabled && session.isTestFilterEnabled()) ||
				(idx == 3 && session.isFavouritesEnabled() && session.isFavouriteFilterEnabled()) ||
				(idx == 4 && session.isNewFilterEnabled()) ||
				(idx == 7 && session.isRankingEnabled() && session.isRankingFilterEnabled()) ||
				(idx == 6 && session.isDownloadEnabled() && session.isDownloadFilterEnabled()) ||
				(idx == 5 && session.isShareLinkEnabled() && session.isShareLinkFilterEnabled());
	}

	/**
	 * Posts a DialogRunnable for the document and download id to mainHandler, then copies the
	 * document's progress and flags onto the listed item through updateDocumentProgress.
	 */
	@Override
	public void onDocumentReady(Content doc, long downloadId)
	{
		mainHandler.post(new DialogRunnable(this, doc, downloadId, 2));
		updateDocumentProgress(doc);
	}

	/**
	 * Defers the row update for adapter index vpp by posting an AdapterNotifier to a Handler on
	 * the calling thread's looper, so the current receiver or callback finishes its changes before
	 * the row is touched. Nothing is posted while documentAdapter is null, and an exception while
	 * posting is only printed.
	 */
	public void refreshItemAt(int vpp)
	{
		try
		{
			if (documentAdapter != null)
			{
 				new Handler().post(new AdapterNotifier(this, vpp, 2));
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public int getRecyclerHeight()
	{
		return this.recyclerView.getHeight();
	}

	/**
	 * Forwards to modeListener, and does nothing when it is not set.
	 */
	@Override
	public void onFolderSelected(Folder selectedFolder, int position)
	{
		if (this.modeListener != null)
		{
			this.modeListener.onFolderSelected(selectedFolder, position);
		}
	}

	/**
	 * Rebuilds the list from the folder held in memory, choosing one of three views. It shows
	 * subfolders if the folder reports any, otherwise its documents, otherwise (in the newLayout
	 * only) a document list led by a header item. New adapters are created on each call and the
	 * first visual mode's background is applied. The method ends by rebinding the header and
	 * recomputing its visibility.
	 */
	public void loadFolderContent(boolean isSwipe, ArrayList<Folder> folders, ArrayList<Content> docs)
	{
		boolean pagination;

		// pagination is true once everything the folder reports is loaded. For example, 3
		// subfolders and 12 documents against totals of 3 and 12 give 15 >= 15, so setItems later
		// receives false; against a total of 40 it receives true.
		int size = folder.getDocuments().size();
		int loadedItems = folder.getSubfolders().size() + size;

		if (loadedItems >= folder.totalDocumentChildren + folder.totalFolderChildren)
			pagination = true;
		else
			pagination = false;

		if (QuizSettings.getInstance().layoutType.equals("newLayout"))
		{
			frontlinersAdapter = new FrontlinersAdapter(getContext(), this);
		}
		else
		{
			linearAdapter = new DocumentLinearAdapter(getContext(), this, folder);
		}

		// Mode 7 is the one onSnap acts on; mode 1 is used whenever advanced mode is off.
		int listMode = !advancedMode ? 1 : 7;
		// The folder needs at least one visual mode, since its style is read here before the
		// emptiness check below.
		documentAdapter = new SmartListAdapter(getContext(), this, listMode, 0, recyclerView, null, false, worldTabId, folder.getVisualModes().get(0).getStyle());
		documentAdapter.refresh(false);

		TileSettings model = null;

		if (folder.getVisualModes() != null && folder.getVisualModes().size() > 0)
		{
			model = folder.getVisualModes().get(0);
		}

		// The colour view is reset first, so no earlier tint remains when the branches below set
		// nothing.
		if (recyclerColorView != null)
			recyclerColorView.setBackgroundColor(Color.TRANSPARENT);

		// When the first visual mode has a background image, it is loaded only if the background
		// ImageView exists. A tint of the folder colour blended with the mode's alpha can be laid
		// over it in recyclerColorView.
		if (model != null && model.hasBackgroundImage() && model.getBackgroundImage() != null)
		{
			if (DocumentationManager.isLocalFile(model.getBackgroundImage()) && backgroundImage != null)
			{
				ImageLoader.getInstance().displayImageWithCacheOffAsync(backgroundImage, model.getBackgroundImage());
			}
			else if (backgroundImage != null)
			{
				ImageLoader.getInstance().displayImageWithCacheOnAsync(backgroundImage, model.getBackgroundImage());
			}

			if (model.hasBackgroundColor())
			{
				if (recyclerColorView != null)
				{
					recyclerColorView.setBackgroundColor(DrawableFactory.blendColor(folder.getColor(), model.getBackgroundAlpha()));
				}
			}
		}
		else if (recyclerColorView != null)
		{
			if (QuizSettings.getInstance().layoutType.equals("newLayout"))
				recyclerColorView.setBackgroundColor(Color.WHITE);
			else
				recyclerColorView.setBackgroundColor(folder.getColor());
		}

		// Subfolders take priority over documents: a folder with both shows only its subfolders
		// here.
		if (folder.totalFolderChildren > 0)
		{
			if (QuizSettings.getInstance().layoutType.equals("newLayout"))
			{
				LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
				recyclerView.setLayoutManager(layoutManager);
			}
			else {
				GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
				recyclerView.setLayoutManager(layoutManager);
			}

			if (QuizSettings.getInstance().layoutType.equals("newLayout"))
			{
				recyclerView.setAdapter(frontlinersAdapter);
			}
			else
			{
				recyclerView.setAdapter(linearAdapter);
			}

			recyclerView.setBackgroundColor(Color.TRANSPARENT);

			if (QuizSettings.getInstance().layoutType.equals("newLayout"))
			{
				// The current folder goes first as the list header
				ArrayList<Folder> folders2 = new ArrayList<>();
				final Folder headerFolder = new Folder(folder);
				folders2.add(headerFolder);
				folders2.addAll(folder.getSubfolders());
				frontlinersAdapter.replaceItems(folders2);
				frontlinersAdapter.refresh();
			}
			else
			{
				// The grid adapter also receives the parent folder and tileParentColor, which may
				// come from ARGS_TILE_PARENT_COLOR.
				linearAdapter.replaceItems(folder.getSubfolders());

				linearAdapter.tileParentColor = tileParentColor;
				linearAdapter.parent = folder;
				linearAdapter.refresh();
			}

			recyclerView.j0(0);
		}
		else if (folder.getDocuments().size() != 0)
		{
			// Both modes use a vertical LinearLayoutManager and the same adapter. Only list mode
			// attaches the swipe actions, and setupSwipeActions attaches them at most once per
			// RecyclerView.
			if (!advancedMode)
			{
				recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
				recyclerView.setAdapter(documentAdapter);
				setupSwipeActions();
			}
			else
			{
				recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
				recyclerView.setAdapter(documentAdapter);
			}

			androidx.activity.result.d_2.m(folder.getVisualModes().get(0), recyclerView);

			if (recyclerColorView != null)
				recyclerColorView.setBackgroundColor(Color.WHITE);

			// Every document gets this folder as its parent before it is listed.
			for (Content doc2 : folder.getDocuments())
			{
				doc2.setParentFolder(folder);
			}

			ArrayList<Content> orderedDocuments = folder.getDocuments();

			// With the ranking filter on, the list is sorted in place by ScoreComparator before it
			// becomes both documents and the adapter's items, so receiver indices follow the shown
			// order.
			if (session.isRankingEnabled() && filterStates.get(7))
			{
				Collections.sort(orderedDocuments, new ScoreComparator());
			}

			documents = orderedDocuments;

			documentAdapter.setItems(orderedDocuments, !pagination);
			documentAdapter.notifyDataSetChanged();

			// listLoaded is set here only in advanced mode.
			if (advancedMode)
				listLoaded = true;

			recyclerView.j0(0);
		}
		else
		{
			// An empty folder changes the list only in the newLayout; otherwise the previous
			// adapter and items stay in place.
			if (QuizSettings.getInstance().layoutType.equals("newLayout"))
			{
				recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
				recyclerView.setAdapter(documentAdapter);

				androidx.activity.result.d_2.m(folder.getVisualModes().get(0), recyclerView);

				if (recyclerColorView != null)
					recyclerColorView.setBackgroundColor(Color.WHITE);

				for (Content doc2 : folder.getDocuments())
				{
					doc2.setParentFolder(folder);
				}

				// A folder_skeleton argument, when present, supplies the documents instead of the
				// folder. A missing arguments bundle is caught and printed, and the folder's own
				// documents are used.
				Folder folderSkeleton = null;

				try
				{
					folderSkeleton = getArguments().getParcelable("folder_skeleton");
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				ArrayList<Content> docToMap = null;

				if (folderSkeleton != null)
				{
					docToMap = folderSkeleton.getDocuments();
				}
				else
				{
					docToMap = folder.getDocuments();
				}

				for (Content doc2 : docToMap)
				{
					doc2.setParentFolder(folder);
				}

				ArrayList<Content> orderedDocuments = docToMap;

				if (session.isRankingEnabled() && filterStates.get(7))
				{
					Collections.sort(orderedDocuments, new ScoreComparator());
				}

				// The header item is inserted at index 0 unless the first item already is one, so
				// a list that already begins with a header keeps just one. An empty list always
				// gets it.
				if (docToMap.size() == 0 || !docToMap.get(0).getType().equals(ContentType.FRONTLINERS_HEADER))
				{
					Content frontLinersDummy = new Content(folder, worldTabId, "FRONTLINERS_HEADER");
					orderedDocuments.add(0, frontLinersDummy);
				}

				documentAdapter.setItems(orderedDocuments, !pagination);
				documentAdapter.notifyDataSetChanged();

				listLoaded = true;
				recyclerView.j0(0);
			}
		}
		// These last steps run for every branch, including an empty folder in the classic layout.
		// The list is raised above its sibling views, then the header is rebound and its
		// visibility recomputed for the new adapter.
		recyclerView.bringToFront();
		bindHeader(rootView);
		updateHeaderVisibility();
	}

	/**
	 * Opens a document unless it is marked expired; a failure while reading the expired flag
	 * counts as not expired. Documents handled in the app open in the detail dialog, which
	 * receives autoExecute (such as MAKE_COMMENT from the swipe actions). External links, apps and
	 * files are first reported as in progress and seen, then handed to DocumentOpener.
	 */
	public void openDocument(Content doc, int newPosition, Integer listTypeAdvanced, String autoExecute)
	{
		boolean isExpired = false;

		try
		{
			isExpired = doc.expired;
		} catch (Exception e) {

		}

		if (!isExpired)
		{
			if (!doc.isExternalLink() && !doc.isExternalApp() && !doc.isExternalFile())
			{
				// The fragment registers as documentActions listener before the dialog opens;
				// onDestroyView removes it.
				documentActions.registerListener(this);
				DeepLinkHandler.openDocumentDialog(false, getContext(), doc, -1, 0, listTypeAdvanced, false, autoExecute, false, false, false);
			}
			else
			{
				documentActions.sendInProgress(getContext(), doc);
				documentActions.sendSeen(getContext(), doc);
				DocumentOpener.openDocument(getContext(), doc, null, false, false, false, false, false);
			}
		}
	}

	/**
	 * Pull-to-refresh is on only when it is requested and the device is online; with no context
	 * the online check is skipped and the request is honoured. The field keeps the outcome, so
	 * when onResume re-applies it, refresh does not come back on after an offline refusal.
	 */
	public void setRefreshEnabled(boolean refreshEnabled)
	{
		if (refreshEnabled && (getContext() == null || ColorParser.isOnline(getContext())))
		{
			this.refreshEnabled = true;
			swipeRefresh.setEnabled(true);
		}
		else
		{
			this.refreshEnabled = false;
			swipeRefresh.setEnabled(false);
		}
	}

	/**
	 * Shows the header only for a non-root folder whose list is scrolled to the top. Before the
	 * list has a layout manager or a first child, it shows the header for any non-root folder.
	 */
	public void updateHeaderVisibility()
	{
		if (headerContainer == null || recyclerView == null || recyclerView.getLayoutManager() == null || recyclerView.getChildAt(0) == null)
		{
			if (headerContainer != null)
				headerContainer.setVisibility(isRootFolder ? View.GONE : View.VISIBLE);

			return;
		}

		boolean isFirstScrollItem = false;

		if (!recyclerView.canScrollVertically(-1))
			isFirstScrollItem = true;

		headerContainer.setVisibility(isRootFolder || !isFirstScrollItem ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onItemUpdated(Long docId, int pos)
	{

	}

	/**
	 * Moves the header and the search and filter bar as the list scrolls. show false hides the
	 * first visible piece; show true reveals one piece, and only when the list is at its top.
	 * Heights are measured lazily, and an unmeasured search bar falls back to 50 dp converted to
	 * pixels.
	 */
	@Override
	public void toggleSearchBar(boolean show)
	{
		View searchButtons = rootView.findViewById(R.id.container_button_search);

		if (headerHeight == 0)
			headerHeight = headerContainer.getMeasuredHeight();

		if (searchBarHeight == 0)
			searchBarHeight = ColorParser.dpToPx(getContext(), 50);

		if (!show)
		{
			// While MenuActivity.headerShown is true, hiding is handed to parentCallback instead
			// of animating here.
			if (getContext() instanceof MenuActivity && MenuActivity.headerShown)
			{
				if (parentCallback != null)
					parentCallback.onStateChanged(false, null, 0);
			}
			else if (searchersContainer.getVisibility() == View.VISIBLE)
			{
				// Hiding the search bar also disables pull-to-refresh; revealing it below turns
				// refresh back on if the device is online.
				ViewAnimations.animateSlide(false, searchersContainer, searchersContainer.getMeasuredHeight(), 0, 1f, 0, 200, searchButtons, rootView, false);

				setRefreshEnabled(false);
			}
			else if (headerContainer.getVisibility() == View.VISIBLE)
			{
				ViewAnimations.animateHeight(false, headerContainer, headerHeight, 0, 1f, 0, 200);
			}
		}
		else
		{
		    // Cases are tried in order and only the first match runs. First the header is revealed
		    // together with the menu header through parentCallback, which also gets its height.
		    // Then parentCallback alone, then the header alone, then the search bar.
		    if (!recyclerView.canScrollVertically(-1))
            {
				if (getContext() instanceof MenuActivity && !MenuActivity.headerShown && !DrawableFactory.isOutOfBounds(headerContainer, rootView) && headerContainer.getVisibility() == View.GONE && !isRootFolder)
                {
					if (parentCallback != null)
					{
						parentCallback.onStateChanged(true, headerContainer, headerHeight);

						ViewAnimations.animateHeight(true, headerContainer, 0, headerHeight, 0, 1f, 200);
					}
                }
                else if (getContext() instanceof MenuActivity && !MenuActivity.headerShown)
                {
                    if (parentCallback != null)
                        parentCallback.onStateChanged(true, null, 0);
                }
                else if (!DrawableFactory.isOutOfBounds(headerContainer, rootView) && headerContainer.getVisibility() == View.GONE && !isRootFolder)
                {
                    ViewAnimations.animateHeight(true, headerContainer, 0, headerHeight, 0, 1f, 200);
                }
                else if (!DrawableFactory.isOutOfBounds(searchersContainer, rootView) && searchersContainer.getVisibility() == View.GONE)
                {
					// When the search bar is open and the check on searchEditText is positive, the
					// slide opens to twice searchBarHeight. Otherwise an open bar is first closed
					// through its button's click handler, which clears the text and reloads, and
					// the slide opens to one bar height.
					if (searchBarOpen && searchEditText != null && androidx.activity.a0_2.c(searchEditText) > 0)
					{
						ViewAnimations.animateSlide(true, searchersContainer, 0, searchBarHeight*2, 0, 1f, 200, searchButtons, rootView, true);
					}
					else
					{
					    if (searchBarOpen)
					        searchBarButtonView.callOnClick();

						ViewAnimations.animateSlide(true, searchersContainer, 0, searchBarHeight, 0, 1f, 200, searchButtons, rootView, true);
					}

					setRefreshEnabled(true);
                }
            }
		}
	}

	/**
	 * Request code 1 returns TRIES and DOC_GAME values, which are applied to lastSnapDocument;
	 * that field must still be set. Every row with its id is then refreshed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1 && data != null)
		{
			// OBTENEMOS LOS RESULTADOS DE TRIES
			long tries = data.getLongExtra("TRIES", -1);

			if (tries != -1)
			{
				lastSnapDocument.setTries(tries);
			}

			// OBTENEMOS LOS RESULTADOS DE SCORE
			QuizResult game = data.getParcelableExtra("DOC_GAME");

			if (game != null)
			{
				ArrayList games = new ArrayList<>();
				games.add(game);
				lastSnapDocument.setGames(games);
				lastSnapDocument.getGames().set(0, game);
				((QuizResult) lastSnapDocument.getGames().get(0)).setAmount(game.getAmount());
			}

			if (documents != null)
			{
				for (int i = 0; i < documents.size(); i++)
				{
					if (documents.get(i).getDocumentId().equals(lastSnapDocument.getDocumentId()))
						refreshItemAt(i);
				}
			}
		}
	}

	/**
	 * Releases the document and the global MediaLock once per seen report. onSnap sets
	 * mediaPlaying when it reports media as seen and this method clears it, so a second call does
	 * nothing until the next report.
	 */
	public void releaseMediaLock(Content lastGallery)
	{
		if (mediaPlaying)
		{
			documentActions.releaseDocument(getContext(), lastGallery);
			MediaLock.release();
			mediaPlaying = false;
		}
	}

	/**
	 * Copies progress (null as 0) and the read and finished flags onto the first listed document
	 * with the same id, and clears its new flag. It then schedules a PAYLOAD_PROGRESS update of
	 * that row on the main looper; later entries with the same id are left as they are.
	 */
	public void updateDocumentProgress(Content contentExtra)
	{
		int progress = contentExtra.getProgress() == null ? 0 : contentExtra.getProgress().intValue();

		if (documents != null)
		{
			for (int i = 0; i < documents.size(); i++)
			{
				Content doc = documents.get(i);

				if (doc.getDocumentId().equals(contentExtra.getDocumentId()))
				{
					doc.setProgress(progress);
					doc.setRead(contentExtra.isRead());
					doc.setFinished(contentExtra.isFinished());
					doc.setNew(false);

					try
					{
						if (documentAdapter != null)
						{
							new Handler(Looper.getMainLooper())
							.post(new DeferredFragmentAction(this, i, "PAYLOAD_PROGRESS"));
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}

					return;
				}
			}
		}
	}

	/**
	 * Sets up the screen in a fixed order: receivers, views, filter tables, the folder and mode
	 * from the arguments, the filter buttons, and finally the list through loadFolderContent.
	 * rootView must be set once super.onCreateView returns, since every lookup goes through it.
	 * The order matters because loadFolderContent reads filterStates, advancedMode, worldTabId and
	 * tileParentColor, and bindHeader reads isRootFolder and layoutFeatureEnabled.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		// new Handler() binds to the looper of the thread running onCreateView; onDocumentReady,
		// onSuccess and UpdateDocGameReceiver post through it.
		mainHandler = new Handler();

		documentActions = WikiQuizApplication.serviceLocator;

		// parentCallback stays null when the host is not a PanelListener, and every use of it
		// checks for that.
		if (getContext() instanceof PanelListener)
		{
			parentCallback = (PanelListener) getContext();
		}

		themeSettings = ColorEntity.findInstance();

		// Every receiver registered here is unregistered in onDestroyView. The download and erase
		// receivers are handled separately through registerDownloadReceiver and
		// registerEraseReceiver.
		if (getContext() != null)
		{
			final IntentFilter intentFilter3 = androidx.activity.l_2.m("UPDATE_PATH");
			LocalBroadcastManager.getInstance(getContext()).registerReceiver(pathReceiver, intentFilter3);

			final IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("UPDATE_COMMENT");
			LocalBroadcastManager.getInstance(getContext()).registerReceiver(commentReceiver, intentFilter);

			final IntentFilter intentFilter2 = new IntentFilter();
			intentFilter2.addAction("UPDATE_FAVOURITE");
			LocalBroadcastManager.getInstance(getContext()).registerReceiver(favouriteReceiver, intentFilter2);

			final IntentFilter intentFilter3_2 = new IntentFilter();
			intentFilter3_2.addAction("UPDATE_LIKE");
			LocalBroadcastManager.getInstance(getContext()).registerReceiver(likeReceiver, intentFilter3_2);

			final IntentFilter intentFilter3_3 = new IntentFilter();
			intentFilter3_3.addAction("UPDATE_PROGRESS");
			LocalBroadcastManager.getInstance(getContext()).registerReceiver(progressReceiver, intentFilter3_3);

			final IntentFilter intentFilter4_5 = new IntentFilter();
			intentFilter4_5.addAction("REMOVE_NEW");
			LocalBroadcastManager.getInstance(getContext()).registerReceiver(removeNewReceiver, intentFilter4_5);

			final IntentFilter intentFilter4 = new IntentFilter();
			intentFilter4.addAction("UPDATE_DOCUMENT");
			LocalBroadcastManager.getInstance(getContext()).registerReceiver(documentReceiver, intentFilter4);

			final IntentFilter intentFilter5 = new IntentFilter();
			intentFilter5.addAction("UPDATE_TEST_BARS");
			LocalBroadcastManager.getInstance(getContext()).registerReceiver(testBarsReceiver, intentFilter5);

			final IntentFilter intentFilter6 = new IntentFilter();
			intentFilter6.addAction("UPDATE_DOC_GAME");
			LocalBroadcastManager.getInstance(getContext()).registerReceiver(docGameReceiver, intentFilter6);

			final IntentFilter intentFilter7 = new IntentFilter();
			intentFilter7.addAction("PAUSE_VIDEO");
			LocalBroadcastManager.getInstance(getContext()).registerReceiver(pauseVideoReceiver, intentFilter7);
		}

		appBar = (AppBarLayout) rootView.findViewById(R.id.detail_event_task_appbar_layout);
		searchersContainer = rootView.findViewById(R.id.container_searchers);
		flexboxLayout = (FlexboxLayout) rootView.findViewById(R.id.flexbox_layout);
		searchBar2Container = rootView.findViewById(R.id.container_search_bar2);

		// The app bar is hidden in the newLayout. Otherwise it gets a FixAppBarLayoutBehavior
		// through its CoordinatorLayout params, which requires the app bar to sit directly in a
		// CoordinatorLayout.
		if (QuizSettings.getInstance().layoutType.equals("newLayout"))
			appBar.setVisibility(View.GONE);
		else
		{
			final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();

			final FixAppBarLayoutBehavior behavior = new FixAppBarLayoutBehavior();
			params.setBehavior(behavior);
		}

		newIcon = (ImageView) rootView.findViewById(R.id.img_document_search_new_icon);
		searchBarButtonView = rootView.findViewById(R.id.container_search_bar1_in);
		searchBarIcon = (ImageView) rootView.findViewById(R.id.image_search_bar1);
		searchClearIcon = (ImageView) rootView.findViewById(R.id.image_search_bar2);
		completedIcon = (ImageView) rootView.findViewById(R.id.img_document_search_completed_icon);
		playIcon = (ImageView) rootView.findViewById(R.id.img_document_search_playable_icon);
		testIcon = (ImageView) rootView.findViewById(R.id.img_document_search_test_icon);
		shareLinkIcon = (ImageView) rootView.findViewById(R.id.img_document_search_share_link_icon);
		playFilterView = rootView.findViewById(R.id.layout_filter_play);
		testFilterView = rootView.findViewById(R.id.layout_filter_test);
		completedFilterView = rootView.findViewById(R.id.layout_filter_completed);
		favFilterView = rootView.findViewById(R.id.layout_filter_fav);
		newFilterView = rootView.findViewById(R.id.layout_filter_new);
		rankingFilterView = rootView.findViewById(R.id.layout_filter_ranking);
		downloadFilterView = rootView.findViewById(R.id.layout_filter_download);
		shareLinkFilterView = rootView.findViewById(R.id.layout_filter_share_link);
		favIcon = (ImageView) rootView.findViewById(R.id.img_document_search_fav_icon);
		rankingIcon = (ImageView) rootView.findViewById(R.id.img_document_search_ranking_icon);
		downloadIcon = (ImageView) rootView.findViewById(R.id.img_document_search_download_icon);

		ImageLoader2.loadIcon(rankingIcon, "DOCUMENTATION_TOOLBAR_FILTER_RATE");
		ImageLoader2.loadIcon(downloadIcon, "DOCUMENTATION_TOOLBAR_FILTER_DOWNLOAD_SEARCH_BAR");
		ImageLoader2.loadIcon(searchBarIcon, "DOCUMENTATION_TOOLBAR_FILTER_SEARCH");
		ImageLoader2.loadIcon(completedIcon, "DOCUMENTATION_TOOLBAR_FILTER_NOT_SEEN");
		ImageLoader2.loadIcon(playIcon, "DOCUMENTATION_TOOLBAR_FILTER_PLAY");
		ImageLoader2.loadIcon(testIcon, "DOCUMENTATION_TOOLBAR_FILTER_TEST");
		ImageLoader2.loadIcon(shareLinkIcon, "DOCUMENTATION_TOOLBAR_FILTER_SHARE_LINK");

		if (rootView.findViewById(R.id.recycler_folders) != null)
		{
			recyclerView = (AdvancedDocumentListRecyclerView) rootView.findViewById(R.id.recycler_folders);
			// Up to 10 off-screen rows stay bound. OwnerLayoutScroller hears every global layout
			// pass, and the fragment is set as the recycler's callback.
			recyclerView.setItemViewCacheSize(10);
			recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new OwnerLayoutScroller(this));
			recyclerView.setCallback(this);

			// Change animations are turned off, so the deferred row updates from refreshItemAt and
			// updateDocumentProgress rebind rows without the default fade.
			RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();

			if (itemAnimator instanceof SimpleItemAnimator)
			{
				((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
			}
		}

		recyclerColorView = rootView.findViewById(R.id.recycler_color);

		if (rootView.findViewById(R.id.recycler_background) != null)
			backgroundImage = (ImageView) rootView.findViewById(R.id.recycler_background);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh_folders);

        // The bottom margin of the refresh layout is removed in three cases: in the classic
        // layout, in the newLayout when MenuActivity has fewer than two tabs, and when the
        // hide_margin argument is set.
        if (QuizSettings.getInstance().layoutType.equals("newLayout"))
        {
            if (MenuActivity.tabLayout.getTabCount() < 2)
            {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
                params.bottomMargin = 0;
                swipeRefresh.setLayoutParams(params);
            }
        }
        else
        {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
            params.bottomMargin = 0;
            swipeRefresh.setLayoutParams(params);
        }

        try
        {
            if (getArguments().getBoolean("hide_margin"))
            {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
                params.bottomMargin = 0;
                swipeRefresh.setLayoutParams(params);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

		searchEditText = (EditText) rootView.findViewById(R.id.et_document_search);
		searchEditText.setTypeface(TypefaceProvider.getInstance().regular);

		if (recyclerView != null)
		{
			recyclerView.setMotionEventSplittingEnabled(false);
			recyclerView.setHasFixedSize(true);
		}

		swipeRefresh.setOnRefreshListener(new DocumentRefreshListener(this));

		recyclerView.i(new PagingScrollListener2(this));

		if (themeSettings != null)
		{
			if (themeSettings.getAccentColor() != 0)
				swipeRefresh.setColorSchemeColors(themeSettings.getAccentColor());
		}

		// Refresh starts disabled and is turned on only when toggleSearchBar reveals the search
		// bar.
		setRefreshEnabled(false);

		// Filter views, states and icons share the same index
		filterViews = new ArrayList<View>();
		filterViews.add(playFilterView);
		filterViews.add(testFilterView);
		filterViews.add(completedFilterView);
		filterViews.add(favFilterView);
		filterViews.add(newFilterView);
		filterViews.add(shareLinkFilterView);
		filterViews.add(downloadFilterView);
		filterViews.add(rankingFilterView);

		filterStates = new ArrayList<Boolean>();
		for (int i = 0; i < 8; i++)
		{
			filterStates.add(false);
		}

		filterIcons = new ArrayList<ImageView>();
		filterIcons.add(playIcon);
		filterIcons.add(testIcon);
		filterIcons.add(completedIcon);
		filterIcons.add(favIcon);
		filterIcons.add(newIcon);
		filterIcons.add(shareLinkIcon);
		filterIcons.add(downloadIcon);
		filterIcons.add(rankingIcon);

		// A folder already set on the field is kept. Otherwise it comes from ARGS_FOLDER, with its
		// visual modes replaced by the single ARGS_VISUAL_MODE, which loadFolderContent and
		// bindHeader read as entry 0.
		if (folder == null)
		{
			folder = getArguments().getParcelable("ARGS_FOLDER");
			folder.setVisualModes(new ArrayList<TileSettings>());
			folder.getVisualModes().add((TileSettings) getArguments().getParcelable("ARGS_VISUAL_MODE"));
		}

		layoutFeatureEnabled = QuizSettings.getInstance().isListModeSwitchEnabled();
		isRootFolder = getArguments().getBoolean("ARGS_IS_ROOT_FOLDER");

		// The shared mode applies only where the user can switch. When the switch is disabled, or
		// for a root folder without subfolders, the folder's own advanced flag decides, with null
		// meaning list mode.
		if (!layoutFeatureEnabled || (isRootFolder && folder.totalFolderChildren == 0))
		{
			if (folder.getAdvancedMode() != null)
				advancedMode = folder.getAdvancedMode();
			else
				advancedMode = false;
		}
		else
		{
			advancedMode = sAdvancedMode == null ? false : sAdvancedMode;
		}

		gamesEnabled = session.isGamesEnabled();
		testsEnabled = session.isTestsEnabled();

		// A tileParentColor set before the view is created takes priority over the argument.
		if (tileParentColor == 0)
			tileParentColor = getArguments().getInt("ARGS_TILE_PARENT_COLOR");

		worldTabId = getArguments().getInt("WORLD_TAB_ID");

		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		searchEditText.setHint(Strings.getString(R.string.TR_BUSCAR_DOCUMENTO));

		searchEditText.setOnEditorActionListener(new EditorActionHandler(this));

		// onClick tells views apart by tag: two views share SEARCH, two share TAG_SEARCH_BUTTON,
		// and filter icons carry their Integer index.
		searchClearIcon.setTag("SEARCH");
		searchClearIcon.setOnClickListener(this);

		searchBar2Container.setTag("SEARCH");
		searchBar2Container.setOnClickListener(this);

		searchBarButtonView.setTag("TAG_SEARCH_BUTTON");
		searchBarButtonView.setOnClickListener(this);

		searchBarIcon.setTag("TAG_SEARCH_BUTTON");
		searchBarIcon.setOnClickListener(this);

        // Unavailable filters are given no tag or listener here and keep their layout visibility.
        for(int i = 0; i < filterStates.size(); i++)
        {
            ImageView filter = filterIcons.get(i);
            View filterView = filterViews.get(i);

            if (isFilterAvailable(i))
            {
                filterView.setVisibility(View.VISIBLE);
                filter.setTag(i);
                filter.setOnClickListener(this);
            }
        }

		// The first load runs before the heights are measured. The two posted runnables then
		// record the measured search bar and header heights, replacing the 50 dp fallback in
		// toggleSearchBar.
		loadFolderContent(false, null, null);

		searchTextSet = false;

		searchersContainer.post(new Runnable() {
			@Override
			public void run() {
				searchBarHeight = searchersContainer.getMeasuredHeight();
			}
		});

		headerContainer.post(new Runnable() {
			@Override
			public void run() {
				headerHeight = headerContainer.getMeasuredHeight();
			}
		});

		return rootView;
	}

	@Override
	public void onEmpty()
	{
	}

	@Override
	public void onDocumentSelected(Content doc)
	{

	}

	/**
	 * Undoes onCreateView: removes the ten receivers, detaches from documentActions and dismisses
	 * a loadingDialog if one is shown. The receivers are removed only while a context is still
	 * attached.
	 */
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		if (getContext() != null)
		{
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(favouriteReceiver);
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(likeReceiver);
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(commentReceiver);
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(progressReceiver);
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(removeNewReceiver);
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(documentReceiver);
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(testBarsReceiver);
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(docGameReceiver);
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(pauseVideoReceiver);
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(pathReceiver);
		}

		documentActions.unregisterListener(this);

		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	public void onDocumentUnselected(Content doc)
	{

	}

	/**
	 * Marks the snap as pending, so the snap replayed by onResume is handled even for the same
	 * view. It also releases the media lock in advanced mode and pauses the snapped player.
	 */
	@Override
	public void onPause()
	{
		super.onPause();

		snapPending = true;

		// Release the lock
		if (advancedMode && getContext() != null && lastSnapDocument != null)
		{
			releaseMediaLock(lastSnapDocument);
		}

		if (lastSnapHolder != null && lastSnapHolder instanceof DocumentViewHolder3)
			((DocumentViewHolder3) lastSnapHolder).player.pause();
	}

	/**
	 * Closes the wait dialog from showWaitDialog, re-checks refresh against connectivity and
	 * registers again with documentActions. It also replays the last snap with t = -1, so onSnap
	 * reuses lastSnapView.
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		if (waitDialog != null)
			waitDialog.cancel();

		appBar.animate();

		Logger.debug("DocFragment onResume");

		setRefreshEnabled(refreshEnabled);

		if (lastSnapPosition != null)
		{
			resumeSnapPending = true;

			onSnap(lastSnapPosition, -1);
		}

		documentActions.registerListener(this);
	}

	@Override
	public void onRefreshed()
	{

	}

	/**
	 * The dialog shown here is cancelled in onResume.
	 */
	@Override
	public void showWaitDialog()
	{
		waitDialog = new SpinnerDialog(getContext());
		waitDialog.show();
	}

	@Override
	public void loadCommentList(final boolean clearList, final boolean hideProgressBar)
	{
		// The ApiRequest arguments follow the filter indices: 1 test, 0 play, 3 fav, 4 new, 5
		// share link, 7 ranking, with the two toggle flags and the current search text.
		executeRequest(new ApiRequest(filterStates.get(1), filterStates.get(0), filterStates.get(3), hideProgressBar, filterStates.get(4), filterStates.get(5), filterStates.get(7), folder.getId(), searchEditText.getText().toString(), clearList), new ResponseParser2(4), this);
	}

	@Override
	public void registerDownloadReceiver()
	{
		if (getContext() != null)
		{
			final IntentFilter progressFilter = androidx.activity.l_2.m("countdown_broadcast");
			LocalBroadcastManager.getInstance(getContext()).registerReceiver(downloadReceiver, progressFilter);
		}
	}

	/**
	 * Handles the item that became the snapped one at adapter position lastSnapPosition2; t is a
	 * child index in the recycler, or -1 to reuse lastSnapView. Outside mode 7 it only restarts
	 * the header timer, pauses the previous player and calls setSnapTime and setLastSnap. In mode
	 * 7 it also releases the previous media lock and loads the player for the new item. It then
	 * reports the item as seen and not new, and sends its download request.
	 */
	@Override
	public void onSnap(final int lastSnapPosition2, int t)
	{
		// A position past the end, such as 5 in a four-item list, is ignored, and so is any snap
		// on an empty list.
		if (documentAdapter.getItemCount() == 0 || lastSnapPosition2 >= documentAdapter.getItemCount())
			return;

		scheduleHeaderHide(false);

		if (lastSnapHolder != null && lastSnapHolder instanceof DocumentViewHolder3)
			((DocumentViewHolder3) lastSnapHolder).player.pause();

		if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing())
			return;

		recyclerView.setSnapTime(false);
		recyclerView.setLastSnap(lastSnapPosition2);

		View targetView;

		if (t == -1)
			targetView = lastSnapView;
		else
			targetView = recyclerView.getChildAt(t);


		// For the last item, when t is 1 and no child exists at index 1, the first child is used
		// instead.
		if (lastSnapPosition2 == recyclerView.getAdapter().getItemCount()-1 && targetView == null && t == 1)
			targetView = recyclerView.getChildAt(0);

		if (documentAdapter.listMode == 7)
		{
			// Unless a pause has marked the snap pending, a snap onto the same view as last time
			// stops here, so its media is not reloaded on a repeated callback.
			if (snapPending || lastSnapView == null || !lastSnapView.equals(targetView))
			{
				if (lastSnapDocument != null)
				{
					releaseMediaLock(lastSnapDocument);
				}
			}
			else
				return;

			final int vpp = RecyclerView.M(targetView);
			if (vpp != -1)
			{
				final Content tempDoc = ((SmartListAdapter) recyclerView.getAdapter()).getItem(vpp);

				// Items with document id -1 get no player setup and no seen or download handling.
				if (tempDoc.getDocumentId() != -1 && (recyclerView.E(targetView) instanceof DocumentViewHolder3))
				{
					final DocumentViewHolder3 viewHolder2 = (DocumentViewHolder3) recyclerView.E(targetView);

					try
					{
						viewHolder2.player.callback = this;

						QuizSettings quizSettings = QuizSettings.getInstance();

						// Autoplay needs three things: the setting on, a snap that is not the one
						// replayed by onResume, and either Wi-Fi or a downloaded copy.
						// resumeSnapPending is cleared right after, so only one replayed snap is
						// affected.
						if (quizSettings != null && !resumeSnapPending && QuizSettings.getInstance().isAutoplayEnabled() && (ColorParser.isWifi(getContext()) || tempDoc.isDownloaded()))
						{
							viewHolder2.player.setAutoPlay(true);
						}
						else
							viewHolder2.player.setAutoPlay(false);

						viewHolder2.player.setContent(tempDoc);
						resumeSnapPending = false;

						if (QuizSettings.getInstance() != null && tempDoc.getType().equals(ContentType.GALLERY))
						{
							viewHolder2.scrollGalleryTo(0, 0);
						}

						// The downloaded media file is tried first, then the remote URL when
						// online. A playable item with neither stops and shows an offline message,
						// and any other item just stops the player.
						if (tempDoc.isPlayable() && tempDoc.isMediaDownloaded())
						{
							viewHolder2.player.load("file:///" + tempDoc.getLocalPath());
						}
						else if (getContext() != null && tempDoc.isPlayable() && ColorParser.isOnline(getContext()))
						{
							viewHolder2.player.load(tempDoc.getMediaUrl());
						}
						else if (tempDoc.isPlayable())
						{
							viewHolder2.player.stop();
							DialogUtils.showMessage(getContext(), Strings.getString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
						}
						else
						{
							viewHolder2.player.stop();
						}

						try
						{
							if (documentAdapter != null)
							{
								// PAYLOAD_ALPHA targets the newly snapped row through a deferred
								// update.
								new Handler(Looper.getMainLooper()).post(new DeferredFragmentAction(this, lastSnapPosition2, "PAYLOAD_ALPHA"));
							}
						}
						catch (Exception e2)
						{
							e2.printStackTrace();
						}

					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}

				if (tempDoc.getDocumentId().longValue() != -1)
				{
					final View finalTargetView = targetView;
					final RecyclerView.ViewHolder snapHolder = recyclerView.E(finalTargetView);
					// The lastSnap fields are updated in a posted runnable. Until it runs they
					// still describe the previous item, which is the one passed to
					// releaseMediaLock above.
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							lastSnapDocument = tempDoc;
							DocumentListFragment2.this.lastSnapPosition = lastSnapPosition2;
							lastSnapView = finalTargetView;
							lastSnapHolder = snapHolder;
						}
					});

					// The new flag is cleared locally as soon as it is reported, so a later snap
					// on the same item does not report it again.
					if (tempDoc.isNew()) {
						documentActions.sendNotNew(getContext(), tempDoc);
						tempDoc.setNew(false);
					}

					// Only gallery, image, video and audio items go on to the seen and download
					// steps; images are also marked in progress on every such snap.
					if (QuizSettings.getInstance() != null && (tempDoc.getType().equals(ContentType.GALLERY) || tempDoc.getType().equals(ContentType.IMAGE) || tempDoc.getType().equals(ContentType.VIDEO) || tempDoc.getType().equals(ContentType.AUDIO)))
					{
						if (tempDoc.getType().equals(ContentType.IMAGE))
						{
							WikiQuizApplication.serviceLocator.markInProgress(getContext(), tempDoc);
						}

						// The seen report happens once per mediaPlaying cycle and needs a
						// connection or an offline copy. An auto-finish document that is not
						// finished yet also gets a DialogRunnableWrapper after 1000 ms.
						if (!mediaPlaying && getContext() != null && (ColorParser.isOnline(getContext()) || tempDoc.isAvailableOffline()))
						{
							tempDoc.setRead(true);
							documentActions.sendSeen(getContext(), tempDoc);
							mediaPlaying = true;

							if (!tempDoc.isFinished() && tempDoc.isAutoFinish())
							{
								new Handler().postDelayed(new DialogRunnableWrapper(this, tempDoc), 1000);
							}
						}

						// The download request is sent on every snap onto such an item, connected
						// or not.
						onDocumentDownload(tempDoc);
					}
				}
			}
			// Clearing snapPending means a later snap onto the same view stops early again, until
			// the next pause.
			snapPending = false;
		}
	}

	/**
	 * Sends request type 12 for the document's remote id, parsed by the ResponseParser2 of the
	 * same type.
	 */
	@Override
	public void onDocumentPlay(Content doc)
	{
        executeRequest(new ApiRequest(doc.getRemoteId(), 12), new ResponseParser2(12), this);
	}

	@Override
	public void onDocumentOpened(long docId)
	{
		if (parentCallback != null)
			parentCallback.onIdChanged(docId);
	}

	@Override
	public void toggleSearchBar()
	{

	}

	/**
	 * Sends request type 21 for the document id, with a DocumentFetchTask that holds the document
	 * to receive the response.
	 */
	@Override
	public void onDocumentDownload(Content doc)
	{
		executeRequest(new DocumentRequest(doc.getDocumentId().longValue(), 21), new DocumentFetchTask(getContext(), doc), this);
	}

	/**
	 * An IllegalArgumentException from unregistering is logged and not rethrown.
	 */
	@Override
	public void unregisterDownloadReceiver()
	{
		if (getContext() != null)
		{
			try
			{
				LocalBroadcastManager.getInstance(getContext()).unregisterReceiver((downloadReceiver));
			} catch (IllegalArgumentException ilEx)
			{
				Logger.debug("IllegalArgumentException catched: broadcastDownloadProgress receiver is not registered");
			}
		}
	}

	/**
	 * If showIfHidden is set, reveals a hidden header at once (400 ms, non-root folders only). It
	 * then restarts a single 2.5 second countdown, so only the last call within that time takes
	 * effect. When the countdown ends, the header collapses only if all of these hold: the list is
	 * idle, it can still scroll up, the two layout-manager checks pass, and the header is visible
	 * and within bounds.
	 */
	@Override
	public void scheduleHeaderHide(boolean showIfHidden)
	{
		if (showIfHidden && !DrawableFactory.isOutOfBounds(headerContainer, rootView) && headerContainer.getVisibility() == View.GONE && !isRootFolder)
			ViewAnimations.animateHeight(true, headerContainer, 0, headerHeight, 0, 1f, 400);

		if (hideTimer != null)
			hideTimer.cancel();

		// Hides the header after a while when the list is idle and scrolled
		hideTimer = new CountDownTimer(2500, 2500) {

			@Override
			public void onTick(long millisUntilFinished)
			{

			}

			@Override
			public void onFinish()
			{
				int recyclerState = recyclerView.getScrollState();
				// The cast holds for every layout manager this fragment sets, since
				// GridLayoutManager extends LinearLayoutManager.
				LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				boolean isFirstItemVisible = mLayoutManager.G(0) != null && !DrawableFactory.isOutOfBounds(mLayoutManager.G(0), rootView);

				boolean topVisible =  mLayoutManager.b1()> 0 || isFirstItemVisible;

				if (recyclerState == RecyclerView.SCROLL_STATE_IDLE && topVisible && DrawableFactory.isWithinBounds(headerContainer, rootView) && headerContainer.getVisibility() == View.VISIBLE && recyclerView.canScrollVertically(-1))
					ViewAnimations.animateHeight(false, headerContainer, headerHeight, 0, 1f, 0, 400);

			}
		}.start();
	}

	/**
	 * Dispatches on the view's tag as a string. SEARCH toggles the clear icon and reruns the
	 * search, and TAG_SEARCH_BUTTON opens or closes the search field. Any other tag is a filter
	 * index: the Integer tag 3 arrives as "3" and is read back as 3.
	 */
	@Override
	public void onClick(View view)
	{
		String type = view.getTag().toString();

		switch (type)
		{
			case "SEARCH":

				// The first SEARCH tap with an open bar holding text switches the icon to its
				// clear look. Once searchTextSet is true, the next tap empties the field and
				// restores the search icon. Both paths rerun refreshSearchState.
				if (!searchTextSet)
				{
                    if (searchBarOpen && searchEditText != null && searchEditText.getText().length() > 0)
                    {
                        androidx.activity.n_2.j((WikiQuizApplication) TranslatedApplication.instance, 2131231048, searchClearIcon);
                        searchClearIcon.setColorFilter(new PorterDuffColorFilter(getContext().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
                        searchTextSet = true;
                    }
				}
				else
				{
					searchEditText.setText("");
					androidx.activity.n_2.j((WikiQuizApplication) TranslatedApplication.instance, R.drawable.ico_filter_search, searchClearIcon);
					searchClearIcon.setColorFilter(null);
					searchTextSet = false;
				}

				refreshSearchState(false, null, null);

				break;
			case "TAG_SEARCH_BUTTON":
                RecyclerView.ViewHolder viewHolder = lastSnapHolder;

                // Any snapped video is paused before the search field opens or closes.
                if (viewHolder != null && viewHolder instanceof DocumentViewHolder3)
                    ((DocumentViewHolder3) viewHolder).player.pause();

				if (!searchBarOpen)
				{
					searchBarOpen = true;

					androidx.camera.core.r_2.j((WikiQuizApplication) TranslatedApplication.instance, R.drawable.bg_corner_dark_gray, searchBarButtonView);
					searchBar2Container.setVisibility(View.VISIBLE);

					// When opening, the container height becomes the filter row plus one search
					// bar height. When closing, it becomes the filter row alone, and closing also
					// empties the text and reloads.
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchersContainer.getLayoutParams();
					params.height = flexboxLayout.getMeasuredHeight() + searchBarHeight;
					searchersContainer.setLayoutParams(params);
				}
				else
				{
					searchBarOpen = false;

					androidx.camera.core.r_2.j((WikiQuizApplication) TranslatedApplication.instance, R.drawable.bg_corner_gray, searchBarButtonView);
					searchBar2Container.setVisibility(View.GONE);

					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchersContainer.getLayoutParams();
					params.height = flexboxLayout.getMeasuredHeight();
					searchersContainer.setLayoutParams(params);
					searchEditText.setText("");
					androidx.activity.n_2.j((WikiQuizApplication) TranslatedApplication.instance, R.drawable.ico_filter_search, searchClearIcon);
					searchClearIcon.setColorFilter(null);

					searchTextSet = false;
					refreshSearchState(false, null, null);
				}
			break;
			default:

				int position = (Integer) view.getTag();
				boolean oldFilterValue = filterStates.get(position);

				// Filter taps are ignored until documentAdapter exists. Otherwise the flag flips,
				// and the icon background shows on as dark gray and off as gray.
				if (documentAdapter != null)
				{
				    if (!oldFilterValue)
                        filterStates.set(position, true);
                    else
				        filterStates.set(position, false);

					boolean currentValue = filterStates.get(position);

					View filterIcon = filterIcons.get(position);

					if (isFilterAvailable(position) && currentValue)
                    {
                        androidx.camera.core.r_2.j((WikiQuizApplication) TranslatedApplication.instance, R.drawable.bg_corner_dark_gray, filterIcon);
                    }
					else if (isFilterAvailable(position))
					{
						androidx.camera.core.r_2.j((WikiQuizApplication) TranslatedApplication.instance, R.drawable.bg_corner_gray, filterIcon);
					}

					refreshSearchState(false, null, null);
				}
			break;
		}
	}

	@Override
	public void unregisterEraseReceiver()
	{
		if (getContext() != null)
		{
			try
			{
				LocalBroadcastManager.getInstance(getContext()).unregisterReceiver((eraseReceiver));
			} catch (IllegalArgumentException ilEx)
			{
				Logger.debug("IllegalArgumentException catched: broadcastEraseProgress receiver is not registered");
			}
		}
	}

	/**
	 * Reports lastSnapDocument as in progress; an earlier snap must have set it.
	 */
	@Override
	public void shareCurrentDocument()
	{
		WikiQuizApplication.serviceLocator.sendInProgress(getContext(), lastSnapDocument);
	}

	/**
	 * An exception from the base handling is printed, so the ShowRunnable with type 3 is still
	 * posted to mainHandler.
	 */
	@Override
	public void onSuccess(final ServiceResult result, final String tag)
	{
		try
		{
			super.onSuccess(result, tag);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		mainHandler.post(new ShowRunnable(this, result, tag, 3));
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_doc;
	}

	/**
	 * Sends completion for the snapped document only when it is not finished yet and the device is
	 * online.
	 */
	@Override
	public void onDocumentStop()
	{
		if (lastSnapDocument != null && !lastSnapDocument.isFinished() && getContext() != null && ColorParser.isOnline(getContext()))
			documentActions.sendCompleted(getContext(), lastSnapDocument.getDocumentId());
	}

	@Override
	public void onFilterChanged(Boolean filterFlag)
	{

	}

	@Override
	public void registerEraseReceiver()
	{
		if (getContext() != null)
		{
			final IntentFilter progressFilter = androidx.activity.l_2.m("SEND_ERASE_PROGRESS");
			LocalBroadcastManager.getInstance(getContext()).registerReceiver(eraseReceiver, progressFilter);
		}
	}

	/**
	 * Flips the shared mode and copies it to this fragment; sAdvancedMode must be non-null here
	 * because it is unboxed. Leaving advanced mode releases the snapped media lock. The list is
	 * then rebuilt through refreshSearchState, and modeListener, which must be set, is told the
	 * new mode.
	 */
	public void toggleAdvancedMode()
	{
		sAdvancedMode = !sAdvancedMode;

		advancedMode = sAdvancedMode;

		// Release lock for the visible video
		if (!advancedMode && lastSnapDocument != null)
		{
			releaseMediaLock(lastSnapDocument);
		}

		refreshSearchState(false, null, null);

		modeListener.onFilterChanged(sAdvancedMode);
	}

	/**
	 * Applies the current search and filters. It hides the keyboard and switches the clear icon on
	 * when the bar is open with text. It then either sends a filtered server request or, with no
	 * text and no filter on, rebuilds the folder locally. While filterStates is still null (before
	 * onCreateView builds it), it returns right after the icon step; otherwise the header is
	 * rebound on both paths.
	 */
	public void refreshSearchState(boolean openInitialDoc, ArrayList<Content> docs, ArrayList<Content> listOfDocs)
	{
		if (getContext() != null)
			KeyboardUtils.hideKeyboard(getActivity(), searchEditText);

        if (searchBarOpen && searchEditText != null && searchEditText.getText() != null && androidx.activity.a0_2.c(searchEditText) > 0)
        {
            androidx.activity.n_2.j((WikiQuizApplication) TranslatedApplication.instance, 2131231048, searchClearIcon);
            searchClearIcon.setColorFilter(new PorterDuffColorFilter(getContext().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
            searchTextSet = true;
        }

		if (filterStates == null)
			return;

        // Any one of the eight filters, download included, leads to the request. The request
        // carries the filters in the order 1, 0, 3, 2, 4, 5, 7, then the folder id, the text and
        // false.
        if ((searchBarOpen && searchEditText != null && searchEditText.getText() != null && androidx.activity.a0_2.c(searchEditText) > 0) ||
                (filterStates.get(2) || filterStates.get(3) || filterStates.get(4) || filterStates.get(7) || filterStates.get(0) || filterStates.get(1) || filterStates.get(6) || filterStates.get(5)))
		{
            executeRequest(new ApiRequest(filterStates.get(1), filterStates.get(0), filterStates.get(3), filterStates.get(2), filterStates.get(4), filterStates.get(5), filterStates.get(7), folder.getId(), searchEditText.getText().toString(), false), new ResponseParser2(4), this);
		}
		else
		{
		    loadFolderContent(false, null, null);
		}

		// Refresh headers
        bindHeader(rootView);
        updateHeaderVisibility();
	}

	/**
	 * Shows a flat list of documents under a title item prepended to docs, replacing the adapter
	 * with a new mode-1 adapter whatever the current mode. docs itself is modified and becomes
	 * documents, so receiver indices count the title as 0. Swipe actions are attached only outside
	 * advanced mode.
	 */
	public void showLikedDocuments(ArrayList<Content> docs, int folderId)
	{
		swipeRefresh.setRefreshing(false);

		docs.add(0, new Content(folder, worldTabId, folderId, Strings.getString(R.string.TR_LIKED)));

		documentAdapter = new SmartListAdapter(getContext(), this, 1, 0, recyclerView, null, false, worldTabId, folder.getVisualModes().get(0).getStyle());
		documentAdapter.refresh(false);

		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAdapter(documentAdapter);

		if (!advancedMode)
			setupSwipeActions();

		androidx.activity.result.d_2.m(folder.getVisualModes().get(0), recyclerView);
		if (recyclerColorView != null)
			recyclerColorView.setBackgroundColor(Color.WHITE);

		documentAdapter.setItems(docs, false);
		documents = docs;
		documentAdapter.notifyDataSetChanged();
		recyclerView.j0(0);

		listLoaded = true;
	}

	/**
	 * The RecyclerView that already has the swipe helper and its draw hook, so setupSwipeActions
	 * attaches them at most once per view.
	 */
	private RecyclerView swipeAttachedTo;

	/**
	 * Attaches an ItemTouchHelper and a background draw hook for swipe actions when left or up
	 * swipes are enabled. The number of left-swipe actions is counted from six settings; for
	 * example, favourite, like and share enabled give 3. Swipe left is enabled when the count is
	 * above 0, and swipe up when the open action is enabled.
	 */
	public void setupSwipeActions()
	{
		if (swipeAttachedTo == recyclerView)
			return;
		int totalItems = QuizSettings.getInstance().isFavouriteActionEnabled().booleanValue() ? 1 : 0;

        if (QuizSettings.getInstance().isCommentActionEnabled())
            totalItems++;

        if (QuizSettings.getInstance().isDownloadActionEnabled())
            totalItems++;

        if (QuizSettings.getInstance().isRatingActionEnabled())
            totalItems++;

        if (QuizSettings.getInstance().isShareActionEnabled())
            totalItems++;

        if (QuizSettings.getInstance().isLikeActionEnabled().booleanValue())
            totalItems++;

        final boolean swipeUpEnabled = QuizSettings.getInstance().isOpenActionEnabled();
        final boolean swipeLeftEnabled = totalItems > 0;
		if (swipeLeftEnabled || swipeUpEnabled)
		{
			// Each override receives an adapter position and indexes documents with it, so
			// documents must match the adapter's items. A toggles the favourite and B starts an
			// erase or a download. g, i and y open the detail with an action name, h forwards the
			// open to the host, and m sends a like.
			final SwipeCallback swipe = new SwipeCallback(swipeLeftEnabled, swipeUpEnabled, getContext(), totalItems, new androidx.fragment.app.v_2() {
				@Override
				public void A(int position) {
					Content doc = documents.get(position);
					documentActions.sendFavourite(getContext(), doc.getDocumentId(), !doc.isFavourite());
				}

				@Override
				public void B(int position) {
					Content doc = documents.get(position);

					// An already downloaded document goes to DocumentEraseManager, kept in
					// activeDownload for eraseReceiver. Otherwise, when online,
					// DocumentationManager is stored in eraseTask for downloadReceiver; when
					// offline, only an attention dialog appears.
					if (doc.isDownloaded())
					{
						activeDownload = new DocumentEraseManager(getContext(), DocumentListFragment2.this, new Handler(), doc);
						activeDownload.start();
					}
					else if (getContext() != null && ColorParser.isOnline(getContext()))
                    {
                        eraseTask = new DocumentationManager(getContext(), DocumentListFragment2.this, new Handler(), doc.isPendingDownload(), doc);
                        eraseTask.start();
                    }
                    else
					{
						AttentionDialog.createSimple
						(
								getContext(), Strings.getString(R.string.TR_ATENCION),
								Strings.getString(R.string.TR_NECESITAS_CONEXION_A_INTERNET_PARA_UTILIZAR_ESTA_FUNCIONALIDAD), null, null
						).show();
					}
				}

				@Override
				public void g(int position) {
					openDocument(documents.get(position), 0, 0, "MAKE_COMMENT");
				}

				@Override
				public void h(int position) {
					onDocumentOpened(documents.get(position).getDocumentId());
				}

				@Override
				public void i(int position) {
					openDocument(documents.get(position), 0, 0, "SHOW_RATING_CONTAINER_OPEN_DETAILS");
				}

				@Override
				public void m(int position) {
					Content doc = documents.get(position);
					documentActions.sendLike(getContext(), doc.getDocumentId());
				}

				@Override
				public void y(int position) {
					openDocument(documents.get(position), 0, 0, "SHARE_LINK_OPEN_DETAILS");
				}
			}, ColorParser.toPixels(87), ScreenUtils.getScreenWidth(getContext()) / 7);

			new ItemTouchHelper(swipe).attachToRecyclerView(recyclerView);
			swipeAttachedTo = recyclerView;

			// The g override of the object passed to recyclerView.h checks advancedMode on every
			// draw, so switching modes stops or resumes the swipe background without detaching it.
			recyclerView.h(new RecyclerView.l_2() {
				@Override
				public void g(Canvas c, RecyclerView parent)
				{
					if (!advancedMode)
					{
						swipe.drawBackground(c);
					}
				}
			});
		}
	}
}
