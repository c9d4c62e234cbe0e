/*
 * Turns the share times from QuizSettings into clickable labels inside a container and tracks
 * which one is chosen. options and times are parallel lists, so the label and the Record at one
 * index always belong together. Each label's click calls select with that index.
 */
package app.selector;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import app.db.Record;
import app.model.AnswerStore;
import app.model.QuizSettings;

/**
 * Row of choosable times (the world's share times: how long a shared link lasts), one label each
 * inside the given container. The chosen one is shown in bold and reported to the listener.
 */
public final class TimeSelector {

    public interface OnTimeSelectedListener {
        void onTimeSelected(Long timeId, String timeLabel);
    }

    public final Context context;
    public final ViewGroup container;
    public final String type;
    public final OnTimeSelectedListener listener;
    public final ArrayList<TextView> options = new ArrayList<>();
    public final ArrayList<Record> times = new ArrayList<>();

    public TimeSelector(Context context, View container, String type, OnTimeSelectedListener listener) {
        this.context = context;
        // The view passed in must be a ViewGroup, or this cast throws.
        this.container = (ViewGroup) container;
        this.type = type;
        this.listener = listener;
        ArrayList<?> shareTimes = QuizSettings.getInstance().getShareTimes();
        // A null list leaves the selector with no options, and select then ignores every index.
        if (shareTimes != null) {
            for (Object time : shareTimes) {
                addOption((Record) time);
            }
        }
    }

    private void addOption(Record time) {
        // The size is read before adding, so it equals the new label's index in both lists; three
        // times get 0, 1 and 2.
        final int index = options.size();
        TextView option = new TextView(context);
        // Without an AnswerStore instance, or with no value in its title column, the label is
        // empty text.
        Object title = AnswerStore.instance == null ? null : time.getValue(AnswerStore.instance.titleColumn);
        option.setText(title == null ? "" : title.toString());
        // setPadding takes pixels, so this spacing does not scale with screen density.
        option.setPadding(24, 12, 24, 12);
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select(index);
            }
        });
        options.add(option);
        times.add(time);
        container.addView(option);
    }

    /** Marks option index as chosen and reports it; an index out of range is ignored. */
    public final void select(int index) {
        if (index < 0 || index >= options.size()) {
            return;
        }
        for (int i = 0; i < options.size(); i++) {
            options.get(i).setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
        }
        // With no listener, only the bold and normal styling changes.
        if (listener != null) {
            listener.onTimeSelected(times.get(index).getId(), options.get(index).getText().toString());
        }
    }
}
