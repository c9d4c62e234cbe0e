/*
 * Shows a task document's detail screen. readIntentExtras gathers the task's image gallery, then
 * onCreate builds the swipe completion control, background, title, description, a collapsible
 * instructions block and a collapsible resources block. The resources block lists a link, a
 * location, a date and linked documents. Each linked document id starts an asynchronous fetch
 * through executeRequest; its result returns to onSuccess, which posts the handling to the main
 * thread. bindResourceCard fills one visible card from a fetched Content item.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.l_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.async2.IndexedRunnable;
import app.chat.listeners.ActionClickListener;
import app.chat.listeners.ClickActionListener;
import app.data.result.RequestExecutor;
import app.data.result.ResponseHandler;
import app.data.result.ServiceCallback;
import app.data.result.ServiceRequest;
import app.data.result.ServiceResult;
import app.dialog.ChallengeResumeClickListener;
import app.docs.detail.DocumentActivity;
import app.docs.detail.ExpandToggleListener;
import app.documents.DelegatingClickListener;
import app.documents.DocumentRepository;
import app.network.api.ApiRequest;
import app.ui.StateListener;
import app.ui.Strings;
import app.ui2.DocumentViewHolder2;

import com.zenmeren.wikiquiz.components.SwipeButton;
import com.zenmeren.wikiquiz.components.SwipeButtonUploadFile;
import com.parfois.linky.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import model2.Content;
import app.model.LessonUnit;
import app.model.MediaResource;

import app.data.content.ContentResponse;
import api.ResponseParser2;
import app.tasks.DocumentFetchTask;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.DrawableTypeRequest;
import java.io.File;
import app.ui.ImageLoader;

public class TaskDetailActivity extends DocumentActivity implements StateListener {
	public final static int DEFAULT_VALUE = 0;
	/**
	 * Images for the task, taken from the "IMAGE_GALLERY" extra, or, when that is null or empty,
	 * from the questions of the document found in DocumentRepository by this document's user id.
	 */
	public ArrayList<MediaResource> gallery;

	@Override
	public final int getBottomSheetLayoutId() {
		return R.id.activity_task_detail;
	}

	@Override
	public final int getLayoutResId() {
		return R.layout.activity_task_detail;
	}

	@Override
	public final LessonUnit getPath() {
		return null;
	}

	@Override
	public final void onShowAnimationPath(Content document, long requestId) {}

	@Override
	public final void onDataReady() {

	}

    @Override
    public final void readIntentExtras() {
	    super.readIntentExtras();
        // Both the intent and the document set up by super.readIntentExtras are needed; without
        // them gallery stays null.
        if (getIntent() != null && document != null) {
	        gallery = getIntent().getParcelableArrayListExtra("IMAGE_GALLERY");
	        Log.d("ADIOS", document != null ? document.getName() : "null");
	        Log.d("ADIOS", String.valueOf(document.getUserId()));
	        Log.d("ADIOS", String.valueOf(gallery != null ? gallery.size() : 99));
	        Log.d("ADIOS", String.valueOf(document.getQuestions()));
	        // Any exception in the fallback lookup or the relation setup is swallowed, so the
	        // screen still opens with whatever gallery holds at that point.
	        try {
		        if (gallery == null || gallery.size() == 0) gallery = DocumentRepository.getInstance().getDocument(document.getUserId()).getQuestions();
		        // Transactional documents also get the gallery stored under "has_gallery" before
		        // the gallery relation is set.
		        if (document.transactional) document.putRelated(gallery, "has_gallery");
		        document.setRelation(document.keys.galleryRelation, gallery);
	        } catch (Exception ignored) {}

	        if (getIntent().hasExtra("CURRENT_POSITION")) getIntent().getIntExtra("CURRENT_POSITION", 0);
        }
    }

	/**
	 * Linked document ids parsed in onCreate, kept as Long values in list order, one per fetch
	 * started.
	 */
	public final ArrayList selectedIds = new ArrayList();
	/**
	 * Reset to DEFAULT_VALUE, which is 0, each time the linked document ids are parsed.
	 */
	public int currentIndex = 0;
	public View rootView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SwipeButtonUploadFile swipeUpload = (SwipeButtonUploadFile) findViewById(R.id.swipe_btn_upload_file);
		SwipeButton swipeNoFile = (SwipeButton) findViewById(R.id.swipe_btn_no_file);
		// The stored flag picks which swipe control becomes visible; only one is shown, though
		// both are configured below.
		if ((Boolean) document.values.get(document.keys.requiresFileUploadColumn)) swipeUpload.setVisibility(View.VISIBLE);
		else swipeNoFile.setVisibility(View.VISIBLE);

		// A task counts as completed or commented when either the document says so or its user id
		// is in the matching shared set in DocumentViewHolder2.
		swipeUpload.setCompleted(document.isFinished() || DocumentViewHolder2.completedIds.contains(document.getUserId()));
		swipeUpload.setCommented(document.isCommented() || DocumentViewHolder2.commentedIds.contains(document.getUserId()));
		swipeUpload.setDocumment(document);

		swipeNoFile.setCompleted(document.isFinished() || DocumentViewHolder2.completedIds.contains(document.getUserId()));
		swipeNoFile.setCommented(document.isCommented() || DocumentViewHolder2.commentedIds.contains(document.getUserId()));
		swipeNoFile.setDocumment(document);

		rootView = findViewById(R.id.activity_task_detail);

		ImageView bgImage = (ImageView) findViewById(R.id.background_image);
		ImageLoader.with(this).load(document.getContent()).into(bgImage);
		bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

		TextView title = (TextView) findViewById(R.id.textViewTitle);
		title.setText(document.getName());

		TextView description = findViewById(R.id.textViewDescription);
		// An empty HTML description hides the field instead of leaving a blank line.
		if (!document.getHtmlDescription().isEmpty()) description.setText(Html.fromHtml(document.getHtmlDescription()));
		else description.setVisibility(View.GONE);

		TextView instructions = findViewById(R.id.textViewInstructions);
		instructions.setText(Strings.getString(R.string.TR_INSTRUCTIONS));
		TextView textInstructions = findViewById(R.id.text_instructions);
		String instructionsText = (String) document.values.get(document.keys.instructionsColumn);
		ConstraintLayout instructionsLayout = findViewById(R.id.layout_instructions);

		// The literal string "null" is treated like a missing value, as it also is for the link
		// and the subtitle below.
		if (instructionsText != null && !instructionsText.equals("null")) {
			textInstructions.setText(Html.fromHtml(instructionsText));
			final ImageView instructionsChevron = findViewById(R.id.image_view_instructions_chevron);
			final LinearLayout instructionsContent = findViewById(R.id.layout_instructions_content);

			instructionsLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each tap flips the content between shown and hidden and swaps the chevron
					// between pointing right (collapsed) and down (expanded).
					if (instructionsContent.getVisibility() == View.VISIBLE) {
						instructionsChevron.setImageDrawable(getResources().getDrawable(R.drawable.ico_ux_chevron_right_32));
						instructionsContent.setVisibility(View.GONE);
					} else {
						instructionsChevron.setImageDrawable(getResources().getDrawable(R.drawable.ico_ux_chevron_down_32));
						instructionsContent.setVisibility(View.VISIBLE);
					}
				}
			});
		} else instructionsLayout.setVisibility(View.GONE);

		TextView resources = findViewById(R.id.textViewResources);
		resources.setText(Strings.getString(R.string.TR_RESOURCES));
		final ImageView resourcesChevron = findViewById(R.id.image_view_resources_chevron);
		ConstraintLayout constraintContent = findViewById(R.id.layout_resources);
		final LinearLayout linearContent = findViewById(R.id.layout_resources_content);
		constraintContent.setOnClickListener(new ExpandToggleListener(this, linearContent, resourcesChevron));

		// Each resource entry that is present sets this flag; if none does, the whole resources
		// block is hidden at the end.
		boolean hasResources = false;
		ConstraintLayout resources1 = findViewById(R.id.layout_resources_link);

		if (document.getLink() != null && !document.getLink().equals("null")) {
			TextView textResources1 = findViewById(R.id.text_view_resources_link);
			textResources1.setText(document.getLink());

			resources1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = document.getLink();
					if (!url.startsWith("http://") && !url.startsWith("https://")) {
						url = "http://" + url;
					}
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				}
			});

			hasResources = true;
		} else resources1.setVisibility(View.GONE);

		ConstraintLayout resources2 = (ConstraintLayout) findViewById(R.id.layout_resources_location);
		if (document.getSubtitle() != null && !document.getSubtitle().equals("null")) {
			TextView textResources2 = findViewById(R.id.text_view_resources_location);
			textResources2.setText(document.getSubtitle());

			// Whether the document has a score decides which listener the location entry gets.
			if (document.getScore() != null) {
				resources2.setOnClickListener(new ActionClickListener(11, this));
			} else {
				resources2.setOnClickListener(new ChallengeResumeClickListener(2, this));
			}

			hasResources = true;
		} else resources2.setVisibility(View.GONE);

		ConstraintLayout resources3 = (ConstraintLayout) findViewById(R.id.layout_resources_calendar);
		// A date entry appears only for a positive timestamp, so a zero epoch value counts as
		// unset.
		if ((document.getModifiedDate() != null) && (document.getModifiedDate().getTime() > 0)) {
			TextView textResources3 = findViewById(R.id.text_view_resources_calendar);
			// The pattern gives day, short month name, two-digit year and 24-hour time in the
			// device's locale.
			textResources3.setText(String.format("%s", new SimpleDateFormat("dd MMM yy HH:mm", getResources().getConfiguration().locale).format(new Date(document.getModifiedDate().getTime()))));

			resources3.setOnClickListener(new ClickActionListener(4, this));

			hasResources = true;
		} else resources3.setVisibility(View.GONE);

		// The column holds a bracketed comma-separated id list: "[12,40]" becomes "12,40", splits
		// into 12 and 40, and each is stored and fetched; "[]" becomes empty and is skipped.
		String ids = (String) document.values.get(document.keys.documentsColumn);
		if (ids != null) {
			ids = ids.replace("[", "").replace("]", "");

			if (ids.length() > 0) {
				String[] split = ids.split(",");
				selectedIds.clear();
				currentIndex = DEFAULT_VALUE;
				for (String id : split) {
					Long idReference = Long.parseLong(id);
					selectedIds.add(idReference);
					// Each fetch sends an ApiRequest for one id, parses the answer with a
					// DocumentFetchTask and reports to this activity, so the result reaches
					// onSuccess.
					executeRequest(new ApiRequest(idReference, 4), new DocumentFetchTask(this, null), this);
				}

				hasResources = true;
			}
		}

		// With no resources the block is hidden, and the instructions block takes over its bottom
		// margin so the spacing below stays the same.
		if (!hasResources) {
			constraintContent.setVisibility(View.GONE);

			if (instructionsLayout.getVisibility() == View.VISIBLE) {
				ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) instructionsLayout.getLayoutParams();
				ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) constraintContent.getLayoutParams();
				lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, lp2.bottomMargin);
				instructionsLayout.setLayoutParams(lp);
			}
		}
	}

	/**
	 * Makes one card visible and fills it from a Content item: the main image from its content,
	 * the title, a channel image from its alternate file tinted black, its time text, and a click
	 * handled by DelegatingClickListener with the resource and code 1.
	 */
	public final void bindResourceCard(Content resource, ConstraintLayout parent, ImageView image, TextView title, ImageView imageChannel, TextView subtitle) {
		parent.setVisibility(View.VISIBLE);
		DrawableTypeRequest<String> f1 = ImageLoader.with(this).load(resource.getContent());
		// The image is fitted to the view and cropped to fill it.
		f1.centerCrop();
		f1.placeholder(R.drawable.ico_placeholder_img);
		f1.into(image);
		title.setText(resource.getName());
		DrawableTypeRequest<File> f2 = ImageLoader.with(this).load(resource.getAlternateFile());
		f2.centerCrop();
		f2.placeholder(R.drawable.ico_placeholder_img);
		f2.into(imageChannel);
		// SRC_IN keeps the channel image's shape from its alpha but paints every visible pixel
		// black.
		imageChannel.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);
		subtitle.setText(resource.getTimeText());
		parent.setOnClickListener(new DelegatingClickListener(this, resource, 1));
	}

	@Override
	public final void onRefreshChanged(boolean isRefreshing) {

	}

	@Override
	public final View getActionButton() {
		// The gallery image view serves as this screen's action button.
		return findViewById(R.id.image_gallery);
	}

	@Override
	public final void onSizeChanged(int w, int h) {
		// Only -1 is expected here
		if (w != -1) {
			throw null;
		}
	}

	@Override
	public final void onSuccess(ServiceResult data, String requestId) {
		// Answers other than documents' data (the comment box's mention suggestions) are handed on
		// as the other detail screens hand them (ActivityEventRunnable).
		if (!(data instanceof ContentResponse)) { super.onSuccess(data, requestId); return; }
		final ContentResponse resultFinal = (ContentResponse) data;
		// Network results arrive off the UI thread, so handling is posted to the screen's handler to
		// run on the main thread; DocumentActivity sets it before it asks for the task's data.
		mainHandler2.post(new IndexedRunnable(this, 6, resultFinal));
	}

	@Override
	public final <E extends ServiceResult> void executeRequest(ServiceRequest request, ResponseHandler<E> handler, ServiceCallback callback) {
		// Each call builds a new RequestExecutor around the given handler and hands it the request
		// together with the callback that receives the result.
		RequestExecutor<E> aux = new RequestExecutor<>(handler);
		aux.sendAsync(request, callback);
	}

	@Override
	public final void onLoadingChanged(boolean isLoading) {

	}

	@Override
	public final void onError(l_2 errorResult) {

	}

    @Override
    public final void onDocumentUpdated() {

    }
}
