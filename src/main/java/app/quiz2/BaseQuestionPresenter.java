/*
 * Runs one quiz question screen. It loads questions from the questions list by index into
 * PlayScreenViews, sets up plain-button, image-answer and hotspot variants, handles taps, spends
 * the extra-time, simplify and resolve wildcards, and turns each answer into a scored
 * QuestionResponse. The usual order is loadSettings and initWildcards, then loadQuestion. A tap or
 * wildcard ends in submitAnswer, checkTextAnswer or checkImageAnswer, which store the response
 * through addAnswer and pass it to the abstract onAnswerRecorded. nextQuestion moves the index
 * forward, and loadQuestion calls finishQuestion once the index runs past the list. elapsedTime
 * and remainingTime are read and written under the instance lock.
 */
package app.quiz2;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.nfc.FormatException;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.percentlayout.widget.PercentLayoutHelper;
import androidx.percentlayout.widget.PercentRelativeLayout;

import app.content.type.ContentType;
import app.app.TranslatedApplication;
import logging.Logger2;
import media.player.AudioPlayer;
import media.player.VideoPlayer;
import app.model.AppDatabase;
import model2.Content;
import app.model.NfcTagRecord;
import app.model.PlayResult;
import app.model.QuestionResponse;
import app.model.QuizSettings;
import app.model.ScorePoints;
import app.model.WorldInfo;
import app.quiz.ui.PlayScreenViews;
import app.quiz.ui.ProgressListener;
import keyboard.KeyboardUtils;
import callbacks.AnswerScrollCallback;
import text.StringUtils;
import app.ui.DrawableFactory;
import app.ui.ImageLoader2;
import app.ui.ScreenUtils;
import app.ui.Strings;
import app.ui3.BaseActivity;
import app.model.ColorParser;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.custom.RelativeScrollLayout;
import com.parfois.linky.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Base presenter shared by the question screens. It is the click listener for the answer buttons
 * and the three wildcard containers, and the scroll callback of the answers view. Subclasses fill
 * in the three abstract hooks at the end of the class.
 */
public abstract class BaseQuestionPresenter implements View.OnClickListener, AnswerScrollCallback {
    public PlayResult playResult;
    /**
     * Scoring setting copied from QuizSettings by loadSettings. It is passed unchanged as the last
     * argument of KeyboardUtils.calculateScore.
     */
    public int scoringMode;
    /**
     * Answer time limit. updateProgress divides the time values by 1000 for its label, and this
     * value is also the progress maximum and the ceiling the extra-time wildcard may not pass.
     */
    public int timeLimit;
    /**
     * Amount added by the extra-time wildcard, in the same unit as timeLimit.
     */
    public int extraTime;
    /**
     * When true, a wrong answer still reveals the correct one. loadSettings forces it to false in
     * every special mode.
     */
    public boolean showCorrectAnswer;
    /**
     * First set from the show-hotspots setting. setupHotspot then overwrites it with whether the
     * hotspot question has more than one answer area. It decides whether wrong hotspot areas get
     * drawn and whether simplify works on hotspot questions.
     */
    public boolean hasImageOptions;
    public boolean isPaused;
    /**
     * Cancelled by disableControls each time the wildcard controls are dimmed.
     */
    public CountDownTimer answerTimer;
    /**
     * Cancelled only in finishQuestion.
     */
    public CountDownTimer questionTimer;
    public boolean isLocked;
    public VideoPlayer player;
    public boolean isRanked;
    public AudioPlayer audioPlayer;
    public boolean zoomOpen;
    /**
     * Receives the value passed to onLayoutReady. It may be null.
     */
    public ProgressListener progress;
    /**
     * Slot order for image-answer questions: the entry at slot i is the index of the answer shown
     * there, so indexOf(a) gives the slot of answer a. Example: [2, 0, 3, 1] puts answer 0, the
     * correct one, in slot 1.
     */
    public ArrayList shuffledIndices;
    /**
     * Base for response times, which are computed as now minus this value. The extra-time wildcard
     * moves it.
     */
    public long questionStartTime;
    public NfcTagRecord currentQuestion;
    /**
     * Remaining count for each wildcard key. Each use decrements it. initWildcards accepts null,
     * but the wildcard branches of onClick read it without a null check.
     */
    public Map<String, Integer> wildcardCounts;
    public boolean isAnswerEnabled;
    public boolean isFinished;
    /**
     * Value last passed to onLayoutReady for a hotspot question. When it equals 2, the loaded
     * hotspot bitmap is laid out with the fallback runnables.
     */
    public int pendingRequest;
    /**
     * Assessment-mode tallies. submitAnswer and checkTextAnswer increment them, and so does the
     * resolve path of onClick.
     */
    public int correctCount;
    public int partialCount;
    public int mediumCount;
    public int incorrectCount;
    /**
     * Replays a stored answer. Buttons are filled but kept invisible, options keep their stored
     * order, and loadQuestion taps the stored choice itself.
     */
    public boolean autoSolve;
    /**
     * Default replaced by loadSettings, which sets it to 500 in special modes.
     */
    public int feedbackDelay = 1000;
    public int maxTime = 4000;
    /**
     * Once one of these flags turns false, scheduleNext no longer restores the matching wildcard
     * control.
     */
    public boolean canUseExtraTime = true;
    public boolean canUseSimplify = true;
    public boolean canUseResolve = true;
    public boolean isTimedGame2;
    public boolean isGame;
    public boolean isTest;
    public boolean isPoll;
    /**
     * True only when the presenter was built without content and the quiz mode setting is
     * "ASSESSMENT". It switches scoring to calculateAssessmentPoints and the outcome tallies.
     */
    public final boolean isAssessment;
    public final Content session;
    /**
     * True for tests, polls, assessments and the documentation-timed mode. Answers are then shown
     * with the neutral "selected" look instead of correct or incorrect colours, and loadSettings
     * turns off showCorrectAnswer.
     */
    public final boolean isSpecialMode;
    public final Context mContext;
    public final Handler handler;
    public final PlayScreenViews screen;
    public final AppDatabase database;
    public boolean isLoading;
    /**
     * Turned on by a runnable posted in loadQuestion after animationDelay. The extra-time,
     * simplify and resolve branches for plain-button questions check it first.
     */
    public boolean canInteract;
    public int questionIndex;
    public int retryCount;
    public long elapsedTime;
    /**
     * Extra time granted for the current question. updateProgress draws it as secondary progress
     * on top of elapsedTime. loadQuestion resets it to 0 under the lock.
     */
    public long remainingTime;
    /**
     * Number of answer buttons still selectable. Simplify disables wrong ones until two remain.
     */
    public int remainingOptions;
    /**
     * Number of times each wildcard key was spent, counted up from zero as a key is first used.
     */
    public final HashMap<String, Integer> usedWildcards;
    public final ArrayList<NfcTagRecord> questions;
    /**
     * Caps for this presenter, separate from wildcardCounts. Each starts at 1, so with these
     * values the first use of a wildcard also disables its control.
     */
    public int extraTimeLeft;
    public int simplifyLeft;
    public int resolveLeft;
    /**
     * At most one response per question id, because addAnswer drops later duplicates.
     */
    public final ArrayList<QuestionResponse> answers;
    public final int screenWidth;
    public final int screenHeight;
    /**
     * Height of the question card: three quarters of the screen width, so 1080 px gives 810.
     * setLayoutMode reads it when it runs on the handler.
     */
    public int cardHeight;
    /**
     * Delay in ms before canInteract turns on, before the button text fades in and, when
     * scheduleNext is asked for it, before the timer starts. loadQuestion resets it to 0.
     */
    public int animationDelay;
    /**
     * One animation instance shared by every option button and by LinearLayout2, from alpha 0.3 to
     * 1.0 over 500 ms.
     */
    public final AlphaAnimation fadeInAnimation;

    /**
     * Works out the mode flags from content, sets wildcard caps and empty collections, registers
     * this object as the click listener of every option button and of the three wildcard
     * containers, loads the zoom and wildcard icons, and posts the initial card layout. A null
     * content leaves isGame, isTest, isPoll and isTimedGame2 false, and that is also the only case
     * in which isAssessment can be true.
     */
    public BaseQuestionPresenter(final BaseActivity baseActivity, Handler handler, final PlayScreenViews screenViews, Content content, boolean ignoreAssessment) {
        if (content != null) {
            // The documentation-timed mode needs read content that has a test, plus the
            // documentation setting enabled. loadSettings then takes the time limit from the
            // documentation question time.
            this.isTimedGame2 = content.getIsRead() && content.hasTest() && QuizSettings.getInstance().isDocumentationEnabled();
            this.isGame = content.getContentType().equals(ContentType.GAME);
            this.isTest = content.getContentType().equals(ContentType.TEST);
            this.isPoll = content.getContentType().equals(ContentType.POLL);
        }

        this.isAssessment = content == null && !ignoreAssessment && QuizSettings.getInstance().getMode().equals("ASSESSMENT");

        this.session = content;
        // Must run after the four flags are set, because it reads all of them. Special mode is any
        // of test, documentation-timed, assessment or poll.
        this.isSpecialMode = this.isTest || this.isTimedGame2 || this.isAssessment || this.isPoll;
        this.mContext = baseActivity;
        this.handler = handler;
        this.screen = screenViews;
        this.database = AppDatabase.getInstance();
        this.isLoading = false;
        this.canInteract = false;
        this.questionIndex = 0;
        this.retryCount = 0;
        this.elapsedTime = 0L;
        this.remainingTime = 0L;
        this.remainingOptions = 0;
        this.usedWildcards = new HashMap<>();
        this.questions = new ArrayList<>();
        this.extraTimeLeft = 1;
        this.simplifyLeft = 1;
        this.resolveLeft = 1;
        this.answers = new ArrayList<>();
        // Every button in getList() gets this presenter as its listener. onClick treats any view
        // id other than the end and wildcard ids as an answer button.
        final Iterator<Button> iterator = screenViews.getList().iterator();
        while (iterator.hasNext()) {
            iterator.next().setOnClickListener(this);
        }
        // LinearLayout5, LinearLayout4 and LinearLayout3 are the extra-time, simplify and resolve
        // controls. disableControls, scheduleNext and the use methods toggle their alpha and
        // clickability as a group.
        screenViews.getLinearLayout5().setClickable(true);
        screenViews.getLinearLayout5().setOnClickListener(this);

        screenViews.getLinearLayout4().setClickable(true);
        screenViews.getLinearLayout4().setOnClickListener(this);
        screenViews.getLinearLayout3().setClickable(true);
        screenViews.getLinearLayout3().setOnClickListener(this);

        // The same icon key is loaded into the zoom view and into each tap target of the
        // image-answer slots.
        ImageLoader2.loadImage(screenViews.getImageView2(), "QUIESTION_IMAGE_ZOOM");
        ImageLoader2.loadImage(screenViews.getImageView12(), "QUIESTION_IMAGE_ZOOM");
        ImageLoader2.loadImage(screenViews.getImageView33(), "QUIESTION_IMAGE_ZOOM");
        ImageLoader2.loadImage(screenViews.getImageView29(), "QUIESTION_IMAGE_ZOOM");
        ImageLoader2.loadImage(screenViews.getImageView26(), "QUIESTION_IMAGE_ZOOM");
        ImageLoader2.loadImage(screenViews.getImageView46(), "QUIESTION_IMAGE_ZOOM");
        ImageLoader2.loadImage(screenViews.getImageView10(), "QUIESTION_IMAGE_ZOOM");
        // The three wildcard icon views can be absent from a layout, so each one is null-checked
        // before loading.
        if (screenViews.getImageView45() != null) {
            ImageLoader2.loadImage(screenViews.getImageView45(), "EXTRA_TIME");
        }
        if (screenViews.getImageView8() != null) {
            ImageLoader2.loadImage(screenViews.getImageView8(), "SIMPLIFY");
        }
        if (screenViews.getImageView27() != null) {
            ImageLoader2.loadImage(screenViews.getImageView27(), "RESOLVE");
        }
        screenViews.getImageView2().setVisibility(View.GONE);
        this.screenWidth = ScreenUtils.getScreenWidth(baseActivity);
        this.screenHeight = ScreenUtils.getScreenHeight(baseActivity);
        // Example: a 1080 px wide screen gives a card 810 px high. loadQuestion and bindOption
        // recompute the same value before calling setLayoutMode.
        this.cardHeight = (this.screenWidth * 3) / 4;
        // Posts the card layout to the handler, so the layout change runs after the constructor
        // returns.
        setLayoutMode(false, null);
        boolean isFeedbackPanel = this instanceof GameFeedbackPanel;
        this.animationDelay = 0;

        // Starts at 0.3 rather than 0, so options begin faintly visible. The start offset is taken
        // from animationDelay here, which is 0.
        this.fadeInAnimation = new AlphaAnimation(0.3f, 1.0f);
        this.fadeInAnimation.setDuration(500L);
        this.fadeInAnimation.setStartOffset(this.animationDelay);

        // Makes this presenter the callback of the custom answers scroll view.
        screenViews.getCustomAnswersScrollView().setCallback(this);
    }

