/*
 * Shows either a looping video or the first image in two background views found in the root
 * layout, hiding whichever is not used. Either view may be missing from the layout, so every use
 * checks it for null.
 */
package video;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

import app.ui.ImageLoader;
import com.zenmeren.wikiquiz.custom.TextureVideoView;

import com.parfois.linky.R;

/**
 * The login screen's background: the world's video, played in a loop behind the form, or, when the
 * world has background images, the first of them.
 */
public final class VideoBackground {
    public final View rootView;
    public final TextureVideoView videoView;
    public final ImageView imageView;
    /** The video playing; handed back to the view when the screen resumes. */
    public String videoUrl;

    public VideoBackground(View rootView) {
        this.rootView = rootView;
        this.videoView = (TextureVideoView) rootView.findViewById(R.id.video_login_background);
        this.imageView = (ImageView) rootView.findViewById(R.id.image_login_background);
    }

    public final void setVideoPath(String url) {
        // A null or blank URL, or no video view, leaves the current background as it is.
        if (url == null || url.trim().isEmpty() || videoView == null) {
            return;
        }
        this.videoUrl = url;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        videoView.setVisibility(View.VISIBLE);
        videoView.setLooping(true);
        videoView.setDataSource(url);
    }

    public final void setImages(List<String> images) {
        // images must not be null; an empty list, or no image view, changes nothing.
        if (images.isEmpty() || imageView == null) {
            return;
        }
        // Clearing videoUrl records that no video is playing any more.
        this.videoUrl = null;
        if (videoView != null) {
            videoView.setVisibility(View.GONE);
        }
        imageView.setVisibility(View.VISIBLE);
        ImageLoader.with(rootView.getContext()).load(images.get(0)).into(imageView);
    }
}
