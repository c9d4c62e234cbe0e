/*
 * View that draws one short vertical divider line at four fifths of its width. Its offsets and
 * stroke width are converted from dp to whole pixels when it is constructed.
 */
package ui.tabs;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import com.zenmeren.wikiquiz.menu.MenuActivity;

public final class ProgressDividerView extends View {
   public Paint paint;
   public int dividerTopOffset;
   public int strokeWidth;
   public int dividerBottomOffset;

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // The division happens before the multiplication, so x is rounded down to a multiple of 4.
      // Width 1000 gives 800, and width 7 gives 4.
      int dividerHorizontalPosition = this.getWidth() / 5 * 4;
      // The line is dividerTopOffset long and ends dividerBottomOffset above the bottom. At 2x
      // density, 32 dp and 21 dp become 64 px and 42 px, so a 200 px tall view draws from y 94 to
      // y 158.
      int dividerTopPosition = this.getHeight() - this.dividerTopOffset - this.dividerBottomOffset;
      int dividerBottomPosition = this.getHeight() - this.dividerBottomOffset;
      canvas.drawLine((float)dividerHorizontalPosition, (float)dividerTopPosition, (float)dividerHorizontalPosition, (float)dividerBottomPosition, this.paint);
   }


   public ProgressDividerView(MenuActivity context) {
      super(context);
      this.dividerTopOffset =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getContext().getResources().getDisplayMetrics());
      // The dp value is converted and then truncated to whole pixels by the int cast.
      this.strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getContext().getResources().getDisplayMetrics());
      this.dividerBottomOffset = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21, getContext().getResources().getDisplayMetrics());
      this.paint = new Paint();
      this.paint.setColor(Color.parseColor("#D9D9D9"));
      this.paint.setStrokeWidth((float)this.strokeWidth);
   }
}
