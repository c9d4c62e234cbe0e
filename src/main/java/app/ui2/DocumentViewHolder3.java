/*
 * Binds one content item into a detailed document card and routes that card's clicks and actions
 * back to the list. The constructor looks up the views once, builds the info, test and action bar
 * helpers and a player controller, and wires the comments list and horizontal gallery. `bind` then
 * redraws everything for a single item: the last-comment preview, the like button, the three bars,
 * a media header sized by aspect ratio, the description and the dividers. `bind` stores the item
 * in `currentDocument` and the listener in `callback`, and the later gallery, click and action
 * callbacks read both. They therefore need `bind` to have run first, and they cast `callback` to
 * `SmartListAdapter`.
 */
package app.ui2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.utils.ImageGalleryRecyclerView;
import com.parfois.linky.R;

import app.adapter.BaseImageAdapter;
import app.adapter.GalleryAdapter;
import app.comments2.CommentAdapter;
import app.chat.DenyClickListener;
import app.chat.MessageClickListener;
import app.content.type.ContentType;
import app.data.result.RequestExecutor;
import app.data.result.ResponseHandler;
import app.data.result.ServiceCallback;
import app.data.result.ServiceRequest;
import app.data.result.ServiceResult;
import app.documents.DocumentActionBar;
import app.documents.DocumentInfoBarHolder;
import app.documents.DocumentItemHolder;
import app.documents.DocumentTestHolder;
import app.player.PlayerController;
import app.smartlist.SmartListAdapter;
import app.ui.ImageLoader2;
import app.ui.ScreenUtils;
import app.ui.StateListener;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.ui.ViewAnimations;

import app.model.ColorEntity;
import app.model.Comment;
import model2.Content;
import app.model.Folder;
import app.model.QuizResult;
import app.model.QuizSettings;
import app.model.TileSettings;

import logging.Logger2;
import app.feedback.Feedback;
import app.ui5.Clickable;
import app.ui5.Selectable;
import text.StringUtils;
import app.model.ColorParser;
import app.ui.ImageLoader;

