/*
 * Extends the base document row with question and answer counts and a button. Clicks are taken
 * only by the button area, through a DebouncedClickListener that holds this holder and the action
 * listener. The three texts get different typefaces from TypefaceProvider.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.parfois.linky.R;

import app.ui.TypefaceProvider;

public final class QuizCounterViewHolder extends DocumentViewHolder {

    public final TextView questionCountView;
    public final TextView buttonView;
    public final TextView answerCountView;
    public final View actionButton;

    /**
     * Starts false and is set explicitly in the constructor.
     */
    public boolean wasExpanded;


    public QuizCounterViewHolder(Context context, View view, ActionListener actionListener) {
        super(context, actionListener, view);
        this.wasExpanded = false;
        TextView textView = (TextView) view.findViewById(R.id.tv_num_questions);
        this.questionCountView = textView;
        textView.setTypeface(TypefaceProvider.getInstance().medium);
        TextView textView2 = (TextView) view.findViewById(R.id.tv_button);
        this.buttonView = textView2;
        textView2.setTypeface(TypefaceProvider.getInstance().getBold());
        TextView textView3 = (TextView) view.findViewById(R.id.tv_num_answers);
        this.answerCountView = textView3;
        textView3.setTypeface(TypefaceProvider.getInstance().condensedItalic);
        View findViewById = view.findViewById(R.id.view_button);
        this.actionButton = findViewById;
        // Removes any row-level click listener, so only the button area reacts to taps.
        view.setOnClickListener(null);
        // The debounced listener receives the holder and the action listener, so it can report
        // which row was tapped.
        findViewById.setOnClickListener(new DebouncedClickListener(this, actionListener));
        nameText.setTextColor(-1);
    }
}
