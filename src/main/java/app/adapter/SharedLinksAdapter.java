/*
 * Shows ShareLink rows in a RecyclerView from the links list, which starts empty and is filled by
 * whoever holds the adapter. Each shown row gets its name, expiry text and color, an alpha for
 * expired links, three action icons loaded by key with drawable placeholders, and click handlers.
 * The handlers cast listener to ShareLinkController: share hands it the link's share URL, edit
 * switches its form into update mode and shows the link, and the third records the link id and
 * sends an ApiRequest through the controller's activity.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.core.r_2;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiRequest;
import api.ResponseParser;

import app.documents.ShareLinkController;
import app.ui.ImageLoader2;
import app.ui.Strings;
import app.ui3.BaseActivity;

import com.parfois.linky.R;

import java.util.ArrayList;

import app.model.ShareLink;

import text.StringUtils;

import app.model.ColorParser;

/**
 * Lists share links; rows that are null, or unnamed while showUntitled is false, are bound blank
 * with no click handlers.
 */
public final class SharedLinksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * The instance passed to the constructor must also be a ShareLinkController, since every row
	 * click handler casts it to one.
	 */
	public interface SharedLinkListener {
		/** Checks the link name and enables the create button; true when it is valid. */
		boolean validateInput();
	}

	public static final class SharedLinkViewHolder extends RecyclerView.ViewHolder {

		public final TextView nameText;
		public final TextView durationText;
		public final ImageView shareIcon;
		public final ImageView editIcon;
		public final ImageView deleteIcon;
		public final View container;

		public SharedLinkViewHolder(View itemView) {
			super(itemView);
			nameText = itemView.findViewById(R.id.tv_link_name);
			durationText = itemView.findViewById(R.id.tv_link_duration);
			shareIcon = itemView.findViewById(R.id.iv_share_link);
			editIcon = itemView.findViewById(R.id.iv_edit_link);
			deleteIcon = itemView.findViewById(R.id.iv_delete_link);
			container = itemView.findViewById(R.id.container_share_link_text);
		}
	}

	public final Context context;
	/**
	 * Starts empty and this class never adds to it, so the holder of the adapter fills it and
	 * notifies the adapter.
	 */
	public final ArrayList<ShareLink> links;
	public final boolean showUntitled;
	public final SharedLinkListener listener;

	public SharedLinksAdapter(Context context, boolean showUntitled, SharedLinkListener listener) {
		this.context = context;
		this.links = new ArrayList<>();
		this.showUntitled = showUntitled;
		this.listener = listener;
	}

	@Override
	public final int getItemCount() {
		return links.size();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new SharedLinkViewHolder(
				LayoutInflater.from(parent.getContext())
							  .inflate(
									  R.layout.item_shared_links,
									  parent,
									  false
							  )
		);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final ShareLink link = links.get(position);
		final SharedLinkViewHolder linkHolder = (SharedLinkViewHolder) holder;
		// Example: a link with an empty name is shown as "---" only when showUntitled is true;
		// with it false, the row takes the blank branch.
		if (link != null && (!StringUtils.isEmpty(link.getName()) || showUntitled)) {
			String name = StringUtils.isEmpty(link.getName()) ? "---" : link.getName();
			linkHolder.nameText.setText(name);
			linkHolder.durationText.setText(link.getExpiryText(context));
			linkHolder.durationText.setTextColor(link.getExpiryColor(context));

			// A null date counts as not expired; a date at or before the current time counts as
			// expired. Alpha is set on both paths because a recycled holder keeps the previous
			// row's value.
			boolean expired = (link.getDate() != null
					&& (link.getDate().getTime() - System.currentTimeMillis()) <= 0);
			// Expired links are shown faded; others are shown at full alpha.
			if (expired) {
				linkHolder.container.setAlpha(0.5f);
			} else {
				linkHolder.container.setAlpha(1f);
			}

			ImageLoader2.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_SHARE", linkHolder.shareIcon, R.drawable.ico_action_share_2);
			ImageLoader2.loadImageWithPlaceholder("DOCUMENTATION_SHARE_DOC_EDIT", linkHolder.editIcon, R.drawable.ico_ux_edit_32);
			ImageLoader2.loadImageWithPlaceholder("DOCUMENTATION_SHARE_DOC_DELETE", linkHolder.deleteIcon, R.drawable.icon_trash);

			linkHolder.shareIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					linkHolder.shareIcon.performHapticFeedback(16, 2);

					ShareLinkController controller = (ShareLinkController) listener;
					// The share URL is read from link.values using the column its schema gives as
					// shareUrlColumn.
					controller.shareLink((String) link.values.get(link.schema.shareUrlColumn));
				}
			});

			linkHolder.editIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShareLinkController controller = (ShareLinkController) listener;
					// Puts the controller in update mode: flags a loaded link, swaps the button
					// and progress texts for translated update strings, shows the statistics
					// block, then fills the form with showLink.
					controller.linkLoaded = true;
					controller.updateLinkButton.setText(Strings.getString(R.string.TR_ACTUALIZAR_ENLACE));
					controller.creatingLinkText.setText(Strings.getString(R.string.TR_ACTUALIZANDO_ENLACE));
					controller.statisticsContainer.setVisibility(View.VISIBLE);
					controller.showLink(link);
				}
			});

			linkHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShareLinkController controller = (ShareLinkController) listener;
					// The link id is stored in controller.lastUpdate and reused as the request's
					// id; the controller's context must be a BaseActivity, which runs the request
					// and is passed again as its third argument.
					long linkId = controller.lastUpdate = link.getId();
					Context controllerContext = controller.context;
					BaseActivity baseActivity = (BaseActivity) controllerContext;
					ColorParser.hideKeyboard(controllerContext);
					String sessionId = r_2.e();
					controller.linkNameInput.getText().toString();
					baseActivity.executeRequest(new ApiRequest(linkId, sessionId, 0),
									   new ResponseParser(4),
									   (BaseActivity) controllerContext);
				}
			});
		} else {
			// Clearing the listeners keeps a recycled holder from acting on the link it showed
			// before.
			linkHolder.nameText.setText("");
			linkHolder.durationText.setText("");
			linkHolder.shareIcon.setOnClickListener(null);
			linkHolder.editIcon.setOnClickListener(null);
			linkHolder.deleteIcon.setOnClickListener(null);
		}
	}
}
