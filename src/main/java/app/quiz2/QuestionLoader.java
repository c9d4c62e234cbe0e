/*
 * Lays out the presenter's current question. The work runs inside the callback given to
 * setLayoutMode(false, ...) and only while isLoading is still set. Order indexes other than 1, 5,
 * 6 and 7 get a media setup tinted with category or poll colors: 2 requests a picture, 3 builds a
 * fresh AudioPlayer and starts preparing it, and 4 creates or reuses a VideoPlayer. Any other
 * index only gets the tint. Indexes 5, 6 and 7 expand the header and schedule the next step
 * without animating buttons, and 5 also arms the typed answer field. Index 1 alone animates the
 * answer buttons.
 */
package app.quiz2;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaPlayer;
import android.view.View;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import java.io.IOException;

import app.model.ColorParser;
import app.app.TranslatedApplication;
import app.session.SocketHelper;
import media.player.AudioClickListener;
import media.player.AudioPlayer;
import media.player.AudioSeekListener;
import app.media.PlayerListener;
import media.player.VideoClickListener;
import media.player.VideoPlayer;
import media.player.VideoSeekListener;
import app.model.WorldInfo;
import app.model.QuestionEntity;
import model2.Content;
import text.StringUtils;
import app.ui.DrawableFactory;

public final class QuestionLoader implements Runnable {
    public final BaseQuestionPresenter presenter;

    public QuestionLoader(BaseQuestionPresenter basePlayScreen) {
        this.presenter = basePlayScreen;
    }

