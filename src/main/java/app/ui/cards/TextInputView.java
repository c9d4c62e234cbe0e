/*
 * Text area with a title, an optional formatting row and a clear button, whose current text is
 * mirrored in the input field. An InputTextWatcher copies every edit into input, and setInput
 * writes both the field and the EditText, so either path leaves them equal. setState maps each
 * InputState to the EditText's activated and enabled flags.
 */
package app.ui.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.parfois.linky.R;

public final class TextInputView extends LinearLayout {
    public EditText editText;
    public TextView titleText;
    public ImageButton clearButton;
    public View formatOptions;

    public InputState state = InputState.REST;
    public String input = "";

    public TextInputView(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_text_area, this, true);

        this.editText = findViewById(R.id.editText);
        this.titleText = findViewById(R.id.titleText);
        this.formatOptions = findViewById(R.id.formatOptions);
        this.clearButton = findViewById(R.id.clearButton);

        // Clearing goes through setInput so the stored text and the field are emptied together.
        clearButton.setOnClickListener(v -> setInput(""));

        editText.addTextChangedListener(new InputTextWatcher(this));
    }

    public void setInput(String input) {
        this.input = input;
        // setText fires the watcher, which stores the same string again.
        editText.setText(input);
    }

    public String getInput() {
        return input;
    }

    public void setFilled(boolean filled) {
        if (filled) {
            // Sample text is placed only when nothing is stored yet, and the watcher then copies
            // it into input.
            if (input.isEmpty()) {
                editText.setText("Hello! My name is John");
            }
        } else {
            // Unfilled clears the field, and the watcher then empties input as well.
            editText.setText("");
        }
    }

    public void setRemovable(boolean removable) {
        clearButton.setVisibility(removable ? View.VISIBLE : View.GONE);
    }

    public void setShowFormatOptions(boolean show) {
        formatOptions.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowTitle(boolean show) {
        titleText.setVisibility(show ? VISIBLE : GONE);
    }

    public InputState getState() {
        return state;
    }

    public void setState(InputState input) {
        this.state = input;

        // REST is both activated and enabled, SELECTED is neither, and DISABLED and ERROR are both
        // inactive but enabled; a null state throws NullPointerException.
        switch (input) {
            case REST -> {
                editText.setActivated(true);
                editText.setEnabled(true);
            }
            case SELECTED -> {
                editText.setActivated(false);
                editText.setEnabled(false);
            }
            case DISABLED, ERROR -> {
                editText.setActivated(false);
                editText.setEnabled(true);
            }
        }
    }
}
