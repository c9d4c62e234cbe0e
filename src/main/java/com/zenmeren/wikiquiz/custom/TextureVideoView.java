/*
 * Plays a MediaPlayer on this view's SurfaceTexture. setDataSource and onSurfaceTextureAvailable
 * both call start, which waits until both a surface and videoUrl exist, so the two may arrive in
 * either order. start releases any old player, builds a new one and prepares it asynchronously.
 * Once prepared, the transform is scaled to the video's aspect, playback starts and the listener
 * is told. When the surface goes away, the player and the surface are released, and the next
 * surface rebuilds playback from videoUrl.
 */
package com.zenmeren.wikiquiz.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays a video (a background or a question's media) on a TextureView, scaled to fill or fit the
 * view. Playback starts once both the surface and a source are there, and is rebuilt from
 * videoUrl when the surface comes back (the screens release mediaPlayer when they pause).
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public enum ScaleType { CENTER_CROP, FIT_CENTER }

    /** Told of the player's life; every method is optional. */
    public interface MediaPlayerListener {
        default void onVideoPrepared(MediaPlayer player) {
        }

        default void onVideoEnd() {
        }
    }

    public MediaPlayer mediaPlayer;
    /** The source to play; kept so playback can be rebuilt. */
    public String videoUrl;
    /**
     * Kept so that a rebuilt player loops too. setLooping applies the change at once to a live
     * player.
     */
    private boolean looping;
    /**
     * Read only when a video is prepared, so changing it later does not rescale a video that is
     * already playing.
     */
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private MediaPlayerListener listener;
    private Surface surface;

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setListener(MediaPlayerListener listener) {
        this.listener = listener;
    }

    public void setDataSource(String path) {
        // Passing null stores null and starts nothing, and a player already playing keeps going.
        this.videoUrl = path;
        start();
    }

    /** Stops and releases the player; the source is kept. */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void start() {
        if (surface == null || videoUrl == null) {
            return;
        }
        // The previous player is released first, so at most one plays at a time.
        stop();
        final MediaPlayer player = new MediaPlayer();
        // Assigned before preparing so that stop and setLooping reach the player while it
        // prepares.
        mediaPlayer = player;
        try {
            player.setDataSource(videoUrl);
            player.setSurface(surface);
            player.setLooping(looping);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // scaleTo leaves the transform unchanged unless both the view and the video
                    // report sizes above zero.
                    scaleTo(mp.getVideoWidth(), mp.getVideoHeight());
                    mp.start();
                    if (listener != null) {
                        listener.onVideoPrepared(mp);
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (listener != null) {
                        listener.onVideoEnd();
                    }
                }
            });
            // prepareAsync returns at once, and onPrepared runs later.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    private void scaleTo(int videoWidth, int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        float viewRatio = getWidth() / (float) getHeight();
        float videoRatio = videoWidth / (float) videoHeight;
        float sx = 1f;
        float sy = 1f;
        boolean crop = scaleType == ScaleType.CENTER_CROP;
        // For a 1000 by 500 view (ratio 2) and a 4:3 video (ratio 1.333), FIT_CENTER sets sx to
        // 0.667, which narrows the image to 667 px with bars at the sides. CENTER_CROP instead
        // sets sy to 1.5, which makes it 750 px tall and cuts the top and bottom.
        if ((videoRatio > viewRatio) == crop) {
            sx = videoRatio / viewRatio;
        } else {
            sy = viewRatio / videoRatio;
        }
        Matrix matrix = new Matrix();
        // Scaling around the view's centre keeps the image centred.
        matrix.setScale(sx, sy, getWidth() / 2f, getHeight() / 2f);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Wrapping the new texture in a Surface lets start begin if a source is already set.
        surface = new Surface(texture);
        start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        stop();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the view release the texture once this method returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
