/*
 * Routes clicks from many screens through one View.OnClickListener: the constructor stores an
 * action code and a target object, and onClick switches on the code, casts the target to the type
 * that code expects and runs that screen's handling. The caller must pair code and target
 * correctly, because each case casts without checking and a mismatch throws ClassCastException at
 * click time. Both fields are fixed at construction, so one instance always performs the same
 * action on the same object.
 */
package app.chat.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.l1_2;

import app.ui.IntentNavigator;
import app.ui.SessionManager;
import app.ui.Strings;

import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.zenmeren.wikiquiz.docs.details.ImageDetailActivity;
import com.zenmeren.wikiquiz.docs.details.TaskDetailActivity;
import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.parfois.linky.R;

import app.comments.UploadFileFragment;

import app.dialog.BlockedDialog;
import app.dialog.BaseDialog;
import app.dialog.DocumentationGameDialog;
import app.dialog.NetworkConnectionDialog;


import app.comments2.CommentAdapter;
import app.comments2.DocumentDetailFragment;

import app.docs.detail.DocumentActivity;
import app.docs.detail.DocumentDetailsView;
import app.docs.detail.DocumentInfoSheet;

import app.content.type.ContentType;

import app.async2.MessageTask;
import app.async2.ResetDialogRunnable;

import app.search.SearchInput;

import app.ui.social.FriendListAdapter;

import app.documents.DocumentListFragment3;
import app.ui2.DocumentViewHolder;
import app.ui2.HeaderViewHolder;

import com.zenmeren.wikiquiz.lists.NotificationsAdapter;

import text.StringUtils;

import app.model.ColorParser;

