/*
 * Receives the bitmap loaded for one achievement row and puts it into that row's image view. It
 * acts only when the bitmap is non-null and the view's tag still equals the record's icon value,
 * so a row recycled for another record ignores a late result. Unlocked achievements show the
 * bitmap as is, and locked ones get a tinted copy. In both cases the view becomes visible again,
 * undoing the hiding done at bind time.
 */
package app.achievements;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import com.parfois.linky.R;

import java.util.Objects;

import app.model.DefaultRecord;
import app.quiz2.BitmapCallback;

public final class AchievementImageCallback implements BitmapCallback {
    public final AchievementAdapter adapter;
    public final DefaultRecord item;
    public final AchievementAdapter.AchievementViewHolder holder;

    public AchievementImageCallback(AchievementAdapter adapter, DefaultRecord item, AchievementAdapter.AchievementViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final void onCleanup() {
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {
        if (bitmap != null && Objects.equals(holder.imageView.getTag(), item.values.get(item.schema.icon))) {
            // The userAchievement value is cast to Boolean and unboxed, so it must be present and
            // non-null in the record's values.
            if ((Boolean) item.values.get(item.schema.userAchievement)) {
                holder.imageView.setImageBitmap(bitmap);
            } else {
                // Locked achievements are drawn tinted with the disabled colour
                ImageView grayImg = holder.imageView;
                int color = adapter.context.getResources().getColor(R.color.colorDisabled);
                // The copy is made mutable and ARGB_8888 so that the Canvas below can draw into
                // it.
                Bitmap copy = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() - 1, bitmap.getHeight() - 1)
                        .copy(Bitmap.Config.ARGB_8888, true);
                Paint paint = new Paint();
                // A LightingColorFilter multiplies each colour channel by the first argument and
                // adds the second. With a multiplier of 0xFF000000 the RGB channels drop to zero
                // and the disabled colour replaces them, while alpha is kept, so only the icon's
                // shape survives.
                ColorFilter filter = new LightingColorFilter(0xFF000000, color);
                paint.setColorFilter(filter);
                grayImg.setImageBitmap(copy);
                Canvas canvas = new Canvas(copy);
                canvas.drawBitmap(copy, 0, 0, paint);
            }
            holder.imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onError() {
    }
}
