/*
 * Binds one course card in a RecyclerView list: a Content item and its LessonUnit course drive the
 * background image, user list, title, subtitle, progress label, action icons and one
 * call-to-action control. The caller must assign item before calling bind, which stores the course
 * and then runs bindProgress, updateIcons and bindCallToAction in that order, with later steps
 * overriding some visibility set by earlier ones. QuizSettings switches favorites, comments and
 * likes on or off, and ColorEntity supplies the accent colors. Every click handler casts the
 * listener to SmartListAdapter to open content, so the listener passed in must be one.
 */
package app.ui2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.n_2;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

import app.chat.listeners.ClickActionListener;
import app.dialog.ChallengeResumeClickListener;
import documents.DeepLinkHandler;
import app.ui.ImageLoader;
import app.model.ColorEntity;
import model2.Content;
import app.model.LessonUnit;
import app.model.QuizSettings;
import app.model.TestWrapper;
import app.model.UserWorld;
import app.keys.DensityUtils;
import app.util2.ScoreFormatter;
import app.smartlist.SmartListAdapter;
import text.StringUtils;
import app.ui.DrawableFactory;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.ui4.UserListBinder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class CourseCardViewHolder extends RecyclerView.ViewHolder {
    // Most recently created holder.
    public static WeakReference<CourseCardViewHolder> current;
    /**
     * Not set by the constructor; bind reads it at once, so it must be assigned before bind is
     * called.
     */
    public Content item;
    /**
     * Assigned by bind and read later by the click handlers, so it reflects the last bound course.
     */
    public LessonUnit course;
    public final Context context;
    /**
     * Typed as the empty CardActionListener, but every click path casts it to SmartListAdapter;
     * any other implementation throws ClassCastException on the first click.
     */
    public final CardActionListener listener;
    public final TextView titleView;
    public final ImageView backgroundView;
    public final ImageView backView;
    public final View usersListView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView descriptionText;
    /**
     * Container of the call-to-action labels; bindCallToAction decides its visibility and what a
     * click opens.
     */
    public final View indexActionControl;
    public final TextView accessText;
    public final TextView actionText;
    public final TextView accessGameText;
    public final CircularImageView mainButton;
    public final TextView gradeText;
    public final ProgressBar progressBar;
    public final LottieAnimationView lottieView;
    public final ImageView indexIcon;
    public final ImageView detailsIcon;
    public final ImageView materialsIcon;
    public final ImageView favoriteIcon;
    public final ImageView commentIcon;
    public final ImageView likeIcon;
    public final View likeContainer;

    /**
     * Looks up every child view once and applies fixed fonts and colors; per-item content is left
     * to bind.
     */
    public CourseCardViewHolder(Context context, CardActionListener listener, View view) {
        super(view);
        current = new WeakReference<>(this);
        this.context = context;
        ColorEntity mColor = ColorEntity.findInstance();
        this.listener = listener;
        this.titleView = (TextView) view.findViewById(R.id.wall_title);
        this.backgroundView = (ImageView) view.findViewById(R.id.iv_background);
        this.backView = (ImageView) view.findViewById(R.id.iv_back);
        this.usersListView = view.findViewById(R.id.path_completeness_users_list);
        this.titleText = (TextView) view.findViewById(R.id.tv_title);
        this.subtitleText = (TextView) view.findViewById(R.id.tv_subtitle);
        this.descriptionText = (TextView) view.findViewById(R.id.tv_description);
        this.indexActionControl = view.findViewById(R.id.view_access_course);
        this.accessText = (TextView) view.findViewById(R.id.tv_bt_course_text_1);
        this.actionText = (TextView) view.findViewById(R.id.tv_bt_course_text_2);
        this.accessGameText = (TextView) view.findViewById(R.id.tv_access_game);
        this.mainButton = (CircularImageView) view.findViewById(R.id.iv_main_button);
        this.gradeText = (TextView) view.findViewById(R.id.tv_grade_text_subtitle);
        // The grade label and the loading-bar container are forced visible here; bindProgress only
        // changes their text and style.
        this.gradeText.setVisibility(View.VISIBLE);
        this.progressBar = (ProgressBar) view.findViewById(R.id.determinateBar_subtitle);
        view.findViewById(R.id.view_progress_bar_loading_subtitle).setVisibility(View.VISIBLE);
        this.lottieView = (LottieAnimationView) view.findViewById(R.id.lottie_index_animation);
        this.indexIcon = (ImageView) view.findViewById(R.id.iv_index);
        this.detailsIcon = (ImageView) view.findViewById(R.id.iv_details);
        this.materialsIcon = (ImageView) view.findViewById(R.id.iv_materials);
        this.favoriteIcon = (ImageView) view.findViewById(R.id.iv_fav);
        this.commentIcon = (ImageView) view.findViewById(R.id.iv_comment);
        this.likeIcon = (ImageView) view.findViewById(R.id.iv_like);
        this.likeContainer = view.findViewById(R.id.container_like);
        this.subtitleText.setTypeface(TypefaceProvider.getInstance().medium);
        this.descriptionText.setTypeface(TypefaceProvider.getInstance().regular);
        // The stroke color comes from the ColorEntity primary color; the same instance is also
        // kept as mColor for the label colors below.
        this.indexActionControl.setBackground(DrawableFactory.createStrokedSelector(ColorEntity.findInstance().getColorInt(), 0, 300));
        this.accessText.setTypeface(TypefaceProvider.getInstance().getBold());
        this.accessText.setTextColor(mColor.getSeventhColorInt());
        this.actionText.setTypeface(TypefaceProvider.getInstance().getBold());
        this.actionText.setTextColor(mColor.getSeventhColorInt());
    }

    /**
     * Visibility of each icon comes from course structure and from global QuizSettings switches;
     * the favorite icon only swaps drawable and tint when favorites are on and is hidden when they
     * are off.
     */
    public final void updateIcons(Content item, LessonUnit course) {
        if (course.isSimpleFlow()) {
            this.indexIcon.setVisibility(View.VISIBLE);
        } else {
            this.indexIcon.setVisibility(View.GONE);
        }
        // Requires course.materials to be non-null; an empty list hides the materials icon.
        if (course.materials.size() > 0) {
            this.materialsIcon.setVisibility(View.VISIBLE);
        } else {
            this.materialsIcon.setVisibility(View.GONE);
        }
        this.detailsIcon.setVisibility(View.VISIBLE);
        if (QuizSettings.getInstance().isFavoritesEnabled()) {
            if (item.isFavorite()) {
                this.favoriteIcon.setImageResource(R.drawable.ic_favourite_filled_32);
                // SRC_IN tints the filled heart with the primary color, while the outline version
                // clears any earlier tint so a recycled holder does not keep it.
                this.favoriteIcon.setColorFilter(new PorterDuffColorFilter(ColorEntity.findInstance().getColorInt(), PorterDuff.Mode.SRC_IN));
            } else {
                this.favoriteIcon.setImageResource(R.drawable.ic_favourite_32);
                this.favoriteIcon.setColorFilter(null);
            }
        } else {
            this.favoriteIcon.setVisibility(View.GONE);
        }
        if (QuizSettings.getInstance().isCommentsEnabled()) {
            this.commentIcon.setVisibility(View.VISIBLE);
        } else {
            this.commentIcon.setVisibility(View.GONE);
        }
        if (QuizSettings.getInstance().isLikesEnabled()) {
            this.likeContainer.setVisibility(View.VISIBLE);
            this.likeIcon.setVisibility(View.VISIBLE);
            // Called on every updateIcons pass while likes are enabled, before the like icon is
            // refreshed.
            this.lottieView.addAnimatorListener(new BannerAnimatorListener(this));
            updateLikeIcon(item);
            // Returning here skips the hiding of the like views below.
            return;
        }
        this.likeContainer.setVisibility(View.GONE);
        this.likeIcon.setVisibility(View.GONE);
    }

    /**
     * Fills the whole card from item and the given course; item must already be set, and the
     * course is stored first because the helpers and click handlers read this.course.
     */
    public final void bind(LessonUnit course) {
        this.course = course;
        // skipMemoryCache(true) makes Glide skip its in-memory cache for this image; the
        // placeholder shows while loading and the upload icon on failure.
        com.bumptech.glide.BitmapRequestBuilder request = ImageLoader.with(this.context).load(this.item.getImageUrl()).asBitmap();
        request.skipMemoryCache(true);
        request.placeholder(R.drawable.ic_progres_splash);
        request.error(R.drawable.generic_icon_upload);
        request.into(this.backgroundView);
        ArrayList<UserWorld> usersStudents = this.item.children;
        // The user list is bound only when there are children; otherwise the list view is hidden.
        if (usersStudents != null && usersStudents.size() > 0) {
            this.usersListView.setVisibility(View.VISIBLE);
            new UserListBinder(this.usersListView, this.item).bind(this.item.scale, this.context, usersStudents);
        } else {
            this.usersListView.setVisibility(View.GONE);
        }
        // The title header is shown only for statuses 8 and 5, and hidden otherwise.
        if (this.course.getDisplayMode().equals(Integer.valueOf(8)) || this.course.getDisplayMode().equals(Integer.valueOf(5))) {
            String titleViewText = this.course.getTitle();
            this.titleView.setText(titleViewText);
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setTypeface(TypefaceProvider.getInstance().black);
        } else {
            this.titleView.setVisibility(View.GONE);
        }
        // The same listener classes are reused with different int codes, for example
        // NavigationClickListener with 1 for the index icon and 2 for the back view below.
        this.indexIcon.setOnClickListener(new NavigationClickListener(this, 1));
        this.detailsIcon.setOnClickListener(new ProgressClickListener(this, 1));
        this.materialsIcon.setOnClickListener(new CompletenessClickListener(this, 1));
        this.commentIcon.setOnClickListener(new ChallengeResumeClickListener(6, this));
        this.favoriteIcon.setOnClickListener(new ClickActionListener(8, this));
        this.likeIcon.setOnClickListener(new app.comments.ClickActionListener(this, 2, this.item));
        String titleViewText2 = this.item.getName();
        this.titleText.setText(titleViewText2);
        this.descriptionText.setText(this.item.getHtmlDescription());
        // Subtitle is built from three parts: a category part, an optional date part ending in " ·
        // ", and the item count from TR_X_CONTENIDOS.
        String categoryName = this.course.categoryTitle;
        // Without a date this part is empty, so the subtitle goes straight from category to count.
        String subtitle2 = this.course.getDate() == null ? "" : DeepLinkHandler.formatDuration(this.course.getDate().getTime()) + " · ";
        String subtitle3 = String.format(Strings.getString(R.string.TR_X_CONTENIDOS), Integer.valueOf(this.course.itemCount()));
        // The "%s%s%s" format simply joins the three parts; a blank category falls back to the
        // TR_GENERAL string followed by " · ".
        String subtitle = String.format("%s%s%s",
                StringUtils.isBlank(categoryName) ? Strings.getString(R.string.TR_GENERAL) + " · "
                : n_2.f(categoryName, " · "), subtitle2, subtitle3);
        // A positive game state adds " · #" plus the number, e.g. state 3 appends " · #3"; zero or
        // negative adds nothing before the final n_2.f call.
        String fullSubtitle = n_2.f(this.course.getGameState() > 0 ? subtitle + " · " + String.format("%s", "#" + this.course.getGameState())
                : subtitle, " · ");
        this.subtitleText.setText(fullSubtitle);
        bindProgress(this.item);
        // The game button appears only for courses with game content; its click opens
        // course.game.content with false and the course.
        if (this.course.hasGameContent()) {
            this.accessGameText.setBackground(DrawableFactory.createSelector(0, -1, 5, 300));
            this.accessGameText.setTypeface(TypefaceProvider.getInstance().getBold());
            this.accessGameText.setText(Strings.getString(R.string.TR_ACCEDE_AL_JUEGO));
            this.accessGameText.setTextColor(-1);
            this.accessGameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    LessonUnit lesson = CourseCardViewHolder.this.course;
                    ((SmartListAdapter) CourseCardViewHolder.this.listener).openItem(lesson.game.content, false, lesson);
                }
            });
            this.accessGameText.setVisibility(View.VISIBLE);
        } else {
            this.accessGameText.setVisibility(View.GONE);
        }
        // Runs after the game button is set up, and before the branching and navigability checks,
        // which may then hide views it made visible.
        updateIcons(this.item, this.course);
        // Branching courses always lose the game button even if it was just shown, and their
        // description is capped at four lines.
        if (this.course.isBranching()) {
            this.accessGameText.setVisibility(View.GONE);
            this.descriptionText.setMaxLines(4);
        }
        // Overrides updateIcons: even a simple-flow course hides the index icon when it has
        // nothing to navigate.
        if (!this.course.hasNavigableContent()) {
            this.indexIcon.setVisibility(View.GONE);
        }
        bindCallToAction(this.item, this.course);
        this.backView.setOnClickListener(new NavigationClickListener(this, 2));
        // Evaluated last, so a blank HTML description hides the view however earlier steps left
        // it.
        this.descriptionText.setVisibility(!StringUtils.isBlank(this.item.getHtmlDescription()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the grade label and progress bar from this.course; the content argument is only used to
     * mark it finished, so bind must have stored the course first.
     */
    public final void bindProgress(Content content) {
        this.gradeText.setTypeface(TypefaceProvider.getInstance().medium);
        // A new progress drawable is built on every call, with a light gray track and the OK color
        // for progress, on a 0 to 100 scale.
        LayerDrawable mProgressInProgress = DrawableFactory.createProgressDrawable(90, this.context.getResources().getColor(R.color.colorTextGrayLight), this.context.getResources().getColor(R.color.colorOk), -1);
        this.progressBar.setProgressDrawable(mProgressInProgress);
        this.progressBar.setMax(100);
        // Every item is done: if the content is not yet finished, it is marked completed, and the label
        // shows pass or fail against the threshold, or a plain "completed".
        if (this.course.itemCount() == this.course.countCompletedItems()) {
            if (!content.isFinished()) {
                WikiQuizApplication.serviceLocator.setCompleted(this.context, content);
            }
            // Score labels are shown only when the course has a test and its navigation type is
            // not 2; getNavigationType must not return null, as it is unboxed.
            if (this.course.hasTest() && this.course.getNavigationType().intValue() != 2) {
                // An equal score passes, e.g. score 70 against threshold 70 shows the passed label
                // with the formatted score.
                if (this.course.getTestScore() >= this.course.getTestThreshold()) {
                    this.gradeText.setText(" " + Strings.getString(R.string.TR_SUPERADO) + " " + ScoreFormatter.format(this.context, this.course.getTestScore()));
                    this.gradeText.setTextColor(-1);
                    this.gradeText.setBackground(this.context.getResources().getDrawable(R.drawable.bg_smart_lists_icons_complete));
                } else {
                    this.gradeText.setText(" " + Strings.getString(R.string.TR_NO_SUPER) + " " + ScoreFormatter.format(this.context, this.course.getTestScore()));
                    this.gradeText.setTextColor(-1);
                    this.gradeText.setBackground(this.context.getResources().getDrawable(R.drawable.bg_smart_lists_icons_grade));
                }
            } else {
                this.gradeText.setText(" " + Strings.getString(R.string.TR_COMPLETADO));
                this.gradeText.setTextColor(-1);
                this.gradeText.setBackground(this.context.getResources().getDrawable(R.drawable.bg_smart_lists_icons_complete));
            }
        } else if (this.course.countRequiredItems() + this.course.countCompletedItems() < 1 && (!this.course.hasAssessment() || !this.course.hasAssessmentContent())) {
            this.gradeText.setText(Strings.getString(R.string.TR_SIN_INICIAR));
            this.gradeText.setBackground(null);
            this.gradeText.setTextColor(-1);
        } else {
            this.gradeText.setText(Strings.getString(R.string.TR_EN_PROCESO));
            this.gradeText.setTextColor(-1);
            this.gradeText.setBackground(null);
            // While in progress, available test feedback replaces the label with the failed text
            // and score in the error color.
            if (this.course.hasTestFeedback()) {
                this.gradeText.setText(Strings.getString(R.string.TR_NO_SUPER) + " " + ScoreFormatter.format(this.context, this.course.getTestScore()));
                this.gradeText.setTextColor(this.context.getResources().getColor(R.color.colorError));
            }
        }
        // Percentage is completed over total times 100, truncated: 3 of 4 gives 75, 1 of 3 gives
        // 33; with zero items 0f/0f is NaN, which casts to 0, while the label above says
        // completed.
        this.progressBar.setProgress((int) ((((float) this.course.countCompletedItems()) / ((float) this.course.itemCount())) * 100.0f));
        this.progressBar.refreshDrawableState();
        this.gradeText.refreshDrawableState();
    }

    /**
     * Picks the first matching case in order: assessment without content, nothing started, items
     * left, test never played, test unfinished, test complete, otherwise review; each case sets
     * labels and a click target.
     */
    public final void bindCallToAction(Content testContent, LessonUnit course) {
        // Font and size are reset on every call because the untested-test case switches to
        // condensed italic at 12pt, which a recycled holder would otherwise keep.
        this.actionText.setTypeface(TypefaceProvider.getInstance().getBold());
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching getDimension, which returns pixels.
        this.actionText.setTextSize(0, this.context.getResources().getDimension(R.dimen.text_16pt));
        if (course.hasAssessment() && !course.hasAssessmentContent()) {
            this.accessText.setText(Strings.getString(R.string.TR_ANTES_DE));
            // The label depends on whether course.assessment is set; the click handler prefers
            // gameAssessment and falls back to assessment.
            this.actionText.setText(Strings.getString(course.assessment != null ? R.string.TR_COMPRUEBA_TU_NIVEL
                    : R.string.TR_PRUEBA_EL_JUEGO).toUpperCase());
            this.indexActionControl.setVisibility(View.VISIBLE);
            this.indexActionControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    TestWrapper checkpoint = course.gameAssessment;
                    if (checkpoint == null) {
                        checkpoint = course.assessment;
                    }
                    ((SmartListAdapter) CourseCardViewHolder.this.listener).openItem(checkpoint.content, true, course);
                }
            });
        } else if (course.countRequiredItems() + course.countCompletedItems() <= 0) {
            this.indexActionControl.setVisibility(View.VISIBLE);
            this.accessText.setText("");
            this.actionText.setText(Strings.getString(R.string.TR_COMENZAR_EL_CURSO).toUpperCase());
            if (!course.isNavigationLinear()) {
                this.actionText.setText("");
            }
            this.indexActionControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    DensityUtils.sendPathScrollTo(CourseCardViewHolder.this.context, course.getItemAt(0).getId());
                }
            });
        } else if (!course.allItemsCompleted()) {
            this.indexActionControl.setVisibility(View.VISIBLE);
            this.accessText.setText("");
            // findNextItem must return an item here, since its name, image and id are used without
            // a null check.
            final Content nextItem = course.findNextItem();
            this.actionText.setText(String.format(Strings.getString(R.string.TR_CONTINUAR_POR_X), nextItem.getName(), testContent.getName()));
            if (!course.isNavigationLinear()) {
                this.actionText.setText("");
            }
            this.indexActionControl.setVisibility(View.VISIBLE);
            // The next item's image fills the round main button, shown without a border.
            ImageLoader.with(this.context).load(nextItem.getImageUrl()).asBitmap().into(this.mainButton);
            this.mainButton.setBorder(false);
            this.mainButton.setVisibility(View.VISIBLE);
            this.indexActionControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    DensityUtils.sendPathScrollTo(CourseCardViewHolder.this.context, nextItem.getId());
                }
            });
        } else if (course.hasTest() && course.test.content.getGameRecords().get(0).getLatestGame() == null) {
            this.indexActionControl.setVisibility(View.VISIBLE);
            this.actionText.setTypeface(TypefaceProvider.getInstance().condensedItalic);
            this.actionText.setTextSize(0, this.context.getResources().getDimension(R.dimen.text_12pt));
            this.actionText.setText(String.format(Strings.getString(R.string.TR_X_INTENTOS), Integer.valueOf(course.getTestRemaining())));
            this.actionText.setTypeface(TypefaceProvider.getInstance().condensedItalic);
            this.accessText.setText(Strings.getString(R.string.TR_COMENZAR_TEST).toUpperCase());
            this.mainButton.setVisibility(View.GONE);
            this.indexActionControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ((SmartListAdapter) CourseCardViewHolder.this.listener).openItem(course.test.content, false, course);
                }
            });
        } else if (course.hasTest() && !course.isTestComplete()) {
            this.indexActionControl.setVisibility(View.VISIBLE);
            this.accessText.setText("");
            // The retry text takes the remaining attempt count and the testContent name, then is
            // upper-cased as a whole.
            this.actionText.setText(String.format(Strings.getString(R.string.TR_REINTENTAR_TEST), Integer.valueOf(course.getTestRemaining()), testContent.getName()).toUpperCase());
            this.mainButton.setVisibility(View.GONE);
            this.indexActionControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ((SmartListAdapter) CourseCardViewHolder.this.listener).openItem(course.test.content, false, course);
                }
            });
        } else if (course.hasTest() && course.isTestComplete()) {
            this.indexActionControl.setVisibility(View.VISIBLE);
            this.accessText.setText("");
            this.actionText.setText(Strings.getString(R.string.TR_VER_RESULTADOS).toUpperCase());
            this.indexActionControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ((SmartListAdapter) CourseCardViewHolder.this.listener).openItem(course.test.content, false, course);
                }
            });
        } else {
            this.accessText.setText("");
            this.actionText.setText(Strings.getString(R.string.TR_VOLVER_A_VER).toUpperCase());
            this.mainButton.setVisibility(View.GONE);
            this.indexActionControl.setVisibility(View.GONE);
            this.indexActionControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    DensityUtils.sendPathScrollTo(CourseCardViewHolder.this.context, course.getItemAt(0).getId());
                }
            });
        }
        // Each label's visibility follows whether its branch left it empty, so blanked labels take
        // no space.
        if (this.accessText.getText().length() > 0) {
            this.accessText.setVisibility(View.VISIBLE);
        } else {
            this.accessText.setVisibility(View.GONE);
        }
        if (this.actionText.getText().length() > 0) {
            this.actionText.setVisibility(View.VISIBLE);
        } else {
            this.actionText.setVisibility(View.GONE);
        }
        // Runs last, so non-linear navigation clears both labels and hides the control whatever
        // branch ran; label visibility stays as computed just above.
        if (!course.isNavigationLinear()) {
            this.accessText.setText("");
            this.actionText.setText("");
            this.indexActionControl.setVisibility(View.GONE);
        }
    }

    /**
     * Liked items show the like frame tinted with the primary color; others show an empty heart
     * tinted white.
     */
    public final void updateLikeIcon(Content model) {
        if (model.isLiked()) {
            this.likeIcon.setImageResource(R.drawable.ic_gif_like_frame_10);
            this.likeIcon.setColorFilter(new PorterDuffColorFilter(ColorEntity.findInstance().getColorInt(), PorterDuff.Mode.SRC_IN));
            return;
        }
        this.likeIcon.setImageResource(R.drawable.ic_heart_empty);
        this.likeIcon.setColorFilter(new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_IN));
    }

    /**
     * Empty marker type; callers actually need a SmartListAdapter, as the casts above require.
     */
    public interface CardActionListener {
    }
}
