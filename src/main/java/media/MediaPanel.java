package media;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenmeren.wikiquiz.custom.TextureVideoView;

import java.util.List;

/**
 * Fills a game's background layout with its media: an image, a looping video, or nothing for
 * audio, which plays over the screen's tint.
 */
public final class MediaPanel {

    /** Hears the panel on behalf of the game screen. */
    public interface MediaPanelListener {
    }

    public final ViewGroup container;
    public MediaPanelListener listener;
    public boolean visible;
    public TextureVideoView videoView;
    /** The video shown, kept so the screen can restore it after a pause released the player. */
    public String pendingUrl;

    public MediaPanel(View backgroundLayout) {
        this.container = (ViewGroup) backgroundLayout;
    }

    /** Shows the first image, cropped to fill the layout. */
    public final void showImages(List<String> urls) {
        container.removeAllViews();
        videoView = null;
        if (urls == null || urls.isEmpty()) {
            return;
        }
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(container.getContext()).load(urls.get(0)).into(imageView);
    }

    /** Plays the video in a loop across the layout. */
    public final void showVideo(String url) {
        container.removeAllViews();
        pendingUrl = url;
        videoView = new TextureVideoView(container.getContext(), null);
        container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setScaleType(TextureVideoView.ScaleType.CENTER_CROP);
        videoView.setLooping(true);
        videoView.setDataSource(url);
    }

    /** Audio shows nothing in the layout. */
    public final void showAudio() {
        container.removeAllViews();
        videoView = null;
    }
}