    /**
     * Places a pair of overlay image views over one hotspot area given as percentages. Both views
     * get the same geometry, and a null area hides both. With b true both views show drawable as
     * their background; otherwise both show a transparent image, so the area can be tapped but is
     * invisible. Example: firstScore 10, secondScore 20, thirdScore 50, fourthScore 60 gives left
     * 0.1, top 0.2, width 0.4 and height 0.4 of the parent.
     */
    public static void bindImagePair(final ImageView imageView, final ImageView imageView2, final ScorePoints scorePoints, final boolean b, final Drawable drawable) {
        if (scorePoints != null) {
            if (b) {
                imageView.setBackground(drawable);
                imageView2.setBackground(drawable);
                imageView.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.VISIBLE);
            } else {
                imageView.setImageResource(R.drawable.ic_trans);
                imageView2.setImageResource(R.drawable.ic_trans);
                imageView.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.VISIBLE);
            }
            // The cast requires both views to sit in a percent layout. Width and height come from
            // the opposite corners, and the margins come from the top-left corner.
            final PercentLayoutHelper.PercentLayoutParams layoutParams = (PercentLayoutHelper.PercentLayoutParams) imageView.getLayoutParams();
            final float n = (scorePoints.thirdScore - scorePoints.firstScore) / 100.0f;
            final float d = (scorePoints.fourthScore - scorePoints.secondScore) / 100.0f;
            final float d2 = scorePoints.secondScore / 100.0f;
            final float d3 = scorePoints.firstScore / 100.0f;
            layoutParams.getPercentLayoutInfo().widthPercent = n;
            layoutParams.getPercentLayoutInfo().heightPercent = d;
            layoutParams.getPercentLayoutInfo().topMarginPercent = d2;
            layoutParams.getPercentLayoutInfo().leftMarginPercent = d3;
            // requestLayout is needed because the percent info is changed in place, not through
            // setLayoutParams.
            imageView.requestLayout();
            final PercentLayoutHelper.PercentLayoutParams layoutParams2 = (PercentLayoutHelper.PercentLayoutParams) imageView2.getLayoutParams();
            layoutParams2.getPercentLayoutInfo().widthPercent = n;
            layoutParams2.getPercentLayoutInfo().heightPercent = d;
            layoutParams2.getPercentLayoutInfo().topMarginPercent = d2;
            layoutParams2.getPercentLayoutInfo().leftMarginPercent = d3;
            imageView2.requestLayout();
        } else {
            imageView.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
        }
    }

    /**
     * Fades every option button's text from colour 0 to white, starting after
     * presenter.animationDelay. The ArgbEvaluator is needed because a plain int evaluator would
     * interpolate the packed colour as one number and produce wrong intermediate colours.
     * loadQuestion sets the text colour to 0, so this animation is what makes the labels readable.
     */
    public static void animateButtons(BaseQuestionPresenter presenter) {
        for (final Button button : presenter.screen.getList()) {
            ObjectAnimator animator = ObjectAnimator.ofInt(button, new TextColorProperty(int.class),
                    new int[]{0, presenter.mContext.getResources().getColor(R.color.colorTextWhite)});
            animator.setDuration(500L);
            animator.setEvaluator(new ArgbEvaluator());
            animator.setInterpolator(new DecelerateInterpolator(2.0f));
            animator.setStartDelay(presenter.animationDelay);
            animator.start();
        }
    }

    /**
     * Sets up a hotspot question. It sizes the image container, tints the highlight drawable with
     * the question's primary colour, places up to four answer areas with bindImagePair, wires each
     * area's tap to showHotspotResult with the area number (1 is the area from parseTag, 2 to 4
     * are the second to fourth answers), and then loads the question image. A failed load, or a
     * load that returns no bitmap, skips to nextQuestion.
     */
    public final void setupHotspot() {
        this.screen.getView7().setVisibility(View.VISIBLE);
        this.screen.getView3().setVisibility(View.VISIBLE);
        final ArrayList<String> list = this.currentQuestion.getNonEmptyValues();
        Collections.shuffle(list);
        // Overwrites the hasImageOptions value from loadSettings. A single stored area means only
        // the correct area exists and everything else on the image counts as a wrong tap.
        this.hasImageOptions = list.size() > 1;
        this.screen.getViewGroup12().setVisibility(View.VISIBLE);
        final ViewGroup.LayoutParams layoutParams = this.screen.getViewGroup12().getLayoutParams();
        // Full screen width and 55 percent of screen height, the same size loadQuestion uses for
        // image-answer questions.
        layoutParams.width = ScreenUtils.getScreenWidth(this.mContext);
        layoutParams.height = (int) (ScreenUtils.getScreenHeight(this.mContext) * 0.55f);
        this.screen.getViewGroup12().setLayoutParams(layoutParams);
        this.screen.getImageView2().setVisibility(View.VISIBLE);
        this.screen.getLinearLayout().setVisibility(View.GONE);
        final Drawable drawable = this.mContext.getResources().getDrawable(R.drawable.bg_select_hostpot);
        // The question must have at least one colour group. An empty list throws here.
        final int primaryColor = this.currentQuestion.getColorGroups().get(0).getPrimaryColor();
        if (drawable != null) {
            // mutate() gives this drawable its own state, so the tint does not carry over to other
            // drawables loaded from the same resource.
            drawable.mutate();
            drawable.setTint(primaryColor);
        }
        this.screen.getView().setVisibility(View.VISIBLE);
        this.screen.getView10().setVisibility(View.VISIBLE);
        bindImagePair(this.screen.getImageView39(), this.screen.getImageView15(), this.currentQuestion.parseTag(), this.hasImageOptions, drawable);
        ScorePoints secondArea;
        // An area string that ScorePoints cannot parse becomes null, and bindImagePair then hides
        // that pair.
        try {
            secondArea = new ScorePoints(this.currentQuestion.getSecondAnswer());
        } catch (FormatException e) {
            e.printStackTrace();
            secondArea = null;
        }
        bindImagePair(this.screen.getImageView20(), this.screen.getImageView16(), secondArea, this.hasImageOptions, drawable);
        ScorePoints thirdArea;
        try {
            thirdArea = new ScorePoints(this.currentQuestion.getThirdAnswer());
        } catch (FormatException e) {
            e.printStackTrace();
            thirdArea = null;
        }
        bindImagePair(this.screen.getImageView35(), this.screen.getImageView(), thirdArea, this.hasImageOptions, drawable);
        ScorePoints fourthArea = null;
        try {
            fourthArea = new ScorePoints(this.currentQuestion.getFourthAnswer());
        } catch (FormatException e) {
            e.printStackTrace();
        }
        bindImagePair(this.screen.getImageView34(), this.screen.getImageView28(), fourthArea, this.hasImageOptions, drawable);
        // With no other areas, a tap on the picture itself (ImageView14 or ImageView42) is
        // submitted as answer 2, a wrong one. The correct area's background is removed so it stays
        // invisible while still taking taps.
        if (!this.hasImageOptions) {
            this.screen.getImageView39().setBackgroundResource(0);
            this.screen.getImageView14().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    BaseQuestionPresenter.this.showHotspotResult(2);
                }
            });
            this.screen.getImageView42().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    BaseQuestionPresenter.this.showHotspotResult(2);
                }
            });
        }
        // Each area has two views, shown and zoomed, and both submit the same area number.
        // ImageView39 and ImageView15 give 1, ImageView20 and ImageView16 give 2, ImageView35 and
        // ImageView give 3, ImageView34 and ImageView28 give 4.
        this.screen.getImageView39().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                BaseQuestionPresenter.this.showHotspotResult(1);
            }
        });
        this.screen.getImageView15().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                BaseQuestionPresenter.this.showHotspotResult(1);
            }
        });
        this.screen.getImageView20().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                BaseQuestionPresenter.this.showHotspotResult(2);
            }
        });
        this.screen.getImageView16().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                BaseQuestionPresenter.this.showHotspotResult(2);
            }
        });
        this.screen.getImageView35().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                BaseQuestionPresenter.this.showHotspotResult(3);
            }
        });
        this.screen.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                BaseQuestionPresenter.this.showHotspotResult(3);
            }
        });
        this.screen.getImageView34().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                BaseQuestionPresenter.this.showHotspotResult(4);
            }
        });
        this.screen.getImageView28().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                BaseQuestionPresenter.this.showHotspotResult(4);
            }
        });
        ((WikiQuizApplication) TranslatedApplication.instance).imageLoader.load(StringUtils.normalize(this.currentQuestion.getImageUrl()), new HotspotHolder(this) {
            @Override
            public void onFailure() {
                BaseQuestionPresenter.this.nextQuestion();
            }

            @Override
            public void onLoaded(final Bitmap bitmap) {
                // A null bitmap is handled like a failure: the image stays invisible and the
                // question is skipped.
                if (bitmap != null) {
                    BaseQuestionPresenter.this.screen.getImageView14().setImageBitmap(bitmap);
                    BaseQuestionPresenter.this.screen.getImageView14().setVisibility(View.VISIBLE);
                    BaseQuestionPresenter.this.screen.getImageView2().setOnClickListener(new HintClickListener(this));
                    final PercentRelativeLayout.LayoutParams[] array = new PercentRelativeLayout.LayoutParams[1];
                    final PercentRelativeLayout.LayoutParams[] array2 = new PercentRelativeLayout.LayoutParams[1];
                    // Both runnables are posted so they run after the current layout pass. The
                    // pair chosen depends on the value stored by onLayoutReady, and each runnable
                    // gets its own one-element array.
                    if (BaseQuestionPresenter.this.pendingRequest != 2) {
                        BaseQuestionPresenter.this.handler.post(new PlayHotspotLayout(this, bitmap, array));
                        BaseQuestionPresenter.this.handler.post(new PlayDetailHotspotLayout(this, bitmap, array2));
                    } else {
                        BaseQuestionPresenter.this.handler.post(new PlayHotspotFallbackLayout(this, bitmap, array));
                        BaseQuestionPresenter.this.handler.post(new VideoAspectRunnable(this, bitmap, array2));
                    }
                    // The same bitmap also goes into ImageView42, the second picture view, whose
                    // background tap submits answer 2 when there is only one area.
                    BaseQuestionPresenter.this.screen.getImageView42().setImageBitmap(bitmap);
                } else {
                    BaseQuestionPresenter.this.screen.getImageView14().setVisibility(View.INVISIBLE);
                    BaseQuestionPresenter.this.nextQuestion();
                }
            }

            @Override
            public void onLoadStarted() {
                BaseQuestionPresenter.this.screen.getImageView14().setVisibility(View.GONE);
            }

            @Override
            public void onCancelled() {
            }
        });
        // Forces orientation value 1, which is portrait in ActivityInfo, rebuilds the hotspot
        // views from scratch and hides ViewGroup2.
        this.screen.getImageView21().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ((BaseActivity) BaseQuestionPresenter.this.screen).setRequestedOrientation(1);
                BaseQuestionPresenter.this.setupHotspot();
                BaseQuestionPresenter.this.screen.getViewGroup2().setVisibility(View.GONE);
            }
        });
    }

    /**
     * Slides the answers panel down by cardHeight, turns the arrow back to 0 degrees and locks
     * scrolling. A null duration means 300 ms. The layout's expanded flag and offset are reset
     * directly, so its state matches the animation target even before the animation ends.
     */
    public final void collapseHeader(final Integer n) {
        final int intValue = n != null ? n : 300;
        this.screen.getRelativeScrollLayout().animate().translationY((float) this.cardHeight).setDuration((long) intValue);
        this.screen.getImageView40().animate().rotation(0.0f).setDuration((long) intValue);
        final RelativeScrollLayout layout = this.screen.getRelativeScrollLayout();
        layout.expanded = false;
        layout.offset = 0.0f;
        this.screen.getCustomAnswersScrollView().setEnableScroll(false);
    }

    /**
     * Shows the media header for type codes 2 to 4 with the matching key and placeholder. Any
     * other code leaves the key null and keeps the image placeholder.
     */
    public final void showQuestionMedia(final int n, final int backgroundColor) {
        screen.getViewGroup11().setBackgroundColor(backgroundColor);
        screen.getViewGroup11().setVisibility(View.VISIBLE);
        int placeholderRes = R.drawable.ic_multimedia_image;
        String key = null;
        switch (n) {
            case 2:
                key = "QUESTION_MULTIMEDIA_IMAGE";
                break;
            case 3:
                key = "QUESTION_MULTIMEDIA_SOUND";
                placeholderRes = R.drawable.ic_multimedia_sonido;
                break;
            case 4:
                key = "QUESTION_MULTIMEDIA_VIDEO";
                placeholderRes = R.drawable.ic_multimedia_video;
                break;
        }
        ImageLoader2.loadImageWithPlaceholder(key, screen.getImageView13(), placeholderRes);
    }

    /**
     * An alpha value of 150 out of 255 makes the overlay about 59 percent opaque in the given
     * colour.
     */
    public final void showOverlay(final int backgroundColor) {
        screen.getViewGroup().setBackgroundColor(DrawableFactory.withAlphaValue(backgroundColor, 150));
        screen.getViewGroup().setVisibility(View.VISIBLE);
    }

    /**
     * Resets the screen for question n and fills it. The reset stops video, rewinds scrolling,
     * restores the card height, hides every variant and area overlay, and sets the clock back to
     * the full limit. The filling step chooses colours, lets the subclass bind its header, fills
     * the option buttons, and sets up image-answer (type 6) or hotspot (type 7) content. It then
     * shows the type's media key and the overlay, posts QuestionLoader after one second and, in
     * auto-solve, taps the stored choice. An index outside the list ends the game through
     * finishQuestion.
     */
    public final void loadQuestion(final int n) {
        ((BaseActivity) this.screen).setRequestedOrientation(1);
        if (this.player != null) {
            this.player.stop();
        }
        screen.getCustomAnswersScrollView().scrollTo(0, 0);
        screen.getRelativeScrollLayout().setOnScrolledListener(null);
        screen.getViewGroup2().setVisibility(View.GONE);
        this.animationDelay = 0;
        // The range check keeps questions.get(n) safe. nextQuestion relies on it: going past the
        // last index ends the game here.
        if (n >= 0 && n < this.questions.size()) {
            this.cardHeight = (this.screenWidth * 3) / 4;
            this.setLayoutMode(false, null);
            this.screen.getRelativeLayout2().setVisibility(View.INVISIBLE);
            this.screen.getViewGroup18().setVisibility(View.GONE);
            this.screen.getImageView40().setVisibility(View.GONE);
            screen.getViewGroup6().setVisibility(View.GONE);
            this.screen.getViewGroup14().setVisibility(View.GONE);
            this.screen.getViewGroup12().setVisibility(View.GONE);
            screen.getLinearLayout().setVisibility(View.VISIBLE);
            // Sets elapsedTime to the full limit and redraws the progress at once. The
            // synchronized block clears extra time from the previous question under the same lock
            // as the getters.
            this.setElapsedTime(this.timeLimit);
            synchronized (this) {
                this.remainingTime = 0L;
            }
            this.updateProgress(this.getElapsedTime(), (long) this.timeLimit, this.getRemainingTime());
            final NfcTagRecord currentQuestion = this.questions.get(n);
            this.currentQuestion = currentQuestion;

            this.isAnswerEnabled = true;
            int colorValue;
            int overlayColor;
            // Polls take both colours from the session's first own poll, whose dark colour is
            // parsed from its stored string. Other questions use the first colour group of the
            // question.
            if (!this.isPoll) {
                colorValue = currentQuestion.getColorGroups().get(0).getPrimaryColor();
                overlayColor = this.currentQuestion.getColorGroups().get(0).getSecondaryColor();
            } else {
                final WorldInfo worldInfo2 = this.session.getOwnPolls().get(0);
                colorValue = worldInfo2.getColorValue();
                overlayColor = ColorParser.parseColor((String) worldInfo2.values.get(worldInfo2.schema.darkColor));
            }
            // The subclass binds its own header before this method recolours and resets the shared
            // views.
            bindQuestionUi(this.isTimedGame2, n, colorValue, overlayColor, this.questions.size());

            this.screen.getViewGroup11().setBackgroundColor(colorValue);
            this.screen.getViewGroup19().setBackgroundColor(colorValue);
            this.screen.getView9().setBackgroundColor(colorValue);
            this.screen.getTextView10().setTextColor(colorValue);
            this.screen.getEditText().setText((CharSequence) "");
            this.screen.getTextView3().setText((CharSequence) "");
            this.screen.getViewGroup7().setBackground(DrawableFactory.createStrokedSelector(-1, 10, 5));
            this.screen.getImageView32().setVisibility(View.GONE);
            this.screen.getImageView7().setVisibility(View.GONE);
            this.screen.getImageView9().setVisibility(View.GONE);
            this.screen.getImageView6().setVisibility(View.GONE);
            this.screen.getImageView37().setVisibility(View.GONE);
            this.screen.getImageView31().setVisibility(View.GONE);
            this.screen.getViewGroup12().setBackgroundColor(overlayColor);
            this.screen.getImageView39().setVisibility(View.GONE);
            this.screen.getImageView15().setVisibility(View.GONE);
            this.screen.getImageView20().setVisibility(View.GONE);
            this.screen.getImageView16().setVisibility(View.GONE);
            this.screen.getImageView35().setVisibility(View.GONE);
            this.screen.getImageView().setVisibility(View.GONE);
            this.screen.getImageView34().setVisibility(View.GONE);
            this.screen.getImageView28().setVisibility(View.GONE);
            // Alpha 255 makes these bars fully opaque in the question colour, whatever alpha the
            // colour value had.
            this.screen.getView().setBackgroundColor(DrawableFactory.withAlphaValue(colorValue, 255));
            this.screen.getView().setVisibility(View.GONE);
            this.screen.getView10().setBackgroundColor(DrawableFactory.withAlphaValue(colorValue, 255));
            this.screen.getView10().setVisibility(View.GONE);
            this.screen.getView8().setBackgroundColor(DrawableFactory.withAlphaValue(colorValue, 255));
            this.screen.getView8().setVisibility(View.GONE);
            this.screen.getView2().setBackgroundColor(DrawableFactory.withAlphaValue(colorValue, 255));
            this.screen.getView2().setVisibility(View.GONE);
            this.screen.getView6().setBackgroundColor(DrawableFactory.withAlphaValue(colorValue, 255));
            this.screen.getView6().setVisibility(View.GONE);
            this.screen.getView7().setBackgroundColor(DrawableFactory.withAlphaValue(colorValue, 255));
            this.screen.getView3().setBackgroundColor(DrawableFactory.withAlphaValue(colorValue, 255));
            this.screen.getView7().setVisibility(View.GONE);
            this.screen.getView3().setVisibility(View.GONE);
            // Polls keep the poll's own colour for the answer panel. Other questions reuse
            // colorValue.
            screen.getLinearLayout().setBackgroundColor(this.isPoll ? this.session.getOwnPolls().get(0).getColorValue() : colorValue);
            final TextView key = this.screen.getTextView6();
            key.setText((String) this.currentQuestion.values.get(this.currentQuestion.schema.titleColumn));
            ArrayList<String> list;
            // Poll options and auto-solve replays keep their stored order. Otherwise they are
            // shuffled so the correct answer's position varies.
            if (this.isPoll || this.autoSolve) {
                list = this.currentQuestion.getNonEmptyValues();
            } else {
                list = this.currentQuestion.getNonEmptyValues();
                Collections.shuffle(list);
            }
            int remainingOptions2 = 0;
            Button button;
            // Fills one button per non-empty answer in list order. getList() must hold at least as
            // many buttons as there are answers, and the loop below caps that at four.
            while (remainingOptions2 < list.size()) {
                button = this.screen.getList().get(remainingOptions2);
                if (!this.autoSolve) {
                    // Text colour 0 is fully transparent. The labels become readable when
                    // animateButtons fades them to white.
                    button.setTextColor(0);
                    button.setText((CharSequence) list.get(remainingOptions2));
                    button.setBackground(DrawableFactory.createStrokedSelector(this.isPoll ? ColorParser.parseColor("#BF000000") : overlayColor, 0, 25));
                    button.startAnimation(this.fadeInAnimation);
                    button.setVisibility(View.VISIBLE);
                    button.setEnabled(true);
                } else {
                    button.setText((CharSequence) list.get(remainingOptions2));
                    button.setVisibility(View.INVISIBLE);
                }
                remainingOptions2++;
            }
            // Counts the buttons in use. Simplify later lowers it to two.
            this.remainingOptions = remainingOptions2;
            // Unused buttons up to the fourth are hidden and made non-clickable, so simplify's
            // random pick can never select them.
            while (remainingOptions2 < 4) {
                button = this.screen.getList().get(remainingOptions2);
                button.setVisibility(View.GONE);
                button.setClickable(false);
                remainingOptions2++;
            }
            this.screen.getTextView9().setVisibility(View.INVISIBLE);
            this.screen.getRelativeLayout2().setVisibility(View.VISIBLE);
            // With animationDelay at 0 this still runs on a later handler message, so wildcards
            // stay blocked until loadQuestion has returned.
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseQuestionPresenter.this.canInteract = true;
                }
            }, (long) this.animationDelay);
            this.screen.getLinearLayout2().startAnimation(this.fadeInAnimation);
            // A completed question hides the answer buttons and shows ViewGroup6 with its button
            // styled in the question colour instead.
            if (this.currentQuestion.isCompleted()) {
                screen.getLinearLayout().setVisibility(View.GONE);
                this.screen.getViewGroup6().setVisibility(View.VISIBLE);
                this.screen.getButton().setBackground(DrawableFactory.createStrokedSelector(colorValue, 10, 300));
            } else {
                screen.getLinearLayout().setVisibility(View.VISIBLE);
                this.screen.getViewGroup6().setVisibility(View.GONE);
            }
            // Type 6 shows image answers. Slots are filled through shuffledIndices, and each slot
            // has two image views (chosen by the per-answer flag) plus a tap-target view.
            if (this.currentQuestion.getQuestionType() == 6) {
                final ViewGroup.LayoutParams layoutParams2 = this.screen.getViewGroup14().getLayoutParams();
                layoutParams2.width = ScreenUtils.getScreenWidth(this.mContext);
                layoutParams2.height = (int) (ScreenUtils.getScreenHeight(this.mContext) * 0.55f);
                this.screen.getViewGroup14().setLayoutParams(layoutParams2);
                this.setOptionsClickable(true);
                this.screen.getViewGroup14().setVisibility(View.VISIBLE);
                screen.getLinearLayout().setVisibility(View.GONE);
                this.screen.getViewGroup14().setBackgroundColor(this.currentQuestion.getColorGroups().get(0).getSecondaryColor());
                this.screen.getImageView29().setVisibility(View.VISIBLE);
                this.screen.getImageView26().setVisibility(View.VISIBLE);
                this.screen.getImageView46().setVisibility(View.VISIBLE);
                this.screen.getImageView10().setVisibility(View.VISIBLE);
                this.screen.getImageView12().setVisibility(View.VISIBLE);
                this.screen.getImageView33().setVisibility(View.VISIBLE);
                final ArrayList<String> list2 = this.currentQuestion.getNonEmptyValues();
                final NfcTagRecord currentQuestion5 = this.currentQuestion;
                // per-answer flag: 0 shows the first image view of the pair, otherwise the second
                final ArrayList<Object> list3 = new ArrayList<Object>();
                list3.add(Integer.valueOf(currentQuestion5.cachedPrimary));
                list3.add(Integer.valueOf(currentQuestion5.cachedSecondary));
                list3.add(Integer.valueOf(currentQuestion5.cachedTertiary));
                list3.add(Integer.valueOf(currentQuestion5.cachedQuaternary));
                // Starts as 0, 1, ..., size−1 and is shuffled except in polls. Example with four
                // answers: [3, 1, 0, 2] shows answer 3 in slot 0.
                this.shuffledIndices = new ArrayList();
                for (int index = 0; index < list2.size(); index++) {
                    this.shuffledIndices.add(Integer.valueOf(index));
                }
                if (!this.isPoll) {
                    Collections.shuffle(this.shuffledIndices);
                }
                this.screen.getView().setVisibility(View.VISIBLE);
                this.screen.getView8().setVisibility(View.VISIBLE);
                this.screen.getView10().setVisibility(View.VISIBLE);
                // With more than two answers, slots 0 and 2 go to the four-slot views
                // (ImageView38/44 and ImageView18/22). With two answers, slot 0 goes to the
                // two-slot views ImageView41/5 and the other layouts are hidden.
                if (list2.size() > 2) {
                    this.screen.getView2().setVisibility(View.VISIBLE);
                    this.bindOption(this.screen.getImageView38(), this.screen.getImageView44(), list2.get((Integer) this.shuffledIndices.get(0)), ((Integer) list3.get((Integer) this.shuffledIndices.get(0))).intValue() == 0, this.screen.getImageView29());
                    this.bindOption(this.screen.getImageView18(), this.screen.getImageView22(), list2.get((Integer) this.shuffledIndices.get(2)), ((Integer) list3.get((Integer) this.shuffledIndices.get(2))).intValue() == 0, this.screen.getImageView46());
                    this.screen.getViewGroup16().setVisibility(View.INVISIBLE);
                    this.screen.getViewGroup3().setVisibility(View.VISIBLE);
                    this.screen.getViewGroup13().setVisibility(View.VISIBLE);
                } else {
                    this.bindOption(this.screen.getImageView41(), this.screen.getImageView5(), list2.get((Integer) this.shuffledIndices.get(0)), ((Integer) list3.get((Integer) this.shuffledIndices.get(0))).intValue() == 0, this.screen.getImageView12());
                    this.screen.getViewGroup16().setVisibility(View.VISIBLE);
                    this.screen.getViewGroup3().setVisibility(View.INVISIBLE);
                    this.screen.getViewGroup13().setVisibility(View.INVISIBLE);
                }

                // Slots 1 and 3 use the four-slot views only with four answers. With three or
                // fewer, slot 1 goes to ImageView36/4 and slot 3 is never read, so
                // shuffledIndices.get(3) runs only when that index exists.
                if (list2.size() > 3) {
                    this.screen.getView2().setVisibility(View.VISIBLE);
                    this.screen.getView6().setVisibility(View.VISIBLE);
                    this.bindOption(this.screen.getImageView25(), this.screen.getImageView3(), list2.get((Integer) this.shuffledIndices.get(1)), ((Integer) list3.get((Integer) this.shuffledIndices.get(1))).intValue() == 0, this.screen.getImageView26());
                    this.bindOption(this.screen.getImageView43(), this.screen.getImageView11(), list2.get((Integer) this.shuffledIndices.get(3)), ((Integer) list3.get((Integer) this.shuffledIndices.get(3))).intValue() == 0, this.screen.getImageView10());
                    this.screen.getViewGroup5().setVisibility(View.INVISIBLE);
                    this.screen.getViewGroup8().setVisibility(View.VISIBLE);
                    this.screen.getViewGroup17().setVisibility(View.VISIBLE);
                } else {
                    this.bindOption(this.screen.getImageView36(), this.screen.getImageView4(), list2.get((Integer) this.shuffledIndices.get(1)), ((Integer) list3.get((Integer) this.shuffledIndices.get(1))).intValue() == 0, this.screen.getImageView33());
                    this.screen.getViewGroup5().setVisibility(View.VISIBLE);
                    this.screen.getViewGroup8().setVisibility(View.INVISIBLE);
                    this.screen.getViewGroup17().setVisibility(View.INVISIBLE);
                }
                this.screen.getImageView30().setOnClickListener(new DismissClickListener(this));
            }
            if (this.currentQuestion.getQuestionType() == 7) {
                this.setupHotspot();
            }
            // The type code selects a media key and icon for the header: 2 image, 3 sound, 4
            // video, 5 free text, 6 image answers, 7 hotspot, anything else plain text.
            final int intValue = this.currentQuestion.getQuestionType();
            final QuestionLoader questionLoader = new QuestionLoader(this);
            this.collapseHeader(null);
            screen.getViewGroup11().setVisibility(View.VISIBLE);
            String mediaKey;
            int iconRes;
            switch (intValue) {
                case 2:
                    mediaKey = "QUESTION_MULTIMEDIA_IMAGE";
                    iconRes = R.drawable.ic_multimedia_image;
                    break;
                case 3:
                    mediaKey = "QUESTION_MULTIMEDIA_SOUND";
                    iconRes = R.drawable.ic_multimedia_sonido;
                    break;
                case 4:
                    mediaKey = "QUESTION_MULTIMEDIA_VIDEO";
                    iconRes = R.drawable.ic_multimedia_video;
                    break;
                case 5:
                    mediaKey = "QUESTION_MULTIMEDIA_ONLY_TEXT";
                    iconRes = R.drawable.ic_qtype_free_text;
                    break;
                case 6:
                    mediaKey = "QUESTION_MULTIMEDIA_ANSWER";
                    iconRes = R.drawable.ic_qtype_answer_images;
                    break;
                case 7:
                    mediaKey = "QUESTION_MULTIMEDIA_HOTSPOT";
                    iconRes = R.drawable.ic_qtype_hotspot;
                    break;
                default:
                    mediaKey = "QUESTION_MULTIMEDIA_TEXT";
                    iconRes = R.drawable.ic_qtype_question;
                    break;
            }
            ImageLoader2.loadImageWithPlaceholder(mediaKey, this.screen.getImageView13(), iconRes);
            showOverlay(colorValue);
            // QuestionLoader runs one second later, after the overlay and header have been shown.
            this.handler.postDelayed(questionLoader, 1000L);
            if (this.autoSolve) {
                // The stored selected answer is 1-based, so 1 selects the first button. The click runs through
                // onClick like a user tap.
                this.screen.getList().get(((Integer) this.currentQuestion.values.get(this.currentQuestion.schema.reviewSelectedAnswerColumn)).intValue() - 1).callOnClick();
            }
            return;
        }
        // Reached only when n is outside the list. finishQuestion is guarded, so a repeated call
        // does nothing.
        this.finishQuestion();
    }

    /**
     * Dims the three wildcard controls to half alpha and makes them non-clickable, and cancels the
     * answer timer. scheduleNext is the call that restores them, subject to the canUse flags.
     */
    public final void disableControls() {
        this.screen.getLinearLayout5().setAlpha(0.5f);
        this.screen.getLinearLayout5().setClickable(false);
        this.screen.getLinearLayout4().setAlpha(0.5f);
        this.screen.getLinearLayout4().setClickable(false);
        this.screen.getLinearLayout3().setAlpha(0.5f);
        this.screen.getLinearLayout3().setClickable(false);
        if (this.answerTimer != null) {
            this.answerTimer.cancel();
        }
    }

    /**
     * Draws the circular timer. n is elapsedTime, n2 the limit and n3 the extra time. Example with
     * extra time: n 20000, n2 30000, n3 5000 gives secondary progress 25000 and the label "25".
     * Without extra time, n 35000 is clamped to a bar of 30000 while the label shows "35". When n
     * is 0 or less, the raw value is shown as the label with no division.
     */
    public final void updateProgress(final long n, final long n2, final long n3) {
        if (this.screen.getCircularProgressBar() != null) {
            if (n > 0L) {
                this.screen.getCircularProgressBar().setMax((int) n2);
                if (n3 > 0L) {
                    this.screen.getCircularProgressBar().setSecondaryProgress((int) (n + n3));
                    // With extra time the label shows the sum in seconds, but the primary progress
                    // is left as it was.
                    this.screen.getCircularProgressBar().setText(Long.toString((n + n3) / 1000L));
                } else {
                    if (n > n2) {
                        this.screen.getCircularProgressBar().setProgress((int) n2);
                    } else {
                        this.screen.getCircularProgressBar().setProgress((int) n);
                    }
                    this.screen.getCircularProgressBar().setSecondaryProgress(0);
                    this.screen.getCircularProgressBar().setText(Integer.toString((int) n / 1000));
                }
            } else {
                this.screen.getCircularProgressBar().setProgress((int) n);
                this.screen.getCircularProgressBar().setMax((int) n2);
                this.screen.getCircularProgressBar().setSecondaryProgress(0);
                this.screen.getCircularProgressBar().setText(Integer.toString((int) n));
            }
        }
    }

    /**
     * Spends one simplify. It decrements wildcardCounts, counts the use in usedWildcards, updates
     * the label and disables the control when the count reaches zero or this presenter's cap is
     * used up. Example: a count of 3 and simplifyLeft 1 gives a label of 2 but still disables,
     * because the cap drops to 0. The caller must have checked that the key exists, or unboxing
     * throws.
     */
    public final void useSimplify() {
        final int remaining = this.wildcardCounts.get("wildcard_simplify").intValue() - 1;
        this.wildcardCounts.put("wildcard_simplify", remaining);
        if (this.usedWildcards.containsKey("wildcard_simplify")) {
            this.usedWildcards.put("wildcard_simplify", this.usedWildcards.get("wildcard_simplify") + 1);
        } else {
            this.usedWildcards.put("wildcard_simplify", 1);
        }
        this.screen.getTextView().setText((CharSequence) String.format("%s x %s", Integer.valueOf(remaining), Strings.getString(R.string.TR_SIMPLIFICAR)));
        final int left = --this.simplifyLeft;
        if (remaining == 0 || left <= 0) {
            this.screen.getLinearLayout4().setAlpha(0.5f);
            this.screen.getLinearLayout4().setClickable(false);
            this.canUseSimplify = false;
        }
    }

    /**
     * Same bookkeeping as useSimplify for the resolve wildcard. It also disables the
     * completed-question button, so resolve cannot be followed by that path.
     */
    public final void useResolve() {
        this.screen.getButton().setEnabled(false);
        final int remaining = this.wildcardCounts.get("wildcard_resolve").intValue() - 1;
        this.wildcardCounts.put("wildcard_resolve", remaining);
        if (this.usedWildcards.containsKey("wildcard_resolve")) {
            this.usedWildcards.put("wildcard_resolve", this.usedWildcards.get("wildcard_resolve") + 1);
        } else {
            this.usedWildcards.put("wildcard_resolve", 1);
        }
        this.screen.getTextView7().setText((CharSequence) String.format("%s x %s", Integer.valueOf(remaining), Strings.getString(R.string.TR_RESOLVER)));
        final int left = --this.resolveLeft;
        if (remaining == 0 || left <= 0) {
            this.screen.getLinearLayout3().setAlpha(0.5f);
            this.screen.getLinearLayout3().setClickable(false);
            this.canUseResolve = false;
        }
    }

    /**
     * Synchronized so concurrent callers cannot both pass the check. A second response for the
     * same question id is ignored, so the first recorded answer wins, for example when resolve and
     * a timer both submit.
     */
    public final synchronized void addAnswer(final QuestionResponse questionResponse) {
        for (final QuestionResponse answer : this.answers) {
            if (answer.getQuestionId().equals(questionResponse.getQuestionId())) {
                return;
            }
        }
        this.answers.add(questionResponse);
    }

    /**
     * Records the layout value and registers a one-shot global-layout listener that prepares the
     * video player once the surface has been laid out. For hotspot questions it stores the value
     * in pendingRequest and rebuilds the hotspot, so the bitmap is laid out with the matching
     * runnables.
     */
    public final void onLayoutReady(final int n) {
        this.screen.getSurfaceView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressLint("NewApi")
            public void onGlobalLayout() {
                // The listener removes itself first, so player.prepare() runs once per call to
                // onLayoutReady and not on every later layout pass.
                screen.getSurfaceView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Logger2.log("TREE_OBSERVER");
                if (player != null) {
                    player.prepare();
                }
            }
        });
        if (this.progress != null) {
            this.progress.onProgress(n);
        }
        if (this.currentQuestion.getQuestionType() == 7) {
            this.pendingRequest = n;
            this.setupHotspot();
        }
    }

    /**
     * Shows feedback for hotspot area type (1 to 4) and submits it. All area and picture listeners
     * are cleared first, so a second tap cannot submit again. Outside special modes, the correct
     * area is shown in the correct style when showCorrectAnswer is on or the tap was correct, and
     * a wrong area is marked incorrect only when other areas exist. In special modes every area is
     * hidden and the chosen one is shown in the neutral selected style.
     */
    public final void showHotspotResult(int type) {
        final ImageView imageView = this.screen.getImageView39();
        ScorePoints area = null;
        imageView.setOnClickListener(null);
        this.screen.getImageView15().setOnClickListener(null);
        this.screen.getImageView20().setOnClickListener(null);
        this.screen.getImageView16().setOnClickListener(null);
        this.screen.getImageView35().setOnClickListener(null);
        this.screen.getImageView().setOnClickListener(null);
        this.screen.getImageView34().setOnClickListener(null);
        this.screen.getImageView28().setOnClickListener(null);
        this.screen.getImageView14().setOnClickListener(null);
        this.screen.getImageView42().setOnClickListener(null);
        this.screen.getImageView2().setVisibility(View.GONE);
        final Drawable drawable = this.mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_correct);
        final Drawable drawable2 = this.mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_incorrect);
        final Drawable drawable3 = this.mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_selected);
        // parseTag supplies the correct area, the same one setupHotspot bound to ImageView39 and
        // ImageView15.
        if (this.showCorrectAnswer || (!this.isSpecialMode && type == 1)) {
            bindImagePair(this.screen.getImageView39(), this.screen.getImageView15(), this.currentQuestion.parseTag(), true, drawable);
        }
        if (this.hasImageOptions && !this.isSpecialMode) {
            if (type == 2) {
                ScorePoints wrongArea;
                try {
                    wrongArea = new ScorePoints(this.currentQuestion.getSecondAnswer());
                } catch (FormatException e) {
                    e.printStackTrace();
                    wrongArea = null;
                }
                bindImagePair(this.screen.getImageView20(), this.screen.getImageView16(), wrongArea, true, drawable2);
            } else if (type == 3) {
                ScorePoints wrongArea;
                try {
                    wrongArea = new ScorePoints(this.currentQuestion.getThirdAnswer());
                } catch (FormatException e) {
                    e.printStackTrace();
                    wrongArea = null;
                }
                bindImagePair(this.screen.getImageView35(), this.screen.getImageView(), wrongArea, true, drawable2);
            } else if (type == 4) {
                ScorePoints wrongArea;
                try {
                    wrongArea = new ScorePoints(this.currentQuestion.getFourthAnswer());
                } catch (FormatException e) {
                    e.printStackTrace();
                    wrongArea = null;
                }
                bindImagePair(this.screen.getImageView34(), this.screen.getImageView28(), wrongArea, true, drawable2);
            }
        }
        if (this.isSpecialMode) {
            this.screen.getImageView39().setVisibility(View.GONE);
            this.screen.getImageView15().setVisibility(View.GONE);
            this.screen.getImageView20().setVisibility(View.GONE);
            this.screen.getImageView16().setVisibility(View.GONE);
            this.screen.getImageView35().setVisibility(View.GONE);
            this.screen.getImageView().setVisibility(View.GONE);
            this.screen.getImageView34().setVisibility(View.GONE);
            this.screen.getImageView28().setVisibility(View.GONE);
            if (type == 1) {
                bindImagePair(this.screen.getImageView39(), this.screen.getImageView15(), this.currentQuestion.parseTag(), true, drawable3);
            }
            if (type == 1 || type == 2) {
                try {
                    area = new ScorePoints(this.currentQuestion.getSecondAnswer());
                } catch (FormatException e) {
                    e.printStackTrace();
                }
                bindImagePair(this.screen.getImageView20(), this.screen.getImageView16(), area, true, drawable3);
            } else if (type == 3) {
                try {
                    area = new ScorePoints(this.currentQuestion.getThirdAnswer());
                } catch (FormatException e) {
                    e.printStackTrace();
                }
                bindImagePair(this.screen.getImageView35(), this.screen.getImageView(), area, true, drawable3);
            } else if (type == 4) {
                try {
                    area = new ScorePoints(this.currentQuestion.getFourthAnswer());
                } catch (FormatException e) {
                    e.printStackTrace();
                }
                bindImagePair(this.screen.getImageView34(), this.screen.getImageView28(), area, true, drawable3);
            }
        }
        // The area number becomes the answer type: 1 scores as correct, 2 to 4 as the matching
        // wrong answer.
        this.submitAnswer(type);
    }

    /**
     * Scores a free-text answer by comparing it with the correct answer after trimming and
     * lower-casing both. For example "  Paris " matches "paris" and gives type 1; anything else
     * gives 2. Outside assessment the score assumes four options. In assessment mode, 2 is passed
     * as the option count and only correct and incorrect are tallied. The response is then stored
     * and passed to onAnswerRecorded with first and last flags taken from questionIndex.
     */
    public final void checkTextAnswer(final String s) {
        disableControls();
        final QuestionResponse questionResponse = new QuestionResponse();
        questionResponse.values.put(questionResponse.columns.questionId, this.currentQuestion.getQuestionId());
        questionResponse.values.put(questionResponse.columns.responseTime, Long.valueOf(System.currentTimeMillis() - this.questionStartTime));
        Logger2.log("Response time: " + questionResponse.getResponseTime());
        final boolean equals = s.trim().toLowerCase().equals(this.currentQuestion.getCorrectAnswer().trim().toLowerCase());
        int intValue;
        if (equals) {
            intValue = 1;
        } else {
            intValue = 2;
        }
        questionResponse.values.put(questionResponse.columns.answerType, Integer.valueOf(intValue));
        if (!this.isAssessment) {
            questionResponse.setPoints(KeyboardUtils.calculateScore(this.timeLimit, questionResponse.getResponseTime(), 4, intValue == 1, this.scoringMode));
        } else {
            final float i = KeyboardUtils.calculateAssessmentPoints(2, intValue);
            questionResponse.values.put(questionResponse.columns.assessmentPoints, Float.valueOf(i));
            questionResponse.setPoints(Math.round(i));
            if (equals) {
                ++this.correctCount;
            } else {
                ++this.incorrectCount;
            }
        }
        this.addAnswer(questionResponse);
        this.onAnswerRecorded(intValue == 1, questionResponse, this.showCorrectAnswer, this.isTimedGame2, this.autoSolve, this.questionIndex == 0, this.questionIndex == this.questions.size() - 1);
    }

    /**
     * Scores an image answer by matching the tapped answer string against the four stored answers.
     * It lights the overlay of the slot holding that answer, found with shuffledIndices.indexOf,
     * and submits the answer number (1 correct, 2 to 4 wrong).
     */
    public final void checkImageAnswer(final String s) {
        this.setOptionsClickable(false);
        this.disableControls();
        this.screen.getImageView29().setVisibility(View.GONE);
        this.screen.getImageView26().setVisibility(View.GONE);
        this.screen.getImageView12().setVisibility(View.GONE);
        this.screen.getImageView33().setVisibility(View.GONE);
        this.screen.getImageView46().setVisibility(View.GONE);
        this.screen.getImageView10().setVisibility(View.GONE);
        this.screen.getImageView32().setVisibility(View.GONE);
        this.screen.getImageView7().setVisibility(View.GONE);
        this.screen.getImageView9().setVisibility(View.GONE);
        this.screen.getImageView6().setVisibility(View.GONE);
        this.screen.getImageView37().setVisibility(View.GONE);
        this.screen.getImageView31().setVisibility(View.GONE);
        final ArrayList<String> list = this.currentQuestion.getNonEmptyValues();
        final ArrayList<View> list2 = new ArrayList<View>();
        // Starts at 2, so a match with the second answer keeps 2 without setting it again.
        int n = 2;

        // The overlays are listed by slot, following loadQuestion's layout choice: slot 0 is
        // ImageView32 or ImageView37, slot 1 is ImageView7 or ImageView31, slots 2 and 3 are
        // ImageView9 and ImageView6. Example: with shuffledIndices [2, 0, 3, 1], the correct
        // answer 0 lights list2.get(1).
        if (list.size() > 2) {
            list2.add(this.screen.getImageView32());
        } else {
            list2.add(this.screen.getImageView37());
        }
        if (list.size() > 3) {
            list2.add(this.screen.getImageView7());
        } else {
            list2.add(this.screen.getImageView31());
        }
        list2.add(this.screen.getImageView9());
        list2.add(this.screen.getImageView6());

        if (this.currentQuestion.getCorrectAnswer().equals(s)) {
            if (!this.isSpecialMode) {
                list2.get(this.shuffledIndices.indexOf(0)).setBackground(this.mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_correct));
            } else {
                list2.get(this.shuffledIndices.indexOf(0)).setBackground(this.mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_selected));
            }
            list2.get(this.shuffledIndices.indexOf(0)).setVisibility(View.VISIBLE);
            n = 1;
        } else {
            // On a wrong pick with showCorrectAnswer on, the correct slot is lit as well as the
            // chosen one.
            if (this.showCorrectAnswer) {
                if (!this.isSpecialMode) {
                    list2.get(this.shuffledIndices.indexOf(0)).setBackground(this.mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_correct));
                } else {
                    list2.get(this.shuffledIndices.indexOf(0)).setBackground(this.mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_selected));
                }
                list2.get(this.shuffledIndices.indexOf(0)).setVisibility(View.VISIBLE);
            }
            if (this.currentQuestion.getSecondAnswer().equals(s)) {
                if (!this.isSpecialMode) {
                    list2.get(this.shuffledIndices.indexOf(1)).setBackground(this.mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_incorrect));
                } else {
                    list2.get(this.shuffledIndices.indexOf(1)).setBackground(this.mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_selected));
                }
                list2.get(this.shuffledIndices.indexOf(1)).setVisibility(View.VISIBLE);
            } else if (this.currentQuestion.getThirdAnswer().equals(s)) {
                if (!this.isSpecialMode) {
                    list2.get(this.shuffledIndices.indexOf(2)).setBackground(this.mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_incorrect));
                } else {
                    list2.get(this.shuffledIndices.indexOf(2)).setBackground(this.mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_selected));
                }
                list2.get(this.shuffledIndices.indexOf(2)).setVisibility(View.VISIBLE);
                n = 3;
            } else if (this.currentQuestion.getFourthAnswer().equals(s)) {
                if (!this.isSpecialMode) {
                    list2.get(this.shuffledIndices.indexOf(3)).setBackground(this.mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_incorrect));
                } else {
                    list2.get(this.shuffledIndices.indexOf(3)).setBackground(this.mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_selected));
                }
                list2.get(this.shuffledIndices.indexOf(3)).setVisibility(View.VISIBLE);
                n = 4;
            } else {
                n = 1;
            }
        }
        this.submitAnswer(n);
    }

    /**
     * Slides the answers panel to the top in 300 ms, turns the arrow to 180 degrees and enables
     * scrolling. It is the reverse of collapseHeader, and it runs when an answer button is tapped.
     */
    public final void expandHeader() {
        this.screen.getRelativeScrollLayout().animate().translationY(0.0f).setDuration(300L);
        this.screen.getImageView40().animate().rotation(180.0f).setDuration(300L);
        final RelativeScrollLayout layout = this.screen.getRelativeScrollLayout();
        layout.expanded = true;
        layout.offset = 0.0f;
        this.screen.getCustomAnswersScrollView().setEnableScroll(true);
    }

    /**
     * Sets both clickable and enabled on every option button. Simplify's random pick tests
     * isClickable, so buttons disabled here are never chosen.
     */
    public final void setOptionsEnabled(final boolean enabled) {
        for (final Button button : this.screen.getList()) {
            button.setClickable(enabled);
            button.setEnabled(enabled);
        }
    }

    /**
     * Toggles clickability of every image view that can hold an image answer, both variants of all
     * slots, whichever layout is shown.
     */
    public final void setOptionsClickable(final boolean clickable) {
        this.screen.getImageView44().setClickable(clickable);
        this.screen.getImageView38().setClickable(clickable);
        this.screen.getImageView3().setClickable(clickable);
        this.screen.getImageView25().setClickable(clickable);
        this.screen.getImageView22().setClickable(clickable);
        this.screen.getImageView18().setClickable(clickable);
        this.screen.getImageView11().setClickable(clickable);
        this.screen.getImageView43().setClickable(clickable);
        this.screen.getImageView5().setClickable(clickable);
        this.screen.getImageView41().setClickable(clickable);
        this.screen.getImageView4().setClickable(clickable);
        this.screen.getImageView36().setClickable(clickable);
    }

    /**
     * Ends the game once: the isFinished flag under the lock makes later calls do nothing. It
     * cancels timers, shows the correct hotspot area when allowed (hidden again in special modes),
     * pauses and then releases both media players, and tells the screen the game is over.
     */
    public final synchronized void finishQuestion() {
        if (!this.isFinished) {
            this.isFinished = true;
            this.isLoading = false;
            this.disableControls();
            if (this.questionTimer != null) {
                this.questionTimer.cancel();
            }
            if (this.currentQuestion != null && this.currentQuestion.getQuestionType() == 7 && this.showCorrectAnswer) {
                final Drawable drawable = this.mContext.getResources().getDrawable(R.drawable.bg_select_image_answer_correct);
                bindImagePair(this.screen.getImageView39(), this.screen.getImageView15(), this.currentQuestion.parseTag(), true, drawable);
                if (this.isSpecialMode) {
                    this.screen.getImageView39().setVisibility(View.GONE);
                    this.screen.getImageView15().setVisibility(View.GONE);
                }
            }
            if (this.player != null) {
                Logger2.logWithTag("MEDIA_PLAYER", "Pause VideoPlayerFragment");
                this.player.pause();
                System.gc();
            }
            if (this.audioPlayer != null) {
                Logger2.logWithTag("MEDIA_PLAYER", "Pause VideoPlayerFragment");
                this.audioPlayer.pause();
                System.gc();
            }
            this.releaseMedia();
            this.screen.onGameFinished();
        }
    }

    /**
     * Synchronized so values written on the timer's thread and on the UI thread are seen together.
     */
    public final synchronized long getRemainingTime() {
        return this.remainingTime;
    }

    public final synchronized long getElapsedTime() {
        return this.elapsedTime;
    }

    public final void hideOverlay() {
        screen.getViewGroup().setVisibility(View.GONE);
    }

    /**
     * Ignores every tap while isAnswerEnabled is false, which an answer tap sets and loadQuestion
     * clears. The branches are chosen by view id: the end button, the three wildcard containers,
     * and any other view, which is treated as an answer button.
     */
    @Override
    public final void onClick(final View view) {
        if (this.isAnswerEnabled) {
            final int id = view.getId();
            // The end button drops its own listener before finishing, so a double tap cannot
            // finish twice.
            if (id == R.id.tv_play_end) {
                this.screen.getTextView8().setClickable(false);
                this.screen.getTextView8().setOnClickListener(null);
                this.finishQuestion();
            } else if (id == R.id.container_play_option_extra_time) {
                // Extra time needs canInteract and at least one count left under the key.
                if (this.canInteract && this.wildcardCounts.containsKey("wildcard_time_extra") && this.wildcardCounts.get("wildcard_time_extra").intValue() > 0) {
                    this.disableControls();
                    // If the extra time would pass the limit, only the rest up to the limit is
                    // granted and the start time is reset to now. Example: limit 30000, elapsed
                    // 25000, extra 10000 gives 35000, which is over, so 5000 is granted. Otherwise
                    // the full amount is granted and questionStartTime moves forward by it, so the
                    // measured response time shrinks by that amount.
                    if (this.getElapsedTime() + (long) this.extraTime > (long) this.timeLimit) {
                        final long remaining = (long) this.timeLimit - this.getElapsedTime();
                        synchronized (this) {
                            this.remainingTime = remaining;
                        }
                        this.questionStartTime = System.currentTimeMillis();
                    } else {
                        synchronized (this) {
                            this.remainingTime = (long) this.extraTime;
                        }
                        this.questionStartTime = (long) this.extraTime + this.questionStartTime;
                    }
                    // Restores the wildcard controls that disableControls dimmed, and restarts the
                    // timer through TimerStarter without waiting for animationDelay.
                    this.scheduleNext(false, false);
                    final int remainingExtra = this.wildcardCounts.get("wildcard_time_extra").intValue() - 1;
                    this.wildcardCounts.put("wildcard_time_extra", remainingExtra);
                    if (this.usedWildcards.containsKey("wildcard_time_extra")) {
                        this.usedWildcards.put("wildcard_time_extra", this.usedWildcards.get("wildcard_time_extra") + 1);
                    } else {
                        this.usedWildcards.put("wildcard_time_extra", 1);
                    }
                    this.screen.getTextView4().setText((CharSequence) (remainingExtra + " x " + Strings.getString(R.string.TR_TIEMPO_EXTRA)));
                    final int left = --this.extraTimeLeft;
                    // The control stays disabled once either the shared count or this presenter's
                    // cap runs out.
                    if (remainingExtra == 0 || left <= 0) {
                        this.screen.getLinearLayout5().setAlpha(0.5f);
                        this.screen.getLinearLayout5().setClickable(false);
                        this.canUseExtraTime = false;
                    }
                }
            } else if (id == R.id.container_play_option_simply) {
                // Simplify on plain-button questions (types 1 to 4) requires canInteract, more
                // than two live options and a positive count. Otherwise a toast says the wildcard
                // cannot be used.
                if (this.currentQuestion.getQuestionType() == 1 || this.currentQuestion.getQuestionType() == 2 || this.currentQuestion.getQuestionType() == 4 || this.currentQuestion.getQuestionType() == 3) {
                    if (this.canInteract && this.remainingOptions > 2 &&
                            this.wildcardCounts.containsKey("wildcard_simplify") && this.wildcardCounts.get("wildcard_simplify").intValue() > 0) {
                        // disable random wrong answers until two options remain
                        while (this.remainingOptions > 2) {
                            // Picks a button index from 0 to 3. The pick counts only if the button
                            // is clickable and its normalized text is not the correct answer, so
                            // the correct button and already disabled ones are never removed.
                            final int n3 = (int) (Math.random() * 4.0);
                            if (this.screen.getList().get(n3).isClickable() && !this.currentQuestion.getCorrectAnswer().equals(StringUtils.normalize(this.screen.getList().get(n3).getText()
                                    .toString()))) {
                                this.screen.getList().get(n3).setBackgroundColor(this.mContext.getResources().getColor(android.R.color.darker_gray));
                                this.screen.getList().get(n3).setClickable(false);
                                --this.remainingOptions;
                            }
                        }
                        this.useSimplify();

                    } else {
                        Toast.makeText(this.mContext, (CharSequence) Strings.getString(R.string.TR_NO_ES_POSIBLE_UTILIZAR_ESTE_COMODIN), Toast.LENGTH_SHORT).show();
                    }
                } else if (this.currentQuestion.getQuestionType() == 7 && this.hasImageOptions && this.currentQuestion.getNonEmptyValues().size() > 2) {
                    this.screen.getImageView35().setVisibility(View.GONE);
                    this.screen.getImageView().setVisibility(View.GONE);
                    this.screen.getImageView34().setVisibility(View.GONE);
                    this.screen.getImageView28().setVisibility(View.GONE);
                    this.useSimplify();
                } else if (this.currentQuestion.getQuestionType() == 6 && this.currentQuestion.getNonEmptyValues().size() > 2) {
                    // The order of these lists must match the slot order of shuffledIndices, two
                    // image views (the shown and the hidden variant) per slot, so that twice the
                    // indexOf gives the first view of the right slot.
                    final ArrayList<ImageView> list = new ArrayList<ImageView>();
                    list.add(this.screen.getImageView44());
                    list.add(this.screen.getImageView38());
                    // Slot 1 has different views in the three-answer layout, so its pair and tap
                    // target switch on the answer count, matching the choice made in loadQuestion.
                    list.add(this.shuffledIndices.size() > 3 ? this.screen.getImageView3() : this.screen.getImageView4());
                    list.add(this.shuffledIndices.size() > 3 ? this.screen.getImageView25() : this.screen.getImageView36());
                    list.add(this.screen.getImageView22());
                    list.add(this.screen.getImageView18());
                    list.add(this.screen.getImageView11());
                    list.add(this.screen.getImageView43());
                    final ArrayList<View> list2 = new ArrayList<View>();
                    list2.add(this.screen.getImageView29());
                    list2.add(this.shuffledIndices.size() > 3 ? this.screen.getImageView26() : this.screen.getImageView33());
                    list2.add(this.screen.getImageView46());
                    list2.add(this.screen.getImageView10());
                    if (this.shuffledIndices.size() > 2) {
                        // Example: shuffledIndices [1, 3, 0, 2] puts answer 2 in slot 3, so list
                        // entries 6 and 7 (ImageView11 and ImageView43) are dimmed and unwired and
                        // list2 entry 3 is hidden. Answer 3 sits in slot 1, so entries 2 and 3 go
                        // the same way.
                        list.get(2 * this.shuffledIndices.indexOf(2)).setOnClickListener(null);
                        list.get(2 * this.shuffledIndices.indexOf(2)).setAlpha(0.5f);
                        list.get(2 * this.shuffledIndices.indexOf(2) + 1).setOnClickListener(null);
                        list.get(2 * this.shuffledIndices.indexOf(2) + 1).setAlpha(0.5f);
                        list2.get(this.shuffledIndices.indexOf(2)).setVisibility(View.GONE);
                    }
                    if (this.shuffledIndices.size() > 3) {
                        list.get(2 * this.shuffledIndices.indexOf(3)).setOnClickListener(null);
                        list.get(2 * this.shuffledIndices.indexOf(3)).setAlpha(0.5f);
                        list.get(2 * this.shuffledIndices.indexOf(3) + 1).setOnClickListener(null);
                        list.get(2 * this.shuffledIndices.indexOf(3) + 1).setAlpha(0.5f);
                        list2.get(this.shuffledIndices.indexOf(3)).setVisibility(View.GONE);
                    }
                    this.useSimplify();
                } else if (this.currentQuestion.getQuestionType() == 5 || this.currentQuestion.getQuestionType() == 7 && !this.hasImageOptions) {
                    Toast.makeText(this.mContext, (CharSequence) Strings.getString(R.string.TR_NO_ES_POSIBLE_UTILIZAR_ESTE_COMODIN_EN_ESTE_TIPO_DE_PREGUNTAS), Toast.LENGTH_SHORT).show();
                }

            } else if (id == R.id.container_play_option_solve) {
                // Resolve on plain-button questions builds a correct response directly (type 1),
                // instead of going through submitAnswer, and scores it with the option count. It
                // needs canInteract and a positive count. Without them nothing happens, not even a
                // toast.
                if (this.currentQuestion.getQuestionType() == 1 || this.currentQuestion.getQuestionType() == 2 || this.currentQuestion.getQuestionType() == 4 || this.currentQuestion.getQuestionType() == 3) {
                    if (this.canInteract && this.wildcardCounts.containsKey("wildcard_resolve") &&
                            this.wildcardCounts.get("wildcard_resolve").intValue() > 0) {
                        this.setOptionsEnabled(false);
                        this.disableControls();
                        this.highlightCorrectOptions();
                        final QuestionResponse questionResponse = new QuestionResponse();
                        questionResponse.values.put(questionResponse.columns.questionId, this.currentQuestion.getQuestionId());
                        questionResponse.values.put(questionResponse.columns.responseTime, Long.valueOf(System.currentTimeMillis() - this.questionStartTime));
                        questionResponse.values.put(questionResponse.columns.answerType, Integer.valueOf(1));
                        final ArrayList<String> list3 = this.currentQuestion.getNonEmptyValues();
                        Collections.shuffle(list3);
                        int size = list3.size();
                        // Same rule as submitAnswer: a single-area hotspot scores as four options.
                        if (this.currentQuestion.getQuestionType() == 7 && size == 1) {
                            size = 4;
                        }
                        if (!this.isAssessment) {
                            questionResponse.setPoints(KeyboardUtils.calculateScore(this.timeLimit, questionResponse.getResponseTime(), size, questionResponse.getAnswerType().intValue() == 1, this.scoringMode));
                        } else {
                            final float i2 = KeyboardUtils.calculateAssessmentPoints(size, 1);
                            questionResponse.values.put(questionResponse.columns.assessmentPoints, Float.valueOf(i2));
                            questionResponse.setPoints(Math.round(i2));
                            ++this.correctCount;
                        }
                        this.addAnswer(questionResponse);
                        this.onAnswerRecorded(true, questionResponse, this.showCorrectAnswer, this.isTimedGame2, this.autoSolve, this.questionIndex == 0, this.questionIndex == this.questions.size() - 1);
                        this.useResolve();
                    }
                } else if (this.currentQuestion.getQuestionType() == 7) {
                    this.showHotspotResult(1);
                    this.useResolve();
                } else if (this.currentQuestion.getQuestionType() == 6) {
                    this.checkImageAnswer(this.currentQuestion.getCorrectAnswer());
                    this.useResolve();
                } else if (this.currentQuestion.getQuestionType() == 5) {
                    // The correct text is written into the field only when answers may be shown.
                    // It is scored as correct either way.
                    if (this.showCorrectAnswer) {
                        this.screen.getEditText().setText((CharSequence) this.currentQuestion.getCorrectAnswer());
                    }
                    this.checkTextAnswer(this.currentQuestion.getCorrectAnswer());
                    this.useResolve();
                }
            } else {
                // Answer tap. It blocks further taps, disables all options and wildcards, expands
                // the panel, stops audio and video, then turns the button text into an answer
                // number and submits it.
                final Button button = (Button) view;
                this.isAnswerEnabled = false;
                this.setOptionsEnabled(false);
                this.disableControls();
                this.screen.getRelativeScrollLayout().setOnScrolledListener(null);
                this.expandHeader();
                // Audio is stopped only when both the player's own flag and MediaPlayer report
                // playing, and the flag is cleared to match.
                if (this.audioPlayer != null && this.audioPlayer.playing) {
                    final MediaPlayer mediaPlayer = this.audioPlayer.mediaPlayer;
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        this.audioPlayer.playing = false;
                    }
                }
                if (this.player != null) {
                    this.player.stop();
                }

                // In polls the chosen button gets a more opaque black background than the others,
                // because there is no right or wrong to show.
                if (this.isPoll) {
                    for (final Button button2 : this.screen.getList()) {
                        if (button.equals(button2)) {
                            button2.setBackground(DrawableFactory.createStrokedSelector(ColorParser.parseColor("#BF000000"), 0, 25));
                        } else {
                            button2.setBackground(DrawableFactory.createStrokedSelector(ColorParser.parseColor("#8C000000"), 0, 25));
                        }
                    }
                }
                // The button text is compared with the stored answers: the correct answer gives 1,
                // the second 2, the fourth 4, and 3 is the starting value, which stays when the
                // text equals the third answer. Colours are set only outside special modes.
                int buttonState = 3;
                final String trim = button.getText().toString();
                if (this.currentQuestion.getCorrectAnswer().equals(trim)) {
                    if (!this.isSpecialMode) {
                        button.setBackground(DrawableFactory.createStrokedSelector(this.mContext.getResources().getColor(R.color.colorOk), 0, 25));
                    }
                    buttonState = 1;
                } else {
                    if (!this.isSpecialMode) {
                        button.setBackground(DrawableFactory.createStrokedSelector(this.mContext.getResources().getColor(R.color.colorError), 0, 25));
                    }
                    this.highlightCorrectOptions();
                    if (this.currentQuestion.getSecondAnswer().equals(trim)) {
                        buttonState = 2;
                    } else if (!this.currentQuestion.getThirdAnswer().equals(trim)) {
                        if (this.currentQuestion.getFourthAnswer().equals(trim)) {
                            buttonState = 4;
                        } else {
                            buttonState = 1;
                        }
                    }
                }
                // Only the tapped button is enabled again, after setOptionsEnabled(false) above,
                // so it keeps a different look from the rest while staying non-clickable.
                button.setEnabled(true);
                this.submitAnswer(buttonState);
            }
        }
    }

    /**
     * Prepares the wildcard controls from wildcardCounts and starts the first question unless this
     * is a game. A null or empty map disables all three and shows zero counts. A count of zero
     * disables a control and clears its canUse flag, so scheduleNext never restores it.
     * onInitComplete runs before loadQuestion, and isLoading is set between them.
     */
    public final void initWildcards(final boolean autoSolve) {
        this.autoSolve = autoSolve;
        this.setOptionsEnabled(false);
        if (this.wildcardCounts != null && this.wildcardCounts.size() > 0) {

            // A key that is present is shown with its count. A missing extra-time or resolve key
            // only shows "0 x", while a missing simplify key also disables simplify.
            if (this.wildcardCounts.containsKey("wildcard_time_extra")) {
                final int intValue = this.wildcardCounts.get("wildcard_time_extra").intValue();
                this.screen.getTextView4().setText((CharSequence) String.format("%s x %s", Integer.valueOf(intValue),
                        Strings.getString(R.string.TR_TIEMPO_EXTRA)));
                if (intValue == 0) {
                    this.screen.getLinearLayout5().setAlpha(0.5f);
                    this.screen.getLinearLayout5().setClickable(false);
                    this.canUseExtraTime = false;
                }
            } else {
                this.screen.getTextView4().setText((CharSequence) String.format("0 x %s", Strings.getString(R.string.TR_TIEMPO_EXTRA)));
            }
            if (this.wildcardCounts.containsKey("wildcard_simplify")) {
                final int intValue = this.wildcardCounts.get("wildcard_simplify").intValue();
                this.screen.getTextView().setText((CharSequence) String.format("%s x %s", Integer.valueOf(intValue),
                        Strings.getString(R.string.TR_SIMPLIFICAR)));
                if (intValue == 0) {
                    this.screen.getLinearLayout4().setAlpha(0.5f);
                    this.screen.getLinearLayout4().setClickable(false);
                    this.canUseSimplify = false;
                }
            } else {
                this.screen.getTextView().setText((CharSequence) String.format("0 x %s", Strings.getString(R.string.TR_SIMPLIFICAR)));
                this.screen.getLinearLayout4().setAlpha(0.5f);
                this.screen.getLinearLayout4().setClickable(false);
                this.canUseSimplify = false;
            }
            if (this.wildcardCounts.containsKey("wildcard_resolve")) {
                final int intValue = this.wildcardCounts.get("wildcard_resolve").intValue();
                this.screen.getTextView7().setText((CharSequence) String.format("%s x %s", Integer.valueOf(intValue),
                        Strings.getString(R.string.TR_RESOLVER)));
                if (intValue == 0) {
                    this.screen.getLinearLayout3().setAlpha(0.5f);
                    this.screen.getLinearLayout3().setClickable(false);
                    this.canUseResolve = false;
                }
            } else {
                this.screen.getTextView7().setText((CharSequence) String.format("0 x %s", Strings.getString(R.string.TR_RESOLVER)));
            }
        } else {
            this.screen.getLinearLayout5().setAlpha(0.5f);
            this.screen.getLinearLayout5().setClickable(false);
            this.screen.getTextView4().setText((CharSequence) String.format("0 x %s", Strings.getString(R.string.TR_TIEMPO_EXTRA)));
            this.screen.getLinearLayout4().setAlpha(0.5f);
            this.screen.getLinearLayout4().setClickable(false);
            this.screen.getTextView().setText((CharSequence) String.format("0 x %s", Strings.getString(R.string.TR_SIMPLIFICAR)));
            this.screen.getLinearLayout3().setAlpha(0.5f);
            this.screen.getLinearLayout3().setClickable(false);
            this.screen.getTextView7().setText((CharSequence) String.format("0 x %s", Strings.getString(R.string.TR_RESOLVER)));
        }
        this.onInitComplete();
        this.isLoading = true;
        // Games do not load a question here. A subclass has to call loadQuestion for them.
        if (!this.isGame) {
            this.loadQuestion(this.questionIndex);
        }
    }

    /**
     * Restores the wildcard controls whose canUse flag is still true, then greys simplify again
     * where it cannot apply: free text, a hotspot without other areas, or fewer than three
     * answers. TimerStarter is then posted with b2, delayed by animationDelay when b is true and
     * immediately otherwise.
     */
    public final void scheduleNext(final boolean b, final boolean b2) {
        if (this.canUseExtraTime) {
            this.screen.getLinearLayout5().setAlpha(1.0f);
            this.screen.getLinearLayout5().setClickable(true);
        }
        if (this.canUseSimplify) {
            this.screen.getLinearLayout4().setAlpha(1.0f);
            this.screen.getLinearLayout4().setClickable(true);
        }
        if (this.canUseResolve) {
            this.screen.getLinearLayout3().setAlpha(1.0f);
            this.screen.getLinearLayout3().setClickable(true);
        }
        if (this.currentQuestion.getQuestionType() == 5 || (this.currentQuestion.getQuestionType() == 7 && !this.hasImageOptions)
                || this.currentQuestion.getNonEmptyValues().size() < 3) {
            this.screen.getLinearLayout4().setAlpha(0.5f);
            this.screen.getLinearLayout4().setClickable(false);
        }
        long n;
        if (b) {
            n = this.animationDelay;
        } else {
            n = 0L;
        }
        this.handler.postDelayed(new TimerStarter(this, b2), n);
    }

    /**
     * Fills one image-answer slot. It resets the card layout, shows imageView when b is true and
     * imageView2 otherwise, and loads s into the visible one. Both the visible view and the slot's
     * tap target imageView3 route to checkImageAnswer with s, the latter through
     * ImageClickListener.
     */
    public final void bindOption(ImageView imageView, final ImageView imageView2, final String s, final boolean b, final ImageView imageView3) {
        this.cardHeight = (this.screenWidth * 3) / 4;
        setLayoutMode(false, null);
        if (b) {
            imageView.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.GONE);
            imageView2.setVisibility(View.VISIBLE);
            // From here on imageView refers to the visible view, so the load, alpha reset and
            // listener all go to it and not to the hidden one.
            imageView = imageView2;
        }
        ((WikiQuizApplication) TranslatedApplication.instance).imageLoader.load(StringUtils.normalize(s), new ImageLoadCallback(imageView, b));
        imageView.setAlpha(1.0f);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                BaseQuestionPresenter.this.checkImageAnswer(s);
            }
        });
        imageView3.setOnClickListener(new ImageClickListener(this, s));
    }

    /**
     * Posts a layout change to the handler. b true hides RelativeLayout and makes ViewGroup15 a
     * square as tall as the screen is wide. b false shows RelativeLayout and uses cardHeight. In
     * both cases ViewGroup15 goes below layout_header (rule 3 is RelativeLayout.BELOW, -1 is
     * MATCH_PARENT), and the answers panel jumps to the same offset in 10 ms. runnable is posted
     * only after the layout has been applied.
     */
    public final void setLayoutMode(final boolean b, final Runnable runnable) {
        if (b) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    screen.getRelativeLayout().setVisibility(View.GONE);
                    final int height = screenWidth;
                    final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, height);
                    layoutParams.addRule(3, R.id.layout_header);
                    screen.getViewGroup15().setLayoutParams(layoutParams);
                    screen.getRelativeScrollLayout().animate().translationY((float) height).setDuration(10L);
                    if (runnable != null) {
                        handler.post(runnable);
                    }
                }
            });
        } else {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    screen.getRelativeLayout().setVisibility(View.VISIBLE);
                    final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, cardHeight);
                    layoutParams.addRule(3, R.id.layout_header);
                    screen.getViewGroup15().setLayoutParams(layoutParams);
                    screen.getRelativeScrollLayout().animate().translationY((float) cardHeight).setDuration(10L);
                    if (runnable != null) {
                        handler.post(runnable);
                    }
                }
            });
        }
    }

    /**
     * Pre-increments the index, so the next question loads, and going past the last question makes
     * loadQuestion call finishQuestion.
     */
    public final void nextQuestion() {
        this.loadQuestion(++this.questionIndex);
    }

    /**
     * Releases the MediaPlayer of each player and the video surface, after clearing each playing
     * flag. finishQuestion pauses the players before calling this.
     */
    public final void releaseMedia() {
        if (this.player != null) {
            this.player.playing = false;
            if (this.player.mediaPlayer != null) {
                this.player.mediaPlayer.release();
            }

            if (this.player.surfaceView != null) {
                this.player.surfaceView.getHolder().getSurface().release();
            }
        }
        if (this.audioPlayer != null) {
            this.audioPlayer.playing = false;
            if (this.audioPlayer.mediaPlayer != null) {
                this.audioPlayer.mediaPlayer.release();
            }
        }
    }

    /**
     * Turns answer number n (1 correct, 2 to 4 the matching wrong answer) into a response with the
     * elapsed time, scores it, stores it and hands it to onAnswerRecorded. Outside assessment mode
     * the score comes from the time limit, response time, option count and n == 1. In assessment
     * mode, assessment points are stored and rounded into points, and one tally is incremented.
     */
    public final void submitAnswer(final int n) {
        this.disableControls();
        final QuestionResponse questionResponse = new QuestionResponse();
        questionResponse.values.put(questionResponse.columns.questionId, this.currentQuestion.getQuestionId());
        questionResponse.values.put(questionResponse.columns.responseTime, Long.valueOf(System.currentTimeMillis() - this.questionStartTime));
        Logger2.log("Response time: " + questionResponse.getResponseTime());
        questionResponse.values.put(questionResponse.columns.answerType, Integer.valueOf(n));
        final ArrayList<String> list = this.currentQuestion.getNonEmptyValues();
        Collections.shuffle(list);
        int size = list.size();
        // hotspot questions with a single stored answer score as four options
        if (this.currentQuestion.getQuestionType() == 7 && size == 1) {
            size = 4;
        }
        if (!this.isAssessment) {
            questionResponse.setPoints(KeyboardUtils.calculateScore(this.timeLimit, questionResponse.getResponseTime(), size, n == 1, this.scoringMode));
        } else {
            // Tally rules: 1 is correct; 2 counts as partial only with more than two options; 3
            // counts as medium only with four options; anything else is incorrect. Example: three
            // options with n 3 is tallied as incorrect.
            final float i = KeyboardUtils.calculateAssessmentPoints(size, n);
            questionResponse.values.put(questionResponse.columns.assessmentPoints, Float.valueOf(i));
            questionResponse.setPoints(Math.round(i));
            if (n == 1) {
                ++this.correctCount;
            } else if (n == 2 && size > 2) {
                ++this.partialCount;
            } else if (n == 3 && size == 4) {
                ++this.mediumCount;
            } else {
                ++this.incorrectCount;
            }
        }
        this.addAnswer(questionResponse);
        // The first and last flags come from questionIndex, so it must still point at the answered
        // question when this runs.
        this.onAnswerRecorded(n == 1, questionResponse, this.showCorrectAnswer, this.isTimedGame2, this.autoSolve, this.questionIndex == 0, this.questionIndex == this.questions.size() - 1);
    }

    /**
     * Stores the value and redraws the progress under the instance lock, so the timer and
     * loadQuestion do not interleave.
     */
    public final synchronized void setElapsedTime(final long elapsedTime) {
        this.elapsedTime = elapsedTime;
        this.updateProgress(elapsedTime, (long) this.timeLimit, this.getRemainingTime());
    }

    /**
     * Copies per-question settings. Each value is cast and unboxed, so a missing key or a value of
     * another type throws. Special modes replace the limit with the documentation question time
     * only in the documentation-timed mode, and always turn off showCorrectAnswer and shorten
     * feedback to 500 ms.
     */
    public final void loadSettings(final QuizSettings quizSettings) {
        this.scoringMode = (Integer) quizSettings.values.get(quizSettings.schema.questionPoints);
        this.showCorrectAnswer = (Boolean) quizSettings.values.get(quizSettings.schema.questionShowAnswer);
        this.feedbackDelay = (Integer) quizSettings.values.get(quizSettings.schema.worldFeedbackDelay);
        this.extraTime = (Integer) quizSettings.values.get(quizSettings.schema.questionExtraTime);
        this.hasImageOptions = (Boolean) quizSettings.values.get(quizSettings.schema.showHotSpots);
        this.maxTime = (Integer) quizSettings.values.get(quizSettings.schema.multimediaImageShowTime);
        this.timeLimit = (Integer) quizSettings.values.get(quizSettings.schema.questionResponseMaxTime);
        if (this.isSpecialMode) {
            if (this.isTimedGame2) {
                // This setting is stored as a Long, unlike the other integer settings, so it is
                // narrowed with intValue.
                this.timeLimit = ((Long) quizSettings.values.get(quizSettings.schema.documentationQuestionTime)).intValue();
            }
            this.showCorrectAnswer = false;
            this.feedbackDelay = 500;
        }
    }

    /**
     * When answers may be shown, every button whose trimmed text equals the trimmed correct answer
     * gets the OK colour and is re-enabled. A duplicate label would be highlighted too.
     */
    public final void highlightCorrectOptions() {
        if (this.showCorrectAnswer) {
            for (final Button button : this.screen.getList()) {
                if (this.currentQuestion.getCorrectAnswer().trim().equals(button.getText().toString().trim())) {
                    button.setBackground(DrawableFactory.createStrokedSelector(this.mContext.getResources().getColor(R.color.colorOk), 0, 25));
                    button.setEnabled(true);
                }
            }
        }
    }

    /**
     * Called by loadQuestion before the shared views are recoloured. It gets the
     * documentation-timed flag, the question index, both colours and the question count.
     */
    public abstract void bindQuestionUi(boolean timedGame, int index, int primaryColor, int secondaryColor, int total);

    /**
     * Called by initWildcards after the wildcard controls are set up and before the first question
     * loads.
     */
    public abstract void onInitComplete();

    /**
     * Called after every recorded answer with whether it was correct, the response, the display
     * and mode flags, and whether questionIndex is the first or last index.
     */
    public abstract void onAnswerRecorded(boolean correct, QuestionResponse response, boolean showCorrectAnswer, boolean timedGame, boolean autoSolve, boolean isFirst, boolean isLast);
}
