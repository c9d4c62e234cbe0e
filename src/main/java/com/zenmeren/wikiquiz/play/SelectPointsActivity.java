/*
 * Bet screen that shows three point amounts taken from the first three entries of
 * appSettings.getSortedAnswers(), colored from userSettings. Tapping one stores a tier number (3,
 * 2 or 1) and that entry's points in SessionState, opens the challenge game and finishes with
 * result 8866. It needs both userSettings and appSettings, and a sorted list with at least three
 * entries.
 */
package com.zenmeren.wikiquiz.play;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui3.BaseActivity;

import com.parfois.linky.R;

import app.util2.ScoreFormatter;

import app.model.ColorEntity;
import app.model.SimpleRecord;

import app.play.ui.SessionState;

import app.ui.DrawableFactory;
import app.ui.ImageLoader2;
import app.ui.IntentNavigator;
import app.ui.Strings;
import app.ui.TypefaceProvider;

import java.util.ArrayList;

public class SelectPointsActivity extends BaseActivity {

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_select_points;
    }

    /**
     * Index of the entry in the max slot. Adding 1 and 2 gives the medium and min slots, so
     * getSortedAnswers() must hold at least three entries or get() throws.
     */
    private final static int DEFAULT_POSITION = 0;

    @SuppressLint("StringFormatInvalid")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle(Strings.getString(R.string.TR_ELIGE_TU_APUESTA));

        final ColorEntity colorEnt = userSettings;
        // Both objects are used throughout the rest of onCreate; if either is missing, the error
        // dialog is shown and setup stops.
        if (colorEnt == null || appSettings == null) {
            showFinishDialog(this, Strings.getString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            return;
        }

        setToolbarColor(colorEnt.getColorInt());

        //Carga dinamica del icono
        ImageView maxPointsIcon1 = (ImageView) findViewById(R.id.ratingbar_select_points_max_points_1);
        ImageView maxPointsIcon2 = (ImageView) findViewById(R.id.ratingbar_select_points_max_points_2);
        ImageView maxPointsIcon3 = (ImageView) findViewById(R.id.ratingbar_select_points_max_points_3);
        ImageView medPointsIcon1 = (ImageView) findViewById(R.id.ratingbar_select_points_med_points_1);
        ImageView medPointsIcon2 = (ImageView) findViewById(R.id.ratingbar_select_points_med_points_2);
        ImageView minPointsIcon1 = (ImageView) findViewById(R.id.container_select_min_points_1);

        ArrayList<ImageView> images = new ArrayList<ImageView>();
        images.add(maxPointsIcon1);
        images.add(maxPointsIcon2);
        images.add(maxPointsIcon3);
        images.add(medPointsIcon1);
        images.add(medPointsIcon2);
        images.add(minPointsIcon1);

        // All six icons load the same BET_ICON image. The slots differ only in how many icons the
        // layout gives them: three, two and one.
        for (ImageView temp : images) {
            ImageLoader2.loadImage(temp, "BET_ICON");
        }

        TextView maxTextView = (TextView) findViewById(R.id.tv_select_points_max_points);
        maxTextView.setTypeface(TypefaceProvider.getInstance().italic);
        // The points are read as an Integer under table.points, formatted by ScoreFormatter, and
        // inserted into the localized TR_X_PUNTOS pattern using the current configuration's
        // locale.
        SimpleRecord maxRecord = appSettings.getSortedAnswers().get(DEFAULT_POSITION);
        maxTextView.setText(
                String.format(
                        getResources().getConfiguration().locale,
                        Strings.getString(R.string.TR_X_PUNTOS),
                        ScoreFormatter.format(this, ((Integer) maxRecord.values.get(maxRecord.table.points)).intValue())));
        maxTextView.setTextColor(colorEnt.getSeventhColorInt());

        TextView medTextView = (TextView) findViewById(R.id.tv_select_points_med_points);
        medTextView.setTypeface(TypefaceProvider.getInstance().italic);
        // The medium slot reads the next entry and repeats the same typeface, format and color
        // steps; the min slot does the same with index 2.
        SimpleRecord medRecord = appSettings.getSortedAnswers().get(DEFAULT_POSITION+1);
        medTextView.setText(
                String.format(
                        getResources().getConfiguration().locale,
                        Strings.getString(R.string.TR_X_PUNTOS),
                        ScoreFormatter.format(this, ((Integer) medRecord.values.get(medRecord.table.points)).intValue())));
        medTextView.setTextColor(colorEnt.getSeventhColorInt());

        TextView minTextView = (TextView) findViewById(R.id.tv_select_points_min_points);
        minTextView.setTypeface(TypefaceProvider.getInstance().italic);
        SimpleRecord minRecord = appSettings.getSortedAnswers().get(DEFAULT_POSITION+2);
        minTextView.setText(
                String.format(
                        getResources().getConfiguration().locale,
                        Strings.getString(R.string.TR_X_PUNTOS),
                        ScoreFormatter.format(this, ((Integer) minRecord.values.get(minRecord.table.points)).intValue())));
        minTextView.setTextColor(colorEnt.getSeventhColorInt());

        final LinearLayout maxLayoutButton = (LinearLayout) findViewById(R.id.container_select_points_max_points);
        maxLayoutButton.setClickable(true);
        // Each button gets a stroked selector in a different theme color: alternate for max, first
        // for medium, and the base color for min.
        maxLayoutButton.setBackground(DrawableFactory.createStrokedSelector(colorEnt.getAlternateColorInt(), 0, 0));

        maxLayoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The entry is read again at tap time, so the stored points come from the list as
                // it is when the user taps.
                SessionState session = SessionState.instance;
                SimpleRecord record = appSettings.getSortedAnswers().get(DEFAULT_POSITION);
                int maxPoints = (Integer) record.values.get(record.table.points);
                // bestScore holds the tier number and bestCount the points. For example, if the
                // first entry has 500 points, tapping max stores 3 and 500.
                session.bestScore = 3;
                session.bestCount = maxPoints;
                IntentNavigator.openChallengeGame(SelectPointsActivity.this);
                // The result must be set before finish() to reach the caller; 8866 is the code the
                // category screens finish on.
                setResult(8866);
                finish();
            }
        });

        final LinearLayout mediumLayoutButton = (LinearLayout) findViewById(R.id.container_select_points_med_points);
        mediumLayoutButton.setClickable(true);
        mediumLayoutButton.setBackground(DrawableFactory.createStrokedSelector(colorEnt.getFirstColorInt(), 0, 0));

        mediumLayoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                SessionState session = SessionState.instance;
                SimpleRecord record = appSettings.getSortedAnswers().get(DEFAULT_POSITION+1);
                int midPoints = (Integer) record.values.get(record.table.points);
                session.bestScore = 2;
                session.bestCount = midPoints;
                IntentNavigator.openChallengeGame(SelectPointsActivity.this);
                setResult(8866);
                finish();
            }
        });

        final LinearLayout minLayoutButton = (LinearLayout) findViewById(R.id.container_select_points_min_points);
        minLayoutButton.setClickable(true);
        minLayoutButton.setBackground(DrawableFactory.createStrokedSelector(colorEnt.getColorInt(), 0, 0));

        minLayoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                SessionState session = SessionState.instance;
                SimpleRecord record = appSettings.getSortedAnswers().get(DEFAULT_POSITION+2);
                int minPoints = (Integer) record.values.get(record.table.points);
                // The min tier stores 1 and the third entry's points, mirroring the other two
                // handlers.
                session.bestScore = 1;
                session.bestCount = minPoints;
                IntentNavigator.openChallengeGame(SelectPointsActivity.this);
                setResult(8866);
                finish();
            }
        });
    }
}
