/*
 * Opens the quiz counter holder's item at position 0 while ignoring repeat taps for two seconds.
 * The wasExpanded flag on the holder is set on the first tap and cleared by a delayed Runnable
 * after 2000 ms, so every listener on the same holder shares the block.
 */
package app.ui2;

import android.os.Handler;
import android.view.View;

import app.smartlist.SmartListAdapter;

public final class DebouncedClickListener implements View.OnClickListener {
    public final QuizCounterViewHolder holder;
    public final DocumentViewHolder.ActionListener listener;

    public DebouncedClickListener(QuizCounterViewHolder quizCounterViewHolder, DocumentViewHolder.ActionListener actionListener) {
        this.holder = quizCounterViewHolder;
        this.listener = actionListener;
    }

    @Override
    public final void onClick(View v) {
        QuizCounterViewHolder quizCounterViewHolder = this.holder;
        if (!quizCounterViewHolder.wasExpanded) {
            quizCounterViewHolder.wasExpanded = true;
            // new Handler() binds to the calling thread's Looper, the main thread for view clicks,
            // so the reset runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    DebouncedClickListener.this.holder.wasExpanded = false;
                }
            }, 2000L);
            ((SmartListAdapter) this.listener).openItemAt(quizCounterViewHolder.item, 0, Integer.valueOf(0), null);
        }
    }
}
