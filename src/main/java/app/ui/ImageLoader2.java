/*
 * Loads images into ImageViews, preferring a copy in the app's images directory to a download.
 * loadImage and loadImageWithPlaceholder treat their url argument as a preference key whose stored
 * value is the image location. When the file for that value exists in external storage, Glide
 * loads it from the images directory by its last path segment; otherwise ImageLoader fetches it.
 * loadThumbnail chooses among a cached file, the content's local files and the remote url, and
 * shows a colored avatar when offline or when there is no url.
 */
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
import model2.Content;
import app.prefs.AppPreferences;
import app.model.ColorParser;
import text.StringUtils;

public final class ImageLoader2 {

    public static void loadImage(ImageView imageView, String url) {
        // The argument is a key, not the image location; a blank stored value loads nothing.
        String urlimagen = AppPreferences.instance.getString(url); //Se verifica si hay algún valor guardado por el indice de la imagen
        if (!StringUtils.isBlank(urlimagen) && DocumentationManager.isFileInExternalStorage(urlimagen)) { //Se comprueba si existe la imagen
            File imagePath;

            urlimagen = "file:///" + ((WikiQuizApplication) TranslatedApplication.instance).getImagesDir() + File.separator + FilePathUtils.getLastSegment(urlimagen);
            imagePath = new File(urlimagen);

            com.bumptech.glide.Glide.with(imageView.getContext()).load(imagePath.getPath()).asBitmap().into(imageView);
        } else {
            if (!StringUtils.isBlank(urlimagen)) {
                ImageLoader.getInstance().load(imageView, urlimagen); //Se intenta descargar la imagen del indice
            }
        }
    }

    /**
     * The placeholder argument is used only when no location is stored; the local-file branch
     * always uses the transparent drawable instead.
     */
    public static void loadImageWithPlaceholder(String url, ImageView imv, Integer placeholder) {
        String urlimagen = AppPreferences.instance.getString(url); //Se verifica si hay algún valor guardado por el indice de la imagen
        if (!StringUtils.isBlank(urlimagen) && DocumentationManager.isFileInExternalStorage(urlimagen)) { //Se comprueba si existe la imagen
            File imagePath;

            urlimagen = "file:///" + ((WikiQuizApplication) TranslatedApplication.instance).getImagesDir() + File.separator + FilePathUtils.getLastSegment(urlimagen);
            imagePath = new File(urlimagen);

            com.bumptech.glide.BitmapRequestBuilder<String, android.graphics.Bitmap> builder = com.bumptech.glide.Glide.with(imv.getContext()).load(imagePath.getPath()).asBitmap();
            builder.placeholder(R.drawable.transparent);
            builder.into(imv);
        } else {
            if (!StringUtils.isBlank(urlimagen)) {
                ImageLoader.getInstance().load(imv, urlimagen); //Se intenta descargar la imagen del indice
            } else {
                // Reached only with a blank stored value; when placeholder is null, the view is
                // left unchanged.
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

        // Each call starts from the same state, with the thumbnail shown and the avatar hidden,
        // because only the last branch may change these settings.
        avatar.setVisibility(View.GONE);
        thumbnail.setVisibility(View.VISIBLE);
        thumbnail.setBackgroundColor(Color.WHITE);

        // The cache check uses the content's file path, but the file loaded is named by
        // thumbnailUrl's last segment. When cached is true but the file is missing, the remote
        // branch runs, because the second branch requires cached to be false.
        if (cached && DocumentationManager.isFileInCache(content.getFilePath())) {
            File imagePath = new File("file:///" + ((WikiQuizApplication) TranslatedApplication.instance).getImagesDir() + File.separator + FilePathUtils.getLastSegment(thumbnailUrl));
            com.bumptech.glide.BitmapRequestBuilder<String, android.graphics.Bitmap> b = com.bumptech.glide.Glide.with(context).load(imagePath.toString()).asBitmap();
            b.placeholder(R.drawable.ic_progres_splash);
            // The bitmap is resized to the expected dimensions before it is set.
            b.override(expectedWidth, expectedHeight);
            b.into(thumbnail);
        } else if (!cached && content.hasLocalFiles()) {
            com.bumptech.glide.BitmapRequestBuilder<String, android.graphics.Bitmap> b = com.bumptech.glide.Glide.with(context).load(content.getLocalPath()).asBitmap();
            b.placeholder(R.drawable.ic_progres_splash);
            b.override(expectedWidth, expectedHeight);
            b.into(thumbnail);
        } else {
            // The remote load starts even when offline or when the url is blank, and the avatar
            // check below runs afterwards.
            com.bumptech.glide.BitmapRequestBuilder<String, android.graphics.Bitmap> b = com.bumptech.glide.Glide.with(context).load(StringUtils.normalize(thumbnailUrl)).asBitmap();
            b.placeholder(R.drawable.ic_progres_splash);
            b.override(expectedWidth, expectedHeight);
            b.into(thumbnail);

            // Offline, for example, the avatar becomes visible with the category's color, or white
            // when there is no category, and the thumbnail's background turns transparent.
            if (!ColorParser.isNetworkAvailable(context) || StringUtils.isBlank(thumbnailUrl)) {
                avatar.setVisibility(View.VISIBLE);
                avatar.setBackgroundColor(content.getCategory() != null ? content.getCategory().getColor() : Color.WHITE);
                thumbnail.setBackgroundColor(Color.TRANSPARENT);
            }
        }

    }

}
