package app.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import zk.z_2;

public final class ImageViewCallback implements z_2 {
    public final ImageView imageView;

    public ImageViewCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void a() {
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void b(Bitmap bitmap) {
        ImageView imageView = this.imageView;
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(bitmap);
    }

}
