/*
 * Sets up Picasso with an OkHttp client that carries ImageRequestInterceptor and has an LRU memory
 * cache, and offers static helpers that load a URL, a resource or a local file into ImageViews.
 * The constructor, reached lazily through getInstance, tries to make that Picasso the global one.
 * The load helpers only call Picasso.get(), so they use the configured client only if getInstance
 * ran before anything else called Picasso.get() and built its default. Other helpers return Glide
 * request managers for callers that use Glide instead.
 */
package app.ui;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.parfois.linky.R;

import java.io.File;

import app.app.TranslatedApplication;
import app.documentation.download.FilePathUtils;
import logging.Logger2;
import text.StringUtils;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import okhttp3.OkHttpClient;

/**
 * Singleton de acceso para la carga de imágenes.
 *
 */
public final class ImageLoader {
  /**
   * Filled lazily by getInstance; the public constructor does not set it.
   */
  public static ImageLoader instance;

  public ImageLoader(WikiQuizApplication ctx) {
    // Cliente HTTP con el interceptor para las descargas
    OkHttpClient.Builder configuration = new OkHttpClient.Builder();
    configuration.interceptors().add(new ImageRequestInterceptor());
    if (ctx == null) {
      throw new IllegalArgumentException("Context must not be null.");
    }
    Context context = ctx.getApplicationContext();

    // Construye el cargador con su descargador, caché y estadísticas
    OkHttp3Downloader downloader = new OkHttp3Downloader(configuration.build());
    // Picasso's LruCache sizes itself from the app's available memory.
    LruCache cache = new LruCache(context);
    Picasso.RequestTransformer transformer = Picasso.RequestTransformer.IDENTITY;
    Picasso picasso = new Picasso.Builder(context).downloader(downloader).memoryCache(cache)
        .requestTransformer(transformer).build();
    // The loader becomes Picasso.get()'s instance; one that already stands (Picasso's own provider)
    // is kept.
    try {
      Picasso.setSingletonInstance(picasso);
    } catch (IllegalStateException e) {
      // The unused instance is shut down so that its downloader and cache are released.
      picasso.shutdown();
    }
  }

  /** Glide's request manager for the context, for the load(...).into(...) chains. */
  public static com.bumptech.glide.RequestManager with(Context context) {
    return com.bumptech.glide.Glide.with(context);
  }

  /**
   * forContext, forActivity and withCaching all return the same Glide.with(...) result as with;
   * none of them adds options.
   */
  public static com.bumptech.glide.RequestManager forContext(Context context) {
    return com.bumptech.glide.Glide.with(context);
  }

  public static com.bumptech.glide.RequestManager forActivity(android.app.Activity activity) {
    return com.bumptech.glide.Glide.with(activity);
  }

  public static com.bumptech.glide.RequestManager withCaching(Context context) {
    return com.bumptech.glide.Glide.with(context);
  }

  /**
   * Casts TranslatedApplication.instance, so that instance must be set and must be a
   * WikiQuizApplication; a null instance ends in the constructor's IllegalArgumentException.
   */
  public static ImageLoader getInstance() {
    if (instance == null) {
      final WikiQuizApplication ctx = (WikiQuizApplication) TranslatedApplication.instance;
      instance = new ImageLoader(ctx);
    }
    return instance;
  }

  /**
   * Carga una imagen desde un identificador de recurso.
   *
   * @param imgView
   *          {@link ImageView} donde colocar la imagen.
   * @param imageResId
   *          Id de recurso del drawable.
   */
  public static void loadResource(ImageView imgView, @DrawableRes int imageResId) {
    Picasso picasso = Picasso.get();
    // A zero id throws before any request is made. fit() waits until the view has been measured
    // and then resizes the image to its bounds.
    if (imageResId == 0) {
      throw new IllegalArgumentException("Resource ID must not be zero.");
    }
    RequestCreator creator = picasso.load(imageResId);
    creator.fit();
    creator.into(imgView);
  }

  public static void load(ImageView imgView, String path) {
    Logger2.log("LOAD_IMAGE: " + path);
    RequestCreator creator = Picasso.get().load(path);
    // The same drawable is shown while loading and on failure.
    creator.placeholder(R.drawable.ic_trans);
    creator.error(R.drawable.ic_trans);
    creator.fit();
    creator.centerInside();
    creator.into(imgView);
  }

  public static void loadFile(ImageView imgView, String fileName) {
    Logger2.log("LOAD_IMAGE: " + fileName);
    Picasso picasso = Picasso.get();
    // Only the part of fileName that FilePathUtils.getLastSegment returns is joined to the app's
    // images directory.
    String END_OF_POINT = ((WikiQuizApplication) TranslatedApplication.instance).getImagesDir() + File.separator + FilePathUtils.getLastSegment(fileName);
    File file = new File("file:///" + END_OF_POINT);
    RequestCreator creator = picasso.load(file.getPath());
    creator.centerInside();
    creator.fit();
    creator.into(imgView);
  }

  public static void loadWithError(ImageView imgView, String path, @DrawableRes int resErrorId) {
    Logger2.log("LOAD_IMAGE: " + path);
    RequestCreator creator = Picasso.get().load(path);
    // The error drawable also serves as the placeholder. A zero id throws after the placeholder is
    // set but before into, so no load starts.
    creator.placeholder(resErrorId);
    if (resErrorId == 0) {
      throw new IllegalArgumentException("Error image resource invalid.");
    }
    creator.error(resErrorId);
    creator.centerInside();
    creator.fit();
    creator.into(imgView);
  }

  public static void loadCircular (final CircularImageView imgView, String path) {
    Logger2.log("LOAD_IMAGE: " + path);
    // An empty path starts no request, so the view keeps whatever it showed before. centerCrop
    // fills the view's bounds and crops the overflow, unlike the centerInside used by the other
    // helpers.
    if (!StringUtils.isEmpty(path)) {
      RequestCreator creator = Picasso.get().load(path);
      creator.placeholder(R.drawable.ic_trans);
      creator.error(R.drawable.ic_trans);
      creator.centerCrop();
      creator.fit();
      creator.into(imgView);
    }
  }

}
