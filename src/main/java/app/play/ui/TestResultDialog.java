/*
 * Self-closing countdown dialog showing the outcome of an individual test from a
 * GameSessionRecord: hit percentage, elapsed time, formatted score and a passed or failed label.
 * Every value comes from the record's getLatestGame(). The verdict compares that game's score with
 * the record's passing score.
 */
package app.play.ui;

import android.widget.TextView;

import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.parfois.linky.R;

import app.model.GameSessionRecord;
import app.ui.Strings;
import app.ui.TypefaceProvider;
import app.util2.ScoreFormatter;

public final class TestResultDialog
extends CountdownDialog {
    public TestResultDialog(IndividualGameActivity activity, GameSessionRecord gameSessionRecord) {
        super(activity);
        TextView resultLabelView = (TextView) this.contentView.findViewById(R.id.tv_result_label);
        resultLabelView.setTypeface(TypefaceProvider.getInstance().getBold());
        TextView resultView = (TextView) this.contentView.findViewById(R.id.tv_result);
        resultView.setTypeface(TypefaceProvider.getInstance().getBold());
        TextView markView = (TextView) this.contentView.findViewById(R.id.tv_mark);
        markView.setTypeface(TypefaceProvider.getInstance().medium);
        TextView hitView = (TextView) this.contentView.findViewById(R.id.tv_hit);
        hitView.setTypeface(TypefaceProvider.getInstance().medium);
        TextView hitLabelView = (TextView) this.contentView.findViewById(R.id.tv_hit_label);
        hitLabelView.setTypeface(TypefaceProvider.getInstance().medium);
        TextView timeView = (TextView) this.contentView.findViewById(R.id.tv_time);
        timeView.setTypeface(TypefaceProvider.getInstance().medium);
        TextView timeLabelView = (TextView) this.contentView.findViewById(R.id.tv_time_label);
        timeLabelView.setTypeface(TypefaceProvider.getInstance().medium);
        resultLabelView.setText(Strings.getString(R.string.TR_RESULTADO));
        // The percentage is truncated toward zero: getId2() of 1 with 3 questions gives 33.33 and
        // shows 33%. A question count of 0 yields NaN or infinity in float, which the int cast
        // turns into 0 or Integer.MAX_VALUE.
        hitView.setText((int) ((float) gameSessionRecord.getLatestGame().getId2().longValue() / gameSessionRecord.getQuestionCount().intValue() * 100.0f) + "%");
        hitLabelView.setText(Strings.getString(R.string.TR_ACIERTOS));
        timeView.setText(gameSessionRecord.getLatestGame().getElapsedTime());
        timeLabelView.setText(Strings.getString(R.string.TR_TIEMPO));
        markView.setText(ScoreFormatter.format(activity, gameSessionRecord.getLatestGame().getScore().doubleValue()));
        // An equal score counts as passed. getScore() returns a boxed number that is unboxed here,
        // so a null score throws.
        if (gameSessionRecord.getLatestGame().getScore() >= gameSessionRecord.getPassingScore()) {
            resultView.setTextColor(activity.getResources().getColor(R.color.colorOk));
            resultView.setText(Strings.getString(R.string.TR_SUPERADO));
        } else {
            resultView.setTextColor(activity.getResources().getColor(R.color.colorError));
            resultView.setText(Strings.getString(R.string.TR_NO_SUPERADO));
        }

    }

    /**
     * Layout whose views the constructor looks up through contentView.
     */
    @Override
    public final int getLayoutId() {
        return R.layout.dialog_test_result;
    }
}
