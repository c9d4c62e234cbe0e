/*
 * Segment adapter variant whose rows can include a back entry. An item with index -2 shows an icon
 * instead of its label, and tapping it asks the FriendsFragment to select parentId. Tapping any
 * other row calls selectRoom with its index, but only when its count is above zero. The base
 * class's toggle listener is replaced, so taps here never change selectedId.
 */
package app.ui.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.d_2;
import androidx.recyclerview.widget.RecyclerView;

import app.model.CountedEntry;
import app.model.IndexedLabel;

import com.parfois.linky.R;

import friends.FriendsFragment;

public final class SegmentWithBackAdapter extends SegmentAdapter {
   /**
    * The segment id passed to selectChat when the back entry is tapped.
    */
   public final long parentId;

   /**
    * The holder cast relies on onCreateViewHolder below always creating a BackSegmentViewHolder.
    */
   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ((SegmentWithBackAdapter.BackSegmentViewHolder)holder).bind(this.items.get(position));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = d_2.e(parent, R.layout.item_segment, parent, false);
      return new SegmentWithBackAdapter.BackSegmentViewHolder(view);
   }

   public SegmentWithBackAdapter(Context context, FriendsFragment listener, long parentId) {
      super(context, listener);
      this.parentId = parentId;
   }

   public final class BackSegmentViewHolder extends SegmentAdapter.SegmentViewHolder {
      public final ImageView backIcon;

      @Override
      public final void bind(IndexedLabel segment) {
         // The base bind runs first, so the background and label text are set before this method
         // decides between the label and the icon.
         super.bind(segment);
         // Index -2 marks the entry that leads back to the parent segment
         if(segment.index == -2L) {
            this.label.setVisibility(View.GONE);
            this.backIcon.setVisibility(View.VISIBLE);
         } else {
            this.label.setVisibility(View.VISIBLE);
            this.backIcon.setVisibility(View.GONE);
         }

      }

      public BackSegmentViewHolder(View view) {
         super(view);
         this.backIcon = (ImageView)view.findViewById(R.id.iv_back);
         // root is the same view the base constructor registered, so this listener replaces the
         // base class's toggle listener.
         this.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               SegmentWithBackAdapter.BackSegmentViewHolder holder = SegmentWithBackAdapter.BackSegmentViewHolder.this;
               long index = holder.segment.index;
               if(index == -2L) {
                  Object listener = SegmentWithBackAdapter.this.listener;
                  ((FriendsFragment)listener).selectChat(SegmentWithBackAdapter.this.parentId);
               } else {
                  IndexedLabel item = holder.segment;
                  // Every item other than the back entry must be a CountedEntry. Rows whose count
                  // is zero or less ignore taps.
                  if(((CountedEntry)item).count > 0) {
                     ((FriendsFragment)SegmentWithBackAdapter.this.listener).selectRoom(holder.segment.index);
                  }

               }
            }
         });
      }
   }
}
