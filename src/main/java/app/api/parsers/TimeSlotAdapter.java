/*
 * RecyclerView adapter that shows times, stored as epoch milliseconds, as H:MM labels. The row at
 * selectedIndex is highlighted in black at a larger size. A null entry keeps its row but is drawn
 * invisible, so it still takes up space. The times list starts empty, and selectedIndex starts at
 * 2.
 */
package app.api.parsers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.parfois.linky.R;

import app.ui.TypefaceProvider;

import java.util.ArrayList;
import java.util.Calendar;

public final class TimeSlotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * Raw list whose elements are read as Long or null; any other element type fails the cast in
     * onBindViewHolder.
     */
    public final ArrayList times;
    public int selectedIndex;

    public final class TimeSlotViewHolder extends RecyclerView.ViewHolder {

        public final TextView timeText;
        public final View container;

        public TimeSlotViewHolder(View root) {
            super(root);
            timeText = (TextView)root.findViewById(R.id.tv_time);
            container = root;
            timeText.setTypeface(TypefaceProvider.getInstance().getBold());
        }
    }


    public TimeSlotAdapter(Context context1)
    {
        context = context1;
        times = new ArrayList();
        // Nothing here bounds the index to the list size; an index outside the list simply
        // highlights no row.
        selectedIndex = 2;
    }


    @Override
    public int getItemCount()
    {
        return times.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, int index)
    {
        Long time = (Long)times.get(index);
        if (time != null)
        {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time.longValue());
            StringBuilder builder = new StringBuilder();
            // Field 11 is Calendar.HOUR_OF_DAY and field 12 is MINUTE, so 14:30 gives 14:30 and
            // 9:00 gives 9:00, with no leading zero on the hour.
            builder.append(calendar.get(11));
            builder.append(":");
            // Slots fall on the hour or the half hour
            String s;
            // Any minute other than 0 is shown as 30; for example, 9:15 displays as 9:30.
            if (calendar.get(12) == 0)
            {
                s = "00";
            } else
            {
                s = "30";
            }
            builder.append(s);
            String label = builder.toString();
            TimeSlotViewHolder timeSlotViewHolder = (TimeSlotViewHolder)vh;
            timeSlotViewHolder.timeText.setText(label);
            if (selectedIndex == index)
            {
                timeSlotViewHolder.timeText.setTextColor(0xff000000);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning
                // pixels.
                timeSlotViewHolder.timeText.setTextSize(0, context.getResources().getDimension(R.dimen.text_24pt));
            } else
            {
                timeSlotViewHolder.timeText.setTextColor(context.getResources().getColor(R.color.colorTextGray));
                timeSlotViewHolder.timeText.setTextSize(0, context.getResources().getDimension(R.dimen.text_18pt));
            }
            // Visibility is reset on every bind because holders are recycled; without this, a row
            // hidden for a null entry would stay hidden when reused.
            timeSlotViewHolder.container.setVisibility(View.VISIBLE);
            return;
        } else
        {
            ((TimeSlotViewHolder)vh).container.setVisibility(View.INVISIBLE);
            return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        View v = androidx.activity.result.d_2.e(parent, R.layout.item_time, parent, false);
        return new TimeSlotViewHolder(v);
    }
}
