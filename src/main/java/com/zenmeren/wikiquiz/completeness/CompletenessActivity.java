/*
 * Shows the player's completed share of the world as a bar and a percentage, next to the world's
 * goal share. onCreate binds the views and styles the bar in the user's colour. It then reads the
 * goal from QuizSettings and the completed share from the current user's values, and treats a
 * missing goal or user as 0. The bar marks the goal unless the goal is 100.
 */
package com.zenmeren.wikiquiz.completeness;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.parfois.linky.R;
import com.zenmeren.wikiquiz.custom.CustomProgressBar;

import app.model.QuizSettings;
import app.model.UserWorld;
import app.ui.DrawableFactory;
import app.ui.SessionManager;
import app.ui.Strings;
import app.ui3.BaseActivity;

/**
 * "My completeness": the share of the world the player has completed, against the share the
 * world sets as its goal. The play tab opens it from its completeness box while completeness is
 * not unlocked; it reads the stored user and world settings, as that box does.
 */
public class CompletenessActivity extends BaseActivity {
    public CustomProgressBar completenessBar;
    public TextView progressText;
    public TextView goalText;
    public View lightbulbView;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_completeness;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle(Strings.getString(R.string.TR_MI_COMPLETITUD));
        setToolbarColor(userSettings.getColorInt());

        completenessBar = (CustomProgressBar) findViewById(R.id.pb_activity_completeness);
        progressText = (TextView) findViewById(R.id.tv_activity_completeness_progress);
        goalText = (TextView) findViewById(R.id.tv_activity_completeness_goal);
        lightbulbView = findViewById(R.id.img_activity_completeness_lightbulb);

        // The drawable is built from a gray, the user's colour and the error colour, so the bar
        // matches the toolbar tint set just above.
        completenessBar.setProgressDrawable(DrawableFactory.createProgressDrawable(40,
                getResources().getColor(R.color.colorGray), userSettings.getColorInt(), getResources().getColor(R.color.colorError)));
        // Both the goal and the completed share are whole percentages, so the bar runs from 0 to
        // 100.
        completenessBar.setMax(100);

        Integer goal = QuizSettings.getInstance().getCompleteness();
        // A missing goal becomes 0. The text then reads 0% and, since no percent is below 0, the
        // lightbulb always shows.
        int target = goal == null ? 0 : goal.intValue();
        // As in the play tab, a goal of 100 gets no marker.
        if (target != 100) {
            completenessBar.setGoal(target);
        }
        goalText.setText(target + "%");

        UserWorld user = SessionManager.getInstance().getCurrentUser();
        Float completed = user == null ? null : (Float) user.values.get(user.schema.completedPercentage);
        // intValue truncates. A completed share of 67.9 shows as 67% and is compared as 67, so a
        // goal of 68 keeps the lightbulb hidden.
        int percent = completed == null ? 0 : completed.intValue();
        completenessBar.setProgress(percent);
        progressText.setText(percent + "%");
        // The lightbulb shows once the completed share reaches the goal.
        lightbulbView.setVisibility(percent < target ? View.GONE : View.VISIBLE);
    }
}
