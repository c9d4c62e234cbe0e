package app.quiz2;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaPlayer;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import java.io.IOException;

import app.color.ColorParser;
import app.core.AppContext;
import app.core.ServiceLocator;
import app.media.AudioClickListener;
import app.media.AudioPlayer;
import app.media.AudioSeekBarListener;
import app.media.PlayerListener;
import app.media.VideoClickListener;
import app.media.VideoPlayer;
import app.media.VideoSeekBarListener;
import app.model.Poll;
import app.model.QuestionEntity;
import app.model.QuizSession;
import app.text.StringUtils;
import app.ui.DrawableFactory;

/**
 * Sets up the screen for the current question once the layout change completes. What it does
 * depends on the question's order index.
 */
public final class QuestionLoader implements Runnable {
    public final BasePlayScreen presenter;

    public QuestionLoader(BasePlayScreen basePlayScreen) {
        this.presenter = basePlayScreen;
    }

    @Override
    public final void run() {
        this.presenter.setLayoutMode(false, new Runnable(){

            @Override
            public final void run() {
                // Skips setup when the screen is no longer loading, for example if it finished
                // before the layout callback ran.
                if (presenter.isLoading) {
                    presenter.hideOverlay();
                    QuestionEntity questionEntity = presenter.currentQuestion;
                    // Only order indexes 2, 3 and 4 are handled as media below. Any other index
                    // outside 1, 5, 6 and 7 falls through to the default branch and does nothing.
                    boolean isMediaQuestion = questionEntity.getOrderIndex() != 1 && questionEntity.getOrderIndex() != 5 && questionEntity.getOrderIndex() != 6 && questionEntity.getOrderIndex() != 7;
                    if (isMediaQuestion) {
                        presenter.animationDelay = 0;
                        int color;
                        int accentColor;
                        // Non-poll questions take both colours from the first category's primary
                        // colour. Polls take them from the first own poll, with the accent parsed
                        // from its colour string. Either way the list must not be empty.
                        if (!presenter.isPoll) {
                            color = questionEntity.getQuestionCategories().get(0).getPrimaryColor();
                            accentColor = questionEntity.getQuestionCategories().get(0).getPrimaryColor();
                        } else {
                            QuizSession session = presenter.quizSession;
                            color = session.getOwnPolls().get(0).getColorValue();
                            Poll poll = session.getOwnPolls().get(0);
                            accentColor = ColorParser.parseColor((String) poll.values.get(poll.columns.accentColor));
                        }
                        presenter.screen.getCategoryIcon().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                        switch (questionEntity.getOrderIndex()) {
                            // Image question. The timer-driven countdown views are shown, and
                            // isRanked stays false until the media is ready.
                            case 2: {
                                String url = questionEntity.getThumbnailUrl();
                                presenter.isRanked = false;
                                presenter.showQuestionMedia(2, color);
                                presenter.showOverlay(color);
                                presenter.screen.getImageContainer().setVisibility(0);
                                presenter.screen.getImageCountdown().setVisibility(0);
                                presenter.screen.getImageCountdownTrack().setVisibility(0);
                                presenter.screen.getVideoContainer().setVisibility(8);
                                presenter.screen.getAudioContainer().setVisibility(8);
                                presenter.screen.getCategoryIcon().setVisibility(0);
                                presenter.screen.getMediaLoadingView().setVisibility(8);
                                presenter.screen.getRelativeScrollLayout().setOnScrolledListener(new ScrollListener(presenter));
                                presenter.screen.getShowControlsButton().setOnClickListener(new ShowControlsClickListener(presenter));
                                presenter.screen.getHideControlsButton().setOnClickListener(new HideControlsClickListener(presenter));
                                presenter.screen.getCustomAnswersScrollView().setEnableScroll(false);
                                ServiceLocator serviceLocator = WikiQuizApplication.serviceLocator;
                                ((WikiQuizApplication) AppContext.application).imageLoader.load(StringUtils.normalizeUrl(url), new PictureLoadCallback(presenter, accentColor));
                                presenter.collapseHeader(null);
                                break;
                            }
                            case 3: {
                                String url = questionEntity.getThumbnailUrl();
                                // Audio question. isPaused is set here so that
                                // MediaListener.onCompletion advances the question when playback
                                // ends.
                                presenter.isPaused = true;
                                presenter.isRanked = false;
                                presenter.collapseHeader(null);
                                presenter.showQuestionMedia(3, color);
                                presenter.showOverlay(color);
                                presenter.screen.getAudioContainer().setVisibility(0);
                                presenter.screen.getImageContainer().setVisibility(8);
                                presenter.screen.getVideoContainer().setVisibility(8);
                                presenter.screen.getImageCountdown().setVisibility(8);
                                presenter.screen.getImageCountdownTrack().setVisibility(8);
                                presenter.screen.getCategoryIcon().setVisibility(0);
                                presenter.screen.getMediaLoadingView().setVisibility(8);
                                presenter.screen.getRelativeScrollLayout().setOnScrolledListener(new ScrollLayoutListener(presenter));
                                presenter.screen.getCustomAnswersScrollView().setEnableScroll(false);
                                // Releases the previous player's MediaPlayer before a new
                                // AudioPlayer replaces it, so the old native resources are not
                                // leaked.
                                if (presenter.audioPlayer != null) {
                                    presenter.audioPlayer.prepared = false;
                                    if (presenter.audioPlayer.mediaPlayer != null) {
                                        presenter.audioPlayer.mediaPlayer.release();
                                    }
                                }
                                presenter.screen.getAudioContainer().setBackgroundColor(color);
                                presenter.screen.getAudioPlayButton().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                                DrawableFactory.applyProgressTint(presenter.screen.getAudioBufferBar(), accentColor);
                                DrawableFactory.applyProgressTint(presenter.screen.getAudioProgressBar(), accentColor);
                                presenter.screen.getAudioSeekBar().getThumb().setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
                                presenter.screen.getAudioOverlay().setAlpha(0.0f);
                                presenter.audioPlayer = new AudioPlayer();
                                presenter.audioPlayer.url = url;
                                presenter.audioPlayer.progressBar = presenter.screen.getAudioProgressBar();
                                presenter.audioPlayer.bufferBar = presenter.screen.getAudioBufferBar();
                                presenter.audioPlayer.seekBar = presenter.screen.getAudioSeekBar();
                                presenter.audioPlayer.seekBar.setOnSeekBarChangeListener(new AudioSeekBarListener(presenter.audioPlayer));
                                presenter.audioPlayer.loadingView = presenter.screen.getAudioLoadingView();
                                presenter.audioPlayer.loadingView.setVisibility(8);
                                presenter.audioPlayer.setPlaying(false);
                                presenter.screen.getAudioPlayButton().setOnClickListener(new AudioClickListener(presenter.audioPlayer));
                                presenter.audioPlayer.overlayView = presenter.screen.getAudioOverlay();
                                presenter.audioPlayer.overlayView.setAlpha(0.0f);
                                presenter.screen.getAudioInfoView();
                                AudioPlayer audioPlayer = presenter.audioPlayer;
                                audioPlayer.listener = new MediaListener(presenter);
                                // Playback starts only after asynchronous preparation, in
                                // MediaListener.onPrepared. An empty or null URL skips loading
                                // entirely.
                                try {
                                    String audioUrl = audioPlayer.url;
                                    if (audioUrl != null && audioUrl.length() > 0) {
                                        PlayerListener listener = audioPlayer.listener;
                                        if (listener != null) {
                                            listener.onLoad();
                                        }
                                        MediaPlayer mediaPlayer = audioPlayer.mediaPlayer;
                                        try {
                                            // Stream type 3 is the music stream.
                                            mediaPlayer.setAudioStreamType(3);
                                            mediaPlayer.setDataSource(audioPlayer.url);
                                            mediaPlayer.setOnPreparedListener(audioPlayer);
                                            mediaPlayer.setOnCompletionListener(audioPlayer);
                                            mediaPlayer.setOnErrorListener(audioPlayer);
                                            mediaPlayer.prepareAsync();
                                        }
                                        catch (IOException ioException) {
                                            ioException.printStackTrace();
                                        }
                                    }
                                }
                                catch (IllegalStateException illegalStateException) {
                                    illegalStateException.printStackTrace();
                                }
                                break;
                            }
                            // Video question. The VideoPlayer is created once and reused, with its
                            // MediaPlayer reset between questions.
                            case 4: {
                                String url = questionEntity.getThumbnailUrl();
                                presenter.isLocked = true;
                                presenter.isRanked = false;
                                presenter.collapseHeader(null);
                                presenter.showQuestionMedia(4, color);
                                presenter.showOverlay(color);
                                presenter.screen.getVideoContainer().setVisibility(0);
                                presenter.screen.getImageContainer().setVisibility(8);
                                presenter.screen.getImageCountdown().setVisibility(8);
                                presenter.screen.getImageCountdownTrack().setVisibility(8);
                                presenter.screen.getAudioContainer().setVisibility(8);
                                presenter.screen.getCategoryIcon().setVisibility(0);
                                presenter.screen.getMediaLoadingView().setVisibility(8);
                                PlaybackStateListener playbackStateListener = new PlaybackStateListener(presenter);
                                ScrollPanelListener scrollPanelListener = new ScrollPanelListener(presenter, playbackStateListener);
                                presenter.screen.getRelativeScrollLayout().setOnScrolledListener(scrollPanelListener);
                                presenter.screen.getCustomAnswersScrollView().setEnableScroll(false);
                                DrawableFactory.applyProgressTint(presenter.screen.getVideoProgressBar(), accentColor);
                                presenter.screen.getVideoSeekBar().getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                                presenter.screen.getVideoProgressBar().setVisibility(0);
                                presenter.screen.getVideoSeekBar().setVisibility(8);
                                presenter.screen.getVideoOverlay().setAlpha(0.0f);
                                if (presenter.videoPlayer == null) {
                                    presenter.videoPlayer = new VideoPlayer();
                                    presenter.videoPlayer.progressBar = presenter.screen.getVideoProgressBar();
                                    presenter.videoPlayer.seekBar = presenter.screen.getVideoSeekBar();
                                    presenter.videoPlayer.seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(presenter.videoPlayer));
                                    presenter.videoPlayer.surfaceView = presenter.screen.getSurfaceView();
                                    presenter.videoPlayer.surfaceView.setOnClickListener(new VideoClickListener(presenter.videoPlayer));
                                    presenter.videoPlayer.controlsView = presenter.screen.getVideoControls();
                                    presenter.videoPlayer.overlayView = presenter.screen.getVideoOverlay();
                                    presenter.videoPlayer.overlayView.setAlpha(0.0f);
                                    presenter.videoPlayer.setPlaying(false);
                                    presenter.videoPlayer.listener = new MediaEventListener(presenter, playbackStateListener);
                                } else {
                                    presenter.videoPlayer.setPlaying(false);
                                    if (presenter.videoPlayer.mediaPlayer != null) {
                                        presenter.videoPlayer.mediaPlayer.reset();
                                    }
                                }
                                presenter.videoPlayer.url = url;
                                try {
                                    presenter.videoPlayer.prepare();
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
                    } else if (presenter.currentQuestion.isTextAnswer()) {
                        presenter.expandHeader();
                        presenter.screen.getEditText().setEnabled(true);
                        // Sets the text colour to opaque black.
                        presenter.screen.getEditText().setTextColor(-16777216);
                        presenter.screen.getCharCounter().setVisibility(0);
                        presenter.screen.getButton().setEnabled(false);
                        // The counter shows the description length as the character budget.
                        presenter.screen.getCharCounter().setText(String.valueOf(presenter.currentQuestion.getDescription().length()));
                        presenter.screen.getEditText().addTextChangedListener(new SearchTextWatcher(presenter));
                        presenter.screen.getButton().setOnClickListener(new SubmitClickListener(presenter));
                        presenter.scheduleNext(false, true);
                    } else if (presenter.currentQuestion.getOrderIndex() == 6) {
                        presenter.expandHeader();
                        presenter.scheduleNext(false, true);
                    } else if (presenter.currentQuestion.getOrderIndex() == 7) {
                        presenter.expandHeader();
                        presenter.scheduleNext(false, true);
                    } else {
                        presenter.expandHeader();
                        BasePlayScreen.animateButtons(presenter);
                        presenter.scheduleNext(true, true);
                    }
                }
            }
        });
    }

}
