/*
 * Shows one content item as a row in a RecyclerView list and handles taps on task rows. The
 * constructor looks up child views by id, and layouts differ, so most fields can be null; it also
 * wires the row click to the adapter passed in as the listener. bind(item, readOnly) stores the
 * item, merges its flags with the stored copy from DocumentRepository, then fills either the
 * progress-icon layout through bindDocumentInfo or the badge layout inline; bind(item) later
 * re-runs updateProgressState. Task rows call handleUploadAction, which depending on isTaskStarted
 * and isCommentSent opens an upload fragment, opens a comment dialog or sends an async request,
 * and markTaskCompleted restyles the task area on the UI thread. Every helper reads the shared
 * item and context fields, so bind must run before any click or helper call.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.ds.BadgeDS;
import com.zenmeren.wikiquiz.ds.BadgeNewDS;
import com.zenmeren.wikiquiz.ds.GradientProgressBarDS;
import com.zenmeren.wikiquiz.ds.StatusTagDS;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.parfois.linky.R;

import app.app.TranslatedApplication;
import app.comments.CommentFormDialog;
import app.comments.UploadFileFragment;
import app.content.type.ContentType;
import app.data.result.RequestExecutor;
import app.data.result.ResponseHandler;
import app.data.result.ServiceCallback;
import app.data.result.ServiceRequest;
import app.data.result.ServiceResult;
import app.documentation.download.DocumentationManager;
import app.documentation.download.FilePathUtils;
import app.documents.DocumentRepository;
import app.smartlist.ActionCallback;
import app.smartlist.SmartListAdapter;
import app.ui.DrawableFactory;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.util2.ScoreFormatter;
import api.ResponseParser2;
import api.request.ApiRequest;
import app.ui.cards.BadgeType;
import app.ui.cards.StatusTone;
import app.keys.DensityUtils;
import app.feedback.Feedback;
import app.ui.ImageLoader;
import app.model.ColorEntity;
import model2.Content;
import app.model.LessonUnit;
import app.model.QuizSettings;
import com.faltenreich.skeletonlayout.SkeletonLayout;
import text.StringUtils;

import java.io.File;
import java.util.ArrayList;

public abstract class DocumentViewHolder extends RecyclerView.ViewHolder implements ServiceCallback {
    /**
     * Static, so one list is shared by every holder; the static block creates it empty.
     */
    public static final ArrayList<CourseSectionViewHolder> sEmptyList;

    static {
        new ArrayList<>();
        new ArrayList<>();
        sEmptyList = new ArrayList<>();
    }

    /**
     * Used for resources and image loading, and cast to Activity in markTaskCompleted and to
     * MenuActivity in handleUploadAction, so task rows need a MenuActivity here.
     */
    public Context context;
    /**
     * Content from the most recent bind call; null until then. The click handler, the visibility
     * helpers, handleUploadAction, syncItemState and updateProgressState all read this field
     * rather than their arguments.
     */
    public Content item;
    public BadgeDS typeBadge;
    public ProgressBar progressBar;
    public TextView progressText;
    public TextView gradeText;
    public View gradeContainer;
    public TextView gradeValue;
    public TextView durationText;
    public StatusTagDS statusBadge;
    public StatusTagDS statusTime;
    public GradientProgressBarDS gradientProgress;
    public TextView nameText;
    public ImageView iconImage;
    public View progressOverlay;
    public RelativeLayout imageLayout;
    public CardView imageCard;
    /**
     * Whether this view exists decides the layout variant: bind hands off to bindDocumentInfo when
     * it is present.
     */
    public ImageView progressIcon;

    public ImageView heartIcon;
    public LinearLayout taskLayout;
    public Button taskButton;
    public ImageView documentImage;
    /**
     * Lock marker. In the bind methods the local variable called lockView holds this field, while
     * the local viewLock holds the lockView field below.
     */
    public View lockIcon;
    /**
     * Row body that is dimmed to alpha 0.6 while the item is blocked and restored to 1.0
     * otherwise.
     */
    public View containerView;
    public View lockView;
    public BadgeNewDS newBadge;
    public ImageView bookmarkIcon;
    public View itemContainer;
    public CardView cardView;
    /**
     * Set once the task has been started or is found finished; after that, tapping the task area
     * offers a comment instead of starting the task again.
     */
    public boolean isTaskStarted;
    /**
     * Set once a submission or comment is known; handleUploadAction then does nothing on later
     * taps.
     */
    public boolean isCommentSent;
    /**
     * Read-only rows hide bookmark and heart icons, and they enable the status text and grade box
     * in the course-mode helpers.
     */
    public boolean isReadOnly;

    /**
     * All lookups run inside one try block, so an exception at any step prints a stack trace and
     * leaves the fields after it null. The listener is cast to SmartListAdapter inside the click
     * handler, so any other implementation fails when the row is tapped.
     */
    public DocumentViewHolder(Context context, final ActionListener listener, View view) {
        super(view);

        this.context = context;

        try {

            // The click listener below is attached to this view without a null check; if the
            // layout lacks the id, that call throws into the outer catch and the row gets no click
            // handler.
            this.itemContainer = view.findViewById(R.id.item_document);
            this.nameText = (TextView) view.findViewById(R.id.tv_item_document_name);
            if (this.nameText != null) {
                this.nameText.setTextColor(Color.BLACK);
            }


            this.iconImage = (ImageView) view.findViewById(R.id.img_item_document_icon_type);

            this.progressOverlay = view.findViewById(R.id.view_progress_bar_loading);
            this.progressIcon = (ImageView) view.findViewById(R.id.iv_progress);
            this.progressText = (TextView) view.findViewById(R.id.tv_content_progress_text);
            this.durationText = (TextView) view.findViewById(R.id.tv_item_document_duration);

            // bookmarkIcon is only looked up further below, so it is still unset here
            ImageView bookmark = this.bookmarkIcon;
            if (bookmark != null) {
                bookmark.setColorFilter(new PorterDuffColorFilter(ColorEntity.findInstance().getColorInt(), PorterDuff.Mode.SRC_IN));
            }
            this.imageLayout = (RelativeLayout) view.findViewById(R.id.layout_view_image);
            this.imageCard = (CardView) view.findViewById(R.id.card_view_image);
            this.statusBadge = (StatusTagDS) view.findViewById(R.id.statusBadge);
            this.statusTime = (StatusTagDS) view.findViewById(R.id.statusTime);
            this.gradientProgress = (GradientProgressBarDS) view.findViewById(R.id.gradientProgress);
            this.newBadge = (BadgeNewDS) view.findViewById(R.id.img_new_icon);
            this.bookmarkIcon = (ImageView) view.findViewById(R.id.bookmarkIcon);
            this.typeBadge = (BadgeDS) view.findViewById(R.id.type_icon);
            this.heartIcon = (ImageView) view.findViewById(R.id.heartIcon);
            // Looked up into a local variable only, so no field holds it.
            ImageView downloadedIcon = (ImageView) view.findViewById(R.id.img_item_document_downloaded);
            this.taskLayout = (LinearLayout) view.findViewById(R.id.layout_task);
            this.taskButton = (Button) view.findViewById(R.id.button_task);
            this.documentImage = (ImageView) view.findViewById(R.id.img_item_document_image);
            this.lockIcon = view.findViewById(R.id.iv_lock);
            this.containerView = view.findViewById(R.id.container_document);
            this.lockView = view.findViewById(R.id.view_lock);
            this.progressBar = (ProgressBar) view.findViewById(R.id.determinateBar);
            this.gradeText = (TextView) view.findViewById(R.id.tv_grade_text);
            this.cardView = (CardView) view.findViewById(R.id.cv);
            this.gradeValue = (TextView) view.findViewById(R.id.tv_grade);
            this.gradeContainer = view.findViewById(R.id.container_grade);


            // Bold weight goes to the name and the grade value, and medium weight to the duration,
            // the grade label and the progress text, all taken from the shared TypefaceProvider.
            if (this.nameText != null) {
                this.nameText.setTypeface(TypefaceProvider.getInstance().getBold());
            }
            if (this.durationText != null) {
                this.durationText.setTypeface(TypefaceProvider.getInstance().medium);
            }
            if (this.gradeText != null) {
                this.gradeText.setTypeface(TypefaceProvider.getInstance().medium);
            }
            if (this.gradeValue != null) {
                this.gradeValue.setTypeface(TypefaceProvider.getInstance().getBold());
            }

            if (this.progressText != null) {
                this.progressText.setTypeface(TypefaceProvider.getInstance().medium);
            }


            // Does nothing when no listener was given. A blocked item skips the onItemOpen
            // notification, but it is still opened by the code further down. Exceptions from the
            // notification step are swallowed so that opening the item still runs.
            this.itemContainer.setOnClickListener(view1 -> {
                if (listener != null) {
                    try {
                        if (!item.isBlocked()) {
                            ActionCallback callback = ((SmartListAdapter) listener).listener;
                            if (callback != null) {
                                callback.onItemOpen();
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    // Prefers the repository copy when that copy is finished but the bound item is
                    // not, so the opened item carries the finished state; otherwise the bound item
                    // is opened. Both calls pass 0, 0 and null for the remaining arguments.
                    final Content itemDoc = DocumentRepository.getInstance().getDocument(item.getId());
                    if ((itemDoc != null && itemDoc.isFinished()) && !item.isFinished()) {
                        ((SmartListAdapter) listener).openItemAt(itemDoc, 0, 0, null);
                    } else {
                        ((SmartListAdapter) listener).openItemAt(item, 0, 0, null);
                    }


                }
            });

        } catch (Exception exception) {

            exception.printStackTrace();
        }
    }


    /**
     * True for both the PATH and PATH_WALL content types; the progress, status and grade helpers
     * below use it to tell learning paths apart from single documents.
     */
    public static boolean isPathType(Content item) {
        return (item.getContentType().equals(ContentType.PATH) || item.getContentType().equals(ContentType.PATH_WALL));
    }

    /**
     * Has no effect when the row's layout has no skeleton view; otherwise it restyles the mask and
     * shimmer and shows the placeholder skeleton.
     */
    public final void startSkeleton() {
        SkeletonLayout skeletonLayout = (SkeletonLayout) itemView.findViewById(R.id.skeletonLayout);
        if (skeletonLayout != null) {
            //optionally, you can change the colors of mask and shimmer or the corner radius
            skeletonLayout.setMaskColor(Color.parseColor("#F5F5F5"));   // Very light gray for mask
            skeletonLayout.setShimmerColor(Color.parseColor("#F0F0F0")); // Slightly lighter gray for shimmer
            skeletonLayout.setMaskCornerRadius(20f);
            skeletonLayout.showSkeleton();

        }
    }




    /**
     * Stores readOnly and item before doing anything else, because syncItemState and the
     * visibility helpers read these fields. The steps then run in a fixed order: sync flags,
     * choose the layout, title, type badge, time, thumbnail, task area, completion flags, new
     * badge, bookmark and heart, document image, progress bar, first lock pass, status badge,
     * final lock pass. Any exception prints a stack trace and leaves the later views as they were
     * from the row's previous bind.
     */
    public final void bind(Content item, boolean isReadOnly) {
        final View cardViewContainer = imageLayout;
        this.isReadOnly = isReadOnly;
        final CardView card = imageCard;
        this.item = item;
        try {
            // Merges the flags first, so every check below sees the combined blocked, finished and
            // new state.
            this.syncItemState(item);

            // The progress-icon layout has its own binding, so the badge-layout steps below are
            // skipped completely.
            if (this.progressIcon != null) {
                this.bindDocumentInfo(item);
                return;
            }

            if (this.nameText != null) {
                this.nameText.setText(item.getTitle());
            }
            // Starting state is a secondary "not started" badge; the status logic further down
            // replaces it when the item is ready, finished or in progress.
            StatusTone status = StatusTone.SECONDARY;
            if (this.statusBadge != null) {
                this.statusBadge.applyStyle(2,Strings.getString(R.string.TR_SIN_INICIAR), status);
            }

            final BadgeDS badgeIcon = this.typeBadge;
            if (badgeIcon != null) {
                // Branches on the enum's declaration order, so reordering ContentType changes
                // which badge each type gets. Ordinals that are not listed leave the badge exactly
                // as the previous bind set it.
                switch (item.getContentType().ordinal()) {
                    case 0: {
                        badgeIcon.setProperties(BadgeType.EXTERNAL);

                        break;
                    }
                    case 7: {
                        badgeIcon.setProperties(BadgeType.GALLERY);

                        break;
                    }
                    case 9: {
                        badgeIcon.setProperties(BadgeType.GAME);

                        break;
                    }
                    case 1: {
                        badgeIcon.setProperties(BadgeType.PDF);

                        break;
                    }
                    case 6: {
                        badgeIcon.setProperties(BadgeType.HTML);

                        break;
                    }
                    case 2: {
                        badgeIcon.setProperties(BadgeType.IMAGE);

                        break;
                    }
                    case 12: {
                        badgeIcon.setProperties(BadgeType.ARTICLE);

                        break;
                    }
                    case 10: {
                        badgeIcon.setProperties(BadgeType.TEST);

                        break;
                    }
                    case 8: {
                        badgeIcon.setProperties(BadgeType.ZIP);

                        break;
                    }
                    case 11: {
                        badgeIcon.setProperties(BadgeType.POLL);

                        break;
                    }
                    case 3: {
                        badgeIcon.setProperties(BadgeType.VIDEO);

                        break;
                    }
                    case 4: {
                        badgeIcon.setProperties(BadgeType.AUDIO);

                        break;
                    }
                    case 5: {
                        badgeIcon.setProperties(BadgeType.DOCUMENT);

                        break;
                    }
                    // Enlarges the image card and its container to 88 by 120 dp, converted to
                    // pixels, then adds a two-letter code and colour chosen by the path's
                    // getPathType. The card and the container are not null-checked, so a layout
                    // without them throws into the outer catch at this point.
                    case 13: {
                        ViewGroup.LayoutParams layoutParams = card.getLayoutParams();
                        layoutParams.width = DensityUtils.dpToPx(this.context, 88);
                        layoutParams.height = DensityUtils.dpToPx(this.context, 120);
                        card.setLayoutParams(layoutParams);

                        ViewGroup.LayoutParams imageLayoutParams = cardViewContainer.getLayoutParams();
                        imageLayoutParams.width = DensityUtils.dpToPx(this.context, 88);
                        imageLayoutParams.height = DensityUtils.dpToPx(this.context, 120);

                        cardViewContainer.setLayoutParams(imageLayoutParams);
                        badgeIcon.setProperties(BadgeType.DOCUMENT);

                        // Values 1 to 5 each have their own code; 4 and 5 share a colour. Any
                        // other value keeps the plain DOCUMENT badge set just above.
                        if (item.getContentPath().getPathType() == 1) {
                            badgeIcon.applyBadge(BadgeType.DOCUMENT, "CO", R.color.path_course_regular);

                        } else if (item.getContentPath().getPathType() == 2) {
                            badgeIcon.applyBadge(BadgeType.DOCUMENT, "WI", R.color.path_instagram_regular);

                        } else if (item.getContentPath().getPathType() == 3) {
                            badgeIcon.applyBadge(BadgeType.DOCUMENT, "EX", R.color.path_express_regular);

                        } else if (item.getContentPath().getPathType() == 4) {
                            badgeIcon.applyBadge(BadgeType.DOCUMENT, "SO", R.color.path_step_by_step_regular);

                        } else if (item.getContentPath().getPathType() == 5) {
                            badgeIcon.applyBadge(BadgeType.DOCUMENT, "JO", R.color.path_step_by_step_regular);

                        }

                        break;
                    }
                    case 23: {
                        badgeIcon.setProperties(BadgeType.TASK);

                        break;
                    }
                    default: {
                        break;
                    }
                }
            }

            String contentDuration = item.getFormattedDuration();

            StatusTagDS badgeTime = this.statusTime;
            if (badgeTime != null) {
                // Checks run left to right with short-circuiting, so the null check on
                // QuizSettings comes before isCourseMode is called. The badge is hidden for
                // galleries, when there are no settings, outside course mode, or when the duration
                // is empty.
                if (item.getContentType().equals(ContentType.GALLERY) || QuizSettings.getInstance() == null || !QuizSettings.getInstance().isCourseMode() || StringUtils.isEmpty(contentDuration))  {
                    badgeTime.setVisibility(View.GONE);
                } else {
                    badgeTime.applyStyle(2,contentDuration, StatusTone.SECONDARY);
                }
            }

            ImageView imageView = this.iconImage;
            if (imageView != null) {
                // A non-blank thumbnail URL wins. Without one, only URL items get the external-app
                // icon, and other types keep whatever image the view already had.
                if (!(StringUtils.isBlank(item.getThumbnailUrl()))) {
                    ImageLoader.with(this.context).load(item.getThumbnailUrl()).into(imageView);
                } else {
                    if (imageView != null) {
                        if (item.getContentType().equals(ContentType.URL)) {
                            ImageLoader.with(this.context).load(R.drawable.ico_content_app_external).into(imageView);
                        }
                    }
                }
            }

            LinearLayout taskLayout = this.taskLayout;
            if (taskLayout != null) {
                // Only TASK items show the task area; tapping it runs handleUploadAction, which
                // reads the item stored by this bind.
                if (item.getContentType().equals(ContentType.TASK)) {
                    taskLayout.setVisibility(View.VISIBLE);
                    taskLayout.setOnClickListener(v -> handleUploadAction());

                } else {
                    taskLayout.setVisibility(View.GONE);
                }
            }

            // DocumentViewHolder2 holds ids completed or commented during this session, so a row shows
            // as done even before the server-side item reflects it.
            if (item.isFinished() || DocumentViewHolder2.completedIds.contains(item.getId())) {
                // Restyles the task area as done and marks the task started, so a later tap offers
                // a comment rather than starting it again.
                this.markTaskCompleted();
                this.isTaskStarted = true;
            }

            // isSubmitted can return null, which counts as not submitted. A submitted or commented
            // item is also marked comment-sent, and its button listener is removed; taskButton is
            // not null-checked here.
            if ((item.isSubmitted() != null && item.isSubmitted()) || DocumentViewHolder2.commentedIds.contains(item.getId())) {
                this.markTaskCompleted();
                this.isTaskStarted = true;
                this.isCommentSent = true;

                this.taskButton.setOnClickListener(null);
            }

            // The "NEW!" label appears only when the item is new and not locked; in every other
            // case the badge is hidden if it exists.
            if (newBadge != null && item.isNew() && !item.isLocked()) {
                this.newBadge.setProperties("NEW!");
                this.newBadge.setVisibility(View.VISIBLE);
            } else {
                if (this.newBadge != null) {
                    this.newBadge.setVisibility(View.GONE);
                }
            }

            // The bookmark is shown only on editable rows when the setting is enabled and the item
            // is bookmarked, and it is tinted with the feedback colour. QuizSettings.getInstance()
            // is called here without the null check used for the time badge.
            if (!isReadOnly) {
                if (this.bookmarkIcon != null) {
                    if (QuizSettings.getInstance().isBookmarksEnabled()) {
                        if (item.isBookmarked()) {
                            this.bookmarkIcon.setVisibility(View.VISIBLE);

                            int selectedColor = ContextCompat.getColor(this.context, R.color.feedback_superb_regular);
                            this.bookmarkIcon.setColorFilter(new PorterDuffColorFilter(selectedColor, PorterDuff.Mode.SRC_IN));

                        } else {
                            this.bookmarkIcon.setVisibility(View.GONE);
                        }
                    } else {
                        this.bookmarkIcon.setVisibility(View.GONE);
                    }
                }
            } else {
                if (this.bookmarkIcon != null) {
                    this.bookmarkIcon.setVisibility(View.GONE);
                }
            }

            // Same rule as the bookmark: shown only on editable rows, with favourites enabled, for
            // a favourite item.
            if (!isReadOnly) {
                if (this.heartIcon != null) {
                    if (QuizSettings.getInstance().isFavoritesEnabled()) {
                        if (item.isFavorite()) {
                            this.heartIcon.setVisibility(View.VISIBLE);
                        } else {
                            this.heartIcon.setVisibility(View.GONE);
                        }
                    } else {
                        this.heartIcon.setVisibility(View.GONE);
                    }
                }
            } else {
                if (this.heartIcon != null) {
                    this.heartIcon.setVisibility(View.GONE);
                }
            }

            // When the file is cached, the path is built from the images directory plus the last
            // segment of the file URL, and it is loaded as a centre-cropped bitmap through Glide.
            // Otherwise the remote URL is loaded with a placeholder while it loads and an upload
            // icon if it fails. Only the remote branch checks documentImage for null.
            boolean cached = DocumentationManager.isFileInCache(item.getFileUrl());
            if (cached) {
                File imageFile = new File("file:///" + ((WikiQuizApplication) TranslatedApplication.instance).getImagesDir() + File.separator + FilePathUtils.getLastSegment(item.getFileUrl()));
                com.bumptech.glide.BitmapRequestBuilder request = ImageLoader.with(context).load(imageFile.getPath()).asBitmap();
                request.centerCrop();
                request.into(this.documentImage);
            } else {
                if (this.documentImage != null) {
                    com.bumptech.glide.BitmapRequestBuilder requestBuilder = ImageLoader.with(this.context).load(StringUtils.toUrl(item.getFileUrl())).asBitmap();
                    requestBuilder.placeholder(R.drawable.ic_progres_splash);
                    requestBuilder.error(R.drawable.generic_icon_upload);
                    requestBuilder.centerCrop();
                    requestBuilder.into(this.documentImage);
                }
            }



            // With a maximum of 100, values passed later to setProgress are whole percentages.
            if (this.progressBar != null) {
                int contextColor = this.context.getResources().getColor(R.color.colorTextGrayLight);
                int progressColor = this.context.getResources().getColor(R.color.colorOk);
                this.progressBar.setProgressDrawable(DrawableFactory.createProgressDrawable(90, contextColor, progressColor, Color.WHITE));
                this.progressBar.setMax(100);
            }

            // First lock pass, using the flags as merged by syncItemState. In the blocked branch
            // both lock views are used without null checks.
            boolean blocked = item.isBlocked();

            View containerLock = this.containerView;
            View viewLock = this.lockView;
            View lockView = this.lockIcon;

            if (blocked) {
                lockView.setVisibility(View.VISIBLE);
                viewLock.setVisibility(View.VISIBLE);

                if (containerLock != null) {
                    containerLock.setAlpha(0.6f);
                }
            } else {
                if (lockView != null) {
                    lockView.setVisibility(View.GONE);
                }

                if (viewLock != null) {
                    viewLock.setVisibility(View.GONE);
                }

                if (containerLock != null) {
                    containerLock.setAlpha(1.0f);
                }
            }

            // Goes on unless the item is a PATH with no path unit. TASK items stop here, so for
            // them the first lock pass above is the final one.
            if (!item.getContentType().equals(ContentType.PATH) || item.getContentPath() != null) {
                if (item.getContentType().equals(ContentType.TASK)) {
                    return;
                }

                // For ready items, finished means unblocked with a "completed" success badge, and
                // in progress means unblocked with an "in process" bronze badge; any other ready
                // item keeps the default "not started" badge.
                if (item.ready) {
                    if (item.isFinished()) {
                        item.blocked = false;
                        if (statusBadge != null) {
                            this.statusBadge.applyStyle(2, Strings.getString(R.string.TR_COMPLETADO), StatusTone.SUCCESS);
                        }
                    } else if (item.isInProgress()) {
                        item.blocked = false;
                        if (statusBadge != null) {
                            this.statusBadge.applyStyle(2,Strings.getString(R.string.TR_EN_PROCESO), StatusTone.BRONZE);
                        }
                    }
                } else {
                    // Non-ready learning paths with a unit. When finished with test feedback, the
                    // label depends on comparing getTestThreshold with getTestScore, and the
                    // number shown is always getTestThreshold. Example: threshold 9.5 and score 5
                    // give the superb label plus " 9.5"; threshold 7 and score 5 give the passed
                    // label; threshold 4 and score 5 give the not-passed label in the error tone.
                    if (item.getContentType().equals(ContentType.PATH) && item.getContentPath() != null) {
                        LessonUnit unit = item.getContentPath();

                        if (item.isFinished()) {
                            item.blocked = false;
                            if (statusBadge != null) {
                                if (item.getContentPath() != null && item.getContentPath().hasTestFeedback()) {

                                    if (unit.getTestThreshold() >= unit.getTestScore()) {
                                        if (unit.getTestThreshold() > 8.9) {
                                            this.statusBadge.applyStyle(2,(Strings.getString(R.string.TR_SUPERB)) + " " + unit.getTestThreshold(), StatusTone.SUPERB);
                                        } else {
                                            this.statusBadge.applyStyle(2,(Strings.getString(R.string.TR_SUPERADO)) + " " + unit.getTestThreshold(), StatusTone.SUCCESS);
                                        }
                                    } else {
                                        this.statusBadge.applyStyle(2,(Strings.getString(R.string.TR_NO_SUPERADO)) + "  " + unit.getTestThreshold(), StatusTone.ERROR);
                                    }
                                } else {
                                    this.statusBadge.applyStyle(2,Strings.getString(R.string.TR_COMPLETADO), StatusTone.SUCCESS);
                                }
                            }
                        } else if (item.isInProgress()) {
                            // For a path in progress, a non-negative getTestThreshold shows a
                            // not-passed error badge. Otherwise the gradient bar shows completed
                            // over total as a float percentage (3 of 4 items gives 75.0) and
                            // replaces the badge.
                            if (statusBadge != null) {
                                if (unit.getTestThreshold() >= 0) {
                                    statusBadge.applyStyle(2,Strings.getString(R.string.TR_NOT_PASSED) + "  " + unit.getTestThreshold(), StatusTone.ERROR);

                                } else {
                                    this.gradientProgress.setProgress((float) unit.countCompletedItems() / unit.itemCount() * 100f);

                                    this.gradientProgress.setVisibility(View.VISIBLE);
                                    this.statusBadge.setVisibility(View.GONE);
                                }
                            }

                            item.blocked = false;
                        } else {

                            // A path that has not started shows an empty gradient bar instead of a
                            // badge; gradientProgress and statusBadge are not null-checked here.
                            this.gradientProgress.setProgress(0f);
                            this.gradientProgress.setVisibility(View.VISIBLE);
                            this.statusBadge.setVisibility(View.GONE);
                        }
                    } else {
                        // Non-path items that are not ready get the three-state badge: completed,
                        // in process or not started.
                        if (statusBadge != null) {

                            if (item.isFinished()) {
                                statusBadge.applyStyle(2,Strings.getString(R.string.TR_COMPLETADO), StatusTone.SUCCESS);
                            } else {

                                if (item.isInProgress()) {
                                    statusBadge.applyStyle(2,Strings.getString(R.string.TR_EN_PROCESO),  StatusTone.BRONZE);

                                } else {
                                    statusBadge.applyStyle(2,Strings.getString(R.string.TR_SIN_INICIAR),  status);

                                }
                            }
                        }
                    }
                }
            }

            // Repeats the lock styling because the status logic above may have cleared
            // item.blocked; the visual state follows item.isBlocked() again.
            if (item.isBlocked()) {
                if (lockView != null) {
                    lockView.setVisibility(View.VISIBLE);
                }

                if (viewLock != null) {
                    viewLock.setVisibility(View.VISIBLE);
                }

                if (containerLock != null) {
                    containerLock.setAlpha(0.6f);
                }
            } else {
                if (lockView != null) {
                    lockView.setVisibility(View.GONE);
                }

                if (viewLock != null) {
                    viewLock.setVisibility(View.GONE);
                }

                if (containerLock != null) {
                    containerLock.setAlpha(1.0f);
                }
            }

            if (!item.getContentType().equals(ContentType.PATH)) {
            } else {
            }

            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Binds the layout that has a progress icon. Status is shown as an icon plus text rather than
     * a StatusTagDS badge, and duration goes into durationText. It reads isReadOnly, which bind
     * sets before calling this method. Any exception prints a stack trace and leaves the later
     * views unchanged.
     */
    public final void bindDocumentInfo(Content item) {
        try {
            final TextView nameTextView = this.nameText;
            if (nameTextView != null) {
                TextView textName = nameTextView;
                textName.setText(item.getTitle());
            }

            final ImageView imageView = this.iconImage;
            if (imageView != null) {
                if (!(StringUtils.isBlank(item.getThumbnailUrl()))) {
                    ImageLoader.with(this.context).load(item.getThumbnailUrl()).into(imageView);
                } else {
                    if (imageView != null) {
                        if (item.getContentType().equals(ContentType.URL)) {
                            ImageLoader.with(this.context).load(R.drawable.ico_content_app_external).into(imageView);
                        }
                    }
                }
            }

            // For TASK items taskLayout is used without a null check; the null check applies only
            // when the area is being hidden.
            if (item.getContentType().equals(ContentType.TASK)) {
                this.taskLayout.setVisibility(View.VISIBLE);
                this.taskLayout.setOnClickListener(v -> handleUploadAction());
            } else if (this.taskLayout != null) {
                this.taskLayout.setVisibility(View.GONE);
            }

            if (item.isFinished() || DocumentViewHolder2.completedIds.contains(item.getId())) {
                this.markTaskCompleted();
                this.isTaskStarted = true;
            }

            if ((item.isSubmitted() != null && item.isSubmitted()) || DocumentViewHolder2.commentedIds.contains(item.getId())) {
                this.markTaskCompleted();
                this.isTaskStarted = true;
                this.isCommentSent = true;
                this.taskButton.setOnClickListener((View.OnClickListener)null);
            }

            String contentDuration = item.getFormattedDuration();

            TextView durationView = this.durationText;
            if (durationView != null) {
                // Same rule as the badge layout's time tag, but a visible duration here is written
                // as text and explicitly made visible.
                if (item.getContentType().equals(ContentType.GALLERY) || QuizSettings.getInstance() == null || !QuizSettings.getInstance().isCourseMode() || StringUtils.isEmpty(contentDuration))  {
                    durationView.setVisibility(View.GONE);
                } else {
                    durationView.setText(contentDuration);
                    durationView.setVisibility(View.VISIBLE);
                }
            }

            // Visibility only: this layout never sets the badge label.
            if (this.newBadge != null && item.isNew() && !item.isLocked()) {
                this.newBadge.setVisibility(View.VISIBLE);
            } else if (this.newBadge != null) {
                this.newBadge.setVisibility(View.GONE);
            }

            // Same visibility rules as in bind, without the bookmark tint.
            if (!isReadOnly) {
                if (this.bookmarkIcon != null) {
                    if (QuizSettings.getInstance().isBookmarksEnabled()) {
                        if (item.isBookmarked()) {
                            this.bookmarkIcon.setVisibility(View.VISIBLE);
                        } else {
                            this.bookmarkIcon.setVisibility(View.GONE);
                        }
                    } else {
                        this.bookmarkIcon.setVisibility(View.GONE);
                    }
                }
            } else if (this.bookmarkIcon != null) {
                this.bookmarkIcon.setVisibility(View.GONE);
            }

            if (!isReadOnly) {
                if (this.heartIcon != null) {
                    if (QuizSettings.getInstance().isFavoritesEnabled()) {
                        if (item.isFavorite()) {
                            this.heartIcon.setVisibility(View.VISIBLE);
                        } else {
                            this.heartIcon.setVisibility(View.GONE);
                        }
                    } else {
                        this.heartIcon.setVisibility(View.GONE);
                    }
                }
            } else if (this.heartIcon != null) {
                this.heartIcon.setVisibility(View.GONE);
            }
            boolean cached = DocumentationManager.isFileInCache(item.getFileUrl());
            if (cached) {
                File imageFile = new File("file:///" + ((WikiQuizApplication) TranslatedApplication.instance).getImagesDir() + File.separator + FilePathUtils.getLastSegment(item.getFileUrl()));
                com.bumptech.glide.BitmapRequestBuilder request = ImageLoader.with(context).load(imageFile.getPath()).asBitmap();
                request.centerCrop();
                request.into(this.documentImage);
            } else {
                if (this.documentImage != null) {
                    com.bumptech.glide.BitmapRequestBuilder requestBuilder = ImageLoader.with(context).load(StringUtils.toUrl(item.getFileUrl())).asBitmap();
                    requestBuilder.placeholder(R.drawable.ic_progres_splash);
                    requestBuilder.error(R.drawable.generic_icon_upload);
                    requestBuilder.centerCrop();
                    requestBuilder.into(this.documentImage);
                }
            }

            if (this.progressBar != null) {
                int contextColor = context.getResources().getColor(R.color.colorTextGrayLight);
                int progressColor = context.getResources().getColor(R.color.colorOk);
                this.progressBar.setProgressDrawable(DrawableFactory.createProgressDrawable(90, contextColor, progressColor, Color.WHITE));
                this.progressBar.setMax(100);
            }

            boolean blocked = item.isBlocked();

            View containerLock = this.containerView;
            View viewLock = this.lockView;
            View lockView = this.lockIcon;
            ImageView progressIcon = this.progressIcon;

            // First lock pass. Blocked rows also hide the progress icon, and the blocked branch
            // uses lockView, viewLock and progressIcon without null checks.
            if (blocked) {
                lockView.setVisibility(View.VISIBLE);
                viewLock.setVisibility(View.VISIBLE);
                progressIcon.setVisibility(View.GONE);

                if (containerLock != null) {
                    containerLock.setAlpha(0.6f);
                }
            } else {
                if (lockView != null) {
                    lockView.setVisibility(View.GONE);
                }

                if (viewLock != null) {
                    viewLock.setVisibility(View.GONE);
                }

                if (progressIcon != null) {
                    progressIcon.setVisibility(View.VISIBLE);
                }

                if (containerLock != null) {
                    containerLock.setAlpha(1.0f);
                }
            }

            // Same filter as in bind: PATH items without a unit skip all of the status work, and
            // TASK items only hide the progress overlay before returning.
            if (!item.getContentType().equals(ContentType.PATH) || item.getContentPath() != null) {

                boolean isTaskType = item.getContentType().equals(ContentType.TASK);

                View progressOverlay = this.progressOverlay;
                if (isTaskType) {
                    progressOverlay.setVisibility(View.GONE);
                    return;
                }

                TextView statusTextView = this.progressText;

                // The text is visible only in course mode, on read-only rows, for non-path items
                // (see isStatusShown).
                if (statusTextView != null) {

                    int i;
                    if (isStatusShown(item)) {
                        i = View.VISIBLE;
                    } else {
                        i = View.GONE;
                    }

                    statusTextView.setVisibility(i);
                }

                LessonUnit unit = item.getContentPath();
                // Finished items are unblocked and show the completed text. PATH items get the
                // completion background. For other types the -1 sentinel leaves the drawable null,
                // so any earlier background is cleared.
                if (item.isFinished()) {
                    item.blocked = false;

                    if (progressIcon != null) {
                        progressIcon.setImageDrawable(context.getResources().getDrawable(2131231257));
                    }

                    if (statusTextView != null) {
                        String style = Strings.getString(R.string.TR_COMPLETADO);
                        statusTextView.setText(style);
                    }

                    if (statusTextView != null) {
                        int textColor = item.getContentType().equals(ContentType.PATH) ? -1 : context.getResources().getColor(R.color.colorOk);
                        statusTextView.setTextColor(textColor);
                    }

                    if (statusTextView != null) {
                        int drawableId = item.getContentType().equals(ContentType.PATH) ? R.drawable.bg_smart_lists_icons_complete : -1;
                        Drawable drawable = null;
                        if (drawableId != -1) {
                            drawable = context.getResources().getDrawable(drawableId);
                        }
                        statusTextView.setBackground(drawable);
                    }
                } else if (item.isInProgress()) {
                    item.blocked = false;

                    if (progressIcon != null) {
                        progressIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_in_process_32));
                    }

                    if (statusTextView != null) {
                        int colorRes = item.getContentType().equals(ContentType.PATH) ? R.color.colorAnotherGray : R.color.colorSEM;
                        statusTextView.setTextColor(context.getResources().getColor(colorRes));
                    }

                    if (statusTextView != null) {
                        String style = Strings.getString(R.string.TR_EN_PROCESO);
                        statusTextView.setText(style);
                    }

                    if (statusTextView != null) {
                        statusTextView.setBackground((Drawable) null);
                    }
                } else {
                    // Items neither finished nor in progress keep their blocked flag and show the
                    // not-attempted icon with grey "not started" text.
                    if (progressIcon != null) {
                        progressIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_not_attempted_32));
                    }

                    if (statusTextView != null) {
                        String style = Strings.getString(R.string.TR_SIN_INICIAR);
                        statusTextView.setText(style);
                    }

                    if (statusTextView != null) {
                        statusTextView.setTextColor(context.getResources().getColor(R.color.colorAnotherGray));
                    }

                    if (statusTextView != null) {
                        statusTextView.setBackground((Drawable) null);
                    }
                }

                // Course mode and non-path items only. The final lock pass and the PATH check at
                // the end of the method run after this and set the icon's final visibility.
                if (progressIcon != null) {
                    progressIcon.setVisibility(isStatusVisible() ? View.VISIBLE : View.GONE);
                }


                // Integer percentage of completed items: 2 of 3 gives 66, because the division
                // truncates. An itemCount of zero throws ArithmeticException, which the outer
                // catch prints, and the rest of the bind is abandoned. The icon and text set above
                // are then replaced based on counts: all items done means completed, any completed
                // or required item means in process, and anything else means not started.
                if (unit != null && progressBar != null && isProgressVisible()) {
                    progressBar.setProgress(unit.countCompletedItems() * 100 / unit.itemCount());
                    progressOverlay.setVisibility(View.VISIBLE);


                    if (unit.countCompletedItems() == unit.itemCount()) {
                        statusTextView.setText(Strings.getString(R.string.TR_COMPLETADO));
                        progressIcon.setImageDrawable(context.getResources().getDrawable(2131231257));
                    } else if (unit.countCompletedItems() > 0 || unit.countRequiredItems() > 0) {
                        progressIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_in_process_32));
                        statusTextView.setText(Strings.getString(R.string.TR_EN_PROCESO));

                    } else {
                        progressIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_status_content_not_attempted_32));
                        statusTextView.setText(Strings.getString(R.string.TR_SIN_INICIAR));
                    }
                } else if (progressBar != null) {
                    progressOverlay.setVisibility(View.GONE);
                }

                // The grade box needs a unit, isGradeShown and a grade label view. The label is
                // "passed" when getTestThreshold is at least getTestScore (for example 7 and 5)
                // and "not passed" otherwise, and the number shown is the formatted
                // getTestThreshold.
                TextView gradeTextView = this.gradeText;
                View gradeBox = this.gradeContainer;

                if (unit != null && isGradeShown() && gradeTextView != null) {
                    boolean testOk = unit.getTestThreshold() >= unit.getTestScore();
                    String answerText = Strings.getString(testOk ? R.string.TR_SUPERADO : R.string.TR_NO_SUPER);
                    gradeTextView.setText(String.format("%s", answerText));

                    gradeBox.setBackground(testOk ? context.getResources().getDrawable(R.drawable.bg_smart_lists_icons_complete) : context.getResources().getDrawable(R.drawable.bg_smart_lists_icons_grade));
                    gradeValue.setText(String.format("%s", (ScoreFormatter.format(context, unit.getTestThreshold()))));
                    gradeBox.setVisibility(View.VISIBLE);
                } else if (gradeTextView != null) {
                    gradeBox.setVisibility(View.GONE);
                }

                // Final lock pass. The status branches above may have cleared item.blocked, and an
                // unblocked row makes the progress icon visible again here.
                if (item.isBlocked()) {
                    if (lockView != null) {
                        lockView.setVisibility(View.VISIBLE);
                    }

                    if (viewLock != null) {
                        viewLock.setVisibility(View.VISIBLE);
                    }

                    if (progressIcon != null) {
                        progressIcon.setVisibility(View.GONE);
                    }

                    if (containerLock != null) {
                        containerLock.setAlpha(0.6f);
                    }
                } else {
                    if (lockView != null) {
                        lockView.setVisibility(View.GONE);
                    }

                    if (viewLock != null) {
                        viewLock.setVisibility(View.GONE);
                    }

                    if (progressIcon != null) {
                        progressIcon.setVisibility(View.VISIBLE);
                    }

                    if (containerLock != null) {
                        containerLock.setAlpha(1.0f);
                    }
                }
            }

            // When the method gets this far, PATH rows end with the progress icon hidden, whatever
            // the passes above set.
            if (item.getContentType().equals(ContentType.PATH) && progressIcon != null) {
                progressIcon.setVisibility(View.GONE);
            }

            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Creates a new executor for every call with the given parser; the result type E links the
     * parser to the callback's result, and sendAsync reports back through the callback.
     */
    public <E extends ServiceResult> void sendRequest(final ServiceRequest request, final ResponseHandler<E> responseParser, final ServiceCallback callback) {
        final RequestExecutor<E> executor = new RequestExecutor<E>(responseParser);
        executor.sendAsync(request, callback);
    }

    @Override
    public void onSuccess(ServiceResult serviceResult, String callbackId) throws Exception {
        // The result is cast to Feedback, so a result of any other type throws ClassCastException
        // to the caller; the row is not changed.
        Feedback feedback = (Feedback) serviceResult;
    }

    /**
     * context must be an Activity, or the cast throws. runOnUiThread runs the restyle at once on
     * the UI thread and otherwise posts it there. Without a task layout nothing changes; when the
     * layout is present, taskButton is used without a null check.
     */
    public final void markTaskCompleted() {
        ((Activity) this.context).runOnUiThread((Runnable) (new Runnable() {
            @Override
            public final void run() {
                DocumentViewHolder holder = DocumentViewHolder.this;
                LinearLayout layout = holder.taskLayout;
                if (layout != null) {
                    layout.setBackground(holder.context.getResources().getDrawable(R.drawable.layout_rounded_corners_green_task_list_wall));
                    holder.taskButton.setBackground(holder.context.getResources().getDrawable(R.drawable.ico_task_tick_wall));
                    holder.taskLayout.setGravity(8388629);
                }
            }
        }));
    }

    /**
     * True only in course mode for a path-type item that is not finished. It reads this.item, so
     * it depends on bind having stored the item.
     */
    public final boolean isProgressVisible() {
        return QuizSettings.getInstance().isCourseMode() && isPathType(item) && !item.isFinished();
    }

    /**
     * True in course mode for any item that is not a path, and false for every path type.
     */
    public final boolean isStatusVisible() {
        return QuizSettings.getInstance().isCourseMode() && !isPathType(item);
    }

    /**
     * Any exception, such as settings not being available, results in false.
     */
    public final boolean isStatusShown(Content item) {
        try {
            if (QuizSettings.getInstance().isCourseMode() && isReadOnly && !isPathType(item)) {
                return true;
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * Course mode, a path-type item whose unit has test feedback, and either a read-only row or a
     * finished item are all required.
     */
    public final boolean isGradeShown() {
        return QuizSettings.getInstance().isCourseMode() && isPathType(item) && (item.getContentPath() != null && item.getContentPath().hasTestFeedback()) && (isReadOnly || item.isFinished());
    }

    /**
     * context must be a MenuActivity. The upload flag is read from the item's value map as a
     * Boolean, so a missing entry throws NullPointerException when it is unboxed. Upload tasks
     * open the upload fragment the first time and a comment dialog after that. Other tasks send a
     * request and are marked done the first time, then offer a comment. Once a comment has been
     * sent, taps do nothing.
     */
    public final void handleUploadAction() {
        FragmentManager fragmentManager = ((MenuActivity) this.context).getSupportFragmentManager();

            if ((Boolean) this.item.values.get(this.item.keys.requiresFileUploadColumn)) {
                if (!this.isTaskStarted) {

                    ((MenuActivity) this.context).documentViewHolder = this;

                    Content doc = this.item;
                    // These are static fields on UploadFileFragment, so the last holder to open an
                    // upload is the one the fragment refers to.
                    UploadFileFragment.useDocumentTask = true;
                    UploadFileFragment uploadFileFragment = new UploadFileFragment();
                    UploadFileFragment.documentTaskFragment = this;
                    Bundle bundle = new Bundle();
                    // The fragment receives the document id and the upload instructions taken from
                    // the item's value map under this key.
                    bundle.putLong("documentId", doc.getId());
                    bundle.putString("uploadInstructions", (String) doc.values.get(doc.keys.uploadInstructionsColumn));
                    uploadFileFragment.setArguments(bundle);
                    uploadFileFragment.show(fragmentManager, "fragment_upload_file");
                } else {
                    if (!this.isCommentSent) {
                        CommentFormDialog commentFormDialog = new CommentFormDialog(this, this.item, this.context);
                        Bundle upcommentBundle = new Bundle();
                        upcommentBundle.putString("title", "Upload Comment");
                        commentFormDialog.setArguments(upcommentBundle);
                        commentFormDialog.show(fragmentManager, "fragment_upload_comment");
                    }
                }
            } else {
                if (!this.isTaskStarted) {
                    // The flag is set and markTaskCompleted restyles the row straight away, before
                    // any response arrives; onSuccess and onError leave that state as it is.
                    this.isTaskStarted = true;
                    if (item != null) {
                        sendRequest(new ApiRequest(this.item.getId(), 17), new ResponseParser2(17), this);
                    }
                    markTaskCompleted();
                } else {
                    if (!this.isCommentSent) {
                        CommentFormDialog commentFormDialog = new CommentFormDialog(this, item, context);
                        Bundle upcommentBundle = new Bundle();
                        upcommentBundle.putString("title", "Upload Comment");
                        commentFormDialog.setArguments(upcommentBundle);
                        commentFormDialog.show(fragmentManager, "fragment_upload_comment");
                    }
                }
            }

    }

    @Override
    public void onError(androidx.appcompat.widget.l_2 error) {
    }

    /**
     * The stored copy is looked up by this.item's id, not by current's id, so bind must store the
     * item first. Unblocked, accessible, finished and not-new are treated as sticky in both
     * directions. Example: stored finished while current is not makes current finished; current
     * unblocked while stored is blocked unblocks the stored copy. A missing stored copy throws
     * inside the try, and nothing changes.
     */
    public final void syncItemState(Content current) {
        try {
            Content saved = DocumentRepository.getInstance().getDocument(item.getId());

            // Flags are merged both ways between the stored document and the current one
            if (!saved.isBlocked()) {
                current.blocked = false;
            }
            if (saved.isAccessible()) {
                current.setAccessible(Boolean.TRUE);
            }
            if (saved.isFinished()) {
                current.setFinished(Boolean.TRUE);
            }
            if (!saved.isNew()) {
                current.setNew(Boolean.FALSE);
            }

            if (!current.isBlocked()) {
                saved.blocked = false;
            }
            if (current.isAccessible()) {
                saved.setAccessible(Boolean.TRUE);
            }
            if (current.isFinished()) {
                saved.setFinished(Boolean.TRUE);
            }
            if (!current.isNew()) {
                saved.setNew(Boolean.FALSE);
            }
        } catch (Exception ignore) {}
    }

    /**
     * The per-kind step of a list row's bind, after bind(item, readOnly): rows with no widgets of
     * their own only refresh their progress state.
     */
    public final void bind(Content item) {
        updateProgressState(item);
    }

    /**
     * Merges flags again and then refreshes only progress, grade, lock and new-badge state. The
     * progress bar itself is shown or hidden here, whereas bindDocumentInfo switches the overlay.
     * This method has no outer try, so exceptions reach the caller.
     */
    public void updateProgressState(Content current) {
        // Sync first
        syncItemState(current);

        if (!current.getContentType().equals(ContentType.PATH) || current.getContentPath() != null) {
            if (current.getContentType().equals(ContentType.TASK)) {
                return;
            }
            LessonUnit unit = current.getContentPath();
            // Uses the bound item's id, and falls back to the current content when the repository
            // has no copy.
            Content savedDoc = DocumentRepository.getInstance().getDocument(item.getId());
            Content doc = (savedDoc != null) ? savedDoc : current;

            // Finished in either copy makes both copies finished and unblocked. Otherwise, in
            // progress in either copy unblocks both. Items neither finished nor in progress keep
            // their blocked flags.
            if (!current.isFinished() && !doc.isFinished()) {
                if (current.isInProgress() || doc.isInProgress()) {
                    current.blocked = false;
                    doc.blocked = false;
                }
            } else {
                current.blocked = false;
                doc.blocked = false;
                Boolean t = Boolean.TRUE;
                current.setFinished(t);
                doc.setFinished(t);
            }
            if (unit != null && progressBar != null && isProgressVisible()) {
                // Same truncating percentage as in bindDocumentInfo: 1 of 4 gives 25. An itemCount
                // of zero throws ArithmeticException to the caller.
                progressBar.setProgress(unit.countCompletedItems() * 100 / unit.itemCount());
                progressBar.setVisibility(View.VISIBLE);
            } else if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            TextView gradeTextView = this.gradeText;
            View gradeBox = this.gradeContainer;

            if (unit != null && isGradeShown() && gradeTextView != null) {
                // Same rule as in bindDocumentInfo: threshold at least score means passed, and the
                // value shown is the formatted getTestThreshold.
                boolean testOk = unit.getTestThreshold() >= unit.getTestScore();
                String answerText = Strings.getString(testOk ? R.string.TR_SUPERADO : R.string.TR_NO_SUPER);
                gradeTextView.setText(String.format("%s", answerText));

                gradeBox.setBackground(testOk ? context.getResources().getDrawable(R.drawable.bg_smart_lists_icons_complete) : context.getResources().getDrawable(R.drawable.bg_smart_lists_icons_grade));
                String gradeString = String.format("%s", (ScoreFormatter.format(context, unit.getTestThreshold())));
                gradeValue.setText(gradeString);
                gradeBox.setVisibility(View.VISIBLE);
            } else if (gradeTextView != null) {
                gradeBox.setVisibility(View.GONE);
            }

            boolean isCurrentBlocked = false;
            // If reading the flag throws, the row is treated as not blocked. Both lock views are
            // used here without null checks.
            try { isCurrentBlocked = current.isBlocked(); } catch (Exception ignore) {}
            View containerLock = containerView;
            View viewLock = lockView;
            View lockView = lockIcon;
            if (isCurrentBlocked) {
                lockView.setVisibility(View.VISIBLE);
                viewLock.setVisibility(View.VISIBLE);
                if (containerLock != null) containerLock.setAlpha(0.6f);
            } else {
                lockView.setVisibility(View.GONE);
                viewLock.setVisibility(View.GONE);
                if (containerLock != null) containerLock.setAlpha(1.0f);
            }

            // Only hides the badge when the item is no longer new; showing it is left to the bind
            // methods.
            if (this.newBadge != null) {
                if (!current.isNew()) {
                    this.newBadge.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Has no methods. The constructor's click handler casts the listener to SmartListAdapter, so
     * the object passed in must be that adapter.
     */
    public interface ActionListener {}
}
