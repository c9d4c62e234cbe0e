/*
 * Adapter that lists sub-segments. Each row shows the label and a people count formatted with a
 * singular or plural string template. A tap on a row with a positive count passes the item's index
 * to the FriendsFragment's selectRoom. Items live in a public list with no setter, so callers edit
 * it in place and notify the adapter themselves.
 */
package app.ui.social;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.d_2;
import androidx.recyclerview.widget.RecyclerView;

import app.model.CountedEntry;
import app.model.IndexedLabel;
import app.ui.Strings;

import com.parfois.linky.R;

import friends.FriendsFragment;

import listeners.SelectionListener;

import java.util.ArrayList;

public final class SubsegmentAdapter extends RecyclerView.Adapter {
   public final ArrayList<IndexedLabel> items;
   public final SelectionListener listener;

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = d_2.e(parent, R.layout.item_subsegment, parent, false);
      return new SubsegmentViewHolder(view);
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      SubsegmentViewHolder viewHolder = (SubsegmentViewHolder)holder;
      IndexedLabel segment = this.items.get(position);
      String label = segment.label;
      viewHolder.title.setText(label);
      // Every item must be a CountedEntry, or this cast throws ClassCastException.
      CountedEntry counter = (CountedEntry)segment;
      // Only a count of exactly 1 uses the singular template; 0, 2 or more use the plural. For
      // example, a count of 3 formats the plural template with 3.
      String template = counter.count == 1 ? Strings.getString(R.string.TR_PERSONA) : Strings.getString(R.string.TR_PERSONAS);
      String text = String.format(template, counter.count);
      viewHolder.subtitle.setText(text);
      // The holder keeps the item it currently shows, so the click handler acts on the row's
      // latest data, not on the item it showed when created.
      viewHolder.segment = segment;
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   /**
    * The listener arrives typed as FriendsFragment and is stored as a SelectionListener; the click
    * handler casts it back to call selectRoom.
    */
   public SubsegmentAdapter(FriendsFragment listener) {
      super();
      this.listener = listener;
      this.items = new ArrayList();
   }

   public final class SubsegmentViewHolder extends RecyclerView.ViewHolder  {
      public final TextView title;
      public final TextView subtitle;
      public IndexedLabel segment;

      public SubsegmentViewHolder(View view) {
         super(view);
         this.title = (TextView)view.findViewById(R.id.tv_title);
         this.subtitle = (TextView)view.findViewById(R.id.tv_subtitle);
         view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               IndexedLabel item = SubsegmentViewHolder.this.segment;
               if(((CountedEntry)item).count > 0) {
                  ((FriendsFragment)SubsegmentAdapter.this.listener).selectRoom(item.index);
               }
            }
         });
      }
   }
}
