/*
 * Shows a camera preview through a TextureView placed in the container b and hands each preview
 * request a Surface built on the view's SurfaceTexture. f() creates a fresh view sized to the
 * request, declines any request still waiting, and calls h(). h() serves the pending request only
 * when size, texture and request are all set. e() raises flag h, and d() then puts the retained
 * texture i back on the view if the view is holding a different one. c() returns a snapshot, or
 * null while the view is unavailable.
 */
package androidx.camera.view;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.camera.core.i0_2;
import androidx.camera.core.y1_2;

import camera.SurfaceErrors;

import completer.Completers;
import completer.ResolvableFuture;

import androidx.core.content.ContextCompat;

import future.ReleaseFuture;

import app.async2.MultiTaskRunnable;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class o_2 extends g_2 {
    /**
     * Set by e() and cleared by d() once texture i is back on the view.
     */
    public boolean h;
    public final AtomicReference<Completers.Completer<Void>> j;
    public TextureView d;
    public SurfaceTexture i;
    public SurfaceTexture e;
    public Completers.CompleterFuture f;
    /**
     * Request waiting for a Surface; h() clears it once served.
     */
    public y1_2 g;
    public g_2.a_2 k;

    public o_2() {
        this.j = new AtomicReference<>();
        this.h = false;
    }

    @Override
    public final View b() {
        return this.d;
    }

    @Override
    public final Bitmap c() {
        TextureView textureView = this.d;
        if (textureView != null && textureView.isAvailable()) {
            return this.d.getBitmap();
        }
        return null;
    }

    @Override
    public final void f(y1_2 request, f_2 callback) {
        this.a = request.a;
        this.k = callback;
        this.b.getClass();
        this.a.getClass();
        this.d = new TextureView(this.b.getContext());
        this.d.setLayoutParams(new FrameLayout.LayoutParams(this.a.getWidth(), this.a.getHeight()));
        this.d.setSurfaceTextureListener(new n_2(this));
        this.b.removeAllViews();
        this.b.addView((View) this.d);
        y1_2 previousRequest = this.g;
        if (previousRequest != null) {
            // Only one request can wait at a time, so an older unserved request is completed with
            // a Declined error.
            previousRequest.d.c(new SurfaceErrors.Declined());
        }
        this.g = request;
        Executor executor = ContextCompat.getMainExecutor(this.d.getContext());
        MultiTaskRunnable runnable = new MultiTaskRunnable(this, 5, request);
        ResolvableFuture future = request.f.c;
        // The listener is added only when the request has a future at that slot.
        if (future != null) {
            future.addListener(runnable, executor);
        }
        this.h();
    }

    @Override
    public final void d() {
        SurfaceTexture surfaceTexture;
        // Reattaches only when the view's current texture differs from i, which avoids resetting
        // the texture it already shows.
        if (this.h && (surfaceTexture = this.i) != null) {
            SurfaceTexture surfaceTexture2 = this.d.getSurfaceTexture();
            surfaceTexture = this.i;
            if (surfaceTexture2 != surfaceTexture) {
                this.d.setSurfaceTexture(surfaceTexture);
                this.i = null;
                this.h = false;
            }
        }
    }

    @Override
    public final void e() {
        this.h = true;
    }

    @Override
    public final ReleaseFuture<Void> g() {
        return Completers.getFuture(new i0_2(4, this));
    }

    // Hands out a new Surface once the size, the SurfaceTexture and a pending request are all present.
    public final void h() {
        if (this.a == null || this.e == null || this.g == null) {
            return;
        }
        SurfaceTexture surfaceTexture = this.e;
        Size size = this.a;
        // Buffers match the request size, for example 1280 by 720, before the Surface wraps the
        // texture.
        surfaceTexture.setDefaultBufferSize(size.getWidth(), this.a.getHeight());
        Surface surface = new Surface(this.e);
        this.f = Completers.getFuture(new k_2(this, surface));
        l_2 runnable = new l_2(this, surface, this.f, 0);
        Executor executor = ContextCompat.getMainExecutor(this.d.getContext());
        this.f.delegate.addListener(runnable, executor);
        // Clearing the request stops a later h() call from serving it twice.
        this.g = null;
        this.a();
    }
}
