package app.documents;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.linkedin.android.spyglass.mentions.MentionSpanConfig;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.parfois.linky.R;

import app.analytics.LocalStore;
import app.comments.ActionClickListener2;
import app.comments.NavigationClickListener;
import app.comments2.CommentAdapter;
import app.content.type.ContentType;
import app.dialog.AttentionDialog;
import app.dialog.NetworkConnectionDialog;
import app.dialog.SpinnerDialog;
import app.docs.detail.DocumentActivity;
import app.docs.detail.DocumentDetailsView;
import app.documentation.download.DocumentEraseManager;
import app.documentation.download.DocumentationManager;
import keyboard.KeyboardUtils;
import app.callbacks.GameCallback;
import app.ui5.Selectable;
import logging.Logger2;
import app.mentions.MentionTextEncoder;
import app.chat.listeners.ActionClickListener;
import app.network.api.ResponseParser;
import app.network.request.ApiRequest;
import app.session.SocketHelper;
import app.ui.DialogUtils;
import app.ui.ImageLoader2;
import app.ui.IntentNavigator;
import app.ui.ScreenUtils;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.ui.social.FriendListAdapter;
import app.ui.social.FriendSelectListener;
import app.ui3.BaseActivity;
import app.model.ColorParser;
import app.model.ColorEntity;
import model2.Content;
import app.model.QuizSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class DocumentActionBar implements View.OnClickListener, ShareLinkController.ShareHost, GameCallback,
		DocumentationManager.DocumentationListener, DocumentEraseManager.EraseListener, QueryTokenReceiver, SuggestionsVisibilityManager {

	public static DocumentActionBar instance;
	public static boolean loginPromptShown;
	public static final WordTokenizerConfig mentionTokenizerConfig;
	public static final MentionSpanConfig mentionSpanConfig;

	public final Context context;
	public final Selectable listener;
	public final ColorEntity appSettings;
	public final SocketHelper dataManager;
	public final boolean readOnly;
	public final ImageView commentButton;
	public final View commentContainer;
	public final View sendChatContainer;
	public final View playContainer;
	public final ImageView playButton;
	public final View shareContainer;
	public final ImageView shareButton;
	public final View downloadContainer;
	public final ImageView downloadButton;
	public final ImageView favButton;
	public final View favContainer;
	public final ImageView likeButton;
	public final View likeContainer;
	public final View ratingBar;
	public final View ratingIconContainer;
	public final View buttonsBar;
	public final View commentLayout;
	public final MentionsEditText commentInput;
	public final View commentEditContainer;
	public final View responseInfo;
	public final TextView usernameText;
	public final View shareDocsView;
	public final View commentButtonSelector;
	public final View downloadButtonSelector;
	public final View rateButtonSelector;
	public final View shareButtonSelector;
	public final ImageView backButton;
	public final ImageView infoButton;
	public final ImageView commentSendButton;
	public final View rateContainer;
	public final RecyclerView commentsList;
	public final CommentAdapter commentsAdapter;
	public final LottieAnimationView heartAnimation;

	public Content content;
	public SpinnerDialog loadingDialog;
	public ShareLinkController shareLinkController;
	public ArrayList<ImageView> ratingIcons;
	public DocumentDetailsView parentFragment = null;
	public PopupWindow suggestionsPopup;
	public RecyclerView mentionsList;
	public View suggestionsContainer;
	public int loginPromptReason;
	public DocumentEraseManager eraseTask;
	public DocumentationManager downloadTask;
	public Long replyCommentId;
	public int clickCounter = 0;

	private static final String TYPE_ADD_EMOJI = "INSERT_EMOJI";
	private static final int REASON_ADD_RATING = 3;

	private static final String ERASE_PROGRESS_BROADCAST = "SEND_ERASE_PROGRESS";

	private static final String HOME_ICON_SHARE = "DOCUMENTATION_BOTTOM_NAVIGATION_SHARE";
	private static final String HOME_ICON_PLAY = "DOCUMENTATION_BOTTOM_NAVIGATION_PLAY";
	private static final String HOME_ICON_SHARE_CHAT = "DOCUMENTATION_BOTTOM_NAVIGATION_SHARE_CHAT";
	private static final String HOME_ICON_COMMENT = "DOCUMENTATION_BOTTOM_NAVIGATION_COMMENT";

	private static final String HOME_ICON_RATE_SMILE_1 = "RATE_SMILE_1";
	private static final String HOME_ICON_RATE_SMILE_2 = "RATE_SMILE_2";
	private static final String HOME_ICON_RATE_SMILE_3 = "RATE_SMILE_3";
	private static final String HOME_ICON_RATE_SMILE_4 = "RATE_SMILE_4";
	private static final String HOME_ICON_RATE_SMILE_5 = "RATE_SMILE_5";

	private static final String HOME_ICON_PARTIAL_DOWNLOAD = "DOCUMENTATION_BOTTOM_PARTIAL_DOWNLOAD";
	private static final String HOME_ICON_DOWNLOAD = "DOCUMENTATION_BOTTOM_NAVIGATION_DOWNLOAD";
	private static final String HOME_ICON_COMPLETE_DOWNLOAD = "DOCUMENTATION_BOTTOM_NAVIGATION_COMPLETE_DOWNLOAD";

	private static final String TYPE_SHOW_RATING_CONTAINER = "SHOW_RATING_CONTAINER";
	private static final String TYPE_SHARE_LINK = "SHARE_LINK";
	private static final String TYPE_SHARE_LINK_OPEN_DETAILS = "SHARE_LINK_OPEN_DETAILS";
	private static final String TYPE_SEND_TO_CHAT = "SEND_TO_CHAT";
	private static final String TYPE_MAKE_COMMENT = "MAKE_COMMENT";
	private static final String TYPE_OPEN_SECTION_COMMENT = "OPEN_SECTION_COMMENT";
	private static final String TYPE_DOWNLOAD = "DOWNLOAD";
	private static final String TYPE_PLAY = "PLAY";
	private static final String TYPE_SEND_COMMENT = "send_comment";
	private static final String TYPE_SHOW_RATING_CONTAINER_OPEN_DETAILS = "SHOW_RATING_CONTAINER_OPEN_DETAILS";

	// Tokenizer settings and highlight colours for @mentions in the comment box
	static {
		String lineSeparator = System.getProperty("line.separator");
		String explicitChars = " ." + System.getProperty("line.separator");
		mentionTokenizerConfig = new WordTokenizerConfig.Builder().setLineSeparator(lineSeparator).setThreshold(0).setMaxNumKeywords(1).setExplicitChars("").setWordBreakChars(explicitChars).build();
		int defaultColor = Color.parseColor("#00a0dc");
		int selectedBackgroundColor = Color.parseColor("#0077b5");
		int appColor = ColorEntity.findInstance().getColorInt();
		int textColor = appColor != -1 ? appColor : defaultColor;
		mentionSpanConfig = new MentionSpanConfig.Builder().setMentionTextColor(textColor).setMentionTextBackgroundColor(0).setSelectedMentionTextColor(-1).setSelectedMentionTextBackgroundColor(selectedBackgroundColor).build();
	}

	public final BroadcastReceiver downloadProgressReceiver = new BroadcastReceiver() {
		@Override
		public final void onReceive(Context context, Intent intent) {
			Bundle extras = intent.getExtras();
			float progress = extras.getFloat("PROGRESS", 0);
			float downloaded = extras.getFloat("B_DOWNLOADED", 100);
			float total = extras.getFloat("B_TOTAL", 100);
			boolean error = extras.getBoolean("ERROR", false);

			downloadTask.updateProgress(progress, downloaded, error);
		}
	};

	public final BroadcastReceiver eraseProgressReceiver = new BroadcastReceiver() {
		@Override
		public final void onReceive(Context context, Intent intent) {
			Bundle extras = intent.getExtras();
			float progress = extras.getFloat("PROGRESS", 0);
			float downloaded = extras.getFloat("B_DOWNLOADED", 100);
			float total = extras.getFloat("B_TOTAL", 100);
			boolean error = extras.getBoolean("ERROR", false);
			eraseTask.updateProgress(progress, downloaded, total);
		}
	};

	public final BroadcastReceiver favouriteReceiver = new BroadcastReceiver() {
		@Override
		public final void onReceive(Context context, Intent intent) {

			Bundle extras = intent.getExtras();
			boolean favourite = extras.getBoolean("favourite");
			float doc_id = extras.getLong("DOC_ID", -1);

			if (content.getId() == doc_id) {
				content.setVisible(favourite);
				updateFavouriteIcon();
			}
		}
	};

	public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public final void onReceive(Context context, Intent intent) {

			Bundle extras = intent.getExtras();
			boolean like = extras.getBoolean("like");
			float doc_id = extras.getLong("DOC_ID", -1);

			if (content.getId() == doc_id) {
				content.setLiked(like);

				if (content.isLiked()) {
					likeButton.setImageResource(R.drawable.ic_gif_like_frame_10);
				} else
					likeButton.setImageResource(R.drawable.ic_gif_like_frame_1);
			}
		}
	};

	public DocumentActionBar(View view, Context context, Selectable listener) {
		instance = this;
		this.context = context;
		this.listener = listener;
		this.appSettings = ColorEntity.findInstance();
		this.dataManager = WikiQuizApplication.serviceLocator;
		this.readOnly = true;
		this.responseInfo = view.findViewById(R.id.container_response_title);
		TextView responseText = (TextView) view.findViewById(R.id.tv_response);
		this.usernameText = (TextView) view.findViewById(R.id.tv_username);
		((ImageView) view.findViewById(R.id.iv_close_response_comment))
				.setOnClickListener(new CloseResponseListener(this));
		responseText.setTypeface(TypefaceProvider.getInstance().medium);
		this.usernameText.setTypeface(TypefaceProvider.getInstance().medium);
		this.usernameText.setTextColor(this.appSettings.getColorInt());
		responseText.setText(String.format(Strings.getString(R.string.TR_RESPONDIENDO_A_X), ""));
		ArrayList<TextView> emojiViews = new ArrayList<>();
		TextView emoji1 = (TextView) view.findViewById(R.id.emoji1);
		TextView emoji2 = (TextView) view.findViewById(R.id.emoji2);
		TextView emoji3 = (TextView) view.findViewById(R.id.emoji3);
		TextView emoji4 = (TextView) view.findViewById(R.id.emoji4);
		TextView emoji5 = (TextView) view.findViewById(R.id.emoji5);
		TextView emoji6 = (TextView) view.findViewById(R.id.emoji6);
		TextView emoji7 = (TextView) view.findViewById(R.id.emoji7);
		emojiViews.add(emoji1);
		emojiViews.add(emoji2);
		emojiViews.add(emoji3);
		emojiViews.add(emoji4);
		emojiViews.add(emoji5);
		emojiViews.add(emoji6);
		emojiViews.add(emoji7);
		Iterator<TextView> iterator = emojiViews.iterator();
		while (iterator.hasNext()) {
			View emojiView = iterator.next();
			emojiView.setTag(TYPE_ADD_EMOJI);
			emojiView.setOnClickListener(this);
		}
		this.commentButtonSelector = view.findViewById(R.id.selector_comment_button);
		this.rateButtonSelector = view.findViewById(R.id.selector_rate_button);
		this.downloadButtonSelector = view.findViewById(R.id.selector_download_button);
		View sendChatButtonSelector = view.findViewById(R.id.selector_send_chat_button);
		View playButtonSelector = view.findViewById(R.id.selector_play_button);
		this.shareButtonSelector = view.findViewById(R.id.selector_share_button);
		this.commentButtonSelector.setBackgroundColor(this.appSettings.getColorInt());
		this.rateButtonSelector.setBackgroundColor(this.appSettings.getColorInt());
		this.downloadButtonSelector.setBackgroundColor(this.appSettings.getColorInt());
		sendChatButtonSelector.setBackgroundColor(this.appSettings.getColorInt());
		playButtonSelector.setBackgroundColor(this.appSettings.getColorInt());
		this.shareButtonSelector.setBackgroundColor(this.appSettings.getColorInt());
		this.commentsAdapter = new CommentAdapter(context, true, false);
		this.commentsList = (RecyclerView) view.findViewById(R.id.recycler_comments);
		this.commentsList.setHasFixedSize(true);
		this.commentsList.setLayoutManager(new LinearLayoutManager(this.context));
		this.commentsList.setAdapter(this.commentsAdapter);
		this.favButton = (ImageView) view.findViewById(R.id.show_doc_fragment_fav_button);
		this.likeButton = (ImageView) view.findViewById(R.id.show_doc_fragment_like_button);
		this.shareButton = (ImageView) view.findViewById(R.id.show_doc_share_button);
		this.downloadButton = (ImageView) view.findViewById(R.id.show_doc_fragment_download_button);
		this.commentButton = (ImageView) view.findViewById(R.id.show_doc_comment_button);
		this.playButton = (ImageView) view.findViewById(R.id.show_doc_action_bar_image_button_play);
		ImageView rateButton = (ImageView) view.findViewById(R.id.show_doc_action_bar_image_button_rate);
		ImageView sendChatButton = (ImageView) view.findViewById(R.id.show_doc_send_chat_button);
		this.favContainer = view.findViewById(R.id.container_show_doc_fragment_fav_button);
		this.likeContainer = view.findViewById(R.id.container_show_doc_fragment_like_button);
		this.shareContainer = view.findViewById(R.id.layout_show_doc_share_button);
		this.downloadContainer = view.findViewById(R.id.layout_show_doc_download_button);
		this.commentContainer = view.findViewById(R.id.container_comment_button);
		this.playContainer = view.findViewById(R.id.show_doc_action_bar_view_button_play);
		this.rateContainer = view.findViewById(R.id.show_doc_action_bar_view_button_rate);
		this.sendChatContainer = view.findViewById(R.id.layout_show_doc_send_chat_button);
		View backContainer = view.findViewById(R.id.container_back_button);
		View infoContainer = view.findViewById(R.id.container_show_document_info);
		this.backButton = (ImageView) view.findViewById(R.id.bottom_back_button);
		this.infoButton = (ImageView) view.findViewById(R.id.show_document_info_button);
		this.ratingBar = view.findViewById(R.id.show_doc_rating_bar_container);
		this.commentInput = (MentionsEditText) view.findViewById(R.id.et_dialog_add_comment);
		this.commentSendButton = (ImageView) view.findViewById(R.id.dialog_comment_send_button);
		this.commentLayout = view.findViewById(R.id.comment_layout);
		this.commentEditContainer = view.findViewById(R.id.container_comment_edit_text);
		this.shareDocsView = view.findViewById(R.id.view_share_docs);
		TextView sendingRatingText = (TextView) view.findViewById(R.id.show_doc_rating_bar_text_sending);
		this.ratingIconContainer = view.findViewById(R.id.show_doc_rating_bar_icon_container);
		this.heartAnimation = (LottieAnimationView) view.findViewById(R.id.heart_animation);
		this.buttonsBar = view.findViewById(R.id.buttons_bar);
		backContainer.setVisibility(View.GONE);
		infoContainer.setVisibility(View.GONE);
		ImageLoader2.loadImageWithPlaceholder(HOME_ICON_SHARE, this.shareButton, R.drawable.ico_action_share_2);
		ImageLoader2.loadImageWithPlaceholder(HOME_ICON_PLAY, this.playButton, R.drawable.ico_action_play);
		ImageLoader2.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_RATE", rateButton, R.drawable.ico_rate_32);
		ImageLoader2.loadImageWithPlaceholder(HOME_ICON_SHARE_CHAT, sendChatButton,
				R.drawable.ic_action_send_doc_chat_2);
		ImageLoader2.loadImageWithPlaceholder(HOME_ICON_COMMENT, this.commentButton, R.drawable.ico_action_comment);
		if (QuizSettings.getInstance() != null && QuizSettings.getInstance().isChatEnabled()) {
			if (QuizSettings.hasChatAccess()) {
				this.sendChatContainer.setVisibility(View.VISIBLE);
				this.sendChatContainer.setTag(TYPE_SEND_TO_CHAT);
				this.sendChatContainer.setOnClickListener(this);
				sendChatButton.setOnClickListener(this);
				sendChatButton.setTag(TYPE_SEND_TO_CHAT);
			} else {
				this.sendChatContainer.setVisibility(View.GONE);
			}
		} else {
			this.sendChatContainer.setVisibility(View.GONE);
		}
		if (QuizSettings.getInstance() != null && QuizSettings.getInstance().isCommentsEnabled()) {
			this.commentButton.setOnClickListener(new ForwardClickListener(this));
			this.commentButton.setTag(TYPE_MAKE_COMMENT);
			this.commentContainer.setTag(TYPE_MAKE_COMMENT);
			this.commentContainer.setOnClickListener(this);
			this.commentSendButton.setOnClickListener(this);
			this.commentSendButton.setTag(TYPE_SEND_COMMENT);
			this.commentInput.setTypeface(TypefaceProvider.getInstance().regular);
			this.commentInput.setHint(Strings.getString(R.string.TR_NUEVO_COMENTARIO));
			this.commentInput.setScroller(new Scroller(context));
			this.commentInput.setVerticalScrollBarEnabled(true);
			this.commentInput.addTextChangedListener(new ShareLinkTextWatcher(this));
			this.commentContainer.setVisibility(View.VISIBLE);
			this.commentLayout.setVisibility(View.GONE);
			if (context instanceof DocumentActivity) {
				showSuggestionsPopup();
			}
		} else {
			this.commentContainer.setVisibility(View.GONE);
			this.commentLayout.setVisibility(View.GONE);
		}
		if (QuizSettings.getInstance() != null && QuizSettings.getInstance().isRatingEnabled()) {
			this.rateContainer.setTag(TYPE_SHOW_RATING_CONTAINER);
			rateButton.setTag(TYPE_SHOW_RATING_CONTAINER);
			this.rateContainer.setOnClickListener(this);
			rateButton.setOnClickListener(this);
			sendingRatingText.setText(Strings.getString(R.string.TR_ENVIANDO_VALORACION));
			ImageView rateIcon1 = (ImageView) view.findViewById(R.id.iv_icon_rate_1);
			ImageView rateIcon2 = (ImageView) view.findViewById(R.id.iv_icon_rate_2);
			ImageView rateIcon3 = (ImageView) view.findViewById(R.id.iv_icon_rate_3);
			ImageView rateIcon4 = (ImageView) view.findViewById(R.id.iv_icon_rate_4);
			ImageView rateIcon5 = (ImageView) view.findViewById(R.id.iv_icon_rate_5);
			ImageLoader2.loadImageWithPlaceholder(HOME_ICON_RATE_SMILE_1, rateIcon1, R.drawable.ic_smile_1);
			ImageLoader2.loadImageWithPlaceholder(HOME_ICON_RATE_SMILE_2, rateIcon2, R.drawable.ic_smile_2);
			ImageLoader2.loadImageWithPlaceholder(HOME_ICON_RATE_SMILE_3, rateIcon3, R.drawable.ic_smile_3);
			ImageLoader2.loadImageWithPlaceholder(HOME_ICON_RATE_SMILE_4, rateIcon4, R.drawable.ic_smile_4);
			ImageLoader2.loadImageWithPlaceholder(HOME_ICON_RATE_SMILE_5, rateIcon5, R.drawable.ic_smile_5);
			if (this.ratingBar != null) {
				this.ratingIcons = new ArrayList<>();
				this.ratingIcons.add(rateIcon1);
				this.ratingIcons.add(rateIcon2);
				this.ratingIcons.add(rateIcon3);
				this.ratingIcons.add(rateIcon4);
				this.ratingIcons.add(rateIcon5);
				for (int i = 0; i < this.ratingIcons.size(); i++) {
					this.ratingIcons.get(i).setTag(Integer.toString(i));
					this.ratingIcons.get(i).setOnClickListener(this);
				}
			}
			this.rateContainer.setVisibility(View.VISIBLE);
			if (this.ratingBar != null) {
				this.ratingBar.setVisibility(View.GONE);
			}
		} else {
			this.rateContainer.setVisibility(View.GONE);
		}
		try {
			if (QuizSettings.getInstance() != null && QuizSettings.getInstance().isFavouritesEnabled()) {
				this.favContainer.setVisibility(View.VISIBLE);
				this.favButton.setOnClickListener(new LoginClickListener(this));
			} else {
				this.favContainer.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (QuizSettings.getInstance() != null && QuizSettings.getInstance().isLikesEnabled()) {
			this.likeContainer.setVisibility(View.VISIBLE);
			this.likeButton.setOnClickListener(new ActionClickListener2(6, this));
			this.heartAnimation.addAnimatorListener(new HeartAnimationListener(this));
		} else {
			this.likeContainer.setVisibility(View.GONE);
		}
	}

	public DocumentActionBar(DocumentDetailsView detailsView, View view, Context context, DocumentDetailsView detailsListener) {
		instance = this;
		this.context = context;
		this.parentFragment = detailsView;
		this.listener = detailsListener;
		this.appSettings = ColorEntity.findInstance();
		this.dataManager = WikiQuizApplication.serviceLocator;
		this.readOnly = false;
		this.responseInfo = view.findViewById(R.id.container_response_title);
		TextView responseText = (TextView) view.findViewById(R.id.tv_response);
		this.usernameText = (TextView) view.findViewById(R.id.tv_username);
		((ImageView) view.findViewById(R.id.iv_close_response_comment))
				.setOnClickListener(new DetailsCloseResponseListener(this));
		responseText.setTypeface(TypefaceProvider.getInstance().medium);
		this.usernameText.setTypeface(TypefaceProvider.getInstance().medium);
		this.usernameText.setTextColor(this.appSettings.getColorInt());
		responseText.setText(String.format(Strings.getString(R.string.TR_RESPONDIENDO_A_X), ""));
		ArrayList<TextView> emojiViews = new ArrayList<>();
		TextView emoji1 = (TextView) view.findViewById(R.id.emoji1);
		TextView emoji2 = (TextView) view.findViewById(R.id.emoji2);
		TextView emoji3 = (TextView) view.findViewById(R.id.emoji3);
		TextView emoji4 = (TextView) view.findViewById(R.id.emoji4);
		TextView emoji5 = (TextView) view.findViewById(R.id.emoji5);
		TextView emoji6 = (TextView) view.findViewById(R.id.emoji6);
		TextView emoji7 = (TextView) view.findViewById(R.id.emoji7);
		emojiViews.add(emoji1);
		emojiViews.add(emoji2);
		emojiViews.add(emoji3);
		emojiViews.add(emoji4);
		emojiViews.add(emoji5);
		emojiViews.add(emoji6);
		emojiViews.add(emoji7);
		Iterator<TextView> iterator = emojiViews.iterator();
		while (iterator.hasNext()) {
			View emojiView = iterator.next();
			emojiView.setTag(TYPE_ADD_EMOJI);
			emojiView.setOnClickListener(this);
		}
		this.commentButtonSelector = view.findViewById(R.id.selector_comment_button);
		this.rateButtonSelector = view.findViewById(R.id.selector_rate_button);
		this.downloadButtonSelector = view.findViewById(R.id.selector_download_button);
		View sendChatButtonSelector = view.findViewById(R.id.selector_send_chat_button);
		View playButtonSelector = view.findViewById(R.id.selector_play_button);
		this.shareButtonSelector = view.findViewById(R.id.selector_share_button);
		this.commentButtonSelector.setBackgroundColor(this.appSettings.getColorInt());
		this.rateButtonSelector.setBackgroundColor(this.appSettings.getColorInt());
		this.downloadButtonSelector.setBackgroundColor(this.appSettings.getColorInt());
		sendChatButtonSelector.setBackgroundColor(this.appSettings.getColorInt());
		playButtonSelector.setBackgroundColor(this.appSettings.getColorInt());
		this.shareButtonSelector.setBackgroundColor(this.appSettings.getColorInt());
		this.commentsAdapter = new CommentAdapter(context, true, false);
		this.commentsList = (RecyclerView) view.findViewById(R.id.recycler_comments);
		this.commentsList.setHasFixedSize(true);
		this.commentsList.setLayoutManager(new LinearLayoutManager(this.context));
		this.commentsList.setAdapter(this.commentsAdapter);
		this.favButton = (ImageView) view.findViewById(R.id.show_doc_fragment_fav_button);
		this.likeButton = (ImageView) view.findViewById(R.id.show_doc_fragment_like_button);
		this.shareButton = (ImageView) view.findViewById(R.id.show_doc_share_button);
		this.downloadButton = (ImageView) view.findViewById(R.id.show_doc_fragment_download_button);
		this.commentButton = (ImageView) view.findViewById(R.id.show_doc_comment_button);
		this.playButton = (ImageView) view.findViewById(R.id.show_doc_action_bar_image_button_play);
		ImageView rateButton = (ImageView) view.findViewById(R.id.show_doc_action_bar_image_button_rate);
		ImageView sendChatButton = (ImageView) view.findViewById(R.id.show_doc_send_chat_button);
		this.favContainer = view.findViewById(R.id.container_show_doc_fragment_fav_button);
		this.likeContainer = view.findViewById(R.id.container_show_doc_fragment_like_button);
		this.shareContainer = view.findViewById(R.id.layout_show_doc_share_button);
		this.downloadContainer = view.findViewById(R.id.layout_show_doc_download_button);
		this.commentContainer = view.findViewById(R.id.container_comment_button);
		this.playContainer = view.findViewById(R.id.show_doc_action_bar_view_button_play);
		this.rateContainer = view.findViewById(R.id.show_doc_action_bar_view_button_rate);
		this.sendChatContainer = view.findViewById(R.id.layout_show_doc_send_chat_button);
		View backContainer = view.findViewById(R.id.container_back_button);
		View infoContainer = view.findViewById(R.id.container_show_document_info);
		this.backButton = (ImageView) view.findViewById(R.id.bottom_back_button);
		this.infoButton = (ImageView) view.findViewById(R.id.show_document_info_button);
		this.ratingBar = view.findViewById(R.id.show_doc_rating_bar_container);
		this.commentInput = (MentionsEditText) view.findViewById(R.id.et_dialog_add_comment);
		this.commentSendButton = (ImageView) view.findViewById(R.id.dialog_comment_send_button);
		this.commentLayout = view.findViewById(R.id.comment_layout);
		this.commentEditContainer = view.findViewById(R.id.container_comment_edit_text);
		this.shareDocsView = view.findViewById(R.id.view_share_docs);
		TextView sendingRatingText = (TextView) view.findViewById(R.id.show_doc_rating_bar_text_sending);
		this.ratingIconContainer = view.findViewById(R.id.show_doc_rating_bar_icon_container);
		this.heartAnimation = (LottieAnimationView) view.findViewById(R.id.heart_animation);
		this.buttonsBar = view.findViewById(R.id.buttons_bar);
		backContainer.setVisibility(View.VISIBLE);
		infoContainer.setVisibility(View.VISIBLE);
		ImageLoader2.loadImageWithPlaceholder(HOME_ICON_SHARE, this.shareButton, R.drawable.ico_action_share_2);
		ImageLoader2.loadImageWithPlaceholder(HOME_ICON_PLAY, this.playButton, R.drawable.ico_action_play);
		ImageLoader2.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_RATE", rateButton, R.drawable.ico_rate_32);
		ImageLoader2.loadImageWithPlaceholder(HOME_ICON_SHARE_CHAT, sendChatButton,
				R.drawable.ic_action_send_doc_chat_2);
		ImageLoader2.loadImageWithPlaceholder(HOME_ICON_COMMENT, this.commentButton, R.drawable.ico_action_comment);
		if (QuizSettings.getInstance() != null && QuizSettings.getInstance().isChatEnabled()) {
			if (QuizSettings.hasChatAccess()) {
				this.sendChatContainer.setVisibility(View.VISIBLE);
				this.sendChatContainer.setTag(TYPE_SEND_TO_CHAT);
				this.sendChatContainer.setOnClickListener(this);
				sendChatButton.setOnClickListener(this);
				sendChatButton.setTag(TYPE_SEND_TO_CHAT);
			} else {
				this.sendChatContainer.setVisibility(View.GONE);
			}
		} else {
			this.sendChatContainer.setVisibility(View.GONE);
		}
		if (QuizSettings.getInstance() != null && QuizSettings.getInstance().isCommentsEnabled()) {
			this.commentButton.setOnClickListener(new ShareLinkClickListener(this));
			this.commentButton.setTag(TYPE_MAKE_COMMENT);
			this.commentContainer.setTag(TYPE_MAKE_COMMENT);
			this.commentContainer.setOnClickListener(this);
			this.commentSendButton.setOnClickListener(this);
			this.commentSendButton.setTag(TYPE_SEND_COMMENT);
			this.commentInput.setTypeface(TypefaceProvider.getInstance().regular);
			this.commentInput.setHint(Strings.getString(R.string.TR_NUEVO_COMENTARIO));
			this.commentInput.setScroller(new Scroller(context));
			this.commentInput.setVerticalScrollBarEnabled(true);
			this.commentInput.addTextChangedListener(new ShareLinkTextWatcher(this));
			this.commentContainer.setVisibility(View.VISIBLE);
			this.commentLayout.setVisibility(View.GONE);
			if (context instanceof DocumentActivity) {
				showSuggestionsPopup();
			}
		} else {
			this.commentContainer.setVisibility(View.GONE);
			this.commentLayout.setVisibility(View.GONE);
		}
		if (QuizSettings.getInstance() != null && QuizSettings.getInstance().isRatingEnabled()) {
			this.rateContainer.setTag(TYPE_SHOW_RATING_CONTAINER);
			rateButton.setTag(TYPE_SHOW_RATING_CONTAINER);
			this.rateContainer.setOnClickListener(this);
			rateButton.setOnClickListener(this);
			sendingRatingText.setText(Strings.getString(R.string.TR_ENVIANDO_VALORACION));
			ImageView rateIcon1 = (ImageView) view.findViewById(R.id.iv_icon_rate_1);
			ImageView rateIcon2 = (ImageView) view.findViewById(R.id.iv_icon_rate_2);
			ImageView rateIcon3 = (ImageView) view.findViewById(R.id.iv_icon_rate_3);
			ImageView rateIcon4 = (ImageView) view.findViewById(R.id.iv_icon_rate_4);
			ImageView rateIcon5 = (ImageView) view.findViewById(R.id.iv_icon_rate_5);
			ImageLoader2.loadImageWithPlaceholder(HOME_ICON_RATE_SMILE_1, rateIcon1, R.drawable.ic_smile_1);
			ImageLoader2.loadImageWithPlaceholder(HOME_ICON_RATE_SMILE_2, rateIcon2, R.drawable.ic_smile_2);
			ImageLoader2.loadImageWithPlaceholder(HOME_ICON_RATE_SMILE_3, rateIcon3, R.drawable.ic_smile_3);
			ImageLoader2.loadImageWithPlaceholder(HOME_ICON_RATE_SMILE_4, rateIcon4, R.drawable.ic_smile_4);
			ImageLoader2.loadImageWithPlaceholder(HOME_ICON_RATE_SMILE_5, rateIcon5, R.drawable.ic_smile_5);
			if (this.ratingBar != null) {
				this.ratingIcons = new ArrayList<>();
				this.ratingIcons.add(rateIcon1);
				this.ratingIcons.add(rateIcon2);
				this.ratingIcons.add(rateIcon3);
				this.ratingIcons.add(rateIcon4);
				this.ratingIcons.add(rateIcon5);
				for (int i = 0; i < this.ratingIcons.size(); i++) {
					this.ratingIcons.get(i).setTag(Integer.toString(i));
					this.ratingIcons.get(i).setOnClickListener(this);
				}
			}
			this.rateContainer.setVisibility(View.VISIBLE);
			if (this.ratingBar != null) {
				this.ratingBar.setVisibility(View.GONE);
			}
		} else {
			this.rateContainer.setVisibility(View.GONE);
		}
		if (QuizSettings.getInstance() != null && QuizSettings.getInstance().isFavouritesEnabled()) {
			this.favContainer.setVisibility(View.VISIBLE);
			this.favButton.setOnClickListener(new LoginClickListener(this));
		} else {
			this.favContainer.setVisibility(View.GONE);
		}
		if (QuizSettings.getInstance() != null && QuizSettings.getInstance().isLikesEnabled()) {
			this.likeContainer.setVisibility(View.VISIBLE);
			this.likeButton.setOnClickListener(new DetailsClickListener(this, detailsView, 0));
			this.heartAnimation.addAnimatorListener(new HeartAnimationListener(this));
		} else {
			this.likeContainer.setVisibility(View.GONE);
		}
		this.backButton.setOnClickListener(new NavigationClickListener(10, detailsView));
		this.infoButton.setOnClickListener(new ActionClickListener(9, detailsView));
	}

	public final void bind(Content item) {
		this.content = item;
		if (item.getContentType().equals(ContentType.INTERNAL_LINK)) {
			this.commentButton.setVisibility(View.GONE);
			this.commentContainer.setVisibility(View.GONE);
			this.shareContainer.setVisibility(View.GONE);
			this.sendChatContainer.setVisibility(View.GONE);
			this.favContainer.setVisibility(View.GONE);
			this.likeContainer.setVisibility(View.GONE);
			this.rateContainer.setVisibility(View.GONE);
			this.playContainer.setVisibility(View.GONE);
			this.downloadContainer.setVisibility(View.GONE);
		}
		if (QuizSettings.getInstance() != null &&
				QuizSettings.getInstance().isFavouritesEnabled()) {
			this.updateFavouriteIcon();
		}
		if (QuizSettings.getInstance() != null &&
				QuizSettings.getInstance().isLikesEnabled()) {
			if (this.content.isLiked()) {
				likeButton.setImageResource(R.drawable.ic_gif_like_frame_10);
			} else
				likeButton.setImageResource(R.drawable.ic_gif_like_frame_1);
		}

		if (QuizSettings.getInstance() != null &&
				QuizSettings.getInstance().isPlayEnabled() &&
				item.isPlayable() &&
				!item.hasAttemptsLimit() && !item.isInteractive()) {

			this.playContainer.setVisibility(View.VISIBLE);
			this.playContainer.setTag(TYPE_PLAY);
			this.playButton.setTag(TYPE_PLAY);
			this.playContainer.setOnClickListener(this);
			this.playButton.setOnClickListener(this);
		}
		else {
			this.playContainer.setVisibility(View.GONE);
		}
		if (QuizSettings.getInstance() != null &&
				QuizSettings.getInstance().isShareEnabled() &&
				(Boolean) item.values.get(item.keys.enabledLinksColumn) && !item.isInteractive()) {
			this.shareContainer.setVisibility(View.VISIBLE);
			this.shareContainer.setTag(TYPE_SHARE_LINK);
			this.shareContainer.setOnClickListener(this);
			this.shareButton.setOnClickListener(this);
			this.shareButton.setTag(TYPE_SHARE_LINK);
			if (this.content.isShared()) {
				shareButtonSelector.setVisibility(View.VISIBLE);
			} else {
				shareButtonSelector.setVisibility(View.GONE);
			}
		} else
			this.shareContainer.setVisibility(View.GONE);
		if (QuizSettings.getInstance() != null &&
				QuizSettings.getInstance().isDownloadEnabled() && item.isMediaType()) {
			this.updateDownloadIcon();
			this.downloadContainer.setVisibility(View.VISIBLE);
			this.downloadContainer.setTag(TYPE_DOWNLOAD);
			this.downloadButton.setTag(TYPE_DOWNLOAD);
			this.downloadContainer.setOnClickListener(this);
			this.downloadButton.setOnClickListener(this);
		} else {
			this.downloadContainer.setVisibility(View.GONE);
		}
		final IntentFilter filterUpdateFavourite = androidx.activity.l_2.m(
				"UPDATE_FAVOURITE");
		LocalBroadcastManager.getInstance(this.context).unregisterReceiver(favouriteReceiver);
		LocalBroadcastManager.getInstance(
				this.context).registerReceiver(favouriteReceiver, filterUpdateFavourite);
		IntentFilter intf = new IntentFilter();
		intf.addAction("UPDATE_LIKE");
		LocalBroadcastManager.getInstance(this.context).unregisterReceiver(refreshReceiver);
		LocalBroadcastManager.getInstance(this.context).registerReceiver(refreshReceiver, intf);
	}

	@Override
	public final void onClick(View button) {
		String str = button.getTag().toString();
		this.handleAction(button, str);
	}

	public final void handleAction(View button, String str) {
		boolean blocked = false;
		try {
			blocked = this.content.blocked;
		} catch (Exception e) {
		}

		if (!blocked) {
			int rateIndex;
			Context context = this.context;
			switch (str) {

				case TYPE_ADD_EMOJI:
					TextView clickedView = (TextView) button;
					String emoji = clickedView.getText().toString();
					commentInput.append(emoji);
					int pos = commentInput.getSelectionStart();

					commentInput.setSelection(Math.min(pos, commentInput.length()));

					break;

				case TYPE_OPEN_SECTION_COMMENT:
					listener.openDetailsTab(1);
					break;

				case TYPE_SHOW_RATING_CONTAINER_OPEN_DETAILS:
				case TYPE_SHOW_RATING_CONTAINER:
					if (commentLayout.getVisibility() == View.VISIBLE) {
						commentButton.callOnClick();
					}
					if (shareDocsView.getVisibility() == View.VISIBLE) {
						setLinkOptionsVisible(false);
					}

					if (!ColorParser.isNetworkAvailable(context) && !loginPromptShown
							&& QuizSettings.getInstance().isOfflinePromptEnabled()) {
						loginPromptReason = REASON_ADD_RATING;
						dataManager.syncListener = (SocketHelper.SyncListener) context;
						loginPromptShown = true;
						showNoConnectionDialog();
						break;
					}
					toggleRatingBar();
					if (str.equals(TYPE_SHOW_RATING_CONTAINER_OPEN_DETAILS)) {
						listener.openDetailsTab(0);
					}
					break;

				case TYPE_DOWNLOAD:

					if (content.isDownloaded()) {
						listener.onDownloadAction();
						eraseTask = new DocumentEraseManager(this.context, this, new Handler(), this.content);
						eraseTask.eraseHandle = new EraseHolder(this);
						eraseTask.calculateSize();
					} else if (context != null && ColorParser.isNetworkAvailable(context)) {
						listener.onDownloadAction();
						downloadTask = new DocumentationManager(this.context, this, new Handler(), this.content.isPendingDownload(), this.content);
						downloadTask.downloadHandle = new DownloadHolder(this);
						downloadTask.startDownload();
					} else {
						AttentionDialog.createSimple(context,
								Strings.getString(R.string.TR_ATENCION),
								Strings.getString(R.string.TR_NECESITAS_CONEXION_A_INTERNET_PARA_UTILIZAR_ESTA_FUNCIONALIDAD),
								null, null).show();
					}
					break;

				case TYPE_PLAY:
					if (!ColorParser.isNetworkAvailable(context)) {
						String message = Strings.getString(R.string.TR_NO_ES_POSIBLE_REALIZAR_ESTA_ACCION_SIN_CONEXION_A_INTERNET);
						String btn = Strings.getString(R.string.TR_ACEPTAR);
						NetworkConnectionDialog dialog = new NetworkConnectionDialog(context, message, btn);
						dialog.setCancelListener(new DismissClickListener(dialog));
						dialog.show();
						return;
					}
					if (this.content.hasAttemptsLimit()) {
						if (this.content.getMaxAttempts() - this.content.getAttempts() <= 0) {
							String str2 = Strings.getString(R.string.TR_HAS_ALCANZADO_EL_MAXIMO_NUMERO_DE_INTENTOS);
							DialogUtils.showMessageDialog(context, str2);
							return;
						}
					}
					IntentNavigator.openIndividualGame(this.context, this.content, null, false, false, false, false, false);
					break;

				case TYPE_SEND_TO_CHAT:
					if (!readOnly) {
						if (ratingBar.getVisibility() == View.VISIBLE) {
							toggleRatingBar();
						}
						if (commentLayout.getVisibility() == View.VISIBLE) {
							commentButton.callOnClick();
						}
						if (shareDocsView.getVisibility() == View.VISIBLE) {
							setLinkOptionsVisible(false);
						}
					}
					listener.onAction(str);
					break;

				case TYPE_SHARE_LINK:
				case TYPE_SHARE_LINK_OPEN_DETAILS:
					if (readOnly) {
						listener.onAction(TYPE_SHARE_LINK_OPEN_DETAILS);
						break;
					}
					if (ratingBar.getVisibility() == View.VISIBLE) {
						toggleRatingBar();
					}
					if (commentLayout.getVisibility() == View.VISIBLE) {
						commentButton.callOnClick();
					}
					if (shareDocsView.getVisibility() != View.VISIBLE) {
						shareLinkController = new ShareLinkController(context, shareDocsView, this.content, this);
						setLinkOptionsVisible(true);
						if (str.equals(TYPE_SHARE_LINK_OPEN_DETAILS)) {
							listener.openDetailsTab(0);
						}
					} else {
						setLinkOptionsVisible(false);
					}

					break;

				case TYPE_SEND_COMMENT:
					KeyboardUtils.hideKeyboard((Activity) context, commentInput);

					if (!ColorParser.isNetworkAvailable(context)) {
						AttentionDialog.createSimple(context,
								Strings.getString(R.string.TR_ATENCION),
								Strings.getString(R.string.TR_NECESITAS_CONEXION_A_INTERNET_PARA_UTILIZAR_ESTA_FUNCIONALIDAD),
								null, null).show();
						return;
					}

					if (commentInput.getText() == null ||
							commentInput.getText().toString().trim().length() < 1)
						return;

					this.commentSendButton.performHapticFeedback(0x10, 2);
					Long documentId = content.getId();
					String comment = MentionTextEncoder.encode(commentInput);
					Long responseTo = replyCommentId;
					try {
						JSONObject object = new JSONObject(SocketHelper.buildDocumentJson(documentId.longValue()));
						object.put("comment", comment);
						if (responseTo != null) {
							object.put("response_to", responseTo);
						}
						SocketHelper.socket.emit("add_comment_request", object.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					commentEditContainer.setVisibility(View.GONE);
					commentInput.setText("");
					commentButton.callOnClick();
					break;

				case TYPE_MAKE_COMMENT:
					if (readOnly) {
						listener.onAction(str);
						break;
					}
					if (ratingBar.getVisibility() == View.VISIBLE) {
						toggleRatingBar();
					}

					if (shareDocsView.getVisibility() == View.VISIBLE) {
						setLinkOptionsVisible(false);
					}

					if (commentLayout.getVisibility() != View.VISIBLE) {
						commentLayout.setVisibility(View.VISIBLE);
						commentButtonSelector.setVisibility(View.VISIBLE);
						listener.openDetailsTab(1);
						parentFragment.handler.removeCallbacks(parentFragment.backHider);

					} else {
						replyCommentId = null;
						commentInput.setText("");
						commentsList.setVisibility(View.GONE);
						responseInfo.setVisibility(View.GONE);
						commentLayout.setVisibility(View.GONE);
						commentButtonSelector.setVisibility(View.GONE);
						KeyboardUtils.hideKeyboard((Activity) context);
					}
					commentEditContainer.setVisibility(View.VISIBLE);
					break;

				default:
					rateIndex = (Integer.parseInt(button.getTag().toString()) + 1);

					// Recompute the average rating with the user's vote
					if (this.content.getUserRating().intValue() == 0) {
						this.content.setRating(((this.content.getRating() * this.content.getVersion().longValue()) + rateIndex) / (this.content.getVersion() + 1));
						this.content.setVersion(this.content.getVersion() + 1);
					} else {
						this.content.setRating(((this.content.getRating() * this.content.getVersion().longValue()) - this.content.getUserRating().intValue() + rateIndex) / this.content.getVersion().longValue());
					}
					listener.onRatingChanged();
					this.content.setOrder(rateIndex);
					Long ratedId = this.content.getId();
					dataManager.emitEvent(context, "rate_document_request", "{ \"document_id\":  " + ratedId + " , \"rating\": " + rateIndex + " } ");

					ratingIconContainer.performHapticFeedback(0x10, 2);
					toggleRatingBar();
					break;

			}
		}
	}

	@Override
	public final List<String> onQueryReceived(QueryToken query) {

		List<String> list = Collections.singletonList("people-network");
		String query2 = query.getExplicitChar() != '\u0000' ? query.getTokenString().substring(1) : query.getTokenString();
		String query3 = query2.toLowerCase();

		if (query3.startsWith("@")) {
			BaseActivity activity = (DocumentActivity) this.context;
			String userName = query3.substring(1);
			activity.showProgressOverlay();
			activity.executeRequest(new ApiRequest(userName, 5, 0), new ResponseParser(4), activity);
		}
		return list;
	}

	@Override
	public final void hideLoading() {
		loadingDialog.dismiss();
	}

	@Override
	public final boolean isDisplayingSuggestions() {
		return mentionsList.getVisibility() == View.VISIBLE;
	}

	@Override
	public final void displaySuggestions(boolean suggestions) {

		if (suggestions) {
			suggestionsPopup.showAsDropDown(commentInput, 0, -commentInput.getHeight() - ColorParser.dpToPx(10 + 68 + (93 * mentionsList.getAdapter().getItemCount())), Gravity.BOTTOM);
			suggestionsContainer.setVisibility(View.VISIBLE);
		}
		else
			suggestionsContainer.setVisibility(View.GONE);
	}

	public final void setLinkOptionsVisible(boolean b) {
		if (b) {
			shareButtonSelector.setVisibility(View.VISIBLE);
			shareDocsView.setVisibility(View.VISIBLE);
		} else {
			if (this.content.isShared()) {
				shareDocsView.setVisibility(View.GONE);
				shareButtonSelector.setVisibility(View.VISIBLE);
			} else {
				shareDocsView.setVisibility(View.GONE);
				shareButtonSelector.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void showProgressDialog() {
		if (this.context != null) {
			final IntentFilter filter = androidx.activity.l_2.m(
					"countdown_broadcast");
			LocalBroadcastManager.getInstance(
					this.context).registerReceiver(downloadProgressReceiver, filter);
		}
	}

	public final void toggleFavourite() {
		this.content.setVisible(!this.content.getIsPinned());
		dataManager.setFavorite(this.context, this.content.getUserId(), this.content.getIsPinned());
		this.updateFavouriteIcon();
		listener.onFavouriteChanged();

		this.favContainer.performHapticFeedback(0x10, 2);
	}

	public final void toggleLike() {

		this.content.setLiked(!this.content.isLiked());
		if (this.content.isLiked()) {
			likeButton.setImageResource(R.drawable.ic_gif_like_frame_10);
			heartAnimation.setVisibility(View.VISIBLE);
			heartAnimation.playAnimation();
		} else
			likeButton.setImageResource(R.drawable.ic_gif_like_frame_1);
		dataManager.setLike(this.context, this.content.getUserId());
		listener.onLikeChanged();

		this.likeContainer.performHapticFeedback(0x10, 2);
	}

	public final void toggleRatingBar() {

		if (ratingBar.getVisibility() == View.VISIBLE) {
			rateButtonSelector.setVisibility(View.GONE);
			ratingBar.setVisibility(View.GONE);
			ratingIconContainer.setVisibility(View.GONE);
		} else {
			rateButtonSelector.setVisibility(View.VISIBLE);

			if (content.getUserRating() != null &&
					content.getUserRating() != 0) {
				for (int i = 0; i < this.ratingIcons.size(); i++) {
					this.ratingIcons.get(i).setEnabled(false);
					if (!content.getUserRating().equals(i + 1))
						this.ratingIcons.get(i).setAlpha(.25f);
				}
			}

			ratingBar.setVisibility(View.VISIBLE);
			ratingIconContainer.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public final void showLoading() {
		(loadingDialog = new SpinnerDialog(this.context)).show();
	}

	public final void showSuggestionsPopup() {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.item_pop_up_user_suggestion, null);
		int width = ScreenUtils.getScreenWidth(context) - ColorParser.dpToPx(50);
		//Instantiate popup window
		suggestionsPopup = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
		suggestionsPopup.setContentView(view);
		suggestionsPopup.setElevation(10.0f);
		suggestionsPopup.setOutsideTouchable(true);
		suggestionsPopup.setFocusable(false);
		suggestionsPopup.setTouchable(true);
		suggestionsPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		TextView tv_title = (TextView) view.findViewById(R.id.tv_suggestions);
		tv_title.setText(Strings.getString(R.string.TR_SUGERENCIAS));
		tv_title.setTypeface(TypefaceProvider.getInstance().medium);

		mentionsList = (RecyclerView) view.findViewById(R.id.rv_mentions);
		suggestionsContainer = view.findViewById(R.id.container_suggestions);
		mentionsList.setLayoutManager(new LinearLayoutManager(this.context));
		FriendListAdapter mentionsListAdapter =
				new FriendListAdapter(context, new ArrayList<>(), (FriendSelectListener) context);

		mentionsList.setAdapter(mentionsListAdapter);

		WordTokenizer mTokenizer = new WordTokenizer(mentionTokenizerConfig);
		commentInput.setTokenizer(mTokenizer);

		commentInput.setMentionSpanConfig(mentionSpanConfig);

		commentInput.setQueryTokenReceiver(this);
		commentInput.setSuggestionsVisibilityManager(this);
	}

	@Override
	public final void onDownloadComplete() {
		if (this.context != null) {
			try {
				LocalBroadcastManager.getInstance(
						this.context).unregisterReceiver(downloadProgressReceiver);
			} catch (IllegalArgumentException e) {
				Logger2.log("IllegalArgumentException catched: broadcastDownloadProgress receiver is not registered");
			}
		}
	}

	public final void updateDownloadIcon() {
		String str;
		int idx;
		if (this.content.isDownloaded()) {
			this.downloadButtonSelector.setVisibility(View.VISIBLE);
			idx = R.drawable.ic_doc_complete_download;
			str = HOME_ICON_COMPLETE_DOWNLOAD;
		} else if (LocalStore.getInstance().containsId(
				this.content.getId())) {
			this.downloadButtonSelector.setVisibility(View.VISIBLE);
			idx = R.drawable.ic_doc_partial_download;
			str = HOME_ICON_PARTIAL_DOWNLOAD;
		} else {
			this.downloadButtonSelector.setVisibility(View.GONE);
			idx = R.drawable.ico_action_download;
			str = HOME_ICON_DOWNLOAD;
		}
		ImageLoader2.loadImageWithPlaceholder(str, this.downloadButton, idx);
	}

	@Override
	public final void onComplete() {
		if (this.context != null) {
			try {
				LocalBroadcastManager.getInstance(
						this.context).unregisterReceiver(eraseProgressReceiver);
			} catch (IllegalArgumentException e) {
				Logger2.log("IllegalArgumentException catched: broadcastEraseProgress receiver is not registered");
			}
		}
	}

	public final void showNoConnectionDialog() {

		String title = Strings.getString(R.string.TR_ATENCION);
		String message = Strings.getString(R.string.TR_ACTUALMENTE_NO_TIENES_CONEXION);
		AttentionDialog dialog = AttentionDialog.createWithAccept(this.context, this, title, message);
		dialog.show();
	}

	public final void updateFavouriteIcon() {
		if (content.getIsPinned()) {
			this.favButton.setImageResource(R.drawable.ic_favourite_filled_32);
			this.favButton.setColorFilter(new PorterDuffColorFilter(appSettings.getColorInt(), PorterDuff.Mode.SRC_IN));

		} else {
			this.favButton.setImageResource(R.drawable.ic_favourite_32);
			this.favButton.setColorFilter(null);
		}
	}

	@Override
	public final void onCancel() {
		if (this.context != null) {
			final IntentFilter filter = androidx.activity.l_2.m(
					ERASE_PROGRESS_BROADCAST);
			LocalBroadcastManager.getInstance(
					this.context).registerReceiver(eraseProgressReceiver, filter);
		}
	}

}
