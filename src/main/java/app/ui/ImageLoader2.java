package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

import java.io.File;

import app.app.TranslatedApplication;
import app.documentation.download.DocumentationManager;
import app.documentation.download.FilePathUtils;
import app.model.Content;
import app.prefs.AppPreferences;
import color.ColorParser;
import strings.StringUtils;

/**
 * Image loading that prefers a local copy recorded in preferences over downloading.
 */
public final class ImageLoader2 {

    public static void loadImage(ImageView imageView, String url) {
        // The url is a preferences key; the stored value is the real image location.
        String urlimagen = AppPreferences.instance.getString(url); //Se verifica si hay algún valor guardado por el indice de la imagen
        if (!StringUtils.isBlank(urlimagen) && DocumentationManager.isFileInExternalStorage(urlimagen)) { //Se comprueba si existe la imagen
            File imagePath;

            // Only the file name is kept and put under a fixed base, so any two sources with the
            // same name give the same file.
            urlimagen = "file:///null" + File.separator + FilePathUtils.getLastSegment(urlimagen);
            imagePath = new File(urlimagen);

            k4.g_2.g(imageView.getContext()).e(imagePath.getPath()).l().d(imageView);
        } else {
            if (!StringUtils.isBlank(urlimagen)) {
                ImageLoader.getInstance().load(imageView, urlimagen); //Se intenta descargar la imagen del indice
            }
        }
    }

    public static void loadImageWithPlaceholder(String url, ImageView imv, Integer placeholder) {
        String urlimagen = AppPreferences.instance.getString(url); //Se verifica si hay algún valor guardado por el indice de la imagen
        if (!StringUtils.isBlank(urlimagen) && DocumentationManager.isFileInExternalStorage(urlimagen)) { //Se comprueba si existe la imagen
            File imagePath;

            urlimagen = "file:///null" + File.separator + FilePathUtils.getLastSegment(urlimagen);
            imagePath = new File(urlimagen);

            k4.b_2 builder = k4.g_2.g(imv.getContext()).e(imagePath.getPath()).l();
            builder.B = R.drawable.transparent;
            builder.d(imv);
        } else {
            // A blank stored value skips the download and only the placeholder path remains.
            if (!StringUtils.isBlank(urlimagen)) {
                ImageLoader.getInstance().load(imv, urlimagen); //Se intenta descargar la imagen del indice
            } else {
                if (placeholder != null) {
                    ImageLoader.getInstance().loadWithError(imv, urlimagen, placeholder); //Se intenta cargar el placeholder
                }
            }
        }
    }

    /**
     * Loads the thumbnail of a content into {@code thumbnail}. When offline or without url,
     * {@code avatar} is shown with the content's color as background.
     */
    public static void loadThumbnail(Context context, final Content content, String thumbnailUrl,
                               int expectedWidth, int expectedHeight,
                               boolean cached, ImageView avatar, ImageView thumbnail) {

        avatar.setVisibility(View.GONE);
        thumbnail.setVisibility(View.VISIBLE);
        thumbnail.setBackgroundColor(Color.WHITE);

        // Cached contents use the shared images dir, uncached ones their own local path, and
        // otherwise the normalised remote url.
        if (cached && DocumentationManager.isFileInCache(content.getFilePath())) {
            File imagePath = new File("file:///" + ((WikiQuizApplication) TranslatedApplication.instance).getImagesDir() + File.separator + FilePathUtils.getLastSegment(thumbnailUrl));
            k4.b_2 b = k4.g_2.g(context).e(imagePath.toString()).l();
            b.B = R.drawable.ic_progres_splash;
            b.k(expectedWidth, expectedHeight);
            b.d(thumbnail);
        } else if (!cached && content.hasLocalFiles()) {
            k4.b_2 b = k4.g_2.g(context).e(content.getLocalPath()).l();
            b.B = R.drawable.ic_progres_splash;
            b.k(expectedWidth, expectedHeight);
            b.d(thumbnail);
        } else {
            k4.b_2 b = k4.g_2.g(context).e(StringUtils.normalize(thumbnailUrl)).l();
            b.B = R.drawable.ic_progres_splash;
            b.k(expectedWidth, expectedHeight);
            b.d(thumbnail);

            // The remote load still runs; offline or without a url the colored avatar is shown
            // over a transparent thumbnail background.
            if (!ColorParser.isNetworkAvailable(context) || StringUtils.isBlank(thumbnailUrl)) {
                avatar.setVisibility(View.VISIBLE);
                // A content without category gets a white avatar.
                avatar.setBackgroundColor(content.getCategory() != null ? content.getCategory().getColor() : Color.WHITE);
                thumbnail.setBackgroundColor(Color.TRANSPARENT);
            }
        }

    }

}
