/*
 * Shows one document's details and keeps them current while the screen is open. onCreateView reads
 * the parcelled document, folder, path and author from the arguments and binds the header, images,
 * duration, info bar, tags and description. It then registers six local broadcast receivers and
 * sends an asynchronous request whose answer is posted to a Handler as a CompletedUsersRunnable.
 * The receivers update the shared document object in place when a broadcast's id matches it, and
 * refresh the matching info bar or header views. onDestroy unregisters the same six receivers.
 */
package app.comments2;

import android.graphics.Bitmap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TagAdapter;
import app.app.TranslatedApplication;
import app.content.type.ContentType;
import app.data.result.RequestExecutor;
import app.data.result.ServiceResult;
import app.documentation.download.DocumentationManager;
import app.documentation.download.FilePathUtils;
import app.documents.DocumentInfoBarHolder;
import app.documents.DocumentItemHolder;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.util2.ScoreFormatter;

import api.ApiRequest;
import api.ResponseParser;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.parfois.linky.R;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;

import app.ui5.Clickable;

import model2.Content;
import app.model.Folder;
import app.model.JsonItem;
import app.model.LessonUnit;
import app.model.QuizSettings;

import text.StringUtils;

import app.model.ColorParser;

import java.io.File;

public class DocumentDetailFragment extends BaseDocumentFragment implements Clickable {
    public final static int defaultId = 0;
    /**
     * Created in onCreateView; onSuccess posts the completed-users update through it, so the views
     * are touched on the thread that created the fragment's views.
     */
    public Handler handler;
    public DocumentInfoBarHolder infoBar;
    /**
     * Read from the arguments and shared with the header, info bar and receivers; the receivers
     * change its fields in place.
     */
    public Content document;
    /**
     * Stays null when the fragment had no arguments, and onDestroy uses that to skip unregistering
     * receivers that were never registered.
     */
    public Context context;
    public ImageView placeholderImage;
    public ImageView documentImage;
    public TextView documentName;
    public ImageView docTypeIcon;
    public JsonItem author;
    public DocumentItemHolder authorHeader;
    /**
     * Only read by loadImage, where its colour fills the placeholder when the image is not cached
     * and the device is offline.
     */
    public Folder folderParent;

    @Override
    public final String getTitle() {
        return Strings.getString(R.string.TR_INFORMACION);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_document_details;
    }

    @Override
    public final void reloadData() {

    }

    /**
     * Needs readArguments to have run first, because every step dereferences document and the
     * header also uses author. The image views must be looked up before loadImage and
     * loadDocumentImage, which draw into them.
     */
    public final void initViews() {
        authorHeader = new DocumentItemHolder(context, rootView.findViewById(R.id.header_author), document, author);
        authorHeader.bindStatus(document);
        placeholderImage = (ImageView) rootView.findViewById(R.id.show_doc_image_placeholder);
        documentImage = (ImageView) rootView.findViewById(R.id.img_item_document_image);
        docTypeIcon = (ImageView) rootView.findViewById(R.id.iv_doctype);
        loadImage(document.getFilePath());
        loadDocumentImage(document);
        showDuration(document);
        infoBar = new DocumentInfoBarHolder(rootView.findViewById(R.id.fragment_detail_info_bar), context, this);
        infoBar.bind(document);

        final TextView tv_doc_route = (TextView) rootView.findViewById(R.id.show_doc_fragment_document_route);
        tv_doc_route.setTypeface(TypefaceProvider.getInstance().medium);
        // The route line is always hidden here; only its typeface is set.
        tv_doc_route.setVisibility(View.GONE);

        documentName = (TextView) rootView.findViewById(R.id.tv_item_document_name);
        documentName.setTypeface(TypefaceProvider.getInstance().getBold());
        documentName.setText(document.getName());
        setupTagList();
        showDescription(document.getHtmlDescription());
    }