/**
 * Shared click listener; {@code action} selects which screen's handler runs on {@code target}.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Object that the chosen case casts to its own type; its runtime class must match what the
     * case for action expects.
     */
    public final		Object		target;
    /**
     * Selects the switch case; 0 to 18 are handled explicitly, and every other value, negative
     * ones included, runs the default case.
     */
    public final		int			action;

    public ActionClickListener(int action, Object target) {
        this.action	= action;
        this.target = target;
    }

    @Override
	public final void onClick(View view) {
        switch (this.action) {
            case 0:
                final ChatFragment t = (ChatFragment)this.target;
                // Flips the chat filter and copies it to the adapter so the fragment and the list
                // binding agree; the three refresh calls then redraw toolbar, header and list with
                // the new value.
                t.filterEnabled = !t.filterEnabled;

                t.chatAdapter.filterEnabled = t.filterEnabled;

                t.refreshToolbar();
                t.refreshHeader();
                t.refreshList();
                break;

            case 1:
				final UploadFileFragment t2 = (UploadFileFragment)this.target;
				t2.bottomSheetDialog.dismiss();
                break;

			case 2:	{
                final BaseDialog dialog = (BaseDialog)this.target;

                // The listener, when set, is told the dialog is done before the dialog closes.
                if (dialog.listener != null) dialog.listener.onDone();

				dialog.close();

				break;
			}

            case 3:	{
                final BlockedDialog dialog = (BlockedDialog)this.target;

                dialog.dismiss();

				break;
			}

            case 4:
                final DocumentationGameDialog dg = (DocumentationGameDialog)this.target;

                // A failure while dismissing is printed and swallowed, so the game activity is
                // still told that the documentation closed.
                try {
                    dg.dialog.dismiss();
                } catch (Exception e) { e.printStackTrace(); }

                // A non-null listener is assumed to be an IndividualGameActivity; a listener of
                // any other type throws here.
                if (dg.listener != null) ((IndividualGameActivity)dg.listener).onDocumentationClosed();

                break;

			case 5:
				// Codes 5 to 8 behave the same: ask the fragment's presenter, if there is one, to
				// dismiss.
				final DocumentListFragment3 df2 = (DocumentListFragment3)this.target;
				if (df2.documentPresenter != null) df2.documentPresenter.onDismiss();
				break;

            case 6:
                final DocumentListFragment3 ds = (DocumentListFragment3)this.target;
                if (ds.documentPresenter != null) ds.documentPresenter.onDismiss();
                break;

            case 7:
                final DocumentListFragment3 df = (DocumentListFragment3)this.target;
                if (df.documentPresenter != null) df.documentPresenter.onDismiss();
                break;

			case 8:
				final DocumentListFragment3 dl = (DocumentListFragment3)this.target;
				if (dl.documentPresenter != null) dl.documentPresenter.onDismiss();
				break;

            case 9:
                final DocumentDetailsView dd = (DocumentDetailsView)this.target;

                // 3 is BottomSheetBehavior.STATE_EXPANDED, so this opens the info sheet of the
                // details view.
                if (dd != null) dd.infoSheet.sheetBehavior.setState(3);
                break;

            case 10:
				final DocumentInfoSheet ds2 = (DocumentInfoSheet)this.target;
				final DocumentDetailFragment df4 = ds2.infoFragment;

                // item becomes 1 when the document has a content path and stays 0 otherwise; an
                // exception while reading it is printed and leaves 0.
                int item = 0;

                try {
                    item = (df4.document != null && df4.document.getContentPath() != null) ? 1 : 0;
                } catch (Exception e) { e.printStackTrace(); }

                // With a content path the tap toggles the sheet between expanded and collapsed and
                // posts a follow-up runnable 200 ms later; any other sheet state, such as dragging
                // or settling, changes nothing.
                if (item != 0) {
					if (ds2.sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
						ds2.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
						new Handler().postDelayed(new l1_2(11, ds2), 200);
					} else if (ds2.sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
						ds2.sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
						new Handler().postDelayed(new MessageTask(13, ds2), 200);
					}
				} else {
					// Without a content path an expanded sheet is collapsed first, and then the
					// tap toggles the details controls.
					if (ds2.sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
						ds2.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
						new Handler().postDelayed(new ResetDialogRunnable(13, ds2), 200);
					}

					DocumentDetailsView details = ds2.owner;
					ImageView ivBacks = details.rootView.findViewById(R.id.iv_back);

					// For non-PATH content the controls flip: visible means hide the button bar,
					// cancel the pending back-hide callback and hide the system UI in immersive
					// mode; hidden means show the bar, schedule the auto-hide and show the system
					// UI.
					if (details.document.getContentType().equals(ContentType.PATH) == false) {
						if (details.controlsVisible) {
							details.detailsViews.buttonsBar.setVisibility(View.GONE);
							details.handler.removeCallbacks(details.backHider);

							if (details.context instanceof DocumentActivity) {
								DocumentActivity a = (DocumentActivity)details.context;
								if (a.immersiveMode) a.hideSystemUi();
							}
						} else {
							details.detailsViews.buttonsBar.setVisibility(View.VISIBLE);
							details.scheduleBackHide();

							if (details.context instanceof DocumentActivity) ((DocumentActivity)details.context).showSystemUi();
						}

						details.controlsVisible = !details.controlsVisible;
					}

					// Sheet swiping is allowed only while the controls are visible; after hiding
					// them controlsVisible is false, so swiping is turned off.
					ds2.sheetBehavior.swipeEnabled = details.controlsVisible;
				}
				break;

            case 11:
                com.zenmeren.wikiquiz.docs.details.TaskDetailActivity task = (TaskDetailActivity)this.target;

                // Latitude comes from the getter, but longitude is read straight from the values
                // map under keys.lonColumn and must be a Double or the cast throws.
                final Double latitude = task.document.getLatitude();
                final Double longitude = (Double)task.document.values.get(task.document.keys.lonColumn);
                final String label = task.document.getLocation();

                // Latitude 40.4, longitude -3.7 and label "Park" give q=loc:40.4,-3.7 (Park); a
                // null part is written as the text "null".
                final String uri = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude + " (" + label + ")";
                final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                // The explicit class name limits the intent to that one map activity instead of
                // letting the system choose a handler.
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");

                task.startActivity(intent);
                break;

            case 12:
                final CommentAdapter.CommentViewHolder viewHolder = (CommentAdapter.CommentViewHolder)this.target;

                // Only other people's comments open a profile, so tapping your own does nothing;
                // the adapter context must be an Activity.
                if (!viewHolder.comment.isOwnComment()) IntentNavigator.openProfile((Activity)viewHolder.adapter.context, viewHolder.comment.getAuthorId());

                break;

            case 13:
                ((SearchInput)this.target).input.setText("");
                break;

            case 14:
				final FriendListAdapter.FriendListViewHolder friendSelector = ((FriendListAdapter.FriendListViewHolder)this.target);
                // Hands the row's friend to the adapter's selection listener.
                friendSelector.adapter.listener.onFriendSelected(friendSelector.friend);
                break;

            case 15:
                final NotificationsAdapter.NotificationViewHolder viewHolder2 = (NotificationsAdapter.NotificationViewHolder)this.target;
                final Context context = viewHolder2.adapter.context;
                final String url = viewHolder2.notification.imageUrl;

                // Opens the notification image full screen, marking it through the extras as a
                // user document image.
                final Intent intet = new Intent(context, ImageDetailActivity.class);
                intet.putExtra("USER_DOCUMENT_IMAGE_URL", url);
                intet.putExtra("IS_USER_DOCUMENT", true);
                context.startActivity(intet);
                break;

            case 16:
                final WorldFormActivity t3 = (WorldFormActivity)target;

                // The input is trimmed before both the check and the submission, so spaces alone
                // count as empty and show the toast, while "  ab " submits "ab".
                if (StringUtils.isEmpty(t3.tokenInput.getText().toString().trim())) {
                    Toast.makeText(t3, Strings.getString(R.string.TR_DEBE_INTRODUCIR_UN_CODIGO_DE_MUNDO), Toast.LENGTH_SHORT).show();
                } else {
                    t3.submitWorldToken(t3.tokenInput.getText().toString().trim());
                }
                break;

            case 17:
                final MenuActivity t4 = (MenuActivity)target;

                // The container screen opens only with a network connection; otherwise a dialog
                // says internet is required, and its cancel listener is bound to this menu
                // activity.
                if (ColorParser.isNetworkAvailable(t4)) {
                    FragmentContainerActivity.start(t4,19, 19, -1L);
                } else {
                    final NetworkConnectionDialog dialog = new NetworkConnectionDialog(t4,
                            Strings.getString(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO),
                            Strings.getString(R.string.TR_ACEPTAR));
                    dialog.setCancelListener(new MenuActivity.NoConnectionListener(t4, dialog));
                    dialog.show();
                }

                break;

			case 18:
				final DocumentViewHolder dvh = (DocumentViewHolder)target;
				dvh.handleUploadAction();
				break;

            default:
            	// Fallback for every unlisted action code: the header's context must be an
            	// Activity, and the signed-in user's own profile opens.
            	final HeaderViewHolder v = (HeaderViewHolder)target;
                IntentNavigator.openProfileSimple((Activity)v.context, SessionManager.getInstance().getUserId());
                break;
        }
    }
}
