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
import zk.h_2;
import zk.l_2;
import zk.p_2;
import zk.q_2;
import zk.s_2;
import zk.u_2;
import zk.x_2;

/**
 * Singleton de acceso para la carga de imágenes.
 *
 */
public final class ImageLoader {
  /**
   * Created lazily by getInstance, which is not synchronized, so it should only be called from one
   * thread.
   */
  public static ImageLoader instance;

  public ImageLoader(WikiQuizApplication ctx) {
    // Cliente HTTP con el interceptor para las descargas
    tk.q_2 configuration = new tk.q_2();
    // Added before the null check, so a null application still throws only after the client config
    // is built.
    configuration.w.add(new ImageRequestInterceptor());
    if (ctx == null) {
      throw new IllegalArgumentException("Context must not be null.");
    }
    // The application context is used so the cache and dispatcher don't hold on to any activity.
    Context context = ctx.getApplicationContext();

    // Construye el cargador con su descargador, caché y estadísticas
    p_2 downloader = new p_2(configuration);
    l_2 cache = new l_2(context);
    s_2 service = new s_2();
    q_2.d_2 transformer = q_2.d_2.a;
    x_2 stats = new x_2(cache);
    h_2 dispatcher = new h_2(context, service, q_2.m, downloader, cache, stats);
    // The result is not stored; the constructor is kept only for this side effect.
    new q_2(context, dispatcher, cache, transformer, stats);
  }

  /** Glide's request manager for the context, for the load(...).into(...) chains. */
  public static com.bumptech.glide.RequestManager with(Context context) {
    return com.bumptech.glide.Glide.with(context);
  }

  public static com.bumptech.glide.RequestManager forContext(Context context) {
    return com.bumptech.glide.Glide.with(context);
  }

  public static com.bumptech.glide.RequestManager forActivity(android.app.Activity activity) {
    return com.bumptech.glide.Glide.with(activity);
  }

  public static com.bumptech.glide.RequestManager withCaching(Context context) {
    return com.bumptech.glide.Glide.with(context);
  }

  public static ImageLoader getInstance() {
    if (instance == null) {
      // Needs the application instance to be set already; if it is null, the constructor throws.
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
    q_2 picasso = q_2.f(imgView.getContext());
    // A zero ID is rejected after the loader lookup, so the lookup still runs for invalid input.
    if (imageResId == 0) {
      throw new IllegalArgumentException("Resource ID must not be zero.");
    }
    u_2 creator = new u_2(picasso, null, imageResId);
    creator.c = true;
    creator.e(imgView);
  }

  public static void load(ImageView imgView, String path) {
    Logger2.log("LOAD_IMAGE: " + path);
    u_2 creator = q_2.f(imgView.getContext()).d(path);
    creator.f(R.drawable.ic_trans);
    creator.e = R.drawable.ic_trans;
    creator.c = true;
    creator.b();
    creator.e(imgView);
  }

  public static void loadFile(ImageView imgView, String fileName) {
    Logger2.log("LOAD_IMAGE: " + fileName);
    q_2 picasso = q_2.f(imgView.getContext());
    String END_OF_POINT = ((WikiQuizApplication) TranslatedApplication.instance).getImagesDir() + File.separator + FilePathUtils.getLastSegment(fileName);
    File file = new File("file:///" + END_OF_POINT);
    u_2 creator = picasso.d(file.getPath());
    creator.b();
    creator.c = true;
    creator.e(imgView);
  }

  public static void loadWithError(ImageView imgView, String path, @DrawableRes int resErrorId) {
    Logger2.log("LOAD_IMAGE: " + path);
    u_2 creator = q_2.f(imgView.getContext()).d(path);
    creator.f(resErrorId);
    // The error resource is registered before this check, but a zero ID still throws before the
    // request runs.
    if (resErrorId == 0) {
      throw new IllegalArgumentException("Error image resource invalid.");
    }
    creator.e = resErrorId;
    creator.b();
    creator.c = true;
    creator.e(imgView);
  }

  public static void loadCircular (final CircularImageView imgView, String path) {
    Logger2.log("LOAD_IMAGE: " + path);
    // An empty or null path loads nothing and leaves the view's current image as it is.
    if (!StringUtils.isEmpty(path)) {
      u_2 creator = q_2.f(imgView.getContext()).d(path);
      creator.f(R.drawable.ic_trans);
      creator.e = R.drawable.ic_trans;
      creator.a();
      creator.c = true;
      creator.e(imgView);
    }
  }

}