    /**
     * An empty or null description hides the text view instead of leaving a blank gap.
     */
    public final void showDescription(String description) {

        TextView tvBody = (TextView) rootView.findViewById(R.id.show_doc_fragment_document_description);
        if (!StringUtils.isEmpty(description)) {
            tvBody.setText(description);
            tvBody.setTypeface(TypefaceProvider.getInstance().regular);
        } else {
            tvBody.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onError(androidx.appcompat.widget.l_2 error) {
        hideProgressOverlay();
    }

    @Override
    public final void handleAction(Content content, String action) {

    }

    /**
     * Uses the thumbnail URL when there is one; otherwise only URL-type content gets the
     * external-app icon, and any other type leaves the icon view unchanged.
     */
    public final void loadDocumentImage(Content content) {

        if (!StringUtils.isEmpty(content.getThumbnailUrl())) {
            Glide.with(context)
                    .load(content.getThumbnailUrl())
                    .into(docTypeIcon);
        } else if (content.getContentType().equals(ContentType.URL)) {
            Glide.with(context)
                    .load(R.drawable.ico_content_app_external)
                    .asBitmap()
                    .into(docTypeIcon);
        }
    }

    /**
     * Picks one of three sources: the cached copy in the images directory, a folder-coloured
     * placeholder when offline, or a network load. If context is null and the file is not cached,
     * nothing is loaded.
     */
    public final void loadImage(String filePath) {
        if (DocumentationManager.isFileInCache(filePath)) {
            // Only the last path segment of filePath names the cached file, so two paths that end
            // in the same segment resolve to the same cached image.
            File file = new File("file:///" + ((WikiQuizApplication) TranslatedApplication.instance).getImagesDir() + File.separator + FilePathUtils.getLastSegment(filePath));
            if (documentImage != null) {
                documentImage.setBackgroundColor(Color.WHITE);
            }
            BitmapRequestBuilder<String, Bitmap> request = Glide.with(context)
                    .load(file.toString())
                    .asBitmap();
            request.placeholder(R.drawable.ic_progres_splash);
            request.into(documentImage);

        } else if (context != null && !ColorParser.isOnline(context)) {
            placeholderImage.setVisibility(View.VISIBLE);
            documentImage.setVisibility(View.GONE);
            placeholderImage.setBackgroundColor(folderParent.getColorValue());
        } else if (context != null) {
            BitmapRequestBuilder<String, Bitmap> request = Glide.with(context)
                    .load(StringUtils.toUrl(filePath))
                    .asBitmap();
            request.placeholder(R.drawable.ic_progres_splash);
            request.into(documentImage);
        }
    }

    /**
     * Calls the base onCreateView for its setup (rootView is used afterwards) and ignores its null
     * result. With no arguments nothing is bound, and the bare rootView is returned.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        try {

            if (getArguments() != null) {
                handler = new Handler();
                context = getContext();
                // The order matters: the arguments fill document, author and folderParent before
                // initViews reads them. The receivers are registered only after infoBar and
                // authorHeader exist, because their handlers use those. The request goes out last,
                // so its answer can rely on the views being ready.
                readArguments();
                initViews();
                registerReceivers();
                showProgressOverlay();
                // The second ApiRequest argument and the parser's argument are passed as given.
                // The result comes back through onSuccess or onError with this fragment as the
                // callback.
                RequestExecutor<?> requestExecutor = new RequestExecutor<>(new ResponseParser(10));
                requestExecutor.sendAsync(new ApiRequest(document.getId(), 12), this);

            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }

        return rootView;
    }

    /**
     * Tags come as one comma-separated string, for example "math,history" becomes two chips. Rows
     * wrap in a FlexboxLayoutManager, and an empty tag string leaves the adapter empty. Any
     * exception here is swallowed, so a failure just leaves the tag list unset.
     */
    public final void setupTagList() {
        try {

            final FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            // Sets justify-content to 0 only when the manager does not already report 0.
            if (layoutManager.getJustifyContent() != 0) {
                layoutManager.setJustifyContent(0);
            }

            TagAdapter adapter = new TagAdapter(null, false);
            if (document != null && !StringUtils.isEmpty(document.getTags())) {
                String[] array = document.getTags().split(",");
                adapter.update(array);
            }

            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.tag_list_folder);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

    }

    /**
     * Runs when a SHOW_EDIT_BUTTON broadcast arrives. It reveals the edit button and makes a click
     * broadcast CLICKED_EDIT_BUTTON with an empty extras bundle, using the context handed to
     * onReceive.
     */
    public final BroadcastReceiver editButtonReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            Button btnEdit = (Button) rootView.findViewById(R.id.btn_edit_content);
            btnEdit.setTypeface(TypefaceProvider.getInstance().condensedBold);
            btnEdit.setText(Strings.getString(R.string.TR_EDITAR));
            btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sendIntent = androidx.activity.l_2.l("CLICKED_EDIT_BUTTON");
                    sendIntent.putExtras(new Bundle());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(sendIntent);
                }
            });
            btnEdit.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Unregisters the same six receivers that registerReceivers registers. The null-context guard
     * covers the case where onCreateView had no arguments and registered none.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (context == null) {
            return;
        }


        LocalBroadcastManager.getInstance(context).unregisterReceiver(progressReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(documentReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(commentReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(favouriteReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(likeReceiver);

        LocalBroadcastManager.getInstance(context).unregisterReceiver(editButtonReceiver);

    }

    /**
     * The duration is hidden for gallery content, when progress is disabled in QuizSettings, or
     * when the formatted duration is blank. Otherwise it is shown with the medium typeface.
     */
    public final void showDuration(Content content) {
        try {

            final TextView tv_duration = (TextView) rootView.findViewById(R.id.tv_doc_duration);

            if (tv_duration != null) {

                String formattedLength = content.getFormattedDuration();

                if (content.getContentType().equals(ContentType.GALLERY) || !QuizSettings.getInstance().isProgressEnabled() || StringUtils.isBlank(formattedLength)) {
                    tv_duration.setVisibility(View.GONE);
                } else {
                    tv_duration.setText(formattedLength);
                    tv_duration.setTypeface(TypefaceProvider.getInstance().medium);
                    tv_duration.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Registers one receiver per action: SHOW_EDIT_BUTTON, UPDATE_COMMENT, UPDATE_PROGRESS,
     * UPDATE_DOCUMENT, UPDATE_FAVOURITE and UPDATE_LIKE. Each needs context to be set, and
     * onDestroy must unregister every one added here.
     */
    public final void registerReceivers() {
        IntentFilter editButtonFilter = androidx.activity.l_2.m("SHOW_EDIT_BUTTON");
        LocalBroadcastManager.getInstance(context).registerReceiver(editButtonReceiver, editButtonFilter);

        IntentFilter commentFilter = new IntentFilter();
        commentFilter.addAction("UPDATE_COMMENT");
        LocalBroadcastManager.getInstance(context).registerReceiver(commentReceiver, commentFilter);

        IntentFilter progressFilter = new IntentFilter();
        progressFilter.addAction("UPDATE_PROGRESS");
        LocalBroadcastManager.getInstance(context).registerReceiver(progressReceiver, progressFilter);

        IntentFilter docFilter = new IntentFilter();
        docFilter.addAction("UPDATE_DOCUMENT");
        LocalBroadcastManager.getInstance(context).registerReceiver(documentReceiver, docFilter);

        IntentFilter favouriteFilter = new IntentFilter();
        favouriteFilter.addAction("UPDATE_FAVOURITE");
        LocalBroadcastManager.getInstance(context).registerReceiver(favouriteReceiver, favouriteFilter);

        IntentFilter likeFilter = new IntentFilter();
        likeFilter.addAction("UPDATE_LIKE");
        LocalBroadcastManager.getInstance(context).registerReceiver(likeReceiver, likeFilter);

    }

    /**
     * Only called from onCreateView once getArguments() is known to be non-null. An ARGS_PATH
     * value, when present, is attached to the document before any view reads it.
     */
    public final void readArguments() {
        document = getArguments() != null ? (Content) getArguments().getParcelable("ARGS_DOCUMENT") : null;

        LessonUnit contentPath = getArguments().getParcelable("ARGS_PATH");
        if (contentPath != null) {
            document.setContentPath(contentPath);
        }

        folderParent = getArguments().getParcelable("ARGS_FOLDER_PARENT");
        author = getArguments().getParcelable("DOCUMENT_AUTHOR");

    }

    /**
     * Rebinds only the author header's status from the current document; it does nothing before
     * initViews has created the header.
     */
    public final void refreshAuthor() {
        if (authorHeader != null) {
            authorHeader.bindStatus(document);
        }
    }


    /**
     * If the base handling throws, the error is printed and the UI update is skipped, so the
     * progress overlay stays until onError or another result hides it.
     */
    @Override
    public final void onSuccess(ServiceResult result, String action) {
        try {
            super.onSuccess(result, action);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // CompletedUsersRunnable filters on the action itself, so results for other actions only
        // hide the overlay.
        handler.post(new CompletedUsersRunnable(this, result, action));
    }

    /**
     * Copies the broadcast favourite flag into the document and redraws the info bar's favourite
     * icon. A missing DOC_ID reads as -1, so it matches only if the document's id is -1.
     */
    public final BroadcastReceiver favouriteReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            Bundle b = intent.getExtras();
            boolean favourite = b.getBoolean("favourite");
            long docId = b.getLong("DOC_ID", -1L);
            if (document.getId() == docId) {
                document.setFavourite(favourite);
                infoBar.bindFavIcon();
            }
        }
    };

    /**
     * Same pattern as the favourite receiver, but for the like flag and the info bar's like icon.
     */
    public final BroadcastReceiver likeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            Bundle b = intent.getExtras();
            boolean like = b.getBoolean("like");
            long docId = b.getLong("DOC_ID", -1L);
            if (document.getId() == docId) {
                document.setLiked(like);
                infoBar.setInitialLikeIcon();
            }
        }
    };


    /**
     * Takes a whole parcelled document from UPDATE_PROGRESS. If its id matches, it copies the
     * locked flag, finished flag and page count, a null page count becoming 0, then rebinds the
     * author header.
     */
    public final BroadcastReceiver progressReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            Bundle b = intent.getExtras();
            Content content = b.getParcelable("DOCUMENT");
            int pageCount = content.getPageCount() == null ? 0 : content.getPageCount();
            long docId = content.getId();

            if (document.getId() == docId) {
                document.setLocked(content.getIsLocked());
                document.setFinished(content.isFinished());
                document.setPageCount(pageCount);
                refreshAuthor();
            }
        }
    };

    /**
     * Only COMMENT_ACTION_ADD and COMMENT_ACTION_REMOVE update anything. The broadcast's
     * TOTAL_COMMENTS is written as-is to the info bar's comment count, so the sender supplies the
     * new total, not a delta. A missing DOC_ID reads as 0.
     */
    public final BroadcastReceiver commentReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            Bundle b = intent.getExtras();
            String action = b.getString("COMMENT_ACTION");
            long count = b.getLong("TOTAL_COMMENTS");
            long docId = b.getLong("DOC_ID");
            if (action.equals("COMMENT_ACTION_ADD") || (action.equals("COMMENT_ACTION_REMOVE"))) {
                if (document.getId().equals(docId)) {
                    infoBar.feedbackCommentText.setText(Long.toString(count));
                }
            }
        }
    };

    /**
     * On a matching id it copies the owner user id into the document, then reads the owner user id
     * back from the info bar's document and shows it, formatted by ScoreFormatter, in the score
     * text.
     */
    public final BroadcastReceiver documentReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            Bundle b = intent.getExtras();
            Content doc = b.getParcelable("DOCUMENT");
            if (document.getId().equals(doc.getId())) {
                document.setOwnerUserId(doc.getOwnerUserId());
                double score = infoBar.document.getOwnerUserId().longValue();
                infoBar.scoreText.setText(ScoreFormatter.format(infoBar.context, score));
            }
        }
    };
}
