/*
 * Decides, from quiz settings and the current user's world, whether the user may view results,
 * start or join a game, and which message explains a blocked game. Both fields are typed Object
 * and cast on each use: gameSource to QuizSettings, and sessionData to UserWorld or, in getHost,
 * to Host. A user world of type 4000 follows separate rules: it is judged by expiry instead of the
 * open state, it can never join, and it is shown the active label.
 */
package app.ui.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import app.ui.Strings;

import com.parfois.linky.R;





import app.model.ProfileBase;
import app.model.QuizSettings;
import app.model.UserWorld;


import host.Host;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

public final class QuizGate {

    public final Object gameSource;
    public final Object sessionData;

    public QuizGate(Object source, Object sessionData) {
        this.sessionData = sessionData;
        this.gameSource = source;
    }

    /**
     * Returns true only if the storage write permission is already granted. Otherwise it returns
     * false at once; when the context is an Activity, it also starts a request with code 600,
     * whose answer arrives later through the activity's permission result callback, so a caller
     * wanting the new state must check again after that.
     */
    public static boolean checkStoragePermission(Context activity)
    {
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        int permissionCheck = ContextCompat.checkSelfPermission(activity, permission);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (activity instanceof Activity) {
                // Make the request
                ActivityCompat.requestPermissions((Activity) activity,
                        new String[]{permission}, 600);
            }
            return false;
        }
        return true;
    }
    public QuizSettings getPresenter()
    {
        return (QuizSettings) gameSource;
    }

     public  Host getHost()
    {
        return (Host) sessionData;
    }

    public boolean canViewResults()
    {
        // sessionData must be non-null here because getType is called without a check.
        // canViewResults and canStartGame both unbox Boolean columns, so a null stored flag throws
        // NullPointerException.
        UserWorld userWorld = (UserWorld) sessionData;

        if (userWorld.getType() == 4000)
        {
            QuizSettings quizSettings = (QuizSettings) gameSource;
            if (quizSettings.isExpired()) return false;
        }
        else
        {
            QuizSettings quizSettings = (QuizSettings) gameSource;
            if (
                    !quizSettings.isOpen() ||
                            !((Boolean)quizSettings.values.get(quizSettings.schema.canRightQuestion))
            ) return false;
        }
        return true;
    }

    public boolean canStartGame()
    {

        UserWorld userWorld = (UserWorld) sessionData;

        if (userWorld.getType() == 4000)
        {
            QuizSettings quizSettings = (QuizSettings) gameSource;
            if (
                    !(((Boolean)quizSettings.values.get(quizSettings.schema.canPlay))) ||
                            quizSettings.isExpired()
            ) return false;
        }
        else
        {
            QuizSettings quizSettings = (QuizSettings) gameSource;
            if (
                    !quizSettings.isOpen() ||
                            !((Boolean)quizSettings.values.get(quizSettings.schema.canPlay))
            ) return false;
        }
        return true;
    }

    public boolean isGameOpen()
    {
        QuizSettings quizSettings = (QuizSettings) gameSource;
        if (quizSettings.isOpen()) return true;
            else return false;
    }

    public boolean canJoinGame()
    {
        QuizSettings quizSettings = (QuizSettings) gameSource;
        // Unlike the checks above, canJoinGame tolerates a null sessionData, because the null
        // check comes before the cast; type 4000 users never pass.
        if (quizSettings.isOpen() && sessionData != null && ((UserWorld) sessionData).getType() != 4000 && quizSettings.isPlayable()) return true;
        else return false;
    }

    public String getAvailabilityMessage()
    {
        UserWorld userWorld = (UserWorld) sessionData;
        String message = "";
        QuizSettings quizSettings = (QuizSettings) this.gameSource;
        // Type 4000 returns the active label before expiry or the time window is examined. Outside
        // the window, the message is the can't-play text, a space, then the template formatted
        // with the available-from and available-until values.
        if (userWorld.getType() == 4000)
        {
            message = quizSettings.getActiveLabel();
        }
        else if (quizSettings.isExpired()) {
                message = quizSettings.getActiveLabel();
        }
        else if (!quizSettings.isInTimeWindow()) {
                message = (String)quizSettings.values.get(quizSettings.schema.messageCantPlay) + " " +
                        String.format(Strings.getFormattedString(R.string.TR_EL_JUEGO_ESTA_DISPONIBLE_DESDE_HASTA), quizSettings.getAvailableFrom(), quizSettings.getAvailableUntil());
        }
        else {
            message = (String) quizSettings.values.get(quizSettings.schema.messageCantPlay);
        }
        return message;
    }

    /**
     * Gives the same expiry and time-window messages as getAvailabilityMessage, but a missing or
     * type 4000 user is checked only inside the window. An empty string means nothing blocks the
     * game.
     */
    public String getBlockedReason()
    {
        String reason = "";
        QuizSettings quizSettings = (QuizSettings) this.gameSource;
        if (quizSettings.isExpired()) {
            reason = quizSettings.getActiveLabel();
        }
        else if (!quizSettings.isInTimeWindow()) {
            reason = (String)quizSettings.values.get(quizSettings.schema.messageCantPlay) + " " +
                    String.format(Strings.getFormattedString(R.string.TR_EL_JUEGO_ESTA_DISPONIBLE_DESDE_HASTA), quizSettings.getAvailableFrom(), quizSettings.getAvailableUntil());
        }
        else {
            ProfileBase profile = (UserWorld) this.sessionData;
            if (profile == null || profile.getType() == 4000) {
                reason = Strings.getString(R.string.TR_ESTE_USUARIO_NO_PUEDE_JUGAR_A_ESTE_JUEGO);
            }
        }

        return reason;
    }

}
