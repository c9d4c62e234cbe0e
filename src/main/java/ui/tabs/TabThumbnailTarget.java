/*
 * Glide target bound to a tab cell's icon view. When the icon bitmap is ready, it is placed in the
 * view. For the tab matching MenuActivity.currentTab by end time, it is then tinted with the
 * colour from ColorEntity.
 */
package ui.tabs;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;

import com.zenmeren.wikiquiz.menu.MenuActivity;

import java.util.Objects;

import app.model.ColorEntity;
import app.model.FragmentFactory;
import app.model.ScoreRecordBase;

import com.bumptech.glide.request.target.ViewTarget;

public final class TabThumbnailTarget extends ViewTarget<ImageView, Bitmap> {
   public final TabAdapter.TabViewHolder holder;
   public final FragmentFactory tab;

   @Override
   public final void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
      Bitmap bitmap = resource;
      TabAdapter.TabViewHolder holder = this.holder;
      // setImageBitmap replaces the drawable, so any tint applied during binding is lost and has
      // to be applied again below.
      holder.iconView.setImageBitmap(bitmap);
      ScoreRecordBase currentTab = MenuActivity.currentTab;
      // tint the icon of the tab that is currently shown
      if (currentTab != null && Objects.equals(currentTab.getEndTime(), this.tab.getEndTime())) {
         // Exceptions from the tint are printed and ignored, which leaves the icon untinted.
         try {
            holder.iconView.getDrawable().setTint(ColorEntity.findInstance().getColorInt());
         }
         catch (Exception e){e.printStackTrace();}
      }
   }

   public TabThumbnailTarget(TabAdapter.TabViewHolder holder, FragmentFactory tab) {
      // The holder's icon view is the view this target loads into.
      super(holder.iconView);
      this.holder = holder;
      this.tab = tab;
   }
}