import ru.tinkoff.scrollingpagerindicator.RecyclerViewAttacher;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class DocumentViewHolder3 extends DocumentViewHolder implements StateListener, Clickable, Selectable, View.OnClickListener {

    public static final int VIEW_TYPE_DOCUMENT = 0;
    public final View advancedFinalDivider;
    public final DocumentActionBar actionBarController;
    public final View actionBar;
    public final View behaviourContainer;
    public final View postInternalContent;
    public final CommentAdapter commentsAdapter;
    public final RecyclerView commentsRecycler;
    public final View detailLayout;
    public final TextView descriptionView;
    public final View descriptionViewContainer;
    public final View advancedExtendedDivider;
    public final DocumentInfoBarHolder infoBarController;
    public final View infoBar;
    public final DocumentTestHolder testBarController;
    public final TextView advancedTotalComments;
    /**
     * Color string from the constructor; the top division and the final divider both use it, or
     * the gray resource when it is empty.
     */
    public final String backgroundColorKey;
    /**
     * Set by `bind` and read later by `onClick`, `onAction` and `onSizeChanged`; it stays null
     * until the first `bind` passes the settings check.
     */
    public Content currentDocument;
    public final View advancedHeaderFrame;
    public final ViewTreeObserver descriptionObserver;
    public final View infoButton;
    public final RelativeLayout loadingContainer;
    public final ImageView placeholderImage;
    public final View likeContainer;
    public DocumentViewHolder.ActionListener callback;
    public final ImageView likeImage;
    public final View likesContainer;
    public final LottieAnimationView heartAnimation;
    public final View imageGalleryContainer;
    public final ImageView arrowDownImage;
    public final View photoIndicatorContainer;
    public final ScrollingPagerIndicator photoPagerIndicator;
    public final ImageGalleryRecyclerView galleryImagesRecycler;
    public final TextView galleryPageText;
    public final View galleryPageTextContainer;
    public final ViewGroup surfaceContainer;
    public final View videoContainer;
    public final ImageView videoPreviewImage;
    public final TextureView videoSurface;
    public final PlayerController videoPlayerController;

    /**
     * Starts true. While it is true, a click on the arrow expands the description; once it is
     * false, the next click collapses it.
     */
    public boolean descriptionExpanded = true;

    public DocumentViewHolder3(int displayWidth, Context context, View parent, ActionListener callback, String advancedColor) {
        super(context, callback, parent);
        // The same empty-check fallback is repeated in `bind` for `advancedFinalDivider`, so both
        // backgrounds always resolve the same way.
        this.backgroundColorKey = advancedColor;

        //Cambiamos los colores de fondo generales
        parent.findViewById(R.id.advanced_view_division).setBackgroundColor(!StringUtils.isEmpty(advancedColor) ? ColorParser.parseColor(advancedColor) : context.getResources().getColor(R.color.colorGrayBackground));
        advancedTotalComments = parent.findViewById(R.id.tv_total_comments);
        behaviourContainer = parent.findViewById(R.id.container_pre_document);
        postInternalContent = parent.findViewById(R.id.container_post_document);
        advancedExtendedDivider = parent.findViewById(R.id.view_extended_divider);
        advancedFinalDivider = parent.findViewById(R.id.final_divider);
        descriptionView = parent.findViewById(R.id.show_doc_fragment_document_description);
        descriptionViewContainer = parent.findViewById(R.id.webview_description_container);
        placeholderImage = parent.findViewById(R.id.show_doc_image_placeholder);
        advancedHeaderFrame = parent.findViewById(R.id.show_doc_container_header);
        loadingContainer = parent.findViewById(R.id.container_fragment_challenges_progress_loading);
        infoButton = parent.findViewById(R.id.info_button);
        infoBar = parent.findViewById(R.id.info_bar);
        View testBar = parent.findViewById(R.id.test_bar);
        actionBar = parent.findViewById(R.id.layout_action_bar);
        imageGalleryContainer = parent.findViewById(R.id.image_gallery);
        arrowDownImage = parent.findViewById(R.id.arrow_down);

        TextView advancedItemDocumentPoints = parent.findViewById(R.id.img_item_document_points);
        TextView advancedItemDocumentCommentNumber = parent.findViewById(R.id.img_item_document_comment_number);
        ImageView advancedItemDocumentCommentIcon = parent.findViewById(R.id.img_item_document_comment_icon);
        ImageView advancedItemDocumentPointsIcon = parent.findViewById(R.id.img_item_document_points_icon);

        likesContainer = parent.findViewById(R.id.container_likes);
        heartAnimation = parent.findViewById(R.id.heart_animation3);
        likeImage = parent.findViewById(R.id.iv_like3);
        likeContainer = parent.findViewById(R.id.container_like);
        descriptionView.setTypeface(TypefaceProvider.getInstance().regular);
        nameText.setTypeface(TypefaceProvider.getInstance().medium);
        loadingContainer.setVisibility(View.GONE);

        // The info and action bar helpers receive this holder, so their events come back through
        // `onAction` and `handleAction`.
        infoBarController = new DocumentInfoBarHolder(infoBar, context, this);
        testBarController = new DocumentTestHolder(context, testBar);
        actionBarController = new DocumentActionBar(actionBar, context, this);

        surfaceContainer = parent.findViewById(R.id.container_surface);
        videoSurface = parent.findViewById(R.id.video_surface);
        videoPreviewImage = parent.findViewById(R.id.video_preview_image);
        videoContainer = parent.findViewById(R.id.container_multimedia_video_child);

        // The player controller also reports back to this holder; `bind` stops it before loading
        // new media, and `onClick` stops it when the item is opened.
        videoPlayerController = new PlayerController(context, new Handler(), this);

        detailLayout = parent.findViewById(R.id.activity_media_detail_layout);

        //Inicializamos adaptador de comentarios
        commentsAdapter = new CommentAdapter(context, false, true);
        commentsRecycler = parent.findViewById(R.id.recycler_comments);
        // The comments list only ever shows the single last comment (see `bind`), so its size is
        // fixed.
        commentsRecycler.setHasFixedSize(true);
        commentsRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        commentsRecycler.setAdapter(commentsAdapter);

        galleryImagesRecycler = parent.findViewById(R.id.recycler_gallery);
        // The gallery reports its page changes to `onSizeChanged`.
        galleryImagesRecycler.setCallback(this);
        galleryImagesRecycler.setHasFixedSize(true);
        galleryImagesRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setInitialPrefetchItemCount(3);
        linearLayoutManager.requestLayout();
        galleryImagesRecycler.setLayoutManager(linearLayoutManager);
        // The gallery is made square at the full screen width; for example, on a 1080 px screen it
        // is 1080 × 1080. That width and `displayWidth` are both passed to `GalleryAdapter`.
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) galleryImagesRecycler.getLayoutParams());
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        layoutParams.height = ScreenUtils.getScreenWidth(context);
        galleryImagesRecycler.setAdapter(new GalleryAdapter(context, layoutParams.width, displayWidth));


        photoPagerIndicator = parent.findViewById(R.id.indicator);
        photoIndicatorContainer = parent.findViewById(R.id.container_gallery_indicator);
        galleryPageTextContainer = parent.findViewById(R.id.gallery_page_indicator);
        // The page counter container starts fully transparent.
        galleryPageTextContainer.setAlpha(0f);
        galleryPageText = parent.findViewById(R.id.gallery_page_indicator_text);


        nameText.setTypeface(TypefaceProvider.getInstance().medium);

        // All of these views share `onClick`; any view whose id is not `arrow_down` opens the
        // current item.
        documentImage.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        descriptionViewContainer.setOnClickListener(this);

        detailLayout.setOnClickListener(this);
        placeholderImage.setOnClickListener(this);
        nameText.setOnClickListener(this);
        imageGalleryContainer.setOnClickListener(this);

        //Inicializamos el observer del layout de la descripción
        descriptionObserver = descriptionView.getViewTreeObserver();
        // `bind` later posts a manual `dispatchOnGlobalLayout`, so this listener runs again after
        // each new description is set.
        descriptionObserver.addOnGlobalLayoutListener(new EllipsisLayoutListener(this));
    }

    @Override
    public <E extends ServiceResult> void sendRequest(ServiceRequest request, ResponseHandler<E> responseHandler, ServiceCallback serviceCallback) {
        // A new executor is built for every request; the handler receives the typed result and the
        // callback is passed to the asynchronous send.
        RequestExecutor<E> requestExecutor = new RequestExecutor<>(responseHandler);
        requestExecutor.sendAsync(request, serviceCallback);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onError(androidx.appcompat.widget.l_2 errorResult1) {

    }

    @Override
    public void updateProgressState(Content content) {
        // The shared progress state is updated first; the quiz result is shown only when quizzes
        // are enabled and the content is finished, using its first result or null when it has
        // none.
        super.updateProgressState(content);

        if (QuizSettings.getInstance().isEnabled()) {
            if (content.isFinished()) {
                QuizResult quizResult = content.getResults().size() > 0 ? content.getResults().get(0) : null;
                testBarController.showResult(quizResult, null);
            }
        }
    }

    public void bind(Content content, ActionListener callback, Context context, int position, boolean isAdvancedDetail) {
        Logger2.log("recycler_onbind advanced_normal");
        // The listener is stored before the settings check, so it is replaced even when `bind`
        // returns early.
        this.callback = callback;

        boolean consumed = false;
        Folder group;

        // Returning here leaves `currentDocument` and every view exactly as the previous bind left
        // them.
        if (QuizSettings.getInstance() == null) {
            return;
        }

        currentDocument = content;

        // An id of -1 skips all view work below; only `callback` and `currentDocument` change.
        if (content.getId() != -1) {

            documentImage.setVisibility(View.GONE);
            if (content.getLastComment() != null) {
                commentsRecycler.setVisibility(View.VISIBLE);

                Comment lastComment = content.getLastComment();

                // The adapter's list is emptied and refilled with just the last comment, so the
                // preview never holds more than one entry.
                commentsAdapter.comments.clear();
                commentsAdapter.comments.add(lastComment);
                commentsAdapter.notifyDataSetChanged();


                //Seteamos el botón del último comentario

                advancedTotalComments.setVisibility(View.VISIBLE);

                advancedTotalComments.setOnClickListener(new DenyClickListener(callback, 2, content));

                // The button text is filled with the total comment count, not the size of the
                // one-comment preview.
                advancedTotalComments.setText(String.format(Strings.getString(R.string.TR_VER_LOS_X_COMENTARIOS), content.getCommentCount()));
            } else {
                //Ocultamos los elementos pertenecientes a los últimos comentarios.
                advancedTotalComments.setVisibility(View.GONE);
                commentsRecycler.setVisibility(View.GONE);
            }

            // The like controls are touched only in the advanced detail mode; otherwise their
            // visibility and click listener keep whatever state they had before.
            if (isAdvancedDetail) {
                if (QuizSettings.getInstance().isLoginEnabled()) {
                    if (likeContainer != null) {
                        likeContainer.setVisibility(View.VISIBLE);
                    }
                    likeImage.setVisibility(View.VISIBLE);
                    HeartAnimationListener listener = new HeartAnimationListener(this);
                    heartAnimation.addAnimatorListener(listener);
                    updateLikeIcon(content);
                } else {
                    likeImage.setVisibility(View.GONE);
                    if (likeContainer != null) {
                        likeContainer.setVisibility(View.GONE);
                    }
                }
                // The like click listener is attached even when login is disabled and the icon is
                // hidden.
                likeImage.setOnClickListener(new MessageClickListener(this, callback, content, 2));
            }
            //Seteamos visibilidad del infobar
            infoBarController.bind(content);

            //Seteamos visibilidad del testbar
            group = content.getFolder();
            // When a folder is present, its first game is taken, so a folder with an empty game
            // list cannot be handled here; with no folder, both `group` and `groupGame` stay null.
            TileSettings groupGame = content.getFolder() == null ? null : content.getFolder().getGames().get(0);

            QuizResult last;
            if (content.getResults().size() > 0) {
                last = content.getResults().get(0);
            } else {
                last = null;
            }

            DocumentTestHolder documentTestBar = testBarController;

            documentTestBar.bind(content, group, groupGame);

            //Seteamos visibilidad del actionbar
            actionBarController.bind(content);

            //Seteamos la visibilidad de los datos del resultado
            testBarController.showResult(last, null);

            int color2;

            if (!StringUtils.isEmpty(backgroundColorKey)) {
                color2 = ColorParser.parseColor(backgroundColorKey);
            } else {
                color2 = context.getResources().getColor(R.color.colorGrayBackground);
            }

            advancedFinalDivider.setBackgroundColor(color2);

            ViewGroup.LayoutParams params = advancedHeaderFrame.getLayoutParams();

            params.width = ScreenUtils.getScreenWidth(context);

            double documentRatio;

            if (content.getWidth() != null && content.getHeight() != null && content.getWidth() != 0 && content.getHeight() != 0 && (content.getContentType().equals(ContentType.IMAGE) || content.getContentType().equals(ContentType.VIDEO))) {
                // The stored height/width ratio is used only for images and videos with both sizes
                // non-null and non-zero. For example, 1920/1080 gives about 1.78, so on a 1080 px
                // screen the header is 1920 px tall.
                documentRatio = ((double) content.getHeight() / (double) content.getWidth());
            } else {
                // Without usable sizes, a gallery is square (ratio 1.0) and anything else uses
                // 0.5625; for example, a 1080 px screen gives (int) 607.5 = 607 px.
                documentRatio = content.getContentType().equals(ContentType.GALLERY) ? 1.0 : 0.5625;
                //Tamaño por defecto por falta de estas medidas
            }

            params.height = (int) (ScreenUtils.getScreenWidth(context) * documentRatio);

            //Seteamos cabecera del documento Principal (header_author)
            View header = itemView.findViewById(R.id.header_author);
            // The author header uses the first attachment, or null when there is none.
            new DocumentItemHolder(context, header, content, content.getAttachments().size() > 0 ? content.getAttachments().get(0) : null);
            updateProgressState(content);

            //Seteamos la imagen del documento y ponemos el tamaño de acuerdo al tipo de componente que es.
            photoIndicatorContainer.setVisibility(View.GONE);

            PlayerController videoPlayerController = this.videoPlayerController;
            // If a previous bind left the player initialized, playback is stopped and the play
            // button hidden before any new media is set up.
            if (videoPlayerController != null && videoPlayerController.controls != null) {
                if (videoPlayerController.controls.initialized) {
                    videoPlayerController.controls.stopPlayback();
                    videoPlayerController.controls.setVisibilityPlayButton(View.GONE);
                }
            }

            if (content.getContentType().equals(ContentType.IMAGE)) {
                infoButton.setVisibility(View.GONE);
                imageGalleryContainer.setVisibility(View.GONE);
                documentImage.setClickable(true);
                documentImage.setOnClickListener(this);
                placeholderImage.setOnClickListener(this);
                // Images load from the image URL at screen width and the computed header height.
                ImageLoader2.loadThumbnail(context, content, content.getImageUrl(), ScreenUtils.getScreenWidth(context), params.height, false, placeholderImage, documentImage);

            } else if (content.isAudioOrVideo() && !(Boolean) content.values.get(content.keys.externalColumn)) {

                // The video container takes the same size as the header; video URLs, not image
                // URLs, feed the thumbnails in the later branches.
                ConstraintLayout.LayoutParams containerLayoutParams = (ConstraintLayout.LayoutParams) videoContainer.getLayoutParams();
                containerLayoutParams.width = ScreenUtils.getScreenWidth(context);
                containerLayoutParams.height = params.height;
                imageGalleryContainer.setVisibility(View.GONE);
                videoPlayerController.bindContent(content);
                infoButton.setVisibility(View.GONE);
                surfaceContainer.setVisibility(View.VISIBLE);
                // Audio keeps the thumbnail images visible but not clickable. They load the video
                // URL's thumbnail when there is one, or a generic drawable otherwise. Video hides
                // both images so the surface shows instead.
                if (content.getContentType().equals(ContentType.AUDIO)) {
                    documentImage.setClickable(false);
                    documentImage.setFocusable(false);
                    documentImage.setFocusableInTouchMode(false);
                    documentImage.setOnClickListener(null);
                    placeholderImage.setOnClickListener(null);

                    if (!StringUtils.isEmpty(content.getVideoUrl())) {
                        ImageLoader2.loadThumbnail(context, content, content.getVideoUrl(), containerLayoutParams.width, containerLayoutParams.height, true, placeholderImage, documentImage);
                    } else {
                        ImageLoader.with(context).load(R.drawable.generic_icon_upload).into(placeholderImage);
                    }

                } else {
                    placeholderImage.setVisibility(View.GONE);
                    documentImage.setVisibility(View.GONE);
                }
            } else {

                if (content.getContentType().equals(ContentType.GALLERY)) {

                    ImageGalleryRecyclerView imageGalleryRecyclerView = this.galleryImagesRecycler;
                    // The gallery is reset to the first page before its images are replaced and
                    // sorted, so an item bound after another never opens mid-gallery.
                    imageGalleryRecyclerView.scrollToPosition(0);
                    ((BaseImageAdapter) imageGalleryRecyclerView.getAdapter()).replaceItems(content.getImages());
                    ((BaseImageAdapter) imageGalleryRecyclerView.getAdapter()).sortItems();
                    infoButton.setVisibility(View.GONE);
                    imageGalleryContainer.setVisibility(View.VISIBLE);
                    placeholderImage.setVisibility(View.GONE);
                    documentImage.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(content.getBackgroundColor())) {
                        imageGalleryRecyclerView.setBackgroundColor(ColorParser.parseColor(content.getBackgroundColor()));
                    }

                    RecyclerView.ItemAnimator animator = imageGalleryRecyclerView.getItemAnimator();
                    // Change animations are turned off on the default animator, so replacing items
                    // does not cross-fade the pages.
                    if (animator instanceof SimpleItemAnimator) {
                        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
                    }

                    RecyclerViewAttacher animation = new RecyclerViewAttacher();
                    photoPagerIndicator.attachToPager(imageGalleryRecyclerView, animation);
                    // The dot indicator appears only for two or more images; it was hidden above,
                    // so one image shows none.
                    if (content.getImages().size() > 1) {
                        photoIndicatorContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    imageGalleryContainer.setVisibility(View.GONE);
                    infoButton.setVisibility(View.VISIBLE);
                    documentImage.setClickable(false);
                    documentImage.setFocusable(false);
                    documentImage.setFocusableInTouchMode(false);
                    // Any other content type shows the info button and a non-clickable thumbnail
                    // loaded from the video URL.
                    ImageLoader2.loadThumbnail(context, content, content.getVideoUrl(), ScreenUtils.getScreenWidth(context), params.height, true, placeholderImage, documentImage);
                }
            }

            //Seteamos la descripción del documento
            if (content.getHtmlDescription() != null && !StringUtils.isEmpty(content.getHtmlDescription())) {
                descriptionView.setText(content.getHtmlDescription());
                descriptionViewContainer.setVisibility(View.VISIBLE);
            } else {
                descriptionViewContainer.setVisibility(View.GONE);
                arrowDownImage.setVisibility(View.GONE);
            }

            // Posting lets the new text lay out before the ellipsis listener checks it again.
            descriptionView.post(new Runnable() {
                @Override
                public void run() {
                    descriptionObserver.dispatchOnGlobalLayout();
                }
            });

            // The item is measured here so the last-item runnable below can read
            // `getMeasuredHeight`.
            itemView.measure(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));

            // The item counts as consumed only when it has a folder and is checked for that
            // folder's id.
            if (content.getFolder() != null && content.isChecked(content.getFolder().getId())) {
                consumed = true;
            }

            if (consumed) {

                behaviourContainer.setVisibility(View.GONE);

                postInternalContent.setVisibility(View.GONE);

                // A consumed item hides its surrounding containers and keeps the final divider
                // only on the last position of the list.
                if (position != ((SmartListAdapter) callback).getItemCount() - 1) {
                    advancedFinalDivider.setVisibility(View.GONE);
                } else {
                    advancedFinalDivider.setVisibility(View.VISIBLE);
                }
            } else {
                behaviourContainer.setVisibility(View.VISIBLE);

                postInternalContent.setVisibility(View.VISIBLE);

                advancedFinalDivider.setVisibility(View.VISIBLE);

                // Internal links hide the info and action bars even when the item is not consumed.
                if (content.getContentType().equals(ContentType.INTERNAL_LINK)) {
                    infoBar.setVisibility(View.GONE);
                    actionBar.setVisibility(View.GONE);
                } else {
                    infoBar.setVisibility(View.VISIBLE);
                    actionBar.setVisibility(View.VISIBLE);
                }
            }

            // The likes container is hidden on every bind.
            likesContainer.setVisibility(View.GONE);

            //En el último elemento rellenamos el espacio restante de la lista
            if (position == ((SmartListAdapter) callback).getItemCount() - 1 && !isAdvancedDetail) {
                SmartListAdapter listenerCopy = (SmartListAdapter) callback;
                // The filler height is computed after layout. It is the list height minus the item
                // height when the list is taller, or 80 dp otherwise. For example, a 2000 px list
                // and a 1500 px item give 500 px.
                behaviourContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        int containerHeight = itemView.getMeasuredHeight();
                        advancedExtendedDivider.setVisibility(View.VISIBLE);
                        int toolBarHeight = listenerCopy.listener.getListHeight() > containerHeight ? listenerCopy.listener.getListHeight() - containerHeight : ColorParser.dpToPx(80);
                        advancedExtendedDivider.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), toolBarHeight));
                    }
                });
            } else if (position != ((SmartListAdapter) callback).getItemCount() - 1) {
                advancedExtendedDivider.setVisibility(View.GONE);
            }
        }
    }


    public void updateLikeIcon(Content content) {
        boolean like = content.isLiked();
        if (like) {
            // A liked item gets the filled heart tinted with the primary color using SRC_IN; an
            // unliked one gets the empty heart with its filter cleared, so no old tint remains.
            likeImage.setImageResource(R.drawable.ic_gif_like_frame_10);
            int primaryColor = ColorEntity.findInstance().getColorInt();
            likeImage.setColorFilter(new PorterDuffColorFilter(primaryColor, PorterDuff.Mode.SRC_IN));
        } else {
            likeImage.setImageResource(R.drawable.ic_heart_empty);
            likeImage.setColorFilter(null);
        }
    }

    @Override
    public void onSizeChanged(int count, int oldCount) {
        // A count of -1 is ignored; any other value is the zero-based page index.
        if (count != -1) {
            // The counter shows a one-based page over the total; for example, index 2 of 5 pages
            // reads "3/5".
            galleryPageText.setText(String.format("%s/%s", new Object[]{count + 1, this.galleryImagesRecycler.getAdapter().getItemCount()}));
            ViewAnimations.fadeOut(this.galleryPageTextContainer);
            Content content = currentDocument;
            // `position` only ever grows, so it keeps the furthest page the user has reached.
            if (count + 1 > content.position) {
                content.position = count + 1;
            }
            // Reaching the first page of a multi-page gallery marks the item in progress, and
            // reaching the last page marks it completed. A one-image gallery therefore goes
            // straight to completed at index 0.
            if (count + 1 == 1 && this.galleryImagesRecycler.getAdapter().getItemCount() > 1) {
                WikiQuizApplication.serviceLocator.sendInProgress(this.context, this.currentDocument);
            } else if (count + 1 == this.galleryImagesRecycler.getAdapter().getItemCount()) {
                WikiQuizApplication.serviceLocator.setCompleted(this.context, this.currentDocument);
            }
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onResume() {
        // The resume, pause and destroy hooks each forward only to the info bar helper.
        infoBarController.resume();
    }

    public void onPause() {
        infoBarController.pause();
    }

    @Override
    public void handleAction(Content document, String action) {
        switch (action) {
            case "SHOW_RATING_CONTAINER_OPEN_DETAILS":
            case "SHOW_RATING_CONTAINER":
                // The rating actions go to the action bar with no document; the comment and share
                // actions open the item with the action string attached.
                actionBarController.handleAction(null, action);
                break;
            case "MAKE_COMMENT":
            case "SHARE_LINK":
            case "VIEW_LAST_COMMENT":
            case "SHARE_LINK_OPEN_DETAILS":
                ActionListener actionListener = this.callback;
                ((SmartListAdapter) actionListener).openItemAt(document, 0, 0, action);
                break;
        }
    }

    public void onDestroy() {
        infoBarController.destroy();
    }

    @Override
    public void onAction(String action) {
        switch (action) {
            case "SEND_TO_CHAT":
                ActionListener actionListener = this.callback;
                // Sending to chat uses the id of the bound document, not a document passed in by
                // the caller.
                long id = this.currentDocument.getId();
                SmartListAdapter smartListAdapter = (SmartListAdapter) actionListener;
                smartListAdapter.listener.sendToChat(id);
                break;
            case "MAKE_COMMENT":
            case "SHARE_LINK":
            case "VIEW_LAST_COMMENT":
            case "SHARE_LINK_OPEN_DETAILS":
                // These four actions take the same path as `handleAction`, using the bound
                // document; rating actions that arrive here are ignored.
                handleAction(this.currentDocument, action);
                break;
        }
    }

    @Override
    public void onRefreshChanged(boolean isLoadingRefresh) {

    }

    @Override
    public void onSuccess(ServiceResult serviceResult, String dataCodeOpId) throws Exception {
        Feedback response = (Feedback) serviceResult;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.arrow_down) {
            // The arrow toggles between 1000 lines and 3 lines, and swaps its drawable to match.
            if (descriptionExpanded) {
                arrowDownImage.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_up));
                descriptionView.setMaxLines(1000);
                descriptionExpanded = false;
            } else {
                arrowDownImage.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_down));
                descriptionView.setMaxLines(3);
                descriptionExpanded = true;
            }
        } else {
            Content document = currentDocument;
            boolean componentBlocked = false;
            try {
                // If no document has been bound yet, the read throws; the exception is caught, and
                // the document is then treated as not blocked.
                componentBlocked = document.blocked;
            } catch (Exception ex) {
                componentBlocked = false;
            }

            // A blocked document skips onItemOpen, but it is still opened and the player
            // still stopped.
            if (!componentBlocked) {
                // `onItemOpen` runs only when the adapter's listener is set.
                if (((SmartListAdapter) callback).listener != null) {
                    ((SmartListAdapter) callback).listener.onItemOpen();
                }
            }
            ActionListener actionListener = callback;
            ((SmartListAdapter) actionListener).openItemAt(currentDocument, 0, 0, null);
            // The player is stopped after the open request is made.
            videoPlayerController.stop();
        }
    }

    @Override
    public void onProgress(int count) {
    }
}
