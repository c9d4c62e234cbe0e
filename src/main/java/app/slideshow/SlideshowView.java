/*
 * Drives the background of the game screen in one of three modes: an image slideshow, a looping
 * video, or nothing for audio. Each show method sets the visibility of the video view, the image
 * panel and the pager frame so that only one mode is visible. The class also holds the countdown
 * views, the secondsLeft and rotationAngle counters that CountdownTimerImpl reads and changes on
 * each tick, and the Host that the timer casts to its game activity.
 */
package app.slideshow;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.async2.ResetDialogRunnable;
import app.carousel.InfiniteViewPager;

import com.zenmeren.wikiquiz.custom.CircularProgressBar;
import com.zenmeren.wikiquiz.custom.TextureVideoView;
import com.zenmeren.wikiquiz.custom.kenburnview.KenBurnsView;
import com.parfois.linky.R;

import java.util.ArrayList;

public final class SlideshowView {
    public final KenBurnsView kenBurnsView;
    public final FrameLayout pagerFrame;
    public final TextureVideoView videoView;
    public final View countdownContainer;
    public final TextView countdownText;
    public final CircularProgressBar countdownProgress;

    /**
     * CountdownTimerImpl casts this to its game activity when the countdown ends, so it must be
     * that type by then.
     */
    public Host activity;

    /**
     * The count starts at 3; CountdownTimerImpl shows it and then decrements it on each tick.
     */
    public int secondsLeft = 3;
    /**
     * Accumulated rotation of the countdown ring in degrees, advanced by 105 on each tick and
     * never wrapped.
     */
    public int rotationAngle;

    /**
     * When this is true, each showImages call schedules a delayed runnable through
     * scheduleAdvance.
     */
    public boolean autoAdvance;
    public String sourceUrl;

    public interface Host {}

    public SlideshowView(View view) {
        this.kenBurnsView = view.findViewById(R.id.ken_burns_view);
        this.pagerFrame = view.findViewById(R.id.view_pager_frame);
        this.videoView = view.findViewById(R.id.texturevideo_background);
        this.countdownContainer = view.findViewById(R.id.container_countdown);
        this.countdownText = view.findViewById(R.id.tv_countdown);
        this.countdownProgress = view.findViewById(R.id.circular_progress_countdown);

        // Initialize
        this.countdownContainer.setVisibility(View.GONE);
        this.countdownText.setText(String.format("%s", secondsLeft));
        this.countdownProgress.setSecondaryProgress(1);
        this.countdownProgress.setProgress(0);
    }

    public void showImages(ArrayList images) {
        videoView.setVisibility(View.GONE);
        kenBurnsView.setVisibility(View.VISIBLE);
        pagerFrame.setVisibility(View.VISIBLE);

        kenBurnsView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        InfiniteViewPager pager = new InfiniteViewPager(
                kenBurnsView.getContext(), images.size(), new SlideshowPagerListener(this));
        pagerFrame.addView(pager);
        kenBurnsView.setPager(pager);
        kenBurnsView.loadType = 1;
        // pageCount is static, so resetting it affects every KenBurnsView instance.
        KenBurnsView.pageCount = 0;
        kenBurnsView.imageUrls = images;
        ViewGroup container = kenBurnsView.container;
        if (container != null) {
            // Three stacked image views; only the first one starts visible
            kenBurnsView.imageViews = new ImageView[3];
            // Adding in reverse puts index 0 last, and a ViewGroup draws later children on top, so
            // the one visible view sits above the two hidden ones.
            for (int i = 2; i >= 0; i--) {
                kenBurnsView.imageViews[i] = new ImageView(kenBurnsView.context);
                if (i != 0) {
                    kenBurnsView.imageViews[i].setAlpha(0.0f);
                }
                ImageView.ScaleType scaleType = kenBurnsView.scaleType;
                // A null scale type leaves each ImageView at its default.
                if (scaleType != null) {
                    kenBurnsView.imageViews[i].setScaleType(scaleType);
                }
                kenBurnsView.imageViews[i].setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(kenBurnsView.imageViews[i]);
            }
            // The first image loads only once the views exist; with no container, no views are
            // built and nothing loads here.
            kenBurnsView.loadImage(0, 0);
        }
        Runnable swapRunnable = kenBurnsView.backwardSwapper;
        Handler handler = kenBurnsView.handler;
        // With two or more images the swapper starts cycling; a single image has both swappers
        // cancelled so it stays still, including any posted by an earlier call.
        if (images.size() > 1) {
            handler.post(swapRunnable);
        } else {
            handler.removeCallbacks(kenBurnsView.forwardSwapper);
            handler.removeCallbacks(swapRunnable);
        }
        scheduleAdvance();
    }

    public void showVideo(String url) {
        // The URL is kept in sourceUrl as well as handed to the video view.
        sourceUrl = url;

        videoView.setVisibility(View.VISIBLE);
        kenBurnsView.setVisibility(View.GONE);
        pagerFrame.setVisibility(View.GONE);

        videoView.setScaleType(TextureVideoView.ScaleType.CENTER_CROP);
        videoView.setDataSource(sourceUrl);
        videoView.setLooping(true);
        // The listener is an empty implementation, so no player events are handled here.
        videoView.setListener(new TextureVideoView.MediaPlayerListener() {});
    }

    /** Audio shows neither images nor video: the game's tint shows through. */
    public void showAudio() {
        videoView.setVisibility(View.GONE);
        kenBurnsView.setVisibility(View.GONE);
        pagerFrame.setVisibility(View.GONE);
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
     * that has one, such as the main thread; the runnable fires 2000 ms later, and only when
     * autoAdvance is set.
     */
    public void scheduleAdvance() {
        if (autoAdvance) {
            Handler handler = new Handler();
            Runnable runnable = new ResetDialogRunnable(6, this);
            handler.postDelayed(runnable, 2000);
        }
    }
}
