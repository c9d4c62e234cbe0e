/*
 * Handles a click by calling QuizSettings.getInstance(), clearing both flags stored for the course
 * through ItemBase.putFlags(courseId, false, false), and then asking the hosting activity to go
 * back. Every value of type runs these same steps, so type does not change the outcome.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.model.ItemBase;
import app.model.QuizSettings;

public final class BackPressClickListener implements View.OnClickListener {
    public final int type;
    public final Long courseId;
    /**
     * Must be an Activity, because onClick casts it and a plain Context throws ClassCastException.
     */
    public final Context context;

    public BackPressClickListener(int type, Context context, Long courseId) {
        this.type = type;
        this.courseId = courseId;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {

        switch(type){

            default:
                QuizSettings.getInstance();
                ItemBase.putFlags(courseId, false, false);
                ((Activity) context).onBackPressed();
                break;
            case 0:
                QuizSettings.getInstance();
                ItemBase.putFlags(courseId, false, false);
                ((Activity) context).onBackPressed();
                break;

        }

    }
}
