package loader;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The app's one image loader: Universal Image Loader's, configured once by the Application.
 */
public class ImageLoadService extends ImageLoader {
    private static volatile ImageLoadService instance;

    protected ImageLoadService() {
    }

    public static ImageLoadService getInstance() {
        if (instance == null) {
            synchronized (ImageLoadService.class) {
                if (instance == null) {
                    instance = new ImageLoadService();
                }
            }
        }
        return instance;
    }
}
