/*
 * Ties image loading to a lifecycle: running requests pause on stop and are remembered, unfinished
 * ones resume on start, and all are cleared on destroy. Every request builder made by buildRequest
 * shares this manager's tracker, lifecycle and helper, so their requests are the ones those
 * lifecycle calls act on. A real connectivity monitor is wired to the tracker only when
 * ACCESS_NETWORK_STATE is granted; otherwise an empty one is used. loadWithAppSignature adds a
 * per-package cache signature taken from the app's version code.
 */
package requests;

import app.ui.ImageLoader;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import app.transform.CacheKey;

import lifecycle.ConnectivityMonitor;
import lifecycle.EmptyConnectivityMonitor;
import lifecycle.Lifecycle;
import lifecycle.LifecycleListener;
import lifecycle.RequestTracker;
import lifecycle.RequestTrackerSource;

import loader.ModelLoader;

import request.Request;

import signatures.SignatureCache;
import signatures.StringSignature;

import app.cache.Util;

import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class GlideRequestManager implements LifecycleListener {
    public final Context context;
    public final Lifecycle lifecycle;
    public final RequestTracker requestTracker;

    public final ImageLoader glide;
    public final RequestManagerHelper helper;


    public GlideRequestManager(Context context, Lifecycle lifecycle) {
        RequestTracker requestTracker = new RequestTracker(0);
        LifecycleListener connectivityMonitor;

        // Keeps the application context, not the one passed in, for later loader lookups and
        // request builders.
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;
        this.lifecycle = lifecycle;
        this.requestTracker = requestTracker;
        this.glide = ImageLoader.get(context);
        this.helper = new RequestManagerHelper();

        RequestTrackerHolder treeNode = new RequestTrackerHolder(requestTracker);
        int networkPermission = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE");
        boolean hasPermission = networkPermission == PackageManager.PERMISSION_GRANTED;

        if (hasPermission) {
            connectivityMonitor = new ConnectivityMonitor(context, treeNode);
        } else {
            connectivityMonitor = new EmptyConnectivityMonitor();
        }

        // Listener registration has to happen on the main thread
        boolean isBackgroundThread = (Looper.myLooper() != Looper.getMainLooper());
        if (isBackgroundThread) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new RegisterLifecycleTask(this, lifecycle));
        } else {
            lifecycle.addListener(this);
        }

        // Unlike this manager, the connectivity monitor is registered straight away on the calling
        // thread.
        lifecycle.addListener(connectivityMonitor);

    }


    @Override
    public final void onStop() {
        Util.checkMainThread();
        RequestTracker tracker = this.requestTracker;
        tracker.isPaused = true;
        // Util.toList gives a copy to loop over, so the pendingRequests changes in the loop do not
        // disturb it. Only running requests are paused and remembered.
        for (Request request : Util.toList(tracker.requests)) {
            if (request.isRunning()) {
                request.pause();
                tracker.pendingRequests.add(request);
            }
        }
    }

    @Override
    public final void onStart() {
        Util.checkMainThread();
        RequestTracker tracker = this.requestTracker;
        tracker.isPaused = false;
        for (Request request : Util.toList(tracker.requests)) {
            // Complete, cancelled or already running requests are left alone.
            if ((!request.isComplete()) && (!request.isCancelled()) && (!request.isRunning())) {
                request.resume();
            }
        }
        tracker.pendingRequests.clear();
    }

    @Override
    public final void onDestroy() {
        // Unlike onStop and onStart, this does not check for the main thread.
        RequestTracker tracker = this.requestTracker;
        for (Request request : Util.toList(tracker.requests)) {
            request.clear();
        }
        tracker.pendingRequests.clear();
    }

    public final SizedImageRequest<Integer> loadWithAppSignature(Integer valueOf) {
        SizedImageRequest<Integer> genericRequestBuilder = buildRequest(Integer.class);

        ConcurrentHashMap<String, CacheKey> map = SignatureCache.signatureCache;
        Context context = this.context;
        String packageName = context.getPackageName();

        // One signature per package name, shared through the static cache for the whole process.
        CacheKey obj = SignatureCache.signatureCache.get(packageName);
        if (obj == null) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Example: versionCode 42 gives the signature "42", so a new app version changes cache
            // keys. If the package lookup fails, a random UUID is used and then cached under the
            // package name.
            String packageVersionCode = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            obj = new StringSignature(packageVersionCode);

            // putIfAbsent settles a race: when another thread stored a signature first, that one
            // is used instead of the new one.
            CacheKey key = SignatureCache.signatureCache.putIfAbsent(packageName, obj);
            if (key != null) obj = key;
        }

        genericRequestBuilder.signature = obj;
        genericRequestBuilder.model = valueOf;
        // modelSet marks the model as given explicitly.
        genericRequestBuilder.modelSet = true;

        return genericRequestBuilder;
    }

    public final SizedImageRequest<String> loadString(String valueOf) {
        SizedImageRequest<String> genericRequestBuilder = buildRequest(String.class);
        genericRequestBuilder.model = valueOf;
        genericRequestBuilder.modelSet = true;
        return genericRequestBuilder;
    }


    public final <T> SizedImageRequest<T> buildRequest(Class<T> cls) {
        Class<InputStream> streamClass = InputStream.class;

        Context context = this.context;
        ModelLoader streamModelLoader = ImageLoader.getModelLoader(cls, streamClass, context);
        ModelLoader pfdModelLoader = ImageLoader.getModelLoader(cls, ParcelFileDescriptor.class, context);

        // One missing loader is accepted; an exception is thrown only when neither a stream nor a
        // file-descriptor loader is registered for cls.
        boolean isUnknownType = streamModelLoader == null && pfdModelLoader == null;
        if (isUnknownType) {
            throw new IllegalArgumentException("Unknown type " + cls + ". You must provide a Model of a type for which there is a registered ModelLoader, if you are using a custom model, you must first call Glide#register with a ModelLoaderFactory for your custom model class");
        }

        SizedImageRequest<T> genericRequestBuilder = new SizedImageRequest<T>(
                cls, streamModelLoader, pfdModelLoader,
                this.context, this.glide,
                this.requestTracker, this.lifecycle,
                this.helper
        );

        return genericRequestBuilder;
    }

    /**
     * Holds the tracker that the ConnectivityMonitor is built with.
     */
    public static final class RequestTrackerHolder implements RequestTrackerSource {
        public final RequestTracker tracker;

        public RequestTrackerHolder(RequestTracker tracker) {
            this.tracker = tracker;
        }
    }

    public final class RequestManagerHelper {

        public RequestManagerHelper() {

        }
    }
}
