/*
 * Opens the send-comment dialog for a swipe upload button on the first touch, and consumes every
 * touch event so that the parent cannot take over the gesture. The button's fragmentShown and
 * commented flags gate the dialog: while either flag is true, touches do nothing but are still
 * consumed.
 */
package app.comments;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import model2.Content;

import com.zenmeren.wikiquiz.components.SwipeButtonUploadFile;
import com.zenmeren.wikiquiz.docs.details.TaskDetailActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;

public final class CommentSendTouchListener implements View.OnTouchListener {
    public final SwipeButtonUploadFile button;

    public CommentSendTouchListener(SwipeButtonUploadFile parent) {
        button = parent;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        SwipeButtonUploadFile swipeButton = button;

        if (!swipeButton.fragmentShown && !swipeButton.commented) {
            // The flag is set before the dialog is shown, so the move and up events of the same
            // gesture do not open a second dialog.
            swipeButton.fragmentShown = true;
            FragmentManager fragmentManager;
            try {
                // The host is tried as a MenuActivity first; if that cast fails, it falls back to
                // TaskDetailActivity, and any other host type throws from the catch block.
                fragmentManager = ((MenuActivity) swipeButton.context).getSupportFragmentManager();
            } catch (Exception e){
                fragmentManager = ((TaskDetailActivity) swipeButton.context).getSupportFragmentManager();
            }

            Context context = swipeButton.context;
            Content document = swipeButton.document;

            CommentTaskDialog dialog = new CommentTaskDialog(
                        swipeButton, null, document, context);

            Bundle arguments = new Bundle();
            arguments.putString("title", "Send comment");
            dialog.setArguments(arguments);
            dialog.show(fragmentManager, "fragment_send_comment");
        }

        return true;
    }
}