    @Override
    public final void run() {
        // All of the view setup happens in the completion callback of setLayoutMode, not directly
        // in this run method.
        this.presenter.setLayoutMode(false, new Runnable(){

            @Override
            public final void run() {
                // Nothing is done unless the presenter's isLoading flag is still set when the
                // callback fires.
                if (presenter.isLoading) {
                    presenter.hideOverlay();
                    QuestionEntity questionEntity = presenter.currentQuestion;
                    // Order indexes 1, 5, 6 and 7 are handled by the else-if chain below. Every
                    // other index enters this branch, including indexes no switch case matches.
                    boolean isMediaQuestion = questionEntity.getOrderIndex() != 1 && questionEntity.getOrderIndex() != 5 && questionEntity.getOrderIndex() != 6 && questionEntity.getOrderIndex() != 7;
                    if (isMediaQuestion) {
                        // animationDelay is zeroed only for questions that take this branch.
                        presenter.animationDelay = 0;
                        int color;
                        int accentColor;
                        // Normal questions take both colors from the first category's primary
                        // color. Polls take the base color from the first own poll and the accent
                        // from that poll's dark color string, parsed by ColorParser. The first
                        // element of each list is read without a check, so these lists must not be
                        // empty.
                        if (!presenter.isPoll) {
                            color = questionEntity.getQuestionCategories().get(0).getPrimaryColor();
                            accentColor = questionEntity.getQuestionCategories().get(0).getPrimaryColor();
                        } else {
                            Content session = presenter.session;
                            color = session.getOwnPolls().get(0).getColorValue();
                            WorldInfo poll = session.getOwnPolls().get(0);
                            accentColor = ColorParser.parseColor((String) poll.values.get(poll.schema.darkColor));
                        }
                        // SRC_IN keeps the icon's shape and paints all of its pixels in the chosen
                        // color.
                        presenter.screen.getImageView13().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                        switch (questionEntity.getOrderIndex()) {
                            // Picture question: shows getViewGroup4 with both progress bars and
                            // hides the audio and video panels. It then wires the scroll listener
                            // and the show and hide control buttons before requesting the image.
                            case 2: {
                                String url = questionEntity.getThumbnailUrl();
                                // Clearing isRanked makes ScrollListener ignore expand gestures
                                // until the flag is set again.
                                presenter.isRanked = false;
                                presenter.showQuestionMedia(2, color);
                                presenter.showOverlay(color);
                                presenter.screen.getViewGroup4().setVisibility(View.VISIBLE);
                                presenter.screen.getProgressBar4().setVisibility(View.VISIBLE);
                                presenter.screen.getProgressBar3().setVisibility(View.VISIBLE);
                                presenter.screen.getViewGroup10().setVisibility(View.GONE);
                                presenter.screen.getViewGroup9().setVisibility(View.GONE);
                                presenter.screen.getImageView13().setVisibility(View.VISIBLE);
                                presenter.screen.getView5().setVisibility(View.GONE);
                                presenter.screen.getRelativeScrollLayout().setOnScrolledListener(new ScrollListener(presenter));
                                presenter.screen.getImageView40().setOnClickListener(new ShowControlsClickListener(presenter));
                                presenter.screen.getImageView30().setOnClickListener(new HideControlsClickListener(presenter));
                                // Answer scrolling is disabled in each media case; TimerStarter's
                                // finish handler disables it too.
                                presenter.screen.getCustomAnswersScrollView().setEnableScroll(false);
                                // The picture is requested from the normalized thumbnail URL and
                                // handed to PictureLoadCallback along with the accent color.
                                SocketHelper serviceLocator = WikiQuizApplication.serviceLocator;
                                ((WikiQuizApplication) TranslatedApplication.instance).imageLoader.load(StringUtils.normalizeUrl(url), new PictureLoadCallback(presenter, accentColor));
                                presenter.collapseHeader(null);
                                break;
                            }
                            // Audio question: isPaused is set so that MediaListener finishes the
                            // question when playback completes. isRanked stays false until
                            // MediaListener sees the player prepared.
                            case 3: {
                                String url = questionEntity.getThumbnailUrl();
                                presenter.isPaused = true;
                                presenter.isRanked = false;
                                presenter.collapseHeader(null);
                                presenter.showQuestionMedia(3, color);
                                presenter.showOverlay(color);
                                presenter.screen.getViewGroup9().setVisibility(View.VISIBLE);
                                presenter.screen.getViewGroup4().setVisibility(View.GONE);
                                presenter.screen.getViewGroup10().setVisibility(View.GONE);
                                presenter.screen.getProgressBar4().setVisibility(View.GONE);
                                presenter.screen.getProgressBar3().setVisibility(View.GONE);
                                presenter.screen.getImageView13().setVisibility(View.VISIBLE);
                                presenter.screen.getView5().setVisibility(View.GONE);
                                presenter.screen.getRelativeScrollLayout().setOnScrolledListener(new ScrollLayoutListener(presenter));
                                presenter.screen.getCustomAnswersScrollView().setEnableScroll(false);
                                // Any player left from an earlier question is marked unprepared
                                // and has its MediaPlayer released before a new AudioPlayer
                                // replaces it. This gives back the old player's resources.
                                if (presenter.audioPlayer != null) {
                                    presenter.audioPlayer.prepared = false;
                                    if (presenter.audioPlayer.mediaPlayer != null) {
                                        presenter.audioPlayer.mediaPlayer.release();
                                    }
                                }
                                // The panel background and play icon take the base color, while
                                // the two progress bars and the seek thumb take the accent color.
                                presenter.screen.getViewGroup9().setBackgroundColor(color);
                                presenter.screen.getImageView23().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                                DrawableFactory.applyProgressTint(presenter.screen.getProgressBar5(), accentColor);
                                DrawableFactory.applyProgressTint(presenter.screen.getProgressBar(), accentColor);
                                presenter.screen.getSeekBar2().getThumb().setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
                                // The overlay image starts fully transparent, here and again once
                                // it is handed to the player.
                                presenter.screen.getImageView24().setAlpha(0.0f);
                                // The new AudioPlayer is wired to the screen's progress bar,
                                // buffer bar, seek bar, loading view, play button and overlay, and
                                // seeking starts disabled.
                                presenter.audioPlayer = new AudioPlayer();
                                presenter.audioPlayer.url = url;
                                presenter.audioPlayer.progressBar = presenter.screen.getProgressBar();
                                presenter.audioPlayer.bufferBar = presenter.screen.getProgressBar5();
                                presenter.audioPlayer.seekBar = presenter.screen.getSeekBar2();
                                presenter.audioPlayer.seekBar.setOnSeekBarChangeListener(new AudioSeekListener(presenter.audioPlayer));
                                presenter.audioPlayer.loadingView = presenter.screen.getView5();
                                presenter.audioPlayer.loadingView.setVisibility(View.GONE);
                                presenter.audioPlayer.setSeekable(false);
                                presenter.screen.getImageView23().setOnClickListener(new AudioClickListener(presenter.audioPlayer));
                                presenter.audioPlayer.overlayView = presenter.screen.getImageView24();
                                presenter.audioPlayer.overlayView.setAlpha(0.0f);
                                presenter.screen.getImageView24();
                                AudioPlayer audioPlayer = presenter.audioPlayer;
                                // The listener is attached before loading so that onLoad, and
                                // later onPrepared and onCompletion, reach the presenter.
                                audioPlayer.listener = new MediaListener(presenter);
                                // Loading happens inline: stream type 3 is the music stream, and
                                // the AudioPlayer itself receives the prepared, completion and
                                // error callbacks. prepareAsync returns at once and reports
                                // readiness through onPrepared.
                                try {
                                    String audioUrl = audioPlayer.url;
                                    // A null or empty URL skips loading entirely, so no onLoad is
                                    // sent and nothing is prepared.
                                    if (audioUrl != null && audioUrl.length() > 0) {
                                        PlayerListener listener = audioPlayer.listener;
                                        if (listener != null) {
                                            listener.onLoad();
                                        }
                                        MediaPlayer mediaPlayer = audioPlayer.mediaPlayer;
                                        try {
                                            mediaPlayer.setAudioStreamType(3);
                                            mediaPlayer.setDataSource(audioPlayer.url);
                                            mediaPlayer.setOnPreparedListener(audioPlayer);
                                            mediaPlayer.setOnCompletionListener(audioPlayer);
                                            mediaPlayer.setOnErrorListener(audioPlayer);
                                            mediaPlayer.prepareAsync();
                                        }
                                        catch (IOException ioException) {
                                            // If setDataSource fails with an IOException, the
                                            // trace is printed and prepareAsync is never reached,
                                            // so onPrepared never fires for this question.
                                            ioException.printStackTrace();
                                        }
                                    }
                                }
                                catch (IllegalStateException illegalStateException) {
                                    // MediaPlayer throws IllegalStateException when called in the
                                    // wrong state; here it is only printed.
                                    illegalStateException.printStackTrace();
                                }
                                break;
                            }
                            // Video question: isLocked is set, the video panel getViewGroup10 is
                            // shown and the other panels and progress bars are hidden.
                            case 4: {
                                String url = questionEntity.getThumbnailUrl();
                                presenter.isLocked = true;
                                presenter.isRanked = false;
                                presenter.collapseHeader(null);
                                presenter.showQuestionMedia(4, color);
                                presenter.showOverlay(color);
                                presenter.screen.getViewGroup10().setVisibility(View.VISIBLE);
                                presenter.screen.getViewGroup4().setVisibility(View.GONE);
                                presenter.screen.getProgressBar4().setVisibility(View.GONE);
                                presenter.screen.getProgressBar3().setVisibility(View.GONE);
                                presenter.screen.getViewGroup9().setVisibility(View.GONE);
                                presenter.screen.getImageView13().setVisibility(View.VISIBLE);
                                presenter.screen.getView5().setVisibility(View.GONE);
                                // The same PlaybackStateListener instance goes to the scroll
                                // listener and, when the player is created below, to its
                                // MediaEventListener.
                                PlaybackStateListener playbackStateListener = new PlaybackStateListener(presenter);
                                ScrollPanelListener scrollPanelListener = new ScrollPanelListener(presenter, playbackStateListener);
                                presenter.screen.getRelativeScrollLayout().setOnScrolledListener(scrollPanelListener);
                                presenter.screen.getCustomAnswersScrollView().setEnableScroll(false);
                                // The buffering bar takes the accent color and is shown. The seek
                                // thumb takes the base color, unlike the audio case, and the seek
                                // bar is hidden here.
                                DrawableFactory.applyProgressTint(presenter.screen.getProgressBar2(), accentColor);
                                presenter.screen.getSeekBar().getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                                presenter.screen.getProgressBar2().setVisibility(View.VISIBLE);
                                presenter.screen.getSeekBar().setVisibility(View.GONE);
                                presenter.screen.getImageView17().setAlpha(0.0f);
                                // The VideoPlayer is built and wired only when the presenter has
                                // none. Otherwise the existing one has seeking turned off and its
                                // MediaPlayer reset to the idle state, so it can take a new data
                                // source.
                                if (presenter.player == null) {
                                    presenter.player = new VideoPlayer();
                                    presenter.player.progressBar = presenter.screen.getProgressBar2();
                                    presenter.player.seekBar = presenter.screen.getSeekBar();
                                    presenter.player.seekBar.setOnSeekBarChangeListener(new VideoSeekListener(presenter.player));
                                    presenter.player.surfaceView = presenter.screen.getSurfaceView();
                                    presenter.player.surfaceView.setOnClickListener(new VideoClickListener(presenter.player));
                                    presenter.player.controlsView = presenter.screen.getView4();
                                    presenter.player.overlayView = presenter.screen.getImageView17();
                                    presenter.player.overlayView.setAlpha(0.0f);
                                    presenter.player.setSeekable(false);
                                    presenter.player.listener = new MediaEventListener(presenter, playbackStateListener);
                                } else {
                                    presenter.player.setSeekable(false);
                                    if (presenter.player.mediaPlayer != null) {
                                        presenter.player.mediaPlayer.reset();
                                    }
                                }
                                // The URL is set and prepare is called for every video question,
                                // whether the player is new or reused. Only IllegalStateException
                                // is caught around prepare.
                                presenter.player.url = url;
                                try {
                                    presenter.player.prepare();
                                }
                                catch (IllegalStateException illegalStateException) {
                                    illegalStateException.printStackTrace();
                                }
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    } else if (presenter.currentQuestion.getOrderIndex() == 5) {
                        // Order index 5: the answer field is enabled and turned black (-16777216
                        // is opaque black). The counter starts at the description's full length,
                        // for example 5 for "Paris". Submit stays disabled until SearchTextWatcher
                        // sees text.
                        presenter.expandHeader();
                        presenter.screen.getEditText().setEnabled(true);
                        presenter.screen.getEditText().setTextColor(-16777216);
                        presenter.screen.getTextView10().setVisibility(View.VISIBLE);
                        presenter.screen.getButton().setEnabled(false);
                        presenter.screen.getTextView10().setText(String.valueOf(presenter.currentQuestion.getDescription().length()));
                        presenter.screen.getEditText().addTextChangedListener(new SearchTextWatcher(presenter));
                        presenter.screen.getButton().setOnClickListener(new SubmitClickListener(presenter));
                        // Indexes 5, 6 and 7 call scheduleNext(false, true) and skip the button
                        // animation.
                        presenter.scheduleNext(false, true);
                    } else if (presenter.currentQuestion.getOrderIndex() == 6) {
                        presenter.expandHeader();
                        presenter.scheduleNext(false, true);
                    } else if (presenter.currentQuestion.getOrderIndex() == 7) {
                        presenter.expandHeader();
                        presenter.scheduleNext(false, true);
                    } else {
                        // Only order index 1 reaches this branch. It is the one case that animates
                        // the answer buttons and passes true as scheduleNext's first argument.
                        presenter.expandHeader();
                        BaseQuestionPresenter.animateButtons(presenter);
                        presenter.scheduleNext(true, true);
                    }
                }
            }
        });
    }

}
