/*
 * Handles the send button. It reads the question and all four answers, and rejects the submit with
 * a toast when the question, first answer or second answer is empty; the third and fourth answers
 * may be empty. Otherwise it locks the form, packs the texts into an NfcTagRecord, and shows a
 * rotating progress overlay in the category colour. Finally it hands an ApiRequest to the
 * activity, which is also the callback for the reply.
 */
package app.app;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.camera.core.r_2;

import app.model.NfcTagRecord;
import app.network.request.ApiRequest;
import app.parse.JsonParser;
import app.ui.DrawableFactory;
import app.ui.Strings;
import text.StringUtils;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;
import com.parfois.linky.R;

public final class SubmitClickListener implements View.OnClickListener {

    public final AddQuestionActivity activity;

    public SubmitClickListener(AddQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        final String title = this.activity.titleInput.getText().toString();
        final String answer1 = this.activity.answer1Input.getText().toString();
        final String answer2 = this.activity.answer2Input.getText().toString();
        final String answer3 = this.activity.answer3Input.getText().toString();
        final String answer4 = this.activity.answer4Input.getText().toString();

        // Each failed check appends its message plus a space. An empty title and an empty first
        // answer therefore give one toast with both messages.
        final StringBuilder errors = new StringBuilder();
        if (StringUtils.isEmpty(title)) {
            errors.append(Strings.getString(R.string.TR_ERROR_PREGUNTA_VACIA) + " ");
        }
        if (StringUtils.isEmpty(answer1)) {
            errors.append(Strings.getString(R.string.TR_ERROR_RESPUESTA_CORRECTA_VACIA) + " ");
        }
        if (StringUtils.isEmpty(answer2)) {
            errors.append(Strings.getString(R.string.TR_ERROR_RESPUESTA_INCORRECTA_VACIA) + " ");
        }

        // Any error stops here, before the form is locked or anything is sent.
        if (errors.length() > 0) {
            this.activity.showToast(errors.toString());
            return;
        }

        // The button and all inputs are disabled before sending, so a second tap or edit cannot
        // change the pending request. Nothing in this listener re-enables them.
        this.activity.sendButton.setClickable(false);
        this.activity.titleInput.setEnabled(false);
        this.activity.answer1Input.setEnabled(false);
        this.activity.answer2Input.setEnabled(false);
        this.activity.answer3Input.setEnabled(false);
        this.activity.answer4Input.setEnabled(false);

        // answer1 goes in the correct-answer column and answers 2 to 4 in their own columns. Empty
        // third or fourth answers are stored as empty strings.
        final NfcTagRecord record = new NfcTagRecord();
        record.values.put(record.schema.titleColumn, title);
        record.values.put(record.schema.correctAnswerColumn, answer1);
        record.values.put(record.schema.answer2Column, answer2);
        record.values.put(record.schema.answer3Column, answer3);
        record.values.put(record.schema.answer4Column, answer4);

        // One full turn every 1500 ms around the image centre, repeating indefinitely until
        // cleared, as StatisticsTask does on success.
        final RotateAnimation progressAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        progressAnimation.setInterpolator(new LinearInterpolator());
        progressAnimation.setRepeatCount(Animation.INFINITE);
        progressAnimation.setDuration(1500);
        this.activity.progressImage.startAnimation(progressAnimation);
        this.activity.progressTitle.setText(Strings.getString(R.string.TR_ENVIANDO));
        // The overlay background is the category colour with 230 passed as its alpha value.
        this.activity.progressContainer4.setBackgroundColor(DrawableFactory.withAlphaValue(this.activity.categoryColor, 230));
        this.activity.progressContainer4.setVisibility(View.VISIBLE);

        // The request combines r_2.e(), the activity's categoryId and the filled record.
        ApiRequest request = new ApiRequest(r_2.e(), this.activity.categoryId, record);
        // The activity receives the parsed reply. JsonParser is built with 14 as given.
        this.activity.executeRequest(request, new JsonParser(14), this.activity);
    }
}
